/*
 * Stand-in for io.branch.referral.util.CurrencyType (Branch SDK, not served here): ISO 4217
 * currency codes for event revenue and item prices.
 */
package io.branch.referral.util;

public enum CurrencyType {
    INR, USD, EUR, GBP;

    /** The currency with this code, or null when the code is unknown or null. */
    public static CurrencyType getValue(String code) {
        if (code == null) {
            return null;
        }
        for (CurrencyType type : values()) {
            if (type.name().equalsIgnoreCase(code.trim())) {
                return type;
            }
        }
        return null;
    }
}
