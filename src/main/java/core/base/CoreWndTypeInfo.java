/*
 * Holds what the windows of one window type share: the window class, a table of window-level
 * events, one menu-item event table per menu spec, named view types, and the list of live window
 * instances. Storing or removing a menu or menu item first updates the inherited record through
 * the superclass, then applies the same change to every listed window, so open windows stay in
 * step. createWnd builds a window by reflection and fills it with application menus, sorted
 * default menus, menu items and voter registrations. It then records the window and only after
 * that initializes it. deleteWnd destroys the window, drops it from the list and posts a closed
 * event.
 */
package core.base;

import core.event.WndClosedEvt;
import core.exception.InvalidMenuItemParamXcp;
import core.exception.InvalidMenuItemXcp;
import core.exception.InvalidMenuParamXcp;
import core.exception.InvalidMenuXcp;
import core.exception.InvalidViewTypeXcp;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CoreWndTypeInfo extends WndTypeInfo {
  private Class _wndClass;
  private Hashtable _wndEvtsHashtable;
  private Hashtable _menuSpecsHashtable; //For each menu, a hashtable of menu item evts
  private Hashtable _viewTypesHashtable;
  /**
   * Live windows of this type in creation order. The propagation methods, getWndInstInfo and
   * deleteWnd all scan it linearly.
   */
  private Vector _wndInstInfos;

  public String getClassName() {
    return _wndClass.getName();
  }

  /**
   * Appends in fixed groups: this type's window events, then each instance's hierarchies, then one
   * table per menu spec, then each view type's hierarchies. Order within each Hashtable group is
   * unspecified.
   */
  public void addEvtHierarchies(Vector allHierarchies) {
    allHierarchies.addElement(_wndEvtsHashtable);

    //Iterate through all wndInstInfos, for each addEvtHi...

    Enumeration en;

    for (en = _wndInstInfos.elements(); en.hasMoreElements();) {
      WndInstInfo wndInstInfo = (WndInstInfo) en.nextElement();

      wndInstInfo.addEvtHierarchies(allHierarchies);
    }

    //Iterate through each menuSpec in our _menuSpecsHashtable,
    // for each menuEvtHashtable, allHierarchies.addElement
    for (en = _menuSpecsHashtable.elements(); en.hasMoreElements();) {
      Hashtable menuItemEvtHashtable = (Hashtable) en.nextElement();

      allHierarchies.addElement(menuItemEvtHashtable);
    }

    //Iterate through each viewTypeInfo, for each addEvtHi...()
    for (en = _viewTypesHashtable.elements(); en.hasMoreElements();) {
      ViewTypeInfo viewTypeInfo = (ViewTypeInfo) en.nextElement();

      viewTypeInfo.addEvtHierarchies(allHierarchies);
    }
  }

  protected void storeMenuInfo(MenuInfo menuInfo)
                     throws InvalidMenuParamXcp,
                            InvalidMenuXcp,
                            InvalidViewTypeXcp {
    // The superclass record is stored before any window changes. If one window's addMenu throws,
    // the record stays and only the windows scanned before it have the menu.
    super.storeMenuInfo(menuInfo);
    addMenuFromMenuInfo(menuInfo);
  }

  protected void removeMenuInfo(String menuSpec) throws InvalidMenuXcp {
    // Same order as storing: the record goes first, then each window drops the menu. A throw from
    // one window leaves the later windows unchanged.
    super.removeMenuInfo(menuSpec);
    removeMenuFromCoreWnds(menuSpec);
  }

  protected void removeMenuFromCoreWnds(String menuSpec)
                                 throws InvalidMenuXcp {
    for (Enumeration en = _wndInstInfos.elements(); en.hasMoreElements();) {
      WndInstInfo wndInstInfo = (WndInstInfo) en.nextElement();

      wndInstInfo.getCoreWnd().removeMenu(menuSpec);
    }
  }

  protected void addMenuFromMenuInfo(MenuInfo menuInfo)
                              throws InvalidMenuParamXcp,
                                     InvalidMenuXcp,
                                     InvalidViewTypeXcp {
    String menuSpec = menuInfo.getMenuSpec();
    MenuParams menuParams = menuInfo.getMenuParams();

    for (Enumeration en = _wndInstInfos.elements(); en.hasMoreElements();) {
      WndInstInfo wndInstInfo = (WndInstInfo) en.nextElement();

      wndInstInfo.getCoreWnd().addMenu(menuSpec, menuParams);
    }
  }

  protected void storeMenuItemInfo(MenuItemInfo menuItemInfo)
                     throws InvalidMenuItemParamXcp,
                            InvalidMenuItemXcp,
                            InvalidViewTypeXcp {
    super.storeMenuItemInfo(menuItemInfo);
    addMenuItemFromMenuItemInfo(menuItemInfo);
  }

  protected void removeMenuItemInfo(String menuItemSpec)
                                    throws InvalidMenuItemXcp {
    super.removeMenuItemInfo(menuItemSpec);
    removeMenuItemFromCoreWnds(menuItemSpec);
  }

  protected void removeMenuItemFromCoreWnds(String menuItemSpec)
                                           throws InvalidMenuItemXcp {
    for (Enumeration en = _wndInstInfos.elements(); en.hasMoreElements();) {
      WndInstInfo wndInstInfo = (WndInstInfo) en.nextElement();

      wndInstInfo.getCoreWnd().removeMenuItem(menuItemSpec);
    }
  }

  protected void addMenuItemFromMenuItemInfo(MenuItemInfo menuItemInfo)
                              throws InvalidMenuItemParamXcp,
                                     InvalidMenuItemXcp,
                                     InvalidViewTypeXcp {
    String menuItemSpec = menuItemInfo.getMenuItemSpec();
    MenuItemParams menuItemParams = menuItemInfo.getMenuItemParams();

    for (Enumeration en = _wndInstInfos.elements(); en.hasMoreElements();) {
      WndInstInfo wndInstInfo = (WndInstInfo) en.nextElement();

      wndInstInfo.getCoreWnd().addMenuItem(menuItemSpec, menuItemParams);
    }
  }

  protected Hashtable getWndEvtsHashtable() { return _wndEvtsHashtable; }

  protected Hashtable getMenuItemEvtsHashtable(String menuSpec) {
    // Creates the table on first request, so the result is never null. From then on
    // addEvtHierarchies includes that spec's table.
    Hashtable menuItemEvtsHashtable = (Hashtable) _menuSpecsHashtable.get(menuSpec);

    if (menuItemEvtsHashtable == null) {
      menuItemEvtsHashtable = new Hashtable(5);

      _menuSpecsHashtable.put(menuSpec, menuItemEvtsHashtable);
    }

    return menuItemEvtsHashtable;
  }

  //Checks to see if a wndInstInfo exists for the coreWnd and returns it
  protected WndInstInfo getWndInstInfo(CoreWnd coreWnd) {
    for (Enumeration en = _wndInstInfos.elements(); en.hasMoreElements();) {
      WndInstInfo wndInstInfo = (WndInstInfo) en.nextElement();

      // Windows are matched by identity, not equals. Null comes back for a window not created
      // through this type.
      if (wndInstInfo.getCoreWnd() == coreWnd)
        return wndInstInfo;
    }

    return null;
  }

  protected Vector getWndInstInfos() { return _wndInstInfos; }

  protected ViewTypeInfo getViewTypeInfo(String viewTypeName) {
    return (ViewTypeInfo) _viewTypesHashtable.get(viewTypeName);
  }

  //Returns 0 on success, 1 if the view type already exists
  protected int addViewType(String viewTypeName) {
    int ret = 0;

    // Names are matched by Hashtable equality, so case matters: "Main" and "main" are separate
    // view types.
    if (getViewTypeInfo(viewTypeName) != null)
      return 1;

    ViewTypeInfo viewTypeInfo = new ViewTypeInfo(_core);

    _viewTypesHashtable.put(viewTypeName, viewTypeInfo);

    return ret;
  }

  /**
   * Returns null only when the window class can't be constructed. Menu exceptions from the window
   * propagate after it exists but before it is recorded or initialized.
   */
  protected CoreWnd createWnd(boolean visible)
                    throws InvalidMenuXcp,
                           InvalidMenuItemXcp,
                           InvalidMenuParamXcp,
                           InvalidMenuItemParamXcp {
    CoreWnd coreWnd = null;
    Object args[] = null;
    Constructor constructor = null;
    Class parmTypes[] = null;

    try {
      parmTypes = new Class[1];
      parmTypes[0] = Class.forName("core.base.Core");
      constructor = _wndClass.getConstructor(parmTypes);
    } catch (Exception e) {
      System.out.println("CoreWndTypeInfo.createWnd: getConstructor failed");
      System.out.println(e);
    }

    try {
      args = new Object[1];
      args[0] = _core;
      // The window class needs a public constructor taking a single Core, since getConstructor
      // finds only public ones.
      coreWnd = (CoreWnd) constructor.newInstance(args);
    } catch (Exception e) {
      System.out.print("CoreWndTypeInfo.createWnd: constructor.newInstance");
      System.out.println(" failed.");
      System.out.println(e);
      e.printStackTrace();
      return null;
    }

    //Create and add menus
    MenuInfo appMenuInfo;

    // Application-wide menus go in before this type's defaults.
    for (Enumeration en = CoreImp.getApplicationMenus();
                     en.hasMoreElements();) {
      appMenuInfo = (MenuInfo) en.nextElement();

      coreWnd.addMenu(appMenuInfo.getMenuSpec(), appMenuInfo.getMenuParams());
    }

    //Sort the default menu specs, ignoring case
    Vector menuSpecsVect = new Vector(_dfltMenus.size());

    // Insertion sort: each spec goes before the first entry that compares greater ignoring case,
    // so ties keep arrival order. Example: keys "view", "File", "edit" give "edit", "File",
    // "view".
    for (Enumeration en = _dfltMenus.keys(); en.hasMoreElements();) {
      String menuSpec = (String) en.nextElement();
      int    index;

      for (index = 0; index < menuSpecsVect.size(); index++)
        if ((((String) menuSpecsVect.elementAt(index)).compareToIgnoreCase(menuSpec)) > 0)
          break;

      menuSpecsVect.insertElementAt(menuSpec, index);
    }

    MenuInfo menuInfo;

    for (Enumeration en = menuSpecsVect.elements(); en.hasMoreElements();) {
      String menuSpec = (String) en.nextElement();
      menuInfo = (MenuInfo) _dfltMenus.get(menuSpec);
      coreWnd.addMenu(menuInfo.getMenuSpec(), menuInfo.getMenuParams());
    }

    //Create and add menu items
    MenuItemInfo appMenuItemInfo;

    // Menu items are added only after all menus: application items first, then this type's
    // defaults in Hashtable order.
    for (Enumeration en = CoreImp.getApplicationMenuItems();
                     en.hasMoreElements();) {
      appMenuItemInfo = (MenuItemInfo) en.nextElement();

      coreWnd.addMenuItem(appMenuItemInfo.getMenuItemSpec(),
                          appMenuItemInfo.getMenuItemParams());
    }

    for(Enumeration en = _dfltMenuItems.elements(); en.hasMoreElements();) {
      MenuItemInfo menuItemInfo = (MenuItemInfo) en.nextElement();

      coreWnd.addMenuItem(menuItemInfo.getMenuItemSpec(), menuItemInfo.getMenuItemParams());
    }

    //Register for voting
    RegisteredVoterInfo rvInfo;

    for(int i=0; i<_registeredVoters.size(); i++) {
      rvInfo = (RegisteredVoterInfo) _registeredVoters.elementAt(i);

      coreWnd.registerForMenuItemEnableVoting(rvInfo.getModule(),
        rvInfo.getMenuSpec(), rvInfo.getInitialVote());
    }

    WndInstInfo wndInstInfo = new WndInstInfo(coreWnd, _core);

    // The window is listed before init runs, so menu changes already reach it and getWndInstInfo
    // can find it.
    _wndInstInfos.addElement(wndInstInfo);
    coreWnd.init(visible);

    return coreWnd;
  }

  /**
   * Does nothing for a window not in the list. On a match, the window is destroyed, then removed,
   * then a closed event is posted for it.
   */
  protected void deleteWnd(CoreWnd coreWnd) {
    //Search for wnd in list of WndInfos, destroy it if found
    _wndInstInfos.trimToSize();

    // index moves with the enumeration so removeElementAt hits the matched entry. The loop breaks
    // at once so the enumeration is not continued after the Vector shrinks.
    int index = 0;

    for(Enumeration en = _wndInstInfos.elements(); en.hasMoreElements();) {
      WndInstInfo wndInstInfo = (WndInstInfo) en.nextElement();

      if (wndInstInfo.getCoreWnd() == coreWnd) {
        coreWnd.destroy();
        _wndInstInfos.removeElementAt(index);
        _core.postWndEvt(coreWnd, new WndClosedEvt(coreWnd));
        break;
      }

      index++;
    }
  }

  private final void initFields() {
    _wndClass = null;
    _wndEvtsHashtable = new Hashtable(5);
    _menuSpecsHashtable = new Hashtable(5);
    _viewTypesHashtable = new Hashtable(5);
    _wndInstInfos = new Vector(5, 5);
  }

  /**
   * initFields resets _wndClass to null, so the class must be assigned after it.
   */
  public CoreWndTypeInfo(String wndTypeName, Class wndClass, Core core) {
    super(wndTypeName, core);
    initFields();
    _wndClass = wndClass;
  }
}
