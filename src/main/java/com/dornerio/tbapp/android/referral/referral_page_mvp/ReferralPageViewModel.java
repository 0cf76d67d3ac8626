/*
 * Declares the calls the referral view makes on its presenter. It covers the LiveData sources for
 * the leaderboard, images and terms, the activity flag, the user state, and redemption through
 * loadImage.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.dornerio.tbapp.base_question.BasePresenter;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.leaderboard.LeaderBoardResponse;
import com.dornerio.tbapp.models.leaderboard.ReferralImages;
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc;

public interface ReferralPageViewModel extends BasePresenter {

    MutableLiveData<LeaderBoardResponse> getLeaderboardData();

    MutableLiveData<ReferralImages> getReferralImagesData();

    MutableLiveData<ReferralTnc> getTncData();

    void onRedeemSuccess(EventSuccessSimpleGson eventSuccessSimpleGson);

    /**
     * In the presenter this call redeems a referral code; success comes back as showRedeemSuccess
     * on the view.
     */
    void loadImage(String mediumImageUrl, TextView mImageView);

    void setActive(boolean isActive);

    /**
     * The presenter returns only 0, 1 or 2 and maps any other stored value to 0.
     */
    int getUserState();

    /** Starts loading the page; the view calls it once it holds the presenter. */
    void start();
}
