/*
 * Test window type: one view area "main" holding a "text" and a "chart" view.
 */
package core.testmods;

import core.base.Core;
import core.base.CoreImp;
import core.base.CoreWnd;

/**
 * Tests create this window by the type name "ProbeWnd", which is returned by both getStaticWndType
 * and getContainerType.
 */
public class ProbeWnd extends CoreWnd {
  public static String getStaticWndType() { return "ProbeWnd"; }

  /**
   * Checked exceptions from registration are rethrown unchecked, since this method declares none.
   */
  public static void registerViewTypes(Core core) {
    try {
      ((CoreImp) core).registerViewType("ProbeWnd", "text");
      ((CoreImp) core).registerViewType("ProbeWnd", "chart");
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  public String getContainerType() { return getStaticWndType(); }

  public ProbeWnd(Core core) throws Exception {
    super(core);
    // The area "main" is added first, because both view types are then added to it by name.
    addViewArea("main");
    addViewType("main", "text");
    addViewType("main", "chart");
  }
}
