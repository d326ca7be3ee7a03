package org.acra.config;

import android.content.Context;

import org.acra.data.StringFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ACRA's core configuration builder (CoreConfigurationBuilder). It only records what
 * the app sets: the build config class, the report format and one builder per plugin builder
 * class, made on first request. The public fields let the tests read what was set.
 */
public class CoreConfigurationBuilder {
    public final Context context;
    public Class<?> buildConfigClass;
    public StringFormat reportFormat;
    private final Map<Class<?>, Object> pluginBuilders = new HashMap<>();

    public CoreConfigurationBuilder(Context context) {
        this.context = context;
    }

    public CoreConfigurationBuilder setBuildConfigClass(Class<?> buildConfigClass) {
        this.buildConfigClass = buildConfigClass;
        return this;
    }

    public CoreConfigurationBuilder setReportFormat(StringFormat reportFormat) {
        this.reportFormat = reportFormat;
        return this;
    }

    public <T> T getPluginConfigurationBuilder(Class<T> type) {
        Object builder = pluginBuilders.get(type);
        if (builder == null) {
            try {
                // Any class with a no-arg constructor gets a builder here, whereas ACRA hands out
                // builders only for plugins it loaded and throws for any other class.
                builder = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            pluginBuilders.put(type, builder);
        }
        return type.cast(builder);
    }
}
