package com.dornerio.tbapp.models.leaderboard;

/**
 * One referral promotion: whether it is the current one ("TRUE") and its two banner images.
 */
public class Row {
    private String isCurrentPromo;
    private String appReferralBG;
    private String awardBanner;

    public String isCurrentPromo() {
        return isCurrentPromo;
    }

    public String getAppReferralBG() {
        return appReferralBG;
    }

    public String getAwardBanner() {
        return awardBanner;
    }
}
