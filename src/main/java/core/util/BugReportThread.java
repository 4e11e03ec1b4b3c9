/*
 * Thread that keeps the parameters for a bug report and builds the BugReport window when the
 * thread runs. The BugReport constructor lays out and shows the dialog itself, so run() needs no
 * further calls.
 */
package core.util;

/** Thread object used to set GUI related activities in motion
 * within a general service oriented mode. This class basically fires off
 * the BugReport constructor for any incoming parameters.
 *
 */
public class BugReportThread extends Thread
{
private String _emailHeaderFrom;
private String _emailHeaderTo;
private String _emailHeaderSubject;
private String _programmerMsg;
private String _windowTitle;
private Exception _exception;
private boolean _allowContinue;
	
/**
 * Calling start() runs this on a new thread, which creates and shows the dialog; calling run()
 * directly would build it on the caller's thread.
 */
public void run()
{new BugReport(_emailHeaderFrom, _emailHeaderTo,
								_emailHeaderSubject, _programmerMsg,
								_windowTitle, _exception, _allowContinue);
	};

/** Stores the parameters for the debug report that run() displays.
 */
public BugReportThread(String headerFrom, String moduleAuthor,
														String subject, String programmerMessage,
														String winTitle, Exception exc,
														boolean allowContinue)
{_emailHeaderFrom = headerFrom;
// The module author is stored as the mail recipient and is passed on as BugReport's moduleAuthor.
_emailHeaderTo = moduleAuthor;
_emailHeaderSubject = subject;
_programmerMsg = programmerMessage;
_windowTitle = winTitle;
_exception = exc;
_allowContinue = allowContinue;
}; /** BugReportThread::BugReportThread */ 

};// class BugReportThread...
