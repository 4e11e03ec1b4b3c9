/*
 * Holds the module, menu spec and MenuParams of one menu registration, fixed at construction and
 * read back through protected getters.
 */
package core.base;

public class MenuRegInfo
{
  protected MenuParams getMenuParams() { return(_menuParams); }
  protected Module getModule() { return(_module); }
  protected String getMenuSpec() { return(_menuSpec); }
  public MenuRegInfo(Module module, String menuSpec, MenuParams menuParams)
  {
    _module = module;
    _menuSpec = menuSpec;
    _menuParams = menuParams;
  }
  Module _module;
  String _menuSpec;
  MenuParams _menuParams;
}
