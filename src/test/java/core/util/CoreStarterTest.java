/*
 * Checks how CoreStarter brings the program up. Two tests share the core that TestCore starts once
 * in this JVM: one checks the order of the module phases, the init-completed event, the module
 * list, the window types and module lookup, and the other checks string lookup through the
 * language file and its fallbacks. The middle test starts CoreStarter in child JVMs on a free
 * loopback port. A second instance that meets a refusing handler must exit with 254, and an option
 * without a handler class must exit with 255.
 */
package core.util;

import static org.junit.jupiter.api.Assertions.*;

import core.base.CoreImp;
import core.event.CoreInitCompletedEvt;
import core.exception.InvalidParameterXcp;
import core.exception.KeyNotFoundXcp;
import core.testmods.ProbeMod;
import core.testmods.Refuser;
import core.testmods.bare.BareMod;
import example.HelloMod;
import example.HelloWnd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CoreStarterTest {
  @Test
  void startLoadsModulesRunsPhasesAndPostsInitCompleted() throws Exception {
    CoreImp core = TestCore.get();
    // ProbeMod appends each phase name as the core calls it, so this list is the exact order the
    // core ran them.
    assertEquals(Arrays.asList("initialize", "registerDSTypes", "registerPopupTypes", "addMenus",
      "addEvtHandlers", "addDSInstances", "getFromCore", "initCompleted"), ProbeMod.instance.phases);
    // The recorder only receives this event because addEvtHandlers registered it before
    // initCompleted ran.
    assertNotNull(ProbeMod.instance.recorder.last(CoreInitCompletedEvt.class));
    // containsAll lets the list hold other modules and any order, as long as both class names from
    // the jar appear.
    assertTrue(Arrays.asList(core.getModuleList()).containsAll(Arrays.asList(ProbeMod.class.getName(), BareMod.class.getName())));
    assertEquals(Arrays.asList("ProbeWnd"), Arrays.asList(core.getWndTypes()));
    // The module is found under its fully qualified class name in upper case, and the same object
    // comes back.
    assertSame(ProbeMod.instance, core.getModule("CORE.TESTMODS.PROBEMOD"));
  }

  @Test
  void aSecondInstanceEndsWhenTheHandlerRefusesAndABadOptionEndsAtOnce() throws Exception {
    int port;
    // Binding port 0 asks the system for a free port, and closing the socket releases it so the
    // first child can bind it.
    try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      port = free.getLocalPort();
    }
    // The option is the port and the handler class name, separated by a comma.
    String option = port + "," + Refuser.class.getName();
    Process first = TestCore.start("core.util.CoreStarter", "-noredirect",
      "-checkForMultipleAppInstances", option, TestCore.jar(HelloMod.class, HelloWnd.class));
    try {
      // Once the first instance's main has returned and its garbage is collected, it still holds the port.
      BufferedReader out = new BufferedReader(new InputStreamReader(first.getInputStream()));
      // The empty loop only drains output until the first child prints "Main returning.", so the
      // second child starts after that point.
      for (String line = out.readLine(); line != null && !line.equals("Main returning."); line = out.readLine()) {}
      // waitFor makes the forced collection finish before the second instance starts.
      new ProcessBuilder(System.getProperty("java.home") + "/bin/jcmd", String.valueOf(first.pid()), "GC.run")
        .inheritIO().start().waitFor();
      String[] run = TestCore.run("core.util.CoreStarter", "-noredirect", "-checkForMultipleAppInstances", option);
      // run[1], the child's output, is the failure message, so a wrong exit code shows what the
      // child printed.
      assertEquals("254", run[0], run[1]);
      assertTrue(run[1].contains("other instances of this application are already running"));
    } finally {
      // The first child is destroyed in finally, so it does not outlive a failed assertion.
      first.destroy();
    }
    // The port alone, with no handler class, is rejected at once with exit code 255.
    String[] bad = TestCore.run("core.util.CoreStarter", "-noredirect", "-checkForMultipleAppInstances", String.valueOf(port));
    assertEquals("255", bad[0], bad[1]);
  }

  @Test
  void moduleStringsComeFromTheLanguageFileOrFallBack() throws Exception {
    CoreImp core = TestCore.get();
    ProbeMod probe = ProbeMod.instance;
    // english.lan holds "Hello, {0}", and this call returns it with the placeholder filled as
    // "probe".
    assertEquals("Hello, probe", core.getString(probe, "greeting"));
    // A missing key comes back as the key itself, and BareMod, which has no language file, does
    // the same.
    assertEquals("missing", core.getString(probe, "missing"));
    assertEquals("greeting", core.getString(BareMod.instance, "greeting"));
    assertEquals("dflt", core.getStringDefault(BareMod.instance, "greeting", "dflt"));
    // getStringExact has no fallback: a present key returns its text, and a missing one throws
    // KeyNotFoundXcp.
    assertEquals("Goodbye", core.getStringExact(probe, "farewell"));
    assertThrows(KeyNotFoundXcp.class, () -> core.getStringExact(probe, "missing"));
    assertThrows(InvalidParameterXcp.class, () -> core.getString(null, "greeting"));
  }
}
