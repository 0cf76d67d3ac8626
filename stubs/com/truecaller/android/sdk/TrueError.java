/*
 * Stand-in for com.truecaller.android.sdk.TrueError (Truecaller SDK 2.x, not served here): why a
 * profile request failed.
 */
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 9;
    public static final int ERROR_TYPE_USER_NOT_SIGNED_IN = 10;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
