/*
 * Exception thrown when a data structure type is not registered or is registered twice.
 */
package core.exception;

/** Thrown when a data structure type is not registered or is registered twice. */
public class InvalidDSTypeXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidDSTypeXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidDSTypeXcp(String str)
	{super(str); };
};// class InvalidDSTypeXcp...
