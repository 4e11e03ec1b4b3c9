/*
 * Sent when a menu item is deselected.
 */
package core.event;

import core.base.CoreMenuContainer;

/** Sent when a menu item is deselected. */
public class MenuItemDeselectedEvt extends MenuItemEvt
{
	/** Constructor that carries what the event is about */
	public MenuItemDeselectedEvt(String menuspec, CoreMenuContainer mnc)
	{super(menuspec, mnc); };
};
