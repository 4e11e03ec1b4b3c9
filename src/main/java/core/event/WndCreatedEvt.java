/*
 * Sent when a Core window is created.
 */
package core.event;

import core.base.CoreWnd;

/** Sent when a Core window is created. */
public class WndCreatedEvt extends WndEvt
{
	/** Constructor that carries what the event is about */
	public WndCreatedEvt(CoreWnd w)
	{super(w); };
};
