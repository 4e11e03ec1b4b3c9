/*
 * Sent when a Core window is activated.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is activated. */
public class WndActivatedEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndActivatedEvt(CoreWnd w)
	{super(w); };
};
