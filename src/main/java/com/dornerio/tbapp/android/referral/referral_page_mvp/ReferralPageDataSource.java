/*
 * Declares the operations the referral page presenter needs from its data layer: a connectivity
 * check, the referral fetch and code redemption through callbacks, terms and images as RxJava
 * Singles, referrer persistence, and the user and promo-code state read from stored preferences.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import android.widget.TextView;

import app.install.DataCallback;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.leaderboard.ReferralImages;
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc;
import io.reactivex.Single;

public interface ReferralPageDataSource {

    boolean isConnected();

    void fetchReferrals(DataCallback<EventGsonReferralsResponse> dataCallback);

    /**
     * In the remote source this call redeems a referral code rather than loading an image, and the
     * result goes to the given callback.
     */
    void loadImage(String url, TextView view, DataCallback<EventSuccessSimpleGson> redeemReferralCallBack);

    Single<ReferralTnc> fetchTnc();

    void showLoader();

    void saveReferrer(EventGsonReferralsResponse eventGsonReferralsResponse);

    Single<ReferralImages> fetchReferralImages();

    int getUserState();

    boolean hasPromoCode();
}
