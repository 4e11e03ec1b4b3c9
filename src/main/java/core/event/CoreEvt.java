/*
 * Root of the events that the Core itself posts about windows, views, popups, menu items and data
 * structures; module-to-module messages use ModuleEvt instead. It carries nothing of its own.
 */
package core.event;

import core.base.BaseEvt;

/** Base class of all Core-generated events. */
public class CoreEvt extends BaseEvt
{
	/** Default constructor */
	public CoreEvt()
	{ };
};
