/*
 * Binds a module to a handler object and to a public method found by name on the module's class,
 * not on the handler object, with parameters (CoreWnd, String). The constructor resolves the
 * method right away, so an unknown name or wrong signature fails at construction with
 * NoSuchMethodException, and the getters then return the bound parts.
 */
package core.base;

import java.lang.reflect.Method;

public class MenuItemPollInfo implements PollInfo
{
	public Module getModule() { return(_module); }
	public Object getPollHandlerContainer() { return(_eventHandlerContainer); }
	public Method getPollHandlerMethod() { return(_eventHandlerMethod); }

	private final void init()
	{
		_eventHandlerContainer = null;
		_eventHandlerMethod = null;
		_module = null;
	}

	MenuItemPollInfo(Module module, Object pollHandlerContainer, String eventHandlerMethodName) throws ClassNotFoundException, NoSuchMethodException
	{
		init();

		Method eventHandlerMethod = null;
		Class[] classArray;
		classArray = new Class[2];
		classArray[0] = Class.forName("core.base.CoreWnd");
		classArray[1] = Class.forName("java.lang.String");

		java.lang.Class classSpec = module.getClass();
		// getMethod finds only public methods, inherited ones included, whose parameter types are
		// exactly CoreWnd and String.
		eventHandlerMethod = classSpec.getMethod(eventHandlerMethodName, classArray);

		_module = module;
		_eventHandlerContainer = pollHandlerContainer;
		_eventHandlerMethod = eventHandlerMethod;
	}
	private Object _eventHandlerContainer;
	private Method _eventHandlerMethod;
	private Module _module;
}
