/*
 * Menu item event: carries the slash-separated spec of the menu item (such as Edit/Cut) and the
 * container the menu belongs to. Both start as null through init(), and the two-argument
 * constructor assigns them after init() has run.
 */
package core.event;

import core.base.CoreMenuContainer;

/** Base class of the events that are sent when a menu item is used. */
public class MenuItemEvt extends CoreEvt
{
	/** The full menu path and title of the item, such as Edit/Cut */
	public String menuSpec;

	/** The menu container the item belongs to */
	public CoreMenuContainer menuContainer;

	/** Resets both fields to null. */
	private void init()
	{menuSpec = null;
		menuContainer = null; };
	/** Default constructor */
	public MenuItemEvt()
	{init(); };
	/** Constructor that carries the menu item spec and its container */
	public MenuItemEvt(String menuspec, CoreMenuContainer mnc)
	{init();
menuSpec = menuspec;
menuContainer = mnc; }
};
