/*
 * Sent when a view of a Core window is activated.
 */
package core.event;

import core.base.CoreView;
import core.base.CoreWnd;

/** Sent when a view of a Core window is activated. */
public class ViewActivatedEvt extends ViewEvt
{
	/** Constructor that carries what the event is about */
	public ViewActivatedEvt(String vType, CoreView v, CoreWnd w)
	{super(vType, v, w); };
};
