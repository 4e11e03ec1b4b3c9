/*
 * Sent when a Core window is deactivated.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is deactivated. */
public class WndDeactivatedEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndDeactivatedEvt(CoreWnd w)
	{super(w); };
};
