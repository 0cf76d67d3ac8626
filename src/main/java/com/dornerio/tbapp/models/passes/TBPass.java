package com.dornerio.tbapp.models.passes;

import androidx.annotation.Keep;
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle;
import com.dornerio.tbapp.models.tbpass.TestPassOffersMetadata;
import java.util.Date;

/**
 * A test pass on sale: its prices, duration and validity, its offer and coupon state, and where
 * the user saw it (screen, module, click text) for the purchase events.
 */
@Keep
public class TBPass {
    public String _id = "";
    public String title = "";
    public String titles;
    public String type;
    public Integer cost = 0;
    public Integer oldCost = 0;
    public Integer newPricePerMonth = 0;
    public Integer oldPricePerMonth = 0;
    public Integer durationInDays = 0;
    public String durationDesc;
    public long validity;
    public Date expiryDate;
    public String expiry;
    public boolean stopEvents;
    public boolean isRecommended;
    public boolean isSelected;
    public boolean isCouponApplied;
    public boolean couponApplied;
    public String couponAppliedText;
    public String couponCode;
    public boolean isJuspayTrans;
    public String discountType;
    public Long discountValue;
    public Date currentTime;
    public String curTime;
    public String offerType;
    public boolean isTheOnlyTestPass;
    public TestPassOffersMetadata testPassOffersMetadata = new TestPassOffersMetadata();
    public Offers offers;
    public String clickText;
    public String module;
    public String itemType;
    public String itemId;
    public String screen;
    public DynamicCouponBundle dynamicCouponBundle;
    public boolean shouldShowCouponAppliedAnimation;
    private String paymentMethod;

    public Integer getOldCost() {
        return oldCost;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /** The pass's limited deals: how many are on sale and how many are taken. */
    @Keep
    public static class Offers {
        public Deal normalDeal;
        public Deal lightningDeal;
    }

    @Keep
    public static class Deal {
        public int quantity;
        public int numUsed;
    }

    /** Whether the student holds an active pass; set when the passes page is built. */
    public boolean havePass;
}
