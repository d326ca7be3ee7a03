/*
 * Static fields shared app-wide; MA.onCreate sets currentActivity.
 */
package com.evrilia.line;

import android.graphics.Canvas;

public class global_platform {
    public static Canvas canvas;
    public static MA currentActivity;

}
