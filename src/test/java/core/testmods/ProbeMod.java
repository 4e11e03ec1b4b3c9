/*
 * Test module: records the phases the core runs on it and, from addEvtHandlers, the
 * CoreInitCompletedEvt. Its strings are in english.lan beside it.
 */
package core.testmods;

import core.base.CoreImp;
import core.base.CoreWnd;
import core.base.Module;
import core.event.CoreInitCompletedEvt;

import java.util.Vector;

/**
 * Each phase method appends its own name to phases, so a test can compare the order in which the
 * core called them. initialize also publishes this object in instance, so tests reach the module
 * without going through the core.
 */
public class ProbeMod implements Module {
  public static ProbeMod instance;
  public CoreImp core;
  public final Vector<String> phases = new Vector<>();
  public final Recorder recorder = new Recorder();
  /**
   * okToTerminate() and pollClose return these flags as they stand, so a test can set either to
   * false to make the module answer no.
   */
  public boolean okToTerminate = true;
  public boolean allowClose = true;

  /**
   * The core is stored here because addEvtHandlers, which runs later, uses it to register the
   * handler.
   */
  public void initialize(CoreImp core) { instance = this; this.core = core; phases.add("initialize"); }

  public void registerDSTypes() { phases.add("registerDSTypes"); }

  public void registerPopupTypes() { phases.add("registerPopupTypes"); }

  public void addMenus() { phases.add("addMenus"); }

  public void addEvtHandlers() {
    phases.add("addEvtHandlers");
    // The recorder's method named "record" is registered for the init-completed event, so a test
    // can later check, through recorder.last, that the core posted it.
    core.registerForModuleEvt(this, new CoreInitCompletedEvt(), recorder, "record", 0);
  }

  public void addDSInstances() { phases.add("addDSInstances"); }

  public void getFromCore() { phases.add("getFromCore"); }

  public void initCompleted() { phases.add("initCompleted"); }

  public String getName() { return "ProbeMod"; }

  public String getAuthorAddress() { return "probe@localhost"; }

  public boolean okToTerminate() { return okToTerminate; }

  public void preliminaryCleanup() { System.out.println("ProbeMod.preliminaryCleanup"); }

  public Boolean pollClose(CoreWnd wnd) { return allowClose; }

  public void finalCleanup() { System.out.println("ProbeMod.finalCleanup"); }
}
