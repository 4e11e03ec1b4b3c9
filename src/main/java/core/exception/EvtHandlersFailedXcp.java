/*
 * Exception that bundles the individual failures collected from event handlers into a single
 * throwable. Each printStackTrace overload first prints a count header, then every bundled Error
 * or Exception between separator lines, and finally this exception's own trace through the
 * superclass. A null list prints as zero exceptions rather than failing.
 */
package core.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

/** Exception that indicates that one or more listener's failed while
 * ModuleEvtHdl was attempting to post an event...<p>
 *
 *	Note that this exception has it's own printStackTrace method so that the
 * stack trace information (and the getMessage() string) gets output to the
 * System.out/destination stream when the object is printed...
 */
public class EvtHandlersFailedXcp extends GenericXcp
{	
	/**
	 * Package-private list of handler failures. It is the exact Vector passed to the constructor,
	 * not a copy, so changes the caller makes later still show here.
	 */
	Vector _xcps;
	
	/**
	 * Prints to System.out. The nested traces come before this exception's own trace, so the outer
	 * trace appears last in the output.
	 */
	public void printStackTrace()
	{int i;
		Object obj;
		Exception exc;
		if (_xcps != null)
		{
			// Header example: a list of three failures prints "...EvtHandlersFailedXcp: contains 3
			// exceptions".
			System.out.println(getClass().getName() + ": contains " + _xcps.size() + " exceptions");
		for (i=0; i<_xcps.size(); ++i)
		{obj = _xcps.elementAt(i);
System.out.println(" evtHdlr xcp = " + obj);
	// Errors are printed without a separator line. Every element that is not an Error must be an
	// Exception, or the cast below throws ClassCastException partway through printing.
	if (obj instanceof Error)
	{	// handle here...		
		((Error)obj).printStackTrace();
	}	/* the object is an error... */
	else
	{ // handle std exceptions...
		exc  = (Exception)obj;
		System.out.println("==================================================");
		exc.printStackTrace();
	}	/* else... not an error... */
};// for() -- stepping through... 
// Closing separator, printed once after the last nested trace.
System.out.println("==================================================");
						}		/* _xcps != null... */
						 else
						 {
							 System.out.println(getClass().getName() + ": contains " + 0 + " exceptions"); } // else...
						 // Runs in both branches, so this exception's own trace is always printed. It goes
						 // to System.err through Throwable's stream form, which does not call back into
						 // this class's overload and print the bundled failures again.
						 super.printStackTrace(System.err);
	}; /* EvtHandlersFailedXcp::printStackTrace... */

	public void printStackTrace(PrintStream s)
	{int i;
		Object obj;
		Exception exc;
		if (_xcps != null)
		{
			// Same layout as the no-argument version, but the header and the traces go to the
			// supplied stream.
			s.println(getClass().getName() + ": contains " + _xcps.size() + " exceptions");
		for (i=0; i<_xcps.size(); ++i)
		{obj = _xcps.elementAt(i);
s.println(" evtHdlr xcp = " + obj);
	if (obj instanceof Error)
	{	// handle here...		
		((Error)obj).printStackTrace(s);
	}	/* the object is an error... */
	else
	{ // handle std exceptions...
		exc  = (Exception)obj;
		s.println("==================================================");
		exc.printStackTrace(s);
	}	/* else... not an error... */
};// for() -- stepping through... 
	s.println("==================================================");
	}		/* _xcps != null... */
	 else
	 {
		 s.println(getClass().getName() + ": contains " + 0 + " exceptions"); } // else...
	 super.printStackTrace(s);
	}; /* EvtHandlersFailedXcp::printStackTrace... */

	/**
	 * PrintWriter overload with the same layout; GUI code can route it into any Writer-backed
	 * sink.
	 */
	public void printStackTrace(PrintWriter s)
	{int i;
		Object obj;
		Exception exc;
		if (_xcps != null)
		{
			s.println(getClass().getName() + ": contains " + _xcps.size() + " exceptions");
		for (i=0; i<_xcps.size(); ++i)
		{obj = _xcps.elementAt(i);
s.println(" evtHdlr xcp = " + obj);
	if (obj instanceof Error)
	{	// handle here...		
		((Error)obj).printStackTrace(s);
	}	/* the object is an error... */
	else
	{ // handle std exceptions...
		exc  = (Exception)obj;
		s.println("==================================================");
		exc.printStackTrace(s);
	}	/* else... not an error... */
};// for() -- stepping through... 
	s.println("==================================================");
	}		/* _xcps != null... */
	 else
	 {
		 s.println(getClass().getName() + ": contains " + 0 + " exceptions"); } // else...
	 super.printStackTrace(s);
	}; /* EvtHandlersFailedXcp::printStackTrace... */

	// Returns a list of exceptions, each one tied to a listener...
	public Vector getXcps()
	{return _xcps; };
	
	/**
	 * Leaves the list null, so getXcps() returns null and printing reports zero exceptions.
	 */
	public EvtHandlersFailedXcp()
	{super(); }; /* EvtHandlersFailedXcp */

	/**
	 * Stores the caller's Vector by reference.
	 */
	public EvtHandlersFailedXcp(Vector xcps)
	{super();
	_xcps = xcps; }; /* EvtHandlersFailedXcp */
};// class EvtHandlersFailedXcp...
