/*
 * Exception thrown when a module has no strings for the requested language.
 */
package core.exception;

/** Thrown when a module has no strings for the requested language. */
public class UnregisteredLanguageXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public UnregisteredLanguageXcp()
	{super(); };

	/** Message based constructor. */
	public UnregisteredLanguageXcp(String str)
	{super(str); };
};// class UnregisteredLanguageXcp...
