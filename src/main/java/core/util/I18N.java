/*
 * Looks up localized strings and objects in a resource bundle for a process-wide current locale,
 * falling back to the same bundle loaded for an English locale, and at last to the key itself or
 * null. The locale lives in static fields set by setLocale, so every instance shares it, and the
 * bundle-name constructor calls languageNull to pick 'us' when no language is set yet. Each
 * instance loads its local and English bundles once, either from a given bundle name or from the
 * encodings.Resources bundle in the package of a module's class. One MessageFormat per instance
 * fills {n} placeholders in looked-up or given patterns.
 */
package core.util;

import core.base.Module;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class looks up in the specified resource bundle, using
 * the current Locale.  If the String has not been found, then
 * the same call is made using the 'us' Locale.
 */
public class I18N {

    public static final String MISSING_KEY_PREFIX = "MISSING I18N KEY=";

    /**
     * These locale fields are static, so setLocale changes them for every instance, but bundles
     * already loaded by existing instances are not reloaded.
     */
    protected static String _systemLanguage;
    protected static String _systemRegion;
    protected static Locale _systemLocale;
    protected static Locale _usLocale;
    protected static String _currentLanguage;
    protected static String _currentRegion;
    protected static Locale _currentLocale;

    public static final String LANGUAGE = "language";

    /**
     * Bundle for the current locale or the constructor's locale, tried first; _usEncodings holds
     * the same bundle loaded for _usLocale and is tried second.
     */
    protected ResourceBundle _localEncodings;
    protected ResourceBundle _usEncodings;
    /**
     * One formatter reused by every formatting call; each call applies its own pattern just before
     * formatting.
     */
    protected MessageFormat _messageFormatter;
    /**
     * Used only to name the bundle in the missing-key warning; the Module constructors leave it at
     * the null from initFields.
     */
    protected String _bundlePath;

    /**
     * Gets a String for the given key from this resource bundle
     * or one of its parents. If the key is not found in this
     * ResourceBundle or any of its parents, the MissingResourceException
     * is caught and 'usResources' is used.  If the key is not found there,
     * a warning is printed and the key itself is returned.
     * @return The key itself if it is not found either within the current resource
     *         bundle, or in the 'us' resource bundle.
     */
    public final String getString(String key) throws MissingResourceException {
        try {
            // ResourceBundle.getString already searches the bundle's parent chain before
            // MissingResourceException reaches the catch below.
            return _localEncodings.getString(key);
        }
        catch (MissingResourceException e) {
            try {
                // This fallback catches any Exception, not only a missing key, and answers with
                // the key itself; example: a key "title" absent from both bundles prints the
                // warning and returns "title".
                return _usEncodings.getString(key);
            }
            catch (Exception ex) {
                printMissingKeyMsg(key, ex);
                return key;
            }
        }
    }

    /**
     * Gets a String for the given key from this resource bundle
     * or one of its parents and formats it with the given arguments. If the key is not found in this
     * ResourceBundle or any of its parents, the MissingResourceException
     * is caught and 'usResources' is used.  If the key is not found there,
     * a warning is printed and the key itself is returned.
     * @return The key itself if it is not found either within the current resource
     *         bundle, or in the 'us' resource bundle.
     */
    public final String getString(String key, Object[] arguments) throws MissingResourceException {
        String unformattedStr;
        try {
            // Same lookup order as getString(key); a key found nowhere returns the raw key without
            // applying the arguments.
            unformattedStr = _localEncodings.getString(key);
        }
        catch (MissingResourceException e) {
            try {
                unformattedStr = _usEncodings.getString(key);
            }
            catch (Exception ex) {
                printMissingKeyMsg(key, ex);
                return key;
            }
        }
        // Example: a stored pattern "File {0} saved" with arguments {"a.txt"} gives "File a.txt
        // saved".
        _messageFormatter.applyPattern(unformattedStr);
        return _messageFormatter.format(arguments);
    }

    /**
     * The banner goes to standard output but printStackTrace writes to standard error, so the two
     * parts can appear interleaved in a console.
     */
    private final void printMissingKeyMsg(String key, Exception e) {
        System.out.println("");
        System.out.println("");
        System.out.println("==============================================================");
        System.out.println("WARNING from method core.util.I18N.getString(key):");
        System.out.println("        Key ["+key+"] was not found in ");
        System.out.println("        Resource Bundle: "+_bundlePath);
        System.out.println("");
        System.out.println("The following trace shows where the missing key was requested:");
        System.out.println("");
        e.printStackTrace();
        System.out.println("");
        System.out.println("==============================================================");
        System.out.println("");
        System.out.println("");
    }

    /**
     * This formats the pattern (first param) with the specified arguments.
     * If it contains a key (e.g. {0}), it will be replaced with the content
     * of the specified array element ("argument"). For example, if the pattern
     * is "Hello {0}" and the String array anArray is {"world"}, then the
     * following code:
     * <CODE>myI18NObj.formatString("Hello {0}", anArray)<CODE>
     * will return "Hello world".
     * 
     * @param pattern The pattern to format with the content of "arguments"
     * @param arguments The arguments to replace keys in the pattern param.
     * @return The formatted pattern.
     */
    public final String formatString(String pattern, Object[] arguments) {
        _messageFormatter.applyPattern(pattern);
        return _messageFormatter.format(arguments);
    }

    /**
     * Gets an object for the given key from this resource bundle
     * or one of its parents. If the key is not found in this
     * ResourceBundle or any of its parents, the MissingResourceException
     * is caught and 'usResources' is used.  If the key is not found there,
     * the null is returned.
     * @return null If the key is not found in the current locale or in 'us' locale.
     */
    public final Object getObject(String key) {
        // The empty catch lets a missing local key fall through to the English bundle.
        try {
            return _localEncodings.getObject(key);
        } catch (MissingResourceException e) {
        }

        try {
            // Unlike getString, a key missing from both bundles prints no warning and yields null.
            return _usEncodings.getObject(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Returns the default locale of the Java runtime.
     * @return  The default locale.
     */
    public Locale getDefaultLocale() {
        // This is the Java runtime default, independent of the locale set by setLocale.
        return Locale.getDefault();
    }

    /**
     * Returns the name of the current language for the current locale.
     */
    public final String getDisplayLanguage() {
        // Uses the static current locale, not the locale a two-argument constructor used to load
        // its bundle.
        return _currentLocale.getDisplayLanguage();
    }

    /**
     * Returns the name of this locale's language for the given locale.
     */
    public String getDisplayLanguage(Locale locale) {
        // Gives the current locale's language name written in the language of the given locale.
        return _currentLocale.getDisplayLanguage(locale);
    }

    /**
     * Returns the name of the current country for the current locale.
     */
    public final String getDisplayCountry() {
        return _currentLocale.getDisplayCountry();
    }

    /**
     * Returns the name of this locale's country for the given locale.
     */
    public String getDisplayCountry(Locale locale) {
        return _currentLocale.getDisplayCountry(locale);
    }

    /**
     * Returns the display name of the current locale.
     */
    public final String getDisplayName() {
        return _currentLocale.getDisplayName();
    }

    /**
     * Returns the display name of this locale for the given locale.
     */
    public String getDisplayName(Locale locale) {
        return _currentLocale.getDisplayName(locale);
    }

    /**
     * Returns the static region last set by setLocale, which always sets it to an empty string.
     */
    public String getCountry() {
        return _currentRegion;
    }

    public String getLanguage() {
        return _currentLanguage;
    }

   /**
     * Called when the language has been set to null.
     */
    public void languageNull() {
        // Falls back to the language code 'us', which becomes the shared current locale for all
        // instances.
        System.out.println("***>>I18N Warning: The language has not been loaded.");
        setLocale("us");
    }


    /**
     * Builds the shared current locale from a language code with an empty region, and a null code
     * becomes "en"; example: setLocale("fr") gives Locale("fr", ""), current language "fr" and
     * region "".
     */
    public static void setLocale(String language) {
        _systemLanguage = language;
        _systemRegion = "";

        if(_systemRegion == null){
          _systemRegion = "";
        }
        if(_systemLanguage == null){
          _systemLanguage = "en";
          _systemRegion = "";
        }
        _systemLocale =  new Locale(_systemLanguage,_systemRegion);
        _usLocale     =  new Locale("en");

        _currentLanguage = _systemLanguage;
        _currentRegion = _systemRegion;
        // The clone keeps _currentLocale a separate object from _systemLocale.
        _currentLocale = (Locale)_systemLocale.clone();
    }

   //=============================== PRIVATE METHODS ========================//

   private final void initFields() {
      // Resets the per-instance fields. Every constructor starts here, so an unset language falls
      // back here to the shared locale that later instances also use.
      _localEncodings = null;
      _usEncodings = null;
      _bundlePath = null;
      if(_systemLanguage == null){
         this.languageNull();
      }
   }


   //=================================== CONSTRUCTORS ========================//

    public I18N(String bundleName) throws MissingResourceException {
        initFields();

        _bundlePath = bundleName;

        _messageFormatter = new MessageFormat("");
        try {
            // ResourceBundle.getBundle itself tries less specific locales and the base bundle
            // before it throws MissingResourceException.
            _localEncodings = ResourceBundle.getBundle(bundleName, _currentLocale);
            _messageFormatter.setLocale(_currentLocale);
        }
        catch (MissingResourceException e) {
            // Without a bundle for the locale, the English one is used, with English formatting.
            _localEncodings = ResourceBundle.getBundle(bundleName, _usLocale);
            _messageFormatter.setLocale(_usLocale);
        }
        finally {
            // The finally block loads the English bundle on both paths; if that bundle is missing
            // too, its MissingResourceException leaves the constructor.
            _usEncodings = ResourceBundle.getBundle(bundleName, _usLocale);
        }
   }

   public I18N(Module module) throws MissingResourceException {
      initFields();
      if (module == null) {
         throw new NullPointerException("module");
      }
      _messageFormatter = new MessageFormat("");
      String moduleName = module.getClass().getName();
      // Example: a module class a.b.MyModule gives package a.b and the bundle
      // a.b.encodings.Resources; a class in the default package has no dot, so substring(0, -1)
      // throws StringIndexOutOfBoundsException.
      String bundleName = moduleName.substring(0, moduleName.lastIndexOf("."));
      String bundleFullName = bundleName +
          ".encodings.Resources";

      try {
          _localEncodings = ResourceBundle.getBundle(bundleFullName, _currentLocale);
          _messageFormatter.setLocale(_currentLocale);
      }
      catch (MissingResourceException e) {
          // Without a bundle for the locale, the English one is used, with English formatting.
          _localEncodings = ResourceBundle.getBundle(bundleFullName, _usLocale);
          _messageFormatter.setLocale(_usLocale);
      }
      finally {
          // As in the bundle-name constructor, a missing English bundle makes this constructor
          // throw MissingResourceException.
          _usEncodings = ResourceBundle.getBundle(bundleFullName, _usLocale);
      }
   }


   /**
    * This constructor is used when a language must be used instead of the
    * system's prefered Locale. If resource can't be found with that Locale,
    * it looks through the typical I18N channels.
    */
   public I18N(String bundleName, Locale locale) throws MissingResourceException {
        initFields();

        _messageFormatter = new MessageFormat("");
        try {
            // The given locale only chooses which bundle to load; the shared current locale is not
            // changed.
            _localEncodings = ResourceBundle.getBundle(bundleName, locale);
            _messageFormatter.setLocale(_currentLocale);
        }
        catch (MissingResourceException e) {
            // Without a bundle for the locale, the English one is used, with English formatting.
            _localEncodings = ResourceBundle.getBundle(bundleName, _usLocale);
            _messageFormatter.setLocale(_usLocale);
        }
        finally {
            _usEncodings = ResourceBundle.getBundle(bundleName, _usLocale);
        }
   }

   public I18N(Module module, Locale locale) {
      initFields();

      if (module == null) {
         throw new NullPointerException("module");
      }

      _messageFormatter = new MessageFormat("");
      String moduleName = module.getClass().getName();
      // Derives the bundle name from the module's package in the same way as the single-argument
      // Module constructor.
      String bundleName = moduleName.substring(0, moduleName.lastIndexOf("."));
      String bundleFullName = bundleName +
          ".encodings.Resources";

      try {
          // The given locale chooses only this instance's local bundle, while the display methods
          // still report the shared current locale.
          _localEncodings = ResourceBundle.getBundle(bundleFullName, locale);
          _messageFormatter.setLocale(_currentLocale);
      }
      catch (MissingResourceException e) {
          // Without a bundle for the locale, the English one is used, with English formatting.
          _localEncodings = ResourceBundle.getBundle(bundleFullName, _usLocale);
          _messageFormatter.setLocale(_usLocale);
      }
      finally {
          _usEncodings = ResourceBundle.getBundle(bundleFullName, _usLocale);
      }
   }
}
