/*
 * Holds the arguments for a BugReport and builds that report inside run, so the window is
 * constructed on the new thread once start is called, not on the caller's thread. The headerTo
 * value becomes the report's module author.
 */
package core.base;

public class BugReportThread extends Thread {
	
	private String _emailHeaderFrom;
	private String _emailHeaderTo;
	private String _emailHeaderSubject;
	private String _programmerMsg;
	private String _windowTitle;
	private Exception _exception;
	private boolean _allowContinue;

	public void run() {
		new BugReport(_emailHeaderFrom, _emailHeaderTo,
			_emailHeaderSubject, _programmerMsg, _windowTitle,
			_exception, _allowContinue);
	}

	public BugReportThread(String headerFrom, String headerTo, String subject, String programmerMsg, String windowTitle, Exception exception, boolean allowContinue) {
		super();
		_emailHeaderFrom = headerFrom;
		_emailHeaderTo = headerTo;
		_emailHeaderSubject = subject;
		_programmerMsg = programmerMsg;
		_windowTitle = windowTitle;
		_exception = exception;
		_allowContinue = allowContinue;
	}


}
