/*
 * Exception thrown when a menu item specification names no valid menu item.
 */
package core.exception;

/** Thrown when a menu item specification names no valid menu item. */
public class InvalidMenuItemXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidMenuItemXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidMenuItemXcp(String str)
	{super(str); };
};// class InvalidMenuItemXcp...
