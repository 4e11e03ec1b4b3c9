/*
 * Sent when a Core window is shown.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is shown. */
public class WndShownEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndShownEvt(CoreWnd w)
	{super(w); };
};
