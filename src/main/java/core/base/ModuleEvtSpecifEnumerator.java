/*
 * Enumerates, from a seed ModuleEvt back through its getOriginatingEvt links, only the events
 * whose getOwnerModule is the given Module, compared by reference with !=. The constructor moves
 * _current to the first match, and each nextElement returns that match and then moves on to the
 * next one, so hasMoreElements only needs to check _current for null.
 */
package core.base;

import core.event.ModuleEvt;

import java.util.Enumeration;

// It walks the chain of originating ModuleEvts and returns those
// owned by a certain module (_specificModule).
public class ModuleEvtSpecifEnumerator implements Enumeration {
	// This slot stores the module that will be used to restrict the enumeration.
	// In other words, the enumeration will consist of the ModuleEvt objects in
	// the originating chain whose owner module is _specificModule.
	private Module _specificModule;

	// This is the ModuleEvt object that will be returned by nextElement.
	private ModuleEvt _current;
	
	/**
	 * False from the start when the seed is null or when neither the seed nor any event it came
	 * from is owned by _specificModule.
	 */
	public boolean hasMoreElements() {
		return (_current != null);
	}

	public Object nextElement() {
		ModuleEvt toBeReturned;
		
		// Once the chain is used up, _current stays null, so further calls return null.
		toBeReturned = _current; // toBeReturned will be returned.
		
		if (_current != null) {
			_current = _current.getOriginatingEvt();
			// At this point, _current can be null.
		}
		
		// At this point, _current is the ModuleEvt that originated
		// the ModuleEvt we are returning, or is null (that is, if
		// toBeReturned is a level-0 ModuleEvt).
		
		while (_current != null && _current.getOwnerModule() != _specificModule) {
			// At this point, we need to change _current to the ModuleEvt
			// that originated _current:
			_current = _current.getOriginatingEvt();
			// At this point, _current could be null.
		}
		
		// At this point, _current is either a ModuleEvt whose
		// owning module is _specificModule, or is null.
		
		return toBeReturned;
	}
	
	public ModuleEvtSpecifEnumerator(ModuleEvt seedModuleEvt, Module specificModule) {
		_specificModule = specificModule;
		
		_current = seedModuleEvt;
		// The seed itself is tested first, so a seed owned by the module is the first element
		// returned.
		while (_current != null && _current.getOwnerModule() != _specificModule) {
			// At this point, we need to change _current to the ModuleEvt
			// that originated _current:
			_current = _current.getOriginatingEvt();
			// At this point, _current could be null.
		}
		
		// At this point, _current is either a ModuleEvt whose
		// owning module is _specificModule or is null.
	}
}
