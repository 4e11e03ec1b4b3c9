/*
 * Shows modal message and option dialogs through WrappingJOptionPane, either from static
 * showMessage overloads or from an instance whose constructor stores a title, a message, an
 * optional parent and either a message type or a button set. Every display path maps WARNING,
 * ERROR or INFO to the matching JOptionPane message type, has the pane create the dialog for a
 * parent component, makes it non-resizable and centers it on a screen before showing it. CoreWnd
 * overloads pass the window's content pane as the parent, and CoreDialog overloads pass the dialog
 * itself. The button overloads all end in one private method that turns the clicked button back
 * into its array index. The instance method showMessage() picks one of these overloads from the
 * fields its constructor set.
 */
package core.util;

import core.base.CoreDialog;
import core.base.CoreWnd;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A wrapper for the Swing JOptionPane that allows you to see
 * the entire message without truncation and allows an instance of
 * CoreWnd or CoreDialog to determine the owner frame, parent and
 * pseudo parent chain.
 */
public class CoreOptionPane {

	/**
	 * <code>public static final int</code>
	 * A warning dialog.
	 */
	public static final int WARNING = 0;
	/**
	 * <code>public static final int</code>
	 * An error dialog.
	 */
	public static final int ERROR = 1;
	/**
	 * <code>public static final int</code>
	 * An information dialog.
	 */
	public static final int INFO = 2;

	/**
	 * <code>public static final int</code>
	 * Constant used as a return value when the dialog is closed
	 * by the user, without using a button.  Note, that the dialog
	 * must be modal to get a return value of this type.
	 */
	public static final int CLOSED_OPTION = -1;

	// Dialog attributes.
	private String			_title;
	/**
	 * Title and message are never null in an instance, because every constructor rejects null for
	 * them; _type is set only by the three constructors that take a type, and the button
	 * constructors leave it at 0.
	 */
	private String			_message;
	private int				_type;

	// Once the dialog creator is set being a CoreDialog or a CoreWnd,
	// only it can be used.
	private CoreWnd		 _parentWnd;
	/**
	 * Each constructor sets at most one of these two fields, so showMessage() tests _parentWnd
	 * first and then _parentDlg, and an instance with neither set shows a dialog with no parent.
	 */
	private CoreDialog	  _parentDlg;

	// Options for buttons and clicking focus specification.
	private String[]		_options;
	/**
	 * _options is stored as given, not copied, so later changes to the caller's array show up in
	 * the buttons; _focus always equals one of its entries because checkOptions accepts nothing
	 * else.
	 */
	private String		  _focus;

	//======================================================================
	/**
	 * Displays this CoreOptionPane to the user, with the specified
	 * all wrapping buttons, and returns the chosen option.
	 * <p>
	 * NOTE:
	 * This method acts different because of the type of constructor used!
	 * <p>
	 * @see	CoreOptionPane
	 * @see	JOptionPane#showMessageDialog
	 */
	public int showMessage() {
		// Instances built with options go through the five-argument overloads, which show the
		// WARNING type; the others show _type and have no result.
		if (_parentWnd != null) {
			if (_options != null) {
				return(showMessage(_parentWnd, _title, _message, _options, _focus));
			}
			else {
				showMessage(_parentWnd, _title, _message, _type);
			}
		}
		else if (_parentDlg != null) {
			if (_options != null) {
				return(showMessage(_parentDlg, _title, _message, _options, _focus));
			}
			else {
				showMessage(_parentDlg, _title, _message, _type);
			}
		}
		else {
			if (_options != null) {
				return(showMessage(_title, _message, _options, _focus));
			}
			else {
				showMessage(_title, _message, _type);
			}
		}
		// Reached only for the type-only instances, so a caller cannot tell a plain message dialog
		// apart from a button dialog closed without a button.
		return(CLOSED_OPTION);
	}

	//======================================================================
	/**
	 * Displays a message dialog with the specified title at the center
	 * of the screen.
	 * See <code>JOptionPane</code>.
	 * <p>
	 * @param title		the dialog title
	 * @param message	the message text
	 * @param type		the type of the dialog - WARNING, ERROR or INFO
	 * @see				WrappingJOptionPane
	 * @see				CoreOptionPane
	 */
	public static void showMessage(String title, String message, int type) {
		// The same three-way mapping appears in every overload that builds a dialog; any other
		// type value throws IllegalArgumentException before a dialog exists.
		int msgType;
		if (type == WARNING) {
			msgType = JOptionPane.WARNING_MESSAGE;
		}
		else if (type == ERROR) {
			msgType = JOptionPane.ERROR_MESSAGE;
		}
		else if (type == INFO) {
			msgType = JOptionPane.INFORMATION_MESSAGE;
		}
		else {
			throw new IllegalArgumentException("type");
		}
		// Create a Dialog based with a new JOptionPane.
		WrappingJOptionPane jpane = new WrappingJOptionPane(message, msgType, JOptionPane.DEFAULT_OPTION);
		// A null parent makes createDialog use no owner component.
		JDialog jdlg = jpane.createDialog(null, title);
		// Show the Dialog like a JOptionPane makes.
		jdlg.setResizable(false);
		// Centering comes after createDialog, so it replaces the position createDialog chose;
		// setVisible then blocks until the user closes the dialog, because
		// JOptionPane.createDialog returns a modal dialog.
		centerOnScreen(jdlg);
		jdlg.setVisible(true);
		jdlg.dispose();
	}

	//======================================================================
	/**
	 * Displays a message dialog for the specific parent Dialog with
	 * the specified title.
	 * See <code>JOptionPane</code>.
	 * <p>
	 * @param dlg		the parent Dialog
	 * @param title		the dialog title
	 * @param message	the message text
	 * @param type		the type of the dialog - WARNING, ERROR or INFO
	 * @see				WrappingJOptionPane
	 * @see				CoreOptionPane
	 */
	public static void showMessage(CoreDialog dlg, String title, String message, int type) {
		int msgType;
		if (type == WARNING) {
			msgType = JOptionPane.WARNING_MESSAGE;
		}
		else if (type == ERROR) {
			msgType = JOptionPane.ERROR_MESSAGE;
		}
		else if (type == INFO) {
			msgType = JOptionPane.INFORMATION_MESSAGE;
		}
		else {
			throw new IllegalArgumentException("type");
		}
		// Create a Dialog based with a new JOptionPane.
		WrappingJOptionPane jpane = new WrappingJOptionPane(message, msgType, JOptionPane.DEFAULT_OPTION);
		// The CoreDialog is passed as the parent component, so it owns the new dialog.
		JDialog jdlg = jpane.createDialog(dlg, title);
		// Show the Dialog like a JOptionPane makes.
		jdlg.setResizable(false);
		centerOnScreen(jdlg);
		jdlg.setVisible(true);
		jdlg.dispose();
	}

	//======================================================================
	/**
	 * Displays a message dialog for the specific parent Window
	 * with the specified title.
	 * See <code>JOptionPane</code>.
	 * <p>
	 * @param wnd		the parent Window
	 * @param title		the dialog title
	 * @param message	the message text
	 * @param type		the type of the dialog - WARNING, ERROR or INFO
	 * @see				WrappingJOptionPane
	 * @see				CoreOptionPane
	 */
	public static void showMessage(CoreWnd wnd, String title, String message, int type) {
		int msgType;
		if (type == WARNING) {
			msgType = JOptionPane.WARNING_MESSAGE;
		}
		else if (type == ERROR) {
			msgType = JOptionPane.ERROR_MESSAGE;
		}
		else if (type == INFO) {
			msgType = JOptionPane.INFORMATION_MESSAGE;
		}
		else {
			throw new IllegalArgumentException("type");
		}
		// Create a Dialog based with a new JOptionPane.
		WrappingJOptionPane jpane = new WrappingJOptionPane(message, msgType, JOptionPane.DEFAULT_OPTION);
		// The window's content pane, not the window, is the parent; createDialog finds the owning
		// frame from it.
		JDialog jdlg = jpane.createDialog(wnd.getContentPane(), title);
		// Show the Dialog like a JOptionPane makes.
		jdlg.setResizable(false);
		centerOnScreen(jdlg);
		jdlg.setVisible(true);
		jdlg.dispose();
	}

	//======================================================================
	/**
	 * Display a custom message dialog at the center of the screen with the
	 * specified title, message, buttons and focused button.  These buttons
	 * are keyed with indexes 0,1 .. 'n' from the passed string array.
	 * See <code>JOptionPane</code>.
	 * <p>
	 * @param title
	 * @param message
	 * @param options
	 * @param focus
	 * @return			the index of the clicked button, or CLOSED_OPTION when closed
	 * @see				WrappingJOptionPane
	 * @see				CoreOptionPane
	 */
	public static int showMessage(String title, String message, String[] options, String focus) {
		// The cast to Component picks the private overload rather than the CoreDialog or CoreWnd
		// ones, which would also accept a null argument.
		return(showMessage((Component)null, title, message, options, focus));
	}

	//======================================================================
	/**
	 * Same as showMessage(String, String, String[], String) with the
	 * centering on the specified parent frame.<p>
	 * @param dlg
	 * @param title
	 * @param message
	 * @param options
	 * @param focus
	 * @see #showMessage(String,String,String[],String)
	 */
	public static int showMessage(CoreDialog dlg, String title, String message, String[] options, String focus) {
		// The cast avoids calling this same method again and routes to the private Component
		// overload.
		return(showMessage((Component)dlg, title, message, options, focus));
	}

	//======================================================================
	/**
	 * Same as showMessage(String, String, String[], String) with the
	 * centering over the content pane of the specified parent window.<p>
	 * @param wnd
	 * @param title
	 * @param message
	 * @param options
	 * @param focus
	 * @see #showMessage(String,String,String[],String)
	 */
	public static int showMessage(CoreWnd wnd, String title, String message, String[] options, String focus) {
		// As with the type-only CoreWnd overload, the content pane serves as the parent component.
		return(showMessage(wnd.getContentPane(), title, message, options, focus));
	}

	//======================================================================
	/**
	 * The same as showMessage(String, String, String[], String) with message
	 * type specification. See <code>JOptionPane</code> and new options.<p>
	 * @param title
	 * @param message
	 * @param options
	 * @param focus
	 * @param type	The type of the dialog - WARNING, ERROR or INFO
	 * @return int  the clicked option
	 * @see #showMessage(String,String,String[],String)
	 */
	public static int showMessage(String title, String message, String[] options, String focus, int type) {
		// The Component cast is needed because a plain null would fit several overloads of this
		// shape.
		return(showMessage((Component)null, title, message, options, focus, type));
	}

	//======================================================================
	/**
	 * The same as showMessage(CoreDialog, String, String[], String) with the
	 * message type specification. See <code>JOptionPane</code> and new options.<p>
	 * @param dlg
	 * @param title
	 * @param message
	 * @param options
	 * @param focus
	 * @param type	The type of the dialog - WARNING, ERROR or INFO
	 * @return int  the clicked option
	 * @see #showMessage(String,String,String[],String)
	 */
	public static int showMessage(CoreDialog dlg, String title, String message, String[] options, String focus, int type) {
		// Casting the dialog to Component routes to the private overload, which does the type
		// mapping and the showing.
		return(showMessage((Component)dlg, title, message, options, focus, type));
	}

	//======================================================================
	/**
	 * The same as showMessage(CoreWnd, String, String[], String) with the
	 * message type specification. See <code>JOptionPane</code> and new options.<p>
	 * @param wnd
	 * @param title
	 * @param message
	 * @param options
	 * @param focus
	 * @param type	The type of the dialog - WARNING, ERROR or INFO
	 * @return int  the clicked option
	 * @see #showMessage(String,String,String[],String)
	 */
	public static int showMessage(CoreWnd wnd, String title, String message, String[] options, String focus, int type) {
		// Same routing as the other CoreWnd overloads, with the content pane as the parent.
		return(showMessage(wnd.getContentPane(), title, message, options, focus, type));
	}

	//======================================================================
	private final static int showMessage(Component cmp, String title, String message, String[] options, String focus) {
		// Overloads without a type argument all land here and get WARNING.
		return(showMessage(cmp, title, message, options, focus, WARNING));
	}

	//======================================================================
	private final static int showMessage(Component cmp, String title, String message, String[] options, String focus, int type) {
		// Invalid types throw before the dialog is built, so nothing is shown and no index is
		// returned.
		int msgType;
		if (type == WARNING) {
			msgType = JOptionPane.WARNING_MESSAGE;
		}
		else if (type == ERROR) {
			msgType = JOptionPane.ERROR_MESSAGE;
		}
		else if (type == INFO) {
			msgType = JOptionPane.INFORMATION_MESSAGE;
		}
		else {
			throw new IllegalArgumentException("type");
		}
		// Create a Dialog based with a new JOptionPane.
		WrappingJOptionPane jpane = new WrappingJOptionPane(message, msgType, JOptionPane.DEFAULT_OPTION, null, options, focus);
		// The parent is null, a CoreDialog or a content pane, depending on which public overload
		// was called.
		JDialog jdlg = jpane.createDialog(cmp, title);
		// Show the Dialog like a JOptionPane makes.
		jdlg.setResizable(false);
		centerOnScreen(jdlg);
		jdlg.setVisible(true);
		jdlg.dispose();
		// Return the clicking parameters.
		Object retval = jpane.getValue();
		// A null value means the dialog was closed without a button; JOptionPane's dialog sets the
		// value to null when its window is closed.
		if (retval == null) {
			return(CLOSED_OPTION);
		}
		// The returned value is the option String itself, so its index is found by equals; with
		// options {"Yes","No"} and "No" clicked, the loop returns 1, and with duplicate labels the
		// first match wins.
		int n = options.length;
		for (int i = 0; i < n; i++) {
			if (options[i].equals(retval)) {
				return(i);
			}
		}
		// A value that matches no option, which cannot come from a click on one of these buttons,
		// is also reported as CLOSED_OPTION.
		return(CLOSED_OPTION);
	}

	//======================================================================
	private final String checkOptions(String[] options, String focus) throws IllegalArgumentException {
		// Returns focus unchanged when it equals some entry, which lets constructors assign the
		// result in one step; an empty array or a focus that matches nothing throws
		// IllegalArgumentException("focus"), and null entries never match.
		int n = options.length;
		for (int i = 0; i < n; i++) {
			if (focus.equals(options[i])) {
				return(focus);
			}
		}
		throw new IllegalArgumentException("focus");
	}

	//======================================================================
	private final static void centerOnScreen(JDialog jdlg) {
		// The dialog's current top-left corner, set by createDialog relative to its parent, only
		// selects the screen; the parent does not affect where on that screen the dialog lands.
		Rectangle r = jdlg.getBounds();
		Point p     = new Point(r.x, r.y);
		ScreenInfo si = SysUtils.getScreenContaining(p);
		// Centers inside the usable bounds of that screen: for bounds at x 0 with width 1920 and a
		// dialog 400 wide, x becomes 0 + (1920 - 400) / 2 = 760; the y coordinate is worked out
		// the same way from the height.
		p.x = (int)(si.rUsableBnds.x + (double)(si.rUsableBnds.width - r.width) / 2);
		p.y = (int)(si.rUsableBnds.y + (double)(si.rUsableBnds.height - r.height) / 2);
		jdlg.setLocation(p);
	}

	//======================================================================
	/**
	 * Constructor for all wrapping message without parent component.<p>
	 *
	 * @param title		dialog title
	 * @param message	message string
	 * @param type		type of dialog message - WARNING, ERROR or INFO
	 * @exception IllegalArgumentException	if title or message is null or type is invalid
	 */
	public CoreOptionPane(String title, String message, int type) {
		// Checks run in this order, so when several arguments are bad the exception message names
		// the first one that fails.
		if (title == null) {
			throw new IllegalArgumentException("title");
		}
		if (message == null) {
			throw new IllegalArgumentException("message");
		}
		// Type is checked here so that showMessage() can pass _type on without hitting the
		// IllegalArgumentException in the static overloads.
		if ((type != WARNING) && (type != ERROR) && (type != INFO)) {
			throw new IllegalArgumentException("type");
		}
		_title   = title;
		_message = message;
		_type	= type;
	}

	//======================================================================
	/**
	 * Constructor for all wrapping message with a parent window.<p>
	 *
	 * @param title		dialog title
	 * @param message	message string
	 * @param type		type of dialog message - WARNING, ERROR or INFO
	 * @param wnd		parent coreWnd object
	 * @exception IllegalArgumentException	if title or message or parentWnd is null or type is invalid
	 */
	public CoreOptionPane(String title, String message, int type, CoreWnd wnd) {
		// The null window check throws IllegalArgumentException("parentWnd") before the type
		// check, so a null window with a bad type is reported as the window.
		if (title == null) {
			throw new IllegalArgumentException("title");
		}
		if (message == null) {
			throw new IllegalArgumentException("message");
		}
		if (wnd == null) {
			throw new IllegalArgumentException("parentWnd");
		}
		if ((type != WARNING) && (type != ERROR) && (type != INFO)) {
			throw new IllegalArgumentException("type");
		}
		_title	= title;
		_message  = message;
		_type	 = type;
		_parentWnd = wnd;
	}

	//======================================================================
	/**
	* Constructor for all wrapping message with a parent dialog.<p>
	*
	* @param title		dialog title
	* @param message	message string
	* @param type		type of dialog message - WARNING, ERROR or INFO
	* @param dialog		parent coreDialog object
	* @exception IllegalArgumentException	if title or message or parentDig is null or type is invalid
	*/
	public CoreOptionPane(String title, String message, int type, CoreDialog dialog) {
		// Mirrors the window constructor; a null dialog is reported with the message "parentDig".
		if (title == null) {
			throw new IllegalArgumentException("title");
		}
		if (message == null) {
			throw new IllegalArgumentException("message");
		}
		if (dialog == null) {
			throw new IllegalArgumentException("parentDig");
		}
		if ((type != WARNING) && (type != ERROR) && (type != INFO)) {
			throw new IllegalArgumentException("type");
		}
		_title	= title;
		_message  = message;
		_type	 = type;
		_parentDlg= dialog;
	}

	//======================================================================
	/**
	 * Constructor for all wrapping message with a custom button
	 * set and without a parent component.
	 * <p>
	 * @param title
	 * @param message
	 * @param options
	 * @param focus
	 */
	public CoreOptionPane(String title, String message, String[] options, String focus) {
		// No type is taken here, so the dialog shown for this instance uses the WARNING type.
		if (title == null) {
			throw new IllegalArgumentException("title");
		}
		if (message == null) {
			throw new IllegalArgumentException("message");
		}
		if (options == null) {
			throw new IllegalArgumentException("options");
		}
		if (focus == null) {
			throw new IllegalArgumentException("focus");
		}
		_title		= title;
		_message	= message;
		_options	= options;
		// checkOptions runs last, after the null checks, so options and focus are known not to be
		// null when it reads them.
		_focus		= checkOptions(options, focus);
	}

	//======================================================================
	/**
	 * Constructor for all wrapping message with a custom button
	 * set and a parent window.
	 * <p>
	 * @param title
	 * @param message
	 * @param wnd
	 * @param options
	 * @param focus
	 */
	public CoreOptionPane(String title, String message, CoreWnd wnd, String[] options, String focus) {
		// The window is checked before options and focus, so a null window is reported first.
		if (title == null) {
			throw new IllegalArgumentException("title");
		}
		if (message == null) {
			throw new IllegalArgumentException("message");
		}
		if (wnd == null) {
			throw new IllegalArgumentException("parentWnd");
		}
		if (options == null) {
			throw new IllegalArgumentException("options");
		}
		if (focus == null) {
			throw new IllegalArgumentException("focus");
		}
		_title		= title;
		_message	= message;
		_parentWnd	= wnd;
		_options	= options;
		_focus		= checkOptions(options, focus);
	}

	//======================================================================
	/**
	 * Constructor for all wrapping message with a custom button
	 * set and a parent dialog.
	 * <p>
	 * @param title
	 * @param message
	 * @param dialog
	 * @param options
	 * @param focus
	 */
	public CoreOptionPane(String title, String message, CoreDialog dialog, String[] options, String focus) {
		// Unlike the window variant, options and focus are checked before the parent dialog, so
		// the order of the error messages differs between the two.
		if (title == null) {
			throw new IllegalArgumentException("title");
		}
		if (message == null) {
			throw new IllegalArgumentException("message");
		}
		if (options == null) {
			throw new IllegalArgumentException("options");
		}
		if (focus == null) {
			throw new IllegalArgumentException("focus");
		}
		if (dialog == null) {
			throw new IllegalArgumentException("parentDig");
		}
		_title		= title;
		_message	= message;
		_parentDlg	= dialog;
		_options	= options;
		// _parentDlg is set and _parentWnd stays null, so showMessage() takes its CoreDialog
		// branch.
		_focus		= checkOptions(options, focus);
	}

}
