/*
 * Data structure event: carries the registered type name of the data structure and the handle of
 * the instance. CoreImp reads the type to find the handler table, and overwrites both fields of a
 * modification event that a module hands to unlockDS.
 */
package core.event;

import core.base.CoreDSHandle;

/** Base class of the events that are sent about a Core data structure. */
public class DataStructEvt extends CoreEvt
{
	/** The registered type name of the data structure */
	public String _dsType;

	/** The handle of the data structure instance */
	public CoreDSHandle _dsHandle;

	/** Resets both fields to null. */
	private void init()
	{_dsType = null;
		_dsHandle = null; };
	/** Default constructor */
	public DataStructEvt()
	{init(); };
	/** Constructor that carries the type name and the handle */
	public DataStructEvt(String dsType, CoreDSHandle dsHandle)
	{init();
_dsType = dsType;
_dsHandle = dsHandle; }
};
