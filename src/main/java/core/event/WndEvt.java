/*
 * Window event: carries the window that the event is about. The field starts as null through
 * init(), and the one-argument constructor assigns it after init() has run.
 */
package core.event;

import core.base.CoreWnd;

/** Base class of the events that are sent about a Core window. */
public class WndEvt extends CoreEvt
{
	/** The window this event is about */
	public CoreWnd wnd;

	/** Resets the window to null. */
	private void init()
	{wnd = null; };
	/** Default constructor */
	public WndEvt()
	{init(); };
	/** Constructor that carries the window */
	public WndEvt(CoreWnd w)
	{init();
wnd = w; }
};
