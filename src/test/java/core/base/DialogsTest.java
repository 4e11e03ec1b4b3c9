/*
 * Exercises the core's Swing windows by driving them as a user would. Each test finds a dialog by
 * its title through showing, which polls Window.getWindows, and presses buttons through
 * BugReportTest.click. Dialogs that block their caller are shown from a CompletableFuture, so the
 * test thread stays free to click. The main method is not a test:
 * theProgramEndsOnceItsActivatedFramesAreDisposed runs it in a separate JVM through
 * TestCore.start, to check that the program exits once its frame is disposed.
 */
package core.base;

import static org.junit.jupiter.api.Assertions.*;

import core.util.CoreOptionPane;
import core.util.CoreProgressDialog;
import core.util.SysUtils;
import core.util.TestCore;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class DialogsTest {
  /** Waits for a showing window with the given title. */
  static Window showing(String title) throws InterruptedException {
    // Polls 100 times at 50 ms, about five seconds. It matches only showing java.awt.Dialog
    // windows whose title equals title, so frames never match.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof java.awt.Dialog && title.equals(((java.awt.Dialog) w).getTitle())) return w;
      Thread.sleep(50);
    }
    throw new AssertionError("no window " + title);
  }

  /**
   * Depth-first search for the first JProgressBar under c; returns null when there is none.
   */
  static javax.swing.JProgressBar progressBar(java.awt.Container c) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof javax.swing.JProgressBar) return (javax.swing.JProgressBar) child;
      javax.swing.JProgressBar found = child instanceof java.awt.Container ? progressBar((java.awt.Container) child) : null;
      if (found != null) return found;
    }
    return null;
  }

  @Test
  void anOptionPaneReturnsTheChosenButtonAndChecksItsArguments() throws Exception {
    CoreOptionPane pane = new CoreOptionPane("Pick", "Choose one", new String[] {"Yes", "No"}, "No");
    // showMessage blocks until a button is pressed, so it runs on another thread while this one
    // clicks Yes. The result is the index of the chosen option, 0 for Yes.
    CompletableFuture<Integer> chosen = CompletableFuture.supplyAsync(pane::showMessage);
    BugReportTest.click(showing("Pick"), "Yes");
    assertEquals(0, chosen.get(5, TimeUnit.SECONDS));

    // The static form with INFO shows an OK button; runAsync leaves the test thread free to press
    // it.
    CompletableFuture.runAsync(() -> CoreOptionPane.showMessage("Note", "A message", CoreOptionPane.INFO));
    BugReportTest.click(showing("Note"), "OK");
    // A default option that is not among the options is rejected. So is a message type the static
    // showMessage does not accept, here 7. Both throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> new CoreOptionPane("Pick", "Choose", new String[] {"Yes"}, "Maybe"));
    assertThrows(IllegalArgumentException.class, () -> CoreOptionPane.showMessage("Bad", "type", 7));
  }

  @Test
  void aProgressDialogShowsThreadedAndTellsItsCancelListeners() throws Exception {
    CoreProgressDialog progress = new CoreProgressDialog("Working", "above", "below", CoreProgressDialog.PROGRESS, false);
    // A Vector, since the listener may add to it on the event thread while the test thread reads
    // it.
    Vector<ActionEvent> cancels = new Vector<>();
    progress.addCancelActionListener(cancels::add);
    // With true, showDialog returns while the dialog is up, so this thread can go on sending
    // updates to it.
    progress.showDialog(CoreProgressDialog.CENTER_ON_SCREEN, true);
    Window shown = showing("Working");
    progress.updatePercentageCompleted(50);
    progress.updateStatusMessage("half way");
    // After setRange(100, 200), 50 percent maps to 100 + 50% of 100 = 150 on the bar. The first
    // call at 50 used the range the dialog started with.
    progress.setRange(100, 200);
    progress.updatePercentageCompleted(50);
    assertEquals(150, progressBar(shown).getValue());
    // checkAbort stays false until Cancel is pressed. Pressing it makes checkAbort true, hides the
    // dialog and sends the registered listener an ActionEvent whose command is CANCEL.
    assertFalse(progress.checkAbort());
    BugReportTest.click(shown, "Cancel");
    assertTrue(progress.checkAbort());
    assertFalse(shown.isVisible());
    assertEquals("CANCEL", cancels.get(0).getActionCommand());
    // Cancel only hid the dialog, so it is disposed here.
    progress.dispose();
  }

  @Test
  void coreDialogsCenterOnTheirWindowAndPalettesFollowTheActiveFrame() throws Exception {
    CoreImp core = TestCore.get();
    CoreWnd wnd = core.createWnd("ProbeWnd");
    try {
      CoreDialog dialog = new CoreDialog(wnd, "Centered");
      dialog.setSize(100, 50);
      // centerOnCoreWnd puts the dialog's center on the window's center, to within one pixel.
      dialog.centerOnCoreWnd();
      Rectangle frame = wnd.getBounds(), box = dialog.getBounds();
      assertEquals(frame.getCenterX(), box.getCenterX(), 1);
      // A screen whose origin is not the primary one's: the cached bounds are the ones the core reads.
      Rectangle screen = SysUtils.getDefaultScreenBounds();
      // Shifts the default screen by (300, 200) so that centering on it is told apart from
      // centering on the window. The translate in finally moves it back for later code.
      screen.translate(300, 200);
      CoreJWindow window = new CoreJWindow(wnd);
      try {
        window.setSize(100, 50);
        // Both the CoreDialog and the CoreJWindow owned by the window center on the shifted
        // screen, not on their window.
        dialog.centerOnScreen();
        window.centerOnScreen();
        for (Window w : new Window[] {dialog, window}) {
          assertEquals(screen.getCenterX(), w.getBounds().getCenterX(), 1);
          assertEquals(screen.getCenterY(), w.getBounds().getCenterY(), 1);
        }
      } finally {
        screen.translate(-300, -200);
        window.dispose();
      }
      dialog.dispose();
      // Disposing a CoreDialog drops its link to its parent window.
      assertNull(dialog.getParentWnd());

      CorePalette hidden = new CorePalette("Hidden");
      // show and hide run in one event-thread task. The empty task after it lets work they queued
      // finish, so the palette must end hidden rather than be shown by a late step.
      SwingUtilities.invokeAndWait(() -> { hidden.show(); hidden.hide(); });
      SwingUtilities.invokeAndWait(() -> {});
      assertFalse(hidden.isShowing());
      CorePalette palette = new CorePalette("Tools");
      palette.show();
      // show() called from this thread takes effect later, so the test polls for up to about five
      // seconds.
      for (int i = 0; i < 100 && !palette.isShowing(); i++) Thread.sleep(50);
      assertTrue(palette.isShowing());
      // Bringing a new CoreFrame to the front makes the palette move its content into a dialog
      // owned by that frame. The loop waits for that before the ownership check.
      CoreFrame active = new CoreFrame("Active");
      SwingUtilities.invokeAndWait(() -> { active.setSize(200, 100); active.setVisible(true); active.toFront(); });
      // The content is briefly in no dialog while a rebuild moves it.
      for (int i = 0; i < 100 && !(SwingUtilities.getWindowAncestor(palette.getContentPane()) instanceof java.awt.Dialog d && d.getOwner() == active); i++) Thread.sleep(50);
      assertSame(active, SwingUtilities.getWindowAncestor(palette.getContentPane()).getOwner());
      palette.dispose();
      active.dispose();
    } finally {
      core.destroyWnd(wnd);
    }
  }

  @Test
  void aCoreCntRelaysClicksWithTheirCountAndDragsBeyondTheClickZone() {
    CoreCnt cnt = new CoreCnt();
    Vector<MouseEvent> got = new Vector<>();
    MouseAdapter listener = new MouseAdapter() {
      public void mouseClicked(MouseEvent e) { got.add(e); }
      public void mouseDragged(MouseEvent e) { got.add(e); }
    };
    cnt.addMouseListener(listener);
    cnt.addMouseMotionListener(listener);
    long t = System.currentTimeMillis();
    // Events go straight to cnt, with times offset from t. A press and release at one point make a
    // click with count 1. A press 90 ms later with a one-pixel drag makes the second click (count
    // 2), and that small drag is not relayed. A press two seconds later dragged 20 pixels is
    // relayed as a drag, with no click. That makes 3 events.
    for (Object[] e : new Object[][] {{MouseEvent.MOUSE_PRESSED, 0, 10}, {MouseEvent.MOUSE_RELEASED, 10, 10},
        {MouseEvent.MOUSE_PRESSED, 100, 10}, {MouseEvent.MOUSE_DRAGGED, 110, 11}, {MouseEvent.MOUSE_RELEASED, 120, 11},
        {MouseEvent.MOUSE_PRESSED, 2000, 10}, {MouseEvent.MOUSE_DRAGGED, 2010, 30}, {MouseEvent.MOUSE_RELEASED, 2020, 30}})
      cnt.dispatchEvent(new MouseEvent(cnt, (Integer) e[0], t + (Integer) e[1], 0, (Integer) e[2], 10, 1, false, MouseEvent.BUTTON1));
    assertEquals(3, got.size());
    assertEquals(1, got.get(0).getClickCount());
    assertEquals(2, got.get(1).getClickCount());
    assertEquals(MouseEvent.MOUSE_DRAGGED, got.get(2).getID());

    // After CleanUp and Reset only the re-added listener is attached, since one press and release
    // later yield exactly one event. Five seconds on, that click again has no earlier click to
    // pair with.
    cnt.CleanUp();
    cnt.Reset();
    cnt.addMouseListener(listener);
    got.clear();
    cnt.dispatchEvent(new MouseEvent(cnt, MouseEvent.MOUSE_PRESSED, t + 5000, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
    cnt.dispatchEvent(new MouseEvent(cnt, MouseEvent.MOUSE_RELEASED, t + 5010, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
    assertEquals(1, got.size());
  }

  /** Run in its own JVM: shows a CoreFrame until it is activated, then disposes it and returns. */
  public static void main(String[] args) throws Exception {
    CoreFrame frame = new CoreFrame("Closing");
    java.util.concurrent.CountDownLatch activated = new java.util.concurrent.CountDownLatch(1);
    frame.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowActivated(java.awt.event.WindowEvent e) { activated.countDown(); }
    });
    SwingUtilities.invokeAndWait(() -> { frame.setSize(200, 100); frame.setVisible(true); frame.toFront(); });
    // Prints whether activation came within ten seconds; the test that starts this JVM reads the
    // line from the process output.
    System.out.println("activated: " + activated.await(10, TimeUnit.SECONDS));
    SwingUtilities.invokeAndWait(frame::dispose);
  }

  @Test
  void theProgramEndsOnceItsActivatedFramesAreDisposed() throws Exception {
    // Runs main above in a fresh JVM and gives it 30 seconds to exit on its own after disposing
    // its frame. A process still alive then is killed, so its output can be read.
    Process run = TestCore.start("core.base.DialogsTest");
    boolean ended = run.waitFor(30, TimeUnit.SECONDS);
    if (!ended) run.destroyForcibly();
    String out = new String(run.getInputStream().readAllBytes());
    // The frame must really have been activated before disposal, and the process must have ended
    // without being killed.
    assertTrue(out.contains("activated: true"), out);
    assertTrue(ended, out);
  }
}
