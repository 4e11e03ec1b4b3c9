/*
 * Sent when a Core window is hidden.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is hidden. */
public class WndHiddenEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndHiddenEvt(CoreWnd w)
	{super(w); };
};
