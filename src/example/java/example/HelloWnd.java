/*
 * The example module's window type; it shows the application menus that modules add.
 */
package example;

import core.base.Core;
import core.base.CoreWnd;

public class HelloWnd extends CoreWnd {
  public static String getStaticWndType() { return "HelloWnd"; }

  /** The window has no views. */
  public static void registerViewTypes(Core core) {}

  public String getContainerType() { return getStaticWndType(); }

  public HelloWnd(Core core) {
    super(core);
    setTitle("Hello");
  }
}
