/*
 * Exception thrown when a view type is not registered or is registered twice.
 */
package core.exception;

/** Thrown when a view type is not registered or is registered twice. */
public class InvalidViewTypeXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidViewTypeXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidViewTypeXcp(String str)
	{super(str); };
};// class InvalidViewTypeXcp...
