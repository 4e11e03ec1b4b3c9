/*
 * Implements an undecorated floating window with a painted caption bar, a close box and a bevel
 * border around a JPanel content pane placed with absolute layout. setSize recomputes the content
 * and close-box rectangles that paint and the mouse listeners depend on, so a size must be set
 * before the window receives mouse input. Pressing inside the close box hides the window. Dragging
 * moves the window only when the press started outside the content area.
 */
package core.base;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class CoreFloatingWindow extends Window
{
	private static int _upperBarHeight = 15;
	private CoreWnd _parent;
	Point _mStartPos;
	private Container _contentPane;
	Rectangle _contentPaneArea;
	Rectangle _closeBoxArea;
	private BevelBorder _border;

	public void paint(Graphics g)
	{
		super.paint(g);
		g.setColor(SystemColor.activeCaption);
		g.fillRect(0,0,getBounds().width,_upperBarHeight);
		g.setColor(Color.gray);
		g.fillRect(getBounds().width-12, 5, 8,8);
		_border.paintBorder(this,g,0,0,getBounds().width,getBounds().height);
	}

	public void setSize(Dimension d)
	{
		setSize(d.width,d.height);
	}

	public void setSize(int width, int height)
	{
		super.setSize(width,height);
		Insets bi = _border.getBorderInsets(this);
		// The content area begins below the 15-pixel bar and the top border inset, and fills the
		// rest of the window inside the border.
		_contentPaneArea = new Rectangle(bi.left, _upperBarHeight + bi.top, this.getBounds().width - bi.left - bi.right, this.getBounds().height - _upperBarHeight - bi.top - bi.bottom);
		_contentPane.setBounds(_contentPaneArea);
		_closeBoxArea = new Rectangle(getBounds().width-12,5,8,8);
	}

	/**
		Liefert den Bereich innerhalb des Fensters, in den der Client seine eigenen
		Steuerelemente einf&uuml;gen kann.
	*/

	public Container getContentPane()
	{
		return _contentPane;
	}

	/**
		Liefert das zugeh&ouml;rige Parent-CoreWnd, bzw. <code>null</code>.
	*/

	public CoreWnd getParentWnd()
	{
		return _parent;
	}

	private void this_()
	{
		_contentPane = new JPanel();
		_border = new BevelBorder(BevelBorder.RAISED);
	}

	public CoreFloatingWindow(CoreWnd parent)
	{
		// The parent must be non-null, because its frame becomes the owner.
		super(parent.getFrame());
		this_();
		_parent = parent;
		setLayout(null);
		addMouseMotionListener(
			new MouseMotionAdapter()
			{
				public final void mouseMoved(MouseEvent me)
				{

				}

				public final void mouseDragged(MouseEvent me)
				{
					if(_contentPaneArea.contains(_mStartPos)==false)
					{
						// Shifts the window by the drag distance from the press point: a window at
						// (100,100) pressed at (50,5) and dragged to (60,8) moves to (110,103).
						int x = getLocation().x + me.getX() - _mStartPos.x;
						int y = getLocation().y + me.getY() - _mStartPos.y;
						setLocation(x,y);
					}
				}
			}
		);
		addMouseListener(
			new MouseAdapter()
			{

				public final void mousePressed(MouseEvent me)
				{
					_mStartPos = me.getPoint();
					if(_closeBoxArea.contains(_mStartPos)) hide();
				}
			}
		);
		this.add(_contentPane);
	}
}
