/*
 * A thread holding the event it was constructed with.
 */
package core.base;

public class EvtDistributor extends Thread {
  BaseEvt _originalEvt;

  public void run() {

  }

  public EvtDistributor(BaseEvt originalEvt) {
    _originalEvt = originalEvt;
  }
}
