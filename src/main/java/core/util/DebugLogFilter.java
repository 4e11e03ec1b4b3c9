/*
 * Selects log file names in a directory and picks numeric suffixes for new ones. accept keeps
 * names that start with the given prefix, ignoring case, that contain ".log", and that are not on
 * the ignore list. getNextAvailableSuffixAsString scans forward from the suffix of the last name,
 * wrapping at 1000, to find the first three-digit value not already used. The three comparers are
 * shared statics that every filter instance hands out.
 */
package core.util;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigInteger;

/**
 * The naming convention for the debug and logs are very similar but different,
 * this class filter out the the debug from the log and vis versa and also 
 * find the next available suffix.
 */
 
public class DebugLogFilter implements FilenameFilter{

    //==========================================================================
    //                         Variables
    //==========================================================================
  
    static Comparer _compareByLastModified =
       new CompareByLastModified();
    /**
     * Single shared instances, so every DebugLogFilter hands out the same comparer objects.
     */
    static Comparer _compareByFileSize =
       new CompareByFileSize();
    static Comparer _compareByName =
       new CompareByStringName();

    private static final int MAX_DIGITS = 3;
    /**
     * 10 to the power MAX_DIGITS, i.e. 1000, so suffixes run from 0 to 999.
     */
    private static final int MAX_SUFFIXES = (new BigInteger("10")).pow(MAX_DIGITS).intValue();
    private String _startString;
    private String[] _ignoreList;

    //==========================================================================
    //                         Instance methods
    //==========================================================================
     public boolean accept(File dir, String fileName) {
        // An ignored name must match the whole file name, compared without regard to case.
        for(int i = 0; i < _ignoreList.length;i++){
            if(fileName.equalsIgnoreCase(_ignoreList[i]))
                return false;
        }
        
        String lowerName = fileName.toLowerCase();
        if(!lowerName.startsWith(_startString.toLowerCase())){
            return false;
        } 
            
        // ".log" may appear anywhere in the name, so "prefix.log.003" is accepted.
        if(lowerName.indexOf(".log") < 0){
            return false;
        }
        return true;
    }

    public Comparer getCompareByLastModifiedMethod() {
        return _compareByLastModified;
    }

    public Comparer getCompareByName() {
        return _compareByName;
    }

    public Comparer getCompareByFileSize() {
        return _compareByFileSize;
    }
    
    /**
     * The suffix is at least MAX_DIGITS long, and is the next available 
     * starting after the suffix of the last name in the array, rolling around.
     * @return The next suffix as a String, or null if none is available.
     * @param arr is an array of file names with numeric suffixes.
     */
    public String getNextAvailableSuffixAsString(String[] arr) {
        int n = arr.length;
        // "1000" with its first character dropped gives "000", returned when there are no names.
        String defaultSuffix = new Integer(MAX_SUFFIXES).toString().substring(1);
        if (n <= 0) {
            return defaultSuffix;
        }
        int[] intArr = new int[n];
        for (int i = 0; i < n; ++i) {
            intArr[i] = getSuffixAsInt(arr[i]);
        }
        // Starts just after the suffix of the last array entry, e.g. last suffix 8 gives 9; a last
        // name with no numeric suffix gives -1 + 1 = 0.
        int startingPlace = (intArr[n - 1] + 1) % MAX_SUFFIXES;
        int j = 0;
        // Tries at most 1000 candidates, each checked against every known suffix, e.g. suffixes
        // [5, 7, 8] start at 9, which is free, giving "009", and [998, 999] wrap to 0, giving
        // "000".
        for ( ; j < MAX_SUFFIXES; ++j) {
            int k = 0;
            for ( ; k < n; ++k) {
                if (startingPlace == intArr[k]) {
                    break;
                }
            }
            if (k == n) {
                // then startingPlace is available
                break;
            }
            startingPlace = (startingPlace + 1) % MAX_SUFFIXES;
        }
        if (j == MAX_SUFFIXES) {
            // Every value from 0 to 999 is already used.
            return null;
        }
        String nextSuffix = new Integer(startingPlace).toString();
        // Left-pads with zeros to MAX_DIGITS, e.g. 9 becomes "009"; values of 1000 or more are
        // never produced here.
        while (nextSuffix.length() < MAX_DIGITS) {
            nextSuffix = new StringBuffer("0").append(nextSuffix).toString();
        }

        return nextSuffix;
    }


    //==========================================================================
    //                         Static methods
    //==========================================================================

    /**
    * Returns the numeric suffix of the filename (the part after the last '.').
    * @param name is the filename, with or without a full path
    * @return the suffix as an int, or -1 if there is none or it is not a number
    */
    public static int getSuffixAsInt (String name) {
        // The caller knows that this is a filename with a suffix
        // The suffix can be assumed to contain only digits

        int i = name.lastIndexOf('.');

        // A dot must exist and not be the last character, e.g. "debug.log.012" gives 12, while
        // "x.log" fails to parse and gives -1.
        if (i >= 0  &&  i != (name.length() - 1)) {
            String suffix = name.substring(i+1);
            try {
                return Integer.parseInt(suffix);
            } catch (NumberFormatException e) { }
        }

        // return -1 if the suffix is missing or does not have the right syntax.
        return -1;
    }

    //==========================================================================
    //                         Constructors
    //==========================================================================

    public DebugLogFilter(String startString, String[] ignoreThese) {
        // Stores the given references; accept reads both on every call, so neither may be null.
        _startString = startString;
        _ignoreList = ignoreThese;
        
    }
}
