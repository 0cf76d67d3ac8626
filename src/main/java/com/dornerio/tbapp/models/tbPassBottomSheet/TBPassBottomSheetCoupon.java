package com.dornerio.tbapp.models.tbPassBottomSheet;

/**
 * The coupon row of the pass bottom sheet: whether a coupon is applied, whether it applies to the
 * selected pass, and whether the row sits on a white background.
 */
public class TBPassBottomSheetCoupon {

    private final boolean applied;
    public boolean whiteBackground;
    public boolean couponAppliedOnSelectedPass;

    public TBPassBottomSheetCoupon(boolean applied) {
        this.applied = applied;
    }

    public boolean isApplied() {
        return applied;
    }

    public boolean isCouponAppliedOnSelectedPass() {
        return couponAppliedOnSelectedPass;
    }
}
