/*
 * Sent when a Core window is iconified.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is iconified. */
public class WndIconifiedEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndIconifiedEvt(CoreWnd w)
	{super(w); };
};
