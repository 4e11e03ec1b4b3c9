/*
 * Holds one view type's table of event types mapped to poll handlers and adds that single table to
 * the Core's list of event hierarchies; addViewInstance and deleteView have empty bodies.
 */
package core.base;

import java.util.Hashtable;
import java.util.Vector;

// Instances of this class contain information about a particular
// view type.
public class ViewTypeInfo {
	// The Core instance associated with this view type:
	private Core _core;

	// This hashtable (a primitive event hierarchy structure
	// used by the Core) holds information about the view type:
	private Hashtable _viewEvts;


	// ******************** Following is information to pass
	// ********************   to Core:

	public void addEvtHierarchies(Vector evtHierarchies) {		
		// The table itself is added, not a copy, so later puts made through getViewEvtsHashtable
		// are seen by whoever holds the list.
		evtHierarchies.addElement(_viewEvts);
	}


	protected void addViewInstance(CoreView coreView) {}
	
	protected void deleteView(CoreView coreView) {}
	
	// Returns the Hashtable that associates evt types with poll
	// handlers for this view type.
	protected Hashtable getViewEvtsHashtable() {
		return _viewEvts;
	}

	
	private final void initFields() {
		_core = null;
		_viewEvts = new Hashtable(5);
	}
	
	public ViewTypeInfo(Core core) {
		initFields();
		
		_core = core;
	}
}
