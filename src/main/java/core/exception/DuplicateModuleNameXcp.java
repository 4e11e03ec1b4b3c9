/*
 * Exception thrown when two modules have the same name.
 */
package core.exception;

/** Thrown when two modules have the same name. */
public class DuplicateModuleNameXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public DuplicateModuleNameXcp()
	{super(); };

	/** Message based constructor. */
	public DuplicateModuleNameXcp(String str)
	{super(str); };
};// class DuplicateModuleNameXcp...
