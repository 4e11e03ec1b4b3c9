/*
 * Records one module's poll handler. The constructor finds a public method of the module's class
 * by name and, only when one exists, stores it with the module, the container object and the
 * application-level flag. When it fails, every field keeps the cleared value from initFields. The
 * package-visible constructor and protected getters keep creation inside core.base and reads
 * inside the package and subclasses. clone returns a shallow copy that shares the same Module,
 * container and Method objects.
 */
package core.base;

import java.lang.reflect.Method;

// Holds relevant information about a poll handler of a
// particular Module instance.
public class PollHandlerInfo implements Cloneable {
	// Stores the Module instance that registered the
	// poll handler this PollHandlerInfo object represents:
	private Module _module;
	
	// Stores the container object for the poll handler.
	private Object _eventHandlerContainer;
	
	// stores the method that must be called
	// to poll the Module regarding, for instance, enabling
	// or checking the menu item:
	private Method _eventHandlerMethod;
	
	// stores whether the menu item is an application-level menu
	// item (True) or a view-level menu item (False):
	private boolean _isApplicationMenuItem;
	
	// Overrides Object.clone:
	public Object clone() {
		Object toBeReturned;
		
		try {
			// Because the class implements Cloneable, Object.clone does not throw here, so the
			// null branch is only a fallback.
			toBeReturned = super.clone();
		}
		catch (CloneNotSupportedException e) {
			System.out.println(e);
			System.out.print("PollHandlerInfo.super.clone() failed.");
			System.out.println("Returning null.");
			toBeReturned = null;
		}
		
		return toBeReturned;
	}
	
	protected Module getModule() {
		return _module;
	}
	protected Object getPollHandlerContainer() {
		return _eventHandlerContainer;
	}
	protected Method getPollHandlerMethod() {
		return _eventHandlerMethod;
	}
	protected boolean isApplicationMenuItem() {
		return _isApplicationMenuItem;
	}
	
	private final void initFields() {
		_eventHandlerContainer = null;
		_eventHandlerMethod = null;
		_isApplicationMenuItem = false;
		_module = null;
	}

	PollHandlerInfo (Module module,
					 Object/*Module*/ eventHandlerContainer,
					 String pollHandlerName,
					 boolean isApplicationMenuItem) {
		Method eventHandlerMethod;
		
		initFields();
		
		eventHandlerMethod = null;

		try {
			// Look up the poll handler by name among the module's public methods:
			Method[] allMethods;
			
			// getMethods lists public methods, inherited ones included. The match ignores
			// parameter types, so when several overloads share the name, the last one in the
			// returned array wins, and the platform does not fix that order.
			allMethods = module.getClass().getMethods();
			
			for (int cnt1 = 0; cnt1 < allMethods.length; cnt1 ++) {
				if (pollHandlerName.equals(allMethods[cnt1].getName())) {
					eventHandlerMethod = allMethods[cnt1];
				}
			}
		}
		catch (Exception e) {
			// A null module or a null pollHandlerName throws NullPointerException, which ends up
			// here and leaves every field cleared.
			e.printStackTrace();
			return;
		}

		// No matching method was found:
		if (eventHandlerMethod == null) {
			// The failure is only printed, not thrown, so the caller still gets an object whose
			// getters return null and false.
			new Exception(
						"No method found in object " +
						eventHandlerContainer +
						" matching " +
						pollHandlerName).printStackTrace();;
			
			return;
		}
		
		// Fields are set only after a method was found, so a non-null getPollHandlerMethod means
		// construction succeeded.
		_module = module;
		_eventHandlerContainer = eventHandlerContainer;
		_eventHandlerMethod = eventHandlerMethod;
		_isApplicationMenuItem = isApplicationMenuItem;
	}
}
