package install;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.auth.TrueCallerProfileModel;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.events.EventGsonToken;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ApiClient;
import com.dornerio.tbapp.volley.GsonGetRequest;
import com.dornerio.tbapp.volley.GsonPostRequest;
import com.google.gson.Gson;

import java.util.HashMap;

import app.install.RequestManager;
import app.utils.ToastUtils;
import de.greenrobot.event.EventBus;
import dialogs.LoadingDialog;

/**
 * The server side of the sign-in screens: a Google or Facebook token or a Truecaller profile is
 * exchanged for a session token, and an OTP is sent to a mobile number that must be verified.
 * A successful login saves the token and then fetches the student; both answers are posted on the
 * EventBus (EventGsonToken, then EventGsonStudent), where the screens listen.
 */
public class SignInApiClient extends ApiClient {

    private static final String OTP_PATH = "api/v2/otp/send";
    private static final String SOCIAL_LOGIN_PATH = "api/v2/signon/social";
    private static final String TRUECALLER_LOGIN_PATH = "api/v2/signon/truecaller";
    private static final String STUDENT_PATH = "api/v2/students/me";

    private final Context context;

    public SignInApiClient(Context context) {
        this.context = context;
    }

    /**
     * Sends an OTP by SMS to the mobile number; resend asks the server for a fresh one. The loader
     * runs until the answer or the failure arrives, and the answer is posted on the EventBus.
     */
    public void load(String mobile, boolean resend, String screen, final LoadingInterface loader) {
        HashMap<String, String> params = new HashMap<>();
        params.put("emailOrMobile", mobile);
        params.put("otpSentVia", "sms");
        params.put("appType", "android");
        params.put("src", screen);
        params.put("resend", String.valueOf(resend));
        String url = buildUrl(OTP_PATH, params);
        loader.startLoading(null);
        Request<EventSuccessSimpleGson> request = new GsonGetRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class,
                new Response.Listener<EventSuccessSimpleGson>() {
                    @Override
                    public void onResponse(EventSuccessSimpleGson response) {
                        loader.endLoading();
                        EventBus.getDefault().post(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                handleError(context, OTP_PATH, error, true, false);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, OTP_PATH);
    }

    /** Logs in with the token a Google ("gplus") or Facebook ("fb") sign-in gave. */
    public void loginWithSocialToken(String screen, String provider, String token, String referrer, LoadingDialog loadingDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("provider", provider);
        params.put("token", token);
        params.put("refLink", referrer);
        params.put("src", screen);
        params.put("aaid", MySharedPreferences.getAaid());
        params.put("client", "android");
        login(new GsonGetRequest<EventGsonToken>(Request.Method.POST, buildUrl(SOCIAL_LOGIN_PATH, params), EventGsonToken.class,
                tokenListener(loadingDialog), errorListener(SOCIAL_LOGIN_PATH, loadingDialog)), SOCIAL_LOGIN_PATH, loadingDialog);
    }

    /** Logs in with the signed profile Truecaller shared; the server checks its signature. */
    public void loginWithTruecaller(String screen, String referrer, TrueCallerProfileModel profile, LoadingDialog loadingDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("refLink", referrer);
        params.put("src", screen);
        params.put("aaid", MySharedPreferences.getAaid());
        params.put("client", "android");
        String body = new Gson().toJson(profile);
        login(new GsonPostRequest<EventGsonToken>(Request.Method.POST, buildUrl(TRUECALLER_LOGIN_PATH, params), EventGsonToken.class,
                body, tokenListener(loadingDialog), errorListener(TRUECALLER_LOGIN_PATH, loadingDialog)), TRUECALLER_LOGIN_PATH, loadingDialog);
    }

    private void login(Request<EventGsonToken> request, String path, LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * A token is saved before the answer is posted, so listeners that need the session find it;
     * the student is then fetched with it.
     */
    private Response.Listener<EventGsonToken> tokenListener(final LoadingDialog loadingDialog) {
        return new Response.Listener<EventGsonToken>() {
            @Override
            public void onResponse(EventGsonToken response) {
                boolean hasToken = response.success && response.data != null && !TextUtils.isEmpty(response.data.token);
                if (hasToken) {
                    MySharedPreferences.saveServerToken(response.data.token, response.data.tokenExpiry);
                }
                EventBus.getDefault().post(response);
                if (hasToken) {
                    fetchStudent(loadingDialog);
                } else {
                    dismiss(loadingDialog);
                    ToastUtils.showToast(context, response.message);
                }
            }
        };
    }

    private void fetchStudent(final LoadingDialog loadingDialog) {
        String url = buildAuthUrl(STUDENT_PATH, new HashMap<String, String>());
        Request<EventGsonStudent> request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonStudent.class,
                new Response.Listener<EventGsonStudent>() {
                    @Override
                    public void onResponse(EventGsonStudent response) {
                        dismiss(loadingDialog);
                        EventBus.getDefault().post(response);
                    }
                }, errorListener(STUDENT_PATH, loadingDialog));
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, STUDENT_PATH);
    }

    private Response.ErrorListener errorListener(final String path, final LoadingDialog loadingDialog) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(loadingDialog);
                handleError(context, path, error, true, false);
            }
        };
    }

    private static void dismiss(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
