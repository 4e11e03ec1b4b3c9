/*
 * Guards one shared object with a reader/writer lock held by modules: many readers or one writer
 * at a time, with the holders recorded in _moduleList. getLock waits on this handle's monitor
 * under a wait-time policy, records the holder and returns the guarded object. removeLock drops
 * one holder entry and wakes the waiting threads. When the core's EventDisp exists, each request,
 * outcome and release is logged with the object's hash code and type. The counters and list change
 * only inside synchronized methods, and the waits in getLock release the monitor so removeLock can
 * run meanwhile.
 */
package core.base;

import core.exception.DSLockFailedXcp;
import core.exception.InvalidDSHandleXcp;
import core.exception.InvalidDSLockModeXcp;
import core.exception.InvalidDSOwnerXcp;

import java.util.Vector;

public class CoreDSHandle {
	
	private  int _nReaders;
	private  int _nWriters;
	private  Object _object;

	private  String _dsType;

	/**
	 * The list is appended without a duplicate check, so a module holding two read locks appears
	 * twice and removeLock drops one entry per call.
	 */
	private  Vector _moduleList;	// the modules currently holding a lock on this data structure



		//*********************************************************************************************
		//****** Protected Methods
		//*********************************************************************************************


	protected synchronized Object getLock(Module module, int lockMode, int waitTime) throws DSLockFailedXcp, InvalidDSHandleXcp, InvalidDSLockModeXcp {


		// lockMode 0 is READ, 1 is WRITE.
		// waitTime == 0 means wait indefinitely, waitTime < 0 means do not wait,
		// waitTime > 0 means wait at most that many milliseconds

		String lockType = null;



		String strModuleName = null, requestorInfo = null;
		// The label is the object's hash code followed by the type in parentheses; a hash of 42
		// and type "Map" give "42 (Map)".
		String lockedInfo = (new StringBuffer(String.valueOf(_object.hashCode()))).append(" (").append(_dsType).append(')').toString();
		EventDisp ed = CoreImp.getCore().getEventDisp();
		if (ed != null) {
			if (lockMode == 0) {
				lockType = "READ lock on ";
			}
			else {
				lockType = "WRITE lock on ";
			}
			strModuleName = module.getName();

			if (waitTime == 0) {
				requestorInfo = "waiting indefinitely for";
			}
			else if (waitTime < 0) {
				requestorInfo = "requesting immediate";
			}
			else {
				requestorInfo = (new StringBuffer("waiting a maximum of ")).append(waitTime).append(" ms. for").toString();
			}
			ed.printMsg( new StringBuffer().append(strModuleName).append(' ').append(requestorInfo).append(' ').append(lockType).append(lockedInfo).toString());
			if (!readLocked() && !writeLocked()) {
				ed.printMsg("which is currently not locked");
			}
			else {
				String moduleList = formModuleList();
				ed.printMsg( new StringBuffer("which is currently locked by ").append(moduleList).toString());
				// A lock count with an empty holder list means the counters and the list disagree,
				// which is reported rather than thrown.
				if (moduleList.equals("NO MODULES")) {
					ed.printMsg("THIS IS A CORE BUG!!!");
				}
			}
		}
		long now;
		// Readers wait only while a writer exists, so readers share the lock; a writer waits until
		// there are no readers and no writers. Each loop rechecks after waking because notifyAll
		// wakes every waiter, and interruptions are swallowed so waiting continues.
		if (waitTime == 0) {	// waitTime 0 means the caller blocks until the lock is free
			if (lockMode == 0) {
				while (writeLocked()) {
					try {
						wait();
					} catch (InterruptedException ie) {}
				}
				addReader(module);
			}
			else if (lockMode == 1) {
				while (readOrWriteLocked()) {
					try {
						wait();
					} catch (InterruptedException ie) {}
				}
				addWriter(module);
			}
		}
		else if (waitTime < 0) {// waitTime < 0 means the caller wants immediate return of the lock
			// Immediate mode never waits: it fails with DSLockFailedXcp as soon as the lock is
			// unavailable, and notifies the other waiters first.
			if (lockMode == 0) {
				if (writeLocked()) {
					notifyAll();
					if (ed !=null) {
						ed.printMsg( new StringBuffer("But ").append(module.getName()).append(" failed to obtain immediate ").append(lockType).append(lockedInfo).toString());
					}
					throw new DSLockFailedXcp();
				}
				addReader(module);
			}
			else if (lockMode == 1) {
				if (readOrWriteLocked()) {
					notifyAll();
					if (ed != null) {
						ed.printMsg( new StringBuffer("But ").append(module.getName()).append(" failed to obtain immediate ").append(lockType).append(lockedInfo).toString());
					}
					throw new DSLockFailedXcp();
				}
				addWriter(module);
			}
		}
		else{
			long inTime;
			inTime = System.currentTimeMillis();
			long timeRemaining = 0;
			if (lockMode == 0) {
				while (writeLocked()) {
					now = System.currentTimeMillis();
					// Elapsed time is measured from entry. With waitTime 500 and a wake-up after
					// 320 ms, the next wait is at most 180 ms. At 500 ms or more the loop stops
					// and the check below decides.
					timeRemaining = now-inTime;
					if (timeRemaining >= waitTime) break;
					try {
						wait(waitTime-(now-inTime));
					} catch (InterruptedException ie) {}
				}
				if (writeLocked()) {
					notifyAll();
					if (ed !=null) {
						ed.printMsg( new StringBuffer("But ").append(module.getName()).append(" failed to obtain ").append(lockType).append(lockedInfo).toString());
					}
					throw new DSLockFailedXcp();
				}
				addReader(module);
			}
			else if (lockMode == 1) {
				if (ed != null) {
					ed.printMsg( new StringBuffer().append(module.getName()).append(" waiting a maximum of ").append(waitTime).append(" millisecs for WRITE lock.").toString());
				}
				while (readOrWriteLocked()) {
					now = System.currentTimeMillis();
					timeRemaining = now-inTime;
					if (timeRemaining >= waitTime) break;
					try {
						wait(waitTime-(now-inTime));
					} catch (InterruptedException ie) {}
				}
				if (readOrWriteLocked()) {
					if (ed != null) {
						ed.printMsg(new StringBuffer("But ").append(module.getName()).append(" failed to obtain ").append(lockType).append(lockedInfo).toString());
					}
					notifyAll();
					throw new DSLockFailedXcp();
				}
				addWriter(module);
			}
		}
		if (ed != null) {
			ed.printMsg( new StringBuffer().append(module.getName()).append(" obtained ").append(lockType).append(lockedInfo).toString());
		}
		// Waking every waiter after a grant lets other waiting readers recheck and join; waiting
		// writers simply wait again.
		notifyAll();
		return _object;
	}
	/**
	 * Compares by identity and matches a lock of either mode.
	 */
	protected synchronized boolean ModuleHasLock(Module module) {
		if (_moduleList.size() == 0) return false;

		int size = _moduleList.size();
		for (int i = 0; i<size; i++) {
			if (module == (Module) (_moduleList.elementAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A write lock is granted by getLock only when nothing else is held, so while writeLocked is
	 * true any listed module is the writer.
	 */
	protected synchronized boolean moduleHasWriteLock(Module module) {
		if (!writeLocked()) return false;

		if (_moduleList.size() == 0) return false;

		int size = _moduleList.size();
		for (int i = 0; i<size; i++) {
			if (module == (Module) (_moduleList.elementAt(i))) {
				return true;
			}
		}
		return false;
	}

	protected String getDSType() {
		return _dsType;
	}
	protected Object getObject() {
		return _object;
	}

	protected synchronized boolean writeLocked() {
		if (_nWriters > 0) return true;
		return false;
	}

	protected synchronized boolean readOrWriteLocked() {
		if (_nReaders > 0) return true;
		else if (_nWriters > 0) return true;
		return false;
	}

	protected synchronized boolean readLocked() {
		if (_nReaders > 0) return true;
		return false;
	}

	protected synchronized int addWriter(Module module) {
		_moduleList.addElement(module);
		_nWriters++;
		return 0;
	}

	protected synchronized int addReader(Module module) {
		_moduleList.addElement(module);
		_nReaders++;
		return 0;
	}
	/**
	 * Removes the module's first entry. Because readers and writers never coexist, the mode is
	 * taken from the current counters: if any reader exists the entry counts as a reader,
	 * otherwise as a writer. A module with no entry causes InvalidDSOwnerXcp.
	 */
	protected synchronized void removeLock(Module module) throws InvalidDSOwnerXcp {
		int size = _moduleList.size();
		String dsInfo = (new StringBuffer(String.valueOf(_object.hashCode()))).append(" (").append(_dsType).append(')').toString();
		EventDisp ed = CoreImp.getCore().getEventDisp();
		if (ed != null) {
			ed.printMsg( new StringBuffer().append(module.getName()).append(" releasing lock on ").append(dsInfo).toString());
		}
		for (int i = 0; i < size; i++) {
			if (module == (Module) _moduleList.elementAt(i)) {
				_moduleList.removeElementAt(i);
				if (readLocked()) {
					_nReaders--;
				}
				else {
					_nWriters--;
				}
				notifyAll();
				return;
			}
		}
		throw new InvalidDSOwnerXcp( new StringBuffer("Module ").append(module.getName()).append(" does not have a lock on Data Structure ").append(getDSType()).toString());

	}

	/**
	 * Joins holder names with ", ", for example "A, B". It returns "NO MODULES" for an empty list,
	 * which getLock matches exactly.
	 */
	private final String formModuleList() {
		Module moduleHolder = null;
		String moduleNames = "";

		int size = _moduleList.size();
		if (size == 0) return "NO MODULES";
		for (int i = 0; i < size; i++) {
			moduleHolder = (Module)_moduleList.elementAt(i);
			if (moduleNames.equals("")) {
				moduleNames = (new StringBuffer(moduleNames)).append(moduleHolder.getName()).toString();
			}
			else {
				moduleNames = (new StringBuffer(moduleNames)).append(", ").append(moduleHolder.getName()).toString();
			}
		}
		return moduleNames;

	}


	private final void initFields(){
		_nReaders = 0;
		_nWriters = 0;

		_object = null;

		_dsType = null;

		// the modules currently holding a lock on this data structure
		_moduleList = new Vector();
	}
	/**
	 * The handle starts unlocked with an empty holder list; dsType is used only in messages and
	 * getDSType.
	 */
	public CoreDSHandle(String dsType, Object object) {

		initFields();


		_dsType = dsType;
		_object = object;
	}

}
