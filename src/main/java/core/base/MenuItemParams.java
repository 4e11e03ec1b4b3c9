/*
 * Describes a plain menu item (text, order, mnemonic and optional shortcut) and builds the
 * JMenuItem for it. The checkbox, radio-button and separator subclasses build on its shortcut
 * field and its equality rule. Each created component carries the given name and command, plus a
 * listener that posts a MenuItemChosenEvt to the CoreMenuContainer with the name as the menu spec.
 * Popup components get neither a mnemonic nor an accelerator.
 */
package core.base;

import core.event.MenuItemChosenEvt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
* Object encapsulating the arguments needed to add a <em>JMenuItem</em> to a menu.<br><br>
* @see core.base.MenuParams
* @see core.base.MenuSeparatorParams
* @see core.base.MenuCheckBoxParams
* @see core.base.MenuRadioButtonParams
**/
public class MenuItemParams extends MenuParams
{
  protected KeyStroke _shortcut;

	/**
	* Checks if the two given itemParams are equal.
	*
	* @param menuParams
	**/
  public boolean equals(MenuItemParams menuParams)
  {
    // This overload is chosen only when the argument's static type is MenuItemParams or narrower;
    // two null shortcuts count as equal, but a null against a non-null does not.
    boolean bResult = false;
    if(super.equals(menuParams))
    {
				// Do super's text, build order, & mnemonic comparison...
      if(getShortCutKey() == null && menuParams.getShortCutKey() == null)	// Neither item has a shortcut
        bResult = true;
      else if(getShortCutKey() != null && getShortCutKey().equals(menuParams.getShortCutKey()))		// Items have the same shortcut
        bResult = true;
    }
    return(bResult);
  }
  /**
   * Components already created keep their accelerator; a new shortcut applies only to later
   * creations.
   */
  public void setShortCutKey(KeyStroke keyStroke)
  {
		_shortcut = keyStroke;
  }
  public KeyStroke getShortCutKey()
  {
    return(_shortcut);
  }
  public Component createMenuComponent(String name, String command, CoreMenuContainer menuContainer)
  {
    JMenuItem menuItem = new JMenuItem(_text);
				menuItem.setName(name);
    menuItem.setActionCommand(command);
		// NO_MNEMONIC marks an unset mnemonic; any other value, 0 included, is passed to
		// setMnemonic.
		if(_mnemonic != NO_MNEMONIC)
      menuItem.setMnemonic(_mnemonic);
    // A null shortcut leaves the item without an accelerator.
    if(_shortcut != null && _shortcut instanceof KeyStroke)
      menuItem.setAccelerator( _shortcut );

    // The posted events carry the item's name, not its action command, as the spec.
    menuItem.addActionListener( new MenuItemParams.MenuItemActionListener(menuContainer, name));

    return(menuItem);
  }
  /**
   * Popup items use only the text, name and command, ignoring mnemonic and shortcut.
   */
  public Component createPopupMenuComponent(String name, String command, CoreMenuContainer cmc)
  {
		JMenuItem menuItem = new JMenuItem(_text);
		menuItem.setName(name);
		menuItem.setActionCommand(command);
		menuItem.addActionListener( new MenuItemParams.MenuItemActionListener(cmc, name));
		return(menuItem);
	}
  /**
   * Inner class; each instance binds one container and spec, and posts only a chosen event per
   * action.
   */
  public class MenuItemActionListener implements ActionListener
  {
    public void actionPerformed( ActionEvent e )
    {
      MenuItemChosenEvt ev = new MenuItemChosenEvt(_menuSpec, _menuContainer);
      _menuContainer.postMenuItemEvt(_menuSpec, ev);
    }
    public MenuItemActionListener(CoreMenuContainer menuContainer, String menuSpec)
    {
      _menuContainer = menuContainer;
            _menuSpec = menuSpec;
    }
    protected CoreMenuContainer _menuContainer;
    protected String _menuSpec;
  }
  /**
  * Constructor for menu-items with no mnemonic, or shortcut key.
  *
  * @param text The menu item's text as it is to be displayed in the
  *				 menu.
  * @param order The menu's order amongst all the menu items.
  *
  */
  public MenuItemParams(String text, int order)
  {
    super(text, order);
    init();
  }
  /**
  * Constructor for menu-items with no mnemonic.
  *
  * @param text The menu item's text as it is to be displayed in the
  *				 menu.
  * @param order The menu's order amongst all the menu items.
  * @param shortcut The menu item's shortcut key (null if menu item has no
  *					shortcut key).
  *
  */
  public MenuItemParams(String text, int order, KeyStroke shortcut)
  {
    super(text, order);
		init();
    // init clears _shortcut, so the given shortcut must be assigned after it or it would be lost.
    _shortcut = shortcut;
  }
  /**
  * Constructor for menu-items with no shortcut key.
  *
  * @param text The menu item's text as it is to be displayed in the
  *				 menu.
  * @param order The menu's order amongst all the menu items.
  * @param mnemonic The character that accesses the menu (use 0 if you
  *					want to turn off mnemonics).
  *
  */
  public MenuItemParams(String text, int order, int mnemonic)
  {
    super(text, order, mnemonic);
		init();
  }
  /**
  * Constructor for menu-items.
  *
  * @param text The menu item's text as it is to be displayed in the
  *				 menu.
  * @param order The menu's order amongst all the menu items.
  * @param mnemonic The character that accesses the menu (use 0 if you
  *					want to turn off mnemonics).
  * @param shortcut The menu item's shortcut key (null if menu item has no
  *					shortcut key).
  *
  */
  public MenuItemParams(String text, int order, int mnemonic, KeyStroke shortcut)
  {
    super(text, order, mnemonic);
		init();
		_shortcut = shortcut;
  }
  /**
   * Every constructor calls this after super, which resets the shortcut before any
   * constructor-specific value is set.
   */
  private final void init()
  {
		_shortcut = null;
  }
}
