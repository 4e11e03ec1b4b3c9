/*
 * Sent when a Core window is closed.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is closed. */
public class WndClosedEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndClosedEvt(CoreWnd w)
	{super(w); };
};
