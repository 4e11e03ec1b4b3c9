/*
 * The core as modules, windows, views, menus, popups and events see it; CoreImp implements it,
 * and its javadoc there says what each method does.
 */
package core.base;

import core.event.MenuItemEvt;
import core.event.ModuleEvt;
import core.event.PopupEvt;
import core.event.ViewEvt;
import core.event.WndEvt;
import core.exception.EvtHandlersFailedXcp;
import core.exception.InvalidEvtHandlerXcp;
import core.exception.InvalidModuleEvtXcp;
import core.exception.InvalidParameterXcp;
import core.exception.InvalidWndXcp;
import core.exception.PrelimCleanupFailedXcp;

public interface Core
{
  /**
   * Throws InvalidWndXcp when the window is not known to the Core.
   */
  public boolean destroyWnd(CoreWnd wnd) throws InvalidWndXcp;

  public core.base.EventDisp getEventDisp();

  public void postModuleEvt(ModuleEvt evt) throws EvtHandlersFailedXcp, InvalidParameterXcp;

  /**
   * Unlike postModuleEvt, this names the one module that gets the event.
   */
  public void postModuleEvtToModule(Module module, final ModuleEvt evt) throws EvtHandlersFailedXcp, InvalidParameterXcp;

  public void postPopupEvt(final CorePopup corePopup, final PopupEvt evt);

  public void postPopupMenuItemEvt(final CorePopup popup, final java.lang.String menuItemSpec, final MenuItemEvt evt) throws InvalidWndXcp;

  public void postViewEvt(final CoreWnd wnd, final CoreView view, final ViewEvt evt);

  public void postWndEvt(final CoreWnd wnd, final WndEvt evt);

  /**
   * menuItemSpec is the slash-separated item path, such as Edit/Cut, that MenuItemEvt also
   * carries.
   */
  public void postWndMenuItemEvt(final CoreWnd wnd, final java.lang.String menuItemSpec, final MenuItemEvt evt) throws InvalidWndXcp;

  /**
   * The handler is found by its method name on container; unregisterForModuleEvt must be given the
   * same evt, container and method to remove it.
   */
  public void registerForModuleEvt(Module module, ModuleEvt evt, java.lang.Object container, java.lang.String method, int execType);

  /**
   * Bug reports about a module go to the address its getAuthorAddress returns.
   */
  public void reportBug(Module m, java.lang.String stackTrace, java.lang.Exception exception, boolean showWnd);

  /** Modules' cleanup failures may be reported by a PrelimCleanupFailedXcp. */
  public void terminate() throws PrelimCleanupFailedXcp;

  /**
   * Throws InvalidEvtHandlerXcp when no handler matches the three values, and InvalidModuleEvtXcp
   * when the event class is not known.
   */
  public void unregisterForModuleEvt(ModuleEvt evt, java.lang.Object container, java.lang.String method) throws InvalidEvtHandlerXcp, InvalidModuleEvtXcp;
}
