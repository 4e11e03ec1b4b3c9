/*
 * Shows a dialog with a wrapping label above and below a JProgressBar, lets worker code push
 * progress and text from any thread, and lets the user cancel. Each constructor calls the
 * CoreDialog constructor, then initDefaults, then one of two finishConstructing variants that
 * build the layout and hook up cancel handling. Progress updates turn a percentage, a unit count
 * or an elapsed time into ticks over the span from setRange. The ticks are applied to the bar
 * directly on the event dispatch thread, or otherwise through invokeAndWait with one of the small
 * Runnable classes. Canceling sets a flag that checkAbort and checkRetryOrAbort report, so a
 * worker learns of it by polling or through registered listeners.
 */
package core.util;

import com.symantec.itools.javax.swing.JWrappingLabel;

import core.base.CoreDialog;
import core.base.CoreWnd;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A progress dialog that reports operational progress to users
 * and allows the user to abort the operation.
 * <p>
 * It shows a label above and a label below a progress bar and an
 * optional cancel button.  Pressing the cancel button or closing the
 * dialog marks the operation as canceled, hides the dialog and notifies
 * the registered cancel action listeners.
 * <p>
 * The update methods may be called from any thread; updates are
 * forwarded to the event dispatch thread when needed.  When the job is
 * finished, dispose() should be called on the dialog.
 */
public class CoreProgressDialog extends CoreDialog implements ProgressReporter {
	// Labels above and below the progress bar.
	private ExtendedJWrappingLabel _aboveLbl;
	private ExtendedJWrappingLabel _belowLbl;
	/**
	 * CENTER_ON_PARENT and CENTER_ON_SCREEN are showDialog positions, and WAIT and PROGRESS are
	 * constructor types; CENTER_ON_PARENT and WAIT share the value 1, but they belong to different
	 * parameters.
	 */
	public static final int CENTER_ON_PARENT = 1;
	public static final int CENTER_ON_SCREEN = 0;
	/**
	 * Any type other than PROGRESS, not only WAIT, gives an indeterminate bar with no percentage
	 * text.
	 */
	public static final int WAIT 	 	 	 = 1;
	public static final int PROGRESS 		 = 2;

	private JProgressBar	 _progressBar;

	/**
	 * These default to 0 and 100 in initDefaults and change only through setRange; tick values are
	 * _lowerRange plus the span times a fraction.
	 */
	private int	 _lowerRange;
	private int	 _upperRange;

	/**
	 * _completionTime is 0 until setExpectedCompletionTime is called; _currentTime holds the last
	 * value given to updateCurrentTime.
	 */
	private long _completionTime;
	private long _currentTime;

	/**
	 * Set false by the parentless constructors after initDefaults has set it true; showDialog
	 * centers on the parent only while it is true.
	 */
	private boolean _hasParent;

	// Some boilerplate to enable cancelling...
	private Vector _cancelActionListeners;
	/**
	 * Set only by handleEventCancel, and nothing in this class clears it, so once canceled the
	 * dialog keeps reporting an abort.
	 */
	private volatile boolean _canceled;

	//======================================================================
	private void finishConstructing(String title, String aboveLabelText, String belowLabelText, int type, CoreWnd parent, boolean isModal, int finalRows, int finalRows2, boolean showCancel, String cancelButtonText) {

		// title, parent and isModal are already applied by the calling constructor; this variant
		// puts the above label, the bar, the below label and, when showCancel is true, the button
		// into one GridBag column.
		JPanel panel = new JPanel();
		_aboveLbl	 	= new ExtendedJWrappingLabel(this, finalRows);
		_belowLbl		= new ExtendedJWrappingLabel(this, finalRows2);
		JButton jbtnCancel = new JButton(cancelButtonText);

		_progressBar = new JProgressBar();
		// PROGRESS gives a determinate bar showing its percentage string; any other type animates
		// without a value.
		if (type == PROGRESS) {
			_progressBar.setStringPainted(true);
		}
		else {
			_progressBar.setIndeterminate(true);
			_progressBar.setStringPainted(false);
		}

		_aboveLbl.setText(aboveLabelText);
		_belowLbl.setText(belowLabelText);

		panel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		// With gridx fixed at 0 and gridy left at its default RELATIVE, each add goes into a new
		// row below the previous one.
		gbc.weightx	= 1;
		gbc.weighty = 1;
		gbc.gridx   = 0;

		gbc.anchor  = GridBagConstraints.WEST;
		gbc.insets  = new Insets(13, 13, 11, 13);
		panel.add(_aboveLbl, gbc);

		// Only the bar stretches to the full width; fill goes back to NONE so the below label
		// keeps its preferred size.
		gbc.fill	= GridBagConstraints.HORIZONTAL;
		gbc.insets  = new Insets(0, 13, 11, 13);
		panel.add(_progressBar, gbc);

		gbc.fill	= GridBagConstraints.NONE;
		gbc.insets  = new Insets(0, 13, 11, 13);
		panel.add(_belowLbl, gbc);

		// Optionally add a cancel button.
		if (showCancel) {
			// The EAST anchor right-aligns the button; without showCancel no close listener is
			// added either, so the window's close control does nothing.
			gbc.anchor  = GridBagConstraints.EAST;
			gbc.insets  = new Insets(0, 13, 13, 13);
			panel.add(jbtnCancel, gbc);

			// MyActionListener is an empty ActionListener, and this anonymous subclass supplies
			// the behaviour; a click takes the same path as closing the window.
			jbtnCancel.addActionListener(new MyActionListener() {
				public final void actionPerformed(ActionEvent e) {
					handleEventCancel();
				}
			} );
			// Closing the window counts as canceling, and because of DO_NOTHING_ON_CLOSE below,
			// this listener is the only effect of the close control.
			addWindowListener(new WindowAdapter() {
				public final void windowClosing(WindowEvent e) {
					handleEventCancel();
				}
			} );
		}

		getContentPane().add("Center", panel);

		// Keeps the window open on close so that handleEventCancel decides what happens, by hiding
		// the dialog; disposing is left to dispose().
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// pack sizes the dialog from the preferred sizes, so the label heights from
		// ExtendedJWrappingLabel.getPreferredSize are fixed at this point.
		pack();
	}

	//======================================================================
	private void finishConstructing(String title, String aboveLabelText, String belowLabelText, int type, CoreWnd parent, boolean isModal, int finalRows, int finalRows2, String cancelButtonText, boolean isIndeterminate) {

		// This variant always adds the cancel button and both cancel listeners, and in PROGRESS
		// mode isIndeterminate decides whether the bar shows a value.
		JPanel panel = new JPanel();
		_aboveLbl	 	= new ExtendedJWrappingLabel(this, finalRows);
		_belowLbl		= new ExtendedJWrappingLabel(this, finalRows2);
		JButton jbtnCancel = new JButton(cancelButtonText);

		_progressBar = new JProgressBar();
		if (type == PROGRESS) {
			// A PROGRESS bar set indeterminate still paints its string, unlike the non-PROGRESS
			// case.
			_progressBar.setIndeterminate(isIndeterminate);
			_progressBar.setStringPainted(true);
		}
		else {
			_progressBar.setIndeterminate(true);
			_progressBar.setStringPainted(false);
		}

		_aboveLbl.setText(aboveLabelText);
		_belowLbl.setText(belowLabelText);

		panel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx	= 1;
		gbc.weighty = 1;
		gbc.gridx   = 0;

		gbc.anchor  = GridBagConstraints.WEST;
		gbc.insets  = new Insets(13, 13, 11, 13);
		panel.add(_aboveLbl, gbc);

		gbc.fill	= GridBagConstraints.HORIZONTAL;
		gbc.insets  = new Insets(0, 13, 11, 13);
		panel.add(_progressBar, gbc);

		gbc.fill	= GridBagConstraints.NONE;
		gbc.insets  = new Insets(0, 13, 11, 13);
		panel.add(_belowLbl, gbc);

		// Add the cancel button.
		gbc.anchor  = GridBagConstraints.EAST;
		gbc.insets  = new Insets(0, 13, 13, 13);
		panel.add(jbtnCancel, gbc);

		getContentPane().add("Center", panel);

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		pack();

		// The listeners are added after pack, which makes no difference to layout because
		// listeners do not affect size.
		jbtnCancel.addActionListener(new MyActionListener() {
			public final void actionPerformed(ActionEvent e) {
				handleEventCancel();
			}
		} );
		addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent e) {
				handleEventCancel();
			}
		} );
	}

	//======================================================================
	public void showDialog(int position, boolean threaded) {
		// A delay of 0 takes the immediate-thread branch when threaded is true.
		showDialog(position, threaded, 0);
	}

	//======================================================================
	/**
	 * Positions the Dialog and makes it visible.
	 * You can optionally place the Dialog on top of the parent window
	 * or on the center of the screen.
	 * <p>
	 * @param position	the specified position on the screen to draw the Dialog
	 * @param threaded	if true the Dialog is shown from a separate thread,
	 * 					else it is shown directly
	 * @param delaySecs	when shown from a separate thread, the time in seconds
	 * 					to wait before the Dialog is shown
	 */
	public void showDialog(int position, boolean threaded, int delaySecs) {
		// CENTER_ON_PARENT is honoured only when a parent was given; every other position value,
		// and a parentless dialog, centers on the screen.
		if ((position == CENTER_ON_PARENT) && _hasParent) {
			centerOnCoreWnd();
		}
		else {
			centerOnScreen();
		}

		if (threaded == false) {
			// For a modal dialog this call blocks the calling thread until the dialog is hidden,
			// for instance by cancel; the threaded branch avoids blocking the caller.
			setVisible(true);
		}
		else {
			// Show the dialog from a separate thread, optionally after a delay.
			if (delaySecs < 1) {
				(new Thread() {
					// setVisible is called only if isValid() is true when the new thread runs.
					public final void run() {
						System.out.println("About to show progress dialog in a separate thread...");
						if (CoreProgressDialog.this.isValid()) {
							CoreProgressDialog.this.setVisible(true);
						}
					}
				} ).start();
			}
			else {
				(new ProgressDialogVisibleThread(this, delaySecs)).start();
			}
		}
	}

	//======================================================================
	/**
	 * Removes all components and disposes of this dialog.<p>
	 */
	public void dispose() {
		// Components are removed before the window is released by the superclass dispose.
		removeAll();
		super.dispose();
	}

	//======================================================================
	public void updatePercentageCompleted(int percentage) {
		// The float division keeps spans under 100 from becoming 0: 40 percent on a 0 to 100 range
		// gives 40 ticks, on 0 to 500 gives 200, on 0 to 50 gives 20, and on 100 to 200 gives 140.
		int ticks = _lowerRange + (int)(percentage * ((_upperRange - _lowerRange) / 100F));
		// Off the event dispatch thread, invokeAndWait blocks the worker until the bar has its
		// value; any exception is printed and not rethrown.
		if (SwingUtilities.isEventDispatchThread()) {
			_progressBar.setValue(ticks);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new SwingUpdateProgressThread(ticks));
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	public void updateUnitsCompleted(long unitsCompleted, long unitsExpected) {
		// Casting to float avoids integer division: 30 of 120 units on a span of 100 gives 0.25
		// times 100, which is 25 ticks; with unitsExpected 0, the fraction becomes Infinity or
		// NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		int ticks = _lowerRange + (int)((_upperRange - _lowerRange) * ((float)unitsCompleted / unitsExpected));
		if (SwingUtilities.isEventDispatchThread()) {
			_progressBar.setValue(ticks);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new SwingUpdateProgressThread(ticks));
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	// currentTime should be evenly spaced periodic updates as times passes
	// (say once every second).
	public void updateCurrentTime(long currentTimeMillis) {
		// Progress is the time passed in over _completionTime: with completion 60000 and current
		// 15000 on a 0 to 100 span, ticks are 25; before setExpectedCompletionTime the divisor is
		// 0, as in the unit-count case.
		_currentTime = currentTimeMillis;
		int ticks = _lowerRange + (int)((_upperRange - _lowerRange) * ((float)_currentTime / _completionTime));
		if (SwingUtilities.isEventDispatchThread()) {
			_progressBar.setValue(ticks);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new SwingUpdateProgressThread(ticks));
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	// This is the same as updateUpperMessage(String).
	public void updateStatusMessage(String message) {
		// Changes the same above label as updateUpperMessage, by the same direct or invokeAndWait
		// path.
		if (SwingUtilities.isEventDispatchThread()) {
			_aboveLbl.setText(message);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new SwingLabelsThread(message, _aboveLbl));
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	// This is the same as updateStatusMessage(String).
	public void updateUpperMessage(String message) {
		if (SwingUtilities.isEventDispatchThread()) {
			_aboveLbl.setText(message);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new SwingLabelsThread(message, _aboveLbl));
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	public void updateLowerMessage(String message) {
		// Only the below label is changed here; the above label keeps its text.
		if (SwingUtilities.isEventDispatchThread()) {
			_belowLbl.setText(message);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new SwingLabelsThread(message, _belowLbl));
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	public void setRange(int minimum, int maximum) {
		// The fields are set at once on the calling thread, so later tick calculations use the new
		// span even before the bar's range has been changed on the event dispatch thread.
		_lowerRange = minimum;
		_upperRange = maximum;
		if (SwingUtilities.isEventDispatchThread()) {
			_progressBar.setMinimum(_lowerRange);
			_progressBar.setMaximum(_upperRange);
		}
		else {
			try {
				SwingUtilities.invokeAndWait(new SwingUpdateProgressThread(_lowerRange, _upperRange));
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	// The time against which updateCurrentTime(long) measures progress.
	public void setExpectedCompletionTime(long completionTime) {
		// Only stored; the bar changes on the next updateCurrentTime call.
		_completionTime = completionTime;
	}

	//======================================================================
	public boolean checkRetryOrAbort(String shortOptText) {
		// shortOptText is not read; the result is the same cancel flag as checkAbort.
		return _canceled;
	}

	//======================================================================
	public boolean checkAbort() {
		return _canceled;
	}

	//======================================================================
	public void addCancelActionListener(ActionListener al) {
		// Vector methods are synchronized, so listeners can be added or removed from worker
		// threads.
		_cancelActionListeners.add(al);
	}

	//======================================================================
	public void removeCancelActionListener(ActionListener al) {
		_cancelActionListeners.remove(al);
	}

	//======================================================================
	// Marks the operation as canceled, hides the dialog and notifies
	// the cancel action listeners.
	final void handleEventCancel() {
		// The flag is set before hiding, so a worker polling checkAbort sees the cancel even while
		// listeners are still running; hiding also returns a blocked modal setVisible(true) call.
		_canceled = true;
		setVisible(false);
		// Listeners get an event whose source is the progress bar, with id ACTION_FIRST and
		// command "CANCEL".
		ActionEvent evt = new ActionEvent(_progressBar, ActionEvent.ACTION_FIRST, "CANCEL" );
		// Tell any listeners that this Dialog has been canceled.
		Enumeration en = _cancelActionListeners.elements();
		while (en.hasMoreElements()) {
			// Each listener's exception is caught and printed, so a failing listener does not stop
			// the rest from being notified.
			try {
				((ActionListener)en.nextElement()).actionPerformed(evt);
			} catch (Exception x) {x.printStackTrace();}
		}
	}

	//======================================================================
	// All constructors have the following common initializations.
	private final void initDefaults() {
		_lowerRange	= 0;
		_upperRange	= 100;
		_hasParent 	= true;
		// Created here so that add, remove and cancel handling never meet a null list.
		_cancelActionListeners = new Vector(1);
		_canceled	= false;
	}

	//======================================================================
	// finalRows and finalRows2 are the number of lines of the labels above
	// and below the progress bar; 0 lets the label compute it from its text.
	public CoreProgressDialog(String title, String aboveLabelText, String belowLabelText, int type, CoreWnd parent, boolean isModal) {
		// Rows of 0 make each label compute its height from its text width.
		this(title, aboveLabelText, belowLabelText, type, parent, isModal, 0, 0);
	}

	//======================================================================
	public CoreProgressDialog(String title, String aboveLabelText, String belowLabelText, int type, boolean isModal) {
		this(title, aboveLabelText, belowLabelText, type, isModal, 0, 0);
	}

	//======================================================================
	public CoreProgressDialog(String title, String aboveLabelText, String belowLabelText, int type, CoreWnd parent, boolean isModal, int finalRows, int finalRows2) {
		// initDefaults must run before finishConstructing, because the cancel listeners it hooks
		// use _cancelActionListeners.
		super(parent, title, isModal);
		initDefaults();
		finishConstructing(title, aboveLabelText, belowLabelText, type, parent, isModal, finalRows, finalRows2, true, "Cancel");
	}

	//======================================================================
	public CoreProgressDialog(String title, String aboveLabelText, String belowLabelText, int type, CoreWnd parent, boolean isModal, int finalRows, int finalRows2, boolean showCancel) {
		super(parent, title, isModal);
		initDefaults();
		finishConstructing(title, aboveLabelText, belowLabelText, type, parent, isModal, finalRows, finalRows2, showCancel, "Cancel");
	}

	//======================================================================
	public CoreProgressDialog(String title, String aboveLabelText, String belowLabelText, int type, CoreWnd parent, boolean isModal, int finalRows, int finalRows2, String cancelButtonText) {
		super(parent, title, isModal);
		initDefaults();
		finishConstructing(title, aboveLabelText, belowLabelText, type, parent, isModal, finalRows, finalRows2, true, cancelButtonText);
	}

	//======================================================================
	public CoreProgressDialog(String title, String aboveLabelText, String belowLabelText, int type, boolean isModal, int finalRows, int finalRows2) {
		// The no-parent superclass constructor takes no title or modality, so both are set right
		// after.
		super();
		initDefaults();
		setTitle(title);
		setModal(isModal);
		// Cleared after initDefaults, which would otherwise reset it to true.
		_hasParent = false;
		finishConstructing(title, aboveLabelText, belowLabelText, type, null, isModal, finalRows, finalRows2, true, "Cancel");
	}

	//======================================================================
	public CoreProgressDialog(String title, String aboveLabelText, String belowLabelText, int type, boolean isModal, int finalRows, int finalRows2, String cancelButtonText, boolean isIndeterminate) {
		super();
		initDefaults();
		setTitle(title);
		setModal(isModal);
		_hasParent = false;
		// Routes to the variant that always shows a cancel button and takes isIndeterminate.
		finishConstructing(title, aboveLabelText, belowLabelText, type, null, isModal, finalRows, finalRows2, cancelButtonText, isIndeterminate);
	}

	// Inner classes...
	//======================================================================
	private static class ProgressDialogVisibleThread extends Thread {
		/**
		 * The dialog to show once the delay has passed.
		 */
		final CoreProgressDialog dialog;
		private int _delaySecs;

		public void run() {
			try {
				// Delay seconds become milliseconds, so 3 gives 3000; if the sleep throws, a
				// message is printed and the dialog is still shown if valid.
				sleep(_delaySecs * 1000);
			} catch (Exception x) {System.out.println("Exception in setProgressDialogVisibleThread!");}
			if (dialog.isValid()) {
				dialog.setVisible(true);
			}
		}

		public ProgressDialogVisibleThread(CoreProgressDialog dialog, int delaySecs) {
			this.dialog = dialog;
			_delaySecs = delaySecs;
		}

	}

	//======================================================================
	private class SwingUpdateProgressThread implements Runnable {
		/**
		 * A _ticks value of -1 marks a range update, so a tick value of -1 given to the
		 * one-argument constructor takes the range branch with both bounds 0.
		 */
		private int _ticks;
		private int _upper;
		private int _lower;

		/**
		 * Runs on the event dispatch thread through invokeAndWait and applies either the range or
		 * one value to the bar.
		 */
		public void run() {
			if (_ticks == -1) {
				_progressBar.setMinimum(_lower);
				_progressBar.setMaximum(_upper);
			}
			else {
				_progressBar.setValue(_ticks);
			}
		}

		// Sets a new progress value.
		public SwingUpdateProgressThread(int ticks) {
			_ticks 	= ticks;
		}

		// Sets a new range.
		public SwingUpdateProgressThread(int lower, int upper) {
			_ticks	= -1;
			_upper	= upper;
			_lower	= lower;
		}
	};

	//======================================================================
	private class SwingLabelsThread implements Runnable {
		/**
		 * The label is fixed per runnable, so one class serves both the above and below label
		 * updates.
		 */
		private String _text;
		private ExtendedJWrappingLabel _label;

		public void run() {
			_label.setText(_text);
		}

		public SwingLabelsThread(String text, ExtendedJWrappingLabel label) {
			_text	= text;
			_label	= label;
		}
	};

	//======================================================================
	private static class ExtendedJWrappingLabel extends JWrappingLabel {
		final CoreProgressDialog dialog;
		/**
		 * _horzSize is the fixed preferred width of 250 pixels; _numLines of 0 means the line
		 * count is computed on first use.
		 */
		int _horzSize;
		int _numLines;

		/**
		 * The parent setText declares PropertyVetoException; catching it here lets callers set
		 * text without a try block, and a vetoed change is ignored.
		 */
		public void setText(String text) {
			try {
				super.setText(text);
			} catch (PropertyVetoException x) {;};
		}

		public Dimension getPreferredSize() {
			// The count is computed once and cached, so later text changes do not change the
			// height; a text 600 pixels wide gives 600 / 250 + 1 = 3 lines, and empty or null text
			// gives 1.
			if (_numLines == 0) {
				FontMetrics fm = super.getFontMetrics(super.getFont());
				String s = getText();
				if (s == null) {
					s = "";
				}
				int len = fm.stringWidth(s);
				_numLines = len / _horzSize + 1;
			}
			// Each line is given 16 pixels, so 3 lines ask for a 250 by 48 size.
			return(new Dimension(_horzSize, _numLines * 16));
		}

		private final void initDefaults() {
			_horzSize = 250;
			_numLines = 0;
		}

		/**
		 * Leaves _numLines at 0, so the height comes from the text.
		 */
		public ExtendedJWrappingLabel(CoreProgressDialog dialog) {
			this.dialog = dialog;
			initDefaults();
		}

		// Number of lines that will be used with this label.
		public ExtendedJWrappingLabel(CoreProgressDialog dialog, int finalRows) {
			this.dialog = dialog;
			initDefaults();
			// A non-zero finalRows fixes the height, such as 2 rows giving 32 pixels, while 0
			// keeps the text-based count.
			_numLines = finalRows;
		}
	};

	/**
	 * An empty, non-static listener that the cancel handlers subclass and override.
	 */
	public class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}


}
