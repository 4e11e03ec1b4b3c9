/*
 * Holds one window instance's poll-handler data: a window-wide event table, per-menu-spec event
 * tables created on demand, one ViewTypeInfo per view type, and one ViewInstInfo per view
 * instance. addEvtHierarchies flattens this data into the Core's list. The window table comes
 * first, then every menu-spec table, then each view type's table through ViewTypeInfo. Tables are
 * handed out live, so callers fill them in place.
 */
package core.base;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Instances of this class contain evt info specific to a particular
// window instance.
public class WndInstInfo {
	// Stores the Core instance associated with this rap
	// (window) instance:
	private Core _core;

	// Stores the Core window instance (contains
	// part of the app) associated
	// with the rap instance:
	private CoreWnd _coreWnd;

	// This hashtable associates evt types (target
	// components) with poll handler information.
	// Here, it contains current evt types and poll handlers that
	// are specific to the window instance:
	private Hashtable _wndEvtsHashtable;

	// A hashtable of strings (representing menu items specs)
	// and Hashtable associations. Those in turn are hashtables of
	// evt types (target components) and poll handler
	// information. The hashtables inside this hashtable
	// are created on demand by getMenuItemEvtsHashtable:
	private Hashtable _menuSpecsHashtable;

	// A hashtable that associates the current window instance's
	// view types (strings) with objects describing each view type:
	private Hashtable _viewTypesHashtable;

	// This is a vector that points to every view instance
	// of this particular window. Instances of ViewInstInfo get placed
	// in this Vector; getViewInstInfo ensures that a view instance
	// is referred to by only one ViewInstInfo:
	private Vector _viewInsts;



	// ******************** Following is information to pass
	// ********************   to Core:

	public void addEvtHierarchies(Vector evtHierarchies) {
		Enumeration elems;
		
		// Putting this table first places the window-wide entries ahead of the menu and view-type
		// tables in the list.
		evtHierarchies.addElement(_wndEvtsHashtable);
		
		// Within the menu group and the view-type group, order follows Hashtable enumeration and
		// is not fixed.
		elems = _menuSpecsHashtable.elements();
		
		while (elems.hasMoreElements()) {
			evtHierarchies.addElement((Hashtable)elems.nextElement());
		}
		
		elems = _viewTypesHashtable.elements();
		
		while (elems.hasMoreElements()) {
			((ViewTypeInfo)elems.nextElement()).addEvtHierarchies(evtHierarchies);
		}
	}

	protected Hashtable getWndEvtsHashtable() {
		return _wndEvtsHashtable;
	}
	
	// This method gets a Hashtable that contains the poll handlers (for
	// the message windows) for the menu item specified by the given string.
	// If the main hashtable in this object has no contents for the given
	// menuItemSpec, a Hashtable is created, stored, and returned.
	// The main hashtable in this object maps strings representing menu
	// item specifications to Hashtable instances (of event types (target
	// components) mapped to poll handler information).
	protected Hashtable getMenuItemEvtsHashtable(String menuSpec) {
		Hashtable menuItemEvtsHashtable;
		
		menuItemEvtsHashtable = (Hashtable)_menuSpecsHashtable.get(menuSpec);
		
		// Example: the first call for a spec stores a new empty table, and later calls return that
		// same object. A null spec throws NullPointerException in get.
		if (menuItemEvtsHashtable == null) {
			// Create a Hashtable, put it in _menuSpecsHashtable
			// and return it:
			menuItemEvtsHashtable = new Hashtable(5);
			_menuSpecsHashtable.put(menuSpec, menuItemEvtsHashtable);
		}
		
		return menuItemEvtsHashtable;
	}
	
	protected CoreWnd getCoreWnd() { return _coreWnd; }
	
	/**
	 * Returns 1 and leaves the existing ViewTypeInfo untouched when the type is already
	 * registered, or 0 after adding a fresh one; adding "tree" twice gives 0 and then 1.
	 */
	protected int addViewType(String viewType) {
		ViewTypeInfo viewTypeInfo;
		
		viewTypeInfo = getViewTypeInfo(viewType);
		
		if (viewTypeInfo != null) {
			// The view type exists, so abort this method:
			return 1;
		}
		
		viewTypeInfo = new ViewTypeInfo(_core);
		_viewTypesHashtable.put(viewType, viewTypeInfo);
		
		return 0;
	}
	
	protected ViewTypeInfo getViewTypeInfo(String viewType) {
		// Returns null for a view type that was never added.
		return (ViewTypeInfo)_viewTypesHashtable.get(viewType);
	}
	
	// This method takes a coreView parameter and returns the
	// ViewInstInfo instance that represents it.
	protected ViewInstInfo getViewInstInfo(CoreView coreView) {
		int noOfElements;
		int cnt1;
		ViewInstInfo viewInstInfo;
		
		noOfElements = _viewInsts.size();
		
		// A linear scan that compares views by reference (==), not equals, so its cost grows with
		// the number of views in the window.
		for (cnt1 = 0; cnt1 < noOfElements; cnt1 ++) {
			viewInstInfo = (ViewInstInfo)_viewInsts.elementAt(cnt1);
			
			if (viewInstInfo.getCoreView() == coreView) {
				// found viewInstInfo:
				return viewInstInfo;
			}
		}
		
		// Since the method got here, the view instance is not registered yet.
		// At this point, it can be made available:
		viewInstInfo = new ViewInstInfo(_core, coreView);
		_viewInsts.addElement(viewInstInfo);
		
		return viewInstInfo;
	}


	// ******************** Private Methods:

	private final void initFields() {
		_core = null;
		_coreWnd = null;
		_wndEvtsHashtable = new Hashtable(5);
		_menuSpecsHashtable = new Hashtable(5);
		_viewTypesHashtable = new Hashtable(5);
		// The vector starts with room for 5 entries and grows 5 at a time.
		_viewInsts = new Vector(5, 5);
	}
	
	public WndInstInfo(CoreWnd coreWnd, Core core) {
		initFields();
		
		_coreWnd = coreWnd;
		_core = core;
	}
}
