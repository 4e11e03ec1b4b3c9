/*
 * Returns lines from a stream, reading only what available() reports, so it doesn't wait for more
 * input. Text with no line break is returned whole once nothing more is available.
 */
package core.base;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LineReader {
  private final static int MAX_BYTES = 1024;
  private final static int NL = 10;
  private final static int CR = 13;

  private byte[] _byteStr;
  private BufferedInputStream _biStream;
  private String _strBuf;

  public String nextLine() {
    int numBytes;
    String retLine;

    try {
      int newLineIndex;

      //Read what is available until a line break shows up
      while ((newLineIndex = _strBuf.indexOf(CR)) < 0) {
        if ((newLineIndex = _strBuf.indexOf(NL)) < 0) {
          if ((numBytes = _biStream.available()) > 0) {
            if (numBytes > MAX_BYTES)
              numBytes = MAX_BYTES;

            _biStream.read(_byteStr, 0, numBytes);
            _strBuf += new String(_byteStr, 0, numBytes);
          } else {
            break;
          }
        } else {
          break;
        }
      }
      if (newLineIndex < 0) {
        retLine = _strBuf;
        _strBuf = "";
      } else {
        retLine = _strBuf.substring(0, newLineIndex);
        int strLen = _strBuf.length();

        // Skips every CR or LF that follows the break, so blank lines between buffered lines are
        // swallowed.
        while (++newLineIndex < strLen &&
               (_strBuf.charAt(newLineIndex)==CR ||
                _strBuf.charAt(newLineIndex)==NL))
          ;

        if (strLen > newLineIndex)
          _strBuf = _strBuf.substring(newLineIndex, strLen);
        else
          _strBuf = "";
      }
    } catch(IOException e) {
      // On a read error an empty string is returned and the buffered text is kept.
      retLine = "";
    }

    return retLine;
  }

  private final void initFields() {
    _byteStr = new byte[MAX_BYTES+1];
    _strBuf = "";
  }

  public LineReader(InputStream iStream) {
    initFields();
    _biStream = new BufferedInputStream(iStream);
  }
}
