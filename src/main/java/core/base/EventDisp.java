/*
 * Shows a frame whose text area logs one line per event or message. It keeps a copy of the text
 * and a line count so the log can be cut back once it grows past 300 lines.
 */
package core.base;

import core.event.ModuleEvt;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

public class EventDisp extends Frame {
  EventDisp _eventDisp;
  private int _numLinesAppended;
  private String bufferedStr;
  private TextArea _textArea;

  public synchronized void printEvt(BaseEvt e) {
    printMsg(e.getClass().getName());
  }

  public synchronized void printModuleEvt(ModuleEvt e) {
    // An event without an owner module, such as the core's CoreInitCompletedEvt, is shown as
    // the core's.
    printMsg(e.getClass().getName() + " (" + (e.getOwnerModule() == null ? "core" : e.getOwnerModule().getName()) + ')');
  }

  public synchronized void printMsg(String msg) {
    int numLinesAppended, maxLinesAppended;

    maxLinesAppended = 300;

    //Once too many lines are shown, drop the older half
    if (_numLinesAppended > maxLinesAppended) {
      int offset = 0, newLineOffset = 0;
      final int NEW_LINE = '\n'; //10

      // Drops about half the counted lines. For example, with 301 lines counted it advances past
      // up to 150 newlines, leaving offset at the start of the next line after each one.
      for (numLinesAppended=0; numLinesAppended < _numLinesAppended / 2;
           numLinesAppended++) {
        newLineOffset = offset;
        offset = bufferedStr.indexOf(NEW_LINE, offset);

        if (offset == -1)
          break;

        offset++;
      }

      // If the copy held fewer newlines than expected, the cut falls back to the start of the last
      // line found.
      if (offset < 0)
        offset = newLineOffset;

      bufferedStr = bufferedStr.substring(offset);
      _textArea.setText(bufferedStr);

      _numLinesAppended -= numLinesAppended;

      offset = 0;

      //Recount the lines that remain
      for (numLinesAppended=0; offset >= 0; numLinesAppended++) {
        offset = bufferedStr.indexOf(NEW_LINE, offset);

        if (offset == -1)
          break;

        offset++;
      }

      // The recount of newlines replaces the estimate subtracted above.
      _numLinesAppended = numLinesAppended;
    }

    _textArea.append(msg);
    _textArea.append("\n");

    bufferedStr += msg + '\n';
    _numLinesAppended++;
  }

  private final void initFields() {
    // Kept for the window listener, which disposes the frame when it is closed.
    _eventDisp = this;
    _numLinesAppended = 0;
    _textArea = null;
  }

  public EventDisp(String windowTitle) {
    super(windowTitle);

    initFields();

    setSize(640, 480);

    JPanel scrollPanel = new JPanel();

    _textArea = new TextArea("---------------------------------------------------\n");
    _textArea.setColumns(80);
    _textArea.setRows(25);
    scrollPanel.add(_textArea);
    add(scrollPanel);

    addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
          _eventDisp.dispose();
        }
      }
    );
    show();
  }
}
