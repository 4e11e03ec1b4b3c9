/*
 * Module event that the Core posts once, after every module has passed all of its init phases.
 * It has no owner module, so replies to it go to the event pool.
 */
package core.event;

/** Tells the modules that the Core has finished initialization. */
public class CoreInitCompletedEvt extends ModuleEvt
{
	/** Default constructor */
	public CoreInitCompletedEvt()
	{super(null); };
};
