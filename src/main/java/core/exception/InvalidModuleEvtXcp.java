/*
 * Exception thrown when a module event class is not known.
 */
package core.exception;

/** Thrown when a module event class is not known. */
public class InvalidModuleEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidModuleEvtXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidModuleEvtXcp(String str)
	{super(str); };
};// class InvalidModuleEvtXcp...
