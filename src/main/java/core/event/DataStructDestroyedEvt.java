/*
 * Sent when a data structure instance is destroyed.
 */
package core.event;

import core.base.CoreDSHandle;

/** Sent when a data structure instance is destroyed. */
public class DataStructDestroyedEvt extends DataStructEvt
{
	/** Constructor that carries what the event is about */
	public DataStructDestroyedEvt(String dsType, CoreDSHandle dsHandle)
	{super(dsType, dsHandle); };
};
