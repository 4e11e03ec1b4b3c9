/*
 * Orders files by their names, as strings.
 */
package core.util;

import java.io.File;

public class CompareByStringName implements Comparer {
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
