/*
 * Sent when a data structure instance is created.
 */
package core.event;

import core.base.CoreDSHandle;

/** Sent when a data structure instance is created. */
public class DataStructCreatedEvt extends DataStructEvt
{
	/** Constructor that carries what the event is about */
	public DataStructCreatedEvt(String dsType, CoreDSHandle dsHandle)
	{super(dsType, dsHandle); };
};
