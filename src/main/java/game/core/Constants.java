/*
 * Declares an empty final class with no members.
 */
package game.core;

public final class Constants {
}
