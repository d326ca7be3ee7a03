package org.acra.data;

/**
 * Stand-in for ACRA's report format.
 */
public enum StringFormat {
    JSON,
    KEY_VALUE_LIST
}
