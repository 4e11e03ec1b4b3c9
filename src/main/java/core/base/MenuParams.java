/*
 * Base description of anything placed on a menu: text, build order and mnemonic, plus creation of
 * its Swing component. At this level the component is a submenu, a MyJMenu that stays disabled
 * while it has no items and enables itself when one is added. Subclasses override both create
 * methods to return item, checkbox, radio or separator components. The subclasses' own equals
 * overloads inherit its equality by text, order and mnemonic.
 */
package core.base;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
* Super-class of all classes that can be added/<i>created</i> on a menu.<br><br>
* Creates a <em>JMenu</em> that is disabled while it has no items.
**/
public class MenuParams implements Cloneable
{
	/**
	 * Sentinel meaning no mnemonic; the create methods skip setMnemonic when they see it.
	 */
	public static final int NO_MNEMONIC = -99999;
	public static class MyJMenu extends JMenu
    {
		public MyJMenu(MenuParams owner, String text)
        {
			super(text);
            this.owner = owner;
			// Starts disabled because a new menu has no items.
			setEnabled(false);
        }
		public void setEnabled(boolean b)
        {
			// A request to enable is refused while the menu is empty; once it has items, it
			// follows b.
			if(getItemCount() <= 0)
				super.setEnabled(false);
			else
     super.setEnabled(b);
		}
		// These overridden members will make sure the menu gets enabled
		// if something is added to it.
		public Component add(Component comp)
		{
    // super.setEnabled is called directly because the override would still see an empty menu
    // before the add completes; it also re-enables a menu that was explicitly disabled.
    super.setEnabled(true);
    return(super.add(comp));
		}
		public JMenuItem add(JMenuItem menuItem)
		{
    super.setEnabled(true);
    return(super.add(menuItem));
		}
		public void remove(JMenuItem menuItem)
		{
    super.remove(menuItem);
    setEnabled(isEnabled());	// Force item count to be checked for enabling
		}
		public void remove(int pos) throws IllegalArgumentException
		{
    super.remove(pos);
    setEnabled(isEnabled());	// Force item count to be checked for enabling
		}
		public void remove(Component comp)
		{
    super.remove(comp);
    setEnabled(isEnabled());	// Force item count to be checked for enabling
		}
		public void removeAll()
		{
    super.removeAll();
    super.setEnabled(false);
		}
		final MenuParams owner;
    }
	/**
	 * Checks if the two given params are equal.
	 *
	 * @param menuParams
	 */
	public boolean equals(MenuParams menuParams)
	{
		boolean bResult = false;
		// A null text on this side throws NullPointerException, while a null on the other side
		// simply compares unequal.
		if(getText().equals(menuParams.getText()) &&
			 getOrder() == menuParams.getOrder() &&
			 getMnemonic() == menuParams.getMnemonic())
			 {
				 bResult = true;
			 }
		return(bResult);
	}
	protected Object clone()
	{
		// A field-by-field copy from Object.clone; any failure returns null instead of an
		// exception.
		try { return(super.clone()); }
		catch (Exception e) { return(null); }
	}
	public void setText(String text)
	{
		_text = text;
	}
	public void setOrder(int order)
	{
		_order = order;
	}
	public void setMnemonic(int mnemonic)
	{
		_mnemonic = mnemonic;
	}
	public String getText()
	{
		return(_text);
	}
	public int getOrder()
	{
		return(_order);
	}
	public int getMnemonic()
	{
		return(_mnemonic);
	}
	public Component createMenuComponent(String name, String command, CoreMenuContainer menuContainer)
	{
		MyJMenu menu = new MyJMenu(this, _text);
		menu.setName(name);
		menu.setActionCommand(command);
		if(_mnemonic != NO_MNEMONIC)
			menu.setMnemonic(_mnemonic);
		return(menu);
	}
	/**
	 * Popup submenus get no mnemonic.
	 */
	public Component createPopupMenuComponent(String name, String command, CoreMenuContainer menuContainer)
    {
		MyJMenu menu = new MyJMenu(this, _text);
		menu.setName(name);
		menu.setActionCommand(command);
		return(menu);
    }
	public MenuParams()
	{
		_text = "???";
		_order = 0;
		_mnemonic = NO_MNEMONIC;
	}
	/**
	* Constructor for menu-items.
	*
	* @param text The menu item's text as it is to be displayed in the
	*				 menu.
	* @param order The menu's order amongst all the menu items.
	*
	*/
	public MenuParams(String text, int order)
	{
		_text = text;
		_order = order;
		_mnemonic = NO_MNEMONIC;
	}
	/**
	* Constructor for menu-items with a mnemonic.
	*
	* @param text The menu item's text as it is to be displayed in the
	*				 menu.
	* @param order The menu's order amongst all the menu items.
	* @param mnemonic The character that accesses the menu (use 0 if you
	*					want to turn off mnemonics).
	*
	*/
	public MenuParams(String text, int order, int mnemonic)
	{
		_text = text;
		_order = order;
		_mnemonic = mnemonic;
	}
	protected int _order;
	protected int _mnemonic;
	protected String _text;
}
