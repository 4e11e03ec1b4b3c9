/*
 * Exception thrown when an event has no registered handler or is not known.
 */
package core.exception;

/** Thrown when an event has no registered handler or is not known. */
public class InvalidEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidEvtXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidEvtXcp(String str)
	{super(str); };
};// class InvalidEvtXcp...
