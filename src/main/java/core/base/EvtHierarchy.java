/*
 * One node in a singly linked chain of per-event records. Each node holds an event name and an
 * ordered handler list. Interceptors are inserted at the front and ordinary handlers appended at
 * the back, so interceptors come first.
 */
package core.base;

import core.exception.InvalidEvtHandlerXcp;

import java.util.Vector;

public class EvtHierarchy {
  private String _eventName;
  private EvtHierarchy _next;
  private Vector _evtHandlerList;

  protected void setNext(EvtHierarchy nextHier) { _next = nextHier; }

  protected EvtHierarchy getNext() { return _next; }

  protected String getEvtName() { return _eventName; }

  protected Vector getEvtHandlerList() { return _evtHandlerList; }

  protected void addEvtHandlerInfo(EvtHandlerInfo evtHanlderInfo) {
    _evtHandlerList.addElement(evtHanlderInfo);
  }

  protected void addInterceptorInfo(EvtInterceptorInfo interceptorInfo) {
    // The newest interceptor goes ahead of all earlier ones.
    _evtHandlerList.insertElementAt(interceptorInfo, 0);
  }

  protected void removeEvtHandlerInfo(int index) {
    _evtHandlerList.removeElementAt(index);
  }

  protected void removeEvtHandlerInfo(Object eventHandlerContainer,
                                      String handlerMethodName)
                                    throws InvalidEvtHandlerXcp {
    Vector evtHandlerList = getEvtHandlerList();

    EvtHandlerInfo currEvtHanlderInfo;

    for (int i=0; i < evtHandlerList.size(); i++) {
      currEvtHanlderInfo = (EvtHandlerInfo) evtHandlerList.elementAt(i);
      // The container is matched by identity and the method by name. Only the first match is
      // removed, and an exception is thrown when none matches.
      if (eventHandlerContainer == currEvtHanlderInfo.getEvtHandlerContainer() &&
          handlerMethodName.equals(currEvtHanlderInfo.getEvtHandlerMethod().getName())) {
        removeEvtHandlerInfo(i);
        return;
      }
    }

    throw new InvalidEvtHandlerXcp("Can't remove event handler " +
      handlerMethodName + " because either it didn't exist or the " +
      "module params didn't match.");
  }

  private final void initFields() {
    _next = null;
    _evtHandlerList = new Vector();
  }

  protected EvtHierarchy(String eventName) {
    initFields();
    _eventName = eventName;
  }
}
