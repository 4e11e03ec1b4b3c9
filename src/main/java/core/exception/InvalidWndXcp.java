/*
 * Exception thrown when a window is not known to the Core.
 */
package core.exception;

/** Thrown when a window is not known to the Core. */
public class InvalidWndXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidWndXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidWndXcp(String str)
	{super(str); };
};// class InvalidWndXcp...
