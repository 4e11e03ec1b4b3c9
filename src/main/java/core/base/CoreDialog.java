/*
 * Provides a Swing dialog owned by a CoreWnd's frame. It can centre itself on the screen or on
 * that CoreWnd, and its dispose runs on the event dispatch thread. centerOnCoreWnd and
 * getParentWnd read _parent, and dispose clears it. Without a parent, a newly created CoreWnd
 * supplies the owner frame and _parent stays null.
 */
package core.base;

import core.util.ScreenInfo;
import core.util.SysUtils;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CoreDialog extends JDialog
{
	protected CoreWnd _parent;

	/**
		Zentriert diesen Dialog auf dem Bildschirm, der seine aktuelle Position enth&auml;lt.
	*/

	public void centerOnScreen()
	{
		// Centres within the containing screen's bounds, offset by that screen's origin. For
		// example, a 1920x1080 screen at (1920, 0) and a 400x300 dialog give (2680, 390), and a
		// dialog larger than the screen is clamped to the screen's top-left corner.
		ScreenInfo si = SysUtils.getScreenContaining(getLocation());
		Dimension dlgSize = getSize();
		int newX = si.rBnds.x + (si.rBnds.width - dlgSize.width) / 2;
		int newY = si.rBnds.y + (si.rBnds.height - dlgSize.height) / 2;
		if(newX<si.rBnds.x) newX=si.rBnds.x;
		if(newY<si.rBnds.y) newY=si.rBnds.y;
		setLocation(newX,newY);
	}

	/**
		Zentriert diesen Dialog auf sein Parent-CoreWnd. Ohne Parent wird
		auf dem Bildschirm zentriert.
	*/

	public void centerOnCoreWnd()
	{
		if(_parent==null)
		{
			centerOnScreen();
			return;
		}
		Rectangle parentBounds = _parent.getBounds();
		Rectangle dlgBounds = this.getBounds();
		// Computes the parent's centre minus half the dialog size with a single division: parent
		// x=100, width=800 and dialog width 400 give (200+800-400)/2 = 300.
		int newX = (2*parentBounds.x + parentBounds.width - dlgBounds.width)/2;
		int newY = (2*parentBounds.y + parentBounds.height - dlgBounds.height)/2;
		if(newX<0) newX=0;
		if(newY<0) newY=0;
		setLocation(newX,newY);
	}

	/**
		Liefert den Parent dieses Dialogs. Es wird entweder ein CoreWnd oder <code>null</code>
		zur&uuml;ckgeliefert.
	*/

	public CoreWnd getParentWnd()
	{
		return _parent;
	}

	public void dispose()
	{
		// Swing components are disposed on the event dispatch thread. From any other thread the
		// call blocks until disposal has run there, and any failure is only printed.
		if(SwingUtilities.isEventDispatchThread()==true) disposeCoreDialog();
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public final void run()
					{
						disposeCoreDialog();
					}
				});
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	protected void disposeCoreDialog()
	{
		super.dispose();
		_parent = null;
		System.gc();
	}

	private void this_()
	{
		_parent = null;
	}

	/**
		Erzeugt einen neuen <code>CoreDialog</code>. Ohne Parent wird der Frame
		eines neuen <code>CoreWnd</code> als Besitzer verwendet.
		@see CoreWnd
	*/

	public CoreDialog()
	{
		super(new CoreWnd(null).getFrame());
		this_();
	}

	public CoreDialog(CoreWnd parent)
	{
		super(parent==null?new CoreWnd(null).getFrame():parent.getFrame());
		this_();
		_parent = parent;
	}

	public CoreDialog(CoreWnd parent, boolean isModal)
	{
		super(parent==null?new CoreWnd(null).getFrame():parent.getFrame(),isModal);
		this_();
		_parent = parent;
	}

	public CoreDialog(CoreWnd parent, String title)
	{
		super(parent==null?new CoreWnd(null).getFrame():parent.getFrame(),title);
		this_();
		_parent = parent;
	}

	public CoreDialog(CoreWnd parent, String title, boolean isModal)
	{
		super(parent==null?new CoreWnd(null).getFrame():parent.getFrame(),title,isModal);
		this_();
		_parent = parent;
	}

}
