/*
 * Exception thrown when no printer is found for a print job.
 */
package core.exception;

/** Thrown when no printer is found for a print job. */
public class NoPrinterXcp extends GenericXcp
{
	/** Default constructor -- no message. */
	public NoPrinterXcp()
	{super(); };

	/** Message based constructor. */
	public NoPrinterXcp(String str)
	{super(str); };
};// class NoPrinterXcp...
