/*
 * Subclass of Backdrop that adds nothing to the inherited behaviour.
 */
package game.core;

public class LevelBackdrop extends Backdrop {
}
