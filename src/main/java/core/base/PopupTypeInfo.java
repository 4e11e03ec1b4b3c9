/*
 * Keeps a popup window type's event tables on top of WndTypeInfo's menu data. There is one table
 * of event types mapped to poll handlers for each menu item spec, created lazily by
 * getMenuItemEvtsHashtable, and a popup-wide table reached through getPopupEvtsHashtable.
 * addEvtHierarchies hands the per-item tables to the Core's list.
 */
package core.base;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Holds information about a particular popup type.
public class PopupTypeInfo extends WndTypeInfo {
	// A hashtable of menu spec strings and Hashtable associations.
	// Those in turn are hashtables of event type strings
	// (target component) and pollHandlerInfo objects:
	private Hashtable _menuSpecsHashtable;

	// Stores event types (target components)
	// and the poll handlers for this popup:
	private Hashtable _popupEvtsHashtable;



	// Overrides WndTypeInfo.addEvtHierarchies:
	public void addEvtHierarchies(Vector evtHierarchies) {
		Enumeration elems;
		
		// Hashtable.elements gives no defined order, so the tables are appended in arbitrary
		// order. They are added by reference, so later changes to them show through the list.
		elems = _menuSpecsHashtable.elements();
		
		while (elems.hasMoreElements()) {
			evtHierarchies.addElement((Hashtable)elems.nextElement());
		}
	}
	
	// This method gets a Hashtable that contains the poll handlers (for
	// the message windows) for the menu item specified by the given string.
	// If the main hashtable in this object has no contents for the given
	// menuItemSpec, a Hashtable is created, stored, and returned.
	// The main hashtable in this object maps strings representing menu
	// item specifications to Hashtable instances (of event types (target
	// components) mapped to poll handler information).
	protected Hashtable getMenuItemEvtsHashtable(String menuItemSpec) {
		Hashtable menuItemEvtsHashtable;
		
		menuItemEvtsHashtable = (Hashtable)_menuSpecsHashtable.get(menuItemSpec);
		
		// Example: the first request for a spec stores and returns an empty table, and a second
		// request returns that same object, so callers fill it in place. A null spec throws
		// NullPointerException in get.
		if (menuItemEvtsHashtable == null) {
			// Create a Hashtable, put it in _menuSpecsHashtable
			// and return it:
			menuItemEvtsHashtable = new Hashtable(5);
			_menuSpecsHashtable.put(menuItemSpec, menuItemEvtsHashtable);
		}
		
		return menuItemEvtsHashtable;
	}
	
	protected Hashtable getPopupEvtsHashtable() {
		return _popupEvtsHashtable;
	}

	private final void initFields() {
		_menuSpecsHashtable = new Hashtable(5);
		_popupEvtsHashtable = new Hashtable(5);
	}

	public PopupTypeInfo(String popupType, Core core) {
		super(popupType, core);
		// initFields runs after super(...), so both tables exist by the time the constructor
		// returns.
		initFields();
	}
}
