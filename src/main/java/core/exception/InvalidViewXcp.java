/*
 * Exception thrown when a view is not known in its window type.
 */
package core.exception;

/** Thrown when a view is not known in its window type. */
public class InvalidViewXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidViewXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidViewXcp(String str)
	{super(str); };
};// class InvalidViewXcp...
