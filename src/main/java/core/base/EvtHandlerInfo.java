/*
 * Records one event handler: its module, the object it runs on, a public method looked up by name,
 * and execution-type flags with defaults filled in. clone gives a shallow copy that shares the
 * same target object and Method.
 */
package core.base;

import java.lang.reflect.Method;

public class EvtHandlerInfo implements Cloneable {
  private Object _eventHandlerContainer;
  private Method _eventHandlerMethod;
  private int _executionType;
  private Module _module;

  public Object clone() {
    try {
      // The class implements Cloneable, so this catch is not reached in practice.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      System.out.println(e);
      System.out.print("EvtHandlerInfo.super.clone() failed.");
      System.out.println("Returning null.");
      return null;
    }
  }

  protected Module getModule() { return _module; }

  protected Object getEvtHandlerContainer() { return _eventHandlerContainer; }

  protected Method getEvtHandlerMethod() { return _eventHandlerMethod; }

  protected int getExecutionType() { return _executionType; }

  private final void initFields() {
    _eventHandlerContainer = null;
    _eventHandlerMethod = null;
    _executionType = 0;
    _module = null;
  }

  EvtHandlerInfo(Module module, Object eventHandlerContainer,
                 String handlerMethodName, int executionType) {
    initFields();

    Method handlerMethod = null;

    try {
      Class []parms = new Class[1];

      parms[0] = Class.forName("core.base.BaseEvt");

      Method []handlerMethods =
        eventHandlerContainer.getClass().getMethods();

      // Only the name is compared. When several public methods share it, the last one in
      // getMethods order wins, and that order is unspecified.
      for (int i=0; i<handlerMethods.length; i++) {
        if (handlerMethodName.equals(handlerMethods[i].getName())) {
          handlerMethod = handlerMethods[i];
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // With no match the error is printed and every field keeps its initial null or 0.
    if (handlerMethod == null) {
      new Exception("Couldn't obtain method " + handlerMethodName +
        " from object " + eventHandlerContainer).printStackTrace();
      return;
    }

    _module = module;
    _eventHandlerContainer = eventHandlerContainer;
    _eventHandlerMethod = handlerMethod;

    //Apply default flags when none are set in either bit group
    if ((executionType & 0x1c) == 0) {
      // Each bit group gets its default only when all of its bits are clear: 0 becomes 5, 8
      // becomes 9, and 2 becomes 6.
      executionType |= 4;
    }

    if ((executionType & 3) == 0) {
      executionType |= 1;
    }

    _executionType = executionType;
  }
}
