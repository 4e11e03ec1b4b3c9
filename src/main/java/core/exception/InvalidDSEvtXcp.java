/*
 * Exception thrown when a data structure event class is not known.
 */
package core.exception;

/** Thrown when a data structure event class is not known. */
public class InvalidDSEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidDSEvtXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidDSEvtXcp(String str)
	{super(str); };
};// class InvalidDSEvtXcp...
