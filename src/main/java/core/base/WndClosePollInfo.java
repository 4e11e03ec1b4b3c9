/*
 * Resolves and holds a module's window-close poll handler. The constructor looks up a public
 * method on the module's class that has the given name and exactly one core.base.CoreWnd
 * parameter, then stores it with the module and the container object. A missing or mismatched
 * method throws NoSuchMethodException out of the constructor, so no half-filled instance is ever
 * returned.
 */
package core.base;

import java.lang.reflect.Method;

public class WndClosePollInfo implements PollInfo {
	private Object _eventHandlerContainer;
	private Method _eventHandlerMethod;
	private Module _module;

	public Module getModule() {
		return _module;
	}

	public Object getPollHandlerContainer() {
		return _eventHandlerContainer;
	}
	public Method getPollHandlerMethod() {
		return _eventHandlerMethod;
	}
	
	private final void initFields() {
		_eventHandlerContainer = null;
		_eventHandlerMethod = null;
		_module = null;
	}

	WndClosePollInfo(Module module,
					 Object/*Module*/ eventHandlerContainer,
					 String pollHandlerName)
							throws ClassNotFoundException, NoSuchMethodException {
		Method eventHandlerMethod;
		Class[] coreParamTypes;
		
		initFields();
		
		eventHandlerMethod = null;
		coreParamTypes = new Class[1];

		// The class is loaded by name, so if CoreWnd cannot be found this throws
		// ClassNotFoundException.
		coreParamTypes[0] = Class.forName("core.base.CoreWnd");
		
		// According to Class' documentation, getMethod and getDeclaredMethod
		// require a method name and an array of Class objects that identify
		// the method's formal parameter types, in declared order:
		eventHandlerMethod = module.getClass().getMethod(
									pollHandlerName, coreParamTypes);

		// These fields are set only after the lookup has succeeded.
		_module = module;
		_eventHandlerContainer = eventHandlerContainer;
		_eventHandlerMethod = eventHandlerMethod;
	}
}
