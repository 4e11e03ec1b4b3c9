/*
 * Describes a checkbox menu item and builds its Swing component for either a menu bar or a popup
 * menu. The menu-bar form is a plain JCheckBoxMenuItem with mnemonic and accelerator. The popup
 * form is a MyCheckBoxMenuItem that keeps its checked state apart from what Swing displays. Both
 * attach a listener that, on each action, posts a chosen event and then a selected or deselected
 * event to the owning CoreMenuContainer, keyed by the item's name. The constructors store the
 * initial checked state, and it is applied each time a component is created.
 */
package core.base;

import core.event.MenuItemChosenEvt;
import core.event.MenuItemDeselectedEvt;
import core.event.MenuItemEvt;
import core.event.MenuItemSelectedEvt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.KeyStroke;

/**
* Object encapsulating the arguments needed to add a <em>JCheckBoxMenuItem</em> to a menu.<br><br>
*
* See <em>MenuRadioButtonParams</em> when using multiple checkbox menu items as radio buttons (only<br>
* one item of the group can be checked at a time).
* @see core.base.MenuParams
* @see core.base.MenuItemParams
* @see core.base.MenuSeparatorParams
* @see core.base.MenuRadioButtonParams
**/
public class MenuCheckBoxParams extends MenuItemParams
{
	/**
	 * Popup checkbox that keeps the logical checked state in _bSelected and shows it only while
	 * enabled; a disabled item always displays unchecked, then shows the stored state again once
	 * enabled.
	 */
	public static class MyCheckBoxMenuItem extends JCheckBoxMenuItem
    {
        public boolean _bSelected;

		/**
		 * The stored state always updates, but the displayed state follows only while enabled, so
		 * checking a disabled item shows on the next setEnabled(true).
		 */
		public void setSelected(boolean bSelected)
        {
			_bSelected = bSelected;
			if(isEnabled())
				super.setSelected(_bSelected);
        }
		/**
		 * Reports the stored state, not the displayed one, so a disabled item that was checked
		 * still answers true.
		 */
		public boolean isSelected()
        {
			return(_bSelected);
        }
		/**
		 * After Swing updates the enabled flag, the display is forced to the stored state when
		 * enabled and to unchecked when disabled.
		 */
		public void setEnabled(boolean b)
        {
			super.setEnabled(b);
			if(isEnabled())
				super.setSelected(_bSelected);
			else
				super.setSelected(false);
        }
		/**
		 * A click toggles only the displayed state, so the stored state takes it over before the
		 * action listeners read it through getState.
		 */
		protected void fireActionPerformed(ActionEvent event)
        {
			_bSelected = super.isSelected();
			super.fireActionPerformed(event);
        }
		private final void init()
        {
			_bSelected = false;
        }
		/**
		 * _bSelected is reset to false by init after the superclass constructor has run.
		 */
		public MyCheckBoxMenuItem(MenuCheckBoxParams owner, String text)
        {
			super(text);
            this.owner = owner;
			init();
        }
    	final MenuCheckBoxParams owner;
    }
    /**
     * An overload, not an override of Object.equals; it compares text, order, mnemonic and
     * shortcut through MenuItemParams and ignores the initial checked state.
     */
    public boolean equals(MenuCheckBoxParams menuParams)
    {
		return(super.equals(menuParams));
    }
	/**
	 * Menu-bar version: setMnemonic is skipped for NO_MNEMONIC, and the accelerator is set only
	 * for a non-null shortcut.
	 */
	public Component createMenuComponent(String name, String command, CoreMenuContainer ownerWnd)
	{
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(_text);
		menuItem.setName(name);
		menuItem.setActionCommand(command);
		menuItem.setSelected(_bInitiallyChecked);
		if(_mnemonic != NO_MNEMONIC)
			menuItem.setMnemonic(_mnemonic);
		if(_shortcut != null && _shortcut instanceof KeyStroke)
			menuItem.setAccelerator( _shortcut );
		menuItem.addActionListener( new menuItemSelectionListener(ownerWnd, name));
		return(menuItem);
	}
	/**
	 * The popup version uses MyCheckBoxMenuItem and sets neither mnemonic nor accelerator, even
	 * when these params hold them.
	 */
	public Component createPopupMenuComponent(String name, String command, CoreMenuContainer ownerWnd)
	{
		JCheckBoxMenuItem menuItem = new MyCheckBoxMenuItem(this, _text);
		menuItem.setName(name);
		menuItem.setActionCommand(command);
		menuItem.setSelected(_bInitiallyChecked);
		menuItem.addActionListener( new menuItemSelectionListener(ownerWnd, name));
		return(menuItem);
	}
	/**
	 * Inner class; it holds the container and the item's name, which serves as the menu spec in
	 * every event it posts.
	 */
	public class menuItemSelectionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent ev )
		{

			// The chosen event is always posted before the selected or deselected event, so
			// handlers see the click before the state change.
			MenuItemChosenEvt mi_ev = new MenuItemChosenEvt(_menuSpec, _menuContainer);
			_menuContainer.postMenuItemEvt(_menuSpec, mi_ev);

            MenuItemEvt mis_ev;
			// Swing has already toggled the item when the action fires, and a MyCheckBoxMenuItem
			// has taken that into its stored state, so getState gives the new state: a click that
			// checks the item posts MenuItemSelectedEvt.
			if(((JCheckBoxMenuItem)ev.getSource()).getState())
				mis_ev = new MenuItemSelectedEvt(_menuSpec, _menuContainer);
			else
				mis_ev = new MenuItemDeselectedEvt(_menuSpec, _menuContainer);
			_menuContainer.postMenuItemEvt(_menuSpec, mis_ev);
		}
		public menuItemSelectionListener(CoreMenuContainer menuContainer, String menuSpec)
		{
			_menuContainer = menuContainer;
			_menuSpec = menuSpec;
		}
		protected CoreMenuContainer _menuContainer;
		protected String _menuSpec;
	}
	/**
	* Constructor for menu-items with no shortcut key and no mnemonic.
	*
	* @param text The menu item's text as it is to be displayed in the
	*				  menu.
	* @param order The menu's order amongst all the menu items.
	* @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	*
	*/
	public MenuCheckBoxParams(String text, int order, boolean initiallyChecked)
	{
		super(text, order);
		_bInitiallyChecked = initiallyChecked;
	}
	/**
	* Constructor for menu-items, with no mnemonic.
	*
	* @param text The menu item's text as it is to be displayed in the
	*				 menu.
	* @param order The menu's order amongst all the menu items.
	* @param shortcut The menu item's shortcut key (null if menu item has no
	*					shortcut key).
	* @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	*
	*/
	public MenuCheckBoxParams(String text, int order, KeyStroke shortcut, boolean initiallyChecked)
	{
		super(text, order, shortcut);
		_bInitiallyChecked = initiallyChecked;
	}
	/**
	* Constructor for menu-items, with no shortcut key.
	*
	* @param text The menu item's text as it is to be displayed in the
	*				  menu.
	* @param order The menu's order amongst all the menu items.
	* @param mnemonic The character that accesses the menu item
	*				 (use 0 if you don't want to use a mnemonic.
	* @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	*
	*/
	public MenuCheckBoxParams(String text, int order, int mnemonic, boolean initiallyChecked)
	{
		super(text, order, mnemonic);
		_bInitiallyChecked = initiallyChecked;
	}
	/**
	* Constructor for menu-items.
	*
	* @param text The menu item's text as it is to be displayed in the
	*				  menu.
	* @param order The menu's order amongst all the menu items.
	* @param mnemonic The character that accesses the menu item
	*				(use 0 if you don't want to use a mnemonic.
	* @param shortcut The menu item's shortcut key (null if menu item has no
	*					shortcut key).
	* @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	*
	*/
	public MenuCheckBoxParams(String text, int order, int mnemonic, KeyStroke shortcut, boolean initiallyChecked)
	{
		super(text, order, mnemonic, shortcut);
		_bInitiallyChecked = initiallyChecked;
	}
    /**
     * Set by every constructor and read only at component creation, so changing it later affects
     * only components created afterwards.
     */
    protected boolean _bInitiallyChecked;
}
