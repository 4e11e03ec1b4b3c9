/*
 * Starts the application and builds its core from the zip or jar archives named on the command
 * line. main first reads option flags. If a port was given, it checks for other running instances.
 * It then starts logging and shows a splash image while one is found. Next it constructs a
 * CoreStarter, which loads the CoreWnd class and creates the CoreImp. Each archive argument goes
 * through loadZipFile, which registers module and window classes with that core. Only after all
 * archives are read does main finalize window registration and then instantiate the modules, so
 * the core sees every class before it builds anything.
 */
package core.util;

import core.base.CoreImp;

import edu.uwf.ipc.MasterSlaveCoordinator;
import edu.uwf.utils.Exiting;
import edu.uwf.utils.logger.LogAdmin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// General Utilities
public class CoreStarter {
//======================================================================
//			Instance Variables
//======================================================================
    private CoreImp _core;
    /**
     * Debug switch, created on in initFields, so the constructor and loadZipFile print their trace
     * lines.
     */
    private Db _db;
    /**
     * Class object for core.base.CoreWnd, loaded in the constructor; loadZipFile uses it with
     * isAssignableFrom to recognise window subclasses.
     */
    private Class _coreWnd;
//======================================================================
//			Methods
//======================================================================

    /**
    *   For every entry in the zip (or jar) file, determines if that class
        is of importance when building the Core and registers it.
    */        
    public void loadZipFile(String zipFileName) {
        // Reset for each entry and set once the class is found to implement core.base.Module, so
        // that a module is never also tested as a window.
        boolean isModule;
        
        if (_db.on()) {
            System.out.println("loadZipFile (" + zipFileName + ')');
        }
        try (
            // Open the zip file; both streams are closed when the try ends.
            FileInputStream inFile = new FileInputStream (zipFileName);
            // Entries are read in sequence; each getNextEntry call moves to the next entry and
            // returns null after the last.
            ZipInputStream zipIn = new ZipInputStream (inFile)) {
            ZipEntry e;
            // Find each entry within the zip file
            while ((e = zipIn.getNextEntry ()) != null) {
                isModule = false;
                Class toAdd = null;
                String c = e.getName();
                // For an entry "core/mods/FooMod.class" this splits into extension ".class" and path
                // "core/mods/FooMod"; entries without a '.' are skipped.
                int dotIndex = c.lastIndexOf('.');
                if (dotIndex >= 0 && dotIndex <= c.length()) {
                    String extension = c.substring(dotIndex, c.length());
                    String path = c.substring(0,dotIndex);
                    /* If it is an actual class and ends with 'Mod' or 'Wnd' it is possible it is necessary to register. */
                    if (extension.equalsIgnoreCase(".class") && !path.endsWith("CoreWnd") && (path.endsWith("Mod") || path.endsWith("Wnd"))) {
                        /* Build the proper name for the class: util/classname --> util.classname */
                        int size = path.length();
                        // Each pass replaces the first remaining '/' with '.', e.g.
                        // "core/mods/FooMod" becomes "core.mods/FooMod" and then
                        // "core.mods.FooMod"; a name with no '/' is used as it is.
                        int mark = path.indexOf('/');
                        if (mark > 0) {
                            while (mark > 0) {
                                c = path.substring(0,mark) + '.' + path.substring(mark+1,size);
                                mark = c.indexOf('/');
                                path = c;
                            }
                        } else {
                            c = path;
                        }
                        /* NOTE: this gives us a fully qualified classname (stripped extension) */

                        try { /* Try and create the class from the name */
                            // Loads and initialises the class through CoreStarter's own class
                            // loader, so the archive is only read for names and the class must
                            // also be reachable on that loader's path; a failure is reported and
                            // the entry skipped.
                            toAdd = Class.forName(c);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                            System.out.println ("The exception occurred when calling Class.forName ("
                                + c + ')');
                            continue;
                        }
                        
                        // getInterfaces returns only the interfaces this class declares directly,
                        // so Module is detected only when named in this class's own implements
                        // clause.
                        Class[] allInterfaces = toAdd.getInterfaces();
                        Class next;
                        String classPathName;
                        int lo = 0;
                        int hi = allInterfaces.length;
                        if (hi > 0) {
                            /* Check all of the interfaces attatched to this class. If one of them is
                            core.base.Module then this is definitely a module. */
                            for (lo = 0; lo < hi; lo++) {
                                next = allInterfaces[lo];
                                classPathName = next.getName();
                                /* If one is Module, the class is a module to register. */
                                if (classPathName.equals("core.base.Module")) {
                                    // Any exception while registering a module ends the whole
                                    // program rather than skipping the class.
                                    isModule = true;
                                    try {
                                        _core.addModuleClass(toAdd);
                                    } catch (Throwable ex) {
                                        ex.printStackTrace();
                                        Exiting.exitWithMessage("CoreStarter::loadZipFile: exiting.");
                                    }
                                }
                            }
                        }
                        // Names ending in "CoreWnd" were filtered out above, so the CoreWnd class
                        // itself is never registered as a window, only its subclasses.
                        if (!isModule) {
                            /* If the class did not contain Module in its interfaces list and extends
                            _coreWnd, then we'll register it as a window. */
                            if (_coreWnd.isAssignableFrom (toAdd))
                                _core.addCoreWndClass(toAdd);
                        }
                    } else { /* Does not end in Mod or Wnd, is either a different class or is 
                    the coreWnd class */
                        continue;
                    }
                    /* Move past this zip entry. */
                    zipIn.closeEntry ();
                }
            }
        } catch (FileNotFoundException ex) {
            // Each failure below stops reading the rest of this archive but returns normally, so
            // main still goes on to the other archives.
            System.out.println("*** ERROR loadZipFile: Could not open file " +
            zipFileName);
        } catch (IOException ex) {
            System.out.println("*** ERROR loadZipFile: I/O exception error occurred when reading " +
            zipFileName);
        } catch (Exception ex) {
            System.out.println(
            "*** ERROR loadZipFile: exception  occurred when reading " +
            zipFileName);
            ex.printStackTrace ();
        }
        System.err.println("********** Done with loadZipFile");
    }
            
            // Add classes to internal tables.
    protected
    void addCoreWndClass(String wndClassName) throws ClassNotFoundException {
        // Resolves the name with Class.forName and passes any ClassNotFoundException to the caller
        // before anything is registered.
        Class cl = Class.forName(wndClassName);
        addCoreWndClass(cl);
    }
    
    /**
    *    Adds a new class to the list of registered window classes.
    */
    protected
    void addCoreWndClass(Class wndClass) {
        _core.addCoreWndClass(wndClass);
    }

    /**
    *    This should be called after registering module and window classes.
    */   
    protected
    void finalizeWndClassRegistration() {
        // main calls this once, after every loadZipFile call, so the core is finalized with the
        // full set of window classes.
        _core.finalizeWndClassRegistration();
    }

    /**
    *    Called after all the Module class are registered. 
    */ 
    protected void
    instantiateModules() throws Exception {
        // Must follow finalizeWndClassRegistration; main treats an exception here as fatal.
        _core.instantiateModules();
    }
// DEBUG STUFF

    private final void setTrace (boolean on) {
        // Enabled by the "-t" argument, before any archive is loaded.
        _core.setTrace(on);
    }

//======================================================================
//			main
//======================================================================
    public static 
    void main(String[] argv) {
        
        String strArg;
        int argc = argv.length;
        int i = 0;
        Splash splash = null;
        boolean errIsChanged = true;
        String outFileName = "screen.out";
        boolean loadEventLogMod = false;
        int port = -1;
        String multiInsChecker = null;
        // First pass handles only option flags; archive arguments are processed later, once the
        // core exists.
        for ( i = 0 ; i < argc; i++ ) {
            if (argv[i].equalsIgnoreCase ("-noredirect")) {
                errIsChanged = false;
            } else if (argv[i].equalsIgnoreCase ("-redirect")) {
                errIsChanged = true;
                // "-redirect" takes the next argument as a file name only when it does not start
                // with '-', e.g. "-redirect run.out" consumes both arguments.
                if (i+1 < argc && argv[i+1].charAt(0) != '-') {
                    outFileName = argv[i+1];
                    i++;
                }
            } else if (argv[i].equalsIgnoreCase ("-d")) {
                loadEventLogMod = true;
            } else if (argv[i].equalsIgnoreCase("-checkForMultipleAppInstances")) {
                 // Expects one argument of the form "<port>,<classname>", e.g. "5000,pkg.Handler"
                 // gives port 5000 and handler "pkg.Handler"; a missing token or a bad number
                 // exits with -1, and the flag alone as the last argument leaves port at -1.
                 i++;
                 if (i < argc) {
                      String s = argv[i];
                      StringTokenizer st = new StringTokenizer(s,",");
                      try {
                           port = Integer.parseInt(st.nextToken());
                           multiInsChecker = st.nextToken();
                      } catch (Exception ex) {
                          System.out.println("Error parsing the arguments to check for multiple instances; expecting '-checkForMultipleAppInstances <port>,<classname>' and got '" + argv[i-1] + ' ' + argv[i]);
                          ex.printStackTrace();
                          System.exit(-1);
                      }
                 }
            }
        }
        if (errIsChanged) {
            try { System.setErr(new java.io.PrintStream(new java.io.FileOutputStream(outFileName), true)); } catch (IOException ex) { ex.printStackTrace(); }
        }
        // port stays -1 unless the multiple-instance option was given, so the check is skipped by
        // default.
        if (port != -1) {
            try {
                MasterSlaveCoordinator instanceChecker = new MasterSlaveCoordinator(port);
                // Waits up to 1000 ms for the instances to settle which one is master; if that
                // fails it reports and still goes on to the isMaster test.
                if (!instanceChecker.waitForElectionToComplete(1000L)) {
                    // Could not determine whether other instances are running.
                    System.out.println("Error while checking for multiple instances");
                }
                if (!instanceChecker.isMaster()) {
                    // A non-master instance creates the named class with its no-argument
                    // constructor and exits with -2 if the handler refuses; a bad class name or
                    // cast is caught below and startup continues.
                    if (!((MultipleAppInstanceHandler) Class.forName(multiInsChecker).newInstance()).checkIfMultipleInstancesShouldBeAllowed()) {
                        System.out.println("***** Terminating because one or more other instances of this application are already running");
                        System.exit(-2);
                    }
                }
            } catch (Exception ex) {
                System.out.println("Exception while checking for multiple instances");
                ex.printStackTrace();
            }
        }

        // Now begin the log
        try {
            // A logging setup failure is reported but does not stop startup.
            LogAdmin.getLogAdmin("cmaptools.cfg");
        } catch (Exception ex) {
            System.out.println(
                "!!!!!!! ERROR THE LOGS COULD NOT BEEN INITIALIZED !!!!!!!!!!! ");
            ex.printStackTrace();
        }
        System.out.println("\n--------- CMap Tools: Logging started on " +
            new Date().toString() + " --------\n");
        
        
        // draw splash screen
        try {
            // The image is looked up as a resource next to this class, in the core/util package.
            Class priClass = Class.forName ("core.util.CoreStarter");
            URL url = priClass.getResource ("splash.jpg");
            System.out.println ("url == " + url);
            if (url != null) {
                splash = new Splash(url);
                // Wait until the splash image is loaded.
                do {
                    // Polls every 10 ms with no time limit, so startup waits as long as the image
                    // takes to load.
                    try {
                        Thread.currentThread().sleep(10);
                    } catch (Exception ex) {}
                } while ( !splash.isImageLoaded());
                
            } else {
                System.out.println ("Could not find the URL for the splash screen (splash.jpg).");
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace ();
        }
        
        System.out.println("Arguments: ");
        for ( i = 0; i < argc; i++ ) {
            System.out.println("   [" + i + "] " + argv[i]);
        }
        // Dumps every system property to the output for diagnosis.
        Properties sysProperties = System.getProperties();
        System.out.println("This system has the following properties:");
        Enumeration en = sysProperties.keys();
        while (en.hasMoreElements()) {
            strArg = (String) en.nextElement();
            System.out.println(strArg + ": " +
                sysProperties.getProperty(strArg));
        }

        System.out.println("");

        System.out.println("CoreStarter Main()");

        // The constructor creates the CoreImp, which must exist before any archive is loaded.
        CoreStarter cStar = new CoreStarter();

        // Process command line arguments.
        for ( i = 0; i < argc; i++ ) {
            // Second pass: "-t" is matched case-sensitively, and each argument not starting with
            // '-' that ends in ".zip" or ".jar" (any case) is loaded in command-line order.
            if (argv[i].equals("-t")) {
                cStar.setTrace(true);
            } else if (argv[i].charAt(0) != '-') {
                String lower = argv[i].toLowerCase();

                if (lower.endsWith(".zip") || lower.endsWith(".jar")) {
                    cStar.loadZipFile(argv[i]);
                    
                }
            }
        }

        // Runs even when no archive was given, in which case the core is finalized with no
        // registered classes.
        cStar.finalizeWndClassRegistration();

        try {
            cStar.instantiateModules();
        } catch (Exception ex) {
            System.out.println("CoreStarter::main: instantiateModules() threw an exception:");
            ex.printStackTrace();
            // The core is terminated before exiting so it can shut down what it has started.
            cStar.getCoreImp().terminate();
            Exiting.exitWithMessage("CoreStarter::main: Since instantiateModules() failed, we are terminating.");
            }
        
        
        // Without a splash window, any "splash.tmp" in the working directory is deleted instead;
        // delete simply returns false when the file is absent.
        if (splash != null) {
            splash.goAway();
        } else {
            try {
                File g = new File ("splash.tmp");
                if (g != null)
                    g.delete();
            } catch (Exception ex) {}
        }

        // The JVM keeps running after main returns only while non-daemon threads started earlier
        // remain alive.
        System.out.println("Main returning.");
    }

//======================================================================
//			Instance Methods
//======================================================================
    protected
    CoreImp getCoreImp() {
        return _core;
    }


//======================================================================
//			Instance Methods (final and/or private)
//======================================================================

    /**
    *   Used to assign initial values to all of the Fields of this Object.
    */
    private final void initFields() {
        // Created with true, so debug output is on for every CoreStarter.
        _db = new Db(true);
        _coreWnd = null;
    }
    
//======================================================================
//			Constructors
//======================================================================
    /**
    *   Default constructor. Initializes the core and the variables used for 
        registering classes.
    */
    public CoreStarter () { 
        initFields();
        if (_db.on()) {
            System.out.println("CoreStarter() constructor.");
            System.out.println("Initializing the Core.");
        }

        try {
            // CoreWnd is loaded before the core is created; if it cannot be loaded the program
            // exits.
            _coreWnd = Class.forName("core.base.CoreWnd");
        } catch (Throwable th) {
            th.printStackTrace();
            Exiting.exitWithMessage("Could not create class for core.base.CoreWnd");
        }
        _core = new CoreImp();

        if (_db.on()) {
            System.out.println("CoreStarter() constructor exiting.");
        }
        
    }

}
