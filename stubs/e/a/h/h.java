package e.a.h;

import android.content.Context;

import org.acra.data.StringFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ACRA's core configuration builder. It only records what the app sets: the build
 * config class (r), the report format (C) and the plugin builders reached through E.
 */
public class h {
    public final Context context;
    public Class<?> r;
    public StringFormat C;
    public final Plugins E = new Plugins();

    public h(Context context) {
        this.context = context;
    }

    /** Holds one builder per plugin builder class, made on first request. */
    public static class Plugins {
        public final Map<Class<?>, Object> builders = new HashMap<>();

        public <T> T a(Class<T> type) {
            Object builder = builders.get(type);
            if (builder == null) {
                try {
                    builder = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(type.getName(), e);
                }
                builders.put(type, builder);
            }
            return type.cast(builder);
        }
    }
}
