/*
 * Gives each event a lazily created key/value store for temporary data, and gives every event
 * class one shared Core reference, set through setCore. The table is transient, so Java
 * serialization skips it. It stays null until the first putTrans, and the read methods treat that
 * null as empty.
 */
package core.base;

import java.util.Enumeration;
import java.util.Hashtable;

public class BaseEvt {
	
	protected static Core _core;
	
	private static final int DEFAULT_TRANS_DATA_HASHTABLE_SIZE = 3;
	/**
	 * Hashtable rejects null keys and values, which is why putTrans checks both and every method
	 * checks the key before touching the table.
	 */
	private transient Hashtable _transData;
		// a space to temporarily store data related to an event.

	public BaseEvt() {
	}
	
		/**
		 * Get a transient data element if one has been set.
		 * @param  key - The data key (name) to get.
		 **/
	public final Object getTrans(Object key) {
		if (key == null) throw new NullPointerException("key");
		if (_transData == null)
			return null;
		return _transData.get(key);
	}
	
		/**
		 * Put a transient data element into the collection. If this is
		 * the first transient data element being added, the hashtable
		 * is created using DEFAULT_TRANS_DATA_HASHTABLE_SIZE as the initial size
		 * @param key - The data element's key
		 * @param value - The value for the data element
		 **/
	public final void putTrans(Object key, Object value) {
		if (key == null) throw new NullPointerException("key");
		if (value == null) throw new NullPointerException("value");
		if (_transData == null)
			_transData = new Hashtable(DEFAULT_TRANS_DATA_HASHTABLE_SIZE);
		_transData.put(key, value);
	}
	
		/**
		 * Remove a transient data element if one exists
		 * @param key - The key for the data element to remove
		 * @return The object which had the given key
		 **/
	public final Object removeTrans(Object key) {
		if (key == null) throw new NullPointerException("key");
		if (_transData == null)
			return null;
		return _transData.remove(key);
	}
	
		/**
		 * Removes all transient data elements
		 **/
	public final void removeAllTrans() {
		if (_transData != null)
			_transData.clear();
	}

		/**
		 * Gets an enumeration of the keys for the transient data elements
		 * @return An enumeration of the current transient data elements keys or null if no
		 * transient data elements exist.
		 **/
	public final Enumeration getTransKeys() {
		// This returns null only while no value has ever been stored; after removeAllTrans it
		// returns an empty enumeration instead, because the table is cleared but kept.
		if (_transData != null)
			return _transData.keys();
		return null;
	}
	
	/**
	 * The field is static, so one call changes the Core seen by every event instance.
	 */
	protected static void setCore(Core c) {
		_core = c;
	}
}
