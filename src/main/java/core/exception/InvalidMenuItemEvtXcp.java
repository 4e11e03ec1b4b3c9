/*
 * Exception thrown when a menu item event class is not known.
 */
package core.exception;

/** Thrown when a menu item event class is not known. */
public class InvalidMenuItemEvtXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidMenuItemEvtXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidMenuItemEvtXcp(String str)
	{super(str); };
};// class InvalidMenuItemEvtXcp...
