/*
 * Shows a splash image in an undecorated window centered on the screen, with a version string from
 * the version.txt resource drawn over it. Loading is asynchronous: the constructor asks the
 * toolkit to prepare the image with this panel as observer, and imageUpdate builds and shows the
 * window on the first complete frame or image. A mouse press or goAway() disposes the window,
 * after which isVisible() reports false. main() uses that to wait for the window, keep it up for
 * about ten seconds at most, and then exit.
 */
package core.util;

import edu.uwf.utils.Exiting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class Splash extends JPanel implements MouseListener {

  // Set on the toolkit and event threads while main and CoreStarter poll, hence volatile.
  private volatile JWindow _w;
  private Image _image;
  private MyAALabel _versionLabel;
  private String _versionNum;

  private volatile boolean _bAnimationDone;
  private volatile boolean _bImageLoaded;

  public Splash(URL urlImage) {
      String s;

      init();

      setLayout(null);
      addMouseListener(this);

      Toolkit tk = getToolkit();
      // getImage returns at once and the pixels load later, which is why sizing waits for
      // imageUpdate.
      _image = tk.getImage(urlImage);

      // this will cause imageUpdate() to be called
      // for most images. But if the image is already
      // fully prepared we can't depend on imageUpdate()
      // being called.
      boolean bParamsOK = tk.prepareImage(_image,-1,-1,this);

      // Read the version number from a file
      _versionNum = " Version 3.x ";
      try (InputStream is = getClass().getResourceAsStream("version.txt")) {
          if (is != null) {
              InputStreamReader isr = new InputStreamReader(is);
              BufferedReader br = new BufferedReader(isr);
              s = br.readLine();
              // If version.txt is missing the default " Version 3.x " stays; otherwise only its
              // first line is used.
              _versionNum = " Version " + s + ' ';
          }
	} catch (IOException E1) {
	    E1.printStackTrace();
	}

      System.out.println("IHMC CMap Tools" + _versionNum);
      // now the manual call to imageUpdate() if needed
      if(bParamsOK) {
        // prepareImage returned true, meaning the image is already fully loaded and the toolkit
        // may not call back, so the window is built here with the image's own size.
        imageUpdate(_image,ALLBITS,0,0,
		    _image.getWidth(null),_image.getHeight(null));
      }

  } // Splash(URL)

  public void paintComponent(Graphics g) {
      g.drawImage(_image,0,0,null);
  } // paintComponent(Graphics)


  // this call is called by the toolkit
  public boolean imageUpdate(Image img,int infoflags,int x,int y,int w,int h) {
    // A failed load builds no window; both flags are set so that anyone polling them stops
    // waiting.
    if((infoflags & (ABORT | ERROR)) != 0) {
      _bAnimationDone = true;
      _bImageLoaded = true;
    }
    // Only an exact FRAMEBITS or ALLBITS value is handled here, and the _versionLabel null check
    // below builds the window and label once even though frames keep arriving.
    if(infoflags == FRAMEBITS ||
        infoflags == ALLBITS) {

      if(_versionLabel == null) {

        Dimension size = new Dimension(w,h);
        setMinimumSize(size);
        setPreferredSize(size);

        // center the splash window on the screen
        _w = new JWindow();
        _w.getContentPane().setLayout(new BorderLayout());
        _w.getContentPane().add(this);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1280x1024 screen a 400x300 image is placed at (440, 362).
        int locX = screenSize.width/2 - w/2;
        int locY = screenSize.height/2 - h/2;
        _w.setLocation(locX, locY);
        _w.pack();

        _w.show();

        // and now the version label:
        _versionLabel = new MyAALabel(this,_versionNum,SwingConstants.CENTER);
        _versionLabel.setForeground(new Color(0,51,153));
        _versionLabel.setFont(new Font("SanSerif",Font.BOLD,14));
        add(_versionLabel,0);
        Dimension prefSize = _versionLabel.getPreferredSize();
        // The label is 50 pixels wider than its preferred width and centered on the fixed point
        // (200, 200), so a preferred size of 120x18 gives bounds x 115, y 191, width 170, height
        // 18.
        _versionLabel.setBounds(200 - ((prefSize.width + 50)/2),
                                200 - (prefSize.height/2),
                                prefSize.width + 50,
                                prefSize.height);
        _versionLabel.setVisible(true);

        _bImageLoaded = true;
      }

      // force a repaint after every update
      repaint();

      if((infoflags == ALLBITS) ||
         (infoflags == ABORT) ||
         (infoflags == ERROR)) {
        _bAnimationDone = true;
      }
    }

    // Returning false tells the toolkit to stop sending updates for this image.
    if(_bAnimationDone) {
      return false;
    }

    return true; // signals call me again please    
  } // imageUpdate(Image,int,int,int,int,int)


  /**
   * Calls after the first do nothing because _w is already null; setting both flags lets anyone
   * polling them stop waiting.
   */
  public void goAway() {
    if(_w != null) {
      _w.dispose();
      _w = null;

      _image = null;
      _bAnimationDone = true;
      _bImageLoaded = true;
    } 
  } // goAway()


  /**
   * Overrides the component's own visibility, so it is true only while the splash window exists.
   */
  public boolean isVisible() {
    boolean bVis = true;
    if(_w == null)
      bVis = false;

    return bVis;
  } // isVisible()

  public boolean isAnimationDone() {
    return _bAnimationDone;
  } // isAnimationDone()

  public boolean isImageLoaded() {
    return _bImageLoaded;
  } // isImageLoaded()


  public void mouseClicked(MouseEvent E) {} // mouseClicked(MouseEvent)
  public void mousePressed(MouseEvent E) {
      goAway();
  } // mousePressed(MouseEvent)

  public void mouseReleased(MouseEvent E) {} // mouseReleased(MouseEvent)
  public void mouseEntered(MouseEvent E) {} // mouseEntered(MouseEvent)
  public void mouseExited(MouseEvent E) {} // mouseExited(MouseEvent)



  public static void main(String args[]) {
    Splash mf = null;
    try {
      URL urlImg = Class.forName("core.util.Splash").getResource("splash.jpg");

      if(urlImg != null) {
        mf = new Splash(urlImg);
      }
    } catch (Throwable th) {
       th.printStackTrace();
       Exiting.exitWithMessage("Splash::main: exiting.");
    }
    if(mf == null)
       Exiting.exitWithMessage("Splash::main: splash.jpg not found. Exiting.");

    // Polls every 100 ms until imageUpdate has created the window, or the image failed to load.
    while(! mf.isVisible() && ! mf.isAnimationDone())
    {
      try {
      Thread.currentThread().sleep(100);
      }
      catch (Exception E2)
      {}
    }

    // keep the splash up for at most 100 short sleeps
    int iters = 0;
    while(iters < 100) {
      if(! mf.isVisible()) {
        break;
      }

      try {
      Thread.currentThread().sleep(100);
      }
      catch (Exception E2)
      {}

      iters++;
    }

    mf.goAway();

    Exiting.exitWithMessage("Splash::main: mf.goAway() returned. Exiting.");
  } // main(String args[])


  private final void init() {
      _w = null;
      _image = null;
      _versionLabel = null;

      _bAnimationDone = false;
      _bImageLoaded = false;
  } // init()



  protected static class MyAALabel extends JLabel {

    final Splash owner;

    public void paint(Graphics g) {
      Graphics2D g2d = (Graphics2D) g;
      // Turns on text antialiasing for the version label before the normal label painting.
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                           RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      super.paint(g2d);
    } // paint(Graphics)


    public MyAALabel(Splash ownerIn, String s, int alignment) {
      super(s,alignment);
      owner = ownerIn;
    } // MyAALabel(Splash,String,int)

  } // class MyAALabel


} // class Splash
