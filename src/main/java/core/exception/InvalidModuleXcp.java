/*
 * Exception thrown when a module reference is null or not known to the Core.
 */
package core.exception;

/** Thrown when a module reference is null or not known to the Core. */
public class InvalidModuleXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidModuleXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidModuleXcp(String str)
	{super(str); };
};// class InvalidModuleXcp...
