/*
 * Holds one on/off flag that callers test with on() before printing trace output. The flag starts
 * with the value given to the constructor and can be changed at any time with turnOn and turnOff.
 */
package core.util;

/**
*	Debugging and/or trace table object
*/
public class Db {

//======================================================================
//			Instance Variables
//======================================================================
  private boolean _on;


//======================================================================
//			Instance Methods
//======================================================================
  public void turnOn() {_on = true;}
  public void turnOff() {_on = false;}
  public boolean on() {return _on;}

//======================================================================
//			Instance Methods (final and/or private)
//======================================================================
  private final void initFields() {
    // Gives the flag a default before the constructor overwrites it with its argument.
    _on = false;
  }
//======================================================================
//			Constructors
//======================================================================
 /**
 *	Constructor.
 *	@param on true or false
 */
  public Db(boolean on) { 
    initFields();
    // The argument wins over the default set by initFields.
    _on = on;
  }


}
