/*
 * Leaf entry of the menu tree. It parses its full slash path, takes the last word as its command,
 * and gets its sort order and its Swing component from the params. The component is a popup or a
 * regular one, chosen by the kind of container. CoreMenu sorts the item among its siblings, finds
 * it by command and adds its component during rebuilds. Modules that register may vote on its
 * enabled state, and the component is enabled while at least one vote is true.
 */
package core.base;

import core.exception.InvalidMenuItemXcp;
import core.exception.InvalidModuleXcp;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * CoreMenuItems are used by a Container (MenuBar, Popup, etc) to represent a
 * Menu Item object.  These objects are to be place within CoreMenu objects.
 */
public class CoreMenuItem
{
   // The Menu Spec passed in the constructor of this Menu
   protected String[] _menuSpec;
   // The Menu Command for this Item
   protected String _menuCommand;
   // The order, used for sorting command (to get the menu in order).
   protected int _order;
   // The Component for this CoreMenuItem
   protected Component _menuComp;
   // The hashtable of MenuItems & their votes for enable.  This is only used if
   // some modules decided this CoreMenuItem should be registered for enablement
   // voting.
   protected Hashtable _htEnableVotes;

   /**
    @return integer - the order for this CoreMenuItem
    */
   protected int getOrder()
   {
      // Copied from the params at construction; CoreMenu.addInOrder places the item among its
      // siblings by this value.
      return(_order);
   }
   /**
    @return string - the command for this MenuItem.
    */
   protected String getMenuCommand()
   {
      // The last word of the item's path, which parent menus match against a path word ignoring
      // case.
      return(_menuCommand);
   }
   /**
    Get the Component that represents this menu item.
    @return Component - the Component that represents this CoreMenuItem.
    */
   protected Component getMenuComponent()
   {
      // The component made by the params factory; CoreMenu adds it to the parent's container on a
      // rebuild and casts it in the check-state methods.
      return(_menuComp);
   }
   /**
    Set the enable vote of the module for this menu item (this has to have
    already been registered, or an exception is thrown).
    @param Module - calling module. This is used to search during the og(n)
                    query to all sub-menus after a vote is registered for this
                    module.
    @param boolean - flag to enable/disable the menu.
    @return boolean - true if this CoreMenuItem will be enabled. o/w false.
    @exception InvalidModuleXcp - raised if the module that calls to register
                                  for this menu is not known.
    */
   protected boolean setMenuItemEnableVote(Module module, boolean enable)
      throws InvalidModuleXcp
   {
      // A vote is refused unless the module registered first, either because no table exists yet
      // or because it has no entry for this module.
      if(_htEnableVotes == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menuItem."));

      if(_htEnableVotes.get(module) == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menuItem."));

      _htEnableVotes.put(module, new Boolean(enable));

      // loop thru the list to see if any are true.
      Enumeration e = _htEnableVotes.elements();
      // Enabled is the OR of all registered votes, so a single true vote keeps the item enabled
      // whatever the others say.
      boolean enableMenuItem = false;
      while(e.hasMoreElements())
      {
         if(((Boolean)e.nextElement()).booleanValue())
         {
            enableMenuItem = true;
            break;
         }
      }
      // Enabled if any module votes to enable.
      _menuComp.setEnabled(enableMenuItem);
      return(enableMenuItem);
   }
   /**
      Get the enable vote status about this menu item
    @param Module - calling module.
    @return boolean - true if the item is enabled; o/w false.
    @exception InvalidModuleXcp - raised when the calling module is not a
                                  registered voting module.
    */
   protected boolean getMenuItemEnableVote(Module module)
      throws InvalidModuleXcp
   {
      if(_htEnableVotes == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menuItem."));

      // Returns only this module's last vote, not whether the item is currently enabled.
      Boolean vote = (Boolean)_htEnableVotes.get(module);
      if(vote == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menuItem."));

      return(vote.booleanValue());
   }
   /**
      Register a call back with the Menu Container for a change in state to
      this menu item.
    @param Module - calling module.
    @param boolean - init value for that module
    */
   protected void registerForMenuItemEnableVoting(Module module, boolean init)
   {
      // Created lazily on the first registration.
      if(_htEnableVotes == null)
         _htEnableVotes = new Hashtable(5);

      _htEnableVotes.put(module, new Boolean(init));
      try
      {
         // The module was just added, so the checks pass; this applies the combined vote to the
         // component right away.
         setMenuItemEnableVote(module, init);
      }
      catch(InvalidModuleXcp exc)
      {
         exc.printStackTrace();
      }
   }
   /**
      Reset the values of this MenuItem.
    */
   protected void unInit()
   {
      // Clears the path, command, order and component; the vote table is left in place.
      _menuSpec = null;
      _menuCommand = "";
      _order = 0;
      _menuComp = null;
   }
   /**
    Initialize values.
    */
   private final void initFields()
   {
      _menuSpec = null;
      _menuCommand = "";
      _order = 0;
      // The AWT component that represents this CoreMenuItem
      _menuComp = null;
      _htEnableVotes = null;
   }
   /**
      @param String - a string denoting the entire MenuSpec for this Menu.  It
                      is a delimetted string. There is a leading & trailing '/'
                      plus all menu names are separated by '/'.  Example:
                      "/a/b/c/d/".
      @param MenuItemParam - parameters passed on for how the menu should function.
      @param CoreMenuContainer - the Container Object that will hold this MenuItem.
      @exception InvalidMenuItemXcp - raised when the menuItem cannot be
                                      created.  Usually the MenuSpec.
      */
   public CoreMenuItem(String menuSpec, MenuItemParams params,
                       CoreMenuContainer coreMenuContainer)
                        throws InvalidMenuItemXcp
   {
      // Init the values
      initFields();
      // Checked before parsing, because menuSpecToArray would turn null into an empty array, which
      // would be rejected below with a different message.
      if(menuSpec == null) throw(new InvalidMenuItemXcp("MenuSpec is null."));

      _menuSpec = CoreMenu.menuSpecToArray(menuSpec);
      // Paths made only of slashes, such as "/", end here.
      if(_menuSpec.length <= 0) throw(new InvalidMenuItemXcp("Invalid MenuSpec."));
      // get the appropriate name for this menu.
      _menuCommand = _menuSpec[_menuSpec.length - 1];
      // set our order.
      _order = params.getOrder();
      // Create our component, 1 for popup, 1 for menu.
      if(coreMenuContainer instanceof CorePopup)
      {
         // The component comes from the params by container kind, as in CoreMenu, but is kept as a
         // plain Component with no cast.
         _menuComp = params.createPopupMenuComponent(menuSpec,
                                                     _menuCommand,
                                                     coreMenuContainer);
      }
      else
      {
         _menuComp = params.createMenuComponent(menuSpec,
                                                _menuCommand,
                                                coreMenuContainer);
      }
   }
}
