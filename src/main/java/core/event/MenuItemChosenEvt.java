/*
 * Sent when a menu item is chosen.
 */
package core.event;

import core.base.CoreMenuContainer;

/** Sent when a menu item is chosen. */
public class MenuItemChosenEvt extends MenuItemEvt
{
	/** Constructor that carries what the event is about */
	public MenuItemChosenEvt(String menuspec, CoreMenuContainer mnc)
	{super(menuspec, mnc); };
};
