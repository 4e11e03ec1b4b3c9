/*
 * Keeps a tree of menus and menu items keyed by slash-separated paths, and mirrors that tree into
 * Swing containers. A root node has no path and no component. It receives every add, remove, vote
 * or state request with the full path. Each node checks that its own path words begin the request,
 * finds the child whose command matches the next word (ignoring case), and either acts there or
 * recurses into that child. Children sit in a vector sorted by their order value, and each add or
 * remove sets a changed flag that getMenuContainer later uses to rebuild the Swing component.
 * Modules may register enable votes on a menu or item, and the component is enabled while at least
 * one registered vote is true.
 */
package core.base;

import core.exception.InvalidMenuItemParamXcp;
import core.exception.InvalidMenuItemXcp;
import core.exception.InvalidMenuParamXcp;
import core.exception.InvalidMenuXcp;
import core.exception.InvalidModuleXcp;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * CoreMenu is responsible for managing menu structures rooted by an instance of
 * this Object.
 */
public class CoreMenu
{
   // The Menu Spec passed in the constructor of this Menu
   protected String[] _menuSpec;
   // The Menu Command for this Menu
   protected String _menuCommand;
   // The order, used for sorting command (to get the menu in order).
   protected int _order;
   // The Menus & MenuItems managed immediately under this CoreMenu.
   protected Vector _orderedMenus;
   // The Container for this CoreMenu
   protected Container _menuCnt;
   // Flag = this CoreMenu has had Menu or MenuItems added/removed
   protected boolean _menuChanged;
   // The MenuContaine that manages this CoreMenu.
   protected CoreMenuContainer _menuContainer;
   // The hashtable of MenuItems & their votes for enable.  This is only used if
   // some modules decided this CoreMenu & its sub-tree should be registered for
   // enablement voting.
   protected Hashtable _htEnableVotes;

   /**
    @return a String[] -- an array of Strings. The MenuSpec is split into its
                          component Strings. An Empty array is returned if the
                          String passed in is null or holds no words.
    @param String a "/" delimited String that holds a menu structure.
                  Leading and trailing "/" are stripped.  Example "/a/b/c/d/"
    */
   public static String[] menuSpecToArray(String menuSpec)
   {
      // No spec, no menu.
      if(menuSpec == null) return(new String[0]);

      // remove all leading '/'
      while(menuSpec.startsWith("/"))
      {
         // This loops rather than stripping once, so "//a//" loses both leading slashes; a spec
         // made only of slashes ends up empty and yields an empty array below.
         menuSpec = menuSpec.substring(1);
      }
      // remove all trailing  '/'
      while(menuSpec.endsWith("/"))
      {
         // Trailing slashes are trimmed the same way, so after both loops "/a/b/c/d/" has become
         // "a/b/c/d".
         menuSpec = menuSpec.substring(0, menuSpec.length() - 1);
      }
      // no String set.
      if(menuSpec.length() <= 0) return(new String[0]);

      // count all separators
      int nbr = 0;
      // t starts at -1 so the first search begins at index 0. Each '/' found adds one to nbr, so
      // "a/b/c/d" counts 3 separators and nbr becomes 4 words. Doubled inner slashes count too, so
      // "a//b" gives three words with an empty middle one.
      int t = -1;
      while(-1 != (t = menuSpec.indexOf('/', t + 1))) nbr++;
      // # words to split & 1 for final word.
      nbr++;

      // found tokens.
      String[] mSpec = new String[nbr];

      // split MenuSpec into its words.
      int begIdx = 0;
      int endIdx = 0;
      // endIdx is primed with the end of the first word, or with the whole length when there is no
      // separator; for "a/b/c/d" the first '/' is at 1, so the first word is substring(0, 1),
      // which is "a".
      if(-1 == (t = menuSpec.indexOf('/', begIdx))) endIdx = menuSpec.length();
      else endIdx = t;

      // Each pass takes the word between begIdx and endIdx, moves begIdx past the separator and
      // finds the next one. For "a/b/c/d" the ranges are 0-1, 2-3, 4-5 and 6-7. On the last word
      // no separator remains, so endIdx is the string length.
      for(int i = 0; i < nbr; i++)
      {
         mSpec[i] = menuSpec.substring(begIdx, endIdx);
         begIdx = endIdx + 1;
         if(-1 == (t = menuSpec.indexOf('/', begIdx)))
            endIdx = menuSpec.length();
         else endIdx = t;
      }
      // Words keep their case; callers compare a node's own path words and look up a child's
      // command with equalsIgnoreCase.
      return(mSpec);
   }
   /**
    Get a copy of the menus/menu items for this CoreMenu
    @return Enumeration - list of CoreMenu/CoreMenuItem objects.
    */
   protected Enumeration getMenusOrdered()
   {
      // Vector.elements() walks the child vector itself rather than a copy of it.
      return(_orderedMenus.elements());
   }
   /**
    @return integer - the order for this CoreMenu
    */
   protected int getOrder()
   {
      // Set from the params in the path constructor; the root keeps 0. addInOrder sorts siblings
      // ascending by this value.
      return(_order);
   }
   /**
    @return string - the command for this Menu or an empty string if this is the
                     root CoreMenu.
    */
   protected String getMenuCommand()
   {
      // This is the last word of this menu's path, e.g. "d" for "/a/b/c/d/". The root keeps the
      // empty string set in initFields. Parents match it against a path word ignoring case.
      return(_menuCommand);
   }
   /**
    @return boolean - flag is this CoreMenu has changed.
    */
   protected boolean menuHasChanged()
   {
      // We said menu has changed, don't need to check further and no one cares
      // to know of it until the MenuContainer adds in changes.
      if(_menuChanged) return(_menuChanged);

      // loop thru menu list & see if a menu has changed.  Menu may have been
      // added or removed, or a lower menu then this has changed & no one told
      // us about it.
      Enumeration e = _orderedMenus.elements();
      while(e.hasMoreElements())
      {
         Object obj = e.nextElement();
         // Only submenus are asked, and each one recurses into its own submenus, so a change
         // anywhere below sets this node's flag too. Items have no changed flag of their own.
         if(obj instanceof CoreMenu)
         {
            if(((CoreMenu)obj).menuHasChanged())
            {
               _menuChanged = true;
               // Stops at the first changed submenu; the other submenus check their own flags when
               // getMenuContainer rebuilds each of them.
               break;
            }
         }
      }
      // The flag stays true after this call; only getMenuContainer clears it, once the component
      // has been rebuilt.
      return(_menuChanged);
   }
   /**
    Get the JComponent that represents this menu structure.  It will return null
    if this CoreMenu is a root CoreMenu.
    @return Container - the JComponent that represents this CoreMenu.
    */
   protected Container getMenuContainer()
   {
      // The root CoreMenu has no JComponent.
      if(_menuCnt == null) return(null);
      // Menu Tree has Changed -- update the JComponent
      if(menuHasChanged())
      {
         // remove all Swing Components that this CoreMenu Contains
         _menuCnt.removeAll();
         // Add the new Containers (Menu Containers), or swing components.
         for(int i = 0; i < _orderedMenus.size(); i++)
         {
            // Children are re-added in vector order, so the Swing order follows the ascending
            // order values kept by addInOrder. A submenu's getMenuContainer rebuilds that submenu
            // first if it changed too, so one call refreshes every changed level below.
            Object obj = _orderedMenus.elementAt(i);
            if(obj instanceof CoreMenu)
            {
               // The containers we manage.
               _menuCnt.add(((CoreMenu)obj).getMenuContainer());
            }
            else if(obj instanceof CoreMenuItem)
            {
               // Add the comps we manage.
               _menuCnt.add(((CoreMenuItem)obj).getMenuComponent());
            }
         }
         // Our Swing Component (JComponent) has been updated with the contents
         // of this CoreMenu.  If the MenuContainer calls us again we will
         // not have to reconstruct this JComponent.
         _menuChanged = false;
      }
      // When nothing changed, the existing component is returned untouched, so repeated calls do
      // no rebuilding.
      return(_menuCnt);
   }
   /**
      Add a Menu to this CoreMenu structure under the given MenuSpec.  The Menu
      should not already exist under another CoreMenu of this structure.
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
      // index thru the MenuSpec.  Check the current MenuSpec position for this
      // menu is found under CoreMenu.
      String[] mSpec = menuSpecToArray(menuSpec);
      // Index MenuSpec is invalid for the CoreMenu.
      if((mSpec.length <= 0) || (_menuSpec != null && mSpec.length <= _menuSpec.length))
      {
         // A menu can only go strictly below this node: the path must have more words than this
         // node's own path. An empty path, or this menu's own path, is rejected here. At the root
         // any non-empty path passes this test.
         throw(new InvalidMenuXcp("Cannot add the given menu under this menu."));
      }
      int i = 0;
      // Check all words in the CoreMenu to make sure the MenuSpec matches.
      if(_menuSpec != null)
      {
         for(; i < _menuSpec.length; i++)
         {
            // Prefix words are compared ignoring case, as the child lookup below is.
            if(!_menuSpec[i].equalsIgnoreCase(mSpec[i]))
            {
               throw(new InvalidMenuXcp("Cannot add the given menu under this menu."));
            }
         }
      }
      // Check the CoreMenu to see if it contains the next menu in the chain.
      int next = 0;
      if(_menuSpec != null) next = _menuSpec.length;
      // next is this node's depth (0 at the root), so command is the first path word not yet
      // consumed; for "/File/Open/" under the root it is "File".
      String command = mSpec[next];

      CoreMenu nextMenu = null;
      // find the menu in the CoreMenu layer.
      Enumeration e = _orderedMenus.elements();
      while(e.hasMoreElements())
      {
         Object obj = e.nextElement();
         // Only submenus are searched here, so an item with the same command does not stop a menu
         // of that name from being added beside it.
         if((obj instanceof CoreMenu) &&
            (((CoreMenu)obj).getMenuCommand().equalsIgnoreCase(command)))
         {
            nextMenu = (CoreMenu)obj;
            break;
         }
      }
      // Did not find the menu in this CoreMenu
      if(nextMenu == null)
      {
         // The menu does not exist, but this is not the Menu to add -- error
         if((next + 1) != mSpec.length)
         {
            // Every intermediate menu must already exist, because this method never creates
            // missing parents; "/a/b/c/" fails unless "/a/b/" was added first.
            throw(new InvalidMenuXcp("The full path to this menu does not exist [" +
               (_menuSpec == null ? "NULL" : _menuSpec.toString()) + "] != [" +
               (menuSpec == null ? "NULL" : menuSpec.toString())));
         }
         // It does not exist & is the menu needing to be added
         nextMenu = new CoreMenu(menuSpec, params, _menuContainer);
         // The new child keeps the full path string and this node's container; addInOrder places
         // it among its siblings and marks this node changed.
         addInOrder(nextMenu, nextMenu.getOrder());
      }
      else if((next + 1) != mSpec.length) // The next position is here & we are not at the end
      {
         // Example: the root adding "/File/Open/" finds File; since 0+1 != 2, it recurses. File
         // then has next = 1, finds no "Open", and creates it. When the last word names a menu
         // that already exists, neither branch runs and the call does nothing.
         nextMenu.addMenu(menuSpec, params);
      }
      return;
   }
   /**
      Remove a Menu to this CoreMenu structure under the given MenuSpec.  The
      Menu & all menus & menu items under it will be removed.
    @param String - Menu SPec -- a "/" delimited String, with '/' between all
                                 menus, and leading & trailing '/'
    @exception InvalidMenuXcp - raised when the menu cannot be removed under this
                                CoreMenu object.  Usually the MenuSpec.
    */
   protected void removeMenu(String menuSpec) throws InvalidMenuXcp
   {
      // index thru the MenuSpec.  Check the current MenuSpec position for this
      // menu is found under CoreMenu.
      String[] mSpec = menuSpecToArray(menuSpec);
      // Index MenuSpec is invalid for the CoreMenu.
      if((mSpec.length <= 0) || (_menuSpec != null && mSpec.length <= _menuSpec.length))
      {
         // These are the same checks as in addMenu: the path must reach strictly below this node
         // and start with this node's path words.
         throw(new InvalidMenuXcp("Invalid MenuSpec."));
      }
      int i = 0;
      // Check all words in the CoreMenu to make sure the MenuSpec matches.
      if(_menuSpec != null)
      {
         for(; i < _menuSpec.length; i++)
         {
            if(!_menuSpec[i].equalsIgnoreCase(mSpec[i]))
            {
               throw(new InvalidMenuXcp("This Menu does not exist under this Menu."));
            }
         }
      }
      // Check the CoreMenu to see if it contains the next menu in the chain.
      int next = 0;
      if(_menuSpec != null) next = _menuSpec.length;
      String command = mSpec[next];
      // find the menu in the CoreMenu layer.
      Object removeObj = null;
      Enumeration e = _orderedMenus.elements();
      while(e.hasMoreElements())
      {
         Object obj = e.nextElement();
         if((obj instanceof CoreMenu) &&
            (((CoreMenu)obj).getMenuCommand().equalsIgnoreCase(command)))
         {
            removeObj = (CoreMenu)obj;
            break;
         }
      }
      // Did not find the menu in this CoreMenu
      if(removeObj == null)
      {
         // Only submenus can match; a path whose word at this level names an item fails here, and
         // items go through removeMenuItem instead.
         throw(new InvalidMenuXcp("This Menu does not exist under this Menu."));
      }
      // This is the Menu to remove.
      if((next + 1) == mSpec.length)
      {
         // remove this element.  This should also force a menu update.
         _orderedMenus.removeElement(removeObj);
         // Dropping the child from the vector takes its whole subtree with it. The flag makes the
         // next rebuild of this component leave it out.
         _menuChanged = true;
      }
      else ((CoreMenu)removeObj).removeMenu(menuSpec);
   }
   /**
      Add a MenuItem to this CoreMenu structure under the given MenuSpec.  The
      MenuItem should not already exist under another CoreMenu of this structure.
    @param String - Menu SPec -- a "/" delimited String, with '/' between all
                                 menus, and leading & trailing '/'
    @param MenuItemParam - parameters passed on for how the menu should function.
    @exception InvalidMenuItemXcp - raised when the menu cannot be added under
                                    this CoreMenu object.  Usually the MenuSpec.
    @exception InvalidMenuItemParamXcp - this should only be thrown when the
                                         passed package is not a CoreMenuItem
                                         package.
    */
   protected void addMenuItem(String menuSpec, MenuItemParams params)
      throws InvalidMenuItemXcp, InvalidMenuItemParamXcp
   {
      // index thru the MenuSpec.  Check the current MenuSpec position for this
      // MenuItem is found under CoreMenu.
      String[] mSpec = menuSpecToArray(menuSpec);
      // Index MenuSpec is invalid for the CoreMenu.
      if((mSpec.length <= 0) || (_menuSpec != null && mSpec.length <= _menuSpec.length))
      {
         throw(new InvalidMenuItemXcp("Invalid MenuSpec."));
      }
      int i = 0;
      // Check all words in the CoreMenu to make sure the MenuSpec matches.
      if(_menuSpec != null)
      {
         for(; i < _menuSpec.length; i++)
         {
            if(!_menuSpec[i].equalsIgnoreCase(mSpec[i]))
            {
               throw(new InvalidMenuItemXcp("This MenuItem does not belong under this Menu."));
            }
         }
      }
      // Check the CoreMenu to see if it contains the next menu in the chain.
      int next = 0;
      if(_menuSpec != null) next = _menuSpec.length;
      String command = mSpec[next];

      Object c = null;
      // find the menu in the CoreMenu layer.
      Enumeration e = _orderedMenus.elements();
      while(e.hasMoreElements())
      {
         c = e.nextElement();
         // Unlike addMenu, both submenus and items count as a match here, so a new item cannot
         // share a command with a sibling of either kind.
         if(((c instanceof CoreMenu) &&
            (((CoreMenu)c).getMenuCommand().equalsIgnoreCase(command))) ||
            ((c instanceof CoreMenuItem) &&
             (((CoreMenuItem)c).getMenuCommand().equalsIgnoreCase(command))))
         {
            break;
         }
         // c is reset after each child that does not match, so after the loop it holds the
         // matching menu or item, or null when none matched.
         c = null;
      }
      // This is the MenuItem
      if((next + 1) == mSpec.length)
      {
         // If a sibling with this command already exists, the add is skipped without an error.
         if(c == null)
         {
            // this is the area to add the MenuItem into.
            CoreMenuItem cmi = new CoreMenuItem(menuSpec, params, _menuContainer);
            // The item is built from the full path and this node's container, then sorted in by
            // its order, which also marks this node changed.
            addInOrder(cmi, cmi.getOrder());
         }
      }
      else // next position is not yet reached -- continue.
      {
         // Did not find the menu in this CoreMenu to add the
         // MenuItem into it.
         if(c == null)
         {
            // Intermediate menus must already exist, because adding an item never creates its
            // parent menus.
            throw(new InvalidMenuItemXcp("No menu to place it into under this menu [" +
                                        (_menuSpec == null ? "NULL" : _menuSpec.toString()) +
                                        "] != [" +
                                       (menuSpec == null ? "NULL" : menuSpec.toString())));

         }
         // A word that names an item cannot lead further down, since items hold no children.
         if(!(c instanceof CoreMenu))
         {
            throw(new InvalidMenuItemXcp("The referenced menu is a menuItem."));
         }
         ((CoreMenu)c).addMenuItem(menuSpec, params);
      }
      return;
   }
   /**
      Remove a CoreMenuItem under a menu denoted by the given MenuSpec
    @param String - Menu SPec -- a "/" delimited String, with '/' between all
                                 menus, and leading & trailing '/'
    @exception InvalidMenuItemXcp - raised when the menuItem cannot be found
                                    under this CoreMenu object.  Usually the
                                    MenuSpec.
    */
   protected void removeMenuItem(String menuSpec) throws InvalidMenuItemXcp
   {
      // index thru the MenuSpec.  Check the current MenuSpec position for this
      // Item is found under CoreMenu.
      String[] mSpec = menuSpecToArray(menuSpec);
      // Index MenuSpec is invalid for the CoreMenu.
      if((mSpec.length <= 0) || (_menuSpec != null && mSpec.length <= _menuSpec.length))
      {
         throw(new InvalidMenuItemXcp("Invalid MenuSpec."));
      }
      int i = 0;
      // Check all words in the CoreMenu to make sure the MenuSpec matches.
      if(_menuSpec != null)
      {
         for(; i < _menuSpec.length; i++)
         {
            if(!_menuSpec[i].equalsIgnoreCase(mSpec[i]))
            {
               throw(new InvalidMenuItemXcp("This MenuItem does not exist under this Menu."));
            }
         }
      }
      // Check the CoreMenu to see if it contains the next menu in the chain.
      int next = 0;
      if(_menuSpec != null) next = _menuSpec.length;
      String command = mSpec[next];
      // find the menu in the CoreMenu layer.
      Object c = null;
      Enumeration e = _orderedMenus.elements();
      while(e.hasMoreElements())
      {
         c = e.nextElement();
         // The first child whose command matches decides what happens. A submenu has the request
         // passed down; an item is removed here. If the path ends at a submenu, that submenu
         // rejects it because the path is no longer than its own, so menus cannot be removed
         // through this method.
         if((c instanceof CoreMenu) &&
            (((CoreMenu)c).getMenuCommand().equalsIgnoreCase(command)))
         {
            ((CoreMenu)c).removeMenuItem(menuSpec);
            return;
         }
         else if((c instanceof CoreMenuItem) &&
                 (((CoreMenuItem)c).getMenuCommand().equalsIgnoreCase(command)))
         {
            // remove the menuItem & exit.
            _orderedMenus.removeElement(c);
            // Marks this node so that the next rebuild drops the item's component.
            _menuChanged = true;
            return;
         }
      }
      // Did not find the menu in this CoreMenu to remove the MenuItem from
      throw(new InvalidMenuItemXcp("This MenuItem does not exist under this Menu."));
   }
   /**
       Recursively walk this CoreMenu tree and remove all Menus (CoreMenus) and
       MenuItems (CoreMenuItems).  The unInit method of the CoreMenuItems is
       called to release their resources.
    */
   protected void removeAll()
   {
      // Submenus are cleared depth first, and items are reset through unInit, before this node
      // drops all of them.
      Enumeration e = _orderedMenus.elements();
      while(e.hasMoreElements())
      {
         Object obj = e.nextElement();
         if(obj instanceof CoreMenu)
         {
            ((CoreMenu)obj).removeAll();
         }
         else if(obj instanceof CoreMenuItem)
         {
            ((CoreMenuItem)obj).unInit();
         }
      }
      // reset ourselves
      _menuSpec = null;
      // This node returns to its initFields values, apart from the vote table, which is left as it
      // is. Clearing the container reference means the node no longer knows its CoreMenuContainer.
      _order = 0;
      _orderedMenus.removeAllElements();
      _menuContainer = null;

      _menuCnt = null;
      _menuChanged = true;
   }
   /**
    Set the enable vote of the module for this menu/sub-menu (this has to have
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
    @exception InvalidMenuItemXcp - raised when the menu / item cannot be
                                    located under this CoreMenu object.  Usually
                                    the MenuSpec.
    */
   protected boolean setMenuItemEnableVote(Module module, String menuSpec,
      boolean enable) throws InvalidModuleXcp, InvalidMenuItemXcp
   {
      // The node found can be this menu itself when the path equals its own path. It is never the
      // root, since an empty path yields null. With no match, the call falls through to the
      // exception at the end.
      Object obj = getActualMenuObject(menuSpec);
      if(obj != null)
      {
         if(obj instanceof CoreMenu)
            return(((CoreMenu)obj).setMenuItemEnableVote(module, enable));
         else if(obj instanceof CoreMenuItem)
            return(((CoreMenuItem)obj).setMenuItemEnableVote(module, enable));
      }
      throw(new InvalidMenuItemXcp("Not a menu/menuItem under this menu."));
   }
   /**
    Set the enable vote of the module for this menu/sub-menu (this has to have
    already been registered, or an exception is thrown).
    @param Module - calling module. This is used to search during the og(n)
                    query to all sub-menus after a vote is registered for this
                    module.
    @param boolean - flag to enable/disable the menu.
    @return boolean - true if this CoreMenu/MenuItem will be enabled. o/w false.
    @exception InvalidModuleXcp - raised if the module that calls to register
                                  for this menu is not known.
    */
   protected boolean setMenuItemEnableVote(Module module, boolean enable)
      throws InvalidModuleXcp
   {
      // Only modules registered through registerForMenuItemEnableVoting may vote. With no table,
      // or no entry for the module, the vote is refused before anything changes.
      if(_htEnableVotes == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menu."));

      if(_htEnableVotes.get(module) == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menu."));

      _htEnableVotes.put(module, new Boolean(enable));

      // loop thru the list to see if any are true.
      Enumeration e = _htEnableVotes.elements();
      // The result is the logical OR of all registered votes. With A false and B true, the menu
      // stays enabled when A votes false again, and turns off only once B also votes false.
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
      _menuCnt.setEnabled(enableMenuItem);
      // Returns the combined state, not the caller's own vote.
      return(enableMenuItem);
   }
   /**
      Get the enable vote status about the specified menu/menu item.
    @param Module - calling module.  This is used to do the og(n) search thru
                    the entire tree of menu/sub-menus for the calling module.
    @param String - the menu/menu item to check.
    @return boolean - true if the item is enabled; o/w false.
    @exception InvalidMenuItemXcp - raised when the menu/menu items were not
                                    found under this CoreMenu.
    @exception InvalidModuleXcp - raised when the calling module is not a
                                  registered voting module.
    */
   protected boolean getMenuItemEnableVote(Module module, String menuSpec)
     throws InvalidModuleXcp, InvalidMenuItemXcp
   {
      // Uses the same lookup as the setter, but reading the vote changes nothing.
      Object obj = getActualMenuObject(menuSpec);
      if(obj != null)
      {
         if(obj instanceof CoreMenu)
            return(((CoreMenu)obj).getMenuItemEnableVote(module));
         else if(obj instanceof CoreMenuItem)
            return(((CoreMenuItem)obj).getMenuItemEnableVote(module));
      }
      throw(new InvalidMenuItemXcp("Not a menu/menuItem under this menu."));
   }
   /**
      Get the enable vote status about this Menu/Menu Item
    @param Module - calling module.  This is used to do the og(n) search thru
                    the entire tree of menu/sub-menus for the calling module.
    @return boolean - true if the item is enabled; o/w false.
    @exception InvalidModuleXcp - raised when the calling module is not a
                                  registered voting module.
    */
   protected boolean getMenuItemEnableVote(Module module)
      throws InvalidModuleXcp
   {
      if(_htEnableVotes == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menu."));

      // Gives back only this module's own last vote, not the combined state; a module that voted
      // false may still see the menu enabled because another module voted true.
      Boolean vote = (Boolean)_htEnableVotes.get(module);
      if(vote == null)
         throw(new InvalidModuleXcp("Not a registerd voting module for this menu."));

      return(vote.booleanValue());
   }
   /**
      Register a call back with the Menu Container for a change in state to the
      given menu/menuitem.
    @param Module - calling module.  This is used to do the og(n) search thru
                    the entire tree of menu/sub-menus for the calling module.
    @param String - menu/menuItem to receive the callback on.
    @param boolean - init value for that module
    @exception InvalidMenuItemXcp - raised when the menu/menuItem not found.
    */
   protected void registerForMenuItemEnableVoting(Module module, String menuSpec,
      boolean enable) throws InvalidMenuItemXcp
   {
      Object obj = getActualMenuObject(menuSpec);
      if(obj != null)
      {
         if(obj instanceof CoreMenu)
         {
            ((CoreMenu)obj).registerForMenuItemEnableVoting(module, enable);
            return;
         }
         else if(obj instanceof CoreMenuItem)
         {
            ((CoreMenuItem)obj).registerForMenuItemEnableVoting(module, enable);
            return;
         }
      }
      throw(new InvalidMenuItemXcp("Not a menu/menuItem under this menu."));
   }
   /**
      Register a call back with the Menu Container for a change in state to the
      this Menu or MenuItem.
    @param Module - calling module.  This is used to do the og(n) search thru
                    the entire tree of menu/sub-menus for the calling module.
    @param boolean - init value for that module
    */
   protected void registerForMenuItemEnableVoting(Module module, boolean enable)
   {
      // The table is created on the first registration, with an initial capacity of 5, and
      // Hashtable grows it as more modules register.
      if(_htEnableVotes == null) _htEnableVotes = new Hashtable(5);
      // Registering again overwrites the module's earlier vote rather than failing.
      _htEnableVotes.put(module, new Boolean(enable));
      try
      {
         // The entry was just stored, so the checks in this call pass. It recomputes the OR of all
         // votes and sets the component's enabled state right away.
         setMenuItemEnableVote(module, enable);
      }
      catch(InvalidModuleXcp exc)
      {
         exc.printStackTrace();
      }
   }
   /**
         Set the state of a checkbox/radio menu item.  If this menu structure
         is a Menu and not an item an exception is raised (it must be an item).
        @param Module - calling module.
        @param String - path structure to the menu item.
        @param boolean - the state to set.
        @exception InvalidModuleXcp - raised if an exception occurs with the
                                      module.
        @exception InvalidMenuItemXcp - raised when this item cannot be found
                                        under this menu set, or its state
                                        cannot be set.
        */
   public void setMenuItemState(Module module, String menuSpec, boolean set)
      throws InvalidModuleXcp, InvalidMenuItemXcp
   {
      // Only items carry a check or selection state, so a path that ends at a menu is rejected.
      Object obj = getActualMenuObject(menuSpec);
      if(obj != null)
      {
         if(obj instanceof CoreMenu)
            throw(new InvalidMenuItemXcp("This is a Menu not a menuItem under this menu."));
         else if(obj instanceof CoreMenuItem)
         {
            Component c = ((CoreMenuItem)obj).getMenuComponent();
            // Check boxes are set with setState and radio buttons with setSelected; any other
            // component kind is rejected with an exception.
            if(c instanceof JCheckBoxMenuItem)
               ((JCheckBoxMenuItem)c).setState(set);
            else if(c instanceof JRadioButtonMenuItem)
               ((JRadioButtonMenuItem)c).setSelected(set);
            else throw(new InvalidMenuItemXcp("Cannot set the state of this menuItem."));
            return;
         }
      }
      throw(new InvalidMenuItemXcp("Not a menu/menuItem under this menu."));
   }
   /**
    Returns the state of the specified checkbox/radio-button menu item.
    @param Module - calling module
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
      Object obj = getActualMenuObject(menuSpec);
      if(obj != null)
      {
         if(obj instanceof CoreMenu)
            throw(new InvalidMenuItemXcp("This is a Menu not a menuItem under this menu."));
         else if(obj instanceof CoreMenuItem)
         {
            Component c = ((CoreMenuItem)obj).getMenuComponent();
            // Reads the same two component kinds as setMenuItemState, giving a check box's state
            // or a radio button's selection.
            if(c instanceof JCheckBoxMenuItem)
               return(((JCheckBoxMenuItem)c).getState());
            else if(c instanceof JRadioButtonMenuItem)
               return(((JRadioButtonMenuItem)c).isSelected());
            else throw(new InvalidMenuItemXcp("Cannot check the state of this menuItem."));
         }
      }
      throw(new InvalidMenuItemXcp("Not a menu/menuItem under this menu."));
   }
   /**
      Get the actual Menu/MenuItem Object based on the given menuSpec.
    @param String - the menuSpec to find.
    @return Object - the CoreMenu/CoreMenuItem this menuSpec finds, or null.
    */
   protected Object getActualMenuObject(String menuSpec)
   {
      String[] mSpec = menuSpecToArray(menuSpec);

      // Check if this is us first --> Index MenuSpec is invalid for the CoreMenu.
      if((mSpec.length <= 0) || (_menuSpec != null && mSpec.length < _menuSpec.length))
      {
         // Unlike the add and remove checks, this one uses <, so a path with as many words as this
         // node's own can still match this node itself further down.
         return(null);
      }
      int i = 0;
      // Check words in the CoreMenu to make sure the MenuSpec matches.  This is
      // checking for this CoreMenu.
      if(_menuSpec != null)
      {
         for(; i < _menuSpec.length; i++)
         {
            // A mismatch in any prefix word, compared ignoring case, means the path lies outside
            // this subtree.
            if(!_menuSpec[i].equalsIgnoreCase(mSpec[i])) return(null);
         }
      }
      // If no token is left the menuSpec is looking for us; otherwise it is
      // looking for a menu or menu item under us.
      int next = 0;
      if(_menuSpec != null) next = _menuSpec.length;
      // The path ended exactly at this node's depth, so it names this node. At the root next is 0,
      // and an empty path already returned null, so the root itself is never returned.
      if(next == mSpec.length) return(this);
      // next CoreMenu.
      String command = mSpec[next];
      // find the menu in the CoreMenu layer.
      Object c = null;
      Enumeration e = _orderedMenus.elements();
      while(e.hasMoreElements())
      {
         c = e.nextElement();
         // Children are scanned in order, and the first one whose command matches (ignoring case)
         // wins. A submenu continues the search one level down, while an item is returned at once,
         // whatever words remain in the path.
         if((c instanceof CoreMenu) && (((CoreMenu)c).getMenuCommand().equalsIgnoreCase(command)))
         {
            // Call recursively -- get the actual Menu/MenuItem Object from CoreMenu.
           return(((CoreMenu)c).getActualMenuObject(menuSpec));
         }
         else if((c instanceof CoreMenuItem) && (((CoreMenuItem)c).getMenuCommand().equalsIgnoreCase(command)))
         {
            // Found the MenuItem.
           return(c);
         }
      }
      // No child matched the next word.
      return(null);
   }
   /**
      Sort in order ascending.
    @param Object - CoreMenu or CoreMenuItem
    @param int - the order.
    */
   protected void addInOrder(Object obj, int order)
   {
      // Walks the siblings until one has a strictly greater order, then inserts before it, so
      // equal orders keep the order in which they were added. Example: with orders 1, 3, 5, a new
      // 3 stops at index 2 and lands after the older 3 and before 5.
      int insert = 0; // default order -- the first position.
      for(; insert < _orderedMenus.size(); insert++)
      {
         Object c = _orderedMenus.elementAt(insert);
         int o = 0;
         if(c instanceof CoreMenu) o = ((CoreMenu)c).getOrder();
         else if(c instanceof CoreMenuItem) o = ((CoreMenuItem)c).getOrder();
         if(order < o)
         {
            break;
         }
      }
      // Insert the new object before the first element with a higher order.
      _orderedMenus.insertElementAt(obj, insert);
      // Marks this node so that the next getMenuContainer rebuild includes the new child.
      _menuChanged = true;
   }
   /**
    Initialize values.
    */
   private final void initFields()
   {
      // Only the root CoreMenu should have a null string, sub menus should
      // grab thier command from their lowest level of the menuspec -- unless
      // the menu is the root menu.
      _menuSpec = null;
      // The empty command is what the root keeps, since only the path constructor replaces it.
      _menuCommand = "";
      _order = 0;
      // The CoreMenu & CoreItem's managed by this CoreMenu.
      _orderedMenus = new Vector();
      // The JComponent that represents this CoreMenu
      _menuCnt = null;
      _menuChanged = false;
      _menuContainer = null;
      _htEnableVotes = null;
   }
   /**
    Default: this is the root CoreMenu of an entire MenuStructure.
    @param CoreMenuContainer - The Container these MenuStructures will be added
                               to.
    */
   public CoreMenu(CoreMenuContainer coreMenuContainer)
   {
      // init the fields to null
      initFields();
      // Set us up.
      _menuContainer = coreMenuContainer;
   }
   /**
      @param String - a string denoting the entire MenuSpec for this Menu.  It
                      is a delimetted string. There is a leading & trailing '/'
                      plus all menu names are separated by '/'.  Example:
                      "/a/b/c/d/"
      @param MenuParam - parameters passed on for how the menu should function.
      @param CoreMenuContainer - the Container Object that will hold this Menu.
      @exception InvalidMenuXcp - raised when the menu cannot be created.
                                  Usually the MenuSpec.
      */
   public CoreMenu(String menuSpec, MenuParams params,
                   CoreMenuContainer coreMenuContainer) throws InvalidMenuXcp
   {
      // Init the values
      initFields();
      // Item parameters are turned away before the path is parsed. A null path is rejected
      // separately, because menuSpecToArray would otherwise turn it into an empty array and it
      // would fail below with a different message.
      if(params instanceof MenuItemParams)
         throw(new InvalidMenuXcp("Trying to create a CoreMenu with a MenuItemParams object."));
      else if(menuSpec == null) throw(new InvalidMenuXcp("MenuSpec is null."));

      // The whole path is kept, so a submenu's _menuSpec holds its parents' words too; these are
      // what the prefix checks in the other methods compare against.
      _menuSpec = CoreMenu.menuSpecToArray(menuSpec);
      // A spec made only of slashes, such as "//", also ends here.
      if(_menuSpec.length <= 0) throw(new InvalidMenuXcp("Invalid MenuSpec."));
      // get the appropriate name for this menu.
      _menuCommand = _menuSpec[_menuSpec.length - 1];
      // set our order.
      _order = params.getOrder();
      // Set our container -- usually a CorePopup or a CoreMenuBar.
      _menuContainer = coreMenuContainer;
      // Create our component, 1 for popup, 1 for menu.
      if(coreMenuContainer instanceof CorePopup)
      {
         // Popups get a popup-style component from the params, and every other container kind gets
         // a regular menu component. The result is cast to Container, so a factory returning
         // anything else fails here with ClassCastException.
         _menuCnt = (Container)params.createPopupMenuComponent(menuSpec,
                                                              _menuCommand, coreMenuContainer);
      }
      else
      {
         _menuCnt = (Container)params.createMenuComponent(menuSpec,
                                                         _menuCommand, coreMenuContainer);
      }
   }
}
