/*
 * Loads splash.jpg from beside the core.base.CoreStarter class, shows it through Splash, keeps it
 * up for 300000 ms (five minutes), then disposes it and exits the process.
 */
package core.base;

import edu.uwf.utils.Exiting;

import java.net.URL;

// Shows the splash screen for a while, then exits.
public class ShowSplash { 
	public static void main(String[] args) {
		Splash splash;
		Class coreStarterClass;

		splash = null;
		coreStarterClass = null;
		
		try {
			coreStarterClass = Class.forName("core.util.CoreStarter");
			
			URL url = coreStarterClass.getResource("splash.jpg");
			 
			if (url != null) {
				splash = new Splash(url);
				System.out.println("url == " + url);
			}
			else {
				System.out.println("Could not find the URL for the splash screen (splash.jpg).");
			}
		}
		catch(ClassNotFoundException e) {
			// A missing CoreStarter class only prints a trace; the wait and the exit still happen.
			e.printStackTrace();
		}

		try{
			// An interrupt ends the wait early and goes straight to closing.
			Thread.sleep(300000);
		}
		catch (Exception ignored) {
		}
		
		if (splash != null) {
			splash.goAway();
		}

		// This is a multithreaded GUI application, so exit explicitly:
		Exiting.exitWithMessage("ShowSplash::main: exiting normally.");
	}
}
