/*
 * Exception thrown when a string key is not found in a module's language strings.
 */
package core.exception;

/** Thrown when a string key is not found in a module's language strings. */
public class KeyNotFoundXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public KeyNotFoundXcp()
	{super(); };

	/** Message based constructor. */
	public KeyNotFoundXcp(String str)
	{super(str); };
};// class KeyNotFoundXcp...
