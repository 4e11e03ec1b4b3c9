/*
 * Stand-in for the outside class edu.uwf.utils.Exiting, which no registry serves: prints the
 * message and ends the program.
 */
package edu.uwf.utils;

public class Exiting {
    public static void exitWithMessage(String message) {
        System.out.println(message);
        System.exit(0);
    }
}
