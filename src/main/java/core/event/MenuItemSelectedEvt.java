/*
 * Sent when a menu item is selected.
 */
package core.event;

import core.base.CoreMenuContainer;

/** Sent when a menu item is selected. */
public class MenuItemSelectedEvt extends MenuItemEvt
{
	/** Constructor that carries what the event is about */
	public MenuItemSelectedEvt(String menuspec, CoreMenuContainer mnc)
	{super(menuspec, mnc); };
};
