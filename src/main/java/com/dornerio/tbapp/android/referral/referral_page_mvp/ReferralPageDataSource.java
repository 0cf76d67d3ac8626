package com.dornerio.tbapp.android.referral.referral_page_mvp;

import android.widget.TextView;

import app.install.DataCallback;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.leaderboard.ReferralImages;
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc;

/**
 * Data access for the referral page. ReferralPageRemoteSource implements it with the network and
 * shared preferences.
 */
public interface ReferralPageDataSource {

    boolean isConnected();

    void fetchReferrals(DataCallback<EventGsonReferralsResponse> dataCallback);

    /**
     * The remote implementation passes url on to redeemReferralCode, and the callback receives
     * that redeem result.
     */
    void loadImage(String url, TextView view, DataCallback<EventSuccessSimpleGson> redeemReferralCallBack);

    we0.n<ReferralTnc> fetchTnc();

    void showLoader();

    void saveReferrer(EventGsonReferralsResponse eventGsonReferralsResponse);

    we0.n<ReferralImages> fetchReferralImages();

    int getUserState();

    boolean hasPromoCode();
}
