/*
 * Sent when a view of a Core window is deactivated.
 */
package core.event;

import core.base.CoreView;
import core.base.CoreWnd;

/** Sent when a view of a Core window is deactivated. */
public class ViewDeactivatedEvt extends ViewEvt
{
	/** Constructor that carries what the event is about */
	public ViewDeactivatedEvt(String vType, CoreView v, CoreWnd w)
	{super(vType, v, w); };
};
