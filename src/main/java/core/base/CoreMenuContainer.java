/*
 * Base class for the objects that hold a menu tree. It owns a root CoreMenu, which the constructor
 * creates with the container itself passed in. Vote and check-state requests go straight to that
 * root, which walks the tree by path. Adds and removes also go to the root and, when they succeed,
 * are followed by updateMenuContainer so that a subclass can refresh what it shows. The remaining
 * methods are hooks whose defaults do nothing, accept every item, or return a fixed name.
 */
package core.base;

import core.event.MenuItemEvt;
import core.exception.InvalidMenuItemParamXcp;
import core.exception.InvalidMenuItemXcp;
import core.exception.InvalidMenuParamXcp;
import core.exception.InvalidMenuXcp;
import core.exception.InvalidModuleXcp;

/**
 * All Containers that will be used to manage CoreMenu Objects and all of their
 * sub-tree operations then this must be their base. All Containers that wish to
 * manage these menu structures can inherit their basic functionality from this.
 */
public abstract class CoreMenuContainer
{
   // reference to core
   protected Core _core;
   // The root CoreMenu.
   protected CoreMenu _menuBarObjects;

   /**
    @return - a String representation of the type of container this is that
              inherits from CoreMenuContainer.
    */
   public String getContainerType()
   {
      // Returns a constant label; a subclass can override it to name its own kind.
      return("CoreMenuContainer");
   }
   /**
    Post a new MenuItem Event -- sub-classes should override this if they want
    to do something with this call.
    @param String - The MenuSpec of the MenuItem that was pressed.
    @param MenuItemEvt - the event that this MenuItem represents.
    */
   public void postMenuItemEvt(String menuSpec, MenuItemEvt evt)
   {
      // imp is in sub-cassses
   }
   /**
    Whether the given MenuItem may be enabled -- sub-classes should override
    this if they want to do something with this call.
    @param String - The MenuSpec of the MenuItem.
    @return boolean - true to enable the menu item, false to disable it.
    */
   public boolean okToEnableMenuItem(String menuSpec)
   {
      // imp is in sub-cassses
      return(true);
   }
   /**
    Set the enable vote of the module for this menu item (this has to have
    already been registered, or an exception is thrown).
    @param Module - calling module. This is used to search during the og(n)
                    query to all sub-menus after a vote is registered for this
                    module.
    @param String - path structure to the menu/MenuItem to ask for a vote update
                    on.
    @param boolean - flag to enable/disable the menu.
    @return boolean - true if this CoreMenu/MenuItem will be enabled. o/w false.
    @exception InvalidModuleXcp - raised if the module that calls to register
                                  for this menu is not known.
    @exception InvalidMenuItemXcp - raised when this menu item cannot be found
                                    under this menu set
    */
   public boolean setMenuItemEnableVote(Module module, String menuSpec,
      boolean set) throws InvalidModuleXcp, InvalidMenuItemXcp
   {
      // The root resolves the path, requires the module to have registered on that node, stores
      // the vote, and returns the OR of every module's vote there.
      return(_menuBarObjects.setMenuItemEnableVote(module, menuSpec, set));
   }
   /**
      Get the enable vote of the module for this menu/menu item (this has to
      have already been registered, or an exception is thrown).
    @param Module - calling module. This is used to search during the og(n)
                    query to all sub-menus for this module.
    @param String - path structure to the menu/MenuItem to ask for the vote of.
    @exception InvalidModuleXcp - raised if the module that calls to register
                                  for this menu is not known.
    @exception InvalidMenuItemXcp - raised when this item cannot be found
                                    under this menu set
    */
   public boolean getMenuItemEnableVote(Module module, String menuSpec)
      throws InvalidModuleXcp, InvalidMenuItemXcp
   {
      // Returns the calling module's own last vote on that node, not the combined enabled state.
      return(_menuBarObjects.getMenuItemEnableVote(module, menuSpec));
   }
   /**
      Set the state of a checkbox/radio menu item to the specified state.
    @param module - the calling module
    @param menuSpec - the menu item to set the state of
    @param state - the state to make it.
    @exception InvalidModuleXcp - raised when the given module is not recognized
                                  by the MenuContainer or CoreMenu
    @exception InvalidMenuItemXcp - raised when the given menuSpec does not
                                    denote a valid menu item under this menu set.
    */
   public void setMenuItemState(Module module, String menuSpec, boolean state)
      throws InvalidModuleXcp, InvalidMenuItemXcp
   {
     // The path must end at a check box or radio button item; a menu or any other item raises
     // InvalidMenuItemXcp.
     _menuBarObjects.setMenuItemState(module, menuSpec, state);
   }
   /**
      Returns the state of the specified checkbox/radio-button menu item.
    @param module - the calling module
    @param menuSpec - the menu item to check.
    @exception InvalidModuleXcp - raised when the given module is not recognized
                                  by the MenuContainer or CoreMenu
    @exception InvalidMenuItemXcp - raised when the given menuSpec does not
                                    denote a valid menu item under this menu set.
    @return boolean - true if the item is selected/checked, false otherwise.
    */
   public boolean getMenuItemState(Module module, String menuSpec)
      throws InvalidModuleXcp, InvalidMenuItemXcp
   {
      // Reports a check box's state or a radio button's selection; paths ending elsewhere raise
      // InvalidMenuItemXcp.
      return(_menuBarObjects.getMenuItemState(module, menuSpec));
   }
   /**
    Register a call back with the Menu Container for a change in state to the
    given menu/menuItem.
    @param Module - calling module.  This is used to do the og(n) search thru
                    the entire tree of menu/sub-menus for the calling module.
    @param String - menu/menuItem to recieve the callback on.
    @param boolean - init value for that module
    @exception InvalidMenuItemXcp - raised when the menu/menuItem not found.
    */
   protected void registerForMenuItemEnableVoting(Module module, String menuSpec,
      boolean init) throws InvalidMenuItemXcp
   {
      // Registration stores the initial vote and applies the combined result to the node's
      // component at once; registering again replaces the earlier vote.
      _menuBarObjects.registerForMenuItemEnableVoting(module, menuSpec, init);
   }
   /**
    Add a Menu to this MenuContainer structure under the given MenuSpec.  The
    Menu should not already exist under another CoreMenu of this structure.
    @param String - Menu SPec -- a "/" delimited String, with '/' between all
                    menus, and leading & trailing '/'
    @param MenuParam - parameters passed on for how the menu should function.
    @exception InvalidMenuXcp - raised when the menu cannot be added under this
                                CoreMenu object.  Usually the MenuSpec.
    @exception InvalidMenuParamXcp - this should only be thrown when the passed
                                     package is not a CoreMenu package.
    */
   protected void addMenu(String menuSpec, MenuParams params)
      throws InvalidMenuXcp, InvalidMenuParamXcp
   {
      // If the root throws, the exception leaves before updateMenuContainer runs, so the container
      // is refreshed only after a successful change.
      _menuBarObjects.addMenu(menuSpec, params);
      // The hook runs after each successful add or remove so that a subclass can bring what it
      // displays in line with the tree.
      updateMenuContainer();
   }
   /**
    Remove a Menu from this MenuContainer structure under the given MenuSpec.
    The menu and all menu's & menuitems under this menu will be removed as well.
    @param String - Menu SPec -- a "/" delimited String, with '/' between all
                    menus, and leading & trailing '/'
    @exception InvalidMenuXcp - raised when the menu cannot be removed under this
                                CoreMenu object.  Usually the MenuSpec.
    */
   protected void removeMenu(String menuSpec) throws InvalidMenuXcp
   {
      // Removing a menu drops its whole subtree from the parent's child list.
      _menuBarObjects.removeMenu(menuSpec);
      updateMenuContainer();
   }
   /**
      Add a MenuItem to this structure under the given MenuSpec.  The
      MenuItem should not already exist under another CoreMenu of this structure.
    @param String - Menu SPec -- a "/" delimited String, with '/' between all
                                 menus, and leading & trailing '/'
    @param MenuItemParam - parameters passed on for how the menu should function.
    @exception InvalidMenuItemXcp - raised when the menuItem cannot be added under
                                    this CoreMenu object.  Usually the MenuSpec.
    @exception InvalidMenuItemParamXcp - this should only be thrown when the
                                         passed package is not a CoreMenuItem package.
    */
   protected void addMenuItem(String menuSpec, MenuItemParams params)
      throws InvalidMenuItemXcp, InvalidMenuItemParamXcp
   {
      // Intermediate menus must already exist; an item whose command is already taken at that
      // level is skipped without error.
      _menuBarObjects.addMenuItem(menuSpec, params);
      updateMenuContainer();
   }
   /**
      Remove a MenuItem to this structure under the given MenuSpec.
    @param String - Menu SPec -- a "/" delimited String, with '/' between all
                                 menus, and leading & trailing '/'
    @exception InvalidMenuItemXcp - raised when the menuItem cannot be found
                                    under this CoreMenu object.  Usually the MenuSpec.
    */
   protected void removeMenuItem(String menuSpec) throws InvalidMenuItemXcp
   {
      // The path must end at an item; a path that ends at a menu is rejected.
      _menuBarObjects.removeMenuItem(menuSpec);
      updateMenuContainer();
   }
   /**
      Sub-classes override this to update the container with the
      CoreMenu/CoreItems we have added.  This is used so that the container
      can do neccesary manipulations before the graphics is pushed up.
      example: case of a border/title on a Popup, etc.
    */
   protected void updateMenuContainer()
   {
      // Does nothing here; subclasses override it to refresh their own display.
      ;
   }
   /**
    Construct a new Menu Container that inherits from CoreMenuContainer.
    */
   public CoreMenuContainer(Core core)
   {
      _core = core;
      // The root is built with this container before any subclass constructor body runs. The root
      // constructor only stores the reference, so nothing is read from a half-built subclass.
      _menuBarObjects = new CoreMenu(this);
   }
}
