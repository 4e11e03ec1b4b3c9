/*
 * Provides a borderless Swing window owned by a CoreWnd's frame. It offers screen and parent
 * centering and a dispose that runs on the event dispatch thread. Without a parent, Swing's shared
 * owner frame is used and _parent stays null.
 */
package core.base;

import core.util.ScreenInfo;
import core.util.SysUtils;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class CoreJWindow extends JWindow
{
	protected CoreWnd _parent;

	/**
		Zentriert dieses Fenster auf dem Bildschirm, der seine aktuelle Position enth&auml;lt.
	*/

	public void centerOnScreen()
	{
		// Centres within the containing screen's bounds, offset by that screen's origin, and
		// clamps to the screen's top-left corner.
		ScreenInfo si = SysUtils.getScreenContaining(getLocation());
		Dimension dlgSize = getSize();
		int newX = si.rBnds.x + (si.rBnds.width - dlgSize.width) / 2;
		int newY = si.rBnds.y + (si.rBnds.height - dlgSize.height) / 2;
		if(newX<si.rBnds.x) newX=si.rBnds.x;
		if(newY<si.rBnds.y) newY=si.rBnds.y;
		setLocation(newX,newY);
	}

	/**
		Zentriert dieses Fenster auf sein Parent-CoreWnd. Ohne Parent wird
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
		// Computes the parent's centre minus half the window size: parent y=50, height=600 and
		// window height 200 give (100+600-200)/2 = 250.
		int newX = (2*parentBounds.x + parentBounds.width - dlgBounds.width)/2;
		int newY = (2*parentBounds.y + parentBounds.height - dlgBounds.height)/2;
		if(newX<0) newX=0;
		if(newY<0) newY=0;
		setLocation(newX,newY);
	}

	/**
		Liefert den Parent dieses Fensters. Es wird entweder ein CoreWnd oder <code>null</code>
		zur&uuml;ckgeliefert.
	*/

	public CoreWnd getParentWnd()
	{
		return _parent;
	}

	public void dispose()
	{
		// From any thread other than the event dispatch thread, the call blocks until disposal has
		// run there, and failures are only printed.
		if(SwingUtilities.isEventDispatchThread()==true) disposeCoreJWindow();
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public final void run()
					{
						disposeCoreJWindow();
					}
				});
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	protected void disposeCoreJWindow()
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
		Erzeugt ein neues <code>CoreJWindow</code>.
		@see CoreWnd
	*/

	public CoreJWindow()
	{
		super();
		this_();
	}

	public CoreJWindow(CoreWnd parent)
	{
		super(parent==null?null:parent.getFrame());
		this_();
		_parent = parent;
	}
}
