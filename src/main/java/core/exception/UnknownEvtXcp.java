/*
 * Exception thrown when an event is of an unknown kind.
 */
package core.exception;

/** Thrown when an event is of an unknown kind. */
public class UnknownEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public UnknownEvtXcp()
	{super(); };

	/** Message based constructor. */
	public UnknownEvtXcp(String str)
	{super(str); };
};// class UnknownEvtXcp...
