/*
 * Exception for a module whose initialization failed. Along with the message it can record the
 * failing module and the name of the method that failed, set through the three-argument
 * constructor or later through the put methods.
 */
package core.exception;

import core.base.Module;

/** Exception that indicates that a module has run into trouble
 * in it's initialization phase.
 */
public class ModuleInitFailedXcp extends GenericXcp
{
	/**
	 * Null unless supplied; the shorter constructors pass null.
	 */
	private String _methodName;
	private Module _module;
	
	// Set the exception's method name... this is the method that either
	// didn't return true after execution or threw some low level exception.

	public void putMethodName(String str)
	{ _methodName = str; };

	// Get the method passed into the constructor.
	public String getMethodName()
	{ return _methodName; };

	// Place the module we would think failed in here...
	public void putModule(Module module)
	{_module = module; };

	// Returns the module that failed.
	public Module getModule()
	{return _module; };

	// Calls the full constructor with an empty message...
	public ModuleInitFailedXcp()
	{this(null, null, ""); };

	// Convenience constructor... doesn't specify module or method name
	public ModuleInitFailedXcp(String str)
	{this(null, null, str); };

	// Useful constructor -- method in parameter string
	public ModuleInitFailedXcp(Module module, String methodname, String str)
	{super(str);
	// The other constructors funnel here, so the message always reaches GenericXcp and the module
	// and method default to null.
	_module = module;
	_methodName = methodname; };
};
