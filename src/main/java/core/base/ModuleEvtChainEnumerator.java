/*
 * Walks a ModuleEvt and the chain of events that originated it, starting with the given event and
 * following getOriginatingEvt until it returns null.
 */
package core.base;

import core.event.ModuleEvt;

import java.util.Enumeration;

public class ModuleEvtChainEnumerator implements Enumeration
{
  public boolean hasMoreElements() { return(_current != null); }
  /**
   * Returns the current event, then steps to its originator; once the chain ends, further calls
   * return null, and a null starting event gives an empty enumeration.
   */
  public Object nextElement()
  {
    ModuleEvt oldCurrentEvt = _current;
    if(_current != null)
      _current = _current.getOriginatingEvt();
    return(oldCurrentEvt);
  }
  /**
   * The evt to start enumerating on.
   */
  public ModuleEvtChainEnumerator(ModuleEvt evtToEnumerate)
  {
    _current = evtToEnumerate;
  }
  private ModuleEvt _current;
}
