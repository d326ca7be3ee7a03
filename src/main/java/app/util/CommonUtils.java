/*
 * Static helpers used elsewhere in the program. They concatenate strings, build StringBuilders,
 * read an interface from a Parcel, wrap errors, log a message with a value and guard a map put
 * with two null checks. None of them keeps state between calls.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

import d.c.b.a.h.a.ag3;
import d.c.b.a.h.a.ce0;
import d.c.b.a.h.a.s32;
import d.c.b.a.h.a.x90;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class CommonUtils {
    /**
     * The message and cause go only to x90.b. The returned RemoteException is created with neither
     * of them.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        x90.b(message, cause);
        return new RemoteException();
    }

    /**
     * The parcel is recycled before returning, so the caller must not read from it or recycle it
     * again after this call.
     */
    public static IObjectWrapper readInterface(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * The message is prefix, value and suffix joined in that order. For example, ("Size ", 12, "
     * too big") becomes "Size 12 too big".
     */
    public static ce0 wrapError(String prefix, long value, String suffix, Throwable cause) {
        return ce0.a(prefix + value + suffix, cause);
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    /**
     * The fragment is joined through Java string conversion, so its toString() text is used, and a
     * null fragment yields "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The given builder is changed in place. The returned string is its whole content, including
     * anything appended before this call.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder joinBuilder(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * The value is appended to the message before logging. For example, ("count=", 3, tag) logs
     * "count=3" under tag.
     */
    public static void logValue(String message, int value, String tag) {
        s32.d(tag, message + value);
    }

    /**
     * Both null checks run before the put, so if either throws, the map is left unchanged. Only
     * entry is stored under key; value and checked are not kept.
     */
    public static void putEntry(String value, String message, ag3 checked, String checkedMessage, LinkedHashMap map, String key, ag3 entry) {
        Preconditions.checkNotNull(value, message);
        Preconditions.checkNotNull(checked, checkedMessage);
        map.put(key, entry);
    }
}
