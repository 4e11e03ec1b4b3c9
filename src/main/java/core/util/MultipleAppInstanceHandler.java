/*
 * The class named on the command line with -checkForMultipleAppInstances <port>,<classname>
 * implements this; CoreStarter asks it when another instance of the program already runs.
 */
package core.util;

public interface MultipleAppInstanceHandler {
    /** Returns false to end this instance. */
    public boolean checkIfMultipleInstancesShouldBeAllowed();
}
