/*
 * Orders files from the smallest to the largest.
 */
package core.util;

import java.io.File;

public class CompareByFileSize implements Comparer {
    public int compare(File a, File b) {
        return Long.compare(a.length(), b.length());
    }
}
