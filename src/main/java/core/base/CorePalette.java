/*
 * Keeps a floating, non-modal palette window whose owner follows the most recently activated
 * CoreFrame. The palette holds its own content panel, title, location, size and flags. Each time
 * it is shown, or the active frame changes, ReParenter builds a fresh MyJDialog owned by that
 * frame, moves the content panel into it, carries over the old bounds and disposes the old dialog.
 * A static list of shown palettes lets setActiveCoreFrame re-parent all of them at once. Setters
 * store their value on the palette and also apply it to the current dialog if one exists, so
 * values survive each rebuild.
 */
package core.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CorePalette 
{
		/**
		 * Shared by every palette: palettes whose dialog ReParenter has built and hide has not yet
		 * removed; setActiveCoreFrame walks it.
		 */
		protected static Vector _vCurrentPopups = new Vector();
		/**
		 * Frame that new dialogs are owned by; when null, ReParenter uses _cOwner, a CoreFrame
		 * it creates once, to own the dialog.
		 */
		protected static CoreFrame _cLast = null;
		protected static CoreFrame _cOwner = null;
	
		/**
		 * Owner recorded at the last rebuild, compared with the current frame so that a hidden
		 * dialog is not rebuilt for the same owner.
		 */
		protected CoreFrame _OldcLast;
		/**
		 * Kept current by the dialog's componentMoved listener, so a rebuilt dialog opens where
		 * the user last left it.
		 */
		protected Point _ptScrnLoc;
		protected Dimension _puSize;
		protected Point _ptDelta;
		protected MyJDialog _popup;
		protected JPanel _contentPane;
		protected String _title;
		protected boolean _bShowTitle;
		/**
		 * Set to true after each rebuild and cleared by the windowClosed listener.
		 */
		protected boolean _bChangingParentWindows;
		protected boolean _bFocusableWindowState;
		protected CorePalette _thisPalette;
		protected boolean _bResizable;
		/**
		 * Set by show and cleared by hide, so a rebuild still queued when hide runs shows nothing.
		 */
		protected boolean _bShown;
		
		public void setTitle(String title)
		{
			_title = title;
			if (_popup != null)
				_popup.setTitle (_title);
		}
		
		public void show()
		{
			// Rebuilds only when there is no dialog or it is hidden; a visible palette is left
			// untouched.
			_bShown = true;
			if (_popup == null || !_popup.isVisible())
				reParent();
		}

		public void hide()
		{
			// Disposes the dialog completely and drops the palette from the shared list; the next
			// show builds a new dialog from the stored location and size.
			_bShown = false;
			if (_popup != null)
			{
				if (_vCurrentPopups.contains (this))
					_vCurrentPopups.remove (this);
				_popup.setVisible (false);
				_popup.dispose();
				_popup = null;
			}
		}

		public void dispose()
		{
			hide();
		}
		
		public boolean isShowing()
		{
			if (_popup != null)
				return _popup.isShowing();
			return false;
		}

		public void setFocusableWindowState (boolean b)
		{
			_bFocusableWindowState = b;
			if (_popup != null)
			{
				_popup.setFocusableWindowState (_bFocusableWindowState);
			}
		}

		public boolean getFocusableWindowState()
		{
			return _bFocusableWindowState ;
		}

		public void setLocation (int x, int y)
		{
			_ptScrnLoc.x = x;
			_ptScrnLoc.y = y;
			if (_popup != null)
				_popup.setLocation (_ptScrnLoc);
		}
		
		public void setSize (int cx, int cy)
		{
			_puSize.width = cx;
			_puSize.height = cy;
			if (_popup != null)
				_popup.setSize (_puSize);
		}
		
		public Point getLocation()
		{
			// Returns a copy, so callers cannot change the stored location through it.
			return new Point (_ptScrnLoc);
		}

		public void pack()
		{
			if (_popup != null)
				_popup.pack();
		}

		public void setResizable (boolean b)
		{
			_bResizable = b;
			if (_popup != null)
				_popup.setResizable (_bResizable);
		}
		
		public Container getContentPane()
		{
			return _contentPane;
		}

		protected void reParent()
		{
			// Runs later on the event thread, so show returns before the dialog exists and
			// isShowing still reports false right after it.
			SwingUtilities.invokeLater (new ReParenter());
		}

		private final void init (String szTitle, boolean bShowOuterBorder)
		{
			_title = szTitle;
			_bShowTitle = bShowOuterBorder;
		}

		protected static void setActiveCoreFrame (CoreFrame cLast)
		{
			// The same frame again changes nothing; otherwise each listed palette queues its own
			// rebuild.
			if (_cLast == cLast)
				return;
			_cLast = cLast;
			Enumeration e = _vCurrentPopups.elements();
			Object o;
			while (e.hasMoreElements())
			{
				o = e.nextElement();
				if (o instanceof CorePalette)
					((CorePalette)o).reParent();
			}
		}
		
		private final void this_()
		{
			_OldcLast = null;
			_ptScrnLoc = new Point (0, 0);
			_puSize = new Dimension (0, 0);
			_ptDelta = new Point (0, 0);
			_popup = null;
			_contentPane = new JPanel();
			_title = "title";
			_bShowTitle = true;
			_bChangingParentWindows = false;
			_bFocusableWindowState = true;
			_thisPalette = this;
			_bResizable = false;
			_bShown = false;
		}
		
		public CorePalette()
		{
			this_();
			init ("", true);
		}

		public CorePalette (String szTitle)
		{
			this_();
			init (szTitle, true);
		}

		public CorePalette (boolean bShowOuterBorder)
		{
			this_();
			init ("", bShowOuterBorder);
		}

		public CorePalette (String szTitle, boolean bShowOuterBorder)
		{
			this_();
			init (szTitle, bShowOuterBorder);
		}

		protected class ReParenter implements Runnable
		{
			public void run()
			{
				// A palette hidden since this rebuild was queued stays hidden.
				if (!_bShown)
					return;
				// Read once, so the whole run uses one owner even if _cLast changes meanwhile.
				CoreFrame cLast = _cLast;
				if (cLast == null)
				{
					if (_cOwner == null)
						_cOwner = new CoreFrame();
					cLast = _cOwner;
				}
				
				// A dialog that exists but is hidden is not rebuilt while its owner is unchanged.
				if (_popup != null && !_popup.isVisible())
				{
					if (cLast == _OldcLast)
					{
						return;
					}
				}
	
				// Stores _cLast rather than cLast, so _OldcLast stays null while no frame is
				// active.
				_OldcLast = _cLast;
				
				MyJDialog oldPopup = _popup;
				Rectangle rTmp = null;
				if (oldPopup != null)
				{
					rTmp = oldPopup.getBounds();
					// Detaches the content panel so it can be added to the new dialog.
					oldPopup.remove (_contentPane);
				}
				
				// create a new dialog owned by the current frame
				_popup = new MyJDialog (_thisPalette, cLast);
	
				_popup.getContentPane().add (_contentPane);
				// Bounds are chosen in this order: the old dialog's bounds, then a stored positive
				// size, else pack at the stored location. For example, a fresh palette with size
				// 0x0 is packed, while after setSize(200, 100) it opens at 200x100.
				if (rTmp != null)
				{
					_ptScrnLoc.x = rTmp.x;
					_ptScrnLoc.y = rTmp.y;
					_puSize.width = rTmp.width;
					_puSize.height = rTmp.height;
					_popup.setBounds (rTmp);
				}
				else if (_puSize.width > 0 && _puSize.height > 0)
				{
					_popup.setLocation (_ptScrnLoc);
					_popup.setSize (_puSize);
				}
				else
				{
					_popup.setLocation (_ptScrnLoc);
					_popup.pack();
				}

				// keep the dialog non-focusable until it has opened
				if (_bFocusableWindowState)
				{
					// The dialog opens non-focusable so that appearing does not take focus; the
					// windowOpened listener then restores the current flag and removes itself.
					_popup.setFocusableWindowState (false);
					_popup.addWindowListener (new WindowAdapter()
					{
						public final void windowOpened (final WindowEvent e)
						{
							if (_popup != null)
							{
								_popup.setFocusableWindowState (_bFocusableWindowState);
								_popup.removeWindowListener (this);
							}
						}
					});
				}
				
				// The new dialog is shown before the old one is disposed.
				_popup.setVisible (true);
				
				_bChangingParentWindows = true;
				if (oldPopup != null)
					oldPopup.dispose();
				
				// The contains check keeps each palette in the shared list only once.
				if (!_vCurrentPopups.contains (CorePalette.this))
					_vCurrentPopups.add (CorePalette.this);
			}
		}

		/**
		 * Once dispose has been called, bDispose blocks every later attempt to show this dialog.
		 */
		protected static class MyJDialog extends JDialog
		{
			public boolean bDispose;
			final CorePalette palette;

			public void setVisible (boolean b)
			{
				if (!bDispose)
					super.setVisible (b);
			}
			
			public void show()
			{					
				if (!bDispose)
					super.show();
			}

			public void show (boolean b)
			{					
				if (!bDispose)
					super.show (b);
			}

			public Component getComponent()
			{
				return this;
			}

			public void update (Graphics g)
			{
				paint (g);
			}

			public void dispose()
			{
				// Set before disposal, so show calls made during or after it are ignored.
				bDispose = true;
				if (SwingUtilities.isEventDispatchThread())
				{
					disposePopup();
				}
				else
				{
					try			
					{
						// Blocks the caller until disposal has run on the event thread; any
						// exception is printed, not rethrown.
						SwingUtilities.invokeAndWait (new Runnable()
						{
							public final void run()
							{
								disposePopup();
							}
						});
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			protected void disposePopup()
			{
				super.dispose();
			}
			
			private final void this_()
			{
				bDispose = false;
			}
				
			public MyJDialog (final CorePalette palette, Frame c)
			{
				super (c, palette._title);
				this.palette = palette;
				this_();
				
				setModal (false);
				getContentPane().setLayout (new BorderLayout());
				setResizable (this.palette._bResizable);
				// Runs in the constructor, before the dialog is displayable; with _bShowTitle
				// false the dialog has no title bar or frame.
				if (!this.palette._bShowTitle)
					setUndecorated (true);
				
				addComponentListener (new ComponentAdapter()
				{
					public final void componentMoved (ComponentEvent e)
					{
						Point pt = e.getComponent().getLocation();
						palette._ptScrnLoc.x = pt.x;
						palette._ptScrnLoc.y = pt.y;
					}
				});
				
				addWindowListener (new WindowAdapter()
				{
					public final void windowActivated (WindowEvent e)
					{
					}
						
					public final void windowDeactivated (WindowEvent e)
					{
					}
						
					public final void windowClosing (WindowEvent  e)
					{
						// Closing from the window itself goes through palette.hide, which disposes
						// the dialog and unlists the palette.
						palette.hide();
						if (palette._bChangingParentWindows)
						{
						}
					}
			
					public final void windowClosed (WindowEvent  e)
					{
						if (palette._bChangingParentWindows)
							palette._bChangingParentWindows = false;
					}
				
					public final void windowOpened (WindowEvent  e)
					{
						if (CorePalette._cLast == null)
						{
						}
							
						if (palette._bChangingParentWindows)
							{;}
					}
				});
				
				getContentPane().addMouseListener (new MouseAdapter()
				{
					public final void mouseClicked (MouseEvent e)
					{
						// bDispose is true only after dispose, so only a click on a disposed
						// dialog hides the palette.
						if (bDispose)
							palette._thisPalette.hide();
					}
					
				});

				setFocusableWindowState (this.palette._bFocusableWindowState);
			}
		};
}
