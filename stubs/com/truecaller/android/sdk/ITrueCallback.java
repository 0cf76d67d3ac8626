/*
 * Stand-in for com.truecaller.android.sdk.ITrueCallback (Truecaller SDK 2.x, not served here):
 * where the SDK reports the outcome of a profile request.
 */
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired(TrueError trueError);
}
