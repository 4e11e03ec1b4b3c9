/*
 * Window event that also carries the window's title before the change; the new title can be read
 * from the window itself.
 */
package core.event;

import core.base.CoreWnd;

/** Window Title change object. This object propagates notification of a
 * window title change through the Core ecosystem.
 */
public class WndTitleChangedEvt extends WndEvt
{	
	/**
	 * Stays null when the default constructor is used.
	 */
	public String _oldTitle;
	
/**
 * Clears the previous title so both constructors start from the same state.
 */
private void init()
	{_oldTitle = null; 	
	}; /* WndTitleChangedEvt::init */

	// Default constructor (don't use this one)
	public WndTitleChangedEvt()
	{init(); }	/* WndTitleChangedEvt::WndTitleChangedEvt */

	// Alternate constructor -- carries the window and its previous title
	public WndTitleChangedEvt(CoreWnd w, String oldTitle)
	{super(w);
// Runs after super(w), so the window set by the parent is kept and only the title field is reset.
init();
// Assigned after init() so the reset does not erase the passed title.
_oldTitle = oldTitle; }
};// class WndTitleChangedEvt...
