/*
 * Sent when a Core popup is opening.
 */
package core.event;

import core.base.CorePopup;

/** Sent when a Core popup is opening. */
public class PopupOpeningEvt extends PopupEvt
{
	/** Constructor that carries what the event is about */
	public PopupOpeningEvt(CorePopup p)
	{super(p); };
};
