/*
 * Records one menu by spec, MenuParams and type code (WINDOW, APPLICATION or POPUP), along with
 * the modules that asked for it. The constructor registers the first module, later ones are added
 * or removed, and getModule returns the earliest one still listed.
 */
package core.base;

import java.util.Enumeration;
import java.util.Vector;

public class MenuInfo
{
	public static int WINDOW = 0;
	public static int APPLICATION = 1;
	public static int POPUP = 2;

	protected void addModule(Module module)
	{
		// Duplicates are not checked, so a module added twice is listed twice, and removeModule
		// drops only the first occurrence.
		_modules.addElement(module);
	}
	protected void removeModule(Module module)
	{
		_modules.removeElement(module);
	}
	protected Module getModule()
	{
		// Once every module has been removed, this throws ArrayIndexOutOfBoundsException.
		return((Module)_modules.elementAt(0));
	}
	protected Enumeration getModules()
	{
		return(_modules.elements());
	}
	/**
	* @return the _menuSpec
	*/
	protected String getMenuSpec()
	{
		return(_menuSpec);
	}
	/**
	* @return the _menuParams
	*/
	protected MenuParams getMenuParams()
	{
		return(_menuParams);
	}
	private final void init()
	{
		_modules = new Vector<Module>(1);

	}

	public MenuInfo(Module module, String menuSpec, MenuParams menuParams, int menuType)
	{
		init();

		_menuSpec = menuSpec;
		_menuParams = menuParams;
		_menuType = menuType;
		addModule(module);
	}
	/**
	 * The menu's type: WINDOW, APPLICATION or POPUP.
	 */
	protected int _menuType;

	/** Vector of modules that wish to create this menu */
	private Vector _modules;
	/** The menu's spec */
	private String _menuSpec;
	/** The menu to be added */
	private MenuParams _menuParams;
}
