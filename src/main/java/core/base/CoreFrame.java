/*
 * Implements a JFrame base whose instances share one static window listener. That listener records
 * the most recently activated frame, and a background polling thread reports it to CorePalette.
 * The listener also lazily starts a watchdog that posts a counter increment to the event dispatch
 * thread every 30 seconds and dumps the thread group if the increment did not run. A queue of
 * frames and a polling handler can show frames one after another, pausing while the palette is
 * being reparented. protectedShowIt reaches JFrame.setVisible past any subclass override.
 */
package core.base;

import java.awt.GraphicsConfiguration;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
	Dies ist die Basis-Fensterklasse, von der alle Frame-Fenster abgeleitet sein sollten.
*/


public class CoreFrame extends JFrame
{
	protected static int swingCounterOld = 0;
	protected static int swingCounter = 0;
	protected static mySwingThreadChecker mstc = null;

	protected static boolean _bReparenting = false;

	/**
		_vSetVisibleRequests enth&auml;lt die CoreFrames, die vom MySetVisibleHandler
		nacheinander sichtbar geschaltet werden.
	*/

	protected static Thread _setVisibleThread = null;
	protected static Vector _vSetVisibleRequests = new Vector(10);
	protected static boolean _bWaitForReFocus = false;
	protected static myActivationListener _mal = null;
	protected static CoreFrame _cfLast = null;
	protected static long _lastTime = new Date().getTime();
	protected static long TIME_DIFF = 400;
	protected static CoreFrame _cfNext = null;

	protected Thread _activationListener;

	protected class myActivationHandlerThread implements Runnable
	{
		public void run()
		{
			while(true)
			{
				// Takes the latest activated frame and clears the slot, so each activation is
				// handled once. The palette is updated only when that frame is visible and differs
				// from the last one, and _bReparenting is set around the call so the show queue
				// waits. Taking and clearing hold the class lock, as windowActivated does when it
				// fills the slot, so no activation is cleared unread.
				CoreFrame cdTemp;
				synchronized(CoreFrame.class)
				{
					cdTemp = _cfNext;
					_cfNext = null;
				}

				if(cdTemp!=null)
				{
					if(cdTemp.isVisible() == true)
					{
						if(_cfLast == null || _cfLast != cdTemp)
						{
							_bReparenting = true;
							_cfLast = cdTemp;
							CorePalette.setActiveCoreFrame(_cfLast);
							_bReparenting = false;
						}
					}
				}

				try
				{
					Thread.currentThread().sleep(100);
				}
				catch(Exception ex)
				{

				}
			}
		}
	}

	protected class helloSwing implements Runnable
	{
		public void run()
		{
			swingCounter++;
		}
	}

	protected class mySwingThreadChecker implements Runnable
	{
		public void run()
		{
			while(true)
			{
				swingCounterOld = swingCounter;
				SwingUtilities.invokeLater(new helloSwing());
				try
				{
					Thread.currentThread().sleep(30000);
				}
				catch(Exception ex)
				{
				}
				// If the posted helloSwing did not run during the 30-second sleep, the counter is
				// unchanged and the event dispatch thread is reported as frozen.
				if(swingCounterOld==swingCounter)
				{
					System.out.println("***>>>> Swing seems to be frozen. <<<<****");
					ThreadGroup tg = Thread.currentThread().getThreadGroup();
					Thread[]t = new Thread[tg.activeCount()];
					tg.enumerate(t);
					tg.list();
					for(int i=0;i<t.length;i++)
					{
						if(t[i]!=null)
						{
							System.out.println("========================================");
							System.out.println(i+". "+t[i].toString()+"\t "+(t[i].isAlive()?"ALIVE":"DEAD ")+"\t "+(t[i].isInterrupted()?"INTERUP":"RUNNING"));
						}
					}
				}
			}
		}
	}


	protected class MySetVisibleHandler implements Runnable
	{
		public void run()
		{
			while(true)
			{
				if(!_bReparenting)
				{
					if(!_vSetVisibleRequests.isEmpty())
					{
						// Requests are served first in, first out, one frame per 500 ms poll.
						CoreFrame cdOld = (CoreFrame)_vSetVisibleRequests.elementAt(0);
						_vSetVisibleRequests.removeElementAt(0);
						cdOld.protectedShowIt();
					}
				}

				try
				{
					Thread.currentThread().sleep(500);
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	protected static class myActivationListener extends WindowAdapter
	{
		final CoreFrame frame;

		public void windowActivated(WindowEvent we)
		{
				CoreFrame cdTemp = (CoreFrame)we.getWindow();
				synchronized(CoreFrame.class)
				{
					_cfNext = cdTemp;
				}

				// Both background threads start at most once. The activation thread is stored on
				// the frame that created the shared listener, and the checker is held in a static
				// field. Both are daemons, so they don't keep the program running once its windows
				// are gone.
				if(frame._activationListener==null)
				{
					frame._activationListener = new Thread(frame.new myActivationHandlerThread());
					frame._activationListener.setPriority(Thread.MIN_PRIORITY);
					frame._activationListener.setDaemon(true);
					frame._activationListener.start();
				}

				if(mstc==null)
				{
					mstc = frame.new mySwingThreadChecker();
					Thread checker = new Thread(mstc);
					checker.setDaemon(true);
					checker.start();
				}
		}

		protected myActivationListener(CoreFrame cf)
		{
			frame = cf;
		}
	}

	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}

	protected void protectedShowIt()
	{
		super.setVisible(true);
	}

	/**
		Registriert den gemeinsamen Aktivierungs-Listener an diesem Fenster.
	*/


	protected void initContainers()
	{
		// Every CoreFrame registers the same listener instance, which the first frame to
		// initialise creates.
		if(_mal==null) _mal = new myActivationListener(this);

		addWindowListener(_mal);
	}

	/**
		Legt diesen <code>CoreFrame</code> mit seinem Titel und seiner Konfiguration an.
	*/

	public CoreFrame() {initContainers();}
	public CoreFrame(String title, GraphicsConfiguration gc) {super(title,gc); initContainers();}
	public CoreFrame(String title) {super(title); initContainers();}
	public CoreFrame(GraphicsConfiguration gc) {super(gc); initContainers();}
}
