/*
 * Accepts any name ending with the given text, case-sensitively; the directory is ignored.
 */
package core.base;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {
  private String _myExtension;

  public boolean accept(File dir, String name) {
    return name.endsWith(_myExtension);
  }

  public ExtensionFilter(String extension) {
    _myExtension = extension;
  }
}
