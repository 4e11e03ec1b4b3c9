/*
 * Chooses, for a right-click on a component registered through
 * CoreImp.registerComponentForPopup, which registered popup type to show.
 */
package core.base;

import java.awt.Component;

public interface PopupChooser {
  /** Returns the name of the popup type to create for a click on the component. */
  public String getPopupType(CoreWnd wnd, CoreView view, Component component);
}
