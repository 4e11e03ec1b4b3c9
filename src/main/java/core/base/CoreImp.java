/*
 * Acts as the central registry and event dispatcher that modules talk to. It holds window types,
 * popup types, data struct types, loaded modules, application, window and popup menus, and, for
 * every event family, hashtables that map an event class name to an EvtHierarchy node. The
 * constructor fills the fields, builds the shared root hierarchies and publishes itself through
 * getCore and BaseEvt.setCore. After that, finalizeWndClassRegistration turns the collected window
 * classes into CoreWndTypeInfo entries, and instantiateModules drives every module through a fixed
 * sequence of phases. Posting an event walks its hierarchy chain from the most specific class up
 * to the family root, queues cloned handler records, and runs them by the bits of their execution
 * type. Menus are shared between modules by keeping a list of adding modules per menu, and a menu
 * is removed only when that list becomes empty.
 */
package core.base;

import core.event.CoreEvt;
import core.event.CoreInitCompletedEvt;
import core.event.DataStructCreatedEvt;
import core.event.DataStructDestroyedEvt;
import core.event.DataStructEvt;
import core.event.DataStructModifiedEvt;
import core.event.DataStructUnlockedEvt;
import core.event.MenuItemEvt;
import core.event.ModuleEvt;
import core.event.PopupEvt;
import core.event.ViewEvt;
import core.event.WndEvt;
import core.exception.DSCreationXcp;
import core.exception.DSLockFailedXcp;
import core.exception.DSNotWLockedByModuleXcp;
import core.exception.DuplicateModuleNameXcp;
import core.exception.EvtHandlersFailedXcp;
import core.exception.InvalidDSEvtXcp;
import core.exception.InvalidDSHandleXcp;
import core.exception.InvalidDSLockModeXcp;
import core.exception.InvalidDSOwnerXcp;
import core.exception.InvalidDSTypeXcp;
import core.exception.InvalidEvtHandlerXcp;
import core.exception.InvalidEvtXcp;
import core.exception.InvalidMenuItemEvtXcp;
import core.exception.InvalidMenuItemParamXcp;
import core.exception.InvalidMenuItemXcp;
import core.exception.InvalidMenuParamXcp;
import core.exception.InvalidMenuXcp;
import core.exception.InvalidModuleEvtXcp;
import core.exception.InvalidModuleNameXcp;
import core.exception.InvalidModuleXcp;
import core.exception.InvalidParameterXcp;
import core.exception.InvalidViewEvtXcp;
import core.exception.InvalidViewTypeXcp;
import core.exception.InvalidViewXcp;
import core.exception.InvalidWndEvtXcp;
import core.exception.InvalidWndTypeXcp;
import core.exception.InvalidWndXcp;
import core.exception.KeyNotFoundXcp;
import core.exception.UnregisteredLanguageXcp;
import core.exception.WndCreationXcp;
import core.util.SysUtils;

import edu.uwf.utils.AppSettings;
import edu.uwf.utils.Exiting;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * CoreImp is the default implementation of Core.
 */
public class CoreImp implements Core
{
    /**
     * Set by each constructor call to the instance being built, so getCore returns the most
     * recently constructed CoreImp.
     */
    private static Core _core;
    /**
     * Application menus keyed by the menu spec exactly as first added. The table is static, so it
     * is shared by every CoreImp instance; the add methods still match specs ignoring case by
     * scanning the keys.
     */
    private static Hashtable _applicationMenuContainers = new Hashtable(5);
    /**
     * Application menu items keyed by menu item spec, with the same static sharing and
     * case-insensitive matching as the menu table above.
     */
    private static Hashtable _applicationMenuItemContainers = new Hashtable(5);
    /**
     * Monitor for printStackTrace, so that traces printed through that method from different
     * threads come out one at a time instead of interleaved.
     */
    private IOLock ioLock;
    private Hashtable _wndMenuEnableVotingHash;
    private Hashtable _popupMenuEnableVotingHash;
    /**
     * Maps a window type string to a Vector of WndClosePollInfo records. The Vector is created the
     * first time a poller registers for that type; destroyWnd and canWndBeClosed treat a missing
     * entry as "no objections".
     */
    private Hashtable _pollWindowCloseHash;
    private EDOManager _EDOManager;
    /**
     * Maps a window type string to its CoreWndTypeInfo. In this class entries are added only by
     * finalizeWndClassRegistration, so most lookups here throw InvalidWndTypeXcp until that method
     * has run.
     */
    private Hashtable _wndTypes;
    /**
     * Maps a popup type string to its PopupTypeInfo, filled by registerPopupType.
     */
    private Hashtable _popupTypes;
    /**
     * Maps a data struct type name to its DSContainer, which owns the handles, locks and per-type
     * event hashtable of that type.
     */
    private Hashtable _dataStructs;
    private Vector _languageList;
    /**
     * Module instances in the order they were added. instantiateModules and terminate visit them
     * in this order, so that order decides which module's phase method runs first.
     */
    private Vector _moduleList;
    /**
     * Class objects collected by addCoreWndClass and consumed by finalizeWndClassRegistration.
     */
    private Vector _coreWndList;
    /**
     * Debug switch, constructed with false in initializeFields; every diagnostic println in this
     * class is guarded by its on().
     */
    private Db _db;
    /**
     * Initialization exceptions. getModuleInitXcps hands out this same Vector; if it holds
     * anything when instantiateModules checks it, the application exits.
     */
    private Vector _initializationXcps;
    /**
     * This field and the next seven hold the fully qualified class names of the root event
     * classes. They serve as keys in _hierarchyHash and mark where the superclass walk in
     * getHierarchyForEvt stops.
     */
    private String _coreEvtName;
    private String _dsEvtName;
    private String _baseEvtName;
    private String _menuItemEvtName;
    private String _moduleEvtName;
    private String _viewEvtName;
    private String _wndEvtName;
    private String _popupEvtName;
    /**
     * Maps each root event class name to its shared EvtHierarchy node. These nodes form the tail
     * of every chain in every per-family hashtable.
     */
    private Hashtable _hierarchyHash;
    /**
     * The seven tables from here map an event class name to the EvtHierarchy of that class for the
     * families that are not tied to a window, view, popup or data struct container.
     */
    private Hashtable _coreEvts;
    private Hashtable _dsEvts;
    private Hashtable _baseEvts;
    private Hashtable _menuItemEvts;
    private Hashtable _moduleEvts;
    private Hashtable _viewEvts;
    private Hashtable _wndEvts;
    /**
     * Maps a Module to its LanguageInfo. The getString methods fall back to a key or a default
     * value when a module has no entry here.
     */
    private Hashtable _languageInfoHash;
    /**
     * Consulted by languageRegistered; a language counts as registered when it has a non-null
     * entry here.
     */
    private Hashtable _languageTable;
    private Hashtable _languageElementTable;
    /**
     * Null until setTrace is first called. Each post method prints the event to it only when it is
     * non-null, so tracing costs nothing until it is turned on.
     */
    private EventDisp _eventDisp;
    private AppSettings _appSettings;
    /**
     * This counter and the next two are running totals added to by countEventHierarchy, covering
     * every hashtable visited.
     */
    private int _totalNumEmpty;
    private int _totalNumUsed;
    private int _totalNumEvtHandlers;

    /**
     * Turning tracing on creates the shared EventDisp once, and from then on every post method
     * also prints its event there. Turning it off disposes the display, so nothing is printed.
     */
    public void setTrace(boolean show)
    {
        if (!show)
        {
            if (_eventDisp != null) _eventDisp.dispose();
            _eventDisp = null;
        }
        else if (_eventDisp == null)
        {
            // If we are enabling event tracing for the first time, then
            // we must create the event display.
            _eventDisp = new EventDisp("Trace Of All Events");
        }
    }

    /******************************************************************************
    MENU METHODS
    ******************************************************************************/
    /**
     *  Adds a ubiquitous application menu, applicable to all current and future
     *  CoreWnds.
     *
     *  The core keeps track of modules that add the same menu more than once.  
     *  Each of them will be on a list, and if any module deletes the application 
     *  menu, the core checks if that is the last module on the list.  If so, the
     *  core deletes the menu.  Otherwise it takes no action and lets the remaining
     *  modules continue.
     *
     *  @param module  The module associated with this event.
     *  @param menuSpec  Describes the parent structure of this menu.
     *  @param menuParams  The parameters that define the menu's behavior.
     *
     * @exception InvalidWndTypeXcp
     * @exception InvalidViewTypeXcp
     */
    public void addApplicationMenu(Module module, 
                                   java.lang.String menuSpec, 
                                   MenuParams menuParams)
    throws InvalidMenuXcp, InvalidMenuParamXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // If the menu has already been added to a window type,
        // we disallow it as an application menu.
        Enumeration e = _wndTypes.elements();
        // Walks every registered window type and every menu already stored on it, so that a spec
        // used by a window-specific menu can't also become an application menu.
        while (e.hasMoreElements()) {
            CoreWndTypeInfo wndTypeInfo = (CoreWndTypeInfo)e.nextElement();
            Enumeration e2 =  wndTypeInfo.getMenus();
            while (e2.hasMoreElements()) {
                MenuInfo mi = (MenuInfo)e2.nextElement();
                // The comparison ignores case, so "Edit/Find" collides with "edit/find" already
                // stored on a window type.
                if (menuSpec.equalsIgnoreCase( mi.getMenuSpec())) {
                    throw new InvalidMenuXcp("The menu "+menuSpec+
                                             " has already been added to the "+
                                             wndTypeInfo.getWndType()+
                                             " window.");
                }
            }
        }
        // If an identical menu is already present as an application menu, we
        // simply add this module to the existing menu.
        Enumeration appMenuSpecs = _applicationMenuContainers.keys();
        // The keys are scanned instead of using a direct get because the keys keep the case of the
        // first add, while the match must ignore case.
        while (appMenuSpecs.hasMoreElements()){
            String ms = (String)appMenuSpecs.nextElement();
            if (menuSpec.equalsIgnoreCase( ms)){
                MenuInfo existingMenuInfo = (MenuInfo)_applicationMenuContainers.get(ms);
                // Identical MenuSpec means identical MenuType, but the MenuParams are 
                // not necessarily the same. The first module that added the menu also
                // included a MenuParams and they had better be the same.
                MenuParams existingMenuParams = existingMenuInfo.getMenuParams(); 
                // Class names are compared before equals, so two parameter objects of different
                // classes never match even if one equals method would accept the other. Only
                // identical parameters let a second module share the menu.
                if (existingMenuParams.getClass().getName().equals(menuParams.getClass().getName())
                    && existingMenuParams.equals(menuParams)) {
                    // Ensure that this module did not previously add this menu.
                    Enumeration e2 = existingMenuInfo.getModules();
                    // Modules are matched by identity (==), not by name, so two distinct instances
                    // with the same name count as different modules here.
                    boolean moduleFound = false;
                    while (e2.hasMoreElements()) {
                        Module m = (Module)e2.nextElement();
                        if (module == m) {
                            moduleFound = true;
                            break;
                        }
                    }
                    // We did not find the module. Add it to the list.
                    if (!moduleFound) {
                        // A second module with identical parameters only joins the list of owners.
                        // The menu is already installed on every window type, so nothing else
                        // changes, and removeApplicationMenu keeps the menu until this list is
                        // empty.
                        existingMenuInfo.addModule(module);
                        return;
                    // We did find the module. Report it and exit. 
                    } else {
                        // The same module adding the same application menu twice is rejected
                        // rather than silently counted twice, so one removal by that module still
                        // balances one add.
                        throw new InvalidMenuXcp(module.getName()+" tried twice to add "+
                                                 "the same application menu "+menuSpec+'.');
                    }
                } else {
                    // Same spec but different parameters, or a different parameter class, is an
                    // error whichever module asks, including the module that added it first.
                    throw new InvalidMenuXcp("A distinct menu parameter list for menu spec "+
                                             menuSpec+" has already been added as an application menu.");
                }
           }
        }
                          
        // We haven't had any problems so far, so create a MenuInfo.
        MenuInfo menuInfo = new MenuInfo(module, 
                                         menuSpec, 
                                         (MenuParams)menuParams.clone(),
                                         MenuInfo.APPLICATION);
        // Store it in the _applicationMenuContainers hash table.
        _applicationMenuContainers.put(menuSpec, menuInfo);
        
        // Inform all current CoreWndTypeInfo objects of the
        // menu addition.
        Enumeration wndTypeInfos = _wndTypes.elements();
        // Only window types already in _wndTypes are told about the new menu here; each
        // CoreWndTypeInfo decides how to apply it to its windows through addMenuFromMenuInfo.
        while (wndTypeInfos.hasMoreElements()) {
            CoreWndTypeInfo cwti = (CoreWndTypeInfo)wndTypeInfos.nextElement();
            cwti.addMenuFromMenuInfo(menuInfo);
        }
    }

    /**
     *  Adds a ubiquitous application menu item, applicable to all current and future
     *  CoreWnds.
     *
     *  The core keeps track of modules that add the same menu item more than once.  
     *  Each of them will be on a list, and if any module deletes the application 
     *  menu item, the core checks if that is the last module on the list.  If so, the
     *  core deletes the menu item.  Otherwise it takes no action and lets the remaining
     *  modules continue.
     *
     *  @param module  The module associated with this event.
     *  @param menuItemSpec  Describes the parent structure of this menu item.
     *  @param menuItemParams  The parameters that define the menu item's behavior.
     *
     *  @exception InvalidWndTypeXcp
     *  @exception InvalidViewTypeXcp
     *
     */
    public void addApplicationMenuItem(Module module, 
                                       java.lang.String menuItemSpec, 
                                       MenuItemParams menuItemParams)
    throws InvalidMenuItemXcp, InvalidMenuItemParamXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // If an identical menu item has already been added to a window type,
        // we disallow it as an application menu item.
        Enumeration e = _wndTypes.elements();
        // Same rule as for menus: a spec already stored on any window type (ignoring case) can't
        // be made application-wide.
        while (e.hasMoreElements()) {
            CoreWndTypeInfo wndTypeInfo = (CoreWndTypeInfo)e.nextElement();
            Enumeration e2 =  wndTypeInfo.getMenuItems();
            while (e2.hasMoreElements()) {
                MenuItemInfo mi = (MenuItemInfo)e2.nextElement();
                if (menuItemSpec.equalsIgnoreCase( mi.getMenuItemSpec())) {
                    throw new InvalidMenuItemXcp("The menu item "+menuItemSpec+
                                                 " has already been added to the "+
                                                 wndTypeInfo.getWndType()+
                                                 " window.");
                }
            }
        }
        // If an identical menu is already present as an application menu item, we
        // simply add this module to the existing menu item.
        Enumeration appMenuItemSpecs = _applicationMenuItemContainers.keys();
        // Scans keys case-insensitively for an existing application item with this spec; a hit
        // either adds this module as a co-owner or throws, so the code after the loop runs only
        // for new specs.
        while (appMenuItemSpecs.hasMoreElements()){
            String mis = (String)appMenuItemSpecs.nextElement();
            if (menuItemSpec.equalsIgnoreCase( mis)){
                MenuItemInfo existingMenuItemInfo = (MenuItemInfo)_applicationMenuItemContainers.get( mis);
                // Identical MenuItemSpec means identical MenuItemType, but the MenuItemParams are 
                // not necessarily the same. The first module that added the menu item also
                // included a MenuItemParams and they had better be the same.
                MenuItemParams existingMenuItemParams = existingMenuItemInfo.getMenuItemParams(); 
                // Requires the same parameter class and equal parameters before a second module
                // may share the item; for example two modules each passing equal params for
                // "File/Save" end up as owners of one entry.
                if (existingMenuItemParams.getClass().getName().equals( menuItemParams.getClass().getName())
                    && existingMenuItemParams.equals( menuItemParams)) {
                    // Ensure that this module did not previously add this menu item.
                    Enumeration e2 = existingMenuItemInfo.getModules();
                    // Identity search of the owners list; finding the caller here means it already
                    // owns this item.
                    boolean moduleFound = false;
                    while (e2.hasMoreElements()) {
                        Module m = (Module)e2.nextElement();
                        if (module == m) {
                            moduleFound = true;
                            break;
                        }
                    }
                    // We did not find the module. Add it to the list.
                    if (!moduleFound) {
                        // Joining an existing item changes only the owners list; the item is
                        // already stored in every window type.
                        existingMenuItemInfo.addModule(module);
                        return;
                    // We did find the module. Report it and exit. 
                    } else {
                        throw new InvalidMenuItemXcp(module.getName()+" tried twice to add "+
                                                 "the same application menu item "+menuItemSpec+'.');
                    }
                } else {
                    // A spec reused with different parameters is refused, which keeps one
                    // parameter set per application menu item.
                    throw new InvalidMenuItemXcp("A distinct menu item parameter list for menu item spec "+
                                             menuItemSpec+" has already been added as an application menu item.");
                }
           }
        }
                          
        // We haven't had any problems so far, so create a MenuItemInfo.
        MenuItemInfo menuItemInfo = new MenuItemInfo(module, 
                                                     menuItemSpec, 
                                                     (MenuItemParams)menuItemParams.clone(),
                                                     MenuInfo.APPLICATION);
        // Store it in the _applicationMenuItemContainers hash table.
        _applicationMenuItemContainers.put(menuItemSpec, menuItemInfo);
        
        // Inform all current CoreWndTypeInfo objects of the
        // menu item addition.
        Enumeration wndTypeInfos = _wndTypes.elements();
        // Pushes the new item into each currently registered window type through
        // addMenuItemFromMenuItemInfo.
        while (wndTypeInfos.hasMoreElements()) {
            CoreWndTypeInfo cwti = (CoreWndTypeInfo)wndTypeInfos.nextElement();
            cwti.addMenuItemFromMenuItemInfo( menuItemInfo);
        }
    }

    /**
     * Adds a menu to one window type. Several modules may add the same spec with equal parameters;
     * each becomes an owner, and removeWndMenu deletes the menu only when the last owner removes
     * it.
     */
    public void addWndMenu(Module module, 
                           java.lang.String wndType,
                           java.lang.String menuSpec, 
                           MenuParams menuParams)
    throws InvalidMenuXcp, InvalidMenuParamXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // Ensure that the menu has not been added as an application menu.
        Enumeration ms = _applicationMenuContainers.keys();
        // Unlike the application-menu check, this comparison is case-sensitive: "Edit" here is
        // refused only if an application menu was added as exactly "Edit".
        while (ms.hasMoreElements()) {
            String appMenuSpec = (String)ms.nextElement();
            if (appMenuSpec.equals( menuSpec)) {
                throw new InvalidMenuXcp("The menu "+menuSpec+
                                         " has already been added as an application menu.");
            }
        }
                
        // Find the CoreWndTypeInfo object corresponding to the given wndType.
        final CoreWndTypeInfo wndTypeInfo = (CoreWndTypeInfo)_wndTypes.get( wndType);
        // The window type must already be registered, which for this class means
        // finalizeWndClassRegistration has processed its class.
        if (wndTypeInfo == null) {
            throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core."); 
        }

        // Ensure that this menu has not already been added.
        Enumeration appMenuSpecs = wndTypeInfo.getMenus();
        MenuInfo existingMenuInfo;
        // Scans only this window type's own menus; matching here is also case-sensitive.
        while (appMenuSpecs.hasMoreElements()){
            existingMenuInfo = (MenuInfo)appMenuSpecs.nextElement();
            String curMenuSpec = existingMenuInfo.getMenuSpec();
            if (curMenuSpec.equals( menuSpec)){
               // Identical MenuSpec means identical MenuType, but the MenuParams are
               // not necessarily the same. The first module that added the menu also
               // included a MenuParams and they had better be the same.
               MenuParams existingMenuParams = existingMenuInfo.getMenuParams();
               // Equal parameters of the same class let another module share the menu; anything
               // else is refused with the name of the first owner in the message.
               if (existingMenuParams.getClass().getName().equals( menuParams.getClass().getName())
                   && existingMenuParams.equals( menuParams)){
                   // Ensure that this Module did not previously add this menu to this wnd.
                   Enumeration modules = existingMenuInfo.getModules();
                   boolean moduleFound = false;
                   while (modules.hasMoreElements()) {
                       Module m = (Module)modules.nextElement();
                       if (module == m) {
                           moduleFound = true;
                           break;
                       }
                   }
                   // We did not find the module in the list of previously added menu specs,
                   // so we can now add this particular menu to this wnd.
                   if (!moduleFound) {
                       // A new co-owner is recorded and the method returns; the stored MenuInfo
                       // and its cloned parameters stay as the first module left them.
                       existingMenuInfo.addModule(module);
                       return;
                   } else {
                       throw new InvalidMenuXcp(module.getName()+" tried twice to add "+
                                         "the same menu ("+menuSpec+") to window type "+wndType+'.');
                   }
               // Even though the menu specs match, the menu params do not
               } else {
                   // The message names the module returned by getModule on the existing MenuInfo,
                   // which shows the module that first added the spec.
                   String msg = "The menu "+menuSpec+" for window type "+
                                           wndType+" already contains a different MenuParams.";
                   msg = msg + "\nThe Module which added this menu spec was "+
                                           existingMenuInfo.getModule().getName();
                   throw new InvalidMenuXcp(msg);
               }
            }
        }
                
        // We haven't had any problems so far, so create the Menu and add it to the window type.
        MenuInfo menuInfo = new MenuInfo(module, 
                                         menuSpec, 
                                         (MenuParams)menuParams.clone(), // Our own safe copy of the menuParams.
                                         MenuInfo.WINDOW);
        // The parameters were cloned just above, so later changes by the caller to its own
        // MenuParams object don't reach the stored menu.
        wndTypeInfo.storeMenuInfo( menuInfo);
    }

    /**
     * Same sharing and ownership rules as addWndMenu, applied to one window type's menu items.
     */
    public void addWndMenuItem(Module module, 
                           java.lang.String wndType,
                           java.lang.String menuItemSpec, 
                           MenuItemParams menuItemParams)
    throws InvalidMenuItemXcp, InvalidMenuItemParamXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // Ensure that the menu item has not been added as an application menu item.
        Enumeration ms = _applicationMenuItemContainers.keys();
        // Case-sensitive check against application menu item specs, as in addWndMenu.
        while (ms.hasMoreElements()) {
            String appMenuItemSpec = (String)ms.nextElement();
            if (appMenuItemSpec.equals( menuItemSpec)) {
                throw new InvalidMenuItemXcp("The menu item "+menuItemSpec+
                                             " has already been added as an application menu item.");
            }
        }
                
        // Find the CoreWndTypeInfo object corresponding to the given wndType.
        final CoreWndTypeInfo wndTypeInfo = (CoreWndTypeInfo)_wndTypes.get( wndType);
        // Unknown window types are refused before any item lookup.
        if (wndTypeInfo == null) {
            throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core."); 
        }

        // Ensure that this menu item has not already been added.
        Enumeration appMenuItemSpecs = wndTypeInfo.getMenuItems();
        MenuItemInfo existingMenuItemInfo;
        // Looks for an item on this window type with exactly the same spec string.
        while (appMenuItemSpecs.hasMoreElements()){
            existingMenuItemInfo = (MenuItemInfo)appMenuItemSpecs.nextElement();
            String curMenuItemSpec = existingMenuItemInfo.getMenuItemSpec();
            if (curMenuItemSpec.equals( menuItemSpec)){
               // Identical menuItemSpec means identical menuItemType, but the MenuItemParams are
               // not necessarily the same. The first module that added the menu item also
               // included a MenuItemParams and they had better be the same.
               MenuItemParams existingMenuItemParams = existingMenuItemInfo.getMenuItemParams();
               // Parameter class and equality must both match for a second module to co-own the
               // item.
               if (existingMenuItemParams.getClass().getName().equals( menuItemParams.getClass().getName())
                   && existingMenuItemParams.equals( menuItemParams)){
                   // Ensure that this Module did not previously add this menu item to this wnd.
                   Enumeration modules = existingMenuItemInfo.getModules();
                   boolean moduleFound = false;
                   while (modules.hasMoreElements()) {
                       Module m = (Module)modules.nextElement();
                       if (module == m) {
                           moduleFound = true;
                           break;
                       }
                   }
                   // We did not find the module in the list of previously added menu item specs,
                   // so we can now add this particular menu item to this wnd.
                   if (!moduleFound) {
                       // Records the new owner; the item itself is already stored on the window
                       // type.
                       existingMenuItemInfo.addModule(module);
                       return;
                   } else {
                       throw new InvalidMenuItemXcp(module.getName()+" tried twice to add "+
                                         "the same menu item ("+menuItemSpec+") to window type "+wndType+'.');
                   }
               // Even though the menu item specs match, the menu item params do not
               } else {
                   // The message names the module that first added the item.
                   String msg = "The menu item "+menuItemSpec+" for window type "+
                                           wndType+" already contains a different MenuItemParams.";
                   msg = msg + "\nThe Module which added this menu item spec was "+
                                           existingMenuItemInfo.getModule().getName();
                   throw new InvalidMenuItemXcp(msg);
               }
            }
        }
                
        // We haven't had any problems so far, so create the Menu item and add it to the window type.
        MenuItemInfo menuItemInfo = new MenuItemInfo( module, 
                                                      menuItemSpec, 
                                                      (MenuItemParams)menuItemParams.clone(), // Our own safe copy of the menu item Params.
                                                      MenuInfo.WINDOW);
        // Stores a MenuItemInfo that holds a clone of the caller's parameters, tagged as a
        // window-level item.
        wndTypeInfo.storeMenuItemInfo( menuItemInfo);
    }

    /**
     * Adds a menu to a registered popup type with the same sharing rules as window menus. There is
     * no application-level check for popups, and an unknown popup type is reported as
     * InvalidWndTypeXcp.
     */
    public void addPopupMenu (Module module, 
                           java.lang.String popupType,
                           java.lang.String menuSpec, 
                           MenuParams menuParams)
    throws InvalidMenuXcp, InvalidMenuParamXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // Find the PopupTypeInfo object corresponding to the given popupType.
        final PopupTypeInfo popupTypeInfo = (PopupTypeInfo)_popupTypes.get( popupType);
        // The popup type must first have been registered with registerPopupType, which the
        // modules' registerPopupTypes phase runs before their addMenus phase.
        if (popupTypeInfo == null) {
            throw new InvalidWndTypeXcp("The popup menu type "+popupType+" is not registered with the Core."); 
        }

        // Ensure that this menu has not already been added.
        Enumeration appMenuSpecs = popupTypeInfo.getMenus();
        MenuInfo existingMenuInfo;
        // Case-sensitive search among this popup type's menus.
        while (appMenuSpecs.hasMoreElements()){
            existingMenuInfo = (MenuInfo)appMenuSpecs.nextElement();
            String curMenuSpec = existingMenuInfo.getMenuSpec();
            if (curMenuSpec.equals( menuSpec)){
               // Identical MenuSpec means identical MenuType, but the MenuParams are
               // not necessarily the same. The first module that added the menu also
               // included a MenuParams and they had better be the same.
               MenuParams existingMenuParams = existingMenuInfo.getMenuParams();
               // Sharing requires the same parameter class and equal parameters.
               if (existingMenuParams.getClass().getName().equals( menuParams.getClass().getName())
                   && existingMenuParams.equals( menuParams)){
                   // Ensure that this Module did not previously add this menu to this popup type.
                   Enumeration modules = existingMenuInfo.getModules();
                   boolean moduleFound = false;
                   while (modules.hasMoreElements()) {
                       Module m = (Module)modules.nextElement();
                       if (module == m) {
                           moduleFound = true;
                           break;
                       }
                   }
                   // We did not find the module in the list of previously added menu specs,
                   // so we can now add this particular menu to this popup type.
                   if (!moduleFound) {
                       // The module joins the owners list; nothing new is stored.
                       existingMenuInfo.addModule(module);
                       return;
                   } else {
                       throw new InvalidMenuXcp(module.getName()+" tried twice to add "+
                                         "the same menu ("+menuSpec+") to popup menu type "+popupType+'.');
                   }
               // Even though the menu specs match, the menu params do not
               } else {
                   // The message names the module that first added this spec to the popup type.
                   String msg = "The menu "+menuSpec+" for popup menu type "+
                                           popupType+" already contains a different MenuParams.";
                   msg = msg + "\nThe Module which added this menu spec was "+
                                           existingMenuInfo.getModule().getName();
                   throw new InvalidMenuXcp( msg);
               }
            }
        }
                
        // We haven't had any problems so far, so create the Menu and add it to the popup type.
        MenuInfo menuInfo = new MenuInfo(module, 
                                         menuSpec, 
                                         (MenuParams)menuParams.clone(), // Our own safe copy of the menuParams.
                                         MenuInfo.POPUP);
        // Stores the cloned parameters; createPopup later copies every stored menu into each new
        // CorePopup.
        popupTypeInfo.storeMenuInfo( menuInfo);
    }

    /**
     * Popup counterpart of addWndMenuItem. Items stored here are copied into each CorePopup that
     * createPopup builds afterwards.
     */
    public void addPopupMenuItem(Module module, 
                           java.lang.String popupType,
                           java.lang.String menuItemSpec, 
                           MenuItemParams menuItemParams)
    throws InvalidMenuItemXcp, InvalidMenuItemParamXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // Find the PopupTypeInfo object corresponding to the given popupType.
        final PopupTypeInfo popupTypeInfo = (PopupTypeInfo)_popupTypes.get( popupType);
        // Refuses popup types that registerPopupType has not seen.
        if (popupTypeInfo == null) {
            throw new InvalidWndTypeXcp("The popup menu type "+popupType+" is not registered with the Core."); 
        }

        // Ensure that this menu item has not already been added.
        Enumeration appMenuItemSpecs = popupTypeInfo.getMenuItems();
        MenuItemInfo existingMenuItemInfo;
        // Case-sensitive search among this popup type's items.
        while (appMenuItemSpecs.hasMoreElements()){
            existingMenuItemInfo = (MenuItemInfo)appMenuItemSpecs.nextElement();
            String curMenuItemSpec = existingMenuItemInfo.getMenuItemSpec();
            if (curMenuItemSpec.equals( menuItemSpec)){
               // Identical MenuItemSpec means identical MenuItemType, but the MenuItemParams are
               // not necessarily the same. The first module that added the menu item also
               // included a MenuItemParams and they had better be the same.
               MenuItemParams existingMenuItemParams = existingMenuItemInfo.getMenuItemParams();
               // Class and equality of the parameters must match for a second owner to be
               // accepted.
               if (existingMenuItemParams.getClass().getName().equals( menuItemParams.getClass().getName())
                   && existingMenuItemParams.equals( menuItemParams)){
                   // Ensure that this Module did not previously add this menu item to this popup type.
                   Enumeration modules = existingMenuItemInfo.getModules();
                   boolean moduleFound = false;
                   while (modules.hasMoreElements()) {
                       Module m = (Module)modules.nextElement();
                       if (module == m) {
                           moduleFound = true;
                           break;
                       }
                   }
                   // We did not find the module in the list of previously added menu item specs,
                   // so we can now add this particular menu item to this popup type.
                   if (!moduleFound) {
                       // The module joins the owners list of the existing item and the method
                       // returns.
                       existingMenuItemInfo.addModule(module);
                       return;
                   } else {
                       throw new InvalidMenuItemXcp(module.getName()+" tried twice to add "+
                                         "the same menu item ("+menuItemSpec+") to popup menu type "+popupType+'.');
                   }
               // Even though the menu item specs match, the menu item params do not
               } else {
                   // The message names the first owner of this item spec.
                   String msg = "The menu item "+menuItemSpec+" for popup menu type "+
                                           popupType+" already contains a different MenuItemParams.";
                   msg = msg + "\nThe Module which added this menu item spec was "+
                                           existingMenuItemInfo.getModule().getName();
                   throw new InvalidMenuItemXcp( msg);
               }
            }
        }
                
        // We haven't had any problems so far, so create the Menu item and add it to the popup type.
        MenuItemInfo menuItemInfo = new MenuItemInfo(module, 
                                         menuItemSpec, 
                                         (MenuItemParams)menuItemParams.clone(), // Our own safe copy of the menuItemParams.
                                         MenuInfo.POPUP);
        // Stores the item with cloned parameters, tagged with the popup kind constant.
        popupTypeInfo.storeMenuItemInfo( menuItemInfo);
    }

    /**
     *  Adds a class extending CoreWnd to the list of window classes that
     *  finalizeWndClassRegistration() registers with the Core.
     */
    public void addCoreWndClass(Class wndClass)
    {
        // Put the wndClass into the list.
        _coreWndList.addElement(wndClass);
    }

    /**
     *  Adds a module class to the core.
     */
    public void addModuleClass(Class moduleClass)
    throws DuplicateModuleNameXcp, java.lang.Exception
    {
        // The class needs an accessible no-argument constructor; any failure from newInstance or
        // the cast propagates to the caller through the declared Exception.
        Module module = null;
        module = (Module)moduleClass.newInstance();
        // Module identity here is the value of getName(), not the class name, although getModule
        // and getModuleList work with class names.
        String className = module.getName();
        // A null name is an error condition.
        if (className == null) {
            throw new NullPointerException("Core::addModuleClass: "+moduleClass.getName()+".getName() returned null.");
        }
        // Ensure that a module with this name has not already been created and added
        // to the module list.
        Enumeration e = _moduleList.elements();
        // Duplicate names are compared ignoring case, so "EditMod" and "editmod" can't both be
        // loaded.
        while (e.hasMoreElements()) {
            Module m = (Module)e.nextElement();
            if (m.getName().equalsIgnoreCase( className)) {
                throw new DuplicateModuleNameXcp("The module with name "+className+" has been added more than once.");
            }
        }
        // We did not find a module with the same name in the vector _moduleList.
        // We can add this module to the list.
        _moduleList.addElement(module);
        try { setLanguageForModule(module, "english"); } catch (UnregisteredLanguageXcp x) { }
        // Trimming after each add keeps the Vector's capacity equal to its size.
        _moduleList.trimToSize();
        return;
           
    }

    /**
     * Static accessors over the static tables; the enumerations read the live Hashtable, so adds
     * or removals made while enumerating can affect what is returned.
     */
    protected static Enumeration getApplicationMenus(){
        return _applicationMenuContainers.elements();
    }

    protected static Enumeration getApplicationMenuItems(){
        return _applicationMenuItemContainers.elements();
    }

    /**
     *  A Core object must know all the types of Popups that can be created.
     *  The menus and menu items of each popup type are kept in a
     *  PopupTypeInfo.
     */
    public void registerPopupType( String popupType){
        // Registering a popup type twice is harmless: the second call finds the existing
        // PopupTypeInfo and returns, keeping its menus and handlers.
        PopupTypeInfo pti = (PopupTypeInfo)_popupTypes.get( popupType);
        // Check to see if this popup type already exists. It isn't an error if it 
        // does, we just don't do anything.
        if (pti != null) {
            return;
        }
        // The PopupTypeInfo keeps a reference to this core.
        pti = new PopupTypeInfo( popupType, this);
        _popupTypes.put( popupType, pti);
    }

    /******************************************************************************
    EVENT POLLING METHODS
    ******************************************************************************/

    /**
     *  Registers a poll handler that destroyWnd() consults before a window
     *  of the given type is destroyed. The handler method receives the
     *  closing CoreWnd; if it returns Boolean.FALSE, the window stays open.
     *
     *  @param pollHandlerContainer is the object on which the handler is invoked.
     *  @param pollHandlerMethod is the name of the method to call.
     */
    public void registerForWindowClosePolling(Module module,
                                              java.lang.String wndType,
                                              java.lang.Object pollHandlerContainer,
                                              java.lang.String pollHandlerMethod)
    throws InvalidWndTypeXcp
    {
        // Find the CoreWndTypeInfo object corresponding to the given wndType.
        CoreWndTypeInfo wndTypeInfo = (CoreWndTypeInfo)_wndTypes.get(wndType);
        // Pollers can only be attached to window types that are already registered.
        if (wndTypeInfo == null)
            throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core."); 

        // A poller list is created for each wndType the first time it is needed.
        Vector registeredPollersVector = (Vector)_pollWindowCloseHash.get( wndType);
        // Lazily creates the poller list for this window type the first time anyone registers.
        if (registeredPollersVector == null)
        {
          registeredPollersVector = new Vector(1);
          _pollWindowCloseHash.put( wndType, registeredPollersVector);
        }
        try {
          // If building the poll record throws, the trace is printed and no poller is added; the
          // caller gets no exception.
          registeredPollersVector.addElement( new WndClosePollInfo( module, pollHandlerContainer, pollHandlerMethod));
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     *  Registers the module to vote on enabling the given application menu
     *  item in every registered window type.
     */
    public void registerForApplicationMenuItemEnableVoting( Module module, 
                                                            String menuItemSpec,
                                                            boolean initialVote)
    throws InvalidMenuItemXcp
    {
        // Check if this menuItem has been registered as an application menu item yet.
        // If it isn't registered yet, then it would make no sense to allow
        // registering to enable or disable it yet.
        if (_applicationMenuItemContainers.get( menuItemSpec) == null) {
            // Application items must be added first, because voting is then registered separately
            // on every window type that carries the item.
            throw new InvalidMenuItemXcp( menuItemSpec+" has not been registered as an application menu item.");
        }

        // Registers the vote on each window type that is registered now; a failure for one type is
        // printed and the loop goes on with the rest.
        Enumeration wndTypeInfos = _wndTypes.elements();
        while (wndTypeInfos.hasMoreElements()){
            try {
                CoreWndTypeInfo cwti = (CoreWndTypeInfo)wndTypeInfos.nextElement();
                registerForWndMenuItemEnableVoting( module, cwti.getWndType(), menuItemSpec, initialVote);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
    }

    // Registers the passed module to vote to enable or disable the named menu item in the named wnd type.
    public void registerForWndMenuItemEnableVoting( Module module, 
                                                    String wndType,
                                                    String menuItemSpec, 
                                                    boolean initialVote)
    throws InvalidWndTypeXcp
    {
        // Resolves the window type; the vote itself is stored by
        // CoreWndTypeInfo.addMenuItemEnableVote.
        CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
        if (cwti == null) {
            throw new InvalidWndTypeXcp("The window type ("+wndType+") is not registered with the Core.");
        }
        cwti.addMenuItemEnableVote( module, menuItemSpec, initialVote);
    }

    public void registerForPopupMenuItemEnableVoting( Module module, 
                                                    String popupType,
                                                    String menuItemSpec, 
                                                    boolean initialVote)
    throws InvalidWndTypeXcp
    {
        // Popup counterpart: the vote goes into the PopupTypeInfo, and createPopup replays it into
        // each new CorePopup through getRegisteredVoters.
        PopupTypeInfo pti = (PopupTypeInfo)_popupTypes.get( popupType);
        if (pti == null) {
            throw new InvalidWndTypeXcp("The popup type ("+popupType+") is not registered with the Core.");
        }
        pti.addMenuItemEnableVote( module, menuItemSpec, initialVote);
    }

    /**
     *  Prints to console a stack trace.
     */
    public void printStackTrace( Throwable t)
    {
        // Holding ioLock means two threads printing through this method can't interleave their
        // traces; printing elsewhere in this class does not use the lock.
        synchronized (ioLock){
            t.printStackTrace();
         }
    }
    
    /**
     *  Cycles through all the poll handlers registered for this window's
     *  type and asks each whether the window can close.
     */
    public boolean canWndBeClosed( Module module, CoreWnd wnd)
    {
        // wndTypeString is the type of window
        String wndTypeString = wnd.getContainerType();
        
        // Find the list of registered poll handlers for this window.
        Vector registeredPollersVector = (Vector)_pollWindowCloseHash.get( wndTypeString);
        
        // If there is no list, then the window can close.
        if (registeredPollersVector == null)
            return true;

        // An empty poller list is treated the same as no list.
        Enumeration registeredPollers = registeredPollersVector.elements();
        // If there are no Poll handlers then this window can close.
        if (!registeredPollers.hasMoreElements()) {
            return true;
        }
        PollInfo pollInfo;
        Object pollHandler;
        Method pollHandlerMethod;
        // Set up the array of arguments.
        Object eventArray[] = new Object[1];
        // The first (and only) argument is the window.
        eventArray[0] = wnd;
        
        while (registeredPollers.hasMoreElements()){
            // The first poller whose method returns false stops the loop. A poller that throws, or
            // whose result can't be read as a Boolean, has its exception printed and does not
            // block the close.
            pollInfo = (PollInfo)registeredPollers.nextElement();
            // Try to call the method associated with this Poll.
            try {
                pollHandler = pollInfo.getPollHandlerContainer();
                pollHandlerMethod = pollInfo.getPollHandlerMethod();
                // If we get TRUE, then we can keep going. If we get FALSE, then
                // the window may not close.
                if (!((Boolean)pollHandlerMethod.invoke( pollHandler, eventArray)).booleanValue()){
                    return false;
                }
            } catch (InvocationTargetException e) {
                // An exception thrown inside the handler arrives wrapped in
                // InvocationTargetException, so the handler's own exception is printed rather than
                // the wrapper.
                printStackTrace( e.getTargetException());
            } catch (Exception e) {
                printStackTrace( e);
            }
        }
        // Nobody said no in the above loop, so the window can close.
        return true;
    }
    
    /******************************************************************************
    EVENT HANDLING METHODS (registration)
    ******************************************************************************/
    
   /**
    *  Allows an EventHandler to "observe" for any WndMenuItemEvt that is 
    *  posted to the core 
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param wndType  The name of the wndType
    *  @param menuItemSpec  The name of the menuItemSpec
    *  @param evt The type of MenuItemEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler method
    *  @param execType 
    *
    * @exception InvalidMenuItemXcp
    * @exception InvalidWndTypeXcp
    */
   public void registerForWndMenuItemEvt(Module module,
                                          java.lang.String wndType,
                                          java.lang.String menuItemSpec,
                                          MenuItemEvt evt,
                                          java.lang.Object container,
                                          java.lang.String method,
                                          int execType)
    throws InvalidMenuItemXcp, 
           InvalidWndTypeXcp
   {
       // Handlers attach to the hashtable that this window type keeps for one menu item spec, so a
       // handler for "File/Open" on one window type sees only that item's events on windows of
       // that type.
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get(wndType);
       if (cwti == null) {
           throw new InvalidWndTypeXcp( "Window type "+wndType+" is not a registered window type.");
       }
       Hashtable t = cwti.getMenuItemEvtsHashtable( menuItemSpec);
       
       // registerForEvt finds or creates the hierarchy node for the event's class in that
       // hashtable and appends the handler to it.
       registerForEvt( module,evt, container, method, t, _menuItemEvtName, execType);
   }

   /**
    *  Allows an EventHandler to "observe" for any PopupMenuItemEvt that is 
    *  posted to the core 
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param popupType  The name of the popupType
    *  @param menuItemSpec  The name of the menuItemSpec
    *  @param evt The type of MenuItemEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler method
    *  @param execType 
    *
    * @exception InvalidMenuItemXcp
    * @exception InvalidWndTypeXcp
    */
   public void registerForPopupMenuItemEvt(Module module,
                                          java.lang.String popupType,
                                          java.lang.String menuItemSpec,
                                          MenuItemEvt evt,
                                          java.lang.Object container,
                                          java.lang.String method,
                                          int execType)
    throws InvalidMenuItemXcp, 
           InvalidWndTypeXcp
   {
       // Resolves the popup type; an unknown one is reported with InvalidWndTypeXcp.
       PopupTypeInfo popupTypeInfo = (PopupTypeInfo)_popupTypes.get(popupType);
       if (popupTypeInfo == null) {
           throw new InvalidWndTypeXcp( "Popup menu type "+popupType+" is not a registered popup menu type.");
       }
       // Handlers go into the popup type's per-item hashtable, which postPopupMenuItemEvt reads
       // when an item of that popup is chosen.
       registerForEvt( module,evt, container, method, popupTypeInfo.getMenuItemEvtsHashtable( menuItemSpec), _menuItemEvtName, execType);
   }

    public void unregisterForPopupMenuItemEvt(Module module,
                                              java.lang.String popupType,
                                              java.lang.String menuItemSpec,
                                              MenuItemEvt evt,
                                              java.lang.Object container,
                                              java.lang.String method) 
    throws InvalidEvtHandlerXcp, InvalidEvtXcp, InvalidMenuItemXcp, InvalidWndTypeXcp
    {
       // Unregistering needs the same popup type, item spec, event class, container and method
       // name that were used to register.
       PopupTypeInfo popupTypeInfo = (PopupTypeInfo)_popupTypes.get(popupType);
       if (popupTypeInfo == null) {
           throw new InvalidWndTypeXcp( "Popup menu type "+popupType+" is not a registered popup menu type.");
       }
       // unregisterForEvt throws InvalidEvtXcp if no handler was ever registered for this event
       // class in that hashtable.
       unregisterForEvt( evt, container, method, popupTypeInfo.getMenuItemEvtsHashtable( menuItemSpec), _menuItemEvtName);
    }


   /**
    *  Allows an EventHandler to "observe" for any ViewEvt that is 
    *  posted to the core.
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param wndType  The name of the wndType
    *  @param viewType  The name of the viewType
    *  @param evt The type of ViewEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param execType 
    *
    * @exception InvalidViewTypeXcp
    * @exception InvalidWndTypeXcp
    */
   public void registerForViewEvt( Module module,
                                  java.lang.String wndType,
                                  java.lang.String viewType,
                                  ViewEvt evt,
                                  java.lang.Object container,
                                  java.lang.String method,
                                  int execType)
    throws InvalidViewTypeXcp, 
           InvalidWndTypeXcp
   {
       // Registration at window-type level: the handler fires for this view type in every window
       // of the type.
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       if (cwti == null) {
           throw new InvalidWndTypeXcp( "The window type "+wndType+" is not a registered with the Core.");
       }
       
       // The view type must have been registered on the window type, normally through
       // registerViewType from the class's static registerViewTypes.
       ViewTypeInfo vti = cwti.getViewTypeInfo( viewType);
       if (vti == null) {
           throw new InvalidViewTypeXcp("ViewType "+viewType+
                                        " in Window Type "+wndType+" does not exist.");
       }
       Hashtable t = vti.getViewEvtsHashtable();
       // Stores the handler in the view type's event hashtable, which postViewEvt consults first.
       registerForEvt( module,evt, container, method, t, _viewEvtName, execType);
   }
    
   /**
    *  Allows an EventHandler to "observe" for any ViewEvt that is 
    *  posted to the core for any "instance" of a CoreWnd object that 
    *  currently exists 
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param wnd  The instance of the specific window
    *  @param viewType  The name of this particular viewType
    *  @param evt The type of ViewEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param execType 
    *
    * @exception InvalidViewTypeXcp
    * @exception InvalidWndTypeXcp
    * @exception InvalidWndXcp
    */
   public void registerForViewEvt( Module module,
                                   CoreWnd wnd,
                                   java.lang.String viewType, 
                                   ViewEvt evt,
                                   java.lang.Object container,
                                   java.lang.String method,
                                   int execType)
    throws InvalidViewTypeXcp, 
           InvalidWndTypeXcp,
           InvalidWndXcp
   {
       // Registration for one window instance: the handler fires only for views of this type
       // inside this particular window.
       String wndType = wnd.getContainerType();
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       if (cwti == null) {
           throw new InvalidWndTypeXcp( "The window type ("+wndType+") for the specified CoreWnd "+
                                        "object is not registered with the Core.");
       }
       
       // The window must still be known to its type; a destroyed or unknown window yields
       // InvalidWndXcp.
       WndInstInfo wndInstInfo = cwti.getWndInstInfo( wnd);
       if (wndInstInfo == null) {
           throw new InvalidWndXcp("The CoreWnd does not exist for WndType "+wndType);
       }
       
       cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       // The view type must exist at type level before an instance-level entry can be made for it.
       if ( cwti.getViewTypeInfo( viewType) == null) {
           throw new InvalidViewTypeXcp("View type "+viewType+" in Window type "+wndType+" does not exist.");
       }
       
       // The per-instance view type record is created on first use; a non-zero result from
       // addViewType means it could not be added, which is reported as a missing view type.
       ViewTypeInfo vti = wndInstInfo.getViewTypeInfo( viewType);
       if (vti == null) {
           if (wndInstInfo.addViewType( viewType) != 0){
               throw new InvalidViewTypeXcp("View type "+viewType+" in Window type "+wndType+" does not exist.");
           }
           vti = wndInstInfo.getViewTypeInfo( viewType);
       }
       // Stores the handler in the instance-level view type table, which postViewEvt consults
       // second.
       Hashtable t = vti.getViewEvtsHashtable();
       registerForEvt( module,evt, container, method, t, _viewEvtName, execType);
   }

   /**
    *  Allows an EventHandler to "observe" for any ViewEvt that is 
    *  posted to the core for any "instance" of a CoreView object that 
    *  currently exists 
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param wnd  The instance of the specific window
    *  @param view  The instance of the specific view
    *  @param evt The type of ViewEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param execType 
    *
    * @exception InvalidViewXcp
    * @exception InvalidWndTypeXcp
    * @exception InvalidWndXcp
    */
   public void registerForViewEvt( Module module,
                                   CoreWnd wnd,
                                   CoreView view, 
                                   ViewEvt evt,
                                   java.lang.Object container,
                                   java.lang.String method,
                                   int execType)
    throws InvalidViewXcp, 
           InvalidWndTypeXcp,
           InvalidWndXcp
   {
       // Registration for one view object inside one window: the narrowest of the three view
       // levels.
       String wndType  = wnd.getContainerType();
       
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       if (cwti == null) { 
           throw new InvalidWndTypeXcp("The window type ("+wndType+") for the specified CoreWnd "+
                                        "object is not registered with the Core.");
       }

       // The window must still be registered under its type.
       WndInstInfo wndti = cwti.getWndInstInfo( wnd);
       if (wndti == null){ 
       throw new InvalidWndXcp("The specified CoreWnd does not exist for WndType "+
                                wndType);
       }

       String viewType = view.getViewType();
       // A view with no view type, or one whose type was never registered on the window type, is
       // refused.
       if (viewType == null) { throw new InvalidViewXcp("CoreView "+view+" in Window type "+wndType+" is not valid."); }
       if (cwti.getViewTypeInfo( viewType) == null) { throw new InvalidViewXcp("View type "+viewType+" in Window type "+wndType+" does not exist.");}

       // The view itself must be known to the window instance; otherwise there is no per-view
       // hashtable to attach to.
       ViewInstInfo vit = wndti.getViewInstInfo( view);
       if (vit == null){ throw new InvalidViewXcp("The CoreView parameter of view type "+view.getViewType()+" in Window type "+wndType+" does not exist.");}

       // Stores the handler in the per-view table, which postViewEvt consults last.
       Hashtable t = vit.getViewEvtsHashtable();
       registerForEvt( module,evt, container, method, t, _viewEvtName, execType);
   }
   
   /**
    *  Returns all Strings that reference the different wndTypes
    *  that are available, or null if there are none
    */
   public java.lang.String[] getWndTypes()
   {
       // Counts the keys in one pass, then fills an array in a second pass. With no window types
       // the result is null rather than an empty array, and instantiateModules relies on that null
       // to print its warning.
       String[] returnArray = null;
       
       Enumeration keys = _wndTypes.keys();
       int count = 0;
       while(keys.hasMoreElements()){
           keys.nextElement();
           count++;
       }
       // The null return for zero types means callers must test for null before reading a length.
       if (count == 0)
       {
            return null;
       }
       else
       {
           // Both passes enumerate the same unchanged Hashtable, so they visit keys in the same
           // order and the array is filled exactly.
           returnArray = new String[count];
           keys = _wndTypes.keys();
           int index = 0;
           while(keys.hasMoreElements()){
                        returnArray[ index] =  (String)keys.nextElement();
                        index++;
           }
       } 
    
       return returnArray;
   }
   
   /**
    *  Allows an EventHandler to "observe" for any WndEvt that is 
    *  posted to the core for any kind of CoreWnd type
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param wndType  The name of the wndType
    *  @param evt The type of WndEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param execType 
    *
    * @exception InvalidWndTypeXcp
    */
   public void registerForWndEvt(Module module,
                                 java.lang.String wndType,
                                 WndEvt evt,
                                 java.lang.Object container,
                                 java.lang.String method,
                                 int execType)
    throws InvalidWndTypeXcp
   {
       // Window-type-level WndEvt registration; postWndEvt reads this table before the
       // per-instance one.
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       if (cwti == null) {
           throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core.");
       }
       // Each window type owns one WndEvt hashtable shared by all its windows.
       Hashtable t = cwti.getWndEvtsHashtable();
       registerForEvt( module, evt, container, method, t, _wndEvtName, execType);
   }

   /**
    *  Allows an EventHandler to "observe" for any WndEvt that is 
    *  posted to the core for any "instance" of a CoreWnd object that 
    *  currently exists 
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param wnd  The instance of the specific window
    *  @param evt The type of WndEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param execType 
    *
    *  @exception InvalidWndXcp
    */
    public void registerForWndEvt(Module module,
                                  CoreWnd wnd,
                                  WndEvt evt,
                                  java.lang.Object container,
                                  java.lang.String method,
                                  int execType)
    throws InvalidWndXcp
    {
       // Instance-level WndEvt registration: the handler sees only events posted for this window.
       final String wndType = wnd.getContainerType();
       
       final CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       // An unregistered window type is reported as an invalid window, not an invalid type.
       if ( cwti == null)
           throw new InvalidWndXcp( "The CoreWnd parameter of window type "+wndType+" is not valid.");
      
       // The window must still be tracked by its type.
       final WndInstInfo wndInstInfo = cwti.getWndInstInfo( wnd);
       if (wndInstInfo == null)
           throw new InvalidWndXcp("CoreWnd does not exist for WndType "+wndType);
       
       // The per-instance table is read by the second half of postWndEvt.
       Hashtable t = wndInstInfo.getWndEvtsHashtable();
       registerForEvt( module, evt, container, method, t, _wndEvtName, execType);
    }
    
  /**
    *  Registers a window type. This currently has no effect; window types
    *  are registered by finalizeWndClassRegistration().
    *
    *  @param wndType  The unique name of this wndType
    *  @param wndClassName  The name of the class
    *
    * @exception InvalidWndTypeXcp
    * @exception java.lang.ClassNotFoundException
    */
   public void registerWndType(java.lang.String wndType,
                               java.lang.String wndClassName)
    throws InvalidWndTypeXcp, java.lang.ClassNotFoundException
    {
       
    }

	
	/**
	 * Returns the CoreWnd objects of every window of the type, copied into a new Vector so that
	 * later creation or destruction of windows does not change the enumeration the caller holds.
	 */
	public java.util.Enumeration getAllWndInstances(java.lang.String wndType)
    throws InvalidWndTypeXcp
   {
       java.util.Vector v = null;
       
        final CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
        if (cwti == null) {
           throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core.");
        }
       // Each WndInstInfo wraps one live window; only the CoreWnd objects are copied out.
       Vector wndInstInfos = cwti.getWndInstInfos();
       
       v = new Vector( wndInstInfos.size());
       Enumeration wiEnum = wndInstInfos.elements();
       while (wiEnum.hasMoreElements()) {
         v.addElement( ((WndInstInfo)wiEnum.nextElement()).getCoreWnd());
       }
       return v.elements();
   }
   
   /**
    *  Creates an instance of the CoreWnd specified by the wndType parameter
    *
    * @exception InvalidWndTypeXcp
    * @exception WndCreationXcp
    */
    public CoreWnd createWnd(java.lang.String wndType)
    throws InvalidWndTypeXcp, WndCreationXcp
    {
       // Same as createWnd(wndType, true): the new window is activated.
       return createWnd( wndType, true);
    }
 
   /**
    *  Creates an instance of the CoreWnd specified by the wndType parameter
    *
    * @exception InvalidWndTypeXcp
    * @exception WndCreationXcp
    */
    public CoreWnd createWnd(java.lang.String wndType, boolean activate)
    throws InvalidWndTypeXcp, WndCreationXcp
    {
       // Find the CoreWndTypeInfo.
        final CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
        // Refuses window types not yet registered.
        if (cwti == null) {
           throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core.");
        }
	// Any exception from building the window is printed here and replaced by WndCreationXcp, so
	// callers see only the type name in the message.
	try {
          return cwti.createWnd( activate);
	} catch (Exception e) {
          e.printStackTrace();
          throw new WndCreationXcp("Could not create window of type "+wndType);
	}
    }
 
  /**
    *  Destroys the given CoreWnd unless a registered close poller
    *  vetoes it. Returns false if the window was not destroyed.
    *
    * @exception InvalidWndXcp
    */
   public boolean destroyWnd(CoreWnd wnd)
    throws InvalidWndXcp
       {
	// See whether any modules wish to approve this window's destruction
	
	// Get the WndType of this window
	final String wndType = wnd.getContainerType();
	
	// Get the list of registered pollers
	final Vector pollers = (Vector)_pollWindowCloseHash.get(wndType);
	
	// Closing is first put to the registered pollers. Only a result that is a Boolean with value
	// false vetoes; null, other types or an exception in a poller count as approval.
	if ((pollers != null) && (!pollers.isEmpty())) {
	  // Every poller receives the closing window as its single argument.
	  Object eventArray[] = new Object[ 1];
	  eventArray[ 0] = wnd; // The first (and only) argument is the CoreWnd that wants to close.
	  
	  Method handlerMethod;
          Enumeration e = pollers.elements();
	  while (e.hasMoreElements()) {
            try {
	       WndClosePollInfo pollInfo = (WndClosePollInfo)e.nextElement();
	       handlerMethod = pollInfo.getPollHandlerMethod();
	       Object testResult = handlerMethod.invoke(pollInfo.getPollHandlerContainer(), eventArray);
	       // For example a poller returning Boolean.FALSE stops the close and returns false at
	       // once, so later pollers are not asked.
	       if ((testResult != null) && (testResult instanceof Boolean) && !((Boolean)testResult).booleanValue()) {
                 return false;
               }
            } catch (Exception exception) {
	      exception.printStackTrace();
            }
	  }
	  // no one said no, so we can go for it -- see below.
	}

        // The window type is checked only after polling, so an unregistered window can still be
        // vetoed before the InvalidWndXcp would be raised.
        String wndTypeString = wnd.getContainerType();

	// Get the CoreWndTypeInfo
        final CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get(wndTypeString);
	// A window whose type is not in _wndTypes can't be deleted through this method.
	if ( cwti == null) { throw new InvalidWndXcp("The CoreWnd parameter of window type "+wndTypeString+" is not valid."); }

	// Remove wnd from the database and destroy it.
	cwti.deleteWnd(wnd);
	
	// Requests a garbage collection after removal; this is only a hint to the JVM.
	Runtime.getRuntime().gc();
        return true;
    }
 
   /**
    *  Allows an EventHandler to "observe" for any PopupEvt that is 
    *  posted to the core for the given popup type
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param popupType  The name of the popupType
    *  @param evt The type of PopupEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param execType 
    *
    * @exception InvalidWndTypeXcp
    */
   public void registerForPopupEvt(Module module,
                                 java.lang.String popupType,
                                 PopupEvt evt,
                                 java.lang.Object container,
                                 java.lang.String method,
                                 int execType)
    throws InvalidWndTypeXcp
   {
       // PopupEvt handlers attach at popup type level only; there is no per-instance level for
       // popups.
       PopupTypeInfo pti = (PopupTypeInfo)_popupTypes.get( popupType);
       if (pti == null) {
           throw new InvalidWndTypeXcp("The popup type "+popupType+" is not registered with the Core.");
       }
       // postPopupEvt reads this same table when the popup reports an event.
       registerForEvt( module, evt, container, method, pti.getPopupEvtsHashtable(), _popupEvtName, execType);
   }

   /**
   * Creates a CorePopup for a particular wnd, view, and view component.  
   *
    *  @param wnd  The particular window for which the popup type is associated with
    *  @param view  The view for which the popup type is associated with
    *  @param popupType  The name of the popup type
    *  @param myComponent  The component for which the new popup wants to belong to
    *
   */
   public CorePopup createPopup (CoreWnd wnd, 
			         CoreView view, 
			         String popupType,
			         Component myComponent)
   {
       // A CorePopup is built even when the popup type is unknown; in that case it gets no menus
       // and only the console messages in the else branch report the problem.
       CorePopup cp = new CorePopup( this, wnd, view, popupType, myComponent);
       PopupTypeInfo pti = (PopupTypeInfo)_popupTypes.get(popupType);
       // Each call copies the type's current menus, items and voters, so changes made to the type
       // later do not reach popups already created.
       if (pti != null) {
        // Add all of the menus and menu items to the CorePopup.
        Enumeration popupTypeInfoMenus = pti.getMenus();
        // Menus are copied before items; a failure on one menu is printed and the remaining menus
        // are still added.
        while (popupTypeInfoMenus.hasMoreElements()) {
          MenuInfo mi = (MenuInfo)popupTypeInfoMenus.nextElement();
          try {
            cp.addMenu( mi.getMenuSpec(), mi.getMenuParams());
          } catch (Exception e) {
            System.out.println("Error While adding a menu to a CorePopup.");
	    e.printStackTrace();
          }
        }
        Enumeration popupTypeInfoMenuItems = pti.getMenuItems();
        // Items are copied with their stored parameters; each failure is printed and skipped.
        while (popupTypeInfoMenuItems.hasMoreElements()) {
          MenuItemInfo mii = (MenuItemInfo)popupTypeInfoMenuItems.nextElement();
          try {
            cp.addMenuItem( mii.getMenuItemSpec(), mii.getMenuItemParams());
          } catch (Exception e) {
            System.out.println("Error While adding a menuitem to a CorePopup.");
	    e.printStackTrace();
          }
        }
	// Register every module for each menu item for which they voted.
	Enumeration registeredVoters = pti.getRegisteredVoters();
	// Replays every enable vote registered on the popup type into this new popup, so each popup
	// starts with the same voters and initial votes.
	while (registeredVoters.hasMoreElements()) {
          RegisteredVoterInfo rvi = (RegisteredVoterInfo)registeredVoters.nextElement();
          try {
            cp.registerForMenuItemEnableVoting( rvi.getModule(),
                                                rvi.getMenuSpec(),
                                                rvi.getInitialVote());
          } catch (Exception e) {
            System.out.println("Error While registering a module for menuitem enable voting on a CorePopup.");
	    e.printStackTrace();
          }
	}
       } else {
        // Reports the unknown type on the console instead of throwing, so a right-click handler
        // never fails on an unregistered type.
        System.out.println("CoreImp.createPopup - Request to create a CorePopup of type :"+popupType);
        System.out.println("                    - the problem is that this is not a registered popupType.");
       }
       return cp;
   }

  public void createPopup (CoreWnd wnd, 
                           CoreView view, 
                           String popupType,
                           Component myComponent,
                           int x,
                           int y)
  {
    // Builds the popup with the overload above and shows it at x, y relative to the component.
    CorePopup popup = createPopup( wnd, view, popupType, myComponent);
    popup.show( myComponent, x, y); 
  }

   /**
   * Registers a Component for a popup menu.  Anytime the user does
   * a right-click on myComponent, a popup of the type chosen by
   * popupChooser is created.
   */
   public void registerComponentForPopup (CoreWnd wnd,
                                          CoreView view,
                                          Component myComponent,
                                          PopupChooser popupChooser)
   {
         // Adds a listener whose mouseClicked asks the chooser for a popup type on each
         // right-click and then builds and shows a new popup; every such click creates a fresh
         // CorePopup.
         myComponent.addMouseListener( new MyMouseListener( this, wnd, view, popupChooser));
   }
   
   public void registerViewType(java.lang.String wndType,
                                java.lang.String viewType)
    throws InvalidWndTypeXcp, InvalidViewTypeXcp
   {
       // Diagnostic output, printed only when the debug switch is on.
       if (_db.on()) { System.out.println("registerViewType: searching for window type "+wndType);}
       
       // View types can only be attached to window types that are already registered.
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       if (cwti == null) { throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core."); }
       
       // Register this view type with the window type
       if (cwti.addViewType(viewType) != 0) {
           throw new InvalidViewTypeXcp("ViewType "+viewType+" already exists.");
       }
   }

   /**
    *  Allows an EventHandler to "observe" for any application MenuItemEvt that is 
    *  posted to the core 
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param menuItemSpec  The name of the menuItemSpec
    *  @param evt The type of MenuItemEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler method
    *  @param execType 
    *
    * @exception InvalidMenuItemXcp
    * @exception InvalidWndTypeXcp
    */
   public void registerForApplicationMenuItemEvt(Module module,
                                                 java.lang.String menuItemSpec,
                                                 MenuItemEvt evt,
                                                 java.lang.Object container,
                                                 java.lang.String method,
                                                 int execType)
    throws InvalidMenuItemXcp, 
           InvalidWndTypeXcp,
           InvalidWndXcp
   {
     // Check if this menuItem has been registered as an application menu item yet.
     if (_applicationMenuItemContainers.get( menuItemSpec) == null) {
         // Application item handlers need the item to be registered at application level first.
         throw new InvalidMenuItemXcp( "The menu item "+menuItemSpec+" has not been added as an application menu item.");
     }
     // Adding an application-wide menu item event handler is exactly the
     // same as adding a menu item event handler to every window type, so
     // we iterate over them and call registerForWndMenuItemEvt to do
     // the work for us.
     Enumeration wndTypeInfos = _wndTypes.elements();
     // Registers the same handler separately on each window type that is registered now; an
     // exception for one type ends the loop and reaches the caller.
     while (wndTypeInfos.hasMoreElements()){
        CoreWndTypeInfo cwti = (CoreWndTypeInfo)wndTypeInfos.nextElement();
        registerForWndMenuItemEvt( module,cwti.getWndType(), menuItemSpec, evt, container, method, execType);
     }
   }
	
	public void registerForDataStructEvt(Module module,
                    		 java.lang.String dsType,
                   		 DataStructEvt evt,
                                    java.lang.Object container,
                   		    java.lang.String method, 
				      int execType)
    throws InvalidDSTypeXcp
   {
       
	// The data struct type must have been registered with registerDSType; its container keeps one
	// event hashtable for all instances of the type.
	DSContainer dscont =(DSContainer) _dataStructs.get(dsType);
	   if (dscont == null) 
	   {
	      throw new InvalidDSTypeXcp("Data structure "+dsType+" does not exist.");
	   }
           else
	   {
		 // Handlers registered here are reached by postDataStructEvt for created, destroyed,
		 // unlocked and modified events of this type.
		 registerForEvt(module,evt,container,method,
     		                     dscont.getDSEvtsHashtable(), 
			             _dsEvtName,
		                     execType);
	   } 
   }

    
    public java.lang.String[] getModuleList()
    {
        // Returns fully qualified class names, not the getName() values that addModuleClass
        // checks, and null rather than an empty array when no modules are loaded.
        if ( _moduleList.size() == 0)
        {
            return null;
        }
        else
        {
            int size = _moduleList.size();
       	    String[] moduleArray = new String[ size];
    	    for (int c = 0; c < size; c++)
	    {
	        // Order follows _moduleList, which is the order the modules were added.
	        moduleArray[c] = (_moduleList.elementAt( c).getClass()).getName();
	    }
        
            return moduleArray;
        }
    }
    
   /**
    * Retrieve a specified module by its class name
    *
    * @exception InvalidModuleNameXcp
    */
   public Module getModule( java.lang.String moduleName)
    throws InvalidModuleNameXcp
   {
    // Looks a module up by class name ignoring case; for example "a.b.EditMod" is matched by
    // "A.B.EDITMOD". getName() is not consulted.
    Module currentModule;
    int moduleListSize = _moduleList.size();
    if ( moduleListSize == 0)
	{
	    // An empty module list and an unmatched name both throw InvalidModuleNameXcp, with
	    // different messages.
	    throw new InvalidModuleNameXcp("The module with name "+moduleName+" does not exist.");
	}
	else
	{
	   for (int c = 0; c < moduleListSize; c++)
	   {
            currentModule = (Module)_moduleList.elementAt( c); 
	    if (moduleName.equalsIgnoreCase((currentModule.getClass()).getName()))
	      return currentModule;
           }
	 }
            // Reached only when no module's class name matched.
            throw new InvalidModuleNameXcp("Cannot find any module with the name "+moduleName);
	}	
	
   /**
    *  Registers an interceptor for an event.
    *	
    *  @param module  The "owner module" of this event to use
    *  @param evt The type of Event desired
    *  @param container The EventInterceptor object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventInterceptor: the method that will
    *  be used when this event is received
    *  @param evtHashtable The hashtable that corresponds to the correct 
    *  event type.  This is where this new information will be stored.
    *  @param rootEvtName The name of the root "parent" for this event family.
    *  @param execType 
    *
    */
   private final void registerInterceptorForEvt(Module module,
                                                final BaseEvt evt,
                                   		java.lang.Object container,
                   		    		java.lang.String method,
                  				Hashtable evtHashtable,
						java.lang.String rootEvtName,
						int execType)
   {
       if (_db.on()) { System.out.println("registerForEvt event == "+evt.getClass().getName());}
       if (_db.on()) { System.out.println("hashtable == "+evtHashtable);}
       
       // Resolving the hierarchy creates any missing nodes for the event's class and superclasses
       // as a side effect.
       EvtHierarchy evtHierarchy = getHierarchyForEvt(evt, evtHashtable, rootEvtName);
       try 
       {  
	 // The interceptor record is stored in the same handler list as ordinary handlers;
	 // postEvtToModule recognises it by its class and stops collecting after it.
	 EvtInterceptorInfo interceptorInfo = new EvtInterceptorInfo( module, container, method, execType);
	 
	 // Add this registry and store it in the hash
	 evtHierarchy.addInterceptorInfo( interceptorInfo);
	 
       } 
       catch (Exception e)
       { 
       	  // If the record can't be built or added, the trace is printed and the interceptor is not
       	  // registered; the caller gets no exception.
       	  e.printStackTrace();
       }
   }

   /**
    *  Registers an event handler for an event.
    *	
    *  @param module  The "owner module" of this event to use
    *  @param evt The type of Event desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param evtHashtable The hashtable that corresponds to the correct 
    *  event type.  This is where this new information will be stored.
    *  @param rootEvtName The name of the root "parent" for this event family.
    *  @param execType 
    *
    */
   private final void registerForEvt(Module module,
                                     final BaseEvt evt,
                                     java.lang.Object container,
                                     java.lang.String method,
                                     Hashtable evtHashtable,
						java.lang.String rootEvtName,
						int execType)
   {
       if (_db.on()) { System.out.println("registerForEvt event == "+evt.getClass().getName());}
       if (_db.on()) { System.out.println("hashtable == "+evtHashtable);}
       
       // Registering for an event class creates its hierarchy nodes if needed, so the first
       // registration for a class also builds its chain up to the family root.
       EvtHierarchy evtHierarchy = getHierarchyForEvt(evt, evtHashtable, rootEvtName);
       try 
       {  
	 // The handler record keeps the module, the container, the method name and the execution type
	 // bits that executeEvtHandlers reads later.
	 EvtHandlerInfo evtHandlerInfo = new EvtHandlerInfo( module, container, method, execType);
	 
	 // Add this registry and store it in the hash
	 evtHierarchy.addEvtHandlerInfo( evtHandlerInfo);
	 
       } 
       catch (Exception e)
       { 
       	  // A failure to build or store the handler record is printed only; registration then
       	  // silently has no effect.
       	  e.printStackTrace();
       }
   }

   /**
    *  Registers an interceptor for a ModuleEvt.
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param evt The type of ModuleEvt desired
    *  @param container The interceptor object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the interceptor method that will
    *  be used when this event is received
    *  @param execType 
    *
    */
   public void registerInterceptorForModuleEvt(Module module,
                                               ModuleEvt evt,
                                               java.lang.Object container,
                                               java.lang.String method,
				               int execType)
   {
       // Interceptor registration for ModuleEvts, using the module event table and the ModuleEvt
       // root name.
       if (_db.on()) { System.out.println("registerInterceptorForEvt event == "+evt.getClass().getName());}
       
       registerInterceptorForEvt( module, evt, container, method, _moduleEvts, _moduleEvtName, execType);
   }

   /**
    *  Allows an EventHandler to "observe" for any 
    *  ModuleEvt that is posted to the core.
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param evt The type of ModuleEvt desired
    *  @param container The EventHandler object for this module which is
    *  registering. The container is the object that is going to receive
    *  this type of event if it is ever posted
    *  @param method The name of the EventHandler: the method that will
    *  be used when this event is received
    *  @param execType 
    *
    */
   public void registerForModuleEvt(Module module,
                                  ModuleEvt evt,
                                  java.lang.Object container,
                                  java.lang.String method,
				  int execType)
   {
       // ModuleEvt handlers go into _moduleEvts, the same table postModuleEvtToModule reads.
       if (_db.on()) { System.out.println("registerForModuleEvt event == "+evt.getClass().getName());}
       
       registerForEvt( module, evt, container, method, _moduleEvts, _moduleEvtName, execType);
   }

   private final void unregisterForEvt( BaseEvt evt,
                                        java.lang.Object container,
                                        java.lang.String method,
                                        Hashtable evtHashtable,
                                        java.lang.String rootEvtName) 
   throws InvalidEvtHandlerXcp, InvalidEvtXcp
   {
       if (_db.on()) { System.out.println("unregisterForEvt event == "+evt.getClass().getName()+" hashtable == "+evtHashtable);}
       // The lookup does not create nodes, so asking to unregister from an event class never seen
       // in this table throws InvalidEvtXcp.
       EvtHierarchy evtHierarchy = checkHierarchyForEvt( evt, evtHashtable,  rootEvtName);
       if (evtHierarchy == null) {
           throw new InvalidEvtXcp( "No event handler has ever been registered for event " + evt);
       } else {
           // Removal is delegated to the hierarchy node and matches on container and method name;
           // what it throws when nothing matches is declared as InvalidEvtHandlerXcp.
           evtHierarchy.removeEvtHandlerInfo( container, method);
       }
   }

    public void unregisterForModuleEvt( ModuleEvt evt, 
                                        java.lang.Object container, 
                                        java.lang.String method)
    throws InvalidEvtHandlerXcp, InvalidModuleEvtXcp 
    {
        try {
            // Translates the generic InvalidEvtXcp into the module-specific exception type.
            unregisterForEvt( evt, container, method, _moduleEvts, _moduleEvtName);
        } catch(InvalidEvtXcp e) { 
            throw new InvalidModuleEvtXcp( "moduleEvt "+evt+"does not exist.");
        }
    }

   /**
    * Asks every module whether it is ok to terminate. If any module
    * says no, the application does not close.
    */
   public void terminate()
   {
       // Termination runs in three passes over the modules: a veto pass, then preliminaryCleanup
       // on all, then finalCleanup on all, and only then the exit call.
       System.out.println("Core::terminate: You should eventually see a message saying that we are exiting.");
       if (_moduleList.size() > 0) {
           int count = _moduleList.size();
           // Go through all modules and ask them if they are ready to be terminated.
           // We do not exit if any of them say no.
           int c = 0;
           while (c < count) {
               // The first module whose okToTerminate returns false ends the method, and no module
               // has been cleaned up at that point; for example with modules A, B, C and B saying
               // no, C is never asked.
               if (((Module)_moduleList.elementAt(c)).okToTerminate() == false) {
                   return;
               }
               c++;
           }
           // Everybody is ready for termination. Let them know that it is about to happen.
           try {
               // All preliminaryCleanup calls share one try block, so an exception from one module
               // is printed and the modules after it in the list skip this step.
               for (c = 0; c < count; c++) {
                   ((Module)_moduleList.elementAt(c)).preliminaryCleanup();
               }
           } catch (Exception e) {
               e.printStackTrace();
           }
           // They are all notified. Let them take one final action before we shutdown. 
           for (c = 0; c < count; c++) {
               ((Module)_moduleList.elementAt(c)).finalCleanup();
           }
       }

       // Everything is in order. Exit.
       Exiting.exitWithMessage("CoreImp::Core.terminate: exiting.");
   }
    
  /**
   * This is the method that forwards a moduleEvt off to the listeners that have
   * asked for this type of event
   */
  public void postModuleEvt(ModuleEvt evt) throws EvtHandlersFailedXcp, InvalidParameterXcp {
      // A null module means handlers of every module receive the event.
      postModuleEvtToModule( null, evt);
  }

  /**
   * Like postModuleEvt, but interceptors are skipped and never stop delivery.
   */
  public void postModuleEvtBypassInterceptors(ModuleEvt evt) throws EvtHandlersFailedXcp, InvalidParameterXcp {
      postModuleEvtToModuleBypassInterceptors( null, evt);
  }

  public void postModuleEvtToModuleBypassInterceptors(Module module, final ModuleEvt evt)  throws EvtHandlersFailedXcp, InvalidParameterXcp {
      // Tracing happens before dispatch, so the trace shows the event even if no handler is
      // registered.
      if (_eventDisp != null) { _eventDisp.printModuleEvt( evt);}
      postEvtToModuleBypassInterceptors( module, evt, _moduleEvts, _moduleEvtName);
  }
  
  /**
   * This is the method that forwards a moduleEvt off to the listeners that have
   * asked for this type of event
   */
  public void postModuleEvtToModule(Module module, final ModuleEvt evt)  throws EvtHandlersFailedXcp, InvalidParameterXcp {
      // Traces the event, then dispatches through the interceptor-aware path.
      if (_eventDisp != null) { _eventDisp.printModuleEvt( evt);}
      postEvtToModule( module, evt, _moduleEvts, _moduleEvtName);
  }
  
  /**
   * Posts the event to all registered event handlers (or only those of the
   * given module, if it is not null), skipping interceptors.
   */
  public void postEvtToModuleBypassInterceptors(Module module,
				final BaseEvt evt,
                                Hashtable evtHashtable,
				java.lang.String rootEvtName)
    throws EvtHandlersFailedXcp, InvalidParameterXcp
  {
     // A null table means nobody registered for this context, so there is nothing to do.
     if (evtHashtable == null) {return;}    
     
     if (_db.on()) { System.out.println("postEvtToModule: BaseEvt == "+evt.getClass().getName());}
     
     // Get the evtHierarchy for this event class. Its chain runs from the
     // most specific event class up to the root event of the family.
     EvtHierarchy evtHierarchy = getHierarchyForEvt( evt, evtHashtable, rootEvtName);
     
     if (_db.on()) { 
     
       System.out.println("postEvtToModule: going thru list of evt handlers");   
       System.out.println("evtHierarchy = "+evtHierarchy);
     
     }
     
     int evtHierarchyCounter = 0;
     EvtHandlerInfo evtHandlerInfo;
     Vector evtHandlerVector =null;
     
     // The evtHandlerQueue collects the EvtHandlers in hierarchical order,
     // from most specific to general.
     Vector evtHandlerQueue=null;
     
     int curEvtHandlerCounter = 0;
     
     
     // Walks from the event's own class node up through its superclasses to the family root and on
     // to the shared CoreEvt and BaseEvt nodes, so specific handlers queue before general ones.
     while (evtHierarchy != null)
     {
	// Checkpoint message
        if (_db.on()) { evtHierarchyCounter ++;
           System.out.println("EvtHierarchy index "+evtHierarchyCounter);}      
          
        // This is the list of handlers registered for this particular
	// hierarchy level
        evtHandlerVector = evtHierarchy.getEvtHandlerList();
          
        curEvtHandlerCounter = 0;
	int vectorSize = evtHandlerVector.size();
	// Interceptor records are left out entirely here, and when a module is given only its handlers
	// are queued.
	for (int i=0; i < vectorSize; i++){
          evtHandlerInfo = (EvtHandlerInfo)evtHandlerVector.elementAt(i);
          
          // Interceptors are skipped; if a module was given, only its handlers are used.
          if (!(evtHandlerInfo instanceof EvtInterceptorInfo)
              && (module == null || module == evtHandlerInfo.getModule())) {
		      
             if (_db.on()) { curEvtHandlerCounter ++;
                System.out.println("EvtHandlerInfo index "+curEvtHandlerCounter);}
		
             // Make a clone of this EventHandler which is going to be invoked.
             EvtHandlerInfo eh = (EvtHandlerInfo)evtHandlerInfo.clone();
		      
             // The first time through, we have to create a queue
             if (evtHandlerQueue == null)  {
                 evtHandlerQueue = new Vector();
             }        
             evtHandlerQueue.addElement(eh);
          }
       }
           
       evtHierarchy = evtHierarchy.getNext();
     }
      
      // executeEvtHandlers runs only when at least one handler was queued; it throws
      // EvtHandlersFailedXcp if synchronous handlers failed.
      if (evtHandlerQueue != null)
      {
         executeEvtHandlers( evtHandlerQueue, evt); 
      } 
 }

  /**
   * Posts the event to all registered event handlers (or only those of the
   * given module, if it is not null). Collection stops after the first
   * interceptor, so handlers after it are not called.
   */
  public void postEvtToModule(Module module,
				final BaseEvt evt,
                                Hashtable evtHashtable,
				java.lang.String rootEvtName)
    throws EvtHandlersFailedXcp, InvalidParameterXcp
  {
     String logPrefix = "CoreImp::postEvtToModule: ";
     // A null table means nobody registered for this context, so posting returns quietly.
     if (evtHashtable == null) {return;}    
     
     if (_db.on()) { System.out.println("postEvtToModule: BaseEvt == "+evt.getClass().getName());}
     
     // Get the evtHierarchy for this event class. Its chain runs from the
     // most specific event class up to the root event of the family.
     EvtHierarchy evtHierarchy = getHierarchyForEvt( evt, evtHashtable, rootEvtName);
     
     if (_db.on()) { 
     
       System.out.println("postEvtToModule: going thru list of evt handlers");   
       System.out.println("evtHierarchy = "+evtHierarchy);
     
     }
     
     int evtHierarchyCounter = 0;
     EvtHandlerInfo evtHandlerInfo;
     Vector evtHandlerVector =null;
     
     // The evtHandlerQueue collects the EvtHandlers in hierarchical order,
     // from most specific to general.
     Vector evtHandlerQueue=null;
     
     int curEvtHandlerCounter = 0;
     
     boolean interceptorFound = false;
     // Collection stops at the first interceptor that passes the module filter. The interceptor
     // itself is queued, and everything after it at the same level or above is skipped.
     while (evtHierarchy != null && !interceptorFound)
     {
	// Checkpoint message
        if (_db.on()) { evtHierarchyCounter ++;
           System.out.println("EvtHierarchy index "+evtHierarchyCounter);}      
          
        // This is the list of handlers registered for this particular
	// hierarchy level
        evtHandlerVector = evtHierarchy.getEvtHandlerList();
          
        curEvtHandlerCounter = 0;
	int vectorSize = evtHandlerVector.size();
	// For example, if the event class's own list is [h1, i, h2] with i an interceptor, the queue
	// becomes [h1, i], and h2 and all handlers of the parent levels are not called.
	for (int i=0; !interceptorFound && i < vectorSize; i++){
          evtHandlerInfo = (EvtHandlerInfo)evtHandlerVector.elementAt(i);
          
          // If a module was given, only its handlers are used.
          if (module == null || module == evtHandlerInfo.getModule()) {
		      
             if (_db.on()) { curEvtHandlerCounter ++;
                System.out.println("EvtHandlerInfo index "+curEvtHandlerCounter);}
		
	     // The first time through, we have to create a queue
             if (evtHandlerQueue == null)  {
                 evtHandlerQueue = new Vector();
             }
	     
	     // The test runs before the record is queued, so the interceptor is part of the queue and
	     // runs like any other handler.
	     interceptorFound = evtHandlerInfo instanceof EvtInterceptorInfo;
             // Make a clone of this EventHandler which is going to be invoked.
             EvtHandlerInfo eh = (EvtHandlerInfo)evtHandlerInfo.clone();
		      
             evtHandlerQueue.addElement(eh);
          }
       }
       // Moves to the parent level; the loop condition ends the walk early once an interceptor has
       // been found.
       evtHierarchy = evtHierarchy.getNext();
     }
     // interceptorFound can be true only after a record was queued, so the queue is non-null when
     // this debug line reads its size.
     if (_db.on() && interceptorFound)  {
        System.out.println(logPrefix+"Found an interceptor. The size of the evt handler queue is "+
                           evtHandlerQueue.size());
     }
      
     if (evtHandlerQueue != null)
     {
         // Runs the collected handlers; failures of synchronous handlers come back as one
         // EvtHandlersFailedXcp.
         executeEvtHandlers( evtHandlerQueue, evt); 
     } 
   }
  
  /**
   * Runs each queued event handler according to its execution type.
   * Exceptions from synchronously run handlers are collected and thrown
   * together as an EvtHandlersFailedXcp.
   */
  private final void executeEvtHandlers(Vector evtHandlerQueue, 
			     final BaseEvt evt)
    throws EvtHandlersFailedXcp
  {
         // Runs the queue in order, choosing the thread for each handler from bits 0x10, 8 and 2
         // of its execution type. Bit 0x10 is checked first, then 8, then 2; zero means a direct
         // call on the posting thread.
         evtHandlerQueue.trimToSize();
         
         EvtHandlerInfo eh;
         Method funkyHandlerMethod;
         Object funkyHandlerContainer;
         
         // This vector contains any exceptions which happened during the
         // course of executing the following loop
         Vector importantExceptions = new Vector(1);
         
         // Set up the array of arguments.
         Object eventArray[] = new Object[ 1];
         // The first (and only) argument is a evt.
         eventArray[ 0] = evt;

         // Every handler is tried even if an earlier one failed; failures are gathered and thrown
         // together only after the loop.
         Enumeration enumer = evtHandlerQueue.elements();
	 while (enumer.hasMoreElements()){
           // Get the current handler we are going to use
           eh = (EvtHandlerInfo)enumer.nextElement();
           int executionType = eh.getExecutionType();
           // Read once per handler, because the bit 0x10 and bit 8 branches depend on whether the
           // poster is the Swing event dispatch thread.
           boolean executingOnSwingThread = SwingUtilities.isEventDispatchThread();
       
           // Execution type bit 0x10
           if ((executionType & 0x10) != 0) {
               // With bit 0x10, the handler goes to a new thread if bit 2 is set or the poster is
               // on the Swing thread, for example type 0x12 from anywhere or 0x10 from the event
               // dispatch thread; otherwise, such as 0x10 from a worker thread, it runs directly
               // and its exceptions are collected.
               if (((executionType & 2) != 0)|| executingOnSwingThread) {
                   Thread evtThread =
                       new Thread(new EvtHandlerRunnable(
                       eh.getEvtHandlerContainer(),
                       eh.getEvtHandlerMethod(),
                       evt));
                   // Threaded handlers run inside EvtHandlerRunnable, which prints its own
                   // exceptions, so their failures never reach importantExceptions.
                   evtThread.start();
               } else {
                   try {
                       funkyHandlerContainer = eh.getEvtHandlerContainer();
                       funkyHandlerMethod = eh.getEvtHandlerMethod();

                       // Call the object's method using reflection
                       funkyHandlerMethod.invoke( funkyHandlerContainer, eventArray);
		   } catch (InvocationTargetException ite) {
                       // The handler threw an exception, which we pass on to our caller.
                       importantExceptions.addElement( ite.getTargetException());
                   } catch (Exception exception) {
                       importantExceptions.addElement( exception);
                   }
               }
               // The bit 0x10 branch always ends here, so bits 8 and 2 are not examined for these
               // handlers.
               continue;
           }

           // Execution type bit 8: run on the Swing thread
           if ((executionType & 8) != 0) {
                // Bit 8 with bit 2, for example type 0x0A, queues the handler on the Swing thread
                // with invokeLater and moves on without waiting.
                if ((executionType & 2) != 0) {
                    // Asynchronous => invokeLater
                    SwingUtilities.invokeLater(new EvtHandlerRunnable(eh.getEvtHandlerContainer(),
                                               eh.getEvtHandlerMethod(), 
                                               evt));
                } else {
                    // Synchronous => invokeAndWait
	            try {
                        // invokeAndWait cannot be called from the Swing thread.
                        if (!executingOnSwingThread) {
                            // invokeAndWait blocks the poster until the handler has run on the
                            // Swing thread. The runnable prints handler exceptions itself, so only
                            // invokeAndWait's own failures, such as an interruption, are
                            // collected.
                            SwingUtilities.invokeAndWait(new EvtHandlerRunnable(eh.getEvtHandlerContainer(),
                                                     eh.getEvtHandlerMethod(), 
                                                     evt));
                        } else {
                            // We are already on the swing thread. Call run method synchronously.
                            long startTime = 0;
                            long endTime = 0;
                            if (_db.on()) {System.out.println("CoreImp::executeEvtHandlers: Running synchronously on a Swing thread.");
                                startTime = System.currentTimeMillis();
                            }
                            // Already on the Swing thread, so run() is called directly; calling
                            // invokeAndWait from that thread would throw.
                            new EvtHandlerRunnable(eh.getEvtHandlerContainer(),
                                                     eh.getEvtHandlerMethod(),
                                                     evt).run();
                            if (_db.on()) { endTime = System.currentTimeMillis();
                                System.out.println("CoreImp::executeEvtHandlers: Operation took "+(endTime-startTime)+" ms.");
                            }
			}
                    } catch (InvocationTargetException ite) {
                        importantExceptions.addElement( ite.getTargetException());
                    } catch (Exception exception) {
                        importantExceptions.addElement( exception);
                    }
	       }
               // Handlers with bit 8 never fall through to the later branches.
               continue;
           } 

           // Execution type bit 2: run in a new thread
           if ((executionType & 2) != 0) {
               // Bit 2 alone, for example type 2, runs the handler on a new thread; the poster
               // does not wait, and failures are only printed.
               Thread evtThread =
                   new Thread(new EvtHandlerRunnable(
                   eh.getEvtHandlerContainer(),
                   eh.getEvtHandlerMethod(),
                   evt));
               evtThread.start();
               continue;
           } 
       
           // By default, execute in the same thread. On the Swing thread, time the operation.
           try {
               // Default path for types with none of bits 0x10, 8 or 2, for example 0: a direct
               // reflective call whose exceptions are collected for the caller.
               long startTime = 0;
               long endTime = 0;
               // The timing lines only run on the Swing thread and with debug output on.
               if (executingOnSwingThread) {
                  if (_db.on()) {System.out.println("CoreImp::executeEvtHandlers: Running synchronously on a Swing thread.");
                      startTime = System.currentTimeMillis();
                  }
               }

               funkyHandlerContainer = eh.getEvtHandlerContainer();
               funkyHandlerMethod = eh.getEvtHandlerMethod();

               // Call the object's method using reflection
               funkyHandlerMethod.invoke( funkyHandlerContainer, eventArray);
               if (executingOnSwingThread) {
                  if (_db.on()) {
                      endTime = System.currentTimeMillis();
                      System.out.println("CoreImp::executeEvtHandlers: Operation took "+(endTime-startTime)+" ms.");
                  }
               }
           } catch (InvocationTargetException ite) {
               // The handler threw an exception, which we pass on to our caller.
               importantExceptions.addElement( ite.getTargetException());
           } catch (Exception exception) {
               importantExceptions.addElement( exception);
           }
         }   
        // Throws once, after every handler has had its turn, carrying all collected exceptions in
        // queue order.
        if (importantExceptions.size() > 0) {
           throw new EvtHandlersFailedXcp( importantExceptions);
        }
  }

  /**
   * Returns the evtHierarchy object for the given evt. Root events use the
   * predefined hierarchies; a new event class gets hierarchy entries for
   * itself and any unseen superclasses, linked up to a known one.
   */
  private final synchronized EvtHierarchy getHierarchyForEvt(final BaseEvt evt, 
                               Hashtable evtHashtable,
				final java.lang.String rootEvtName)
  {
     // Synchronized so that two threads posting or registering the same new class can't build two
     // chains for it or put two nodes under one name.
     EvtHierarchy returnHierarchy = null;
     EvtHierarchy lastHierarchy = null;
     
     String evtClassName;
     
     // Obtain the Class of the event being fired, and the name of that class
     Class evtClass = evt.getClass();
     // The event's class name is the key in both _hierarchyHash and the per-context table.
     evtClassName = evtClass.getName();
     
     // Now let's check if this is a generic event like DataStructEvt, etc.
     if (evtClassName.equals(rootEvtName)) {
        returnHierarchy = (EvtHierarchy)_hierarchyHash.get(  rootEvtName);
     } else {   
 
       // Get the hierarchy from the hash table for this event if it already exists.
       returnHierarchy = (EvtHierarchy)evtHashtable.get( evtClassName);
          
       // If the hashtable returns a null object, that means this is a 
       // new event class we have never seen before.
       if (returnHierarchy == null) {
         
         // The new event class is the most specific, so it goes at the
         // front of the chain; then the same is done for its superclasses.
         returnHierarchy = new EvtHierarchy( evtClassName);
           
         // Now lets add this hierarchy to the hash table
         evtHashtable.put( evtClassName, returnHierarchy);
           
         // lastHierarchy always holds the most recently linked node, so the next superclass is
         // attached below it.
         lastHierarchy = returnHierarchy;
          
         // Continue with the superclasses of the event until we find
         // a known hierarchy
         while (true){
           // Let's move up one more "level"
           evtClass = evtClass.getSuperclass();
           evtClassName = evtClass.getName();

           // If this is the root event, attach its hierarchy and we are done
           if (evtClassName.equals(rootEvtName)) {
              // The root node is the shared one from _hierarchyHash, which already leads on to
              // CoreEvt and BaseEvt, so handlers registered at those levels receive this event as
              // well.
              lastHierarchy.setNext( (EvtHierarchy)_hierarchyHash.get(  rootEvtName));
              break;
           }
            
           // Check if the hashtable contains any sort of hierarchy yet for this class
           EvtHierarchy nextHierarchy = (EvtHierarchy)evtHashtable.get( evtClassName);
              
           // An unseen superclass gets its own node, so handlers can later register directly for
           // that intermediate class.
           if (nextHierarchy == null) {
              // This event class is not in our hash table yet, so we have
              // to create a new hierarchy for this class
              nextHierarchy = new EvtHierarchy( evtClassName);
                 
              lastHierarchy.setNext( nextHierarchy);
                 
              // Now lets add this hierarchy to the hash table
              evtHashtable.put( evtClassName, nextHierarchy);
                 
              lastHierarchy = nextHierarchy;
   
            } else {
              // We found a match in the hashtable
              lastHierarchy.setNext( nextHierarchy);
              break;
           }
         }   // while    

         // Debug listing of the whole chain from the new class up to the last node.
         if (_db.on()) {System.out.println("The list now contains:");
         
         lastHierarchy = returnHierarchy;
         while (lastHierarchy != null)
         {
           System.out.println("        "+lastHierarchy.getEvtName());
           lastHierarchy = lastHierarchy.getNext();
         }
         }
      } // if (returnHierarchy == null)
    } // else if (evtClassName.equals(rootEvtName))
    
    // Nodes are kept per table, so the same event class gets separate nodes in different window,
    // view or data struct tables; only the root nodes are shared.
    return returnHierarchy;
  }
  
  /**
   * Lookup-only variant used when unregistering: it never creates nodes and returns null for a
   * class never seen in this table.
   */
  private final EvtHierarchy checkHierarchyForEvt( BaseEvt evt, 
                               Hashtable evtHashtable,
				final java.lang.String rootEvtName)
  {
     EvtHierarchy evtHierarchy = null;
     
     // Obtain the Class of the event being fired
     String evtClassName = evt.getClass().getName();

     // Case is ignored when recognising the root name here, while the table lookup below is
     // case-sensitive.
     if (evtClassName.equalsIgnoreCase(rootEvtName)) {
        evtHierarchy = (EvtHierarchy)_hierarchyHash.get(  rootEvtName);
     } else {
        if (_db.on()) { System.out.println("checkHierarchyForEvt: event == "+evtClassName);}

        evtHierarchy = (EvtHierarchy)evtHashtable.get(evtClassName);   
     }
     
    return evtHierarchy;
  }
  
  /**
   * This is the method that forwards a dsEvt off to the listeners that have
   * asked for this type of event
   */
  public void postDataStructEvt(final DataStructEvt evt)
  {     
     if (_eventDisp != null) { _eventDisp.printEvt( evt);}
     Hashtable dsEvtHashtable;
     
     // The event carries its own type name, which selects the DSContainer and with it the handler
     // table; the type must be registered, and the callers in this class check that first.
     String dsType = evt._dsType;
     
     // Use the given dsType to retrieve the appropriate hashtable.
     DSContainer dsContainer = (DSContainer) _dataStructs.get (dsType);
     dsContainer.getDSEvtsHashtable();
     
     // One table per data struct type, shared by all instances of that type.
     dsEvtHashtable = dsContainer.getDSEvtsHashtable();
     
      try {
        // Handler failures are printed here rather than thrown, so createDS, destroyDS and
        // unlockDS complete even if a listener fails.
        postEvtToModule( null, evt, dsEvtHashtable, _dsEvtName);
      } catch (Exception e) {
        e.printStackTrace();
      }
  
  }

  /**
   * This is the method that forwards a menuItemEvt of a window off to the
   * listeners that have asked for this type of event.
   */
  public void postWndMenuItemEvt(final CoreWnd wnd, final java.lang.String menuItemSpec, final MenuItemEvt evt) throws InvalidWndXcp
  {
	if (_eventDisp != null) { _eventDisp.printEvt( evt);}
     
        // Menu item events are delivered at two levels: the window type's handlers for this item
        // first, then the handlers of this particular window.
        String wndTypeString = wnd.getContainerType();
        
        final CoreWndTypeInfo curCWTInfo = (CoreWndTypeInfo)_wndTypes.get( wndTypeString);
        // The window's type must be registered.
        if (curCWTInfo == null) {
          // An unregistered window type is the only case that throws; handler failures are
          // printed.
          throw new InvalidWndXcp("coreWnd "+wnd+" doesn't exist for  WndType "+wndTypeString);
        }
        
        // Post to the handlers registered for this menu item on the window type.
        Hashtable wndMenuItemEvtsHash = curCWTInfo.getMenuItemEvtsHashtable( menuItemSpec);
        // Like always, there is a chance that nobody cares about this menu.
	if (wndMenuItemEvtsHash != null) {
  	  try {
           postEvtToModule( null, evt, wndMenuItemEvtsHash, _menuItemEvtName);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        
        // Use the CoreWndTypeInfo to retrieve the appropriate WndInstInfo
        // object from it.
        final WndInstInfo curWndInstInfo = curCWTInfo.getWndInstInfo( wnd);
        
        // If there is no WndInstInfo for this window, we are done.
        if (curWndInstInfo == null) return;
    
        // Get the menuItem evts hash table of this window instance
        Hashtable windowMenuItemEvtsHash = curWndInstInfo.getMenuItemEvtsHashtable(menuItemSpec);
        // Like always, there is a chance that nobody cares about this menuItem.
	if (windowMenuItemEvtsHash != null) {
  	  try {
            postEvtToModule( null, evt, windowMenuItemEvtsHash, _menuItemEvtName);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
	
  }
  /**
   * This is the method that forwards a menuItemEvt of a popup off to the
   * listeners that have asked for this type of event.
   */
  public void postPopupMenuItemEvt(final CorePopup popup, final java.lang.String menuItemSpec, final MenuItemEvt evt) throws InvalidWndXcp
  {
	if (_eventDisp != null) { _eventDisp.printEvt( evt);}
     
        // Popup menu item events are delivered only at popup type level.
        String popupTypeString = popup.getContainerType();
        
        final PopupTypeInfo curPTInfo = (PopupTypeInfo)_popupTypes.get( popupTypeString);
        // The popup's type must be registered.
        if (curPTInfo == null) {
          // An unregistered popup type throws InvalidWndXcp rather than a popup-specific
          // exception.
          throw new InvalidWndXcp("corePopup "+popup+" doesn't exist for popup type "+popupTypeString);
        }
        
        // Null when nobody registered for this item on the popup type, and the post is then
        // skipped.
        Hashtable wndMenuItemEvtsHash = curPTInfo.getMenuItemEvtsHashtable( menuItemSpec);
        // Like always, there is a chance that nobody cares about this menu.
	if (wndMenuItemEvtsHash != null) {
  	  try {
           postEvtToModule( null, evt, wndMenuItemEvtsHash, _menuItemEvtName);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
  }

  /**
   * This is the method that forwards a viewEvt off to the listeners that have
   * asked for this type of event.
   */
  public void postViewEvt( final CoreWnd wnd, final CoreView view, final ViewEvt evt)
  {
        if (_eventDisp != null) { _eventDisp.printEvt( evt);}
        // The window type and the view type select the three handler levels; both must be
        // registered, because the first lookup uses them without a null check.
        final String wndType  = wnd.getContainerType();
        final String viewType = view.getViewType();
        
        // ViewEvts are posted to three levels of handlers:
        // the view type of the window type, the view type of this
        // window instance, and this view instance.
        
        // First of all, find the CoreWndTypeInfo object we need
        final CoreWndTypeInfo curCWTInfo = (CoreWndTypeInfo)_wndTypes.get( wndType);
        
        // First level: handlers registered for this view type on the window type, shared by all
        // windows of that type.
        Hashtable t = curCWTInfo.getViewTypeInfo(viewType).getViewEvtsHashtable();
        try {
          postEvtToModule( null, evt, t, _viewEvtName);
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        // Use the CoreWndTypeInfo to retrieve the appropriate WndInstInfo
        // object from it.
        final WndInstInfo curWndInstInfo = curCWTInfo.getWndInstInfo( wnd);
        
        // If there is no WndInstInfo for this window, we are done.
        if (curWndInstInfo == null) {
          return;
        }
        
        Hashtable instEvtHash;
       
        if (curWndInstInfo == null) return;
      
        // Second level: handlers for this view type on this window only, present once
        // registerForViewEvt created the instance record.
        final ViewTypeInfo curViewTypeInfo = curWndInstInfo.getViewTypeInfo(viewType);
        
	if (curViewTypeInfo != null)
	{
          try {
            instEvtHash = curViewTypeInfo.getViewEvtsHashtable();
            postEvtToModule( null, evt, instEvtHash, _viewEvtName);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
	
        // Third level: handlers for this exact view object. Each level is posted separately, so an
        // interceptor at one level does not stop the levels after it.
        final ViewInstInfo curViewInstInfo = curWndInstInfo.getViewInstInfo( view);
        
	if (curViewInstInfo != null)
	{
          try {
            instEvtHash = curViewInstInfo.getViewEvtsHashtable();
            postEvtToModule( null, evt, instEvtHash, _viewEvtName);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
   }

  public void postWndEvt( final CoreWnd wnd, final WndEvt evt)
  {
        if (_eventDisp != null) { _eventDisp.printEvt( evt);}
        
        // The window's type must be registered, because its CoreWndTypeInfo is used without a null
        // check.
        String wndType = wnd.getContainerType();
        
        // First of all, find the CoreWndTypeInfo object we need
        final CoreWndTypeInfo curCWTInfo = (CoreWndTypeInfo)_wndTypes.get( wndType);
        
        // Post to the handlers registered for the window type
        Hashtable wndEvtHash = curCWTInfo.getWndEvtsHashtable();
        
        try {
          postEvtToModule( null, evt, wndEvtHash, _wndEvtName);
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        // Use the CoreWndTypeInfo to retrieve the appropriate WndInstInfo
        // object from it.
        final WndInstInfo curWndInstInfo = curCWTInfo.getWndInstInfo(wnd);
        
        // If there is no WndInstInfo for this window, we are done.
        if (curWndInstInfo == null) {
          return;
        }
        
        // Post to the handlers registered for this window instance
        Hashtable instEvtHash = curWndInstInfo.getWndEvtsHashtable();
        
        try {
          postEvtToModule( null, evt, instEvtHash, _wndEvtName);
        } catch (Exception e) {
          e.printStackTrace();
        } 
   }

   /**
    *  This is the method that forwards a popupEvt off to the listeners that have
    *  asked for this type of event.
    */
   public void postPopupEvt( final CorePopup corePopup, final PopupEvt evt)
   {  
      if (_eventDisp != null) { _eventDisp.printEvt( evt);}
      
      // Popup events have only a type-level table.
      String popupType = corePopup.getContainerType();
      
      // First of all, find the PopupTypeInfo object we need
      final PopupTypeInfo pti = (PopupTypeInfo)_popupTypes.get(popupType);
	
      // An unknown popup type is ignored silently, unlike postPopupMenuItemEvt, which throws.
      if ( pti == null)	  return;
        
      Hashtable popupEvtHash = pti.getPopupEvtsHashtable();
        
      // Handler failures are printed, not passed to the popup.
      try {
        postEvtToModule( null, evt, popupEvtHash, _popupEvtName);
      } catch (Exception e) {
        e.printStackTrace();
      }
   }   
 
  /**
   *  Registers every CoreWnd class added through addCoreWndClass() as a
   *  window type, using its static getStaticWndType() method, and calls its
   *  static registerViewTypes(Core) method.
   */
  public void finalizeWndClassRegistration() {
    // Each collected class must have a static no-argument getStaticWndType returning the type
    // name, and a static registerViewTypes(Core); both are called through reflection with a null
    // target.
    _coreWndList.trimToSize();
    Enumeration curCoreWndList = _coreWndList.elements();
    if (curCoreWndList.hasMoreElements()) {
      // The single argument passed to every registerViewTypes call is this core.
      Object[] coreWndPlusIntroduceParamsArray = new Object[ 1];
      coreWndPlusIntroduceParamsArray[ 0] = this;

      // We now have to iterate thru the entire wndList
      CoreWndTypeInfo cwcInfo;
      String wndTypeString;
      Class curClass;
      Method tempMethod;
      Class params[];
      Object[] tempParams; 
      Method tempIntroMethod;
      Class introParams[];
      while (curCoreWndList.hasMoreElements()) {
	try {
	  curClass = (Class)curCoreWndList.nextElement();
	  params = new Class[ 0];
	  // getMethod finds only public methods, so getStaticWndType must be public.
	  tempMethod = curClass.getMethod("getStaticWndType", params);
	  tempParams = new Object[ 0];
	  wndTypeString = (String)tempMethod.invoke( null, tempParams);
	  if (_db.on()) { System.out.println(
				     "getStaticWndType returned "+wndTypeString+".\n"+wndTypeString+" subclasses CoreWnd "+
				     " so we add this class to the hashtable of core windows.");}

	  // A later class that returns the same type string replaces the earlier entry in _wndTypes.
	  cwcInfo = new CoreWndTypeInfo( wndTypeString, curClass, this);
	  // The type is stored before registerViewTypes runs, because that method is expected to call
	  // registerViewType, which looks the type up in _wndTypes.
	  _wndTypes.put(wndTypeString, cwcInfo);

	  // This is the method we will be calling to register the view types of the window
	  introParams = new Class[ 1];
	  // The parameter type is resolved by name, so registerViewTypes must be declared with
	  // core.base.Core exactly, not CoreImp.
	  introParams[ 0] = Class.forName("core.base.Core");
	  tempIntroMethod = curClass.getMethod("registerViewTypes", introParams);
	  // If this call fails, the trace is printed but the window type stays registered, with
	  // whatever view types were added before the failure.
	  tempIntroMethod.invoke( null, coreWndPlusIntroduceParamsArray);
	} catch (java.lang.Exception exception) {
	// One failing class does not stop registration of the classes after it.
	exception.printStackTrace();
	}
      }
    }
    // Debug dump of every registered type and its CoreWndTypeInfo; the key and value enumerations
    // of an unchanged Hashtable visit entries in the same order.
    if (_db.on()) {
      Enumeration w = _wndTypes.elements();
      Enumeration t = _wndTypes.keys();
      if (w.hasMoreElements()) {
        System.out.println("The window types in the hashtable are: ");
        while (w.hasMoreElements()) {
          System.out.println( "        "+t.nextElement()+" from "+
                            w.nextElement());
        }
      }
    }
  }
  
 /**
  * Returns the live Vector itself, so exceptions added to it are seen by the check near the end of
  * instantiateModules.
  */
 public Vector getModuleInitXcps(){return _initializationXcps;}
  
  public void instantiateModules()
  throws Exception
  {
    int i, count;
    Module module;
    
    // Now that all of the modules have been added to the Core, we
    // can introduce them.
    _moduleList.trimToSize();
    // Runs each phase on every module before starting the next phase: initialize, registerDSTypes,
    // registerPopupTypes, addMenus, addEvtHandlers, addDSInstances, getFromCore, initCompleted.
    // This order lets a module add menus to another module's popup types and receive
    // DataStructCreatedEvts for instances added by any module.
    if ((count = _moduleList.size()) > 0) {
      System.out.println("--------------------------------------");
      System.out.println("Loading the following modules:");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println( module.getName());
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".initialize()");
        // initialize receives this core, so each module gets its core reference before any other
        // phase runs.
        module.initialize(this);
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".registerDSTypes()");
        module.registerDSTypes();
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".registerPopupTypes()");
        module.registerPopupTypes();
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".addMenus()");
        module.addMenus();
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".addEvtHandlers()");
        // Handlers are registered before any module calls addDSInstances, so creation events
        // posted in the next phase already have listeners.
        module.addEvtHandlers();
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".addDSInstances()");
        // Each addDSInstance call posts a DataStructCreatedEvt to the handlers registered in the
        // phase before.
        module.addDSInstances();
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".getFromCore()");
        module.getFromCore();
      }
      System.out.println("--------------------------------------");
      for ( i = 0; i < count; i++) {
        module = (Module)_moduleList.elementAt( i);
        System.out.println("Calling "+module.getClass().getName()+".initCompleted()");
        // initCompleted is still a direct call per module; the CoreInitCompletedEvt further down
        // goes through the event system.
        module.initCompleted();
      }
      System.out.println("--------------------------------------");
    } else {
      // The module vector was empty. Issue a warning and continue.
      System.out.println("WARNING:This application has no modules (no .class files ending in \"Mod\")");
    }
     
    // print out all of the named types of windows
    {
      // getWndTypes returns null when no window type is registered, which selects the warning
      // branch.
      final String rayOfHope[] = getWndTypes();
      if (rayOfHope != null)
      {
        final int numWndTypes = rayOfHope.length;
        System.out.println("--------------------------------");
    	System.out.println("The registered window types are:");
      	for (int j = 0;
               j < numWndTypes;
             j++)
             System.out.println(rayOfHope[j]);
      System.out.println("--------------------------------");
      } else {
        System.out.println("WARNING:This application appears to have no windows.");
      }
    }


    // Exit if any errors were recorded during initialization.
    if (_initializationXcps.size() > 0)
    {
      for (i=0; i < _initializationXcps.size(); i++)
      {
        System.out.println ("InstantiateModules: The following errors occurred during module initialization:");
        ((Exception)_initializationXcps.elementAt( i)).printStackTrace();
      }
      Exiting.exitWithMessage
                    ("InstantiateModules: Since these errors occurred during initialization, we are exiting.");
    } 
  
    // Notify any modules that initialization has been completed.
    try {
      // Posted to every module's handlers through the normal ModuleEvt path, interceptors
      // included.
      postModuleEvt( new CoreInitCompletedEvt());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Adds this run's hierarchy statistics to the running totals once initialization is finished.
    countEventHierarchies();
  }

  public void reportBug(java.lang.String moduleName,
                      	java.lang.String authorAddr,
                      	java.lang.String summary,
                      	java.lang.String stackTrace,
                 		java.lang.String formTitle,
                        java.lang.Exception exception,
                        boolean showWnd) {
    // The report is handled on its own thread, so this method returns at once.
    BugReportThread b = new BugReportThread( moduleName, authorAddr,
                                             summary, stackTrace, formTitle, exception, showWnd);
    b.start();
  }

  /**
  * If you pass in null as the module, Core just says that the
  * error came from an "Unknown Module".
  */
  public void reportBug( Module m, java.lang.String stackTrace, java.lang.Exception exception, boolean showWnd) {
    String modName = null;
    String modAuthorAddr = null;
    // A null module gives the name "Unknown Module" and a null author address.
    if ( m == null) {
      modName = "Unknown Module";
    } else {
      modName = m.getName();
      modAuthorAddr = m.getAuthorAddress();
    }
    String summary = "Error in module " + modName;
    // The form title is fixed to "Bug Report Form", and the summary is built from the module name.
    this.reportBug( modName
                  , modAuthorAddr
                  , summary
                  , stackTrace
                  , "Bug Report Form"
                  , exception
                  , showWnd);
  }
  
  /**
  * If you pass in null as the module, Core just says that the
  * error came from an "Unknown Module".
  */
  public void reportBug( Module m, java.lang.String stackTrace, java.lang.Exception exception) {
    // Defaults showWnd to true.
    this.reportBug( m, stackTrace, exception, true);
  }
  
  /**
   * Joins the parts with "/", stopping at the first null or empty part; for example {"File",
   * "Open", null, "Recent"} gives "File/Open", and an empty array or a null or empty first part
   * gives "".
   */
  private final String canonicalizeMenuSpec( String parts[])
  {
    int c = parts.length;
    String theCanonicalMenuSpec = "";
    for (int o=0; o < c; o++)
    {
            if (parts[o] == null || parts[o].length() <= 0) 
            {
                        break;
            }
            if (o==0)
            {
              theCanonicalMenuSpec = parts[0];
            }
            else
            {
              theCanonicalMenuSpec = theCanonicalMenuSpec + "/" + parts[o];
            }
     }
   return theCanonicalMenuSpec;
  }
  
  private final CoreWndTypeInfo getCoreWndTypeInfoFromString( final java.lang.String wndType)
   throws InvalidWndTypeXcp
  {
    // Converts a missing entry into InvalidWndTypeXcp so callers can use the result without a null
    // check.
    final CoreWndTypeInfo cwcInfo = (CoreWndTypeInfo)_wndTypes.get(wndType);
    if (cwcInfo == null)
    { 
      throw new InvalidWndTypeXcp("Invalid CoreWnd type string "+wndType);
    }
    return cwcInfo;
  }

  private final CoreWndTypeInfo getCoreWndTypeInfoFromWnd( final CoreWnd wnd)
   throws InvalidWndXcp
  {
    // The lookup key is the window's class name, so an entry is found only if a window type was
    // registered under that exact class name.
    final String s = wnd.getClass().getName();
    final CoreWndTypeInfo cwcInfo = (CoreWndTypeInfo)_wndTypes.get(s);
    if (cwcInfo == null){ 
      throw new InvalidWndXcp(
         "Invalid CoreWnd instance "+s+" The original CoreWnd object was "+
         wnd);
    }
    return cwcInfo;
   }
  
  public static Core getCore()
  {
     // Returns the instance set by the most recent constructor call, or null before any CoreImp
     // has been built.
     return _core;
  }

  public void registerForAllBaseEvts(Module module, Object container, String method, int execType)
   throws InvalidParameterXcp
  {
	// An instance of the root class itself resolves to the shared root node, so this handler
	// receives every event posted through any hierarchy, since every chain ends at BaseEvt.
	final BaseEvt baseEventInstance = new BaseEvt();
	registerForEvt(module, baseEventInstance, container, method, _baseEvts, _baseEvtName, execType);
  }

  public void registerForAllCoreEvts(Module module, Object container, String method, int execType)
    throws InvalidParameterXcp
  {
	// Registers at the shared CoreEvt root, which the data struct, menu item, popup, window and
	// view chains pass through, but the ModuleEvt chain does not.
	final CoreEvt coreEventInstance = new CoreEvt();
	registerForEvt(module, coreEventInstance, container, method, _coreEvts, _coreEvtName, execType);
  }
  
  public void registerForAllDSEvts(Module module, Object container, String method, int execType) throws InvalidParameterXcp
  {
	// Registers at the shared DataStructEvt root, so the handler sees events of every data struct
	// type, not just one container's.
	final DataStructEvt dsEventInstance = new DataStructEvt();
	registerForEvt(module, dsEventInstance, container, method, _dsEvts, _dsEvtName, execType);
  }
  
  public void registerForAllMenuItemEvts(Module module, Object container, String method, int execType) throws InvalidParameterXcp
  {
	// Registers at the shared MenuItemEvt root, reached from every window, popup and application
	// menu item table.
	final MenuItemEvt menuItemEventClass = new MenuItemEvt();
	registerForEvt(module, menuItemEventClass, container, method, _menuItemEvts, _menuItemEvtName, execType);
  }

  public void registerForAllModuleEvts(Module module, Object container, String method, int execType) throws InvalidParameterXcp
  {
	// Registers at the shared ModuleEvt root; the null constructor argument only serves to build
	// an instance of the root class.
	final ModuleEvt moduleEventClass = new ModuleEvt(null);
	registerForEvt(module, moduleEventClass, container, method, _moduleEvts, _moduleEvtName, execType);
  }

  public void registerForAllViewEvts(Module module, Object container, String method, int execType) throws InvalidParameterXcp
  {
	// Registers at the shared ViewEvt root, reached from all three view levels of every window.
	final ViewEvt viewEventClass = new ViewEvt();
	registerForEvt(module, viewEventClass, container, method, _viewEvts, _viewEvtName, execType);
  }

  public void registerForAllWndEvts(Module module, Object container, String method, int execType) throws InvalidParameterXcp
  {
	// Registers at the shared WndEvt root, reached from both type-level and instance-level window
	// tables.
	final WndEvt wndEventClass = new WndEvt(null);
	registerForEvt(module, wndEventClass, container, method, _wndEvts, _wndEvtName, execType);
  }

  public void registerForAllPopupEvts(Module module, Object container, String method, int execType) throws InvalidParameterXcp
  {
	// Because the event is of the root class, getHierarchyForEvt ignores the table argument and
	// returns the shared PopupEvt root, so the _wndEvts table passed here is not touched.
	final PopupEvt popupEventInstance = new PopupEvt(null);
	registerForEvt(module, popupEventInstance, container, method, _wndEvts, _popupEvtName, execType);
  }
 
  public String getString(Module module, String key)
  	throws InvalidParameterXcp
  	{
        // Null arguments are rejected before the lookup; the fallback value covers only missing
        // entries.
        if (module == null) {
          throw new InvalidParameterXcp("Null module reference");
        }
        if (key == null) {
          throw new InvalidParameterXcp("Null key value");
        }
    		// Without language data for the module, or without the key, the key itself is
    		// returned; for example "menu.open" comes back unchanged.
    		LanguageInfo lai = (LanguageInfo) _languageInfoHash.get(module);
    		if (lai == null) {
        		return key;            // If module has no language info, just return key
    		} else {
         	String value = lai.getString(key); // Get string from that LanguageInfo Object.
        		if (value == null) {
            	return key;         // If the key is not found, then return key
        		} else {
            	return value;
        		}
    		} 
	}
	
	public String getStringDefault(Module mod, String key, String defaultValue)
  	throws InvalidParameterXcp
  	{
    		if (mod == null) {
       		throw new InvalidParameterXcp("Null module reference");
    		}
    		if (key == null) {
        		throw new InvalidParameterXcp("Null key value");
    		}
    		// Same lookup as getString, but a missing module entry or key yields the caller's
    		// default value, which may be null.
    		LanguageInfo lai = (LanguageInfo) _languageInfoHash.get(mod);
    		if (lai == null) {
        		return defaultValue;
    		}
    		String value = lai.getString(key);
    		if (value == null) {
        		return defaultValue; 
    		} else {
        		return value;
    		}
    	}
	
	public String getStringExact(Module mod, String key)
  		throws InvalidParameterXcp, KeyNotFoundXcp
  		{
  			if (mod == null) {
        		throw new InvalidParameterXcp("Null module reference");
    		}
    		if (key == null) {
        		throw new InvalidParameterXcp("Null key value");
    		}
    		LanguageInfo lai = (LanguageInfo) _languageInfoHash.get(mod);
    		// The strict variant: a missing module entry and a missing key both throw
    		// KeyNotFoundXcp, so a returned value always came from the loaded language data.
    		String value = (lai == null) ? null : lai.getString(key);
    		if (value == null) {
        		throw new KeyNotFoundXcp("Key "+key+" not found in module "+mod.getName());
    		} else {
       		return value;
   		}
  	}

  public core.base.EventDisp getEventDisp()
  {
     return _eventDisp;
  }
  /******************************************************************************
    CONSTRUCTOR HELPER METHOD
  *******************************************************************************/
  private final void buildPreExistingHierarchies()
  {
     // Creates one node per root event class and links them: ModuleEvt and CoreEvt lead to
     // BaseEvt, while DataStructEvt, MenuItemEvt, PopupEvt, WndEvt and ViewEvt lead to CoreEvt.
     // This is why a CoreEvt handler sees window events but not module events.
     EvtHierarchy moduleEvtHierarchy   = new EvtHierarchy(_moduleEvtName);
     EvtHierarchy baseEvtHierarchy     = new EvtHierarchy(_baseEvtName);
     EvtHierarchy coreEvtHierarchy     = new EvtHierarchy(_coreEvtName);
     EvtHierarchy dsEvtHierarchy       = new EvtHierarchy(_dsEvtName);
     EvtHierarchy menuItemEvtHierarchy = new EvtHierarchy(_menuItemEvtName);
     EvtHierarchy popupEvtHierarchy    = new EvtHierarchy(_popupEvtName);
     EvtHierarchy viewEvtHierarchy     = new EvtHierarchy(_viewEvtName);
     EvtHierarchy wndEvtHierarchy      = new EvtHierarchy(_wndEvtName);
     
     // Build the appropriate hierarchy paths
     moduleEvtHierarchy.setNext( baseEvtHierarchy);
     coreEvtHierarchy.setNext( baseEvtHierarchy);
     dsEvtHierarchy.setNext( coreEvtHierarchy);
     menuItemEvtHierarchy.setNext( coreEvtHierarchy);
     popupEvtHierarchy.setNext( coreEvtHierarchy);
     wndEvtHierarchy.setNext( coreEvtHierarchy);
     viewEvtHierarchy.setNext( coreEvtHierarchy);
     
     // Register the root hierarchies by event class name
     _hierarchyHash.put( _coreEvtName, coreEvtHierarchy);
     // Registering each root by class name lets getHierarchyForEvt attach any new class's chain to
     // the right shared root; the names must be set by initializeFields before this runs.
     _hierarchyHash.put( _baseEvtName, baseEvtHierarchy);
     _hierarchyHash.put( _dsEvtName, dsEvtHierarchy);
     _hierarchyHash.put( _menuItemEvtName, menuItemEvtHierarchy);
     _hierarchyHash.put( _moduleEvtName, moduleEvtHierarchy);
     _hierarchyHash.put( _popupEvtName, popupEvtHierarchy);
     _hierarchyHash.put( _viewEvtName, viewEvtHierarchy);
     _hierarchyHash.put( _wndEvtName, wndEvtHierarchy);
  }
  
  private final boolean languageRegistered(String language) 
  	{
  		// A language counts as registered only when _languageTable holds a non-null entry for it.
  		if (_languageTable.get(language) == null) {
  			return false;
  		} else {
  			return true;
  		}
 	}
  	private final void setLanguageForModule(Module mod, String language) 
	throws InvalidParameterXcp,UnregisteredLanguageXcp
	{
		// A null module, a null language or an empty language name is rejected before anything is
		// stored.
		if (mod == null || language == null || language.equals(""))
  		{
  			throw new InvalidParameterXcp();
  		} 
  		// The LanguageInfo is created and stored before the resource is looked for, so a module
  		// keeps an entry even if its language file turns out to be missing.
  		LanguageInfo iLai = (LanguageInfo) _languageInfoHash.get(mod);
  		if (iLai == null) /*if not registered */
  		{
  			iLai = new LanguageInfo(mod);
  			_languageInfoHash.put(mod,iLai);
  		}
    		// The strings are read from the resource <language>.lan next to the module class
    		InputStream streamOfElement = (mod.getClass()).
    					getResourceAsStream(language.toLowerCase() + ".lan");
    		if (streamOfElement == null) {
			throw new UnregisteredLanguageXcp();
		}
    		LineReader aLineReader = new LineReader(streamOfElement);
    		LineParser lp = new LineParser(':');
    		try{
    			// Each line is split on ':' into key and value. Lines for which the parser yields
    			// a null key or value are skipped, and a line that reads back as empty ends the
    			// load.
    			String line = aLineReader.nextLine();
    			while (line.equals("") == false) {	/* Do until end of file Reached */
    				String key = lp.getKey(line);
    				String value = lp.getValue(line);
    				if (key != null && value != null) {
    					iLai.addStringForKey(key, value);
    				}
    				line = aLineReader.nextLine();
    			}
    		} catch(Exception e){e.printStackTrace();}
    		// The language is selected even when reading stopped early.
    		iLai.setLanguage(language); /* Select this language too. */
  	}

   /**
   *  Sets a reference to the AppSettings object so that any module 
   *  can request the latest appSettings object at any given time
   *  
   *  @param appSettings- the AppSettings object
   */
   public void setAppSettings(AppSettings appSettings)
   {
     // Stores the reference as given, so later changes to the settings object are visible to every
     // module reading it through getAppSettings.
     _appSettings = appSettings;
   }

   /**
   *  Gets a reference to the AppSettings object so that any 
   *  module can request the latest appSettings object at any
   * given time
   *      
   *  @return - an AppSettings object
   */
   public AppSettings getAppSettings()
   {
     return _appSettings;
   }
	
   /**
    *  Removes an EventHandler registered for a MenuItemEvt of the given
    *  window type
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param wndType  The name of the wndType
    *  @param menuItemSpec  The name of the menuItemSpec
    *  @param evt The type of MenuItemEvt desired
    *  @param container The EventHandler object that was registered
    *  @param method The name of the EventHandler method
    *
    * @exception InvalidEvtHandlerXcp
    * @exception InvalidMenuItemEvtXcp 
    * @exception InvalidMenuItemXcp
    * @exception InvalidModuleXcp
    * @exception InvalidWndTypeXcp
    */
   public void unregisterForWndMenuItemEvt(Module module,
                                          java.lang.String wndType,
                                          java.lang.String menuItemSpec,
                                          MenuItemEvt evt,
                                          java.lang.Object container,
                                          java.lang.String method)
    throws InvalidEvtHandlerXcp,
           InvalidMenuItemXcp,
           InvalidMenuItemEvtXcp,
           InvalidModuleXcp,
	   InvalidWndTypeXcp
   {
       // Removal must name the same window type, item spec, event class, container and method used
       // when registering.
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get(wndType);
       if (cwti == null) {
           throw new InvalidWndTypeXcp( "Window type "+wndType+" is not a registered window type.");
       }
       // The per-item table of this window type; a class never registered in it makes
       // unregisterForEvt throw InvalidEvtXcp.
       Hashtable t = cwti.getMenuItemEvtsHashtable( menuItemSpec);
       try {
         unregisterForEvt( evt, container, method, t, _menuItemEvtName);
       } catch(InvalidEvtXcp e) {
         // The generic exception is translated into the menu-item-specific one.
         throw new InvalidMenuItemEvtXcp( "menuItemEvt "+evt+"does not exist.");
       }
   }
   
   public void unregisterForViewEvt(java.lang.String wndType,
                                java.lang.String viewType,
                                ViewEvt evt,
				java.lang.Object container,
                    		java.lang.String method)
    throws InvalidEvtHandlerXcp, 
	   InvalidViewEvtXcp,
	   InvalidViewTypeXcp,
           InvalidWndTypeXcp
   {
       // Undoes the window-type-level registerForViewEvt.
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       if (cwti == null) throw new InvalidWndTypeXcp( "The window type "+wndType+" is not registered with the Core.");
       ViewTypeInfo vti = cwti.getViewTypeInfo( viewType);
       if (vti == null) throw new InvalidViewTypeXcp( "ViewType "+viewType+" in Window Type "+wndType+" does not exist.");
       unregisterForViewEvt( evt, container, method, vti.getViewEvtsHashtable());
   }
   
   public void unregisterForViewEvt(CoreWnd wnd,
                                java.lang.String viewType,
                                ViewEvt evt,
				java.lang.Object container, 
                    		java.lang.String method)
    throws InvalidEvtHandlerXcp, 
	   InvalidViewEvtXcp,
	   InvalidViewTypeXcp,
           InvalidWndXcp
   {
       // Undoes the per-window registerForViewEvt.
       ViewTypeInfo vti = getWndInstInfo( wnd).getViewTypeInfo( viewType);
       if (vti == null) throw new InvalidViewTypeXcp( "View type "+viewType+" has no handlers in this window.");
       unregisterForViewEvt( evt, container, method, vti.getViewEvtsHashtable());
   }
  
   public void unregisterForViewEvt(CoreWnd wnd,
                                CoreView view,
                                ViewEvt evt, 
				java.lang.Object container,
                    		java.lang.String method)
    throws InvalidEvtHandlerXcp, 
	   InvalidViewEvtXcp,
	   InvalidViewXcp,
           InvalidWndXcp
   {
       // Undoes the per-view registerForViewEvt.
       ViewInstInfo vii = getWndInstInfo( wnd).getViewInstInfo( view);
       if (vii == null) throw new InvalidViewXcp( "The CoreView parameter of view type "+view.getViewType()+" does not exist.");
       unregisterForViewEvt( evt, container, method, vii.getViewEvtsHashtable());
   }

   private final void unregisterForViewEvt( ViewEvt evt, Object container, String method, Hashtable t)
    throws InvalidEvtHandlerXcp, InvalidViewEvtXcp
   {
       try {
         unregisterForEvt( evt, container, method, t, _viewEvtName);
       } catch(InvalidEvtXcp e) {
         throw new InvalidViewEvtXcp( "viewEvt "+evt+" does not exist.");
       }
   }

   private final WndInstInfo getWndInstInfo( CoreWnd wnd) throws InvalidWndXcp
   {
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wnd.getContainerType());
       WndInstInfo wii = (cwti == null) ? null : cwti.getWndInstInfo( wnd);
       if (wii == null) throw new InvalidWndXcp( "The CoreWnd parameter of window type "+wnd.getContainerType()+" is not valid.");
       return wii;
   }
   
   public void unregisterForWndEvt( java.lang.String wndType,
                                WndEvt evt,
				java.lang.Object container,
                    		java.lang.String method)
    throws InvalidWndEvtXcp,
          InvalidWndTypeXcp,
          InvalidEvtHandlerXcp
   {
       CoreWndTypeInfo cwti = (CoreWndTypeInfo)_wndTypes.get( wndType);
       if (cwti == null) throw new InvalidWndTypeXcp( "The window type "+wndType+" is not registered with the Core.");
       unregisterForWndEvt( evt, container, method, cwti.getWndEvtsHashtable());
   }

   public void unregisterForWndEvt(CoreWnd wnd,
                               WndEvt evt,
				java.lang.Object container,
                    		java.lang.String method)
    throws InvalidWndEvtXcp,
           InvalidWndXcp,
           InvalidEvtHandlerXcp
   {
       unregisterForWndEvt( evt, container, method, getWndInstInfo( wnd).getWndEvtsHashtable());
   }

   private final void unregisterForWndEvt( WndEvt evt, Object container, String method, Hashtable t)
    throws InvalidEvtHandlerXcp, InvalidWndEvtXcp
   {
       try {
         unregisterForEvt( evt, container, method, t, _wndEvtName);
       } catch(InvalidEvtXcp e) {
         throw new InvalidWndEvtXcp( "wndEvt "+evt+" does not exist.");
       }
   }

   /**
    *  Removes an EventHandler registered for an application MenuItemEvt
    *	
    *  @param module  The "owner module" of this preference to use
    *  @param menuItemSpec  The name of the menuItemSpec
    *  @param evt The type of MenuItemEvt desired
    *  @param container The EventHandler object that was registered
    *  @param method The name of the EventHandler method
    *
    * @exception InvalidMenuItemXcp
    * @exception InvalidWndTypeXcp
    */
   public void unregisterForApplicationMenuItemEvt(Module module,
                                                 java.lang.String menuItemSpec,
                                                 MenuItemEvt evt,
                                                 java.lang.Object container,
                                                 java.lang.String method)
	throws InvalidEvtHandlerXcp, 
               InvalidMenuItemXcp,
               InvalidMenuItemEvtXcp,
               InvalidModuleXcp,
               InvalidWndTypeXcp,
               InvalidWndXcp
   {
     // Check if this menuItem has been registered as an application menu item yet.
     if (_applicationMenuItemContainers.get( menuItemSpec) == null) {
         // The item must still be an application menu item.
         throw new InvalidMenuItemXcp( "The menu item "+menuItemSpec+" has not been added as an application menu item.");
     }
     // Removing an application-wide menu item event handler is exactly the
     // same as removing a menu item event handler from every window type, so
     // we iterate over them and call unregisterForWndMenuItemEvt to do
     // the work for us.
     Enumeration wndTypeInfos = _wndTypes.elements();
     // Removes the handler from each window type in turn; an exception for one type stops the loop
     // and reaches the caller, so types later in the enumeration keep the handler.
     while (wndTypeInfos.hasMoreElements()){
        CoreWndTypeInfo cwti = (CoreWndTypeInfo)wndTypeInfos.nextElement();
        unregisterForWndMenuItemEvt( module,cwti.getWndType(), menuItemSpec, evt, container, method);
     }
   }
	
   public void unregisterForDataStructEvt(java.lang.String dsType,
                                             DataStructEvt evt,
                                             java.lang.Object container,
                    				java.lang.String method)
    throws InvalidDSTypeXcp, InvalidDSEvtXcp,InvalidEvtHandlerXcp
   {
       DSContainer dscont = (DSContainer)_dataStructs.get( dsType);
       if (dscont == null) throw new InvalidDSTypeXcp( "Data structure "+dsType+" does not exist.");
       try {
         unregisterForEvt( evt, container, method, dscont.getDSEvtsHashtable(), _dsEvtName);
       } catch(InvalidEvtXcp e) {
         throw new InvalidDSEvtXcp( "dataStructEvt "+evt+" does not exist.");
       }
   }
  
   /**
    * Drops the module from the menu's owners and deletes the menu from all window types only when
    * no owner remains. For example, if modules A and B added "Edit", removal by A leaves it in
    * place and removal by B deletes it.
    */
   public void removeApplicationMenu(Module module, 
                                    java.lang.String menuSpec)
    throws InvalidMenuXcp, InvalidModuleXcp
    {
        // Find the menu in the _applicationMenuContainers. The spec matches the stored key
        // ignoring case, as in addApplicationMenu, so the stored key is used from here on.
        menuSpec = storedSpec( _applicationMenuContainers, menuSpec);
        MenuInfo mi = (MenuInfo)_applicationMenuContainers.get( menuSpec);
        if (mi == null) {
            throw new InvalidMenuXcp("The menu "+menuSpec+"does not exist as an application-wide menu."); 
        }
        // Ensure that this module had, in fact, added the application menu.
        Enumeration modules = mi.getModules();
        // Only a module that added the menu (by identity) may remove its ownership.
        boolean moduleFound = false;
        while (modules.hasMoreElements()) {
            Module m = (Module)modules.nextElement();
            if (module == m) {
                // We found the module! Remove it from the module list.
                mi.removeModule( module);
                moduleFound = true;
            }
        }
        // If we didn't find this module in the list, report it.
        if (moduleFound == false) {
            throw new InvalidModuleXcp( "Module "+module.getName()+
                                    " cannot remove application menu "+
                                    menuSpec+" because it hadn't added it.");
        }                            
        // If other modules still expect to see this application menu,
        // we leave it in place.
        if (mi.getModules().hasMoreElements()) {
            return;
        }
        // Remove the menu from the list of available application menus
        _applicationMenuContainers.remove( menuSpec);
        // Remove the menu from all the menuinfo lists of all the wndTypes.
        Enumeration wndTypeInfos = _wndTypes.elements();
	// For all registered wndTypes ...
	while (wndTypeInfos.hasMoreElements()){
          // With the last owner gone, the entry is removed from the static table and each window
          // type removes the menu from its windows.
          CoreWndTypeInfo cwti = (CoreWndTypeInfo)wndTypeInfos.nextElement();
	  // Remove the menu from all CoreWnds of this type.
          cwti.removeMenuFromCoreWnds( menuSpec);
	}
    }

    public void removeApplicationMenuItem(Module module, 
                                    java.lang.String menuItemSpec)
    throws InvalidMenuItemXcp, InvalidModuleXcp
    {
        // Find the menu item in the _applicationMenuItemContainers. The spec matches the stored
        // key ignoring case, as in addApplicationMenuItem, so the stored key is used from here on.
        menuItemSpec = storedSpec( _applicationMenuItemContainers, menuItemSpec);
        MenuItemInfo mii = (MenuItemInfo)_applicationMenuItemContainers.get( menuItemSpec);
        if (mii == null) {
            throw new InvalidMenuItemXcp("The menu item "+menuItemSpec+"does not exist as an application-wide menu item."); 
        }
        // Ensure that this module had, in fact, added the application menu item.
        Enumeration modules = mii.getModules();
        // Ownership is checked by identity, as when the item was added.
        boolean moduleFound = false;
        while (modules.hasMoreElements()) {
            Module m = (Module)modules.nextElement();
            if (module == m) {
                // We found the module! Remove it from the module list.
                mii.removeModule( module);
                moduleFound = true;
            }
        }
        // If we didn't find this module in the list, report it.
        if (moduleFound == false) {
            throw new InvalidModuleXcp( "Module "+module.getName()+
                                    " cannot remove application menu item "+
                                    menuItemSpec+" because it hadn't added it.");
        }                            
        // If other modules still expect to see this application menu item,
        // we leave it in place.
        if (mii.getModules().hasMoreElements()) {
            return;
        }
        // Remove the menu Item from the list of available application menu items
        _applicationMenuItemContainers.remove( menuItemSpec);
        // Remove the menu item from all the menuItemInfo lists of all the wndTypes.
        Enumeration wndTypeInfos = _wndTypes.elements();
	// For all registered wndTypes ...
	while (wndTypeInfos.hasMoreElements()){
          // After the last owner leaves, every window type removes the item from its windows.
          CoreWndTypeInfo cwti = (CoreWndTypeInfo)wndTypeInfos.nextElement();
	  // Remove the menu item from all CoreWnds of this type.
          cwti.removeMenuItemFromCoreWnds( menuItemSpec);
	}
    }

    public void removeWndMenu(Module module, 
                           java.lang.String wndType,
                           java.lang.String menuSpec)
    throws InvalidMenuXcp, InvalidModuleXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // The window type must be registered even when the menu is missing.
        CoreWndTypeInfo cwcInfo = (CoreWndTypeInfo)_wndTypes.get( wndType);
        if (cwcInfo == null) {
            throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core.");
        }
        MenuInfo mi;
        boolean moduleFound = false;
        // If we do not find the menu spec, we do nothing. If we do find it and
        // the module is not on the list, we report and exit.
        if ((mi = cwcInfo.getMenuInfo( menuSpec)) == null) {
            return;
        }
        // If we found the menu spec, remove this module from the module list.
        // It should be there, but if it isn't we report this fact.
        Enumeration modules = mi.getModules();
        // The module must be among the owners recorded by addWndMenu.
        while (modules.hasMoreElements()) {
            Module m = (Module)modules.nextElement();
            if (module == m) {
                // We found the module! Remove it from the module list.
                mi.removeModule( module);
                moduleFound = true;
            }
        }
        // A module that never added this menu gets InvalidModuleXcp.
        if (moduleFound == false) {
            // Throw an exception indicating that this module could not be found in the list
            // of modules that previously added the menu spec.
            throw new InvalidModuleXcp( "Module "+module.getName()+
                                    " cannot remove menu "+
                                    menuSpec+" from window type "+
                                    wndType+" because it hadn't added it.");
        }
        // If there are other modules that are still expecting to see this
        // menuspec, then we make no more changes and return.
        if (mi.getModules().hasMoreElements()) {
            return;
        }
        // The module list is now empty, so we get rid of the MenuInfo.
        cwcInfo.removeMenuInfo( menuSpec);
    }

    public void removeWndMenuItem(Module module, 
                           java.lang.String wndType,
                           java.lang.String menuItemSpec)
    throws InvalidMenuItemXcp, InvalidModuleXcp, InvalidViewTypeXcp, InvalidWndTypeXcp
    {
        // The window type must be registered.
        CoreWndTypeInfo cwcInfo = (CoreWndTypeInfo)_wndTypes.get( wndType);
        if (cwcInfo == null) {
            throw new InvalidWndTypeXcp("The window type "+wndType+" is not registered with the Core.");
        }
        MenuItemInfo mii;
        boolean moduleFound = false;
        // If we do not find the menu item spec, we do nothing. If we do find it and
        // the module is not on the list, we report and exit.
        if ((mii = cwcInfo.getMenuItemInfo( menuItemSpec)) == null) {
            return;
        }
        // If we found the menu item spec, remove this module from the module list.
        // It should be there, but if it isn't we report this fact.
        Enumeration modules = mii.getModules();
        // The module must be one of the item's recorded owners.
        while (modules.hasMoreElements()) {
            Module m = (Module)modules.nextElement();
            if (module == m) {
                // We found the module! Remove it from the module list.
                mii.removeModule( module);
                moduleFound = true;
            }
        }
        // Removal by a non-owner is reported and changes nothing.
        if (moduleFound == false) {
            // Throw an exception indicating that this module could not be found in the list
            // of modules that previously added the menu item spec.
            throw new InvalidModuleXcp( "Module "+module.getName()+
                                    " cannot remove menu item "+
                                    menuItemSpec+" from window type "+
                                    wndType+" because it hadn't added it.");
        }
        // If there are other modules that are still expecting to see this
        // menu item spec, then we make no more changes and return.
        if (mii.getModules().hasMoreElements()) {
            return;
        }
        // The module list is now empty, so we get rid of the MenuItemInfo.
        cwcInfo.removeMenuItemInfo( menuItemSpec);
    }

    /** 
    *  @param dsType:  The name of a data struct type
    *  
    *  @param dsClassName:  The class type that will correspond to that
    *  data struct type
    *
    *  @exception InvalidDSTypeXcp
    */
   public void registerDSType(java.lang.String dsType,
                               java.lang.String dsClassName)
     throws InvalidDSTypeXcp
   {
       // Test whether the dsClassName actually exists.
       try {
           // The class must be loadable by name at registration time; any failure, not only a
           // missing class, is reported as InvalidDSTypeXcp.
           Class.forName( dsClassName);
       } catch (Exception e) {
           throw new InvalidDSTypeXcp("Class "+dsClassName+" does not exist");
       }
       // Determine if this dsType has already been added.
       DSContainer tempDSContainer = (DSContainer) _dataStructs.get( dsType);
       // A type name can be registered only once, whatever class name the second call gives.
       if (tempDSContainer != null)
       { 
         throw new InvalidDSTypeXcp("Data structure "+dsType+
                                   " already exists with class name "+
                                   tempDSContainer.getClassName());
       }
       // After determining that it has not been added, we create the DSContainer.
       tempDSContainer = new DSContainer( dsType, dsClassName); 
       
       // Put this recently created DSContainer into the hash table.
       _dataStructs.put(dsType, tempDSContainer);
   }
   
  /** 
  *  Creates a new instance of a data struct of a registered type
  *   
  *  @param dsType specifies the data struct type and class of the created 
  *  instance
  *
  *  @return The handle to the unique data struct instance
  */
  public CoreDSHandle createDS(java.lang.String dsType)
  throws java.lang.ClassNotFoundException, DSCreationXcp, java.lang.IllegalAccessException,
          java.lang.InstantiationException, InvalidDSTypeXcp
  {
       // Determine if this dsType has ever been registered.
       DSContainer tempDSContainer = (DSContainer) _dataStructs.get(dsType);
       // Only registered types can be instantiated.
       if (tempDSContainer == null)
       {
          throw new InvalidDSTypeXcp("Data structure "+dsType+" does not exist.");
       } else {
	  // The container creates the instance and its handle; the creation event is then posted
	  // before the handle is returned, so handlers of execution type 0 have run by the time the
	  // caller gets it.
	  CoreDSHandle handle = tempDSContainer.createDSHandle();
          
          // Post a DataStructCreatedEvt!
          postDataStructEvt(new DataStructCreatedEvt(dsType, handle));
	  return handle;

       }
   }


 /** 
  *  Adds an existing instance of a data struct of a registered type.
  *   
  *  @param dsType specifies the data struct type and class of the added 
  *  instance
  *
  *  @return The handle to the unique data struct instance
  */
  public CoreDSHandle addDSInstance(java.lang.String dsType, Object t)
  throws InvalidDSTypeXcp
  {
   // Determine if this dsType has ever been registered.
   DSContainer tempDSContainer = (DSContainer) _dataStructs.get(dsType);
   // Only registered types accept existing instances.
   if (tempDSContainer == null)
   {
        throw new InvalidDSTypeXcp("Data structure "+dsType+" does not exist.");
   } else {
	   // Wraps the caller's object in a new handle and announces it with the same
	   // DataStructCreatedEvt as createDS.
	   CoreDSHandle handle = tempDSContainer.addDSInstance(t);
          
           // Post a DataStructCreatedEvt!
           postDataStructEvt(new DataStructCreatedEvt(dsType, handle));
	   return handle;
   }
  }

  /** 
  *  Gets an enumeration of all handles to data struct instances for the 
  *  specified type
  *   
  *  @param dsType specifies the data struct type
  *      
  *  @return The enumeration of data struct handles
  */
  public Enumeration getDSHandles(java.lang.String dsType)
  throws InvalidDSTypeXcp
  {
   // Determine if this dsType has ever been registered.
   DSContainer tempDSContainer = (DSContainer) _dataStructs.get(dsType);
   // An unknown type throws InvalidDSTypeXcp; the enumeration itself comes from the container.
   if (tempDSContainer == null)
   {
      throw new InvalidDSTypeXcp("Data structure "+dsType+" does not exist.");
   } else {
	return tempDSContainer.getDSHandles();
   }  
  }
   
 /** 
  *  Destroys the instance of the data struct and discards the associated
  *  handle.
  *  
  *  @param module    The processing module (ownership)
  *  @param dsHandle  The handle returned during initial creation
  *
  */
  public void destroyDS(Module module, CoreDSHandle dsHandle)
  throws InvalidDSHandleXcp,DSNotWLockedByModuleXcp
  {
   
      // Check the lock
      if (!dsHandle.moduleHasWriteLock(module))
      {
          // The caller must hold the write lock on the handle, checked before the type lookup, so
          // a module without the lock can't destroy the instance.
          throw new DSNotWLockedByModuleXcp("Module "+module.getName()+ 
                                             " does not own a lock on data "+
                                             "struct of type "+dsHandle.getDSType());
      }
      
          
      // Determine if this dsType has ever been registered.
      String dsType = dsHandle.getDSType();
      DSContainer tempDSContainer = (DSContainer)  
                                    _dataStructs.get(dsType);
      // A handle naming an unregistered type is reported as an invalid handle.
      if (tempDSContainer == null)
      {
           throw new InvalidDSHandleXcp("Data structure "+dsType+" does not exist.");
      }  
      // The destroyed event is posted after removal, so handlers receive a handle whose instance
      // the container has already destroyed.
      tempDSContainer.destroyDSHandle(dsHandle);
      postDataStructEvt(new DataStructDestroyedEvt(dsType, dsHandle));
  }



/** 
  *  Locks a data structure. Only lock modes 0 and 1 are accepted.
  *   
  *  @param dsHandle  The handle to the data structure
  *  @param module    The module requesting the lock
  *  @param lockMode  The lock mode
  *  @param lockOption The lock option
  *  @return The actual data struct instance
  */
  public Object lockDS(CoreDSHandle dsHandle, Module module, int lockMode, int lockOption)
  throws DSLockFailedXcp, InvalidDSHandleXcp, InvalidDSLockModeXcp
  {

     // Only modes 0 and 1 pass; for example mode 2 prints a message when tracing is on and throws
     // InvalidDSLockModeXcp without touching the container.
     if (lockMode == 0 || lockMode == 1)
     {
        // Determine if this dsType has ever been registered.
        String dsType = dsHandle.getDSType();	
        DSContainer tempDSContainer = (DSContainer) _dataStructs.get(dsType);
        if (tempDSContainer == null)
        {
           throw new InvalidDSHandleXcp("Data structure "+dsType+" does not exist.");
        } else {
          // The container grants or refuses the lock and returns the instance, so callers get the
          // object only through a lock.
          return tempDSContainer.lockDS(dsHandle, module, lockMode, lockOption);
        }  
     } else {
        if (_eventDisp != null) 
        { 
           _eventDisp.printMsg(module.getName()+
                         " called lockDS with invalid mode "+lockMode);
        }  
        throw new InvalidDSLockModeXcp();
     }
  }


/** 
  *  Unlocks a data structure
  *   
  *  @param dsHandle  The handle to the data structure
  *  @param object    The actual data structure instance
  *  @param module    The module requesting the lock
  *  @param evt       The evt to post to registered listeners
  *
  */
  public void unlockDS(CoreDSHandle dsHandle, Object object, Module module, DataStructModifiedEvt evt)
  throws InvalidDSHandleXcp, InvalidDSOwnerXcp
  {
        
	// Determine if this dsType has ever been registered.
	String dsType = dsHandle.getDSType();
		
        // The type named by the handle must be registered.
        DSContainer tempDSContainer = (DSContainer) _dataStructs.get(dsType);
	if (tempDSContainer == null)
	{
           throw new InvalidDSHandleXcp("Data structure "+dsType+" does not exist.");
	} 
	// The container releases the module's lock before any event is posted, so handlers reacting to
	// the event can lock the instance themselves.
	tempDSContainer.unlockDS(dsHandle,  module);

	// Check if evt was null
	if (evt == null)
        {
           // Without a caller event, a plain DataStructUnlockedEvt is posted.
           postDataStructEvt(new DataStructUnlockedEvt(dsType, dsHandle));
        } else {
           // A caller-supplied modification event has its type and handle overwritten with the
           // handle's own, so a listener can always find the instance that changed.
           evt._dsType = dsType;
           evt._dsHandle = dsHandle;
           postDataStructEvt(evt);
        }
    }

    
    /**
     * Returns the key of the table that equals the spec ignoring case, or the spec itself when
     * none does.
     */
    private static String storedSpec(Hashtable table, String spec) {
        Enumeration specs = table.keys();
        while (specs.hasMoreElements()) {
            String stored = (String)specs.nextElement();
            if (spec.equalsIgnoreCase( stored)) return stored;
        }
        return spec;
    }

    /**
     * For one table, counts the nodes that have at least one handler, the nodes that have none,
     * and the total number of handler records; nodes whose name is a root name listed below are
     * skipped. For example nodes A with 2 handlers and B with none give used 1, empty 1 and
     * handlers 2.
     */
    private final void countEventHierarchy(Hashtable t) {
        int usedHierarchies, emptyHierarchies, evtHandlerInfos;
        EvtHierarchy h; 
        Enumeration hierarchies;
        String eventName;
        Vector evtHandlerInfoList;

        usedHierarchies = emptyHierarchies = evtHandlerInfos = 0;
        hierarchies = t.elements();
        while (hierarchies.hasMoreElements()) {
            h = (EvtHierarchy)hierarchies.nextElement();
            // Root names are compared exactly, so only nodes named after these root classes are
            // left out of the counts.
            eventName = h.getEvtName();
            // Skip the root event hierarchies.
            if (eventName.equals( _baseEvtName)) {
                continue;
            } else if (eventName.equals( _coreEvtName)) {
                continue;
            } else if (eventName.equals( _moduleEvtName)) {
                continue;
            } else if (eventName.equals( _dsEvtName)) {
                continue;
            } else if (eventName.equals( _menuItemEvtName)) {
                continue;
            } else if (eventName.equals( _viewEvtName)) {
                continue;
            } else if (eventName.equals( _wndEvtName)) {
                continue;
            }
            
            // Interceptor records sit in the same list as handlers, so they are counted as
            // handlers too.
            evtHandlerInfoList = h.getEvtHandlerList();
            int size = evtHandlerInfoList.size();
            if (size > 0) {
                ++usedHierarchies;
                evtHandlerInfos += size;
            } else {
                ++emptyHierarchies;
            }
        }
        // Results are added to the running totals, not assigned, so counting twice doubles them.
        _totalNumEmpty += emptyHierarchies;
        _totalNumUsed  += usedHierarchies;
        _totalNumEvtHandlers += evtHandlerInfos;
    }

    private final void countEventHierarchies() {
        Hashtable t;

        // Count the hierarchies of the module events.
        countEventHierarchy( _moduleEvts);

        // Count the hierarchies for each data struct type
        Enumeration e = _dataStructs.elements(); 
        while (e.hasMoreElements()) { 
            // One table per registered data struct type.
            t = ((DSContainer)e.nextElement()).getDSEvtsHashtable();
            countEventHierarchy( t);
        }

        // Count the hierarchies of each wnd type.        
        Enumeration wt = _wndTypes.elements();
        Enumeration et;
        CoreWndTypeInfo cwti;
        while (wt.hasMoreElements()) {

	    // Get the CoreWndTypeInfo
            cwti = (CoreWndTypeInfo)wt.nextElement();
            
            // Get any hashtables for this particular CWTI
            Vector hashtables = new Vector();
            // The window type fills the Vector with its own tables, which may include menu item,
            // window and view tables.
            cwti.addEvtHierarchies( hashtables);
            
	    et = hashtables.elements(); 
	    while (et.hasMoreElements()) {
               t = (Hashtable)et.nextElement();
               countEventHierarchy( t);
            }
        }
    }

    private final void initializeFields() {
        // Fields are created before anything else so the constructor's later steps and the first
        // registrations find non-null tables.
        ioLock = new IOLock();
        _wndMenuEnableVotingHash = new Hashtable(5);
        _popupMenuEnableVotingHash = new Hashtable(5);

        /**
           *  _pollWindowCloseHash will contain modules who wish to "pre-approve"
           *  or poll a window before it is allowed to close.
           */
        _pollWindowCloseHash = new Hashtable(5);

        _EDOManager = new EDOManager();

        /**
           *  _wndTypes will contain an entry with all of the currently registered
           *  core window types.
           */
        _wndTypes = new Hashtable(5);

        _popupTypes = new Hashtable(5);
        
        /**
           * This hash table will contain the registered data struct types
           */
        _dataStructs = new Hashtable(5);

        _languageList = new Vector();

        /**
           * This vector contains the modules which have been added to the Core
           */
        _moduleList = new Vector();
      
        /**
           * This vector contains the CoreWnd classes which have been added
           * to the Core
           */
        _coreWndList = new Vector();

        // debug object, methods
        _db=new Db(false);

        // a vector to hold exceptions from initialization methods
        _initializationXcps = new Vector();

        // Class names of the root event types
        _coreEvtName = (new CoreEvt()).getClass().getName();

        // The root names come from the runtime class of fresh instances, so they are the fully
        // qualified class names used as keys by the hierarchy code.
        _dsEvtName = (new DataStructEvt()).getClass().getName();

        _baseEvtName = (new BaseEvt()).getClass().getName();

        _menuItemEvtName = (new MenuItemEvt()).getClass().getName();

        // ModuleEvt, like WndEvt below, is built with a null argument just to read its class name.
        _moduleEvtName = (new ModuleEvt(null)).getClass().getName();

        _viewEvtName = (new ViewEvt()).getClass().getName();

        _wndEvtName = (new WndEvt(null)).getClass().getName();

        _popupEvtName = (new PopupEvt()).getClass().getName();

        /*
        * Maps a root event class name to its hierarchy.
        */
        _hierarchyHash = new Hashtable(5);

        // The per-family tables start empty; nodes are added lazily as events are registered or
        // posted.
        _coreEvts = new Hashtable(5);
        _dsEvts = new Hashtable(5);
        _baseEvts = new Hashtable(5);
        _menuItemEvts = new Hashtable(5);
        _moduleEvts = new Hashtable(5);
        _viewEvts = new Hashtable(5);
        _wndEvts = new Hashtable(5);

        // Language information
        _languageInfoHash = new Hashtable(5); // For getting each module's language
        // Language tables start empty; setLanguageForModule fills _languageInfoHash.
        _languageTable =new Hashtable(5);
        _languageElementTable =new Hashtable(5);
    }

    public CoreImp()
    {
        // The fields must exist first, because the root event names they compute are the keys used
        // by buildPreExistingHierarchies.
        initializeFields();
        if (_db.on()) {System.out.println("constructing CoreImp()");}

        if (_db.on()) {System.out.println("CoreImp() calling BaseEvt.setCore (this)");}

        // Pass a reference to this Core object to the BaseEvt class for later use
        _core = this;
        // Publishes this instance statically for getCore and for BaseEvt, so the last CoreImp
        // constructed is the one both see.
        BaseEvt.setCore( _core);

        // Builds the hierarchy paths for generic evts such as CoreEvt, DSEvt, etc.
        buildPreExistingHierarchies();

        if (_db.on()) {System.out.println("CoreImp() constructor finished.");}
    }

  /**
   * Serves only as the monitor object for printStackTrace.
   */
  private class IOLock
  {
  }
  
  /**
   * Runs one handler call with the event as the single argument, used for the new-thread and
   * Swing-thread execution types. It prints any exception itself, so the poster never learns of
   * failures on those paths.
   */
  private class EvtHandlerRunnable
    implements Runnable
  {
    public void run() {
      try {
        Object eventArray[] = new Object[1];
        eventArray[ 0] = _evt;
        // The container and method were fixed when the runnable was built, so later changes to the
        // handler registration do not affect a call already handed to another thread.
        _evtHandlerMethod.invoke( _evtHandlerContainer, eventArray);
      } catch (InvocationTargetException ite) {
        // Something went wrong with the method we called. 
        ite.getTargetException().printStackTrace();
      } catch (Exception exception) {
        // Something went wrong while setting up or executing the method we were
        // going to call
        exception.printStackTrace();
      }
    }

    private EvtHandlerRunnable( Object container, Method method, BaseEvt evt) {
      super();
      _evtHandlerContainer = container;
      _evtHandlerMethod = method;
      _evt = evt;
    }
    private BaseEvt _evt;
    private Object _evtHandlerContainer;
    private Method _evtHandlerMethod;
  }

  /**
   * Mouse listener added by registerComponentForPopup; it keeps the window, view and chooser it
   * was built with and asks the chooser again on each click.
   */
  public static class MyMouseListener 
    extends MouseAdapter
  {
    protected CoreWnd _wnd;
    protected CoreView _view;
    protected PopupChooser _pc;
    final CoreImp core;

    public void mouseClicked(MouseEvent event) {
      
      // Only clicks that SysUtils.isRightClick accepts open a popup; every other click is ignored.
      if (!SysUtils.isRightClick( event)) {
        return;
      }

      // The clicked component is passed to the chooser and becomes the popup's owner and the
      // origin for the click coordinates.
      Component c = event.getComponent();
      // Have the popupchooser figure out the popup string to use.
      String popupString = _pc.getPopupType( _wnd, _view, c);
      // Create the appropriate kind of popup.
      core.createPopup( _wnd, _view, popupString, c, event.getX(), event.getY());
    }

        public MyMouseListener ( CoreImp core,
                                 CoreWnd wnd,
                                 CoreView view,
                                 PopupChooser pc)
        {
          // Holds the concrete CoreImp, because the popup-showing createPopup overload used in
          // mouseClicked is called on it.
          this.core = core;
          _wnd = wnd;
          _view = view;
          _pc = pc;
        }
  }

}
