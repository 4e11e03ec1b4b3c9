/*
 * Sent when a module unlocks a data structure instance that it changed; CoreImp.unlockDS fills in the type and handle.
 */
package core.event;

/** Sent when a module unlocks a data structure instance that it changed; CoreImp.unlockDS fills in the type and handle. */
public class DataStructModifiedEvt extends DataStructEvt
{
	/** Default constructor; unlockDS sets the type and handle */
	public DataStructModifiedEvt()
	{ };
};
