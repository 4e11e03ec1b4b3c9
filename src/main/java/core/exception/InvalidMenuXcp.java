/*
 * Exception thrown when a menu specification names no valid menu.
 */
package core.exception;

/** Thrown when a menu specification names no valid menu. */
public class InvalidMenuXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidMenuXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidMenuXcp(String str)
	{super(str); };
};// class InvalidMenuXcp...
