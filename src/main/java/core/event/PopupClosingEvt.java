/*
 * Sent when a Core popup is closing.
 */
package core.event;

import core.base.CorePopup;

/** Sent when a Core popup is closing. */
public class PopupClosingEvt extends PopupEvt
{
	/** Constructor that carries what the event is about */
	public PopupClosingEvt(CorePopup p)
	{super(p); };
};
