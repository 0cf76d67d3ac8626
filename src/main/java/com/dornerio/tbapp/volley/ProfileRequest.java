/*
 * The callback entry point and the loader entry point for referrals both lead to fetchReferrals.
 * It sends a GET, ends the loader, hands the reply to the callback and posts its data on the
 * EventBus. Redeeming sends the code as a query parameter of a POST and answers only through the
 * callback. Both requests set the shared retry policy and are queued tagged with their own path.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.misc.LoadingInterface;

import java.util.HashMap;

import app.install.DataCallback;
import app.install.RequestManager;
import de.greenrobot.event.EventBus;

/**
 * The student's referrals: the referral data (their own code, the referrer and the cashback) and
 * redeeming a friend's code. Results go to the callback and out on the EventBus. After
 * setRefreshPending(true) the next referral fetch bypasses Volley's cache.
 */
public class ProfileRequest extends ApiClient {

    private static final String REFERRALS_PATH = "/students/me/referrals";
    private static final String REDEEM_PATH = "/students/me/referrals/redeem";

    /**
     * A one-shot flag: setRefreshPending sets it, and the next fetchReferrals reads it and clears
     * it.
     */
    private boolean refreshPending;

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    public void execute(Context context, DataCallback<EventGsonReferralsResponse> callback) {
        getReferrals(context, callback);
    }

    public void execute(Context context, LoadingInterface loadingInterface) {
        loadReferralData(context, loadingInterface);
    }

    public void getReferrals(final Context context, final DataCallback<EventGsonReferralsResponse> callback) {
        fetchReferrals(context, null, callback);
    }

    public void loadReferralData(final Context context, final LoadingInterface loadingInterface) {
        fetchReferrals(context, loadingInterface, null);
    }

    private void fetchReferrals(final Context context, final LoadingInterface loadingInterface,
                                final DataCallback<EventGsonReferralsResponse> callback) {
        if (loadingInterface != null) loadingInterface.startLoading("");
        String url = getUrl(REFERRALS_PATH);
        GsonGetRequest<EventGsonReferralsResponse> request = new GsonGetRequest<>(Request.Method.GET, url,
                EventGsonReferralsResponse.class,
                new Response.Listener<EventGsonReferralsResponse>() {
                    @Override
                    public void onResponse(EventGsonReferralsResponse response) {
                        if (loadingInterface != null) loadingInterface.endLoading();
                        // The callback gets the whole response, but the EventBus gets only
                        // response.data, so subscribers must listen for the data's type.
                        if (response != null && response.success) {
                            if (callback != null) callback.onSuccess(response);
                            EventBus.getDefault().post(response.data);
                        } else if (callback != null) {
                            // Code 0 marks a reply that arrived but was not successful, unlike the
                            // HTTP status passed on failures; a null reply gives an empty message.
                            callback.onError(0, response != null ? response.message : "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingInterface != null) loadingInterface.endLoading();
                // A toast is shown only when there is no callback, that is on the loader path,
                // because a callback reports the message itself.
                String msg = handleVolleyError(context, REFERRALS_PATH, error, callback == null);
                if (callback != null) callback.onError(getErrorCode(error), msg);
            }
        });
        // With the flag set, this request is neither answered from nor stored in Volley's cache.
        // For example, after setRefreshPending(true) and then two fetches, the first skips the
        // cache and the second uses it again.
        request.setShouldCache(!refreshPending);
        // The flag is cleared as soon as the request is built, so it applies to exactly one fetch.
        refreshPending = false;
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, REFERRALS_PATH);
    }

    /**
     * Redeems a friend's referral code. The button that sent it stays disabled until the answer
     * comes.
     */
    public void submitReferralCode(String code, final Context context, final TextView view,
                                   final DataCallback<EventSuccessSimpleGson> callback) {
        // The button is disabled before sending, and both listeners enable it again.
        if (view != null) view.setEnabled(false);
        HashMap<String, String> param = new HashMap<>();
        param.put("code", code);
        // The code goes in the query, not in a body. buildUrl drops a null value, so a null code
        // is sent without any code parameter.
        String url = getUrlWithParams(REDEEM_PATH, param);
        GsonGetRequest<EventSuccessSimpleGson> request = new GsonGetRequest<>(Request.Method.POST, url,
                EventSuccessSimpleGson.class,
                new Response.Listener<EventSuccessSimpleGson>() {
                    @Override
                    public void onResponse(EventSuccessSimpleGson response) {
                        if (view != null) view.setEnabled(true);
                        if (response != null && response.success) {
                            // Unlike the fetch path, this path needs a non-null callback, since
                            // both listeners call it unconditionally.
                            callback.onSuccess(response);
                        } else {
                            callback.onError(0, response != null ? response.message : "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) view.setEnabled(true);
                // No toast is shown here; the caller gets the message through onError and shows it
                // itself.
                String msg = handleVolleyError(context, REDEEM_PATH, error, false);
                callback.onError(getErrorCode(error), msg);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, REDEEM_PATH);
    }

    public void redeemReferralCode(String code, Context context, TextView view,
                                   DataCallback<EventSuccessSimpleGson> callback) {
        submitReferralCode(code, context, view, callback);
    }
}
