/*
 * Describes a separator, which takes only an order; its text is fixed at "-" and it has no
 * mnemonic or shortcut. Menu bars get a JSeparator and popups a JPopupMenu.Separator, each named
 * but without a command or listener, so separators post no menu events.
 */
package core.base;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
* Object encapsulating the arguments needed to add a separator to a menu.<br><br>
*
* @see core.base.MenuParams
* @see core.base.MenuItemParams
* @see core.base.MenuCheckBoxParams
* @see core.base.MenuRadioButtonParams
**/
public class MenuSeparatorParams extends MenuItemParams
{
  public boolean equals(MenuSeparatorParams menuParams)
  {
    // As constructed, separators share the same text, mnemonic and shortcut, so two compare equal
    // exactly when their orders match.
    return(super.equals(menuParams));
  }
  public Component createMenuComponent(String name, String command, CoreMenuContainer ownerWnd)
  {
    JSeparator jsep = new JSeparator();
		jsep.setName(name);
    return(jsep);
  }
  public Component createPopupMenuComponent(String name, String command, CoreMenuContainer ownerWnd)
  {
    JPopupMenu.Separator jsep = new JPopupMenu.Separator();
		jsep.setName(name);
    return(jsep);
  }
  /**
   * Constructor for separators.
   *
   * @param order The separator's order amongst all the menu items.
   */
  public MenuSeparatorParams(int order)
  {
    super("-", order);
  }
}
