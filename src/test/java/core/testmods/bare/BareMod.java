/*
 * Test module with no language file and nothing done in its phases; tests act through it as a
 * second module.
 */
package core.testmods.bare;

import core.base.CoreImp;
import core.base.Module;

public class BareMod implements Module {
  public static BareMod instance;

  public void initialize(CoreImp core) { instance = this; }

  public void registerDSTypes() {}

  public void registerPopupTypes() {}

  public void addMenus() {}

  public void addEvtHandlers() {}

  public void addDSInstances() {}

  public void getFromCore() {}

  public void initCompleted() {}

  public String getName() { return "BareMod"; }

  public String getAuthorAddress() { return "bare@localhost"; }

  public boolean okToTerminate() { return true; }

  public void preliminaryCleanup() { System.out.println("BareMod.preliminaryCleanup"); }

  public void finalCleanup() { System.out.println("BareMod.finalCleanup"); }
}
