/*
 * Builds and shows an error window for an exception. The frame owns a dialog with a Terminate
 * button, plus Continue when allowed. It also has an Append To Log check box, a mail check box
 * only when a module author is given, optional read-only program text, and a read-only area that
 * receives the exception's stack trace through the inner DebugWriter. The constructor builds and
 * shows everything. After that, actionPerformed records the check box states and, on Continue or
 * Terminate, mails the report if asked, disposes the frame and, for Terminate, asks the core to
 * terminate.
 */
package core.base;

import core.exception.PrelimCleanupFailedXcp;

import java.awt.Cursor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class BugReport extends java.awt.Frame implements ActionListener {

	private static String _strContinue = "Continue";
	private static String _strTerminate = "Terminate";
	private static String _strAppendToLog = "Append To Log";
	private static String _strSendMail = "Notify developer via E-mail";
		// These strings are also the action commands used by the program logic.

	private boolean _appendReportToLog = false;
	private boolean _sendReportToAuthor = false;
	/**
	 * This self reference lets the anonymous window listener and handleWindowClose dispose the
	 * frame. initFields sets it back to this.
	 */
	BugReport _bugReport = this;

	private JDialog _dialogBox = null; // The main dialog for all components.
	private TextArea _textArea = null;

		// Mail related members

	private String _headerFrom = null;
	private String _moduleAuthor = null;
	private String _subject = null;
	private TextArea _programText = null;

	private Module _module = null;
	private Core _core = null;



		/*** Event Handler for GUI interaction **/
	public void actionPerformed(ActionEvent e) {

		// Both flags stay false for check box events, so handleWindowClose does nothing for them;
		// the boxes only record their state for the later button click.
		boolean isContinueClick = false, isTerminateClick = false;
		String source = e.getActionCommand();
		if (source.equals(_strSendMail)) {
			// Only the mail check box carries this command, and the flag copies its selected state
			// after the click, so toggling twice leaves it false.
			JCheckBox sendmailBox = (JCheckBox) e.getSource();
			if (sendmailBox.isSelected()) {
				_sendReportToAuthor = true;
			}
			else {
				_sendReportToAuthor = false;
			}
		}
		else if (source.equals(_strAppendToLog)) {
			JCheckBox appendBox = (JCheckBox) e.getSource();
			if (appendBox.isSelected()) {
				_appendReportToLog = true;
			}
			else {
				_appendReportToLog = false;
			}
		}

		else if (source.equals(_strContinue)) {
			isContinueClick = true;
		}
		else if (source.equals(_strTerminate)) {
			isTerminateClick = true;
		}
		handleWindowClose(isContinueClick, isTerminateClick);
		return;
	}

	/**
	 * Nothing happens unless a button was pressed. Mail goes out before the frame is disposed, and
	 * the wait cursor (AWT type 3) shows during the send before the default cursor (0) is
	 * restored. Terminate then calls the core's terminate, and a failure there is only printed.
	 */
	private final void handleWindowClose(boolean isContinueClick, boolean isTerminateClick) {
		if (isContinueClick || isTerminateClick) {

				// handle mail logic

			if (_sendReportToAuthor) {
				_dialogBox.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				_textArea.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// With no program text the body is just two newlines followed by the trace, for
				// example "\n\njava.lang.Exception...".
				String programText = (_programText != null) ? _programText.getText() : "";
				CoreMailMsg msg = new CoreMailMsg(_headerFrom, _moduleAuthor, _subject, programText + "\n\n" + _textArea.getText());
				Mailer mailer = new Mailer();
				mailer.sendMsg(msg);
				_dialogBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				_textArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			_bugReport.dispose();
			if (isTerminateClick) {
				try {
				CoreImp.getCore().terminate();
				}
				catch (PrelimCleanupFailedXcp ie) {
					ie.printStackTrace();
				}

			}
		}
		return;
	}

	private final void initFields() {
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
	}

	/**
	 * The dialog is shown before the constructor returns. With allowContinue false only Terminate
	 * is offered, so the window can be left only by terminating or through the close box.
	 */
	public BugReport(String headerFrom, String moduleAuthor, String subject,
			String programMsg, String strTitle, java.lang.Exception excp, boolean allowContinue) {
		super(strTitle);


		initFields();

		boolean hasAuthor = false;
		JPanel panelChoices = null;
		JButton buttonContinue = null;
		JButton buttonTerminate = null;
		JPanel panelDebug = null;
		JCheckBox boxAppend = null;
		JCheckBox boxSendMail = null;
		JPanel panelText = null;
		JPanel panelCodeExample = null;

		_headerFrom = headerFrom;
		_moduleAuthor = moduleAuthor;
		_subject = subject;



		// A null or empty author means no mail check box is created, so _sendReportToAuthor can
		// never become true for this report.
		if (_moduleAuthor != null && !_moduleAuthor.equals("")) {
			hasAuthor = true;
		}
		_dialogBox = new JDialog(this, strTitle);

		buttonTerminate = new JButton(_strTerminate);
		panelChoices = new JPanel();
		panelChoices.add(buttonTerminate);
		if (allowContinue == true) {
			buttonContinue = new JButton(_strContinue);
			panelChoices.add(buttonContinue);
		}
		panelDebug = new JPanel();
		boxAppend = new JCheckBox(_strAppendToLog, false);
		panelDebug.add(boxAppend);
		if (hasAuthor) {
			boxSendMail = new JCheckBox(_strSendMail, false);
			panelDebug.add(boxSendMail);
		}
		panelText = new JPanel();

		_textArea = new TextArea("", 5, 40, TextArea.SCROLLBARS_BOTH);
		_textArea.setEditable(false);
		_dialogBox.getContentPane().add(panelChoices, java.awt.BorderLayout.NORTH);
		_dialogBox.getContentPane().add(panelDebug, java.awt.BorderLayout.SOUTH);
		// Program text appears only when non-empty; the text component itself is stacked into the
		// center panel below, above the trace area.
		if (programMsg != null && !programMsg.equals("")) {
			panelCodeExample = new JPanel();
			_programText = new TextArea("", 5, 40, TextArea.SCROLLBARS_BOTH);
			_programText.setEditable(false);
			_programText.append(programMsg);
			_dialogBox.getContentPane().add(panelCodeExample, java.awt.BorderLayout.WEST);
		}

		panelText = new JPanel();
		// A vertical box layout puts the program text above the stack trace.
		panelText.setLayout(new BoxLayout(panelText, BoxLayout.Y_AXIS));
		if (_programText != null) {
			panelText.add(_programText);
		}
		panelText.add(_textArea);
		_dialogBox.getContentPane().add(panelText, java.awt.BorderLayout.CENTER);

		/*  A writer connected to the text area: everything written to it is
			appended to the text area, so the exception's stack trace is
			redirected there. */

		java.io.PrintWriter messengerStream =
			new java.io.PrintWriter(new DebugWriter());

		// PrintWriter adds no buffering of its own here, so each line of the trace reaches the
		// text area through DebugWriter as it is printed.
		excp.printStackTrace(messengerStream);

		// Closing the dialog through its close box disposes the owning frame, and with it the
		// dialog, without sending mail or terminating.
		_dialogBox.addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent e) {
				_bugReport.dispose();
			}});

		// Listeners are attached only to components that were actually created, using the same
		// conditions as above, so no null component is touched.
		if (hasAuthor) {
			boxSendMail.addActionListener(this);
		}
		buttonTerminate.addActionListener(this);
		boxAppend.addActionListener(this);
		if (allowContinue) {
			buttonContinue.addActionListener(this);
		}
		_dialogBox.setSize(400, 300);
		_dialogBox.show();
		return;
	}

	/**
	 * Turns each written character range into a String and appends it to _textArea; output is
	 * dropped while the area is null. Flush and close do nothing because nothing is buffered or
	 * owned.
	 */
	class DebugWriter extends java.io.Writer {

		public void write(char cbuf[], int off, int len) throws java.io.IOException {
			if (_textArea != null) {
				String out = String.valueOf(cbuf, off, len);
				_textArea.append(out);
			}
		}

		public void flush() throws java.io.IOException {}

		public void close() throws java.io.IOException {}
	}

}
