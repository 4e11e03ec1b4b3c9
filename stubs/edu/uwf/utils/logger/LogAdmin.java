/*
 * Stand-in for the outside class edu.uwf.utils.logger.LogAdmin, which no registry serves. The
 * start asks it for the log administrator of a configuration file; the program logs through
 * core.util.LogHandler, so this one reads no configuration.
 */
package edu.uwf.utils.logger;

public class LogAdmin {
    private static LogAdmin _logAdmin;

    public static synchronized LogAdmin getLogAdmin(String cfgFile) {
        if (_logAdmin == null) {
            _logAdmin = new LogAdmin();
        }
        return _logAdmin;
    }
}
