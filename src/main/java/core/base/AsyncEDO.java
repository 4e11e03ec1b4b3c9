/*
 * The EDO that EDOManager keeps for a module event that is handled asynchronously.
 */
package core.base;

public class AsyncEDO extends EDO {
}
