/*
 * Stand-in for io.branch.referral.util.BranchEvent (Branch SDK, not served here): one event with
 * its properties and content items. Logging it hands it to the Branch instance, which keeps it.
 */
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BranchEvent {
    private final String eventName;
    private final boolean isStandardEvent;
    private final HashMap<String, String> customData = new HashMap<>();
    private final List<BranchUniversalObject> contentItems = new ArrayList<>();
    private CurrencyType currency;
    private Double revenue;
    private String transactionID;
    private String coupon;

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.eventName = event.getName();
        this.isStandardEvent = true;
    }

    public BranchEvent(String eventName) {
        this.eventName = eventName;
        this.isStandardEvent = false;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public BranchEvent setRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public BranchEvent setTransactionID(String transactionID) {
        this.transactionID = transactionID;
        return this;
    }

    public BranchEvent setCoupon(String coupon) {
        this.coupon = coupon;
        return this;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public BranchEvent addContentItems(BranchUniversalObject... items) {
        contentItems.addAll(Arrays.asList(items));
        return this;
    }

    /** Hands the event to the Branch instance of this app; false if it cannot take it. */
    public boolean logEvent(Context context) {
        // Branch.logEvent in this stub always returns true and keeps the event in memory for the
        // run, so false never comes back here, unlike the Branch SDK, which sends the event to
        // Branch's servers.
        return Branch.getAutoInstance(context).logEvent(this);
    }

    @Override
    public String toString() {
        return "BranchEvent{" + eventName + (isStandardEvent ? " (standard)" : "") + ", currency=" + currency
                + ", revenue=" + revenue + ", transactionID=" + transactionID + ", coupon=" + coupon
                + ", customData=" + customData + ", items=" + contentItems + "}";
    }
}
