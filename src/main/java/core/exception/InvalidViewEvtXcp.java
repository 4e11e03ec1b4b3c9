/*
 * Exception thrown when a view event class is not known.
 */
package core.exception;

/** Thrown when a view event class is not known. */
public class InvalidViewEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidViewEvtXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidViewEvtXcp(String str)
	{super(str); };
};// class InvalidViewEvtXcp...
