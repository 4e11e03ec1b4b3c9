/*
 * What every module implements. CoreStarter registers the classes whose names end in Mod and that
 * implement this type directly; CoreImp.instantiateModules runs each phase on every module before
 * the next phase starts, and CoreImp.terminate asks and cleans up the modules.
 */
package core.base;

public interface Module {
  /** First phase: the module receives its core. */
  public void initialize(CoreImp core) throws Exception;

  public void registerDSTypes() throws Exception;

  public void registerPopupTypes() throws Exception;

  public void addMenus() throws Exception;

  public void addEvtHandlers() throws Exception;

  public void addDSInstances() throws Exception;

  public void getFromCore() throws Exception;

  /** Last phase, before the core posts its CoreInitCompletedEvt. */
  public void initCompleted() throws Exception;

  public String getName();

  /** The mail address that bug reports about this module go to. */
  public String getAuthorAddress();

  /** Returns false to keep the application from terminating. */
  public boolean okToTerminate();

  public void preliminaryCleanup() throws Exception;

  public void finalCleanup();
}
