/*
 * Exception thrown when an event handler cannot be found, added or removed.
 */
package core.exception;

/** Thrown when an event handler cannot be found, added or removed. */
public class InvalidEvtHandlerXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidEvtHandlerXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidEvtHandlerXcp(String str)
	{super(str); };
};// class InvalidEvtHandlerXcp...
