/*
 * The EDO that EDOManager keeps for a module event that is handled synchronously.
 */
package core.base;

public class SyncEDO extends EDO {
}
