/*
 * Exception thrown when a data structure handle does not name a live data structure.
 */
package core.exception;

/** Thrown when a data structure handle does not name a live data structure. */
public class InvalidDSHandleXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidDSHandleXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidDSHandleXcp(String str)
	{super(str); };
};// class InvalidDSHandleXcp...
