package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner size (AdSize).
 */
public class AdSize {
    /** As a width: the width of the device in the current orientation. */
    public static final int FULL_WIDTH = -1;
    /** As a height: scaled to the height of the device in the current orientation. */
    public static final int AUTO_HEIGHT = -2;

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
