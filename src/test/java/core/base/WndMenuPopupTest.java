/*
 * Exercises the core's windows, views, menus and popup menus through the window type ProbeWnd,
 * recording the events they post with Recorder handlers. Swing work runs through onEdt, which
 * waits for it. Events a handler may get later are read with waitFor, those already posted with
 * last. Each test destroys the windows it created through the core, which posts their closing and
 * closed events.
 */
package core.base;

import static org.junit.jupiter.api.Assertions.*;

import core.event.*;
import core.exception.*;
import core.testmods.ProbeMod;
import core.testmods.Recorder;
import core.testmods.bare.BareMod;
import core.util.TestCore;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Collections;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class WndMenuPopupTest {
  private final CoreImp core;
  private final ProbeMod probe;

  WndMenuPopupTest() throws Exception { core = TestCore.get(); probe = ProbeMod.instance; }

  /** The menu element under root with the given text, searched depth first. */
  static JMenuItem find(MenuElement root, String text) {
    // Returns null when nothing matches; when several items share a text, the first in depth-first
    // order wins.
    for (MenuElement e : root.getSubElements()) {
      if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
      JMenuItem found = find(e, text);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * invokeAndWait blocks until r has run, so checks after onEdt see its effects.
   */
  static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

  @Test
  void windowsAreCreatedRetitledPolledAndDestroyedWithTheirEvents() throws Exception {
    Recorder all = new Recorder(), closed = new Recorder(), dropped = new Recorder();
    core.registerForAllWndEvts(probe, all, "record", 0);
    core.registerForWndEvt(probe, "ProbeWnd", new WndClosedEvt(null), closed, "record", 0);
    // Makes the core call ProbeMod's pollClose before closing a ProbeWnd; probe.allowClose decides
    // the answer, as the close checks below show.
    core.registerForWindowClosePolling(probe, "ProbeWnd", probe, "pollClose");
    CoreWnd wnd = core.createWnd("ProbeWnd");
    // A per-window registration, removed at once, so dropped must stay empty when the window
    // closes.
    core.registerForWndEvt(probe, wnd, new WndClosingEvt(null), dropped, "record", 0);
    core.unregisterForWndEvt(wnd, new WndClosingEvt(null), dropped, "record");
    assertTrue(Collections.list(core.getAllWndInstances("ProbeWnd")).contains(wnd));
    assertSame(wnd, all.last(WndCreatedEvt.class).wnd);
    assertNotNull(all.waitFor(WndShownEvt.class));
    // A synthetic WINDOW_ICONIFIED sent on the event thread is enough for the core to post
    // WndIconifiedEvt, and no deiconified event follows.
    onEdt(() -> wnd.getFrame().dispatchEvent(new java.awt.event.WindowEvent(wnd.getFrame(), java.awt.event.WindowEvent.WINDOW_ICONIFIED)));
    assertNotNull(all.last(WndIconifiedEvt.class));
    assertNull(all.last(WndDeiconifiedEvt.class));
    wnd.setTitle("Renamed");
    assertEquals("Renamed", wnd.getTitle());
    assertNotNull(all.last(WndTitleChangedEvt.class));

    // While the poll says no, canWndBeClosed and destroyWnd both return false and the window
    // stays. Once it says yes, destroyWnd posts closing and closed events and drops the window
    // from its type's instances.
    probe.allowClose = false;
    assertFalse(core.canWndBeClosed(probe, wnd));
    assertFalse(core.destroyWnd(wnd));
    probe.allowClose = true;
    assertTrue(core.destroyWnd(wnd));
    assertNotNull(all.last(WndClosingEvt.class));
    assertSame(wnd, closed.last(WndClosedEvt.class).wnd);
    assertTrue(dropped.evts.isEmpty());
    assertFalse(Collections.list(core.getAllWndInstances("ProbeWnd")).contains(wnd));
    // An unknown window type, or unregistering from an event never registered for, throws.
    assertThrows(InvalidWndTypeXcp.class, () -> core.createWnd("NoSuchWnd"));
    assertThrows(InvalidWndEvtXcp.class, () -> core.unregisterForWndEvt("ProbeWnd", new WndHiddenEvt(null), all, "record"));
  }

  @Test
  void viewsPostCreatedActivatedAndDestroyedEventsAtEachLevel() throws Exception {
    Recorder all = new Recorder(), created = new Recorder(), inWnd = new Recorder(), inView = new Recorder();
    // View events can be registered for a window type and view type, for a window and view type,
    // or for one view. The per-view registration is removed at once, so inView stays empty.
    core.registerForAllViewEvts(probe, all, "record", 0);
    core.registerForViewEvt(probe, "ProbeWnd", "text", new ViewCreatedEvt(null, null, null), created, "record", 0);
    CoreWnd wnd = core.createWnd("ProbeWnd", false);
    assertEquals("text", created.last(ViewCreatedEvt.class).viewType);
    CoreView text = (CoreView) wnd.getViewsFromViewArea("main", "text").nextElement();
    core.registerForViewEvt(probe, wnd, "text", new ViewActivatedEvt(null, null, null), inWnd, "record", 0);
    core.registerForViewEvt(probe, wnd, text, new ViewDestroyedEvt(null, null, null), inView, "record", 0);
    core.unregisterForViewEvt(wnd, text, new ViewDestroyedEvt(null, null, null), inView, "record");
    // Activating the text view deactivates the chart view, which was active until then.
    wnd.setActiveView("main", text);
    assertEquals("chart", all.last(ViewDeactivatedEvt.class).viewType);
    assertSame(text, inWnd.last(ViewActivatedEvt.class).view);
    JButton tool = new JButton("tool");
    // A toolbar item added to the window ends up inside its frame.
    wnd.addToolBarItem(tool, 0, 0);
    assertTrue(SwingUtilities.isDescendingFrom(tool, wnd.getFrame()));
    core.destroyWnd(wnd);
    assertNotNull(all.last(ViewDestroyedEvt.class));
    assertTrue(inView.evts.isEmpty());
    assertThrows(InvalidViewTypeXcp.class, () ->
      core.registerForViewEvt(probe, "ProbeWnd", "nosuch", new ViewEvt(), all, "record", 0));
  }

  @Test
  void menusAreSharedChosenVotedOnAndRemoved() throws Exception {
    Module bare = BareMod.instance;
    Recorder chosen = new Recorder(), checks = new Recorder();
    // Both modules add /Shared/. It stays in the menu bar after ProbeMod removes it and goes only
    // when BareMod removes it too.
    core.addApplicationMenu(probe, "/Shared/", new MenuParams("Shared", 0));
    core.addApplicationMenu(bare, "/Shared/", new MenuParams("Shared", 0));
    core.addApplicationMenuItem(probe, "/Shared/Go/", new MenuItemParams("Go", 0));
    core.addWndMenu(probe, "ProbeWnd", "/Tools/", new MenuParams("Tools", 1));
    // Window menu items for ProbeWnd: a check box, a separator, and two radio buttons in the group
    // colour, with Red selected at first.
    core.addWndMenuItem(probe, "ProbeWnd", "/Tools/Check/", new MenuCheckBoxParams("Check", 0, false));
    core.addWndMenuItem(probe, "ProbeWnd", "/Tools/Sep/", new MenuSeparatorParams(1));
    core.addWndMenuItem(probe, "ProbeWnd", "/Tools/Red/", new MenuRadioButtonParams("Red", 2, true, "colour"));
    core.addWndMenuItem(probe, "ProbeWnd", "/Tools/Blue/", new MenuRadioButtonParams("Blue", 3, false, "colour"));
    core.registerForApplicationMenuItemEvt(probe, "/Shared/Go/", new MenuItemChosenEvt(null, null), chosen, "record", 0);
    core.registerForWndMenuItemEvt(probe, "ProbeWnd", "/Tools/Check/", new MenuItemEvt(), checks, "record", 0);
    // Voting starts with ProbeMod's vote false, so Check is disabled until setMenuItemEnableVote
    // casts true.
    core.registerForWndMenuItemEnableVoting(probe, "ProbeWnd", "/Tools/Check/", false);
    CoreWnd wnd = core.createWnd("ProbeWnd", false);
    MenuElement bar = wnd.getFrame().getJMenuBar();

    // Clicking Go posts MenuItemChosenEvt carrying the menu spec. Clicking Check posts
    // MenuItemSelectedEvt to a handler registered for MenuItemEvt, so that handler also gets
    // subclasses of its kind.
    onEdt(() -> find(bar, "Go").doClick());
    assertEquals("/Shared/Go/", chosen.waitFor(MenuItemChosenEvt.class).menuSpec);
    assertFalse(find(bar, "Check").isEnabled());
    wnd.setMenuItemEnableVote(probe, "/Tools/Check/", true);
    assertTrue(find(bar, "Check").isEnabled());
    onEdt(() -> find(bar, "Check").doClick());
    assertNotNull(checks.waitFor(MenuItemSelectedEvt.class));
    // Red and Blue share a group, so selecting Blue deselects Red.
    onEdt(() -> find(bar, "Blue").doClick());
    assertFalse(find(bar, "Red").isSelected());

    core.removeApplicationMenuItem(probe, "/Shared/Go/");
    core.removeApplicationMenu(probe, "/Shared/");
    assertNotNull(find(bar, "Shared"));
    core.removeApplicationMenu(bare, "/Shared/");
    core.removeWndMenuItem(probe, "ProbeWnd", "/Tools/Blue/");
    assertNull(find(bar, "Shared"));
    assertNull(find(bar, "Blue"));
    // A spec already used as a window menu cannot become an application menu, nor be added to the
    // window again with another label. Voting on a spec that does not exist throws.
    assertThrows(InvalidMenuXcp.class, () -> core.addApplicationMenu(probe, "/Tools/", new MenuParams("Tools", 1)));
    assertThrows(InvalidMenuXcp.class, () -> core.addWndMenu(probe, "ProbeWnd", "/Tools/", new MenuParams("Other", 1)));
    assertThrows(InvalidMenuItemXcp.class, () -> core.registerForApplicationMenuItemEnableVoting(probe, "/None/", true));
    core.destroyWnd(wnd);
  }

  @Test
  void aRightClickOpensTheChosenPopupWhoseItemsPostEvents() throws Exception {
    Recorder opened = new Recorder(), items = new Recorder(), checks = new Recorder();
    // The popup type is registered before any items and handlers are added for it.
    core.registerPopupType("ProbePopup");
    core.addPopupMenuItem(probe, "ProbePopup", "/Do/", new MenuItemParams("Do", 0));
    core.addPopupMenuItem(probe, "ProbePopup", "/Check/", new MenuCheckBoxParams("Check", 1, false));
    core.registerForPopupMenuItemEvt(probe, "ProbePopup", "/Check/", new MenuItemEvt(), checks, "record", 0);
    core.registerForPopupEvt(probe, "ProbePopup", new PopupOpeningEvt(null), opened, "record", 0);
    core.registerForPopupMenuItemEvt(probe, "ProbePopup", "/Do/", new MenuItemChosenEvt(null, null), items, "record", 0);
    CoreWnd wnd = core.createWnd("ProbeWnd");
    JButton target = new JButton("target");
    onEdt(() -> { wnd.getContentPane().add(target); wnd.getFrame().validate(); });
    // The chooser gets the window, view and component and returns the popup type to open:
    // ProbePopup for target, null otherwise.
    core.registerComponentForPopup(wnd, null, target, (w, v, c) -> c == target ? "ProbePopup" : null);
    // A BUTTON3 click with the meta mask and popupTrigger true, dispatched to target, makes the
    // core open ProbePopup and post PopupOpeningEvt carrying it.
    onEdt(() -> target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED,
      System.currentTimeMillis(), MouseEvent.META_DOWN_MASK, 2, 2, 1, true, MouseEvent.BUTTON3)));
    CorePopup popup = opened.waitFor(PopupOpeningEvt.class).popup;
    onEdt(() -> find(popup.getPopupMenu(), "Do").doClick());
    assertNotNull(items.waitFor(MenuItemChosenEvt.class));
    onEdt(() -> find(popup.getPopupMenu(), "Check").doClick());
    assertNotNull(checks.waitFor(MenuItemSelectedEvt.class));
    // Checking the box posts only a selected event, no deselected one.
    assertNull(checks.last(MenuItemDeselectedEvt.class));
    // A CorePopup built directly and hidden without ever being shown stays not showing.
    CorePopup unshown = new CorePopup(core, wnd, null, "ProbePopup", target);
    onEdt(() -> unshown.setVisible(false));
    assertFalse(unshown.isShowing());
    // After unregistering, a chosen event posted straight through postPopupMenuItemEvt reaches no
    // handler.
    core.unregisterForPopupMenuItemEvt(probe, "ProbePopup", "/Do/", new MenuItemChosenEvt(null, null), items, "record");
    items.evts.clear();
    core.postPopupMenuItemEvt(popup, "/Do/", new MenuItemChosenEvt("/Do/", popup));
    assertTrue(items.evts.isEmpty());
    // addPopupMenu with an unregistered popup type throws InvalidWndTypeXcp.
    assertThrows(InvalidWndTypeXcp.class, () -> core.addPopupMenu(probe, "NoPopup", "/M/", new MenuParams("M", 0)));
    core.destroyWnd(wnd);
  }
}
