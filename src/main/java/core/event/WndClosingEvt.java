/*
 * Sent when a Core window is closing.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is closing. */
public class WndClosingEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndClosingEvt(CoreWnd w)
	{super(w); };
};
