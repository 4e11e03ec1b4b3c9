/*
 * Holds one module's strings by key, plus a current language name; changing the language doesn't
 * touch the stored strings. getString returns null for an unknown key, and storing a key again
 * replaces its string.
 */
package core.base;

import java.util.Hashtable;

public class LanguageInfo {
  private Hashtable _stringsTable;
  private Module _module;
  private String _currentLanguage;

  protected Module getModule() { return _module; }

  protected void addStringForKey(String key, String aString) {
    _stringsTable.put(key, aString);
  }

  public void setLanguage(String languageName) {
    _currentLanguage = languageName;
  }

  protected String getLanguage() { return _currentLanguage; }

  protected String getString(String key) { return (String) _stringsTable.get(key); }

  private final void initFields() {
    _stringsTable = new Hashtable(5);
    _module = null;
    _currentLanguage = null;
  }

  public LanguageInfo(Module module) {
    initFields();
    _module = module;
  }
}
