/*
 * Declares what the referral page presenter can tell its view to show: referral code, cashback and
 * data, redemption results, promo input visibility, a large image, and the loading, content, empty
 * and no-network states.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import com.dornerio.tbapp.base_question.BaseAttemptView;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;

public interface ReferralPageView extends BaseAttemptView<ReferralPageViewModel> {
    void showReferralCode(String referralCode);

    void showCashback(int cashbackAmount);

    void showRedeemSuccess(EventSuccessSimpleGson eventSuccessSimpleGson);

    void setPromoInputVisible(boolean promoInputVisible);

    void showEmptyState();

    void refreshReferrals();

    void showReferralData(EventGsonReferralsResponse.DataHolder data);

    /**
     * The presenter passes null when the data has no large image URL or an empty one.
     */
    void showLargeImage(String largeImageUrl);

    void showLoading();

    /** The page's content, once the connection check passes. */
    void showContent();

    void showNoNetwork();
}
