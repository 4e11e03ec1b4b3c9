/*
 * Base of every core.exception class: a checked exception that may carry a message.
 */
package core.exception;

/** Root of the Core's exception family. */
public class GenericXcp extends Exception
{
	/** Default constructor -- no message. */
	public GenericXcp()
	{super(); };

	/** Message based constructor. */
	public GenericXcp(String str)
	{super(str); };
};// class GenericXcp...
