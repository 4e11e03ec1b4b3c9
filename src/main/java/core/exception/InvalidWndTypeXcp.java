/*
 * Exception thrown when a window type is not registered.
 */
package core.exception;

/** Thrown when a window type is not registered. */
public class InvalidWndTypeXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidWndTypeXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidWndTypeXcp(String str)
	{super(str); };
};// class InvalidWndTypeXcp...
