/*
 * Pairs one CoreView with its own table of event types mapped to poll handlers, for use within a
 * single window. WndInstInfo.getViewInstInfo creates these and keeps them. The table starts empty
 * and is filled by callers through getViewEvtsHashtable, which returns the live table rather than
 * a copy.
 */
package core.base;

import java.util.Hashtable;

// Instances of this class hold references to a particular view instance
// and to the evts (for a particular wnd instance) that
// the view instance can handle. Notice that one ViewInstInfo instance
// is only instantiated for a particular window instance: if the same
// view instance exists in two different window instances, there will be
// two ViewInstInfo instances.
public class ViewInstInfo {
	private Core _core;

	// Stores the actual CoreView instance represented
	// by the ViewInstInfo instance:
	private CoreView _coreView;

	// This Hashtable is for event types (target components) that
	// are handled by this view instance:
	private Hashtable _viewEvtsHashtable;

	protected Hashtable getViewEvtsHashtable() {
		return _viewEvtsHashtable;
	}

	protected CoreView getCoreView() { return _coreView; }

	private final void initFields() {
		_core = null;
		_coreView = null;
		_viewEvtsHashtable = new Hashtable(5);
	}

	public ViewInstInfo(Core core, CoreView coreView) {
		initFields();
		
		_core = core;
		// A null view is stored as given; lookups in WndInstInfo then match it by reference.
		_coreView = coreView;
	}
}
