/*
 * Orders files from the least to the most recently modified.
 */
package core.util;

import java.io.File;

public class CompareByLastModified implements Comparer {
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
