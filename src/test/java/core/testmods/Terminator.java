/*
 * Test main class: starts the test core and asks it to terminate, which exits this JVM.
 */
package core.testmods;

import core.util.TestCore;

public class Terminator {
  public static void main(String[] args) throws Exception {
    TestCore.get().terminate();
    System.out.println("terminate returned");
  }
}
