/*
 * Static holders for the activity and two buffers, plus native methods whose bodies are in the
 * loaded native library.
 */
package com.evrilia.line;

import java.nio.ByteBuffer;

public class NA {
    public static MA activity;
    public static ByteBuffer inputBuffer;
    public static ByteBuffer outputBuffer;

    public static native String n1(ByteBuffer inputBuffer, ByteBuffer outputBuffer);

    public static native String amb();

    public static native String ami();

    public static native void n2();
}
