/*
 * An ordering of files, as DebugLogFilter hands them out for sorting the log files it selects.
 */
package core.util;

import java.io.File;
import java.util.Comparator;

public interface Comparer extends Comparator<File> {
}
