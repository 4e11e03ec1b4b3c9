/*
 * Exercises the utility classes directly. The two splash screens run in their own JVMs, and the
 * base splash is also loaded through a loader that hides version.txt. The tests cover screen, key,
 * click and URL-file helpers, window resizing on the shared test core, geometry helpers, bundle
 * lookup by locale, debug-log selection and ordering, the thread timeline log, both trace windows,
 * and the log and memory streams. Each test that changes global state (default locale, System.out,
 * files under logs) restores or removes it in a finally block.
 */
package core.util;

import static org.junit.jupiter.api.Assertions.*;

import core.testmods.ProbeMod;
import core.util.graphics.CoreGraphicsUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.JButton;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {
  @Test
  void eachSplashMainShowsTheSplashAndEnds() throws Exception {
    // Each splash main runs in a new JVM, must exit with 0, and must print "goAway() returned".
    for (String main : new String[] {"core.util.Splash", "core.base.Splash"}) {
      String[] run = TestCore.run(main);
      assertEquals("0", run[0], run[1]);
      assertTrue(run[1].contains("goAway() returned"), run[1]);
    }
    // A loader whose class path lacks version.txt: the base splash keeps its default version.
    java.net.URL classes = Splash.class.getProtectionDomain().getCodeSource().getLocation();
    // With the platform loader as parent, core.base.Splash is defined afresh from the classes
    // location instead of being delegated to the application loader, which can still see
    // version.txt.
    try (java.net.URLClassLoader noVersion = new java.net.URLClassLoader(new java.net.URL[] {classes}, ClassLoader.getPlatformClassLoader()) {
      public java.net.URL getResource(String name) { return name.endsWith("version.txt") ? null : super.getResource(name); }
    }) {
      // The class comes from another loader, so it cannot be cast to a type known here; it is
      // built and dismissed through reflection.
      Object splash = noVersion.loadClass("core.base.Splash").getConstructor(java.net.URL.class).newInstance(Splash.class.getResource("splash.jpg"));
      splash.getClass().getMethod("goAway").invoke(splash);
    }
  }

  @Test
  void sysUtilsScreensKeysClicksAndUrlFiles() throws Exception {
    // The point is halfway across the default screen and 10 pixels down, so it lies on that
    // screen.
    Point center = new Point(SysUtils.getDefaultScreenBounds().width / 2, 10);
    ScreenInfo screen = SysUtils.getScreenContaining(center);
    assertTrue(screen.rBnds.contains(center));
    assertTrue(screen.rBnds.contains(screen.rUsableBnds));
    // The "ctrl" modifier is dropped and only the key code is returned, while an unknown name
    // gives 0.
    assertEquals(KeyEvent.VK_S, SysUtils.getKeyCode("ctrl S"));
    assertEquals(0, SysUtils.getKeyCode("no such key"));
    JButton source = new JButton();
    assertTrue(SysUtils.isRightClick(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, 1, 1, 1, false)));
    assertTrue(SysUtils.isLeftClick(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 1, 1, 1, false)));
    // The URL written into the temp file is read back unchanged, and a directory's URL ends with
    // "/".
    File url = SysUtils.createTempURLFile("utiltest", "http://localhost/page");
    try (FileReader r = new FileReader(url)) { assertEquals("http://localhost/page", SysUtils.getURLInURLFile(r)); }
    assertTrue(SysUtils.toURL(url.getParentFile()).toString().endsWith("/"));

    core.base.CoreWnd wnd = TestCore.get().createWnd("ProbeWnd", false);
    try {
      Rectangle usable = SysUtils.getDefaultScreenUsableBounds();
      // The window starts 100 and 50 pixels inside the usable area at full usable size, so it
      // overflows by 100 and 50. For a usable area of 1920 by 1040, resizeWndIfNeeded keeps the
      // location and shrinks the window to 1820 by 990.
      wnd.setLocation(usable.x + 100, usable.y + 50);
      wnd.setSize(usable.width, usable.height);
      SysUtils.resizeWndIfNeeded(wnd);
      assertEquals(new Rectangle(usable.x + 100, usable.y + 50, usable.width - 100, usable.height - 50), wnd.getBounds());
    } finally {
      // The window is destroyed in finally, so a failed assertion leaves no window open on the
      // shared core.
      TestCore.get().destroyWnd(wnd);
    }
  }

  @Test
  void graphicsUtilsMeasureAndIntersect() {
    Rectangle2D box = new Rectangle2D.Double(0, 0, 10, 10);
    // The segment from (25,5) to (5,5) enters the 10 by 10 box through its right edge, at (10,5).
    Point2D hit = CoreGraphicsUtils.getRectLineIntersect(box, new Point2D.Double(25, 5), new Point2D.Double(5, 5));
    assertEquals(10, hit.getX(), 1e-9);
    assertEquals(5, hit.getY(), 1e-9);
    assertEquals(new Point2D.Double(5, 5), CoreGraphicsUtils.getMidPoint(new Point2D.Double(0, 0), new Point2D.Double(10, 10)));
    assertEquals(5, CoreGraphicsUtils.distance(new Point2D.Double(0, 0), new Point2D.Double(3, 4)), 1e-9);
    // The vertical line x = 20 never reaches the oval inscribed in the box, so the result is null.
    assertNull(CoreGraphicsUtils.getOvalLineIntersect(box, new Point2D.Double(20, -5), new Point2D.Double(20, 15)));
    assertTrue(CoreGraphicsUtils.isPointInRect(new Point2D.Double(2, 2), box));
    assertFalse(CoreGraphicsUtils.isPointInRect(new Point2D.Double(12, 2), box));
    // The bounding rectangle of (0,0,10,10) and (20,10,10,10) runs from x 0 to 30 and from y 0 to
    // 20.
    assertEquals(new Rectangle(0, 0, 30, 20), CoreGraphicsUtils.getBoundingRect(new Rectangle(0, 0, 10, 10), new Rectangle(20, 10, 10, 10)));
  }

  @Test
  void i18nReadsTheModuleBundleAndAnswersMissingKeysWithTheKey() {
    I18N strings = new I18N(new ProbeMod());
    // Without arguments the placeholder is returned as written, and an absent key returns the key
    // itself.
    assertEquals("Hello, {0}", strings.getString("greeting"));
    assertEquals("Hello, probe", strings.getString("greeting", new Object[] {"probe"}));
    assertEquals("absent", strings.getString("absent"));

    // English_en has no base bundle, so under a German default only "en" finds it.
    java.util.Locale saved = java.util.Locale.getDefault();
    java.util.Locale.setDefault(java.util.Locale.GERMAN);
    try {
      // Neither the German default nor the French request names "en", yet both lookups reach the
      // English_en text.
      assertEquals("Hello", new I18N("core.testmods.encodings.English").getString("greeting"));
      assertEquals("Hello", new I18N("core.testmods.encodings.English", java.util.Locale.FRENCH).getString("greeting"));
    } finally {
      // The saved locale is restored, so later tests run under the usual default.
      java.util.Locale.setDefault(saved);
    }
  }

  @Test
  void debugLogFilterSelectsLogsFindsTheNextSuffixAndOrdersFiles(@TempDir File dir) throws Exception {
    // Names are matched without regard to case, and a name on the exclusion list is refused even
    // though it fits the pattern.
    DebugLogFilter filter = new DebugLogFilter("debug", new String[] {"debug.log.keep"});
    assertTrue(filter.accept(dir, "Debug.log.001"));
    assertFalse(filter.accept(dir, "debug.log.keep"));
    assertFalse(filter.accept(dir, "other.log.001"));
    assertFalse(filter.accept(dir, "debug.txt"));
    assertEquals("000", filter.getNextAvailableSuffixAsString(new String[0]));
    assertEquals("003", filter.getNextAvailableSuffixAsString(new String[] {"debug.log.001", "debug.log.002"}));
    assertEquals("001", filter.getNextAvailableSuffixAsString(new String[] {"debug.log.000", "debug.log.999"}));
    // A log name with no numeric suffix gives -1.
    assertEquals(-1, DebugLogFilter.getSuffixAsInt("debug.log"));

    // a.log sorts first by name, b.log is smaller, and a.log is back-dated to 1,000,000 ms after
    // the epoch, making it the older file. So each comparator puts a different file first.
    File small = new File(dir, "b.log"), big = new File(dir, "a.log");
    Files.writeString(big.toPath(), "longer content");
    Files.writeString(small.toPath(), "x");
    big.setLastModified(1000000L);
    File[] files = {small, big};
    Arrays.sort(files, filter.getCompareByName());
    assertEquals(big, files[0]);
    Arrays.sort(files, filter.getCompareByFileSize());
    assertEquals(small, files[0]);
    Arrays.sort(files, filter.getCompareByLastModifiedMethod());
    assertEquals(big, files[0]);
  }

  @Test
  void threadStatsLogsTheRunningThreadsAsATimeline() throws Exception {
    // ThreadStats writes to logs/threads.log under the working directory, and the finally block
    // removes both the file and the directory.
    File log = new File("logs/threads.log");
    Thread sleeper = new Thread(() -> {
      try { Thread.sleep(60000); } catch (InterruptedException e) {}
    }, "a sleeping thread whose name runs past the columns of the log");
    sleeper.start();
    try {
      ThreadStats stats = new ThreadStats();
      stats.update();
      stats.update();
      String text = Files.readString(log.toPath());
      assertTrue(text.contains(Thread.currentThread().getName()), text);
      // Splitting with limit -1 gives one more piece than there are matches. A count of 1 after
      // two updates means the long thread name is written once, not once per update.
      assertEquals(1, text.split("a sleeping thread whose name", -1).length - 1, text);
    } finally {
      // The interrupt ends the 60-second sleep, so the thread does not linger after the test.
      sleeper.interrupt();
      log.delete();
      new File("logs").delete();
    }
  }

  /**
   * The first child of the frame is a container whose first child is the TextArea holding the
   * trace.
   */
  static String traceText(java.awt.Frame trace) {
    java.awt.Container panel = (java.awt.Container) trace.getComponent(0);
    return ((java.awt.TextArea) panel.getComponent(0)).getText();
  }

  @Test
  void traceWindowsNameEventsAndOwnersAndKeepTheRecentLines() throws Exception {
    core.base.EventDisp baseTrace = new core.base.EventDisp("Base trace");
    EventDisp utilTrace = new EventDisp("Util trace");
    try {
      // Printed on the Swing thread: AWT locks the frame there too.
      javax.swing.SwingUtilities.invokeAndWait(() -> {
        // Each trace line gives the event class and, in parentheses, its owner: "core" for the
        // core's event and the module name for a ModuleEvt.
        baseTrace.printModuleEvt(new core.event.CoreInitCompletedEvt());
        utilTrace.printModuleEvt(new core.event.ModuleEvt(new ProbeMod()));
      });
      assertTrue(traceText(baseTrace).contains("core.event.CoreInitCompletedEvt (core)"));
      assertTrue(traceText(utilTrace).contains("core.event.ModuleEvt (ProbeMod)"));
      javax.swing.SwingUtilities.invokeAndWait(() -> {
        for (int i = 0; i < 400; i++) { baseTrace.printMsg("line " + i); utilTrace.printMsg("line " + i); }
      });
      for (java.awt.Frame trace : new java.awt.Frame[] {baseTrace, utilTrace}) {
        String text = traceText(trace);
        assertTrue(text.contains("line 399") && !text.contains("line 10\n"), text);
        assertTrue(text.split("\n").length <= 302, String.valueOf(text.split("\n").length));
      }
    } finally {
      // Both frames are disposed in finally, so no trace window stays open.
      baseTrace.dispose();
      utilTrace.dispose();
    }
  }

  @Test
  void logRecordsAndTheMemoryLogGoToTheirStreams() throws Exception {
    assertSame(LogHandler.getLogHandler(), LogHandler.getLogHandler());
    RealLogHandler handler = new RealLogHandler();
    java.io.ByteArrayOutputStream records = new java.io.ByteArrayOutputStream();
    // The record stream is replaced with a byte buffer so the written record can be read back. The
    // record holds the third argument, then the first, then the second, each after a colon, and
    // ends with a newline.
    handler._os = records;
    handler.logln("net", "up", 2);
    assertEquals(":2:net:up\n", records.toString());

    java.io.PrintStream out = System.out;
    java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
    // The capturing stream flushes on each println, so polling sees the text at once. The original
    // System.out is restored in finally.
    System.setOut(new java.io.PrintStream(printed, true));
    try {
      MemoryConsumedLog memory = new MemoryConsumedLog();
      // As a daemon, the memory log thread does not keep the JVM alive. The loop polls every 50 ms
      // for up to five seconds for its "threads." line.
      memory.setDaemon(true);
      memory.start();
      for (int i = 0; i < 100 && !printed.toString().contains("threads."); i++) Thread.sleep(50);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("threads."), printed.toString());
  }
}
