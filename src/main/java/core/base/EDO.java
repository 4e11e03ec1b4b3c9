/*
 * The record that EDOManager keeps for a module event.
 */
package core.base;

public class EDO {
}
