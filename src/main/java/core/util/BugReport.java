/*
 * Builds and shows a dialog that displays an exception's stack trace, with an optional programmer
 * message above it. The dialog offers a Terminate button, an optional Continue button, and
 * checkboxes for logging and, when an author address is given, for mailing the report. The
 * constructor does all of the layout, pours the trace into the text area through the inner
 * DebugWriter, and wires each control to actionPerformed. Checkbox clicks only update the flags; a
 * button click passes to handleWindowClose, which mails the report if asked, disposes the window
 * and, for Terminate, shuts down the core.
 */
package core.util;

import core.base.Core;
import core.base.CoreMailMsg;
import core.base.CoreImp;
import core.base.Mailer;
import core.base.Module;
import core.exception.PrelimCleanupFailedXcp;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Displays a bug report window for an exception and optionally
 * mails the report to the module author.
 */
public class BugReport extends Frame implements ActionListener
{
	
 /**
  * These labels double as action commands: JButton and JCheckBox default their command to their
  * text, and actionPerformed compares against the same strings, so changing a label changes both
  * consistently.
  */
 private static String _strContinue = "Continue";
 private static String _strTerminate = "Terminate";
 private static String _strAppendToLog = "Append To Log";
 private static String _strSendMail = "Notify developer via E-mail";
	private boolean _appendReportToLog = false; // default is false...
	private boolean _sendReportToAuthor = false;
 /**
  * Reference to this window kept for use inside the anonymous window listener and in
  * handleWindowClose.
  */
 BugReport _bugReport = this;

 /*************** GUI Components ***********/
 private Core _core;
 private JDialog _dialogBox = null;
 private TextArea _textArea = null;

 /*************** Mailer attributes for module author ********/
 private String _headerFrom = null; // sender of the report
 private String _moduleAuthor = null; // receiver of the report
 private String _subject = null; // subject of correspondence...
 private TextArea _programText = null;
 private Module _module = null;

 /**
  * Puts every field back to its default value; it runs right after the Frame superclass is
  * constructed.
  */
 private void init()
 { // attributes...
  _appendReportToLog = false;
  _sendReportToAuthor = false;
  _bugReport = this;
  _dialogBox = null;
  _textArea = null;
  _headerFrom = null;
  _moduleAuthor = null;
  _subject = null;
  _programText = null;
  _module = null;
 }; // BugReport::init()
 
 /**
	* Handles button/checkbox clicks
	*/
 public void actionPerformed(ActionEvent e)
 {boolean bContinue = false;
		boolean bTerminate = false;
	// Decides what was clicked by comparing the action command with the shared label strings.
	String strActionCommand = e.getActionCommand();
	// Need to differentiate between checkboxes and buttons...
	if (strActionCommand.equals(_strSendMail))
	{ // check box...
		// The checkbox's current state is copied into the flag, so the flag follows each check and
		// uncheck.
		if (((JCheckBox)e.getSource()).isSelected())
			{ // checked...
					_sendReportToAuthor = true;
	}	/* checked... */	else
		{ // not checked...
	_sendReportToAuthor = false;
}
} // else if ... send e-mail
	else if (strActionCommand.equals(_strAppendToLog))
	{ // append to log...
		if (((JCheckBox)e.getSource()).isSelected())
				{ // checked...
			_appendReportToLog = true;
}	/* checked... */	else
{// else not checked...
				_appendReportToLog = false;
			} // else not checked.
		} // else if...
else
	if (strActionCommand.equals(_strContinue))
{ // button clicked... 
bContinue = true;
bTerminate = false;
}

else if (strActionCommand.equals(_strTerminate))
{ // button clicked...
 bContinue = false;
 bTerminate = true;
} // if...

 // Close the report if one of the buttons was clicked...
 handleWindowClose(bContinue, bTerminate);
} // BugReport::actionPerformed


/**
* Handles window closure
*/
private final void handleWindowClose(boolean bContinue, boolean bTerminate)
{
// A checkbox click leaves both flags false, so nothing closes and nothing is sent.
if (bContinue || bTerminate)
{
// Mailing happens before dispose, and the wait cursor shows on the dialog and the text area until
// sendMsg returns.
if (_sendReportToAuthor)
{
	// Send e-mail to the developer with the bug report...
	_dialogBox.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	_textArea.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	CoreMailMsg msg;		
	// _programText is null when no programmer message was given, so an empty string is used
	// instead. The body is that message, a blank line, and the trace text.
	String strProgramText = (_programText != null) ? _programText.getText() : "";
	msg = new CoreMailMsg(_headerFrom,
							_moduleAuthor,
							_subject,
							strProgramText + "\n\n" + _textArea.getText() );	
	Mailer mailer = new Mailer();
	mailer.sendMsg(msg);
	_dialogBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	_textArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		} /* _sendReportToAuthor */
		// Disposing the Frame also disposes the dialog it owns.
		_bugReport.dispose();
	if (bTerminate)
	{try {
		// Runs only for Terminate. A cleanup failure is printed and the window stays disposed.
		CoreImp.getCore().terminate();
	}	/* try } - CoreImp::getCore().terminate() */	catch (PrelimCleanupFailedXcp exc)
	{ // don't really worry about details just yet...
// Only the failure's trace is printed here.
exc.printStackTrace();
};// catch() -- exception generated on terminate

};// if -- need to kill core...
		} // if...
}; // BugReport::handleWindowClose...

// Internal class to convert exception stack traces into window information
static class DebugWriter extends Writer
		{final BugReport bugReport;
	/**
	 * Receives each chunk that PrintWriter passes through and appends that slice of characters to
	 * the report's text area.
	 */
	public void write(char[] cbuf, int off, int len) throws IOException
	{
		// Writes are dropped while the text area does not exist yet.
		if (bugReport._textArea != null)
		{
	// For example, off 4 and len 3 over "at Foo.bar" gives "Foo".
	String strTrace = String.valueOf(cbuf, off, len);
	bugReport._textArea.append(strTrace);
};// if
	}
/**
 * Nothing to flush, because each write has already been appended.
 */
public void flush()
	throws IOException
{}

public void close()
throws IOException
{}
/**
 * Holds the report whose text area receives the output.
 */
DebugWriter(BugReport bugReport)
{ this.bugReport = bugReport;
} 
};
/** Construct the report and display it in the BugReport window.
	 *
	 * @param headerFrom Is the header from surrounding the message
	 * @param moduleAuthor Names the author of a module
	 * @param subjectLine The message header subject
	 * @param programmerMsg A message from the programmer describing the bug found.
	 * @param winTitle Top level window title string
	 * @param exc Actual exception that generated the bug report.
	 * @param enableContinue Whether a Continue button is offered
	 */
public BugReport(String headerFrom,
									String moduleAuthor,
									String subjectLine,
									String programmerMsg,
									String winTitle,									
									Exception exc,
									boolean enableContinue)
{// call super to create window...
// The Frame gets the window title, but it is never shown; it only serves as the owner of the
// dialog that is displayed.
super(winTitle);
// Init member vars
init();
boolean bHasAuthor = false;
JPanel panel = null;
		JButton continueButton = null;
		JButton terminateButton;
		JCheckBox sendCheckBox = null;
		JCheckBox appendButton;
		PrintWriter printWriter = null;
		DebugWriter debugWriter = null;
		// store parameters...
_headerFrom = headerFrom;
_moduleAuthor = moduleAuthor;
_subject = subjectLine;
// The send-mail checkbox appears only for a non-null, non-empty author.
if ((_moduleAuthor != null) && (!_moduleAuthor.equals("")))
		bHasAuthor = true;
// The dialog is owned by this Frame, so disposing the Frame also removes the dialog.
_dialogBox = new JDialog(this, winTitle);
// Put up buttons that Allow the developer/user to respond to the module...
		// add terminate button
		terminateButton = new JButton(_strTerminate);
JPanel buttonPanel = new JPanel();
	buttonPanel.add(terminateButton);
		// Add continue button only if allowed...
	if (enableContinue)
	{ // button...
// continueButton stays null when Continue is disabled, so later uses are guarded by the same flag.
continueButton = new JButton(_strContinue);
buttonPanel.add(continueButton);
};
JPanel sendPanel = new JPanel();
	appendButton = new JCheckBox(_strAppendToLog, false);
sendPanel.add(appendButton);
if (bHasAuthor)
{// only if there is an author...
	sendCheckBox = new JCheckBox(_strSendMail, false);
sendPanel.add(sendCheckBox);
}//if
panel = new JPanel();
// Add textArea...
_textArea = new TextArea("", 5, 40, TextArea.SCROLLBARS_BOTH);
_textArea.setEditable(false);
// Add panels TO DIALOG MEMBER VAR...
_dialogBox.getContentPane().add(buttonPanel, BorderLayout.NORTH);
_dialogBox.getContentPane().add(sendPanel, BorderLayout.SOUTH);
// Only add PROGRAM TEXT only if the user included it...
if ((programmerMsg != null) &&
		(programmerMsg.equals("") != true))
{
	JPanel progPanel = new JPanel();
_programText = new TextArea("", 5, 40, TextArea.SCROLLBARS_BOTH);
_programText.setEditable(false);
_programText.append(programmerMsg);
_dialogBox.getContentPane().add(progPanel, BorderLayout.WEST);
};
// Add panel and textArea AFTER all of the rest are added, in the center...
panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
if (_programText != null)
	panel.add(_programText);
panel.add(_textArea);
					_dialogBox.getContentPane().add(panel, BorderLayout.CENTER);

// And finally... we grab the exception here and add the stack trace
// to the textArea member acting as a DEBUG window...
// Construct debug log...
	debugWriter = new DebugWriter(this);
printWriter = new PrintWriter(debugWriter);
// The stack trace flows through PrintWriter into DebugWriter and then into _textArea.
exc.printStackTrace(printWriter);
		// Closing the dialog from its window frame only disposes the report; it neither mails the
		// report nor terminates the core.
		_dialogBox.addWindowListener(new WindowAdapter()
{public void windowClosing(WindowEvent e)
{_bugReport.dispose();
} }); /// windowClosing...
// Construct ActionListeners to handle mouse clicks
if (bHasAuthor)
{ // only add send checkbox functionality
// IF WE HAVE AN E-MAIL ADDRESS TO GO TO...
	sendCheckBox.addActionListener(this);
}; // button... 
terminateButton.addActionListener(this);
appendButton.addActionListener(this);
if (enableContinue)
{ // button...
continueButton.addActionListener(this);
}; /// We handle continue...
// Size the window and show it to the user
int nWidth;
int nHeight;
// Fixed dialog size of 400 by 300 pixels.
nWidth = 400;
nHeight = 300;
_dialogBox.setSize(nWidth, nHeight);
_dialogBox.show();
}; /* BugReport::BugReport(Message...)... */


};// class BugReport...
