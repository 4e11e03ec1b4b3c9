/*
 * Sent when a data structure instance is unlocked.
 */
package core.event;

import core.base.CoreDSHandle;

/** Sent when a data structure instance is unlocked. */
public class DataStructUnlockedEvt extends DataStructEvt
{
	/** Constructor that carries what the event is about */
	public DataStructUnlockedEvt(String dsType, CoreDSHandle dsHandle)
	{super(dsType, dsHandle); };
};
