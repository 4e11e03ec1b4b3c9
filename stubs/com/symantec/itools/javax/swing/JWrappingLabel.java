/*
 * Stand-in for the outside class com.symantec.itools.javax.swing.JWrappingLabel, which no
 * registry serves: a Swing label that breaks its text into lines at spaces to fit its width.
 * A text change may be vetoed by a VetoableChangeListener.
 */
package com.symantec.itools.javax.swing;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;
import javax.swing.JComponent;

public class JWrappingLabel extends JComponent {
    private String _text;

    public void setText(String text) throws PropertyVetoException {
        String old = _text;
        fireVetoableChange("text", old, text);
        _text = text;
        firePropertyChange("text", old, text);
        repaint();
    }

    public String getText() {
        return _text;
    }

    protected void paintComponent(Graphics g) {
        if (_text == null) {
            return;
        }
        g.setColor(getForeground());
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        int y = fm.getAscent();
        String line = "";
        for (String word : _text.split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && fm.stringWidth(next) > getWidth()) {
                g.drawString(line, 0, y);
                y += fm.getHeight();
                next = word;
            }
            line = next;
        }
        g.drawString(line, 0, y);
    }
}
