/*
 * Same shape as MenuInfo, but for a single menu item: spec, MenuItemParams, an int type code and
 * the modules that asked for the item. The constructor registers the first module, and getModule
 * returns the earliest one still in the list.
 */
package core.base;

import java.util.Enumeration;
import java.util.Vector;

public class MenuItemInfo
{
	protected void addModule(Module module)
	{
		// Duplicates are not checked, so removeModule drops only the first occurrence of a module
		// that was added twice.
		_modules.addElement(module);
	}
	protected void removeModule(Module module)
	{
		_modules.removeElement(module);
	}
	protected Module getModule()
	{
		// Index 0 is the oldest remaining module; with none left this throws
		// ArrayIndexOutOfBoundsException.
		return((Module)_modules.elementAt(0));
	}
	protected Enumeration getModules()
	{
		return(_modules.elements());
	}
	/**
	* @return the _menuItemSpec
	*/
	protected String getMenuItemSpec()
	{
		return(_menuItemSpec);
	}
	/**
	* @return the _menuItemParams
	*/
	protected MenuItemParams getMenuItemParams()
	{
		return(_menuItemParams);
	}
	private final void init()
	{
		_modules = new Vector<Module>(1);
	}

	public MenuItemInfo(Module module, String menuItemSpec, MenuItemParams menuItemParams, int menuItemType)
	{
		init();

		_menuItemSpec = menuItemSpec;
		_menuItemParams = menuItemParams;
		_menuItemType = menuItemType;
		addModule(module);
	}
	/** Vector of modules that wish to create this menuItem */
	private Vector _modules;
	/** The menu item's spec */
	private String _menuItemSpec;
	/** The menuItem to be added */
	private MenuItemParams _menuItemParams;
	/** The menuItem's type */
	protected int _menuItemType;
}
