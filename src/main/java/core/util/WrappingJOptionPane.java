/*
 * A Swing option pane whose only change is getMaxCharactersPerLineCount, which returns 50 instead
 * of JOptionPane's unlimited default. The basic look and feel uses this count to break long String
 * messages onto several lines. Each constructor passes its arguments unchanged to the matching
 * JOptionPane constructor.
 */
package core.util;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * A JOptionPane that reports a maximum number of characters per line.
 */
public class WrappingJOptionPane extends JOptionPane {
    private static int _charsPerLine = -1;
    private static int WIDTH = 400;

    /**
     * A fixed 50; it affects String messages only, not Component messages.
     */
    public int getMaxCharactersPerLineCount() {
        return(50);
    }

    public WrappingJOptionPane() {
        super();
    }

    public WrappingJOptionPane(String message) {
        super(message);
    }

    public WrappingJOptionPane(String message, int messageType) {
        super(message, messageType);
    }

    public WrappingJOptionPane(String message, int messageType, int optionType) {
        super(message, messageType, optionType);
    }

    public WrappingJOptionPane(String message, int messageType,
                               int optionType, Icon icon) {
        super(message, messageType, optionType, icon);
    }

    public WrappingJOptionPane(String message, int messageType,
                               int optionType, Icon icon,
                               Object[] options) {
        super(message, messageType, optionType, icon, options);
    }

    public WrappingJOptionPane(String message, int messageType,
                               int optionType, Icon icon,
                               Object[] options, Object initialValue) {
        super(message, messageType, optionType, icon, options,
              initialValue);
    }
}
