/*
 * Wraps a JPopupMenu used as a context menu bound to a component, window and view. It fills the
 * menu from the menus and items held by CoreMenuContainer and reports opening, closing and item
 * choices to _core. updateMenuContainer rebuilds the menu contents in order. show displays the
 * menu and then moves it back inside the usable bounds of the screen that contains the click
 * point.
 */
package core.base;

import core.event.MenuItemEvt;
import core.event.PopupClosingEvt;
import core.event.PopupOpeningEvt;
import core.util.ScreenInfo;
import core.util.SysUtils;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class CorePopup extends CoreMenuContainer implements PopupMenuListener
{
	protected CoreWnd _wnd;
	protected CoreView _view;
	protected String _popupMenuType;
	protected Component _component;
	protected JPopupMenu _popup;
	/**
	 * Until show has run once, setVisible(true) goes through show rather than the menu.
	 */
	protected boolean _bShownOnce;

	public String getContainerType()
	{
		return _popupMenuType;
	}

	public void postMenuItemEvt (String szItemLabel, MenuItemEvt evt)
	{
		try
		{
			_core.postPopupMenuItemEvt (this, szItemLabel, evt);
		}
		catch (Exception e)
		{
			// Failures are printed to standard output and not rethrown, so a bad handler cannot
			// break the menu.
			System.out.println ("***** XCP posting popup Menu Item Evt: ");
			System.out.println ("*****      "+e);
		}
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		_core.postPopupEvt (this, new PopupOpeningEvt (this));
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		_core.postPopupEvt (this, new PopupClosingEvt (this));
	}

	public void popupMenuCanceled(PopupMenuEvent e)
	{
	}

	public CoreWnd getComponentsWindow()
	{
		return _wnd;
	}

	public CoreView getComponentsView()
	{
		return _view;
	}

	public Component getPopupComponent()
	{
		return _component;
	}

	public void show (Component c, int x, int y)
	{
		_popup.show (c, x, y);
		_bShownOnce = true;

		// make sure context menu is in view if more than 1 screen
		Point pt = new Point (x, y);
		// Converts the point from c's coordinates to screen coordinates so it can be compared with
		// the screen bounds.
		SwingUtilities.convertPointToScreen (pt, c);
		Rectangle r = _popup.getBounds();
		r.x = pt.x;
		r.y = pt.y;
		ScreenInfo si = SysUtils.getScreenContaining (pt);
		boolean bContextMenuDisplayed = false;
		// Flips the menu past the edge it overflows, then clamps it to the screen's origin. For
		// example, with usable x from 0 to 1920, a 150-wide menu at x=1850 gives 2000 >= 1920, so
		// it moves to x=1700.
		if ((r.x + r.width) >= (si.rUsableBnds.x + si.rUsableBnds.width))
		{
			bContextMenuDisplayed = true;
			r.x = r.x - r.width;
		}
		if (r.x < si.rUsableBnds.x)
		{
			bContextMenuDisplayed = true;
			r.x = si.rUsableBnds.x;
		}
		if ((r.y + r.height) >= (si.rUsableBnds.y + si.rUsableBnds.height))
		{
			bContextMenuDisplayed = true;
			r.y = r.y - r.height;
		}
		if (r.y < si.rUsableBnds.y)
		{
			bContextMenuDisplayed = true;
			r.y = si.rUsableBnds.y;
		}
		// The menu is moved only when one of the rules fired.
		if (bContextMenuDisplayed)
			setLocation (r.x, r.y);
		
	}
	public void setVisible (boolean b)
	{
		if (b && !_bShownOnce)
			show (_component, 0, 0);
		else
			_popup.setVisible (b);
	}
	
	public boolean isShowing()
	{
		return _popup.isShowing();
	}
	
	public void setLocation (int x, int y)
	{
		_popup.setLocation (x, y);
	}

	public void setLocation (Point pt)
	{
		setLocation (pt.x, pt.y);
	}

	public JPopupMenu getPopupMenu()
	{
		return _popup;
	}

	protected void updateMenuContainer()
	{
		// Clears everything, including the placeholder, then adds menus and items in
		// getMenusOrdered order; other objects are skipped.
		_popup.removeAll();
		Enumeration e = _menuBarObjects.getMenusOrdered();
		Object o;
		while (e.hasMoreElements())
		{
			o = e.nextElement();
			if (o instanceof CoreMenu)
			{
				_popup.add (((CoreMenu)o).getMenuContainer());
			}
			else if (o instanceof CoreMenuItem)
			{
				_popup.add (((CoreMenuItem)o).getMenuComponent ());
			}
		}
	}

	private final void this_()
	{
		_bShownOnce = false;
	}
	
	public CorePopup (Core core, CoreWnd wnd, CoreView vw,
	String szPopupMenuType, Component comp)
	{
		super (core);
		this_();
		
		_wnd = wnd;
		_view = vw;
		_popupMenuType = szPopupMenuType;
		_component = comp;
		
		_popup = new JPopupMenu();
		_popup.addPopupMenuListener (this);
		_popup.add ("          ");// placeholder item
	}
}
