/*
 * Mutable holder of a screen's bounds, size, usable bounds and type code, all exposed as public
 * fields.
 */
package core.util;

import java.awt.Dimension;
import java.awt.Rectangle;

public class ScreenInfo {

  /**
   * Callers read and write these fields directly, since there are no accessors.
   */
  public Rectangle rBnds;
  public Dimension dSize;
  public Rectangle rUsableBnds;
  public int iDSType;

    /**
     * The initialization routine for this class. 
     */

  private final void init() {
    rBnds = new Rectangle();  // Specifies the position of the top-left corner
                              // of the screen relative to the top-left of the
                              // virtual desktop (for multiple virtual screens)
    dSize = new Dimension();  // Specifies the width and height
    rUsableBnds = new Rectangle(); /* Specifies the position of the top-left
				      corner of the **usable** portion of the
				      screen, and its width and height.
				      Usable portion excludes desktop icons
				      and toolbars */
    iDSType = -1;             // Specifies the type of screen. Types include
                              // DirectColorModel, indexed color model, etc. 
  } // init()


  /**
   * Every field starts as an empty object, or -1 for iDSType, so callers can assign into them
   * without a null check.
   */
  public ScreenInfo() {
      init();
  }

} // ScreenInfo
