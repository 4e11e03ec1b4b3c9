/*
 * Wraps a Swing JFrame as an application window whose lifecycle, menus, toolbars and named view
 * areas are reported to a Core object as events. The constructor builds the frame, an inner
 * bordered panel that holds the toolbars and content, and two listeners that turn frame activity
 * into Wnd and View events; init must run next to build the menu bar, post creation events and
 * place the toolbars. Toolbar entries live in one ordered list shared by all four window sides,
 * and a side's Box is rebuilt from that list whenever an item is added to that side. View areas
 * are kept in a Hashtable keyed by name, and one area name is held as the focus. destroy posts the
 * closing events, releases menus and listeners, disposes the frame and nulls it, after which the
 * frame-forwarding methods that catch exceptions do nothing.
 */
package core.base;

import core.event.MenuItemEvt;
import core.event.ViewActivatedEvt;
import core.event.ViewCreatedEvt;
import core.event.ViewDeactivatedEvt;
import core.event.ViewDestroyedEvt;
import core.event.WndActivatedEvt;
import core.event.WndClosingEvt;
import core.event.WndCreatedEvt;
import core.event.WndDeactivatedEvt;
import core.event.WndDeiconifiedEvt;
import core.event.WndIconifiedEvt;
import core.event.WndHiddenEvt;
import core.event.WndOpenedEvt;
import core.event.WndShownEvt;
import core.event.WndTitleChangedEvt;
import core.exception.InvalidViewAreaXcp;
import core.exception.InvalidViewTypeXcp;
import core.util.ScreenInfo;
import core.util.SysUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------
// Class: CoreWnd
/**
 *  Base class that provides a basic window with tracked components (views,
 *  menus, toolbars).
 *
 *  <p>A JFrame is used as the window base for CoreWnd.
 *
 *  <p>Any CoreWnd-derived class should implement the static method
 *  <code>registerViewTypes</code> even if the derived class implements no view types.
 *  Similarly the <code>getStaticWndType</code> method should be
 *  implemented - this static method returns the type of window being implemented
 *  and must return the same string as the <code>getContainerType</code> non-static method.
 *
 *  @see core.base.Core
 *  @see core.base.CoreView
 *  @see core.base.CoreMenu
 *  @see core.base.CoreMenuItem
 *  @see core.base.CoreFrame
 *  @see core.base.CoreMenuContainer
 */
//---------------------------------------------------------------------------
public class CoreWnd extends CoreMenuContainer
{
    /**
     *  Default icon applied to the frame of newly created windows.
     *  @hidden
     */
    protected static Image _iDefaultIcon = null;

    /**
     *  Alignment constant used to specify left alignment when adding
     *  items to a toolbar.
     *
     *  @see #addToolBarItem
     */
    public static final int LEFT_ALIGNMENT = -1;
    /**
     *  Alignment constant used to specify right alignment when adding
     *  items to a toolbar.
     *
     *  @see #addToolBarItem
     */
    public static final int RIGHT_ALIGNMENT = 1;
    //Synonyms for left and right (top and bottom)
    /**
     *  Alignment constant used to specify left-top alignment when adding
     *  items to a toolbar.
     *
     *  @see #addToolBarItem
     */
    public static final int LEFT_TOP_ALIGNMENT = -1;
    /**
     *  Alignment constant used to specify right-bottom alignment when adding
     *  items to a toolbar.
     *
     *  @see #addToolBarItem
     */
    public static final int RIGHT_BOTTOM_ALIGNMENT = 1;

    /**
     *  Orientation constant used to specify that toolbar items are to be placed on
     *  the north (or top) side of the window.
     *
     *  @see #addToolBarItem
     */
    public static final int NORTH = 0;
    /**
     *  Orientation constant used to specify that toolbar items are to be placed on
     *  the south (or bottom) side of the window.
     *
     *  @see #addToolBarItem
     */
    public static final int SOUTH = 1;
    /**
     *  Orientation constant used to specify that toolbar items are to be placed on
     *  the east (or right) side of the window.
     *
     *  @see #addToolBarItem
     */
    public static final int EAST = 2;
    /**
     *  Orientation constant used to specify that toolbar items are to be placed on
     *  the west (or left) side of the window.
     *
     *  @see #addToolBarItem
     */
    public static final int WEST = 3;

    /**
     *  Component listener attached to the frame.
     *  @hidden
     */
    protected ComponentListener _compListener;
    /**
     *  Window listener attached to the frame.
     *  @hidden
     */

    protected WindowListener _wndListener;

    /**
     *  Swing menu bar (JMenuBar component) for the application window.
     *  Contains all menus (and menu items) for this window.
     *
     *  @hidden
     */
    protected JMenuBar _menuBar;

    /**
     *  List of all view-types added to this window.
     *
     *  @hidden
     */
    protected Vector _viewTypes;

    /**
     *  Reference to this window.
     *
     *  @hidden
     */
    protected CoreWnd _thisCoreWnd;

    /**
     *  List of all view areas
     *
     *  @hidden
     */
    Hashtable _viewAreas;

    /**
     *  View area that currently has focus.
     *
     *  @hidden
     */
    private String _focusArea;

    /**
     *  The frame used for the window.
     *
     *  @hidden
     */
    JFrame _frame;

    /**
     *  Flag: true after the window has been initialized/created.
     *
     *  @hidden
     */
    private boolean _bWindowCreated;

    /**
     *  Flag: true after the window has closed/destroyed.
     *
     *  @hidden
     */
    protected boolean _bWndClosed;

    /**
     *  Flag: true after the window has been opened.
     *
     *  @hidden
     */
    protected boolean _bHasBeenOpened;

    /**
     *  Application window's content pane.  CoreView containers or other Swing
     *  components must be added to this pane rather than to the window itself.
     *  @hidden
     */
    protected JComponent _contentPane;

    /**
     *  Defines the behaviour of the window when it is closed by the user.
     *  Default is <code>WindowConstants.DISPOSE_ON_CLOSE</code>.
     *  Other options are: <code>WindowConstants.HIDE_ON_CLOSE</code> and
     *  <code>WindowConstants.DO_NOTHING_ON_CLOSE</code>.
     *  @hidden
     */
    protected int _iDefaultCloseOperation;

    /**
     *  If true, the window is packed (see pack()) when opened, (and before
     *  the <code>WndOpenedEvt</code> is posted).
     *  @hidden
     */
    protected boolean _bPackWhenOpened;

    /**
     *  If true, the CoreWnd size is set/fitted to its preferred size
     *  after being opened.
     *  @hidden
     */
    protected boolean _bFitContentsOnOpen;

    /**
     *  If true, the CoreWnd location and size are restricted to the visible
     *  area after opening.
     *  @hidden
     */
    protected boolean _bRestrictSizeToVisibleArea;

    /**
     *  Bounds to use for restricting the size of the CoreWnd to be within a
     *  fixed rectangle.
     *
     *  <p>This is only used if the CoreWnd's size is to be restricted to fit
     *  within the visible area when it is opened.
     *
     *  <p>If NULL (the default) the usable bounds of the screen containing
     *  the window's location are used.
     *
     *  @hidden
     */
    protected Rectangle _rVisibleArea;

    /**
     *  Tracking of all toolbars in this window -- each element in the array
     *  corresponds to the <code>orientation</code> values defined by
     *  <code>NORTH</code>, etc. Only one toolbar per window side (orientation)
     *  is supported.
     *  @hidden
     */
    protected JToolBar[] _toolbars;

    /**
     *  These <code>Box</code> components "contain" toolbar items for a given
     *  side of the window.
     *
     *  <p>Each element in the array corresponds to the <code>orientation</code>
     *  values defined by <code>NORTH</code>, etc.
     *  @hidden
     */
    protected Box[] _myToolbarContainers;

    /**
     *  List of all toolbar components being tracked for this window.
     *  @hidden
     */
    protected Vector _vToolBarComps;

    /**
     *  Registers all view types represented by CoreView-derived classes managed
     *  by this window.
     *
     *  <p>Derived classes should provide their own static version of this method.
     *  This base implementation does nothing.
     *
     *  @param core reference to the application's Core instance.
     *
     *  @see core.base.CoreView
     */
    public static void registerViewTypes(Core core)
    {
    }

    /** Returns the window type identifier of this class.  Subclasses
     *  provide their own static version returning their unique wnd-type.
     *  @hidden
     */
    public static String getStaticWndType()
    {
        // Subclasses hide this static method with their own key, so a window type can be read
        // without creating an instance.
        return "CoreWnd";
    }

    /** Returns the container type of this window.
     *
     * @see #getStaticWndType
     */
    public String getContainerType()
    {
        // Static calls bind at compile time, so this always returns CoreWnd's literal unless a
        // subclass also overrides getContainerType; hiding getStaticWndType alone does not change
        // what an instance reports.
        return getStaticWndType();
    }

    /** Posts a menu item event for this window to the window's Core reference.
     *
     *  @param menuName name of the menu that originated the menu item event.
     *  @param mie the associated MenuItemEvt (or derived class).
     *
     *  @see core.base.CoreMenuContainer#postMenuItemEvt
     */
    public void postMenuItemEvt(String menuName, MenuItemEvt mie)
    {
        // With no Core the menu item event is dropped silently; nothing is queued for later.
        if( _core == null ) return;

        // Any exception thrown while the core handles the event is printed to standard output and
        // swallowed, so it never propagates back into the menu code that raised the event.
        try
        {
            _core.postWndMenuItemEvt(this, menuName, mie);
        }
        catch(Exception e)
        {
            System.out.println("***** XCP posting Menu Item Evt: ");
            System.out.println("*****      " + e);
        }
    }

    /** Do-nothing method.  Always returns true.
     *
     * @param menuName the name of the menu.
     * @return true if the menu item (named menuName) can be enabled/disabled.
     */
    public boolean okToEnableMenuItem(String menuName)
    {
        // Every menu item may change its enabled state here; the method is public and non-final,
        // so a subclass can override it to refuse per menu name.
        return true;
    }

    // Method(s) supported for this container type //
    //---------------------------------------------------------------------------
    // Method: init
    /**
     * Initializes the CoreWnd and its dependent components: toolbars,
     * menus, etc.  After this method is called, the window is 'live' and operational.
     *
     * @param bVisible true if visible on creation.
     */
    //---------------------------------------------------------------------------
    public void init(boolean bVisible)
    {
        // The created flag must be set before updateMenuContainer, which returns without building
        // anything while it is false; once true, later addToolBarItem calls for a new side also
        // place their toolbar at once instead of waiting for resetToolbars below.
        _bWindowCreated = true;
        // The frame listeners drop every event while this flag is true, so clearing it here lets
        // activation, opening and closing events flow to the core.
        _bWndClosed = false;

        // Tell MenuItems to create themselves.
        updateMenuContainer();

        // The core first receives WndCreatedEvt and then one ViewCreatedEvt per view; without a
        // Core both are skipped but the menus, toolbars and visibility are still set up.
        if( _core != null )
        {
            // Post creation event
            _core.postWndEvt(_thisCoreWnd, new WndCreatedEvt(_thisCoreWnd));

            // Post View Creation events
            postViewCreatedEvts();
        }

        //Resets layout of all toolbars (if any) in this window.
        resetToolbars(); //Can do this before setting visibility

        // Showing the frame for the first time makes AWT deliver windowOpened, which runs the
        // pack, fit and restrict steps and posts WndOpenedEvt; init with false leaves all of that
        // for a later setVisible(true) or toFront.
        setVisible(bVisible);
        if( bVisible == true ) toFront();
    }

    /** Re-adds every existing toolbar to the content pane at the position
     *  matching its side of the window.
     *  @hidden
     */
    protected void resetToolbars()
    {
        // These are the BorderLayout constraint strings listed in the order of NORTH=0, SOUTH=1,
        // EAST=2 and WEST=3, so index i of _toolbars maps straight to its side of _contentPane.
        final String[] strPositions = { "North", "South", "East", "West" };

        for( int i = 0; i < _toolbars.length; i++ )
        {
            // A side that has never received a toolbar item keeps a null slot and is skipped.
            if( _toolbars[i] != null )
            {
                //remove the the current toolbar (if available):
                try
                {
                    // Taking the toolbar out first means the add below places a single copy at its
                    // side; any exception from the removal is ignored so the add still runs.
                    _contentPane.remove(_toolbars[i]);
                }
                catch(Exception e)
                {
                }
                //add the toolbar:
                _contentPane.add(_toolbars[i], strPositions[i]);
            }
        }
    }

    //---------------------------------------------------------------------------
    // Method: invalidate
    /**
     * Asks the underlying frame to invalidate its content.
     */
    //---------------------------------------------------------------------------
    public void invalidate()
    {
        try
        {
            // Errors are swallowed, including the NullPointerException raised once destroy has
            // nulled _frame, so calling this after destroy has no effect.
            _frame.invalidate();
        }
        catch(Exception e)
        {
        }
    }

    /** Inititates the packing of the CoreWnd, so that all objects
     *  will be placed close to their preferred sizes.
     */
    public void pack()
    {
        try
        {
            // JFrame.pack sizes the frame to the preferred size of its contents, which includes
            // the menu bar, the toolbars and the 5-pixel padding of _contentPane.
            _frame.pack();
        }
        catch(Exception e)
        {
        }
    }

    //---------------------------------------------------------------------------
    // Method: SetVisible
    /**
     * Show or hide the CoreWnd.
     *
     * @param vis the visibility state of the wnd.
     */
    //---------------------------------------------------------------------------
    public void setVisible(boolean vis)
    {
        try
        {
            // Each real change of visibility reaches the component listener, which posts
            // WndShownEvt or WndHiddenEvt; the first time the frame becomes visible AWT also
            // delivers windowOpened.
            _frame.setVisible(vis);
        }
        catch(Exception e)
        {
        }
    }

    /** Sets whether the <b>pack</b> method should be called before the
     * WndOpenedEvt is posted.  By default packWhenOpened is False.
     *
     * @param pack if true the CoreWnd is packed on window open.
     */
    public void packWhenOpened(boolean pack)
    {
        // Read only by the windowOpened handler, which AWT calls once per frame, so changing this
        // after the window has first opened has no effect.
        _bPackWhenOpened = pack;
    }

    /** Sets whether, on opening, this CoreWnd's size is changed to its
     * preferred size if the two differ.
     *
     * @param fit if true the CoreWnd is fitted to its preferred size on open.
     *
     * @see #getFrame
     */
    public void fitContentsOnOpen(boolean fit)
    {
        // The windowOpened handler clears this flag after using it, so the fitting happens once,
        // on the first open.
        _bFitContentsOnOpen = fit;
    }

    /**
     * Sets if the location and size of the CoreWnd should be restricted to
     * the usable bounds of the screen containing the window when it is opened.
     *
     * <p>If both <i>fitContentsOnOpen</i> and <i>restrictSizeToVisibleAreaOnOpen</i>
     * are set to true, restriction is always performed after the fitting.
     *
     * @param resize if true the CoreWnd size is restricted to the visible area.
     *
     * @see #getFrame
     */
    public void restrictSizeToVisibleAreaOnOpen(boolean resize)
    {
        // This overload always drops any rectangle set earlier, so the open handler falls back to
        // the screen that contains the window's location at that moment.
        _bRestrictSizeToVisibleArea = resize;
        // A null area is resolved lazily in windowOpened via SysUtils.getScreenContaining, which
        // means the screen is chosen by where the window is when it opens, not when this is
        // called.
        _rVisibleArea = null;
    }

    /**
     * Sets if the location and size of the CoreWnd should be restricted to
     * a visible area when it is opened.
     *
     * <p>If both <i>fitContentsOnOpen</i> and <i>restrictSizeToVisibleAreaOnOpen</i>
     * are set to true, restriction is always performed after the fitting.
     *
     * @param resize if true the CoreWnd size is restricted to the visible area.
     *
     * @param aVisibleArea if not NULL, this area is used to restrict the CoreWnd
     *                     to a fixed rectangle.  If NULL the usable bounds of the
     *                     screen containing the window's location are used.
     *
     * @see #getFrame
     */
    public void restrictSizeToVisibleAreaOnOpen(boolean resize, Rectangle aVisibleArea)
    {
        _bRestrictSizeToVisibleArea = resize;
        // The reference is stored as given and only read when the window opens; a null argument
        // behaves exactly like the one-argument overload.
        _rVisibleArea = aVisibleArea;
    }

    //---------------------------------------------------------------------------
    // Method: toFront
    /**
     * Brings the window to the front.  Automatically shows previously-hidden
     * windows and restores iconified ones.
     */
    //---------------------------------------------------------------------------
    public void toFront()
    {
        try
        {
            //Ensure that the window is visible
            if( _frame.isVisible() == false )
            {
                // A hidden frame is shown first through this class's setVisible, so the usual
                // shown event, and windowOpened on a first show, are still delivered.
                setVisible(true);
            }

            // An iconified frame is restored to normal state before being raised, because raising
            // a minimized frame would leave it on the task bar.
            if( _frame.getState() == Frame.ICONIFIED )
            {
                _frame.setState(Frame.NORMAL);
            }
            // Errors from any of the three steps, including a null frame after destroy, are
            // swallowed and leave the window as it was.
            _frame.toFront();
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Sends the window to the back.
     */
    public void toBack()
    {
        try
        {
            // Like the other frame setters, this does nothing once destroy has nulled the frame,
            // since the exception is caught.
            _frame.toBack();
        }
        catch(Exception e)
        {
        }
    }

    /** Assigns a specified component to be used as the frame's glass pane.
     *
     * @see #getGlassPane
     * @see #getFrame
     */
    public void setGlassPane(Component glassPane)
    {
        try
        {
            // The component becomes the JFrame's glass pane; whether it is visible is left to the
            // caller.
            _frame.setGlassPane(glassPane);
        }
        catch(Exception e)
        {
        }

    }

    /** Returns the current visibility status of the wnd.
     *
     * @return true if the window is showing.
     */
    public boolean isShowing()
    {
        try
        {
            // Showing requires the frame to be visible and displayed on screen, which is stricter
            // than isVisible.
            return _frame.isShowing();
        }
        catch(Exception e)
        {
        }
        // Reached when the frame access fails, most notably after destroy has set _frame to null.
        return false;
    }

    /** Returns the active status of the wnd.  The window is active as long
     * as its frame has not been released.
     *
     * @return true if the window is active.
     */
    public boolean isActive()
    {
        boolean bIsActive = false;
        // Only destroy sets _frame to null, so this is true from construction until destroy,
        // regardless of whether the window is visible, iconified or focused.
        if( _frame != null ) bIsActive = true;

        return bIsActive;
    }

    /**
     * Sets the position of the window.
     *
     * @param x x-coordinate for the new position of the window.
     * @param y y-coordinate for the new position of the window.
     */
    public void setLocation(int x, int y)
    {
        try
        {
            // The int and Point overloads both forward to the frame and both do nothing after
            // destroy.
            _frame.setLocation(x, y);
        }
        catch(Exception e)
        {
        }
    }

    //---------------------------------------------------------------------------
    // Method: setLocation
    /**
     * Sets the position of the window.
     */
    //---------------------------------------------------------------------------
    public void setLocation(Point pnt)
    {
        try
        {
            _frame.setLocation(pnt);
        }
        catch(Exception e)
        {
        }
    }

    //---------------------------------------------------------------------------
    // Method: getLocation
    /**
     * Gets the current position of the window.
     *
     * @return The window's location
     */
    //---------------------------------------------------------------------------
    public Point getLocation()
    {
        // Unlike the setters, this getter has no exception guard: after destroy the null frame
        // makes it throw NullPointerException, and the same holds for getTitle, getCursor,
        // getSize, getBounds and getGlassPane.
        return _frame.getLocation();
    }

    /** Sets whether the CoreWnd is allowed to be resized by the user.
     */
    public void setResizable(boolean resizable)
    {
        try
        {
            // Only user resizing is affected; setSize and the fit and restrict steps in
            // windowOpened still change the size.
            _frame.setResizable(resizable);
        }
        catch(Exception e)
        {
        }
    }

    /** Resizes this window so that it has width <b>width</b> and height <b>height</b>.
     *
     * @param width is the new width of this window in pixels
     * @param height is the new height of this window in pixels
     *
     * @see #getSize()
     */
    public void setSize(int width, int height)
    {
        try
        {
            // A size set before the first show can still be overridden on open by packWhenOpened,
            // fitContentsOnOpen or the visible-area restriction.
            _frame.setSize(width, height);
        }
        catch(Exception e)
        {
        }
    }

    //---------------------------------------------------------------------------
    // Method: setTitle
    /**
     * Assigns a string as the CoreWnd's current title.
     *
     * @param title is a <code>String value</code>
     */
    //---------------------------------------------------------------------------
    public void setTitle(String title)
    {
        // A null title is ignored and leaves the current one in place.
        if( title == null ) return;

        //Only change/post event if the title isn't the same
        String strOldTitle = _frame.getTitle();

        // An unchanged title returns before anything is set, so re-applying the same text never
        // produces a WndTitleChangedEvt.
        if( strOldTitle.equals(title) == true )
            return;

        try
        {
            // The frame title changes whenever the new text differs, even before the window is
            // opened or after the events have stopped.
            _frame.setTitle(title);

            //Only post events if the window has been opened and is not closed:
            if( _bHasBeenOpened == true &&
                _bWndClosed == false )
            {
                // The event carries the previous title, while the new one can be read through
                // getTitle; because _bHasBeenOpened is set only at the end of windowOpened, titles
                // set during construction or init produce no event.
                _core.postWndEvt(this,
                                 new WndTitleChangedEvt(this, strOldTitle));
            }
        }
        catch(Exception e)
        {
        }
    }

    //---------------------------------------------------------------------------
    // Method: getTitle
    /**
     * Returns the CoreWnd's title string.
     *
     * @return the wnd's title string
     */
    //---------------------------------------------------------------------------
    public String getTitle()
    {
        // Reads the title directly from the frame, which therefore must not have been released by
        // destroy.
        return _frame.getTitle();
    }

    /** Sets the icon image given to the frames of CoreWnds created afterwards.
     *
     *  @param image the default icon Image to use.
     *  @see CoreFrame
     */
    public static void setDefaultFrameIcon(Image image)
    {
        // The icon is static and read only by the constructor, so it applies to windows created
        // after this call; frames that already exist keep their icons.
        _iDefaultIcon = image;
    }

   /**
    * Sets the image used as this window's icon.
    *
    * @param icon The window's icon.
    */
   public void setIcon(Image icon)
   {
        try
        {
            // Overrides the default icon for this frame only; other windows are unaffected.
            _frame.setIconImage(icon);
        }
        catch(Exception e)
        {
        }
    }

   /**
    * Sets the cursor of the CoreWnd.
    *
    * @param cursor The new cursor.
    */
   public void setCursor(Cursor cursor)
   {
        try
        {
            // The cursor is set on the whole frame, so it shows over the menu bar and toolbars as
            // well as the content.
            _frame.setCursor(cursor);
        }
        catch(Exception e)
        {
        }
    }

   /**
    * Gets the current cursor.
    *
    * @return The CoreWnd's cursor
    */
   public Cursor getCursor()
   {
        return _frame.getCursor();
    }

   /**
    * Sets the background color of this frame.
    *
    * @param color The new background color.
    */
   public void setBackground(Color color)
   {
        try
        {
            // Colors are set on the JFrame itself; the inner content panel and toolbars keep their
            // own colors.
            _frame.setBackground(color);
        }
        catch(Exception e)
        {
        }
    }

   /**
    * Sets the foreground color of this frame.
    *
    * @param color The new foreground color.
    */
   public void setForeground(Color color)
   {
        try
        {
            _frame.setForeground(color);
        }
        catch(Exception e)
        {
        }
    }

    /**
     *  Returns the current size of the CoreWnd.
     *
     *  @return size represented by a java.awt.Dimension.
     *  @see #getBounds
     *  @see #setSize(int, int)
     */
    public Dimension getSize()
    {
        // The size includes the frame decorations; getInsets gives the space taken by decorations,
        // menu bar, toolbars and padding.
        return _frame.getSize();
    }

    /**
     * Returns the bounding Rectangle of the CoreWnd.  The height and width of
     * the Rectangle represent the Window's current size.
     *
     * @return the window's x, y, width and height values.
     * @see #setSize(int, int)
     * @see #getSize()
     */
    public Rectangle getBounds()
    {
        // Position and size come together in one Rectangle in screen coordinates.
        return _frame.getBounds();
    }

    /** Returns a reference to the glass pane used for this frame.
     *
     *  @see #setGlassPane
     *  @see #getFrame
     */
    public Component getGlassPane()
    {
        // Returns the frame's current glass pane, whether the default or one assigned with
        // setGlassPane.
        return _frame.getGlassPane();
    }

    /** Returns the CoreWnd specific insets for this container.
     *
     * <p>If no menubar is available a zero-dimension is assumed.
     *
     * @return inset specifying the frame insets, menubar, toolbars, and padding
     *         around the actual CoreView contents.
     */
    public Insets getInsets()
    {
        //Start with the JFrame's native insets:
        Insets bndInsets = (Insets)_frame.getInsets().clone();

        //Plus 5 for default padding:
        bndInsets.top += 5;
        // Each side gets 5 pixels, matching the 5-pixel empty border the constructor puts on
        // _contentPane; working on a clone keeps these additions off the frame's own Insets
        // object.
        bndInsets.bottom += 5;
        bndInsets.left += 5;
        bndInsets.right += 5;

        //Add the size (height/width) of the menuBar:
        JMenuBar menuBar = _frame.getJMenuBar();
        // The menu bar's actual size is used, not its preferred size, so before the frame has been
        // laid out it can add 0; a frame without a bar adds nothing.
        Dimension d = new Dimension(0, 0);
        if( menuBar != null )
        {
            d = menuBar.getSize();
            bndInsets.top += d.height;
        }

        //Add size of the toolbar containers to the boundary insets:
        for( int i = 0; i < _myToolbarContainers.length; i++ )
        {
            // Example: frame insets top 30, a menu bar 20 high and a north Box 40 high give top =
            // 30 + 5 + 20 + 40 = 95; an east Box 60 wide makes right = frame right inset + 5 + 60.
            // A Box's size includes its own 5-pixel border, while the JToolBar wrapped around it
            // is not measured.
            if( _myToolbarContainers[i] != null )
            {
                d = _myToolbarContainers[i].getSize();
                // The loop index doubles as the side constant, so each case adds the Box's height
                // for north and south and its width for east and west.
                switch( i )
                {
                    case NORTH: bndInsets.top += d.height; break;
                    case SOUTH: bndInsets.bottom += d.height; break;

                    case EAST: bndInsets.right += d.width; break;
                    case WEST: bndInsets.left += d.width; break;

                    default:
                                break;
                }
            }
        }

        // A new Insets is returned each call, so callers may change it freely.
        return bndInsets;
    }

    /** Returns the preferred size of the current menuBar.
     *
     * @return preferred size of the menubar.
     *
     */
    public Dimension getPreferredMenuBarSize()
    {
        JMenuBar menubar = _frame.getJMenuBar();
        // The preferred size is copied into a new Dimension so callers can alter it without
        // touching the menu bar; the frame must have a bar, or getPreferredSize is called on null.
        return new Dimension(menubar.getPreferredSize());
    }

    //---------------------------------------------------------------------------
    // Method: getContentPane
    /**
     * Returns a reference to the content-pane used for this window.
     *
     * @return the content pane component.
     */
    //---------------------------------------------------------------------------
    public JComponent getContentPane()
    {
        // Toolbars are placed into this panel at its North, South, East and West positions, so
        // application content belongs in its centre.
        return _contentPane;
    }

    /**
     *  Tells the content pane to repaint its contents.
     */
    //---------------------------------------------------------------------------
    public void repaintContentPane()
    {
        // Only the inner panel and its children are repainted; the menu bar and frame decorations
        // are not.
        _contentPane.repaint();
    }

    //---------------------------------------------------------------------------
    // Method: setActiveView
    /**
     * Sets the currently active view for the specified View Area, and posts
     * the matching deactivation and activation events to the core.
     *
     * @param areaName the name of the area.
     * @param aView to make active.
     *
     * @exception core.exception.InvalidViewAreaXcp to indicate that the specifed view
     *                                              area does not exist.
     * @exception core.exception.InvalidViewTypeXcp to indicate that the view could
     *                                              not be made active in this view area.
     */
    //---------------------------------------------------------------------------
    public void setActiveView(String areaName, CoreView aView)
    throws InvalidViewAreaXcp, InvalidViewTypeXcp
    {
        // A null area name makes the Hashtable lookup throw NullPointerException; an unknown name
        // throws InvalidViewAreaXcp before anything changes.
        CoreViewArea cva = (CoreViewArea)_viewAreas.get(areaName);
        if( cva == null ) throw new InvalidViewAreaXcp();

        // Remember old view, if any, for the deactivated event
        CoreView cvOld = cva.getActiveView();
        // The view type is captured before the switch because the deactivation event must name the
        // outgoing view's type.
        String strViewType = cva.getActiveViewType();

        // Set active view
        cva.setActiveView(aView);

        // Post view events (only if this wnd is still active)
        if( _core == null ) return;

        //if there was a previous view then we assume it is deactivated now:
        if( cvOld != null )
        {
            // Without a Core the view has already been switched and the method returns silently;
            // otherwise deactivation and activation are both posted even when aView is the view
            // that was already active.
            _core.postViewEvt(_thisCoreWnd, cvOld, new ViewDeactivatedEvt(strViewType, cvOld, _thisCoreWnd));
        }
        // The type is read again after the switch so the activation event names the type the area
        // now reports for the new view.
        strViewType = cva.getActiveViewType();
        _core.postViewEvt(_thisCoreWnd, aView, new ViewActivatedEvt(strViewType, aView, _thisCoreWnd));
    }

    /**
     * Returns the active view of the view area that currently has focus.
     *
     * @return view that currently has focus; null if there is no such view area.
     *
     * @see #setActiveView
     */
    public CoreView getViewInFocus()
    {
        //Get the view area that 'has the focus'
        CoreViewArea cva = (CoreViewArea)_viewAreas.get(_focusArea);
        // _focusArea starts as "" and later holds the most recently added area or the one chosen
        // with setFocusToViewArea; the lookup yields null when no area has that name, for example
        // after destroy has cleared the table.
        if( cva == null )
        {
            return null;
        }

        //Get the active view in that view area:
        return cva.getActiveView();
    }

    /**
     * Returns a list (Vector) of the active views of all view areas in the CoreWnd.
     *
     * @see #setActiveView
     */
    public Vector getActiveViews()
   {
      // A new Vector is built each call, so changes to it do not affect the window.
      Vector vActViews = new Vector();

      //Traverse through view areas:
      Enumeration enmViewAreas = _viewAreas.elements();
      while( enmViewAreas.hasMoreElements() )
      {
         CoreViewArea cva = (CoreViewArea)enmViewAreas.nextElement();
         // Each area contributes exactly one element, which is null when the area has no active
         // view; the order is that of the Hashtable enumeration, which is unspecified, so
         // positions should not be relied on.
         vActViews.addElement(cva.getActiveView());
      }

      return vActViews;
    }

    //---------------------------------------------------------------------------
    // Method: addToolBarItem
    /**
     * Adds a Component to this CoreWnd's north toolbar.
     *
     * @param comp the Component object to add to the toolbar.
     * @param order number used to determine the order of the Component in the
     *              toolbar (relative to other Components).
     * @param alignment can be RIGHT_ALIGNMENT or LEFT_ALIGNMENT.
     *
     * @see #removeToolBarItem
     * @see #getToolBarItems
     */
    //---------------------------------------------------------------------------
    public void addToolBarItem(Component comp, int order, int alignment)
    {
        // Items added without a key get the empty group, which removeToolBarItems refuses to
        // remove, so they can only be taken out one at a time with removeToolBarItem.
        addToolBarItem(comp, order, alignment, "");
    }

    //---------------------------------------------------------------------------
    // Method: addToolBarItem
    /**
     *  Adds a Component to this CoreWnd's north toolbar.
     *
     *  <p>See the similar method for information on the parameters.
     *
     *  @param strComponentKey group name assigned to the component
     *              (defaults to an empty string). This is required
     *              if you want to remove one or more similar components at
     *              a later time.
     *
     *  @see core.base.CoreWnd#addToolBarItem(Component, int, int)
     */
    //---------------------------------------------------------------------------
    public void addToolBarItem(Component comp, int order, int alignment, String strComponentKey)
    {
        // Every overload ends in the five-argument version; this one fixes the side to NORTH.
        addToolBarItem(comp, order, alignment, NORTH, strComponentKey);
    }

    //---------------------------------------------------------------------------
    // Method: addToolBarItem
    /**
     *  Adds a Component to this CoreWnd's toolbar on the specified side of
     *  the window.
     *
     *  <p>See the similar method for information on the parameters.
     *
     *  @param iWndSide compass direction representing which side of the window the
     *                  toolbar item should be placed on (NORTH, SOUTH, EAST, WEST).
     *  @see core.base.CoreWnd#addToolBarItem(Component, int, int)
     */
    //---------------------------------------------------------------------------
    public void addToolBarItem(Component comp, int order,
                               int alignment, int iWndSide,
                               String strComponentKey)
    {
        // A null component is ignored and nothing is tracked.
        if( comp == null ) return;

        //Create a container for this new toolbar item:
        ToolbarCompInfo tbci = new ToolbarCompInfo();

        // Set when the scan reaches the entry before which the new item must be inserted.
        boolean bAdded = false;
        tbci.comp = comp;
        tbci.order = order;
        tbci.alignment = alignment;
        tbci.orientation = iWndSide; // NORTH, EAST, etc.
        tbci.group = strComponentKey;

        //Find the insertion index according to order and alignment
        int index = 0;
        // One list holds the items of all four sides, so the scan compares orders across sides;
        // when no entry stops it, index ends at size() and the item is appended.
        for( index = 0; index < _vToolBarComps.size(); index++ )
        {
            ToolbarCompInfo tbciElem = (ToolbarCompInfo)_vToolBarComps.elementAt(index);

            //Adjust the index/location of this insertion for both alignments
            switch( tbciElem.alignment )
            {
                case LEFT_ALIGNMENT:
                    // A new left item stops before the first left entry with a strictly larger
                    // order, so left items stay in ascending order and an item with an equal order
                    // goes after the existing ones.
                    if( tbci.alignment == LEFT_ALIGNMENT &&
                        tbci.order < tbciElem.order )
                    {
                        bAdded = true;
                    }
                    break;

                case RIGHT_ALIGNMENT:
                    // At a right-aligned entry the scan passes only a non-left item whose order is
                    // less than or equal to the entry's; everything else stops here. Left items
                    // therefore always land before the first right entry, and right items end up
                    // in descending order: adding right 4 to left 1, left 3, right 2 gives left 1,
                    // left 3, right 4, right 2.
                    if( tbci.alignment != LEFT_ALIGNMENT &&
                        tbci.order <= tbciElem.order )
                    {
                        ;
                    }
                    else
                    {
                        bAdded = true;
                    }
                    break;

                // Entries stored with any other alignment value never stop the scan.
                default:
                    break;
            }

            //If we've found our item then break out of the loop
            if( bAdded == true )
            {
                break;
            }
        }

        //Add this component to the correct index for it:
        _vToolBarComps.insertElementAt(tbci, index);

        //If we haven't created a container for this side yet lets do so now:
        if( _myToolbarContainers[tbci.orientation] == null )
        {
            //Create the Box for this side, with a border separating it
            //from the content:
            switch( tbci.orientation )
            {
                // Horizontal sides use an X_AXIS Box; the north Box has a 5-pixel empty border on
                // its bottom edge and the south Box one on its top edge.
                case NORTH:
                    _myToolbarContainers[tbci.orientation] = new Box(BoxLayout.X_AXIS);
                    _myToolbarContainers[tbci.orientation].setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
                    break;

                case SOUTH:
                    _myToolbarContainers[tbci.orientation] = new Box(BoxLayout.X_AXIS);
                    _myToolbarContainers[tbci.orientation].setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
                    break;

                // Vertical sides use a Y_AXIS Box; the east Box has a 5-pixel empty border on its
                // right edge and the west Box one on its left edge.
                case EAST:
                    _myToolbarContainers[tbci.orientation] = new Box(BoxLayout.Y_AXIS);
                    _myToolbarContainers[tbci.orientation].setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
                    break;

                case WEST:
                    _myToolbarContainers[tbci.orientation] = new Box(BoxLayout.Y_AXIS);
                    _myToolbarContainers[tbci.orientation].setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
                    break;

                // iWndSide must be NORTH, SOUTH, EAST or WEST: the arrays have four slots, and any
                // other value fails with ArrayIndexOutOfBoundsException at the null check above.
                default:
                    break;
            }

            //Create JToolBar to hold ALL of the added toolbar items
            _toolbars[tbci.orientation] = new JToolBar();
            // A non-floatable toolbar cannot be dragged off the window, and BorderLayout lets the
            // single Box fill the whole toolbar so its glue can push items apart.
            _toolbars[tbci.orientation].setFloatable(false);
            _toolbars[tbci.orientation].setLayout(new BorderLayout());
            _toolbars[tbci.orientation].add(_myToolbarContainers[tbci.orientation]);

            // Before init the new toolbar is placed by the resetToolbars call in init; after init
            // only this branch can place it, because later items for the same side skip the
            // creation block.
            if( _bWindowCreated == true )
            {
                resetToolbars();
            }
        }

        //Orient JToolBar.Separator components according to the side of the
        //window they are placed on.
        if( tbci.comp instanceof JToolBar.Separator )
        {
            // Separator orientation is chosen by the running Java version string; when it starts
            // with the prefix tested here, horizontal sides get HORIZONTAL separators and vertical
            // sides VERTICAL ones.
            if( SysUtils.currentJavaVersion().startsWith("1.4.1") )
            {
                //On Java 1.4.1 the separator orientation is set the other way round.
                switch( tbci.orientation )
                {
                    case NORTH:
                    case SOUTH: ((JToolBar.Separator)tbci.comp).setOrientation(JSeparator.HORIZONTAL);
                                 break;

                    case EAST:
                    case WEST: ((JToolBar.Separator)tbci.comp).setOrientation(JSeparator.VERTICAL);
                                 break;

                    default:
                                 break;
                }
            }
            else
            {
                // On every other version north and south separators are drawn VERTICAL and east
                // and west ones HORIZONTAL, so the separator line runs across the toolbar's
                // direction of flow.
                switch( tbci.orientation )
                {
                    case NORTH:
                    case SOUTH: ((JToolBar.Separator)tbci.comp).setOrientation(JSeparator.VERTICAL);
                                 break;

                    case EAST:
                    case WEST: ((JToolBar.Separator)tbci.comp).setOrientation(JSeparator.HORIZONTAL);
                                 break;

                    default:
                                 break;
                }
            }
        }

        //Collect all toolbar items in the appropriate order/alignment
        Box toolbar = _myToolbarContainers[tbci.orientation];
        // The Box is emptied and rebuilt from the whole list, so an insertion anywhere in the
        // order is reflected on screen; only this side is rebuilt.
        toolbar.removeAll();

        boolean bFoundLeft = false;

        for( int i = 0; i < _vToolBarComps.size(); i++ )
        {
            ToolbarCompInfo tbciElem = (ToolbarCompInfo)_vToolBarComps.elementAt(i);

            //Only add toolbar items on the current side
            if( tbciElem.orientation == tbci.orientation )
            {
                // Only entries for this side are added, in list order, so left items appear in
                // ascending order followed by right items in descending order.
                if( tbciElem.alignment == LEFT_ALIGNMENT )
                {
                    toolbar.add(tbciElem.comp);
                }
                else
                {
                    //Before the first right-aligned item put in a glue to push
                    //it and the following components toward the right.
                    if( bFoundLeft == false )
                    {
                        // A single glue goes in front of the first non-left item; glue absorbs the
                        // spare space, pushing that item and all that follow to the far end.
                        // Example: left A, left B, right C gives A, B, glue, C.
                        bFoundLeft = true;
                        toolbar.add(Box.createGlue());
                    }

                    toolbar.add(tbciElem.comp);
                }
            }
        }

        //No right-aligned items: still put in a glue at the end so that
        //all components stay at the left of the toolbar
        if( bFoundLeft == false )
        {
            // With only left items the glue goes last, so the spare space sits after them and they
            // stay packed at the start.
            bFoundLeft = true;

            toolbar.add(Box.createGlue());
        }

        //Tell the toolbar that it needs to be laid out again:
        toolbar.revalidate();
    }

    //---------------------------------------------------------------------------
    // Method: removeToolBarItem
    /**
     * Removes a component from this CoreWnd's toolbar.
     *
     * <p>Only the first tracked entry of the component is removed.
     *
     * @param comp a reference to a Component object that has previously been added
     *             to a toolbar.
     *
     * @see #addToolBarItem(Component, int, int, String)
     * @see #getToolBarItems
     */
    //---------------------------------------------------------------------------
    public void removeToolBarItem(Component comp)
    {
        // Entries are matched by reference, so an equal but distinct component is not found, and a
        // component that was never added is ignored.
        for( int i = 0; i < _vToolBarComps.size(); i++ )
        {
            ToolbarCompInfo tbci = (ToolbarCompInfo)_vToolBarComps.elementAt(i);

            //Remove the first entry that holds the given component
            if( tbci.comp == comp )
            {
                // With no Box for the entry's side the method returns without removing the entry
                // from the list.
                if( _myToolbarContainers[tbci.orientation] == null )
                    return;

                try
                {
                    // Only the component is taken out of the Box; the glue stays where it is and
                    // the side is not rebuilt, so removing the last right item leaves the left
                    // items in place.
                    _myToolbarContainers[tbci.orientation].remove(comp);
                    _myToolbarContainers[tbci.orientation].revalidate();
                    // ToolbarCompInfo does not override equals, so Vector.remove deletes this
                    // exact entry.
                    _vToolBarComps.remove(tbci);

                    // Returning here stops after the first match; if the removal threw, the entry
                    // is kept and the scan goes on to later entries for the same component.
                    return;
                }
                catch(Exception e)
                {
                }
            }
        }
    }

    //---------------------------------------------------------------------------
    // Method: removeToolBarItems
    /**
     * Removes all components of the given group from this CoreWnd's toolbars.
     *
     * <p>An empty group name removes nothing.
     *
     * <p>See the addToolBarItem method and its documentation for information
     * on how to use addToolBarItem's strComponentKey feature.
     *
     * @see core.base.CoreWnd#removeToolBarItem(Component)
     * @see #addToolBarItem(Component, int, int)
     * @see #addToolBarItem(Component, int, int, String)
     * @see #addToolBarItem(Component, int, int, int, String)
     * @see #getToolBarItems
     */
    //---------------------------------------------------------------------------
    public void removeToolBarItems(String strComponentKey)
    {
        // An empty key removes nothing, and a null key throws NullPointerException from equals.
        if( strComponentKey.equals("") ) return;

        //Search the current toolbar component list backwards for components
        //of the group AND remove them.
        for( int i = _vToolBarComps.size() - 1; i >= 0; --i )
        {
            // Walking backwards keeps the indices of the entries still to be visited valid when an
            // entry is removed.
            ToolbarCompInfo tbci = (ToolbarCompInfo)_vToolBarComps.elementAt(i);

            //If the current toolbar component belongs to the group, remove it
            if( tbci.group.equals(strComponentKey) )
            {
                // A side without a Box ends the whole method, not just this entry, so entries at
                // lower indices are then left in place.
                if( _myToolbarContainers[tbci.orientation] == null )
                    return;

                try
                {
                    _myToolbarContainers[tbci.orientation].remove(tbci.comp);
                    _myToolbarContainers[tbci.orientation].revalidate();
                    // As with single removal, the glue and the remaining items keep their
                    // positions; the side is not rebuilt.
                    _vToolBarComps.remove(tbci);
                }
                catch(Exception e)
                {
                }
            }
        }
    }

    //---------------------------------------------------------------------------
    // Method: getToolBarItems
    /**
     * Returns an enumeration of the ToolbarCompInfo entries describing the
     * components currently on the CoreWnd's toolbars.
     *
     * @return An enumeration of ToolbarCompInfo objects.
     *
     * @see #addToolBarItem
     * @see #removeToolBarItem
     */
    //---------------------------------------------------------------------------
    public Enumeration getToolBarItems()
    {
        // Enumerates the live list, not a copy, in the shared order across all sides; each element
        // is a ToolbarCompInfo.
        return _vToolBarComps.elements();
    }

    //---------------------------------------------------------------------------
    // Method: getFrame
    /**
     * Returns the underlying JFrame used for this CoreWnd.
     *
     * <p>Prefer the CoreWnd methods, such as <code>setSize</code>, over
     * modifying the frame directly.
     *
     * @see #getDialogParentFrame
     * @see CoreFrame
     * @see #getInsets
     * @see #getGlassPane
     * @see #setGlassPane
     */
    protected JFrame getFrame()
    {
        // The frame exists from construction until destroy, after which this returns null.
        return _frame;
    }

    //---------------------------------------------------------------------------
    // Method: getDialogParentFrame
    /**
     *  Returns the JFrame to be used as parent of dialogs opened from this
     *  window.
     *
     *  @see CoreFrame
     *  @see #getFrame
     */
    public JFrame getDialogParentFrame()
    {
        // Currently the same frame as getFrame; dialogs opened from a destroyed window get null as
        // parent.
        return _frame;
    }

    /**
     * Sets the operation that will happen when the user initiates a
     * "close" on this CoreWnd.
     *
     * <ul>
     * <li>
     *  <code>WindowConstants.DISPOSE_ON_CLOSE</code> (the default) asks the
     *  core to destroy the CoreWnd.
     * </li>
     * <li>
     *  <code>WindowConstants.HIDE_ON_CLOSE</code> hides the window.
     * </li>
     * <li>
     *  Any other value, such as <code>WindowConstants.DO_NOTHING_ON_CLOSE</code>,
     *  does nothing.
     * </li>
     * </ul>
     *
     * @param operation the close operation.
     *
     * @see WindowConstants
     * @see #getDefaultCloseOperation
     */
    protected void setDefaultCloseOperation(int operation)
    {
        // Read by the windowClosing handler; the frame itself stays on DO_NOTHING_ON_CLOSE so that
        // this value alone decides what a user close does.
        _iDefaultCloseOperation = operation;
    }

    /** Returns the default close operation of this window.
     *  @see #setDefaultCloseOperation
     *  @return the "defaultCloseOperation" property
     */
    protected int getDefaultCloseOperation()
    {
        return _iDefaultCloseOperation;
    }

    //---------------------------------------------------------------------------
    // Method: addWindowListener
    /**
     * Adds the specified window listener to receive window events from
     * this CoreWnd.
     *
     * @param listener   the window listener
     */
    //---------------------------------------------------------------------------
    protected void addWindowListener(WindowListener listener)
    {
        try
        {
            // Listeners added here are not removed by destroy, which only removes the two
            // listeners built in the constructor; disposing the frame follows.
            _frame.addWindowListener(listener);
        }
        catch(Exception e)
        {
        }
    }

    //---------------------------------------------------------------------------
    // Method: removeWindowListener
    /**
     * Removes the specified window listener so it no
     * longer receives window events from this window.
     */
    //---------------------------------------------------------------------------
    protected void removeWindowListener(WindowListener listener)
    {
        try
        {
            // Removing a listener that was never added has no effect.
            _frame.removeWindowListener(listener);
        }
        catch(Exception e)
        {
        }
    }

    //---------------------------------------------------------------------------
    // Method: postViewCreatedEvts
    /**
     * Post ViewCreatedEvent's for this entire window
     */
    //---------------------------------------------------------------------------
    protected void postViewCreatedEvts()
    {
        // Post View Creation Events
        if( _core == null ) return;

        //Traverse view area(s)
        Enumeration enmViewAreas = _viewAreas.elements();
        // One ViewCreatedEvt is posted for each view under each view type of each area, so a view
        // reachable from more than one area or type is announced more than once.
        while( enmViewAreas.hasMoreElements() )
        {
            CoreViewArea cva = (CoreViewArea)enmViewAreas.nextElement();

            //Traverse view-types
            Enumeration enmViewTypes = cva.getViewTypes();
            while( enmViewTypes.hasMoreElements() )
            {
                // The type string read from the area is passed into the event, so handlers see the
                // type under which the view was found.
                String strVType = (String)enmViewTypes.nextElement();

                //Traverse views in the area
                Enumeration enmViews = cva.getViews(strVType);
                while( enmViews.hasMoreElements() )
                {
                    // Each event is posted synchronously through the core before the next view is
                    // visited.
                    CoreView cv = (CoreView)enmViews.nextElement();

                    // Notify core of creation
                    _core.postViewEvt(_thisCoreWnd,
                                      cv, new ViewCreatedEvt(strVType, cv, this));
                }
            }
        }
    }

    //---------------------------------------------------------------------------
    // Method: addViewArea
    /**
     *  Adds a view area and gives it the focus.
     *
     *  @param areaName name to assign to the view area.
     *
     *  @exception core.exception.InvalidViewAreaXcp to indicate that the specifed view
     *                                              area already exists.
     */
    //---------------------------------------------------------------------------
    protected void addViewArea(String areaName) throws InvalidViewAreaXcp
    {
        //Fail if the area exists
        CoreViewArea cva = (CoreViewArea)_viewAreas.get(areaName);
        // A duplicate name throws and leaves the existing area untouched; a null name throws
        // NullPointerException from the Hashtable.
        if( cva != null ) throw new InvalidViewAreaXcp();

        cva = new CoreViewArea();
        // Every area gets its own CoreViewArea; views are attached to it later through
        // addViewType.
        _viewAreas.put(areaName, cva);

        // Focus moves to each newly added area, so after several additions the last one holds it
        // until setFocusToViewArea changes it.
        _focusArea = areaName;
    }

    //---------------------------------------------------------------------------
    // Method: addViewType
    /**
     *  Adds a view-type to the specified viewarea.
     *
     *  @param areaName name of the view area.
     *  @param viewType name of view-type to add to the specified area.
     *
     *  @exception core.exception.InvalidViewAreaXcp to indicate that the specifed view
     *                                              area does not exist.
     */
    //---------------------------------------------------------------------------
    protected void addViewType(String areaName, String viewType)
    throws InvalidViewAreaXcp
    {
        CoreViewArea cva = (CoreViewArea)_viewAreas.get(areaName);
        if( cva == null ) throw new InvalidViewAreaXcp();

        // The object returned by addView is given this window as its parent window before the type
        // is recorded.
        cva.addView(viewType).setParentWnd(this);

        // _viewTypes keeps each type name once for the whole window, even when the same type is
        // added to several areas.
        if( _viewTypes.contains(viewType) == false )
        {
            _viewTypes.addElement(viewType);
        }
    }

    //---------------------------------------------------------------------------
    // Method: setFocusToViewArea
    /**
     *  Sets the name of the view area that has the focus.
     *
     *  @param areaName name of the view area.
     *
     *  @exception core.exception.InvalidViewAreaXcp to indicate that the specifed view
     *                                              area does not exist.
     */
    //---------------------------------------------------------------------------
    protected void setFocusToViewArea(String areaName) throws InvalidViewAreaXcp
    {
        CoreViewArea cva = (CoreViewArea)_viewAreas.get(areaName);
        if( cva == null ) throw new InvalidViewAreaXcp();

        // The name is stored only after the lookup succeeds, so focus is never moved to an area
        // that does not exist at that moment.
        _focusArea = areaName;
    }

    //---------------------------------------------------------------------------
    // Method: getViewAreaContainer
    /**
     *  Returns a reference to the container used for the view area.
     *
     *  @param areaName name of the view area.
     *
     *  @exception core.exception.InvalidViewAreaXcp to indicate that the specifed view
     *                                              area does not exist.
     */
    //---------------------------------------------------------------------------
    protected Container getViewAreaContainer(String areaName) throws InvalidViewAreaXcp
    {
        CoreViewArea cva = (CoreViewArea)_viewAreas.get(areaName);
        if( cva == null ) throw new InvalidViewAreaXcp();

        // The lookup throws for an unknown area, so callers never receive null for a missing area.
        return cva.getContainer();
    }

    //---------------------------------------------------------------------------
    // Method: getViewsFromViewArea
    /**
     *  Returns an enumeration of all CoreView objects of a give view-type
     *  within a given view area.
     *
     *  @param areaName name of the view area.
     *  @param viewType name of the view-type.
     *
     *  @exception core.exception.InvalidViewAreaXcp to indicate that the specifed view
     *                                              area does not exist.
     */
    //---------------------------------------------------------------------------
    protected Enumeration getViewsFromViewArea(String areaName, String viewType)
    throws InvalidViewAreaXcp
    {
        CoreViewArea cva = (CoreViewArea)_viewAreas.get(areaName);
        if( cva == null ) throw new InvalidViewAreaXcp();

        // The enumeration comes straight from the area for the given type.
        return cva.getViews(viewType);
    }

    //---------------------------------------------------------------------------
    // Method: createMenuBar
    /**
     *  Called when the menu bar must be re-created.  The internal JMenuBar is
     *  refilled from the menu bar objects and set on the JFrame again.
     */
    //---------------------------------------------------------------------------
    protected void createMenuBar()
    {
        // Flush Menu Bar
        _menuBar.removeAll();

        //Traverse the menubar items in ORDER and add them to the JMenuBar
        Enumeration enmMenuBarObjectsInOrder = _menuBarObjects.getMenusOrdered();
        // The bar is refilled in the order given by getMenusOrdered: a CoreMenu contributes its
        // menu container, a CoreMenuItem placed directly on the bar contributes its component, and
        // any other element is skipped.
        while( enmMenuBarObjectsInOrder.hasMoreElements() )
        {
            Object oMenuElement = enmMenuBarObjectsInOrder.nextElement();

            //Add the menu to the menubar of the frame
            if( oMenuElement instanceof CoreMenu )
            {
                CoreMenu cviMenu = (CoreMenu)oMenuElement;

                _menuBar.add(cviMenu.getMenuContainer());
            }
            //Check also for menu items directly on the menubar
            else if( oMenuElement instanceof CoreMenuItem )
            {
                CoreMenuItem cmi = (CoreMenuItem)oMenuElement;

                _menuBar.add(cmi.getMenuComponent());
            }
        }

        //Add menu bar to the underlying JFrame
        _frame.setJMenuBar(null);
        // The same JMenuBar object is installed again after clearing the frame's bar, then
        // validate lays the frame out with the refilled bar.
        _frame.setJMenuBar(_menuBar);

        //Validate Frame now that it's been updated:
        _frame.validate();
    }

    //---------------------------------------------------------------------------
    // Method: updateMenuContainer
    /**
     *  Called whenever a menu or menu item is created or destroyed.
     *  This method re-creates the menu bar if the menus have changed.
     */
    protected void updateMenuContainer()
    {
        // Do not create menu bar if window hasn't been created
        if( _bWindowCreated == false )
            return;

        // Recreate entire menu bar if necessary
        if( _menuBarObjects.menuHasChanged() == true )
            createMenuBar();
    }

    //---------------------------------------------------------------------------
    // Method: destroy
    /**
     * Called internally to shutdown and destroy the wnd.
     */
    //---------------------------------------------------------------------------
    protected void destroy()
    {
        // A second call returns at once, so the closing events are posted only once per window.
        if( _bWndClosed == true )
            return;

        // The flag is set before anything else so the window listeners ignore frame events, such
        // as deactivation, caused by the teardown below.
        _bWndClosed = true;

        // Post deactivated and destroyed events for the views, then the closing event
        if( _core != null )
        {
            //Start with active views to make sure they get events before they're
            //destroyed.
            Enumeration enmViewAreas = _viewAreas.elements();
            // First pass: each area's active view gets a ViewDeactivatedEvt, typed by the view's
            // own getViewType, before any destruction events.
            while( enmViewAreas.hasMoreElements() )
            {
                CoreViewArea cva = (CoreViewArea)enmViewAreas.nextElement();
                CoreView cv = cva.getActiveView();

                if( cv != null )
                {
                    String strViewType = cv.getViewType();
                    _core.postViewEvt(_thisCoreWnd,
                                      cv, new ViewDeactivatedEvt(strViewType, cv, _thisCoreWnd));
                }
            }

            //Handle ALL available view types to make sure they get events
            //before they're destroyed
            enmViewAreas = _viewAreas.elements();
            // Second pass: every view of every type in every area gets a ViewDestroyedEvt, and
            // only then is WndClosingEvt posted for the window itself.
            while( enmViewAreas.hasMoreElements() )
            {
                CoreViewArea cva = (CoreViewArea)enmViewAreas.nextElement();
                Enumeration enmViewTypes = cva.getViewTypes();

                while( enmViewTypes.hasMoreElements() )
                {
                    String strVType = (String)enmViewTypes.nextElement();

                    Enumeration enmViews_ = cva.getViews(strVType);
                    while( enmViews_.hasMoreElements() )
                    {
                        CoreView cv = (CoreView)enmViews_.nextElement();
                        if( cv != null )
                        {
                            // Notify core of destruction
                            _core.postViewEvt(_thisCoreWnd,
                                              cv, new ViewDestroyedEvt(strVType, cv, _thisCoreWnd));
                        }
                    }
                }
            }

            // Post window about to close event
            _core.postWndEvt(_thisCoreWnd, new WndClosingEvt(_thisCoreWnd));
        }

        // Destroy all the CoreView objects
        _viewAreas.clear();

        // Flush Menu Bar
        _menuBar.removeAll();
        // The areas have already been cleared, so all views, menus and menu bar objects are
        // released before the frame is disposed.
        _menuBarObjects.removeAll();

        // Remove window & component listeners
        _frame.removeWindowListener(_wndListener);
        // Removing the built-in listeners first means hiding and disposing the frame below posts
        // no WndHiddenEvt or other window events to the core.
        _frame.removeComponentListener(_compListener);

        //Dispose of the internal frame component as well
        try
        {
            // The frame is hidden before dispose; any exception is printed and the remaining
            // cleanup still runs.
            if( _frame.isVisible() == true ) _frame.setVisible(false);
            _frame.dispose();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        //Null internal refs (at this time)
        _frame = null;
        // With _frame null, isActive returns false and the guarded frame methods do nothing; the
        // self-reference is cleared as well, so later events would carry null.
        _wndListener = null;
        _compListener = null;

        //Null self-reference
        _thisCoreWnd = null;
    }

    //---------------------------------------------------------------------------
    private final void this_()
    //---------------------------------------------------------------------------
    {
        // The listeners stay null until the constructor creates and attaches them.
        _compListener = null;
        _wndListener = null;
        _menuBar = new JMenuBar();
        _viewTypes = new Vector();
        _thisCoreWnd = null;
        // The Hashtable starts with capacity 7 and grows as areas are added.
        _viewAreas = new Hashtable(7);
        // No area is named "" until one is added with that name, so getViewInFocus returns null
        // until an area is added.
        _focusArea = "";
        // _frame is typed as JFrame, so CoreFrame is used only through JFrame methods here.
        _frame = new CoreFrame();
        _bWindowCreated = false;
        _bWndClosed = false;
        _bHasBeenOpened = false;
        // Disposal is the default user-close action; the windowClosing handler turns it into a
        // destroyWnd call on the core.
        _iDefaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE;
        _bPackWhenOpened = false;
        _bFitContentsOnOpen = false;
        _bRestrictSizeToVisibleArea = false;
        _rVisibleArea = null;
        // Both arrays hold one slot per side, indexed by the NORTH, SOUTH, EAST and WEST
        // constants, and slots stay null until a side gets its first item.
        _toolbars = new JToolBar[4]; //1 for each 'side' of the window
        _myToolbarContainers = new Box[4]; //1 for each 'side' of the window
        // The shared toolbar list starts with capacity 5 and grows as needed.
        _vToolBarComps = new Vector(5);
    }

    //---------------------------------------------------------------------------
    // METHODS: CONSTRUCTORS/DESTRUCTOR
    //---------------------------------------------------------------------------

    //---------------------------------------------------------------------------
    // Method: CoreWnd Constructor
    /**
     *  Constructs a CoreWnd object
     *
     * @param core references the Core
     */
    //---------------------------------------------------------------------------
    public CoreWnd(Core core)
    {
        // this_ runs right after the superclass constructor so every field, including _frame,
        // exists before the frame is configured below.
        super(core);

        this_();

        // Create the application window; closing is handled by the window listener
        _frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        //Ensure that the frame starts with a 'reasonable' size by default
        _frame.setSize(300, 300);

        // The inner panel uses BorderLayout so resetToolbars can place toolbars at its four sides,
        // and its 5-pixel empty border is the padding that getInsets counts.
        _contentPane = new JPanel(new BorderLayout());
        // Placing the inner panel in the centre of a BorderLayout makes it fill all of the frame's
        // content area.
        _frame.getContentPane().setLayout(new BorderLayout());

        //Add default 5x5 empty border (if a user wants to remove it they
        //are free to do that).
        _contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //Add the new container to the frame's content pane:
        _frame.getContentPane().add(_contentPane, BorderLayout.CENTER);

        // Assign a default menu bar to the frame
        _frame.setJMenuBar(_menuBar);

        //Set default icon for the frame, if one is available:
        if( _iDefaultIcon != null )
            _frame.setIconImage(_iDefaultIcon);

        // Save self-reference (of outer class)
        _thisCoreWnd = this;

        // Create window listener that forwards frame events to the core.
        _frame.addWindowListener(_wndListener = new WindowAdapter()
        {
            //-----------------------------------------------------------------------
            public final void windowActivated(WindowEvent e)
            /**
             * Called whenever a CoreWnd is made (or returns to) the active application window.
             *
             * @param e contains native window event that is being processed
             */
            //-----------------------------------------------------------------------
            {
                // If window was closed ignore event (and just return).
                if( _bWndClosed == true )

                    return;

                // Like every window callback here, activation is ignored after destroy or when
                // there is no Core.
                if( _core == null )
                    return;

                //Post an activation event
                _core.postWndEvt(_thisCoreWnd, new WndActivatedEvt(_thisCoreWnd));
            }

            //-----------------------------------------------------------------------
            public final void windowClosing(WindowEvent e)
            /**
             * Called whenever a CoreWnd is being closed by the user
             *
             * @param e contains native windowClosing event that is being processed by
             *          the core
             */
            //-----------------------------------------------------------------------
            {
                // If window was closed ignore event (and just return).
                if( _bWndClosed == true )

                    return;

                if( _core == null )
                    return;

                // The frame is fixed to DO_NOTHING_ON_CLOSE, so this switch alone decides what a
                // user close does.
                switch( _iDefaultCloseOperation )
                {
                    case WindowConstants.DISPOSE_ON_CLOSE:
                        try
                        {
                            // Disposal is delegated to the core; if that throws, the stack trace
                            // is printed and the window stays as it was.
                            _core.destroyWnd(_thisCoreWnd);
                        }
                        catch(Exception xcp)
                        {
                            xcp.printStackTrace();
                        }
                        break;

                    case WindowConstants.HIDE_ON_CLOSE:
                        // Hiding goes through this class's setVisible, so the component listener
                        // posts WndHiddenEvt.
                        setVisible(false);
                        break;

                    // Any value other than the two handled above leaves the window open and posts
                    // nothing.
                    case WindowConstants.DO_NOTHING_ON_CLOSE:
                    default:
                        break;
                }
            }

            //-----------------------------------------------------------------------
            public final void windowDeactivated(WindowEvent e)
            /**
             * Called whenever a CoreWnd is no longer the active application window.
             *
             * @param e contains native window event that is being processed
             */
            //-----------------------------------------------------------------------
            {
                // If window was closed ignore event (and just return).
                if( _bWndClosed == true )

                    return;

                // The deactivation is posted as a WndDeactivatedEvt only while the window is open
                // and has a Core.
                if( _core == null ) return;

                //Post an Deactivated event
                _core.postWndEvt(_thisCoreWnd, new WndDeactivatedEvt(_thisCoreWnd));
            }

            //-----------------------------------------------------------------------
            public final void windowDeiconified(WindowEvent e)
            /**
             * Called whenever a CoreWnd is de-iconified by the user.  Posts the
             * deiconfied event to the core object.
             *
             * @param e contains native window event being processed by the core
             */
            //-----------------------------------------------------------------------
            {
                // If window was closed ignore event (and just return).
                if( _bWndClosed == true )

                    return;

                if( _core == null ) return;

                // The event is posted to the core after the same two guards as the other
                // callbacks.
                _core.postWndEvt(_thisCoreWnd, new WndDeiconifiedEvt(_thisCoreWnd));
            }

            //-----------------------------------------------------------------------
            public final void windowIconified(WindowEvent e)
            /**
             * Called whenever a CoreWnd is iconified by the user.  Posts the
             * iconified event to the core object.
             *
             * @param e contains native window event being processed by the core
             */
            //-----------------------------------------------------------------------
            {
                // If window was closed ignore event (and just return).
                if( _bWndClosed == true )

                    return;

                // Same guards as the other callbacks: nothing is posted after destroy or without a
                // Core.
                if( _core == null ) return;

                _core.postWndEvt(_thisCoreWnd, new WndIconifiedEvt(_thisCoreWnd));
            }

            //-----------------------------------------------------------------------
            public final void windowOpened(WindowEvent e)
            /**
             * Called whenever a CoreWnd is opened.  Posts the
             * Opened event to the core object.  Also performs "packing", "fitting"
             * and "size restriction" if requested.
             *
             * @param e contains native window event being processed by the core
             */
            //-----------------------------------------------------------------------
            {
                // If window was closed ignore event (and just return).
                if( _bWndClosed == true )

                    return;

                // AWT delivers this once per frame, on its first show; the steps run in a fixed
                // order: pack, fit, restrict, WndOpenedEvt, then view activations, then the opened
                // flag.
                if( _core == null )
                    return;

                //If a CoreWnd has been set to be packed on open, call pack()
                if( _bPackWhenOpened == true )
                {
                    // Packing comes first so the fit step below compares the packed size with the
                    // preferred size.
                    pack();
                }

                //Check for differences in this CoreWnd's preferred size vs. normal
                //size -- then alter the actual size if needed
                if( _bFitContentsOnOpen == true )
                {
                    // Example: preferred 640x480 against an actual 300x300 differ, so the frame is
                    // set to 640x480; sizes that already match are left alone.
                    Dimension prefSize = getFrame().getPreferredSize();
                    Dimension actualSize = getFrame().getSize();

                    //Change the physical size of the CoreWnd if the two sizes
                    //are not the same.
                    if( prefSize.width != actualSize.width ||
                        prefSize.height != actualSize.height )
                    {
                        //Set the size of the CoreWnd to the preferred size
                        _frame.setSize(prefSize);
                    }

                    //Ensure that this size "fitting" is only performed once
                    _bFitContentsOnOpen = false;
                }

                //Restrict the location and size of the CoreWnd to the visible area
                if( _bRestrictSizeToVisibleArea == true )
                {
                    // Size and location are read after any packing or fitting, so the restriction
                    // works on the final size.
                    Dimension wndSize = _frame.getSize();
                    Point pnt = _frame.getLocation();

                    //Screen containing the window's current location
                    ScreenInfo screen = SysUtils.getScreenContaining(pnt);
                    boolean bPosMoved = false;

                    //Use that screen if no area was set/passed in already:
                    if( _rVisibleArea == null )
                    {
                        // The chosen screen's usable bounds are stored in _rVisibleArea and used
                        // for both the move and the resize below.
                        _rVisibleArea = screen.rUsableBnds;
                    }

                    //If the CoreWnd extends past the right or bottom edge of the
                    //visible area MOVE it to the area's left or top edge:
                    if( pnt.x + wndSize.width > _rVisibleArea.x + _rVisibleArea.width )
                    {
                        // Example: area x=0, width=1920, window at x=1500 with width 800 ends at
                        // 2300 > 1920, so it moves to x=0; the bottom edge is handled the same way
                        // with y and height.
                        pnt.x = _rVisibleArea.x;
                        bPosMoved = true;
                    }

                    if( pnt.y + wndSize.height > _rVisibleArea.y + _rVisibleArea.height )
                    {
                        pnt.y = _rVisibleArea.y;
                        bPosMoved = true;
                    }

                    if( bPosMoved == true )
                    {
                        _frame.setLocation(pnt);
                    }

                    //RESIZE the CoreWnd to fit inside the visible area (if it's still too large)
                    boolean bResized = false;

                    if( pnt.x + wndSize.width > _rVisibleArea.x + _rVisibleArea.width )
                    {
                        // Example: a window 2500 wide at x=0 still ends at 2500 > 1920, so its
                        // width shrinks by 2500 - 1920 = 580 to 1920; the height is trimmed the
                        // same way against the area's bottom.
                        wndSize.width -= ((pnt.x + wndSize.width) - (_rVisibleArea.x + _rVisibleArea.width));
                        bResized = true;
                    }

                    if( pnt.y + wndSize.height > _rVisibleArea.y + _rVisibleArea.height )
                    {
                        wndSize.height -= ((pnt.y + wndSize.height) - (_rVisibleArea.y + _rVisibleArea.height));
                        bResized = true;
                    }

                    if( bResized == true )
                    {
                        // Only a changed size is applied, and the restriction flag is then cleared
                        // so the restriction happens only on this first open.
                        _frame.setSize(wndSize);
                    }

                    //Ensure that this restriction of location/size is only performed
                    //once (the first time the window is opened)
                    _bRestrictSizeToVisibleArea = false;
                }

                // Post Opened event for CoreWnd
                _core.postWndEvt(_thisCoreWnd, new WndOpenedEvt(_thisCoreWnd));

                // Post Activated Event for the active view of every View Area
                Enumeration enmViewAreas = _viewAreas.elements();
                // Each area's active view, if any, gets a ViewActivatedEvt after WndOpenedEvt, so
                // handlers see the window opened before its views become active.
                while( enmViewAreas.hasMoreElements() )
                {
                    CoreViewArea cva = (CoreViewArea)enmViewAreas.nextElement();

                    // Get the active view
                    CoreView cv = cva.getActiveView();

                    // Notify core
                    if( cv != null )
                    {
                        String strViewType = cv.getViewType();

                        // Only after these events is _bHasBeenOpened set, which from then on lets
                        // setTitle post WndTitleChangedEvt.
                        _core.postViewEvt(_thisCoreWnd,
                                          cv, new ViewActivatedEvt(strViewType, cv, _thisCoreWnd));
                    }
                }

                //Sets this CoreWnd to have been opened at least once:
                _bHasBeenOpened = true;
            }
        });

        // Create component listener to report visibility changes to the core.
        _frame.addComponentListener(_compListener = new ComponentAdapter()
        {
            //-----------------------------------------------------------------------
            public final void componentShown(ComponentEvent e)
            /**
             * Called whenever a CoreWnd is shown (or made visible).
             *
             * @param e contains native visibility change event being processed by the
             *          core
             */
            //-----------------------------------------------------------------------
            {
                // No closed check is needed here because destroy removes this listener before it
                // hides the frame; only a missing Core stops the event.
                if( _core == null )
                    return;

                // Post Shown Event
                _core.postWndEvt(_thisCoreWnd, new WndShownEvt(_thisCoreWnd));
            }

            //-----------------------------------------------------------------------
            public final void componentHidden(ComponentEvent e)
            /**
             * Called whenever a CoreWnd is hidden (or made invisible).
             *
             * @param e contains native visibility change event being processed by the
             *          core
             */
            //-----------------------------------------------------------------------
            {
                // Fires on every hide, including HIDE_ON_CLOSE closes and setVisible(false) calls,
                // until destroy removes this listener.
                if( _core == null )
                    return;

                // Post Hidden Event
                _core.postWndEvt(_thisCoreWnd, new WndHiddenEvt(_thisCoreWnd));
            }
        });
    }

    //---------------------------------------------------------------------------
    /**
     *  Keeps track of the components that are a part of the window's toolbars.
     *
     *  @hidden
     */
    //---------------------------------------------------------------------------
    public class ToolbarCompInfo
    {
        /**
         * Group key given to addToolBarItem; removeToolBarItems matches it with equals.
         */
        public String group;
        /**
         * The toolbar component itself; removal matches it by reference.
         */
        public Component comp;
        /**
         * Sort key: ascending among left items, descending among right items.
         */
        public int order;
        /**
         * LEFT_ALIGNMENT places the item before the glue; any other value places it after.
         */
        public int alignment;
        /**
         * Side index NORTH to WEST, also used as the index into _toolbars and
         * _myToolbarContainers.
         */
        public int orientation;

        //---------------------------------------------------------------------------
        private final void this_()
        //---------------------------------------------------------------------------
        {
            // Defaults describe a left-aligned north item with no group; addToolBarItem overwrites
            // every field.
            group = "";
            comp = null;
            order = 0;
            alignment = LEFT_ALIGNMENT;
            orientation = NORTH;
        }

        //---------------------------------------------------------------------------
        // Method: ToolbarCompInfo
        /**
         *  Constructs a ToolbarCompInfo object.
         */
        //---------------------------------------------------------------------------
        public ToolbarCompInfo()
        {
            // The class is an inner class, so an instance needs an enclosing CoreWnd.
            this_();
        }
    }
};
