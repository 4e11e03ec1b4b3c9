/* Test helper: a multiple-instance handler that refuses to let a second instance run. */
package core.testmods;

import core.util.MultipleAppInstanceHandler;

public class Refuser implements MultipleAppInstanceHandler {
  public boolean checkIfMultipleInstancesShouldBeAllowed() { return false; }
}
