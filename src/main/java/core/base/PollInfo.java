/*
 * What the polling code reads from a registered poller: the module that registered it, the
 * object the handler runs on and the handler method.
 */
package core.base;

import java.lang.reflect.Method;

public interface PollInfo {
	public Module getModule();

	public Object getPollHandlerContainer();

	public Method getPollHandlerMethod();
}
