/*
 * Stand-in for com.truecaller.android.sdk.TrueProfile (Truecaller SDK 2.x, not served here): the
 * signed profile a Truecaller user shares, which the app's server verifies.
 */
package com.truecaller.android.sdk;

public class TrueProfile {
    public String phoneNumber;
    public String payload;
    public String signature;
    public String signatureAlgorithm;
}
