/*
 * Sent when a view of a Core window is created.
 */
package core.event;

import core.base.CoreView;
import core.base.CoreWnd;

/** Sent when a view of a Core window is created. */
public class ViewCreatedEvt extends ViewEvt
{
	/** Constructor that carries what the event is about */
	public ViewCreatedEvt(String vType, CoreView v, CoreWnd w)
	{super(vType, v, w); };
};
