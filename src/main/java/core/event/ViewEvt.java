/*
 * View event: carries the view type name, the view and the window that holds it. All three start
 * as null through init(), and the three-argument constructor assigns them after init() has run.
 */
package core.event;

import core.base.CoreView;
import core.base.CoreWnd;

/** Base class of the events that are sent about a view of a Core window. */
public class ViewEvt extends CoreEvt
{
	/** The registered type name of the view */
	public String viewType;

	/** The view this event is about */
	public CoreView view;

	/** The window that holds the view */
	public CoreWnd wnd;

	/** Resets all fields to null. */
	private void init()
	{viewType = null;
		view = null;
		wnd = null; };
	/** Default constructor */
	public ViewEvt()
	{init(); };
	/** Constructor that carries the view type, the view and its window */
	public ViewEvt(String vType, CoreView v, CoreWnd w)
	{init();
viewType = vType;
view = v;
wnd = w; }
};
