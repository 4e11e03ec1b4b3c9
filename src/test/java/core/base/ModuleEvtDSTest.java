/*
 * Drives the core's module event and data structure services through the core from TestCore.get
 * and the two test modules ProbeMod and BareMod. Handlers are Recorder objects named together with
 * a method name, record or fail, and an execution type number. An event kind is registered by
 * passing a prototype instance, usually with a null module, whose class selects the kind. Several
 * tests unregister their handlers, or restore ProbeMod flags, at the end or in finally.
 */
package core.base;

import static org.junit.jupiter.api.Assertions.*;

import core.event.*;
import core.exception.*;
import core.testmods.ProbeMod;
import core.testmods.Recorder;
import core.testmods.bare.BareMod;
import core.util.EventSynchronizer;
import core.util.TestCore;

import java.util.Collections;
import java.util.Vector;
import org.junit.jupiter.api.Test;

public class ModuleEvtDSTest {
  private final CoreImp core;
  private final ProbeMod probe;

  public ModuleEvtDSTest() throws Exception { core = TestCore.get(); probe = ProbeMod.instance; }

  /**
   * Ping and SubPing form a two-level hierarchy for checking delivery to handlers of a superclass.
   * The boolean Ping constructor marks a request whose reply goes only to its sender, as the reply
   * test shows.
   */
  public static class Ping extends ModuleEvt { public Ping(Module m) { super(m); } public Ping(Module m, boolean p) { super(m, p); } }
  public static class SubPing extends Ping { public SubPing(Module m) { super(m); } }
  public static class Pong extends ModuleEvt { public Pong(Module m) { super(m); } }
  /**
   * Lone has no handlers, so a Lone request gets no reply, and unregistering from it is an error.
   */
  public static class Lone extends ModuleEvt { public Lone(Module m) { super(m); } }
  public static class Threads extends ModuleEvt { public Threads(Module m) { super(m); } }

  /** Answers every event it is handed with a Pong owned by BareMod. */
  public static class Responder {
    /**
     * reply links the Pong to the event being answered; the tests check that the Pong's
     * originating event is that Ping.
     */
    public void answer(BaseEvt evt) { ((ModuleEvt) evt).reply(new Pong(BareMod.instance)); }
  }

  @Test
  void moduleEventsReachSuperclassHandlersUntilAnInterceptorAndOnlyTheAddressedModule() throws Exception {
    Recorder sub = new Recorder(), interceptor = new Recorder(), ping = new Recorder(), all = new Recorder(), bare = new Recorder();
    // ProbeMod registers for SubPing, for Ping, and for all module events, and puts an interceptor
    // on Ping. BareMod registers separately for Ping.
    core.registerForModuleEvt(probe, new SubPing(null), sub, "record", 0);
    core.registerForModuleEvt(probe, new Ping(null), ping, "record", 0);
    core.registerInterceptorForModuleEvt(probe, new Ping(null), interceptor, "record", 0);
    core.registerForAllModuleEvts(probe, all, "record", 0);
    core.registerForModuleEvt(BareMod.instance, new Ping(null), bare, "record", 0);

    // A normal post of SubPing reaches the SubPing handler and then the Ping interceptor, which
    // stops it. The plain Ping handler, the all-events handler and BareMod's handler get nothing.
    core.postModuleEvt(new SubPing(probe));
    assertEquals(1, sub.evts.size());
    assertEquals(1, interceptor.evts.size());
    assertEquals(0, ping.evts.size() + all.evts.size() + bare.evts.size());

    // Bypassing interceptors, the same event climbs from SubPing to Ping to all module events.
    // Because it is not addressed to one module, it also reaches BareMod's Ping handler, while the
    // interceptor count stays at 1.
    core.postModuleEvtBypassInterceptors(new SubPing(probe));
    assertEquals(1, interceptor.evts.size());
    assertEquals(2, sub.evts.size());
    assertEquals(1, ping.evts.size());
    assertEquals(1, bare.evts.size());
    assertNotNull(all.last(SubPing.class));

    // Addressed to BareMod, a Ping reaches BareMod's handler but not ProbeMod's Ping handler. It
    // does so with or without interceptors.
    core.postModuleEvtToModuleBypassInterceptors(BareMod.instance, new Ping(probe));
    assertEquals(2, bare.evts.size());
    assertEquals(1, ping.evts.size());
    core.postModuleEvtToModule(BareMod.instance, new Ping(probe));
    assertEquals(3, bare.evts.size());

    // Once BareMod's handler is unregistered, a broadcast Ping leaves its count at 3.
    // Unregistering a handler from a kind it never registered for throws InvalidModuleEvtXcp.
    core.unregisterForModuleEvt(new Ping(null), bare, "record");
    core.postModuleEvtBypassInterceptors(new Ping(probe));
    assertEquals(3, bare.evts.size());
    assertThrows(InvalidModuleEvtXcp.class, () -> core.unregisterForModuleEvt(new Lone(null), bare, "record"));
    core.unregisterForModuleEvt(new SubPing(null), sub, "record");
    core.unregisterForModuleEvt(new Ping(null), ping, "record");
    // A plain ModuleEvt prototype names the all-events registration.
    core.unregisterForModuleEvt(new ModuleEvt(null), all, "record");
    core.unregisterForModuleEvt(new Ping(null), interceptor, "record");
  }

  @Test
  void handlersRunOnTheirExecutionTypesThreadAndSynchronousFailuresAreCollected() throws Exception {
    Recorder same = new Recorder(), fresh = new Recorder(), swing = new Recorder(), failing = new Recorder();
    // The last argument chooses where a handler runs: 0 on the posting thread, 2 on a new thread,
    // 8 on the Swing event dispatch thread, as the checks below show.
    core.registerForModuleEvt(probe, new Threads(null), same, "record", 0);
    core.registerForModuleEvt(probe, new Threads(null), fresh, "record", 2);
    core.registerForModuleEvt(probe, new Threads(null), swing, "record", 8);
    core.registerForModuleEvt(probe, new Threads(null), failing, "fail", 0);
    // The failing handler runs on the posting thread. Its exception is gathered and thrown after
    // the post as one EvtHandlersFailedXcp that holds exactly that one failure.
    EvtHandlersFailedXcp x = assertThrows(EvtHandlersFailedXcp.class, () -> core.postModuleEvt(new Threads(probe)));
    assertEquals(1, x.getXcps().size());
    assertEquals(Thread.currentThread(), same.threads.get(0));
    // The new-thread handler may run after the post returns, so the test waits for its event
    // before reading its thread.
    assertNotNull(fresh.waitFor(Threads.class));
    assertNotEquals(Thread.currentThread(), fresh.threads.get(0));
    assertTrue(swing.threads.get(0).getName().startsWith("AWT-EventQueue"));
  }

  @Test
  void repliesChainToTheRequestAndPrivateRepliesGoToItsOwner() throws Exception {
    Recorder probePongs = new Recorder(), barePongs = new Recorder();
    Responder responder = new Responder();
    core.registerForModuleEvt(BareMod.instance, new Ping(null), responder, "answer", 0);
    core.registerForModuleEvt(probe, new Pong(null), probePongs, "record", 0);
    core.registerForModuleEvt(BareMod.instance, new Pong(null), barePongs, "record", 0);
    try {
      // true makes replies to this request go only to ProbeMod, its originating module.
      Ping request = new Ping(probe, true);
      core.postModuleEvtToModule(BareMod.instance, request);
      // The reply names the request as its originating event and has both modules in its chain,
      // with ProbeMod as originating module. BareMod's own Pong handler sees nothing.
      Pong reply = probePongs.last(Pong.class);
      assertSame(request, reply.getOriginatingEvt());
      assertTrue(barePongs.evts.isEmpty());
      assertTrue(reply.amIInModuleChain(BareMod.instance));
      assertTrue(reply.amIInModuleChain(probe));
      assertSame(probe, reply.getOriginatingModule());

      // A Ping without the flag is answered with a Pong that BareMod's handler does receive.
      core.postModuleEvtToModule(BareMod.instance, new Ping(probe));
      assertEquals(1, barePongs.evts.size());
    } finally {
      core.unregisterForModuleEvt(new Ping(null), responder, "answer");
      core.unregisterForModuleEvt(new Pong(null), probePongs, "record");
      core.unregisterForModuleEvt(new Pong(null), barePongs, "record");
    }
  }

  @Test
  void anEventSynchronizerWaitsForTheRepliesOrItsTimeout() throws Exception {
    Responder responder = new Responder();
    core.registerForModuleEvt(BareMod.instance, new Ping(null), responder, "answer", 0);
    try {
      Ping request = new Ping(probe);
      EventSynchronizer sync = new EventSynchronizer(core, probe, request, new Pong(null), 5, 1);
      // go posts the request and returns once the Pong reply is in, so the count is already 1.
      sync.go(0, 0);
      assertEquals(1, sync.getReplyCount());
      assertSame(request, sync.getReplyEvent().getOriginatingEvt());

      EventSynchronizer started = new EventSynchronizer(core, probe, new Ping(probe), new Pong(null), 5, 1);
      // start does not block; sleep then waits until the synchronizer is done, after which the
      // reply has been counted.
      started.start(0, 2);
      started.sleep();
      assertEquals(1, started.getReplyCount());
    } finally {
      core.unregisterForModuleEvt(new Ping(null), responder, "answer");
    }
    // With no handler for Lone, go returns without a reply, and asking for the reply event throws
    // NoReplyEvtXcp.
    EventSynchronizer unanswered = new EventSynchronizer(core, probe, new Lone(probe), new Pong(null), 1, 1);
    unanswered.go(0, 0);
    assertEquals(0, unanswered.getReplyCount());
    assertThrows(NoReplyEvtXcp.class, unanswered::getReplyEvent);
    unanswered.cancel();
    // A null second constructor argument is rejected with InvalidParameterXcp.
    assertThrows(InvalidParameterXcp.class, () -> new EventSynchronizer(core, null));
  }

  @Test
  void dataStructuresAreCreatedLockedUnlockedAndDestroyedWithTheirEvents() throws Exception {
    Recorder evts = new Recorder(), all = new Recorder(), dropped = new Recorder();
    // Registers the type TestList backed by java.util.Vector. createDS builds a new instance and
    // addDSInstance adopts an existing one, so the type then has two handles.
    core.registerDSType("TestList", "java.util.Vector");
    core.registerForDataStructEvt(probe, "TestList", new DataStructEvt(), evts, "record", 0);
    core.registerForDataStructEvt(probe, "TestList", new DataStructUnlockedEvt(null, null), dropped, "record", 0);
    // Registering and then at once unregistering the unlocked-event handler leaves dropped empty,
    // which is checked after the unlock below.
    core.unregisterForDataStructEvt("TestList", new DataStructUnlockedEvt(null, null), dropped, "record");
    core.registerForAllDSEvts(probe, all, "record", 0);

    CoreDSHandle created = core.createDS("TestList");
    assertSame(created, evts.last(DataStructCreatedEvt.class)._dsHandle);
    CoreDSHandle added = core.addDSInstance("TestList", new Vector<>(Collections.singleton("x")));
    assertEquals(2, Collections.list(core.getDSHandles("TestList")).size());

    // Mode 1 locks for writing. While ProbeMod holds that lock, BareMod can get neither a read
    // lock (mode 0) nor a write lock, and cannot destroy the structure.
    Vector list = (Vector) core.lockDS(created, probe, 1, -1);
    list.add("item");
    assertThrows(DSLockFailedXcp.class, () -> core.lockDS(created, BareMod.instance, 0, -1));
    assertThrows(DSLockFailedXcp.class, () -> core.lockDS(created, BareMod.instance, 1, 100));
    assertThrows(DSNotWLockedByModuleXcp.class, () -> core.destroyDS(BareMod.instance, created));
    // Unlocking with a DataStructModifiedEvt posts it with the type and handle filled in, so
    // handlers learn which structure changed.
    core.unlockDS(created, list, probe, new DataStructModifiedEvt());
    DataStructModifiedEvt modified = evts.last(DataStructModifiedEvt.class);
    assertEquals("TestList", modified._dsType);
    assertSame(created, modified._dsHandle);

    // Read locks are shared: ProbeMod and BareMod both get the same Vector, while a write lock is
    // refused as long as a reader remains.
    assertSame(list, core.lockDS(created, probe, 0, -1));
    assertSame(list, core.lockDS(created, BareMod.instance, 0, 0));
    assertThrows(DSLockFailedXcp.class, () -> core.lockDS(created, probe, 1, -1));
    // A null event on unlock still posts a DataStructUnlockedEvt. A second unlock by BareMod
    // throws InvalidDSOwnerXcp, since it holds no lock anymore, and mode 2 is rejected as invalid.
    core.unlockDS(created, list, BareMod.instance, null);
    assertNotNull(evts.last(DataStructUnlockedEvt.class));
    assertTrue(dropped.evts.isEmpty());
    assertThrows(InvalidDSOwnerXcp.class, () -> core.unlockDS(created, list, BareMod.instance, null));
    assertThrows(InvalidDSLockModeXcp.class, () -> core.lockDS(created, probe, 2, -1));
    core.unlockDS(created, list, probe, null);

    // Destroying needs the write lock. Afterwards the handle is invalid and TestList has one
    // handle left.
    core.lockDS(added, probe, 1, 0);
    core.destroyDS(probe, added);
    assertSame(added, evts.last(DataStructDestroyedEvt.class)._dsHandle);
    assertThrows(InvalidDSHandleXcp.class, () -> core.lockDS(added, probe, 0, -1));
    assertEquals(1, Collections.list(core.getDSHandles("TestList")).size());
    assertNotNull(all.last(DataStructDestroyedEvt.class));

    // Registering a type name twice, or with a class that cannot be found, is rejected. So is any
    // use of an unregistered type.
    assertThrows(InvalidDSTypeXcp.class, () -> core.registerDSType("TestList", "java.util.Vector"));
    assertThrows(InvalidDSTypeXcp.class, () -> core.registerDSType("NoClass", "no.such.Class"));
    assertThrows(InvalidDSTypeXcp.class, () -> core.createDS("NoClass"));
    assertThrows(InvalidDSTypeXcp.class, () -> core.getDSHandles("NoClass"));
    assertThrows(InvalidDSTypeXcp.class, () -> core.registerForDataStructEvt(probe, "NoClass", new DataStructEvt(), evts, "record", 0));
  }

  @Test
  void terminationStopsAtAVetoElseCleansUpAndExits() throws Exception {
    edu.uwf.utils.AppSettings settings = new edu.uwf.utils.AppSettings();
    core.setAppSettings(settings);
    assertSame(settings, core.getAppSettings());
    assertTrue(core.getModuleInitXcps().isEmpty());

    // With ProbeMod vetoing, terminate returns and the JVM keeps running; the flag is restored in
    // finally.
    probe.okToTerminate = false;
    try {
      core.terminate();
    } finally {
      probe.okToTerminate = true;
    }
    // Runs Terminator in a separate JVM. It must exit with code 0 and log ProbeMod's
    // preliminaryCleanup before its finalCleanup. The absence of "terminate returned" shows that
    // terminate never returned there.
    String[] run = TestCore.run("core.testmods.Terminator");
    assertEquals("0", run[0], run[1]);
    int prelim = run[1].indexOf("ProbeMod.preliminaryCleanup"), fin = run[1].indexOf("ProbeMod.finalCleanup");
    assertTrue(prelim >= 0 && fin > prelim, run[1]);
    assertFalse(run[1].contains("terminate returned"));
  }
}
