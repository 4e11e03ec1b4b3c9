/*
 * Exception thrown when the parameters of a menu item are not valid.
 */
package core.exception;

/** Thrown when the parameters of a menu item are not valid. */
public class InvalidMenuItemParamXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidMenuItemParamXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidMenuItemParamXcp(String str)
	{super(str); };
};// class InvalidMenuItemParamXcp...
