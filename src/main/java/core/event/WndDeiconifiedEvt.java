/*
 * Sent when a Core window is deiconified.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is deiconified. */
public class WndDeiconifiedEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndDeiconifiedEvt(CoreWnd w)
	{super(w); };
};
