package com.dornerio.tbapp.volley;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.network.NetworkModule;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.utils.ToastUtils;
import de.greenrobot.event.EventBus;

/**
 * The base of the Volley APIs: the server's URLs, the retry policy every request sets, and the
 * handling of failed and unsuccessful replies. The signed-in user's token travels in the headers
 * of each GsonGetRequest, so the URLs carry no credentials.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    private static final int TIMEOUT_MS = 30000;

    /** The retry policy every request of these APIs sets: 30 s, one retry. */
    protected final RetryPolicy eventManager =
            new DefaultRetryPolicy(TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /** The server URL of an API path, e.g. "/students/me". */
    public String getUrl(String path) {
        String base = NetworkModule.instance.getBaseUrl();
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The server URL of a path, e.g. a link taken out of a deep link. */
    public String buildUrl(String path) {
        return getUrl(path);
    }

    /** The server URL of an API path with the parameters as its query. */
    public String buildUrl(String path, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(getUrl(path)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /** The URL of a path that needs the signed-in user; the token goes in the request headers. */
    public String buildAuthUrl(String path, Map<String, String> params) {
        return buildUrl(path, params);
    }

    public String buildUrlWithParams(String path, Map<String, String> params) {
        return buildUrl(path, params);
    }

    public String getUrlWithParams(String path, Map<String, String> params) {
        return buildUrl(path, params);
    }

    /** Payments are served by the same server as the other APIs. */
    public String getPaymentUrl(String path, Map<String, String> params) {
        return buildUrl(path, params);
    }

    /** The HTTP status of a failed request, 0 when no reply came. */
    public int getErrorCode(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            return error.networkResponse.statusCode;
        }
        return 0;
    }

    /**
     * The message of a failed request: the server's own message when its reply carries one, else
     * a text for the kind of failure. It is shown as a toast when showToast is set, and reported
     * to Crashlytics when report is set.
     */
    public String handleError(Context context, String path, VolleyError error, boolean showToast, boolean report) {
        String message = errorMessage(context, error);
        Log.d(TAG, path + ": " + getErrorCode(error) + " " + message);
        if (report && error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        if (showToast && context != null) {
            ToastUtils.showToast(context, message);
        }
        return message;
    }

    public String handleVolleyError(Context context, String path, VolleyError error, boolean showToast) {
        return handleError(context, path, error, showToast, false);
    }

    /**
     * A successful reply posts an EventSuccess of the given type and gives true; an unsuccessful
     * one shows the server's message and gives false.
     */
    public boolean handleResponse(Context context, EventSuccessSimpleGson response, EventSuccess.TYPE type) {
        if (response != null && response.success) {
            EventBus.getDefault().post(new EventSuccess(type));
            return true;
        }
        if (context != null && response != null) {
            ToastUtils.showToast(context, response.message);
        }
        return false;
    }

    private String errorMessage(Context context, VolleyError error) {
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                EventSuccessSimpleGson reply = new Gson().fromJson(
                        new String(error.networkResponse.data, StandardCharsets.UTF_8), EventSuccessSimpleGson.class);
                if (reply != null && reply.message != null && !reply.message.isEmpty()) {
                    return reply.message;
                }
            } catch (JsonSyntaxException e) {
                Log.d(TAG, "error reply is not JSON");
            }
        }
        if (context != null && (error instanceof NoConnectionError || error instanceof TimeoutError)) {
            return context.getString(com.dornerio.tbapp.resource_module.R.string.please_connect_to_internet);
        }
        if (context != null) {
            return context.getString(com.dornerio.tbapp.resource_module.R.string.something_went_wrong);
        }
        return error != null && error.getMessage() != null ? error.getMessage() : "";
    }
}
