/*
 * Integer constants for enabled (1) and disabled (0) flag values.
 */
package com.dornerio.tbapp.test;

public class TestFlags {
    public static final int ENABLED = 1;
    public static final int DISABLED = 0;
}
