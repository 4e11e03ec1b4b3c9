/*
 * Base message passed between modules. Each event records the module that owns it, and reply()
 * links the reply back to this event through _originatingEvt, so successive replies form a chain
 * that runs back to the first request. reply() posts through _core, either straight to the owner
 * module or into the general event pool, depending on the flag fixed at construction.
 * getAllEvtsInChain(), getOriginatingModule() and amIInModuleChain() all walk that chain with
 * ModuleEvtChainEnumerator. The owner module and the optional sorting key are transient, so after
 * serialization both come back null while the chain link is kept.
 */
package core.event;

import core.base.BaseEvt;
import core.base.Module;
import core.base.ModuleEvtChainEnumerator;
import core.base.ModuleEvtSpecifEnumerator;

import java.io.Serializable;
import java.util.Enumeration;

/** A container for messages passed between Core modules. This is the base
 * class for inter-module communication on the Core ecosystem.
 */
public class ModuleEvt extends BaseEvt implements Serializable
{
	/**
	 * Delegates to the inherited clone; if the class chain refuses cloning, the caller gets null
	 * instead of an exception, so callers must check for null.
	 */
	public Object clone()
	{try {
		return super.clone();
	} catch (CloneNotSupportedException e) {
		return null;
	} // ModuleEvt::clone...
	}; /* ModuleEvt::clone... */

	/** Owning module of event* */
	protected transient Module _ownerModule;

	/** Originating event? */
	private ModuleEvt _originatingEvt;

	/** Flag set if replies should go directly back to module that posted the event or just head
	 * off to the evtPool...
	 */
	private boolean _replyInPrivate = false;

	// Posts the reply straight to the module that owns this event
	private final void privateReply(ModuleEvt evt)
	{
		try {
			// Any failure while posting is printed and swallowed, so the replying module never
			// learns that delivery failed.
			_core.postModuleEvtToModule(getOwnerModule(), evt);
		}
		catch (Exception e) {
			e.printStackTrace();
		} // ModuleEvt::privateReply... this code should never end up here...
	};

	/** Reply method. This will not change the originating module, but will post the
	 * event to that module in reply to the original message request. The originating
	 * module should then pull and decide what to do with the reply.
	 */
	public void reply(ModuleEvt evt)
	{
		// set the _originatingEvt -- this allows for a reply to a reply...
		evt.setOriginatingEvt(this);
		// Determine if we should dispatch privately or not...
		if (_replyInPrivate)
		{ // yes, private reply...
// Private replies go to this event's owner module, which is the module that posted the request,
// not the module that is replying.
privateReply(evt);
		} /* yes, private... */
		else
		{ // post to pool...
			try {
				// Pool delivery also swallows and prints failures, exactly as privateReply does.
				_core.postModuleEvt(evt);
			} catch (Exception e) { // ModuleEvt::reply... shouldn't happen...
				e.printStackTrace();
			} /* ModuleEvt::reply... post to evt pool */
};// else...
}; /* ModuleEvt::reply... */

	/** Return an enumerator that can be used to go up the chain of events
	 * and retrieve all of the originating events that may have eventually
	 * lead up to this event.
	 */
	public Enumeration getAllEvtsInChain()
	{return new ModuleEvtChainEnumerator(this); };

	/** Return a enumerator that only picks up connections which were
	 * responded to by the module which was passed. Note with sequential
	 * events, this method will return all elements back up the chain that 
	 * were addressed to the module requested...
	 */
	public Enumeration getEvtsIPosted(Module m)
	{return new ModuleEvtSpecifEnumerator(this, m); };

	/** Returns the originating module that this event chain originated from
	 * @return The owner module of the last event in the chain, or null if the chain is empty.
	 */
	public Module getOriginatingModule()
	{
		// Walks the whole chain and keeps only the last element the enumerator yields, then
		// returns that element's owner. For a chain reply-of-reply to request, the result is the
		// owner of whichever event the enumerator returns last.
		ModuleEvtChainEnumerator mecEnum;
		ModuleEvt evt = null;
		mecEnum = (ModuleEvtChainEnumerator)getAllEvtsInChain();
		while (mecEnum.hasMoreElements())
		{
			evt = (ModuleEvt)mecEnum.nextElement();
};// while() -- stepping through the events...
		// evt stays null only when the enumerator yields nothing, which is the case that returns
		// null.
		if (evt != null) return evt.getOwnerModule();
			else return null;
	}; /* ModuleEvt::getOriginatingModule... */

	/** Check to see if an event is in a particular modules event chain...
	 * @param module Module to be checked if it is in event chain...
	 * @return TRUE if the module specified is in the current chain, FALSE if not...
	 */
	public boolean amIInModuleChain(Module module)
	{
		// Stops at the first chain event whose owner matches and returns false after a full walk
		// with no match.
		ModuleEvt evt;
		ModuleEvtChainEnumerator mecEnum;
		mecEnum = (ModuleEvtChainEnumerator)getAllEvtsInChain();
		while (mecEnum.hasMoreElements())
		{
			evt = (ModuleEvt)mecEnum.nextElement();
// Compares by reference, so an equal but distinct Module object does not count as a match.
if (evt.getOwnerModule() == module) return true;
};// while() -- stepping through the chain
		return false;
}; /* ModuleEvt::amIInModuleChain... */

	/** Set the originating event for this particular chain */
	private final void setOriginatingEvt(ModuleEvt evt)
	{_originatingEvt = evt; };
	/** Get the originating event */
	public ModuleEvt getOriginatingEvt()
	{return _originatingEvt; };

	// Get the external module that owns this very EVENT
	public Module getOwnerModule()
	{return _ownerModule; };
	
	/** Generic event subobject that can be assigned to events to provide index
	 * level sorting of elements. This provides a generic
	 * higher level mechanism without having to specifically sub class events
	 * just to provide this very basic ability to the developer...
	 */
	private transient Object _key;
	
	/** Get the embedded key that may be included in this particular module event */
	public Object getObjectKey()
	{return _key; };
	
	/** Set the object key for this particular Module specific event */
	public void setObjectKey(Object key)
	{_key = key; };
	/******* ModuleEvt methods ********/
	/** Basic constructor -- replies go to the event pool */
	public ModuleEvt(Module evtOwner)
	{_ownerModule = evtOwner; };

	  /** Alternate constructor that also sets whether replies are posted
		* directly back to the owner module instead of the event pool.
		* @param evtOwner Owner of event...
		* @param replyInPrivate true to reply directly to the owner module
		*/
		public ModuleEvt(Module evtOwner, boolean replyInPrivate)
		{_replyInPrivate = replyInPrivate;  _ownerModule = evtOwner; };
};
