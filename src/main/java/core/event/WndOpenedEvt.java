/*
 * Sent when a Core window is opened.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is opened. */
public class WndOpenedEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndOpenedEvt(CoreWnd w)
	{super(w); };
};
