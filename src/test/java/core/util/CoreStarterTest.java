package core.util;

import static org.junit.jupiter.api.Assertions.*;

import core.base.CoreImp;
import core.event.CoreInitCompletedEvt;
import core.exception.InvalidParameterXcp;
import core.exception.KeyNotFoundXcp;
import core.testmods.ProbeMod;
import core.testmods.Refuser;
import core.testmods.bare.BareMod;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CoreStarterTest {
  @Test
  void startLoadsModulesRunsPhasesAndPostsInitCompleted() throws Exception {
    CoreImp core = TestCore.get();
    assertEquals(Arrays.asList("initialize", "registerDSTypes", "registerPopupTypes", "addMenus",
      "addEvtHandlers", "addDSInstances", "getFromCore", "initCompleted"), ProbeMod.instance.phases);
    assertNotNull(ProbeMod.instance.recorder.last(CoreInitCompletedEvt.class));
    assertTrue(Arrays.asList(core.getModuleList()).containsAll(Arrays.asList(ProbeMod.class.getName(), BareMod.class.getName())));
    assertEquals(Arrays.asList("ProbeWnd"), Arrays.asList(core.getWndTypes()));
    assertSame(ProbeMod.instance, core.getModule("CORE.TESTMODS.PROBEMOD"));
  }

  @Test
  void aSecondInstanceEndsWhenTheHandlerRefuses() throws Exception {
    try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      String[] run = TestCore.run("core.util.CoreStarter", "-noredirect",
        "-checkForMultipleAppInstances", held.getLocalPort() + "," + Refuser.class.getName());
      assertEquals("254", run[0], run[1]);
      assertTrue(run[1].contains("other instances of this application are already running"));
    }
  }

  @Test
  void moduleStringsComeFromTheLanguageFileOrFallBack() throws Exception {
    CoreImp core = TestCore.get();
    ProbeMod probe = ProbeMod.instance;
    assertEquals("Hello, probe", core.getString(probe, "greeting"));
    assertEquals("missing", core.getString(probe, "missing"));
    assertEquals("greeting", core.getString(BareMod.instance, "greeting"));
    assertEquals("dflt", core.getStringDefault(BareMod.instance, "greeting", "dflt"));
    assertEquals("Goodbye", core.getStringExact(probe, "farewell"));
    assertThrows(KeyNotFoundXcp.class, () -> core.getStringExact(probe, "missing"));
    assertThrows(InvalidParameterXcp.class, () -> core.getString(null, "greeting"));
  }
}
