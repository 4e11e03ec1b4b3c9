/*
 * Exception thrown when no module has the given name.
 */
package core.exception;

/** Thrown when no module has the given name. */
public class InvalidModuleNameXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidModuleNameXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidModuleNameXcp(String str)
	{super(str); };
};// class InvalidModuleNameXcp...
