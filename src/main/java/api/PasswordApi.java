/*
 * Sends a password change as a Volley POST and shows a loading dialog while it runs.
 * changePassword starts the dialog, builds the URL, queues the request, and closes the dialog in
 * both listeners, so it never stays open. The result reaches the screen only through the EventBus
 * or the error handler.
 */
package api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.volley.ApiClient;
import com.dornerio.tbapp.volley.GsonGetRequest;

import java.util.HashMap;

import app.install.RequestManager;
import de.greenrobot.event.EventBus;
import dialogs.LoadingDialog;

/**
 * [Password] : Changes the signed-in student's password. The outcome reaches the settings screen
 * as an EventSuccess: CHANG_PASSWORD_SETTINGS when the server accepts the change,
 * CHANG_PASSWORD_INCORRECT when it refuses the current password.
 */
public class PasswordApi extends ApiClient {

    /**
     * The same string serves as the URL path and as the tag for the request queue.
     */
    private static final String PATH = "/students/me/password";

    /**
     * Used for the loading text and passed to the response and error handlers.
     */
    private final Context context;

    public PasswordApi(Context context) {
        this.context = context;
    }

    /**
     * The dialog must not be null, because both listeners call endLoading on it.
     */
    public void changePassword(String oldPassword, String newPassword, final LoadingDialog loadingDialog) {
        loadingDialog.startLoading(context.getString(R.string.loading));

        // Both passwords go into this map and reach the request only through the URL that
        // getUrlWithParams builds from it.
        HashMap<String, String> param = new HashMap<>();
        param.put("oldPassword", oldPassword);
        param.put("newPassword", newPassword);
        String url = getUrlWithParams(PATH, param);

        // The request is made with POST even though its class is named for GET, and it parses the
        // reply as EventSuccessSimpleGson.
        GsonGetRequest request = new GsonGetRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class,
                new Response.Listener<EventSuccessSimpleGson>() {
                    @Override
                    public void onResponse(EventSuccessSimpleGson response) {
                        loadingDialog.endLoading();
                        // A false result from handleResponse is the only path that posts
                        // CHANG_PASSWORD_INCORRECT.
                        if (!handleResponse(context, response, EventSuccess.TYPE.CHANG_PASSWORD_SETTINGS)) {
                            EventBus.getDefault().post(new EventSuccess(EventSuccess.TYPE.CHANG_PASSWORD_INCORRECT));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.endLoading();
                // Network and server errors go to handleVolleyError with PATH, and no EventSuccess
                // is posted for them.
                handleVolleyError(context, PATH, error, true);
            }
        });
        // eventManager comes from ApiClient and sets the retry policy.
        request.setRetryPolicy(eventManager);
        // Queued under the PATH tag, so requests can be looked up or cancelled by that path.
        RequestManager.INSTANCE.addToRequestQueue(request, PATH);
    }
}
