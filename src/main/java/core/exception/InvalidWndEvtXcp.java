/*
 * Exception thrown when a window event class is not known.
 */
package core.exception;

/** Thrown when a window event class is not known. */
public class InvalidWndEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidWndEvtXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidWndEvtXcp(String str)
	{super(str); };
};// class InvalidWndEvtXcp...
