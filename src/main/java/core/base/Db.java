/*
 * A mutable on/off flag whose starting state comes from the constructor.
 */
package core.base;

public class Db {
  private boolean _on;

  public void turnOn() { _on = true; }

  public void turnOff() { _on = false; }

  public boolean on() { return _on; }

  private final void initFields() {
    _on = false;
  }

  public Db(boolean on) {
    initFields();
    _on = on;
  }
}
