/*
 * Exception thrown when a module acts on a data structure it does not own or lock.
 */
package core.exception;

/** Thrown when a module acts on a data structure it does not own or lock. */
public class InvalidDSOwnerXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidDSOwnerXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidDSOwnerXcp(String str)
	{super(str); };
};// class InvalidDSOwnerXcp...
