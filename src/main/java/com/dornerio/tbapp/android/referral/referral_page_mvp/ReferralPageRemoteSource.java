/*
 * Provides the referral page's data from the network and from shared preferences. Referral fetch
 * and redemption go through a ProfileRequest with callbacks, while terms and images are Retrofit
 * calls that return Singles built from the base URL. The referrer, mobile number and verification
 * flag are read from and written to MySharedPreferences. The Context is held weakly, so calls made
 * after it has been collected pass a null context on.
 */
package com.dornerio.tbapp.android.referral.referral_page_mvp;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.install.DataCallback;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.leaderboard.ReferralImages;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.referral.tnc.ReferralTnc;
import com.dornerio.tbapp.network.BaseRepository;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.DashboardRepository;
import com.dornerio.tbapp.volley.ProfileRequest;

import java.lang.ref.WeakReference;

import app.network.api.ReferralApi;
import io.reactivex.Single;

public class ReferralPageRemoteSource extends BaseRepository implements ReferralPageDataSource {

    /**
     * A weak reference keeps this source from holding the Activity or Fragment context alive.
     */
    private WeakReference<Context> contextRef;
    private ProfileRequest requestManager;
    private ReferralApi api;

    public ReferralPageRemoteSource(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.requestManager = new ProfileRequest();
        new DashboardRepository();
        // Retrofit comes from BaseRepository, and the API interface is created once per source.
        api = getRetrofit().create(ReferralApi.class);

    }


    @Override
    public boolean isConnected() {
        return NetworkUtils.isOnline(this.contextRef.get());
    }

    @Override
    public void fetchReferrals(DataCallback<EventGsonReferralsResponse> dataCallback) {
        requestManager.getReferrals(contextRef.get(), dataCallback);
    }

    @Override
    public void loadImage(String url, TextView view, DataCallback<EventSuccessSimpleGson> redeemReferralCallBack) {
        requestManager.redeemReferralCode(url, contextRef.get(), view, redeemReferralCallBack);
    }

    @Override
    public Single<ReferralTnc> fetchTnc() {
        // The terms request asks for the cached sheet, while the images request below asks for the
        // cache to be cleared.
        return api.getTnc(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "getSheetJSON?id=SHEET_ID&gid=1063717217&cache=true");
    }

    @Override
    public void showLoader() {
        // This starts loadReferralData with LoadingInterface.DUMMY as its loading listener, so
        // nothing is reported back through that listener.
        requestManager.loadReferralData(contextRef.get(), LoadingInterface.DUMMY);
    }


    @Override
    public void saveReferrer(EventGsonReferralsResponse eventGsonReferralsResponse) {
        // Each level is checked for null, and only the referrer's sid is stored; a response
        // without a referrer leaves the saved value unchanged.
        if (eventGsonReferralsResponse != null) {
            if (eventGsonReferralsResponse.data != null) {
                if (eventGsonReferralsResponse.data.referrer != null)
                    //save the referrer
                    MySharedPreferences.setReferrer(eventGsonReferralsResponse.data.referrer.sid);
            }
        }
    }

    @Override
    public Single<ReferralImages> fetchReferralImages() {
        return api.getReferralImages(com.dornerio.tbapp.network.NetworkModule.instance.getBaseUrl() + "getSheetJSON?id=SHEET_ID&gid=1153837741&clearCache=true");
    }

    @Override
    public int getUserState() {
        String mobile = MySharedPreferences.getMobile();
        // The state is 0 with no stored mobile number, 1 when a number is stored but not verified,
        // and 2 when it is verified.
        int state = mobile!=null?1:0; 
        if (state==1) return MySharedPreferences.isMobileVerified()?2:1;
        else return state;
    }

    @Override
    public boolean hasPromoCode() {
        // TextUtils.isEmpty treats null and "" alike, so either one counts as having no promo
        // code.
        return !TextUtils.isEmpty(MySharedPreferences.getReferrer());
    }

}
