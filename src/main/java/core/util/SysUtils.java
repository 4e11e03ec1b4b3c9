/*
 * Detects the running OS and Java version, caches per-monitor screen geometry, and uses these to
 * give platform-aware answers for mouse and key modifiers, menu shortcut masks, key strokes,
 * dialog placement and window sizing. It also has helpers for file URLs, Internet shortcut .url
 * files and print jobs. OS type, Java type and version, and the ScreenInfo array live in protected
 * static fields that start in a "not yet detected" state. They are filled lazily on first use by
 * currentOS, currentJavaType/currentJavaVersion and getNumScreenDevices. Each screen accessor
 * calls getNumScreenDevices while the cache is null, so callers need no set-up order. The
 * placement helpers pick a screen by testing a window's center point against each screen's bounds.
 */
package core.util;

import core.base.CoreDialog;
import core.base.CoreWnd;
import core.exception.NoPrinterXcp;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * This class is meant to serve as a utility class for the base system.
 * It is complete with several handy and useful utility functions that can
 * alleviate headaches often incurred while trying to write cross-platform,
 * system independent code.
 */
abstract public class SysUtils {

    // OS TYPE FOR CURRENT PLATFORM
    public final static int UNDETECTED_OS = -1;
    /**
     * Values kept in _iOSType: UNDETECTED_OS (-1) means checkOS has not run yet, while UNKNOWN_OS
     * means it ran but the os.name prefix matched none of the families checked there.
     */
    public final static int MAC_OS        =  0;
    public final static int WIN_OS_NT_2K  =  1;
    public final static int SUN_OS        =  2;
    public final static int LIN_OS        =  3;
    public final static int MAC_OS_X      =  4;
    public final static int WIN_OS_9X     =  5;
    public final static int UNKNOWN_OS    =255;

    // JAVA TYPE DETECTED ON CURRENT PLATFORM
    public final static int UNKNOWN = -1;
    /**
     * Values kept in _iJavaVer: checkJavaVersion maps a version string starting with "1.1" to
     * JAVA_11 and everything else to JAVA_2, while UNKNOWN means no check has run yet.
     */
    public final static int JAVA_11 =  1;
    public final static int JAVA_2  =  2;

    // MONITOR SCREEN SIZE TYPES
    public final static int ST_UNDETERMINED = -1;
    /**
     * Per-screen size class held in ScreenInfo.iDSType. getNumScreenDevices sets ST_SMALL when the
     * usable width is under 800 pixels and ST_LARGE otherwise; screens left at ST_UNDETERMINED are
     * skipped by getScreenContaining.
     */
    public final static int ST_SMALL        =  0;
    public final static int ST_LARGE        =  1;


    /**
     * This function is used to reset the current OS type.  A side
     * effect is that it has to hit the system properties and do
     * some string type checking so it is somewhat of an expensive
     * call.
     */
    public static void checkOS() {
        // check the system for OS type to tweak the
        // command keys for this OS.
        String s = System.getProperties().getProperty("os.name");
        // Only the first three characters of os.name choose the family, so "Mac OS X" gives "Mac"
        // and "Windows XP" gives "Win".
        String mod = s.substring(0, 3);

        // Any name starting with "Mac" is recorded as MAC_OS_X.
        if (mod.equals("Mac"))
            _iOSType = MAC_OS_X;
        else if (mod.equals("Win")) {
            // Within the Windows family, only these three exact names count as the NT line; any
            // other Windows name, such as "Windows 98", is recorded as WIN_OS_9X.
            if (s.equals("Windows NT") || s.equals("Windows 2000") || s.equals("Windows XP"))
                _iOSType = WIN_OS_NT_2K;
            else _iOSType = WIN_OS_9X;
        }
        else if (mod.equals("Lin"))
            _iOSType = LIN_OS;
        else if (mod.equals("Sun"))
            _iOSType = SUN_OS;
        else _iOSType = UNKNOWN_OS;
    }

    /**
     * Returns in integer representation of the currently running
     * Operating System.  This return value is intended to be one of
     * the 'family' constants available in this class.
     *
     * @return int the integer representation of the currently running OS
     * @see #MAC_OS
     * @see #MAC_OS_X
     * @see #WIN_OS_NT_2K
     * @see #WIN_OS_9X
     * @see #SUN_OS
     * @see #LIN_OS
     * @see #UNDETECTED_OS
     * @see #UNKNOWN_OS
     */
    public static int currentOS() {
        // Detection is cached, so only the first call reads the system properties; a later
        // explicit checkOS() call refreshes the value.
        if (_iOSType == UNDETECTED_OS)
            checkOS();

        return _iOSType;
    }

    /**
     * Returns the default screen size type.  The legal screen type
     * size constants are defined in SysUtils.
     *
     * @see #ST_SMALL
     * @see #ST_LARGE
     * @see #getDefaultScreenBounds()
     * @see #getDefaultScreenUsableBounds()
     * @return int one of the screen size type constants.
     */
    public static int getDefaultScreenType() {
        // This accessor and the other getDefault* accessors treat entry 0 of the screen cache as
        // the default monitor.
        if (_sdi == null)
            getNumScreenDevices();

        return _sdi[0].iDSType;
    }

    /**
     * This function returns a rectangle entirity embodying the maximum
     * <b>physical</b> screen size for the default monitor.  This function
     * is dependent on the screen type size constants defined in SysUtils.
     *
     * @see #ST_SMALL
     * @see #ST_LARGE
     * @see #getDefaultScreenSize()
     * @see #getDefaultScreenUsableBounds()
     * @return Rectangle rectangular area where the x, y values represent the
     *         physical origin of the default display device while the width
     *         and height represent the maximum physical width and height of
     *         the same display in pixels.
     */
    public static Rectangle getDefaultScreenBounds() {
        if (_sdi == null)
            getNumScreenDevices();

        // Returns the cached Rectangle itself, not a copy, so a caller that changes it alters what
        // every later call sees.
        return _sdi[0].rBnds;
    }

    /**
     * This function returns a rectangle entirity embodying the maximum
     * <b>usable</b> screen size for the default monitor.  This function
     * is dependent on the screen type size constants defined in SysUtils.
     *
     * @see #ST_SMALL
     * @see #ST_LARGE
     * @see #getDefaultScreenSize()
     * @see #getDefaultScreenBounds()
     * @return Rectangle rectangular area where the x, y values represent the
     *         usable origin of the default display device while the width
     *         and height represent the maximum usable width and height of
     *         the same display in pixels.
     */
    public static Rectangle getDefaultScreenUsableBounds() {
        if (_sdi == null)
            getNumScreenDevices();

        // Usable bounds are the physical bounds shrunk by the screen insets, such as a taskbar or
        // menu bar. As with the physical bounds, the cached object itself is returned.
        return _sdi[0].rUsableBnds;
    }

    /**
     * This function returns a rectangle entirity embodying the maximum
     * <b>physical</b> screen size for the default monitor.  This function
     * is dependent on the screen type size constants defined in SysUtils.
     *
     * @see #ST_SMALL
     * @see #ST_LARGE
     * @see #getDefaultScreenBounds()
     * @see #getDefaultScreenUsableBounds()
     * @return Dimension contains width and height (in pixels) of the physical
     *         screen size for the default display device.
     */
    public static Dimension getDefaultScreenSize() {
        if (_sdi == null)
            getNumScreenDevices();

        // Width and height equal the physical bounds' size, taken when the cache was built.
        return _sdi[0].dSize;
    }

    /**
     * Utility function to retrieve the screen device information for a
     * graphics screen device.  This function takes a point and will put it
     * through a containment test for the physical bounds on all attached
     * screen devices whose screen type could be determined.
     *
     * @see #getDefaultScreenBounds()
     * @see #getDefaultScreenUsableBounds()
     * @see #getDefaultScreenSize()
     * @param pt reference point that we wish to use as a screen device
     *           containment test.  If no graphics device contains the point
     *           then the default graphics device is returned.
     * @return ScreenInfo screen device information for the very first screen device
     *                    that contains the indicated <i>pt</i> in its physical
     *                    bounds.  If no such device could be located, then
     *                    the screen device information for the default display device
     *                    is returned.
     */
    public static ScreenInfo getScreenContaining(Point pt) {
        // Fills the cache on first use, so this can be called before any other screen method.
        if (_sdi == null)
            getNumScreenDevices();

        int i;
        for (i = 0; i < _sdi.length; i++) {
            // Screens whose type was never set, because they had no default configuration, are not
            // tested at all.
            if (_sdi[i].iDSType != ST_UNDETERMINED) {
                // The first match wins. Rectangle.contains excludes the right and bottom edges, so
                // with two 1920-wide screens at x=0 and x=1920, the point (1920, 100) matches only
                // the second screen.
                if (_sdi[i].rBnds.contains(pt))
                    return _sdi[i];
            }
        }

        // Points outside every screen, such as a window dragged fully off-screen, resolve to the
        // default monitor.
        return _sdi[0]; // worst case scenario, nothing was found so pass back default
    }

    /**
     * Function that will collect and subsequently cache
     * information about the screen graphics devices.  This function
     * is useful if there are multiple graphics devices installed.
     *
     * @return int specifies the number of attached graphics devices.
     *             If this is 1, then only 1 device is attached.
     */
    public synchronized static int getNumScreenDevices() {
        // After the first pass the cache is reused, so this only reports the count and monitors
        // attached later are not picked up. The method is synchronized so that concurrent first
        // calls build the array once.
        if (_sdi != null)
            return _sdi.length;

        int i;
        Insets ui;
        ScreenInfo[] si = null;
        GraphicsEnvironment ge;
        GraphicsDevice[] gds;
        GraphicsConfiguration gc;

        try {
            ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            gds = ge.getScreenDevices();
            si = new ScreenInfo[gds.length];

            // Every device gets a new ScreenInfo even when it has no default configuration; such
            // an entry keeps whatever values ScreenInfo is constructed with.
            for (i = 0, gc = null; i < gds.length; i++) {
                si[i] = new ScreenInfo();
                if ( (gc = gds[i].getDefaultConfiguration()) != null) {
                    // start with the usable bounds equal to the physical bounds
                    si[i].rBnds.setFrame(gc.getBounds());
                    // Usable bounds start as a copy of the physical bounds and are narrowed by the
                    // insets below.
                    si[i].rUsableBnds.setFrame(si[i].rBnds);
                    si[i].dSize.width = si[i].rBnds.width;
                    si[i].dSize.height = si[i].rBnds.height;

                    // now adjust the usable bounds to reflect the true origin taking into
                    // account any insets.
                    ui = Toolkit.getDefaultToolkit().getScreenInsets(gc);
                    // For a 1920x1080 screen at (0,0) with a 40-pixel taskbar at the bottom, the
                    // insets are top 0 and bottom 40, so the usable bounds become (0, 0, 1920,
                    // 1040).
                    si[i].rUsableBnds.x += ui.left;
                    si[i].rUsableBnds.y += ui.top;

                    // and shrink the usable width and height by the insets
                    si[i].rUsableBnds.width -= (ui.left + ui.right);
                    si[i].rUsableBnds.height -= (ui.top + ui.bottom);

                    // The size class follows usable width, not physical width: a 1024-wide screen
                    // with a 250-pixel dock on the left leaves 774 pixels and is ST_SMALL.
                    if (si[i].rUsableBnds.width < 800)
                        si[i].iDSType = ST_SMALL;
                    else si[i].iDSType = ST_LARGE;
                }
            }
        }
        catch (Exception x) {
            // Any failure during enumeration, including the HeadlessException thrown with no
            // display, discards the partial array so the toolkit fallback below runs instead.
            si = null;
        }

        // if we couldn't resolve things for some reason then we'll fall back to
        // what we know about the default screen from the toolkit.
        if (si == null || si[0] == null) {
            // The fallback has a single entry with no insets applied, so its usable bounds equal
            // its physical bounds.
            si = new ScreenInfo[1];
            si[0] = new ScreenInfo();

            try {
                Dimension d;
                d = Toolkit.getDefaultToolkit().getScreenSize();
                // The toolkit reports only a size, so the origin is taken as (0,0).
                si[0].rBnds.setFrame(0, 0, d.width, d.height);
                si[0].rUsableBnds.setFrame(si[0].rBnds);
                si[0].dSize.width = si[0].rBnds.width;
                si[0].dSize.height = si[0].rBnds.height;

                if (si[0].rUsableBnds.width < 800)
                    si[0].iDSType = ST_SMALL;
                else si[0].iDSType = ST_LARGE;
            }
            catch (Exception x) {
                // If even the toolkit fails, a bare ScreenInfo is cached so that entry 0 is still
                // an object.
                si[0] = new ScreenInfo();
            }
        }

        // The array is stored only after it is fully built, and it is never rebuilt while the
        // class stays loaded.
        _sdi = si;
        return _sdi.length;
    }

    /**
     * This function is used to reset the current JAVA type.  A side
     * effect is that it has to hit the system properties and do
     * some string type checking so it is somewhat of an expensive
     * call.
     */
    public static void checkJavaVersion() {
        // check the system for the JAVA version.
        _javaVersion = System.getProperties().getProperty("java.version", "1.3.0");
        // A missing java.version property is read as "1.3.0" and so maps to JAVA_2; only versions
        // such as "1.1.8" map to JAVA_11.
        if (_javaVersion.startsWith("1.1"))
            _iJavaVer = JAVA_11;
        else _iJavaVer = JAVA_2;
    }

    /**
     * Returns the current java version as detected
     * on this client's JVM.
     *
     * @return String Java version of the currently running JRE
     * @see #checkJavaVersion()
     * @see #currentJavaType()
     */
    public static String currentJavaVersion() {
        // The empty string set on the field is the "not yet checked" marker for this lazy read.
        if (_javaVersion.length() <= 0)
            checkJavaVersion();

        return _javaVersion;
    }

    /**
     * Returns in integer representation of the currently running
     * JAVA version.  This return value is intended to be one of
     * the 'type' constants such as: JAVA_2 etc.
     *
     * @return int the integer representation of the currently running JRE
     * @see #JAVA_11
     * @see #JAVA_2
     * @see #currentJavaVersion()
     */
    public static int currentJavaType() {
        // The check is lazy in the same way as currentOS; UNKNOWN means checkJavaVersion has not
        // run.
        if (_iJavaVer == UNKNOWN)
            checkJavaVersion();

        return _iJavaVer;
    }

    /**
     * Converts the specified file into a valid URL
     */
    public static java.net.URL toURL(java.io.File dir) throws MalformedURLException {
        // Builds the file URL by hand. On Windows, a directory C:\docs becomes the path
        // "/C:/docs/": separators are changed to '/', a leading slash is added and, for a
        // directory, a trailing slash is added.
        String tmp = dir.getAbsolutePath();
        if (java.io.File.separatorChar != '/')
            tmp = tmp.replace(java.io.File.separatorChar, '/');
        if (!tmp.startsWith("/"))
            tmp = "/" + tmp;
        // isDirectory queries the file system, so a path that does not exist yet gets no trailing
        // slash.
        if (!tmp.endsWith("/") && dir.isDirectory())
            tmp = tmp + '/';

        // An empty host gives a URL with no authority part, in the form file:/path.
        return new URL("file", "", tmp);
    }

    /**
     * The following method takes a reader pointing to a file
     * that is a windows 95 .url file and will return a valid
     * representation of the URL ( in a String ) embodied inside
     * the .url file.
     *
     * @param r reader pointing to a windows 95 .url file that we would like to retrieve.
     * @return String URL found in the specified reader or NULL if no proper URL was found.
     */
    public static String getURLInURLFile(Reader r) {
        String line;
        String url = null, alternateUrl = null;
        int urlIndex = -1;

        try {
            BufferedReader reader = new BufferedReader(r);

            while ((line = reader.readLine()) != null) {
                // The first line containing "URL=" wins and reading stops, with the rest of that
                // line taken as-is. Because indexOf matches anywhere, a "BASEURL=" line also
                // matches; in files written by createTempURLFile both lines hold the same URL.
                if ((urlIndex = line.indexOf("URL=")) > -1) {
                    url = line.substring(urlIndex + 4); // 4 is the length of the "URL=" string
                    break;
                }
                else if (line.indexOf("://") > -1)
                    alternateUrl = line;
            }

            // Closing the BufferedReader also closes the Reader passed in by the caller.
            reader.close();
        }
        catch (Exception x) {
            // Read errors are only printed; anything found before the error is still returned.
            x.printStackTrace();
        }

        // if there is no URL= entry, as long as we found a :// construct,
        // we'll take that line as the URL.
        if (url == null && alternateUrl != null)
            url = alternateUrl;

        // Null when the input had neither a "URL=" line nor any line containing "://".
        return url;
    }

    /**
     * This function will make a temporary URL file in the system
     * temporary directory that points to the given URL.
     */
    public static File createTempURLFile(String fNameNoExtension, String url) {
        // The file is written to java.io.tmpdir as <name>.url, and an existing file with that name
        // is overwritten.
        String old = System.getProperty("java.io.tmpdir");
        File f = new File(old + java.io.File.separator + fNameNoExtension + ".url");
        // Removal is registered for normal JVM exit before the file is even written.
        f.deleteOnExit();

        try {
            FileOutputStream fos = new FileOutputStream(f);
            PrintWriter pw = new PrintWriter(fos);

            // Layout: a bare URL line, a [DEFAULT] section with BASEURL, then an
            // [InternetShortcut] section with URL; getURLInURLFile can read the URL back.
            pw.println(url);
            pw.println("[DEFAULT]");
            pw.println("BASEURL=" + url);
            pw.println("[InternetShortcut]");
            pw.println("URL=" + url);

            pw.close();
            fos.close();
        }
        catch (Exception x) {
            // Write failures are only printed and the File is still returned, so callers cannot
            // tell from the result whether it has content.
            x.printStackTrace();
        }

        return f;
    }

    /**
     * Because of an annoying OS dependency here, you
     * need this id.  Method that accepts a MouseEvent
     * and attempts to determine if this MouseEvent occurred
     * on the right side of the mouse button.  For Win/NT/X/etc.
     * systems, this is no big deal, two button mouses are common.
     * On Mac OS, it's a CONTROL click that needs to be detected
     * so that a window Popup menu can be invoked which is normally
     * what the X systems and Win systems do.
     *
     * @param mv MouseEvent generated off the mouse object.
     * @return boolean true if the mouse event was a right mouse click
     *                 so all clients of this method will know whether
     *                 to creat a popup menu or not.
     */
    public static boolean isRightClick(MouseEvent mv) {
        // On Mac families only Control-click counts, and the button is not checked. Elsewhere,
        // button 3 or button 2 counts, so a middle click is also treated as a right click.
        if (currentOS() == MAC_OS || currentOS() == MAC_OS_X) {
            if (mv.isControlDown()) // CONTROL & Right click always have same meaning on a mac system (i.e. Popup Menu)
                return true;
        }
        else if (InputEvent.BUTTON3_MASK == (mv.getModifiers() & InputEvent.BUTTON3_MASK) ||
                 InputEvent.BUTTON2_MASK == (mv.getModifiers() & InputEvent.BUTTON2_MASK))
            return true;

        return false;
    }

    /**
     * Negation of the function above.
     *
     * @see #isRightClick(MouseEvent mv)
     */
    public static boolean isLeftClick(MouseEvent me) {
        // This is a plain negation, so on Mac any click without Control held counts as a left
        // click, whatever the button.
        return !isRightClick(me);
    }

    /**
     * Method that accepts a MouseEvent and detects whether or not
     * any modifiers were set on the event, like Control, Shift
     * Meta, or Alt keys.
     *
     * @param mv MouseEvent generated off the mouse object.
     * @return boolean true if the mouse event had some modifiers (i.e. Shift, Ctrl, etc.).
     */
    public static boolean anyModifiers(MouseEvent mv) {
        // Because AWT's ALT_MASK and META_MASK share bits with BUTTON2_MASK and BUTTON3_MASK, a
        // middle or right click alone makes isAltDown or isMetaDown true and returns true here.
        // On Mac systems Control is not counted, as a Control-click there is a right click.
        if ((currentOS() != MAC_OS && currentOS() != MAC_OS_X && mv.isControlDown()) ||
            mv.isShiftDown() || mv.isAltDown() || mv.isMetaDown())
            return true;

        return false;
    }

    /**
     * Because of an annoying OS dependency here, you
     * need this id.  Method that accepts a MouseEvent
     * and attempts to determine whether or not the user
     * intended for multiple selection.  For Win/NT/X/etc.
     * systems, this is the CONTROL key.  MacOS it's the
     * Shift key.
     *
     * @param mv MouseEvent generated off the mouse object.
     * @return boolean true if the mouse event was a  multiple selection combination clicks
     *                 so all clients of this method will know whether to multiple
     *                 selections or or not.
     */
    public static boolean isMultiSelect(MouseEvent mv) {
        // Every non-Mac family, including UNKNOWN_OS, uses Control; only the two Mac codes use
        // Shift.
        if (currentOS() != MAC_OS && currentOS() != MAC_OS_X) // must be Win 9x/N_T/2K, Lin, Sun
            return mv.isControlDown();

        // must be Mac OS
        return mv.isShiftDown();
    }

    /**
     * Because of an annoying OS dependency here, you
     * need this id.  Method that accepts a KeyEvent
     * and attempts to determine whether or not the user
     * intended for multiple selection.  For Win/NT/X/etc.
     * systems, this is the CONTROL key.  MacOS it's the
     * Shift key.
     *
     * @param ke KeyEvent of interest here.
     * @return boolean true if the key event was a  multiple selection combination click
     *                 so all clients of this method will know whether to multiple
     *                 selections or or not.
     */
    public static boolean isMultiSelect(KeyEvent ke) {
        // Same rule as the MouseEvent version, so keyboard and mouse selection agree on each OS.
        if (currentOS() != MAC_OS && currentOS() != MAC_OS_X) // must be Win 9x/N_T/2K, Lin, Sun
            return ke.isControlDown();

        // must be Mac OS
        return ke.isShiftDown();
    }

    /**
     * Because of an annoying OS dependency here, you
     * need this id.  Method that accepts a MouseEvent
     * and attempts to determine whether or not the user
     * intended for multiple consecutive selection.
     * For Win/NT/X/etc. systems, this is for Windows/Unix
     * the SHIFT key but is absent on Mac OS.
     *
     * @param mv MouseEvent generated off the mouse object.
     * @return boolean true if the mouse event was a consecutive selection combination
     *                 clicks.  All clients of this method will know whether to consecutive
     *                 selection making or not.
     */
    public static boolean isConsecutiveSelect(MouseEvent mv) {
        // On Mac, consecutive (range) selection is never reported, because Shift already means
        // multi-select there in isMultiSelect.
        if (currentOS() == MAC_OS || currentOS() == MAC_OS_X) // must be Mac OS
            return false;

        // for Win, Lin, Sun its the SHIFT key
        return mv.isShiftDown();
    }

    /**
     * Because of an annoying OS dependency here, you
     * need this id.  Method that accepts a KeyEvent
     * and attempts to determine whether or not the user
     * intended for multiple consecutive selection.
     * For Win/NT/X/etc. systems, this is for Windows/Unix
     * the SHIFT key but is absent on Mac OS.
     *
     * @param ke KeyEvent of interest.
     * @return boolean true if the key event was a consecutive selection combination
     *                 clicks.  All clients of this method will know whether to consecutive
     *                 selection making or not.
     */
    public static boolean isConsecutiveSelect(KeyEvent ke) {
        // Mirrors the MouseEvent version: false on Mac, and Shift elsewhere.
        if (currentOS() == MAC_OS || currentOS() == MAC_OS_X) // must be Mac OS
            return false;

        // for Win, Lin, Sun its the SHIFT key
        return ke.isShiftDown();
    }

    /**
     * This command should be used to determine what command-key pressie
     * to use for Win/NT/LIX, Mac/Java and other systems.
     *
     * @return int the current logical menu shortcut mask specific to the OS that we're currently running on.
     *             For Win/NT/LIX systems, 'Ctrl' is returned and for Mac OS, the 'Meta' key 'COMMAND' is returned.
     * @see java.awt.Toolkit#getMenuShortcutKeyMask()
     * @see java.awt.event.InputEvent#CTRL_MASK
     * @see java.awt.event.InputEvent#META_MASK
     */
    public static int metaMask() {
        // On Mac, META_MASK is the Command key. This uses only the cached OS type and does not ask
        // Toolkit.getMenuShortcutKeyMask.
        if (currentOS() == MAC_OS || currentOS() == MAC_OS_X)
            return java.awt.event.InputEvent.META_MASK;

        return java.awt.event.InputEvent.CTRL_MASK;
    }

    /**
     * Utility command to gather a print job in a safe way without weird
     * Java behavior related to no printers being attached.
     *
     * @param frame requesting that initiates the print job.  This parameter is
     *              used by the operating system or Java when arranging its list
     *              of PrintJobs.
     * @param jobTitle string summary of the job.  The specified title appears in a printer job list.
     *                 And on some operating systems this can be the name of a spooler file.
     * @exception NoPrinterXcp if no printers were found on this system.
     * @return PrintJob which can be used to create a Graphics context for this
     *         print job to carry out the actual printing.
     */
    public static PrintJob getPrintJob(Frame frame, String jobTitle) throws NoPrinterXcp {
        long start = System.currentTimeMillis(), finish;
        // _props is one shared Properties object passed on every call, and the toolkit may write
        // the user's print choices into it, so settings can carry over between jobs.
        PrintJob job = Toolkit.getDefaultToolkit().getPrintJob(frame, jobTitle, _props);
        finish = System.currentTimeMillis();

        // a null job returned almost immediately means no print dialog was shown
        // to the user, so we take it as no printers being available; a null job
        // returned after a longer time means the user cancelled the dialog.
        if (job == null && (finish - start) < 750)
            throw new NoPrinterXcp("No Printers Found while trying to get a PrintJob.");

        // A null job returned after 750 ms or more, such as from a cancelled dialog, comes back as
        // null, so callers must check for null as well as catch NoPrinterXcp.
        return job;
    }

    /**
     * Returns KeyStroke that corresponds to the command
     * key passed in.  This function does take into account
     * OS specific platform considerations and the command key convention.
     * Finally, this command will return NULL instead of an error
     * if the key stroke could not be created.
     *
     * @param ks character stream which represents the command key stroke
     *           we are interested in.
     * @return KeyStroke containing the correct command key operation.  Will
     *                   be NULL if no such operation could be found.
     */
    public static KeyStroke getKeyStroke(String ks) {
        // Only for MAC_OS_X, "ctrl" and "control" become "meta", so "ctrl S" maps to Command-S.
        // replaceAll is case-sensitive, so "CTRL" is left unchanged.
        if (currentOS() == MAC_OS_X)
            ks = ks.replaceAll("ctrl", "meta").replaceAll("control", "meta");

        KeyStroke k = null;

        try {
            // A string the parser cannot read makes getKeyStroke return null, which passes
            // through; only Errors are caught here.
            k = KeyStroke.getKeyStroke(ks);
        }
        catch (Error x) {
            x.printStackTrace();
            k = null;
        }

        return k;
    }

    /**
     * Returns key code associated with the key
     * stroke represented by the string value.  If none
     * can be resolved, zero is returned.
     *
     * @param k String containing key stroke value.
     * @return int key code associated with the specified
     *             key stroke value, zero if no such
     *             key stroke can be derived.
     */
    public static int getKeyCode(String k) {
        // Zero means "no key". KeyEvent.VK_UNDEFINED is also 0, so a stroke for a typed character,
        // which carries no key code, gives the same result as a failed parse.
        KeyStroke k2 = getKeyStroke(k);

        if (k2 == null)
            return 0;

        return k2.getKeyCode();
    }

    /**
     * Utility function to allow downwards compatibility with Java versions
     * less than 2.
     */
    public static int compareToIgnoreCase(String s1, String s2) {
        // Under JAVA_11, which lacks String.compareToIgnoreCase, both strings are lower-cased
        // first. For example, "Apple" against "banana" gives a negative result on either path.
        if (currentJavaType() == JAVA_11)
            return s1.toLowerCase().compareTo(s2.toLowerCase());

        return s1.compareToIgnoreCase(s2);
    }

    /**
     * Centers the dialog on its parent window, or on the dialog parent
     * frame of its parent wnd if one is set.
     *
     * @param dialog reference to the dialog whose location to compute.
     */
    public static void centerDialog(CoreDialog dialog) {
        // A null dialog is ignored.
        if (dialog == null)
            return;

        // Precedence: when a parent wnd is set, its dialog parent frame is used; otherwise the AWT
        // parent, then the owner. Every path ends in centerDialog(JDialog, Container).
        if (dialog.getParentWnd() == null) {
            if (dialog.getParent() != null)
                centerDialog(dialog, dialog.getParent());
            else centerDialog(dialog, dialog.getOwner());
        }
        else centerDialog(dialog, dialog.getParentWnd().getDialogParentFrame());
    }

    /**
     * This function will involve a little algebra so you can be easily centered
     * on your parent window rather than the default upper left behavior that Swing
     * Dialogs have.
     *
     * @param dialog the <b>JDialog-derived</b> dialog object to center.
     */
    public static void centerDialog(JDialog dialog) {
        if (dialog == null)
            return;

        // If the parent is null the owner is used; if the owner is also null, the two-argument
        // overload centers the dialog on the default screen.
        if (dialog.getParent() != null)
            centerDialog(dialog, dialog.getParent());
        else centerDialog(dialog, dialog.getOwner());
    }

    /**
     * Modal dialogs are centered in the usable area of the screen containing
     * the center of the parent (or of the default screen if there is no parent).
     * Non-modal dialogs are placed slightly offset from the parent's upper
     * left corner, kept inside the usable area of that screen.
     *
     * @param dialog the <b>JDialog-derived</b> dialog object to center.
     * @param parent reference to a container over which the dialog
     *               is to be placed.
     */
    public static void centerDialog(JDialog dialog, Container parent) {
        if (dialog == null)
            return;

        try {
            Rectangle rBounds = null;

            // With no parent, modal and non-modal dialogs alike are centered on the default
            // screen's usable area.
            if (parent == null)
                rBounds = getDefaultScreenUsableBounds();
            else {
                Point pt = parent.getLocation();
                // The screen is chosen by the parent's center, with (w+1)/2 rounding up. A parent
                // at (100,50) sized 801x600 tests the point (501,350).
                ScreenInfo si = getScreenContaining(new Point(pt.x + (parent.getWidth() + 1) / 2,
                                                              pt.y + (parent.getHeight() + 1) / 2));
                rBounds = si.rUsableBnds;

                // Non-modal dialogs cascade 30 pixels right and down from the parent's corner,
                // clamped to the usable area. With usable (0,0,1920,1040), a parent at (1800,900)
                // and a 400x300 dialog, x=min(1830,1520)=1520 and y=min(930,740)=740; the max step
                // then keeps the left and top edges inside even when the dialog is larger than the
                // area.
                if (!dialog.isModal()) {
                    int x = Math.min(pt.x + 30, (rBounds.x + rBounds.width) - dialog.getWidth());
                    int y = Math.min(pt.y + 30, (rBounds.y + rBounds.height) - dialog.getHeight());
                    dialog.setLocation(Math.max(x, rBounds.x), Math.max(y, rBounds.y));
                    return;
                }
            }

            // With usable (0,0,1920,1040) and a 400x301 dialog, the center is (960,520) and the
            // dialog is placed at (960-200, 520-151) = (760,369).
            int centerX = rBounds.x + (rBounds.width + 1) / 2;
            int centerY = rBounds.y + (rBounds.height + 1) / 2;
            dialog.setLocation(centerX - (dialog.getWidth() + 1) / 2, centerY - (dialog.getHeight() + 1) / 2);
        }
        catch (Exception x) {
            // On failure the dialog keeps its previous location and the error goes to standard
            // output.
            System.out.println("SysUtils.centerDialog:  XCP centering dialog:");
            x.printStackTrace();
        }
    }

    /**
     * In some screen resolutions, a window can be opened and rendered off
     * the right hand side of the screen.  This function will detect this
     * condition as a last ditch safety measure if and only if the containing
     * dimensions exceed those of the usable area of the display it is currently
     * located on.  If this is the case, then the window is resized.
     *
     * @param wnd reference to a wnd object of interest for this resizing.
     */
    public static void resizeWndIfNeeded(CoreWnd wnd) {
        try {
            Point ptLoc = wnd.getLocation();
            Dimension wndSize = wnd.getSize();
            // The display is chosen by the window's center point, the same way centerDialog
            // chooses one for a parent.
            ScreenInfo si = getScreenContaining(new Point(ptLoc.x + (int) (wndSize.getWidth() + 1) / 2,
                                                          ptLoc.y + (int) (wndSize.getHeight() + 1) / 2));
            Rectangle rBounds = si.rUsableBnds;

            // compare the right and bottom edges of the window against those of the
            // usable area of the display containing the window's center.
            int wndRightSide = ptLoc.x + wndSize.width, wndBottomSide = ptLoc.y + wndSize.height;
            int rightSide = rBounds.x + rBounds.width, bottomSide = rBounds.y + rBounds.height;

            // Resizing happens only when the right or bottom edge passes the usable area; the
            // window's location is never changed here.
            if (wndRightSide > rightSide || wndBottomSide > bottomSide) {
                wnd.setSize(Math.min(wndRightSide, rightSide) - ptLoc.x,
                            Math.min(wndBottomSide, bottomSide) - ptLoc.y);
                System.out.println("SysUtils.resizeWndIfNeeded: window was resized to fit in usable area of display");
            }
            else System.out.println("SysUtils.resizeWndIfNeeded: no wnd resizing was needed");
        }
        catch (Exception x) {
            // Any exception, including one caused by a null wnd, is only logged.
            System.out.println("SysUtils.resizeWndIfNeeded:  XCP trying to resize a core window:");
            x.printStackTrace();
        }
    }

    /** INTERNAL STORAGE OF SCREEN DEVICE INFORMATION IN A GOOD FORM **/
    protected static ScreenInfo[] _sdi = null;

    /** INTERNAL STORAGE OF OS TYPE FOR CURRENT PLATFORM **/
    protected static int _iOSType = UNDETECTED_OS;

    /** INTERNAL STORAGE OF JAVA VERSION DETECTED ON CURRENT PLATFORM **/
    protected static String _javaVersion = "";
    /**
     * UNKNOWN marks that checkJavaVersion has not run, just as the empty _javaVersion does for
     * currentJavaVersion.
     */
    protected static int _iJavaVer = UNKNOWN;

    /** USED WITH PRINTING */
    protected static Properties _props = new Properties();
};
