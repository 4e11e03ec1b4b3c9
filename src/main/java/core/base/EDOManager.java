/*
 * Creates an asynchronous or synchronous EDO for a module event and keeps it in a table keyed by
 * that event. Every method synchronizes on the manager, so table updates from different threads
 * don't interleave.
 */
package core.base;

import core.event.ModuleEvt;

import java.util.Hashtable;

public class EDOManager {
  private Hashtable _edoHashtable;

  public synchronized AsyncEDO createAsyncEDOForEvt(ModuleEvt event) {
    AsyncEDO edo = new AsyncEDO();

    // Creating again for an equal event replaces its earlier EDO.
    _edoHashtable.put(event, edo);

    return edo;
  }

  public synchronized SyncEDO createSyncEDOForEvt(ModuleEvt event) {
    SyncEDO edo = new SyncEDO();

    _edoHashtable.put(event, edo);

    return edo;
  }

  public synchronized EDO getEDOForEvt(ModuleEvt event) {
    return (EDO)_edoHashtable.get(event);
  }

  public synchronized void removeEDOForEvt(ModuleEvt event) {
    _edoHashtable.remove(event);
  }

  private final void initFields() {
    _edoHashtable = new Hashtable(5);
  }

  public EDOManager() {
    initFields();
  }
}
