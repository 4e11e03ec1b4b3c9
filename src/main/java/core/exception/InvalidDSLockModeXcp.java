/*
 * Exception thrown when a data structure lock mode is not one of the known modes.
 */
package core.exception;

/** Thrown when a data structure lock mode is not one of the known modes. */
public class InvalidDSLockModeXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidDSLockModeXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidDSLockModeXcp(String str)
	{super(str); };
};// class InvalidDSLockModeXcp...
