package app.odometer;

/**
 * Per-sprite draw options. Callers use no members: a sprite only needs a non-null instance.
 */
public class SpriteOptions {
}
