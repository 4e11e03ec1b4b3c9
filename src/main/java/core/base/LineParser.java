/*
 * Splits a line at the first delimiter into key and value, returning null for both when the
 * delimiter is absent.
 */
package core.base;

public class LineParser {
  char _delimiter;

  public String getKey(String line) {
    int delimIndex = line.indexOf(_delimiter);

    if (delimIndex < 0)
      return null;
    else
      return line.substring(0, delimIndex);
  }

  public String getValue(String line) {
    int delimIndex = line.indexOf(_delimiter);

    if (delimIndex < 0)
      return null;
    else {
      delimIndex++;

      //Skip one space after the delimiter
      if (delimIndex < line.length() && line.charAt(delimIndex)==' ')
        ++delimIndex;

      return line.substring(delimIndex);
    }
  }

  public LineParser(char delimiter) {
    _delimiter = delimiter;
  }
}
