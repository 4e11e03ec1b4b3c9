/*
 * Exception thrown when an event that carries no reply is asked for one.
 */
package core.exception;

/** Thrown when an event that carries no reply is asked for one. */
public class NoReplyEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public NoReplyEvtXcp()
	{super(); };

	/** Message based constructor. */
	public NoReplyEvtXcp(String str)
	{super(str); };
};// class NoReplyEvtXcp...
