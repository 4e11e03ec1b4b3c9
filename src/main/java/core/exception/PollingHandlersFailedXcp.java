/*
 * Exception that bundles the failures collected while polling modules. Its printStackTrace
 * overloads print a count header, then each bundled exception between separator lines, and finally
 * their own trace. A null list prints as zero exceptions.
 */
package core.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

/** Exception that indicates that one or more listener's failed while
 * ModuleEvtHdl was attempting to poll all interested modules.
 *
 */
public class PollingHandlersFailedXcp extends GenericXcp
{	
	/**
	 * Package-private Vector taken by reference from the constructor.
	 */
	Vector _xcps;
	
	public void printStackTrace()
	{int i;		
		Exception exc;
	if (_xcps != null)
		{
			System.out.println(getClass().getName() + ": contains " + _xcps.size() + " exceptions");
		for (i=0; i<_xcps.size(); ++i)
		{exc = (Exception)_xcps.elementAt(i);
System.out.println("==================================================");
exc.printStackTrace();
};// for() -- stepping through... 
						System.out.println("==================================================");
						}		/* _xcps != null... */
						 else
						 {
							 System.out.println(getClass().getName() + ": contains " + 0 + " exceptions"); } // else...
	// Printed last in both branches, after any nested traces, to System.err through Throwable's
	// stream form, which does not call back into this class's overload.
	super.printStackTrace(System.err);
	}; /* PollingHandlersFailedXcp::printStackTrace... */

	public void printStackTrace(PrintStream s)
	{int i;		
		Exception exc;
		if (_xcps != null)
		{
			s.println(getClass().getName() + ": contains " + _xcps.size() + " exceptions");
		// Each nested trace is preceded by a separator, and one more separator closes the list.
		for (i=0; i<_xcps.size(); ++i)
		{exc = (Exception)_xcps.elementAt(i);
		s.println("==================================================");
		exc.printStackTrace(s);
};// for() -- stepping through... 
						s.println("==================================================");
						}		/* _xcps != null... */
						 else
						 {
							 s.println(getClass().getName() + ": contains " + 0 + " exceptions"); } // else...
		super.printStackTrace(s);
	}; /* PollingHandlersFailedXcp::printStackTrace... */

	public void printStackTrace(PrintWriter s)
	{int i;		
		Exception exc;
		if (_xcps != null)
		{
			s.println(getClass().getName() + ": contains " + _xcps.size() + " exceptions");
		// Same loop as the PrintStream variant, written to the given PrintWriter.
		for (i=0; i<_xcps.size(); ++i)
		{exc = (Exception)_xcps.elementAt(i);
	s.println("==================================================");
exc.printStackTrace(s);
};// for() -- stepping through... 
						s.println("==================================================");
						}		/* _xcps != null... */
						 else
						 {
							 s.println(getClass().getName() + ": contains " + 0 + " exceptions"); } // else...
		super.printStackTrace(s);
	}; /* PollingHandlersFailedXcp::printStackTrace... */

	// Returns a list of exceptions, each one tied to a listener...
	public Vector getXcps()
	{return _xcps; };
	
	/**
	 * Leaves the list null, so getXcps() returns null.
	 */
	public PollingHandlersFailedXcp()
	{super(); }; /* PollingHandlersFailedXcp */

	/**
	 * Keeps the caller's Vector itself, not a copy.
	 */
	public PollingHandlersFailedXcp(Vector xcps)
	{super();
	_xcps = xcps; }; /* PollingHandlersFailedXcp */
};// class PollingHandlersFailedXcp...
