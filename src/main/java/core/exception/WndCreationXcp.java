/*
 * Exception thrown when a window of a registered type cannot be created.
 */
package core.exception;

/** Thrown when a window of a registered type cannot be created. */
public class WndCreationXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public WndCreationXcp()
	{super(); };

	/** Message based constructor. */
	public WndCreationXcp(String str)
	{super(str); };
};// class WndCreationXcp...
