/*
 * Exception thrown when a data structure cannot be created.
 */
package core.exception;

/** Thrown when a data structure cannot be created. */
public class DSCreationXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public DSCreationXcp()
	{super(); };

	/** Message based constructor. */
	public DSCreationXcp(String str)
	{super(str); };
};// class DSCreationXcp...
