/*
 * Exception thrown when a parameter passed to the Core is null or out of range.
 */
package core.exception;

/** Thrown when a parameter passed to the Core is null or out of range. */
public class InvalidParameterXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidParameterXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidParameterXcp(String str)
	{super(str); };
};// class InvalidParameterXcp...
