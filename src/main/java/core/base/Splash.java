/*
 * Shows an image centred on the screen in an undecorated JWindow, with a version string from
 * version.txt laid over it. The constructor waits for the image to load, reads the version, builds
 * the window and shows it. paint adds the label the first time it runs, and goAway disposes the
 * owner frame. The window, frame and image are static, so a second Splash replaces the ones shared
 * with the first.
 */
package core.base;

import edu.uwf.utils.Exiting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class Splash extends JPanel {
	// owner frame of the splash window:
	private static JFrame _f;
	private static boolean calledAgain = false;       
	private static final int TIMELINE_PANEL_HEIGHT = 400;
	private static final String imageFileName = "/tmp/kaos/core.base/splash.jpg";
	private static Image _image = null;
	private static JWindow _w;
	private JLabel _versionLabel;
	private String _versionNum;

	// Override Component.doLayout():
	public void doLayout() {
		Dimension dim;
		int newHeight;
		int newWidth;

		// The layout pass runs first so that getSize below reflects the window's current size.
		super.doLayout();

		System.out.println("Splash.doLayout()");

		if (_w == null) {
			System.out.println("Splash.doLayout: _w == null.");
			return;
		}
		else {
			dim = getSize();

			// A panel with zero height, before the window has laid it out, skips the repaint.
			if (dim == null || dim.height == 0) {
				return;
			}

			newHeight = dim.height;
			newWidth = dim.width;
			
			System.out.println("Splash.doLayout(): newHeight == " + newHeight);
			System.out.println("Splash.doLayout(): newWidth == " + newWidth);
			
			// Pins the panel to the origin at its own size and then repaints at once through
			// getGraphics, without waiting for the repaint queue.
			setBounds(0, 0, newWidth, newHeight);
			setVisible(true); // force an evt.
			
			Graphics g = getGraphics();
			
			if (g != null) {
				paintComponent(g);
				g.dispose();
			}
		}
	}

	// Overrides JComponent.paintComponent:
	public void paintComponent(Graphics g) {	
		System.out.println("Splash.paintComponent()");

		if (_image != null) {
			// Draws at the top-left without scaling; the window was sized to the image, so the
			// image fills it.
			g.drawImage(_image, 0, 0, null);
			
			System.out.println("Splash.paintComponent: Just called g.drawImage");
		}
		else {
			System.out.println("Splash.paintComponent: There is a problem: _image is null.");
		}
	}


	// Overrides JComponent.paint:
    public void paint(Graphics g) {
		Dimension labelDim;
		super.paint(g);

		// Lazily add the version label on the first paint:
		if (_versionLabel == null) {
			_versionLabel = new JLabel(_versionNum, SwingConstants.CENTER);
    		_versionLabel.setForeground(new Color(220, 220, 220));
			_versionLabel.setBackground(Color.black);
			_versionLabel.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 11));
			_versionLabel.setVisible(false);
    		add(_versionLabel);

			labelDim = _versionLabel.getPreferredSize();
			// Centres the label on point (370, 136). Example: a 60x14 preferred size gives bounds
			// (340, 129, 68, 14), with the extra 8 pixels widening it to the right.
			_versionLabel.setBounds(370 - labelDim.width / 2, 136 - labelDim.height / 2,
									 labelDim.width + 8, labelDim.height);

			_versionLabel.setVisible(true);
		}
	}
	

	public void goAway() {
		// Disposing the owner JFrame also disposes the windows it owns, including _w.
		this._f.dispose();
		this._f = null;
	}

	public static void main(String[] argv) {
		Splash mf;
		Class coreStarterClass;

		mf = null;

		try {
			coreStarterClass = Class.forName("core.util.CoreStarter");
			
			URL splashIcon = coreStarterClass.getResource("splash.jpg");
			
			if (splashIcon != null) {
				mf = new Splash(splashIcon);
			}
		}
		catch(Throwable e) {
			e.printStackTrace();
			
			Exiting.exitWithMessage(
						"Splash::main: " +
						"since the error occurred, " +
						"we are exiting.");
		}

		try{
			// The splash stays for 2000 ms before being closed.
			Thread.sleep(2000);
		}
		catch (Exception ignored) {
		}

		// Without the image no splash was made, so there is nothing to take away.
		if (mf != null)
			mf.goAway();

		Exiting.exitWithMessage("Splash::main: mf.goAway() returned. Exiting normally.");
	}

	private final void initFields() {
		_versionLabel = null;
	}

	public Splash(URL url) {
		initFields();

		System.out.println("Splash: calling setLayout (null)");
		setBackground(Color.blue);	

        // The null layout keeps the explicit setBounds given to the label in paint.
        setLayout(null);

		Toolkit tk = getToolkit();

		if (tk != null) {
			_image = tk.getImage(url);
		}

		System.out.println("_image == " + _image);

		// This class is the caller; this class is an observer of _image:
		MediaTracker tracker = new MediaTracker(this); 

		// Add _image to the mediatracker (which will prepare it for display)
		tracker.addImage(_image, 0);

		// Don't do anything until _image has been loaded (doesn't
		// interrupt, though):
		try {
			// Blocks until image 0 finishes loading, so getWidth and getHeight below return real
			// sizes rather than -1. An interrupt just stops the wait.
			tracker.waitForID(0);
		}
		catch (java.lang.InterruptedException e) {
		}

		// This default is kept when version.txt is missing or cannot be read.
		_versionNum = "version 2.x.x";

		try (InputStream in = this.getClass().getResourceAsStream("version.txt")) {
			if (in != null) {
				InputStreamReader isr = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(isr);
				// Only the first line is read, and it is prefixed with "version "; an empty file
				// gives "version null".
				_versionNum = "version " + br.readLine();
			}
		}
		catch(IOException e) {
			e.printStackTrace();
		}

		System.out.println("Sample Diagram Studio " + _versionNum);

		_f = new JFrame();
		// The hidden JFrame serves as the owner that the JWindow needs.
		_w = new JWindow(_f);

		_w.getContentPane().add(this);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int imageWidth = _image.getWidth(this);
		int imageHeight = _image.getHeight(this);
		// Example: on a 1280x1024 screen a 400x300 image gets its left edge at 640 - 200 = 440 and
		// its top edge at 512 - 150 = 362.
		int imageLeftCorner = screenSize.width / 2 - imageWidth / 2;
		int imageTopCorner = screenSize.height / 2 - imageHeight / 2;

		_w.setBounds(imageLeftCorner, imageTopCorner, imageWidth, imageHeight);
		
		_w.setVisible(true);

		setVisible(true);
	}
}
