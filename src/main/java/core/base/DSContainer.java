/*
 * Keeps the handles for one data-store type, each wrapping an instance either built from a class
 * name by reflection or supplied by the caller. lockDS first confirms by identity that the handle
 * belongs to this container and only then passes the lock request on. unlockDS hands the release
 * straight to the handle.
 */
package core.base;

import core.exception.DSLockFailedXcp;
import core.exception.InvalidDSHandleXcp;
import core.exception.InvalidDSLockModeXcp;
import core.exception.InvalidDSOwnerXcp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DSContainer {
  private String _dsType;
  private String _className;
  private Vector _dsHandles;
  private Hashtable _dsEvts;

  protected Enumeration getDSHandles() { return _dsHandles.elements(); }

  protected String getDSType() { return _dsType; }

  protected String getClassName() { return _className; }

  //Creates a Instance of the existing class specified by the className
  protected CoreDSHandle createDSHandle()
                              throws ClassNotFoundException,
                                     IllegalAccessException,
                                     InstantiationException {
    //Instantiate the DS
    //Create our new dsInfo.

    Object dsInstance = Class.forName(_className).newInstance();

    // A handle is built and listed only after the reflective instantiation above succeeds. Its
    // exceptions propagate with nothing added.
    CoreDSHandle newDSHandle = new CoreDSHandle(getDSType(), dsInstance);

    _dsHandles.addElement(newDSHandle);

    return newDSHandle;
  }

  protected CoreDSHandle addDSInstance(Object dsInstance) {
    CoreDSHandle newDSHandle = new CoreDSHandle(getDSType(), dsInstance);
    _dsHandles.addElement(newDSHandle);
    return newDSHandle;
  }

  protected void destroyDSHandle(CoreDSHandle dsHandle) {
    // removeElement drops the first equal entry and does nothing when the handle is absent.
    _dsHandles.removeElement(dsHandle);
  }

  protected Object lockDS(CoreDSHandle dsHandle,
                          Module module,
                          int lockMode,
                          int lockOptions)
                   throws DSLockFailedXcp,
                          InvalidDSHandleXcp,
                          InvalidDSLockModeXcp {
    int numDSHandles = _dsHandles.size();
    int index;

    // Empty-bodied scan: index stops at the first entry identical to dsHandle, or at numDSHandles
    // when none matches.
    for (index=0;
         index < numDSHandles &&
           ((CoreDSHandle) _dsHandles.elementAt(index) != dsHandle);
         index++)
      ;

    if (index == numDSHandles) {
      throw new InvalidDSHandleXcp();
    } else {
      return dsHandle.getLock(module, lockMode, lockOptions);
    }
  }

  protected void unlockDS(CoreDSHandle dsHandle, Module module)
                   throws InvalidDSOwnerXcp {
    // No membership check here, unlike lockDS.
    dsHandle.removeLock(module);
  }

  protected Hashtable getDSEvtsHashtable() { return _dsEvts; }

  private final void initFields() {
    _dsType = null;
    _className = null;
    _dsHandles = new Vector();
    _dsEvts = new Hashtable(5);
  }

  public DSContainer(String dsType, String className) {
    initFields();
    _dsType = dsType;
    _className = className;
  }
}
