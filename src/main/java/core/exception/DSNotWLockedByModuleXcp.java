/*
 * Exception thrown when a module changes a data structure it has not write locked.
 */
package core.exception;

/** Thrown when a module changes a data structure it has not write locked. */
public class DSNotWLockedByModuleXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public DSNotWLockedByModuleXcp()
	{super(); };

	/** Message based constructor. */
	public DSNotWLockedByModuleXcp(String str)
	{super(str); };
};// class DSNotWLockedByModuleXcp...
