/*
 * Carries a slash-separated menu path, starting with the menu title (such as Edit/Cut), and the
 * container that the menu belongs to. Both public fields start as null through init(), and the
 * two-argument constructor assigns them only after init() has run.
 */
package core.event;

import core.base.CoreMenuContainer;

/** An event that is sent to request an update to the menu. It carries the
 * menu specification and the menu container the menu belongs to.
*/
public class MenuEvt extends CoreEvt
{	
	/** The menu item specification (full path and title) for the menu item to
	 * be added. Menu paths are specified as full paths in a string
	 *
	 *	Again this must include the menu title. I suggest that the menu title
	 * be placed at the beginning of the parameter as follows:
	 *
	 * MenuTitle/Submenubuttontitle1/Submenubuttontitle2... for example, to add
	 * an item to the Edit menu, you can index a menu in the topmenu object
	 * with menuspec:
	 *
	 *  Edit/Cut
	 *
	 *	The title portion of the specification (Cut above) must still be unique
	 *	if this structure is to be adequate for menu manipulation.
	 */
	public String menuSpec;

	/** Menu container to add the titled menu to */
	public CoreMenuContainer menuContainer;

	/**
	 * Resets both fields to null, so an event built with the default constructor has no spec and
	 * no container until a caller assigns them.
	 */
	private void init()
	{menuSpec = null;
		menuContainer = null;
		};
	/** Default implementation constructor */
	public MenuEvt()
	{init(); };
	/** Constructor that includes the menu specification that we are adding/querying to the menu manager */
	public MenuEvt(String menuspec, CoreMenuContainer mnc)
	{ init();
// Assigned after init() so that the null reset does not overwrite the values passed in.
menuSpec = menuspec;
menuContainer = mnc;
 }
};
