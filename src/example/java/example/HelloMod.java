/*
 * The README's example module: it adds one application menu item and, once the core has
 * started, opens a HelloWnd. Choosing Example > Say hello shows the module's "hello" string,
 * read from english.lan beside this class.
 */
package example;

import core.base.CoreImp;
import core.base.MenuItemParams;
import core.base.MenuParams;
import core.base.Module;
import core.event.MenuItemChosenEvt;
import core.util.CoreOptionPane;

public class HelloMod implements Module {
  private CoreImp _core;

  public void initialize(CoreImp core) { _core = core; }

  public void registerDSTypes() {}

  public void registerPopupTypes() {}

  public void addMenus() throws Exception {
    _core.addApplicationMenu(this, "/Example/", new MenuParams("Example", 0));
    _core.addApplicationMenuItem(this, "/Example/Hello/", new MenuItemParams("Say hello", 0));
  }

  public void addEvtHandlers() throws Exception {
    _core.registerForApplicationMenuItemEvt(this, "/Example/Hello/",
      new MenuItemChosenEvt(null, null), this, "sayHello", 0);
  }

  public void addDSInstances() {}

  public void getFromCore() {}

  public void initCompleted() throws Exception { _core.createWnd(HelloWnd.getStaticWndType()); }

  public void sayHello(MenuItemChosenEvt evt) throws Exception {
    CoreOptionPane.showMessage(getName(), _core.getString(this, "hello"), CoreOptionPane.INFO);
  }

  public String getName() { return "HelloMod"; }

  public String getAuthorAddress() { return "author@localhost"; }

  public boolean okToTerminate() { return true; }

  public void preliminaryCleanup() {}

  public void finalCleanup() {}
}
