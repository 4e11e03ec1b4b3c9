/*
 * Popup event: carries the popup that the event is about. The field starts as null through
 * init(), and the one-argument constructor assigns it after init() has run.
 */
package core.event;

import core.base.CorePopup;

/** Base class of the events that are sent about a Core popup. */
public class PopupEvt extends CoreEvt
{
	/** The popup this event is about */
	public CorePopup popup;

	/** Resets the popup to null. */
	private void init()
	{popup = null; };
	/** Default constructor */
	public PopupEvt()
	{init(); };
	/** Constructor that carries the popup */
	public PopupEvt(CorePopup p)
	{init();
popup = p; }
};
