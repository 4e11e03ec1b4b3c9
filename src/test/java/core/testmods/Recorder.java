/*
 * Test helper: an event handler container that keeps every event it is handed.
 */
package core.testmods;

import core.base.BaseEvt;

import java.util.Vector;

public class Recorder {
  public final Vector<BaseEvt> evts = new Vector<>();
  public final Vector<Thread> threads = new Vector<>();

  public void record(BaseEvt evt) {
    threads.add(Thread.currentThread());
    evts.add(evt);
  }

  public void fail(BaseEvt evt) { throw new IllegalStateException("handler failed"); }

  /** The last event of the given class that was recorded, or null. */
  public <T> T last(Class<T> type) {
    for (int i = evts.size() - 1; i >= 0; i--)
      if (type.isInstance(evts.get(i))) return type.cast(evts.get(i));
    return null;
  }

  /** Waits up to five seconds for an event of the given class, as Swing and new threads post late. */
  public <T> T waitFor(Class<T> type) throws InterruptedException {
    for (int i = 0; i < 100 && last(type) == null; i++) Thread.sleep(50);
    return last(type);
  }
}
