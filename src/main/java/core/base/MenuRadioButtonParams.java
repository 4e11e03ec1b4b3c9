/*
 * Describes a radio-button menu item and builds its JRadioButtonMenuItem, optionally joined to a
 * named group so that selecting one item clears the others. Groups live in a static table shared
 * by every instance, mapping each CoreMenuContainer to a Hashtable from group name to
 * RBButtonGroup; whichever item first needs a group creates it. When an item fires, the listener
 * posts a chosen event. For a grouped item it then posts a deselected event for the group's
 * previous selection and records itself as the new selection. Finally it posts a selected event.
 * Equality adds a case-insensitive comparison of group names to the checkbox rule.
 */
package core.base;

import core.event.MenuItemChosenEvt;
import core.event.MenuItemDeselectedEvt;
import core.event.MenuItemSelectedEvt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public class MenuRadioButtonParams extends MenuCheckBoxParams
{
	/**
	 * A ButtonGroup that also remembers the spec of the item last selected through the listener,
	 * so the next selection can post the matching deselected event; owner is the params object
	 * that first created the group.
	 */
	public static class RBButtonGroup extends ButtonGroup
    {
		private final void init()
        {
			// No prior selection is recorded, even for an item created initially checked, so the
			// first click in a group posts no deselected event.
			lastSelectedMenuSpec = null;
        }
		public RBButtonGroup(MenuRadioButtonParams owner)
        {
            this.owner = owner;
			init();
        }
    	public String lastSelectedMenuSpec;
        final MenuRadioButtonParams owner;
    }
  public String getButtonGroup()
	{
		return(_sButtonGroup);
	}
	public boolean equals(MenuRadioButtonParams menuParams)
  {
    boolean bResult = false;
    if(super.equals(menuParams))
		{
			// Two null groups match and a null never matches a named group; named groups compare
			// ignoring case, so "Size" equals "size".
			if((_sButtonGroup == null && menuParams.getButtonGroup() == null) ||
				(_sButtonGroup != null && _sButtonGroup.equalsIgnoreCase(menuParams.getButtonGroup())))
    	{
    		bResult = true;
    	}
		}
    return(bResult);
  }
	public Component createMenuComponent(String name, String command, CoreMenuContainer menuContainer)
	{
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(_text);
		menuItem.setName(name);
		menuItem.setActionCommand(command);
		menuItem.setSelected(_bInitiallyChecked);
		if(_mnemonic != NO_MNEMONIC)
			menuItem.setMnemonic(_mnemonic);
		if(_shortcut != null && _shortcut instanceof KeyStroke)
			menuItem.setAccelerator( _shortcut );

		// Items with no group name go into no ButtonGroup and are not tied to any other item.
		if(_sButtonGroup != null)
		{
			RBButtonGroup group = null;
			Hashtable groups = (Hashtable)_buttonGroups.get(menuContainer);	// Hashtable of button groups that use this menu container
			if(groups != null)																			// Already have one...
			{
				group = (RBButtonGroup)groups.get(_sButtonGroup);		// Is it this button group
				if(group == null)
				{
					group = new RBButtonGroup(this);
					groups.put(_sButtonGroup, group);
				}
			}
			else
			{
				// First group for this container: create both the group and the container's table,
				// then register the table in the shared map.
				group = new RBButtonGroup(this);
				groups = new Hashtable(5);
				groups.put(_sButtonGroup, group);
				_buttonGroups.put(menuContainer, groups);
			}
			// ButtonGroup makes Swing clear the group's previous selection when this item is
			// selected; an item created checked, added to a group that already has a selection, is
			// unchecked by the add.
			group.add(menuItem);
		}
		menuItem.addActionListener( new MenuRadioButtonParams.menuItemSelectionListener(menuContainer, name));
		return(menuItem);
	}
	public Component createPopupMenuComponent(String name, String command, CoreMenuContainer menuContainer)
	{
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(_text);
		menuItem.setName(name);
		menuItem.setActionCommand(command);
		menuItem.setSelected(_bInitiallyChecked);

		// The popup and menu-bar versions share one table, so items with the same group name and
		// container land in the same ButtonGroup whichever method created them.
		if(_sButtonGroup != null)
		{
			RBButtonGroup group = null;
			Hashtable groups = (Hashtable)_buttonGroups.get(menuContainer);	// Hashtable of button groups that use this menu container
			if(groups != null)																		// Already have one...
			{
				group = (RBButtonGroup)groups.get(_sButtonGroup);
				if(group == null)
				{
					group = new RBButtonGroup(this);
					groups.put(_sButtonGroup, group);
				}
			}
			else
			{
				group = new RBButtonGroup(this);
				groups = new Hashtable(5);
				groups.put(_sButtonGroup, group);
				_buttonGroups.put(menuContainer, groups);
			}
			group.add(menuItem);
		}
		menuItem.addActionListener( new MenuRadioButtonParams.menuItemSelectionListener(menuContainer, name));
		return(menuItem);
	}
  /**
   * Inner class, so _sButtonGroup and the static table are read from the enclosing params object
   * when the action fires.
   */
  public class menuItemSelectionListener implements ActionListener
  {
		public void actionPerformed( ActionEvent ev )			// We've been selected as a menu item
		{
	    // Each action posts, in order: chosen, then deselected for the previous item if there is
	    // one, then selected.
	    MenuItemChosenEvt mi_ev = new MenuItemChosenEvt(_menuSpec, _menuContainer);
	    _menuContainer.postMenuItemEvt(_menuSpec, mi_ev);

	    // Only items in a button group deselect the previously selected item
			if(_sButtonGroup != null)
      {
	      // The group is looked up again here, so it is found only if a create method has
	      // registered it for this same container.
	      Hashtable buttonGroups = (Hashtable)_buttonGroups.get(_menuContainer);
				if(buttonGroups != null)
	      {
					RBButtonGroup buttonGroup = (RBButtonGroup)buttonGroups.get(_sButtonGroup);
					if(buttonGroup != null)				// This is the group
					{
						// Send DeselectedEvt for what had been the previously selected button
						MenuItemDeselectedEvt mid_ev;
						// Example: with item A last picked, clicking B posts deselected for A,
						// then selected for B; clicking B again posts deselected and then selected
						// for B, because the spec is not compared first.
						if(buttonGroup.lastSelectedMenuSpec != null)
						{
							mid_ev = new MenuItemDeselectedEvt( buttonGroup.lastSelectedMenuSpec, _menuContainer);
							_menuContainer.postMenuItemEvt(buttonGroup.lastSelectedMenuSpec, mid_ev);
						}
						// Recorded after the deselected event, so that event names the previous
						// item.
						buttonGroup.lastSelectedMenuSpec = _menuSpec;
					}
	      }
      }
		
			// Send selected evt for the newly selected item
      MenuItemSelectedEvt mis_ev;
      // Posted on every action, including for ungrouped items and for re-clicks of the item
      // already selected.
      mis_ev = new MenuItemSelectedEvt(_menuSpec, _menuContainer);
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
	 *  menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	 */
	public MenuRadioButtonParams(String text, int order, boolean initiallyChecked)
	{
		// Constructors without a group name leave _sButtonGroup null through init, giving an
		// ungrouped radio item.
		super(text, order, initiallyChecked);
		init();
	}
	/**
	 * Constructor for menu-items, with no mnemonic.
	 *
	 * @param text The menu item's text as it is to be displayed in the
	 *  menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param shortcut The menu item's shortcut key (null if menu item has no
	 * shortcut key).
	 * @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	 *
	 */
	public MenuRadioButtonParams(String text, int order, KeyStroke shortcut, boolean initiallyChecked)
	{
		super(text, order, shortcut, initiallyChecked);
		init();
	}
	/**
	 * Constructor for menu-items, with no shortcut key.
	 *
	 * @param text The menu item's text as it is to be displayed in the
	 * menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param mnemonic The character that accesses the menu item (use 0 if you don't want to use a mnemonic).
	 * @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	 *
	 */
	public MenuRadioButtonParams(String text, int order, int mnemonic, boolean initiallyChecked)
	{
		super(text, order, mnemonic, initiallyChecked);
		init();
	}
	/**
	 * Constructor for menu-items.
	 *
	 * @param text The menu item's text as it is to be displayed in the
	 * menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param mnemonic The character that accesses the menu item
	 * (use 0 if you don't want to use a mnemonic.
	 * @param shortcut The menu item's shortcut key (null if menu item has no
	 * shortcut key).
	 * @param initiallyChecked Whether this radio-button menu item is to be checked on creation.
	 *
	 */
	public MenuRadioButtonParams(String text, int order, int mnemonic, KeyStroke shortcut, boolean initiallyChecked)
	{
		super(text, order, mnemonic, shortcut, initiallyChecked);
		init();
	}
	/**
	 * Constructor for menu-items with no shortcut key and no mnemonic.
	 *
	 * @param text The menu item's text as it is to be displayed in the
	 * menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	 * @param buttonGroup The name of the button group this button belongs to.
	 *
	 */
	public MenuRadioButtonParams(String text, int order, boolean initiallyChecked, String buttonGroup)
	{
		super(text, order, initiallyChecked);
		init();
		// The group is assigned after init, which would otherwise reset it to null.
		_sButtonGroup = buttonGroup;
	}
	/**
	 * Constructor for menu-items, with no mnemonic.
	 *
	 * @param text The menu item's text as it is to be displayed in the
	 * menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param shortcut The menu item's shortcut key (null if menu item has no
	 * shortcut key).
	 * @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	 * @param buttonGroup The name of the button group this button belongs to.
	 *
	 */
	public MenuRadioButtonParams(String text, int order, KeyStroke shortcut, boolean initiallyChecked, String buttonGroup)
	{
		super(text, order, shortcut, initiallyChecked);
		init();
		_sButtonGroup = buttonGroup;
	}
	/**
	 * Constructor for menu-items, with no shortcut key.
	 *
	 * @param text The menu item's text as it is to be displayed in the
	 * menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param mnemonic The character that accesses the menu item (use 0 if you don't want to use a mnemonic).
	 * @param initiallyChecked Whether this checkbox menu item is to be checked on creation.
	 * @param buttonGroup The name of the button group this button belongs to.
	 *
	 */
	public MenuRadioButtonParams(String text, int order, int mnemonic, boolean initiallyChecked, String buttonGroup)
	{
		super(text, order, mnemonic, initiallyChecked);
		init();
		_sButtonGroup = buttonGroup;
	}
	/**
	 * Constructor for menu-items.
	 *
	 * @param text The menu item's text as it is to be displayed in the
	 * menu.
	 * @param order The menu's order amongst all the menu items.
	 * @param mnemonic The character that accesses the menu item
	 * (use 0 if you don't want to use a mnemonic.
	 * @param shortcut The menu item's shortcut key (null if menu item has no
	 * shortcut key).
	 * @param initiallyChecked Whether this radio-button menu item is to be checked on creation.
	 * @param buttonGroup The name of the button group this button belongs to.
	 *
	 */
	public MenuRadioButtonParams(String text, int order, int mnemonic, KeyStroke shortcut, boolean initiallyChecked, String buttonGroup)
	{
		super(text, order, mnemonic, shortcut, initiallyChecked);
		init();
		_sButtonGroup = buttonGroup;
	}
	/**
	 * Runs after each super constructor and clears the group name; constructors that take a name
	 * assign it afterwards.
	 */
	private final void init()
	{
		_sButtonGroup = null;
	}
	/** Map of CoreMenuContainers to Hashtables of button groups currently set up */
	protected static Hashtable _buttonGroups = new Hashtable(20);
	/**
	 * Null means ungrouped; otherwise it is the key in each container's group table, where lookups
	 * are case-sensitive.
	 */
	protected String _sButtonGroup;
}
