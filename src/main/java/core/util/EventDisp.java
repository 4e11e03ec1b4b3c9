/*
 * Shows event and message lines in an AWT window with a text area. printEvt and printModuleEvt
 * format an event's class name, plus the owning module's name for module events, and pass the
 * result to printMsg. printMsg appends the line to the text area and to a mirror string. Once more
 * than 300 lines have been counted, it first drops the older half and recounts what remains. All
 * three print methods are synchronized, so appends and trims from different threads do not
 * interleave.
 */
package core.util;

import core.base.BaseEvt;
import core.event.ModuleEvt;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

public class EventDisp extends Frame {

//======================================================================
//			Instance Variables
//======================================================================
 
  EventDisp _eventDisp;
  /**
   * Number of newline-terminated lines held in bufferedStr; it decides when trimming happens.
   */
  private int _numLinesAppended;
  /**
   * Mirror of the lines added through printMsg, used to find where to cut when trimming, since the
   * text area is reset from it.
   */
  private String bufferedStr;
  private TextArea _textArea;

//======================================================================
//			Instance Methods
//======================================================================

public synchronized void printEvt(BaseEvt evt) {
  printMsg(evt.getClass().getName());
}

public synchronized void printModuleEvt(ModuleEvt mEvt) {
  printMsg(new StringBuffer().
    append(mEvt.getClass().getName()).
    append(" (").
    append(mEvt.getOwnerModule().getName()).
    append(')').
    toString());
}

public synchronized void printMsg(String msg) {
  // Once more than 300 lines are shown, drop the older half.
  if (_numLinesAppended > 300) {

    // halfLines is half the count; the loop steps past up to halfLines newlines, e.g. 301 lines
    // gives halfLines 150, so the first 150 lines are dropped.
    int numLinesAppended = 0, newLineOffset, offset, halfLines = (_numLinesAppended/2);
    newLineOffset = 0;
    offset = 0;
    for (; numLinesAppended < halfLines; numLinesAppended++) {
      newLineOffset = offset;
      offset = bufferedStr.indexOf('\n',newLineOffset);
      if (offset == -1) break;
      offset++;
    }
    // If the text ran out of newlines early, newLineOffset still holds the start of the last line
    // found, so the cut stops there.
    if (offset >= 0)
      newLineOffset = offset;
    bufferedStr = bufferedStr.substring(newLineOffset);
    _textArea.setText(bufferedStr);
    // Provisional count, replaced below by an exact recount of bufferedStr.
    _numLinesAppended -= numLinesAppended;

    // Recount the lines that remain.
    numLinesAppended = 0;
    offset = 0;
    // Counts the newlines left in bufferedStr so the line count matches the text exactly.
    while (true) {
      offset = bufferedStr.indexOf('\n',offset);
      if (offset == -1) break;
      numLinesAppended++;
      offset++;
    }
    _numLinesAppended = numLinesAppended;
  }

  // Widget and mirror get the same text so that a later trim can rebuild the widget from
  // bufferedStr.
  _textArea.append(msg);
  _textArea.append("\n");
  this.bufferedStr = new StringBuffer().append(this.bufferedStr).append(msg).append('\n').toString();
  _numLinesAppended++;

}

//======================================================================
//			Instance Methods (final and/or private)
//======================================================================
private final void initFields() {
  // Self reference used by the anonymous window listener to dispose of this frame.
  _eventDisp = this;
  _numLinesAppended = 0;
  _textArea = null;
}

//======================================================================
//			Constructors
//======================================================================
public EventDisp(String title) {
  super(title);
  initFields();

  // 640x480 frame holding an 80-column, 25-row text area inside a panel.
  setSize(640, 480);

  JPanel jPanel1 = new JPanel();
  _textArea = new TextArea("---------------------------------------------------\n");
  _textArea.setColumns(80);
  _textArea.setRows(25);

  jPanel1.add(_textArea);

  this.add(jPanel1);

  addWindowListener (new WindowAdapter() {
    // Closing the window disposes only this frame and does not stop the program.
    public final void windowClosing (WindowEvent e) {_eventDisp.dispose();}
  });

  // The frame becomes visible as soon as construction finishes.
  show ();
}

}
