/*
 * Sent when a view of a Core window is destroyed.
 */
package core.event;

import core.base.CoreView;
import core.base.CoreWnd;

/** Sent when a view of a Core window is destroyed. */
public class ViewDestroyedEvt extends ViewEvt
{
	/** Constructor that carries what the event is about */
	public ViewDestroyedEvt(String vType, CoreView v, CoreWnd w)
	{super(vType, v, w); };
};
