package org.acra.config;

/**
 * Stand-in for ACRA's toast plugin configuration builder (ToastConfigurationBuilder): records the
 * string resource of the crash toast.
 */
public class ToastConfigurationBuilder {
    public int resText;

    public ToastConfigurationBuilder setResText(int resId) {
        resText = resId;
        return this;
    }
}
