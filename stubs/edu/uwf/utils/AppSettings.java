/*
 * Stand-in for the outside class edu.uwf.utils.AppSettings, which no registry serves: the type
 * that CoreImp.setAppSettings and getAppSettings hold. No members of it are called.
 */
package edu.uwf.utils;

public class AppSettings {
}
