/*
 * Exception thrown when a data structure lock cannot be obtained.
 */
package core.exception;

/** Thrown when a data structure lock cannot be obtained. */
public class DSLockFailedXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public DSLockFailedXcp()
	{super(); };

	/** Message based constructor. */
	public DSLockFailedXcp(String str)
	{super(str); };
};// class DSLockFailedXcp...
