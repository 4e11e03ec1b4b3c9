/*
 * Exception thrown when a view area cannot hold the requested view.
 */
package core.exception;

/** Thrown when a view area cannot hold the requested view. */
public class InvalidViewAreaXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidViewAreaXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidViewAreaXcp(String str)
	{super(str); };
};// class InvalidViewAreaXcp...
