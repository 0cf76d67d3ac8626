package presenter;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventGsonToken;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ApiClient;
import com.dornerio.tbapp.volley.GsonGetRequest;

import java.util.HashMap;

import app.install.RequestManager;
import de.greenrobot.event.EventBus;
import dialogs.LoadingDialog;

/**
 * The e-mail sign-up of the sign-up screen: sends the form and posts the server's answer
 * (EventGsonToken) on the EventBus, where the screen saves the token and fetches the student.
 */
public class SignupPresenter extends ApiClient {

    private static final String SIGNUP_PATH = "api/v2/signon/signup";

    private final Context context;

    public SignupPresenter(Context context) {
        this.context = context;
    }

    /**
     * The verification token is sent only when not empty, and the mobile number only when given.
     * The loader shows until the answer or the failure arrives.
     */
    public void signUp(String verificationToken, String name, String email, String password, String mobile,
                       String source, final LoadingDialog loadingDialog) {
        HashMap<String, String> params = new HashMap<>();
        if (verificationToken != null && !verificationToken.isEmpty()) {
            params.put("verificationToken", verificationToken);
        }
        params.put("name", name);
        params.put("email", email);
        params.put("password", password);
        if (mobile != null && !mobile.isEmpty()) {
            params.put("mobile", mobile);
        }
        params.put("src", source);
        params.put("aaid", MySharedPreferences.getAaid());
        params.put("client", "android");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        Request<EventGsonToken> request = new GsonGetRequest<>(Request.Method.POST, buildUrl(SIGNUP_PATH, params),
                EventGsonToken.class,
                new Response.Listener<EventGsonToken>() {
                    @Override
                    public void onResponse(EventGsonToken response) {
                        dismiss(loadingDialog);
                        EventBus.getDefault().post(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismiss(loadingDialog);
                handleError(context, SIGNUP_PATH, error, true, false);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, SIGNUP_PATH);
    }

    private static void dismiss(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
