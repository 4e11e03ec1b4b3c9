/*
 * Exception for a failure during preliminary cleanup. It can name the module involved, and the
 * module field is null whenever a constructor without a module is used. init() clears the module
 * before any constructor assigns it.
 */
package core.exception;

import core.base.Module;

/** Exception that indicates that Core preliminary cleanup
 * functions have failed. This could be thrown from Core::terminate
 * if there is a module that is not closing.
 */
public class PrelimCleanupFailedXcp extends GenericXcp
{	
	/** Module whose cleanup failed. <b>It is important to note that this can be null
	 * if a module didn't actually fail.</b>
	 */
	private Module _module;

	public Module getModule()
	{return _module; };

	public void setModule(Module m)
	{_module = m; };

	/**
	 * Reset used by every constructor before any assignment.
	 */
	private void init()
	{_module = null; };

	/************************* PrelimCleanupFailedXcp methods ************************/
	/** Default constructor -- no module and no message. */
	public PrelimCleanupFailedXcp()
	{init(); };

	/** Message based constructor -- used by sub-classes and passed on. */
	public PrelimCleanupFailedXcp(String str)
	{super(str);
	// init() comes after super(str), so only the module is cleared and the message stays set.
	init();
	}; /* PrelimCleanupFailedXcp */

	/** Simple constructor that includes the module in the exception... */
	public PrelimCleanupFailedXcp(Module module)
	{init();
// No super call here, so GenericXcp's no-argument constructor supplies the message. The module is
// set after init() so it is not cleared.
_module = module; };

	/** Alternate constructor that includes a message with the exception. */
	public PrelimCleanupFailedXcp(Module module, String str)
	{super(str);
	init();
	// The order matters here too: assigning before init() would leave the module null.
	_module = module; 
	}; /* PrelimCleanupFailedXcp */

};// class PrelimCleanupFailedXcp...
