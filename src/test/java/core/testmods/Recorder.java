/*
 * Test helper: an event handler container that keeps every event it is handed, and a poll
 * handler whose answer a test sets.
 */
package core.testmods;

import core.base.BaseEvt;
import core.base.CoreWnd;

import java.util.Vector;

public class Recorder {
  public final Vector<BaseEvt> evts = new Vector<>();
  public final Vector<Thread> threads = new Vector<>();
  public boolean answer = true;

  public void record(BaseEvt evt) {
    threads.add(Thread.currentThread());
    evts.add(evt);
  }

  public void fail(BaseEvt evt) { throw new IllegalStateException("handler failed"); }

  public Boolean poll(CoreWnd wnd) { return answer; }

  /** The last event of the given class that was recorded, or null. */
  public <T> T last(Class<T> type) {
    for (int i = evts.size() - 1; i >= 0; i--)
      if (type.isInstance(evts.get(i))) return type.cast(evts.get(i));
    return null;
  }
}
