/*
 * Exception thrown when the parameters of a menu are not valid.
 */
package core.exception;

/** Thrown when the parameters of a menu are not valid. */
public class InvalidMenuParamXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public InvalidMenuParamXcp()
	{super(); };

	/** Message based constructor. */
	public InvalidMenuParamXcp(String str)
	{super(str); };
};// class InvalidMenuParamXcp...
