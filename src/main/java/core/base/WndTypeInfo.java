/*
 * Base for the per-window-type data that the Core holds: default MenuInfo and MenuItemInfo records
 * keyed by their spec strings, and an ordered list of modules registered as enable voters.
 * Subclasses define addEvtHierarchies to contribute their event tables. The store methods
 * overwrite any earlier record with the same spec, the remove methods ignore absent specs, and
 * this class's bodies do not throw the exceptions they declare.
 */
package core.base;

import core.exception.InvalidMenuItemParamXcp;
import core.exception.InvalidMenuItemXcp;
import core.exception.InvalidMenuParamXcp;
import core.exception.InvalidMenuXcp;
import core.exception.InvalidViewTypeXcp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// One instance of this class is held by a Core instance for each
// window type in the Core instance's app.
public abstract class WndTypeInfo {
	protected String _wndType;
	protected Core _core;
	
	// Both indexed by spec string:
	protected Hashtable _dfltMenus;
	protected Hashtable _dfltMenuItems;

	/**
	 * This field is package-visible, so other core.base classes can reach it directly as well as
	 * through getRegisteredVoters.
	 */
	Vector _registeredVoters; // Vector of RegisteredVoterInfo objects.

	public String getWndType() {return _wndType;}


	// If the objects presented to Core have pointers to CoreWnd
	// instance information, then those objects should represent
	// the type of the generating object along with derived
	// object types (written higher in the array).
	public abstract void addEvtHierarchies(Vector evtHierarchies);
	
	public MenuItemInfo getMenuItemInfo(String menuItemSpec) {
		// Returns null for an unknown spec, and a null spec throws NullPointerException.
		return (MenuItemInfo)_dfltMenuItems.get(menuItemSpec);
	}
	
	public MenuInfo getMenuInfo(String menuSpec) {
		return (MenuInfo)_dfltMenus.get(menuSpec);
	}
	
	public Enumeration getMenus() {
		// The enumeration covers values only, in no fixed order.
		return _dfltMenus.elements();
	}
	
	public Enumeration getMenuItems() {
		return _dfltMenuItems.elements();
	}
	
	protected void storeMenuInfo(MenuInfo menuInfo)
							throws InvalidMenuParamXcp, InvalidMenuXcp, InvalidViewTypeXcp {
		// A null spec from menuInfo throws NullPointerException, since Hashtable rejects null
		// keys.
		_dfltMenus.put(menuInfo.getMenuSpec(), menuInfo);
	}
	
	protected void removeMenuInfo(String menuSpec) throws InvalidMenuXcp {
		_dfltMenus.remove(menuSpec);
	}
	
	protected void storeMenuItemInfo(MenuItemInfo menuItemInfo)
			throws InvalidMenuItemParamXcp, InvalidMenuItemXcp, InvalidViewTypeXcp {
		// An item with the same spec as an earlier one replaces it.
		_dfltMenuItems.put(menuItemInfo.getMenuItemSpec(), menuItemInfo);
	}
	
	protected void removeMenuItemInfo(String menuItemSpec) throws InvalidMenuItemXcp {
		_dfltMenuItems.remove(menuItemSpec);
	}

	// Registers the given Module object for the given menu items.
	// In this setup, one Module can only register IF
	// for a menu item with a given menu item spec.
	// It should also have notice that the given module
	// is{/is not} currently enabled:
	protected void addMenuItemEnableVote(Module module,
										String menuSpec,
										boolean initialVote) {
		// Add this object at the end of _registeredVoters:
		_registeredVoters.addElement(
				new RegisteredVoterInfo(module, menuSpec, initialVote));
	}
	
	protected Enumeration getRegisteredVoters() {
		return _registeredVoters.elements();
	}
	

	private final void initFields() {
		_wndType = null;
		_core = null;
		_dfltMenus = new Hashtable(1);
		_dfltMenuItems = new Hashtable(1);
		// The tables and the vector start at capacity 1 and grow on demand.
		_registeredVoters = new Vector(1);
	}
	
	public WndTypeInfo(String wndType, Core core) {
		// initFields runs first so that every table exists before the type and core are set.
		initFields();
		
		_wndType = wndType;
		_core = core;
	}
}
