/*
 * A Swing component that puts its own internal mouse and motion listeners on itself and relays
 * filtered events to listeners added through its overridden add and remove methods. Those external
 * listeners are kept in AWTEventMulticaster chains. A press followed by movement beyond a small
 * click zone becomes a drag. A release without a drag also delivers a synthesized click, and the
 * press count comes from the time between presses. CleanUp clears the chains and marks the
 * component, so a later Reset creates and registers a new internal pair; the constructor uses
 * Reset for the first installation.
 */
package core.base;

import java.awt.AWTEventMulticaster;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class CoreCnt extends JComponent {

/**
 * Pixels that a drag may move either side of the press point and still count as a click. It is
 * static, so setClickZone affects every instance.
 */
private static int _iClickZone = 2;
/**
 * With the default 600, presses at 1000 and 1400 ms give a count of 2; presses at 1000 and 1700 ms
 * reset the count to 1.
 */
private static int _iClickTime = 600; //In milliseconds

transient MouseListener _mListener;
transient MouseMotionListener _mMotionListener;
private MyMouseListener _ml;
private MyMouseMotionListener _mml;
protected boolean _bDragging;
protected boolean _bPressed;
protected Point _ptStart;
protected int _iNumClicks;
protected long _iLastClick;
protected boolean _bCleanedUp;


    public static void setClickZone(int zone){
        _iClickZone = zone;
    }
    public static void setMultiClickTime(int time){
        _iClickTime = time;
    }

	/**
	 * External listeners go into this chain rather than the component's own list, so they receive
	 * only the events the inner listeners relay.
	 */
	public synchronized void addMouseListener(MouseListener mL) {
		_mListener = AWTEventMulticaster.add(_mListener, mL);
	}

	public synchronized void removeMouseListener(MouseListener ml) {
		_mListener = AWTEventMulticaster.remove(_mListener, ml);
	}

	public synchronized void addMouseMotionListener(MouseMotionListener mML) {
		_mMotionListener = AWTEventMulticaster.add(_mMotionListener, mML);
	}

	public synchronized void removeMouseMotionListener(MouseMotionListener mml) {
		_mMotionListener = AWTEventMulticaster.remove(_mMotionListener, mml);
	}

    /**
     * Acts only while _bCleanedUp is true, so repeated calls don't register duplicate internal
     * listeners. It uses super's add methods because the overridden ones would put the internal
     * listeners into the relay chains.
     */
    public void Reset() {

            if(_bCleanedUp) {
                _ml = new MyMouseListener();
                _mml = new MyMouseMotionListener();
                super.addMouseListener(_ml);
                super.addMouseMotionListener(_mml);
                _bCleanedUp = false;
            }
    }

    public void CleanUp() {

            System.out.println("&&& CoreCnt Cleanup Was called.");

		// The internal pair was added through super's methods, so it is removed through them too.
		super.removeMouseListener(_ml);
		super.removeMouseMotionListener(_mml);
        _ml = null;
        _mml = null;
        _bCleanedUp = true;

		_mListener = null;
		_mMotionListener = null;

    }

	private final void initFields() {
		_bPressed = false;
		_bCleanedUp = true;


	}

    /**
     * initFields must run before Reset, because it sets _bCleanedUp to true, which lets Reset
     * install the internal listeners.
     */
    public CoreCnt() {
		initFields();
        Reset();
        _mListener = null;
		_mMotionListener = null;
		_bDragging = false;
		_iNumClicks = 1;
		_iLastClick = 0;
	}

        public class MyMouseListener implements java.awt.event.MouseListener{

             /**
              * System click events are ignored; mouseReleased delivers its own click instead, so a
              * press with slight movement inside the click zone still counts as a click.
              */
             public void mouseClicked(MouseEvent e) {
             }

            public void mousePressed(MouseEvent e){
                MouseEvent mE;
                // NumClicks logic

                if(_mListener != null) {
                    // The count and last-press time change only while a listener is registered.
                    // The relayed event is a copy carrying the recomputed count in place of the
                    // system's.
                    if(e.getWhen() - _iLastClick < _iClickTime) {
                        _iNumClicks++;
                    }
                    else {
                        _iNumClicks = 1;
                    }
                    _iLastClick = e.getWhen();
                mE = new MouseEvent(e.getComponent(), MouseEvent.MOUSE_PRESSED, e.getWhen(),
                    e.getModifiers(),e.getX(),e.getY(),_iNumClicks,e.isPopupTrigger(),e.getButton());
                    _mListener.mousePressed(mE);
                }
                // The start point and pressed flag are recorded even without listeners, because
                // the drag threshold and mouseMoved depend on them.
                _ptStart = e.getPoint();
                _bPressed = true;
            }

            public void mouseReleased(MouseEvent e) {
                MouseEvent mE;
                if(_mListener != null) {
                    mE = new MouseEvent(e.getComponent(), MouseEvent.MOUSE_RELEASED, e.getWhen(),
                        e.getModifiers(),e.getX(),e.getY(),_iNumClicks,e.isPopupTrigger(),e.getButton());
                    _mListener.mouseReleased(mE);
                }
                if(!_bDragging)
                if(_mListener != null) {
                    mE = new MouseEvent(e.getComponent(), MouseEvent.MOUSE_CLICKED,e.getWhen(), e.getModifiers(),e.getX(),e.getY(),_iNumClicks,e.isPopupTrigger(),e.getButton());
                        _mListener.mouseClicked(mE);
                }
                _bDragging = false;
                _bPressed = false;
            }

            public void mouseEntered(MouseEvent e) {
                if(_mListener != null) {
                    _mListener.mouseEntered(e);
                }
            }

            public void mouseExited(MouseEvent e) {
                if(_mListener != null) {
                    _mListener.mouseExited(e);
                }
            }
        }

        public class MyMouseMotionListener implements MouseMotionListener {

            public void mouseDragged(MouseEvent e) {
                Point thisMouse = e.getPoint();

                if(_ptStart == null) {
                    _ptStart = thisMouse;
                }
                // With a zone of 2 and a start x of 100, x = 103 or 97 starts a drag but 102 does
                // not. Once dragging, every later drag event is relayed. Zeroing _iLastClick makes
                // the next press start a new click count.
                if(_bDragging || Math.abs(thisMouse.x) > Math.abs(_ptStart.x) + _iClickZone || Math.abs(thisMouse.y) > Math.abs(_ptStart.y) + _iClickZone
                || Math.abs(thisMouse.x) < Math.abs(_ptStart.x) - _iClickZone || Math.abs(thisMouse.y) < Math.abs(_ptStart.y) - _iClickZone) {
                    // Movement beyond the click zone starts (or continues) a drag.
                    if(_mMotionListener != null) {
                        _mMotionListener.mouseDragged(e);
                    }
                    _bDragging = true;
                    _iLastClick = 0;
                }
            }

            /**
             * While a drag is in progress, moves are relayed as MOUSE_DRAGGED copies. Otherwise
             * moves are passed on only when no button is pressed, and each one ends the
             * multi-click sequence.
             */
            public void mouseMoved(MouseEvent e) {
                MouseEvent mE;
                if(_bDragging) {
                    mE = new MouseEvent(e.getComponent(), MouseEvent.MOUSE_DRAGGED,e.getWhen(), e.getModifiers(),e.getX(),e.getY(), _iNumClicks, e.isPopupTrigger(),e.getButton());
                    if(_mMotionListener != null) {
                        _mMotionListener.mouseDragged(mE);
                    }

                }
                else if(_mMotionListener != null) {
                    if(!_bPressed) {
                        _mMotionListener.mouseMoved(e);
                        _iLastClick = 0;
                    }
                }
            }
        }
    }
