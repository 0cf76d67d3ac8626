package com.dornerio.tbapp.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;

import java.util.ArrayList;
import java.util.HashMap;

import app.install.DataCallback;
import app.install.RequestManager;

/**
 * Sends a student's report of a wrong or badly shown question: the chosen issue types, the
 * student's description, and where the question was met.
 */
public class QuestionReportApi extends ApiClient {

    /**
     * Posts the report. The types are sent joined with commas; the callback receives the server's
     * message on success, or the status code and error message.
     */
    public void reportQuestion(final Context context, final String questionId, String sessionId, ArrayList<String> types,
                               String description, final DataCallback<String> callback, String subject, String reportedBy) {
        final String path = "/questions/" + questionId + "/report";
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionId", sessionId);
        param.put("types", TextUtils.join(",", types));
        param.put("description", description);
        param.put("subject", subject);
        param.put("reportedBy", reportedBy);
        String url = getUrlWithParams(path, param);
        Response.Listener<EventSuccessSimpleGson> successListener = new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                if (response != null && response.success)
                    callback.onSuccess(response.message);
                else
                    callback.onError(0, response != null ? response.message : "");
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, path, error, false);
                callback.onError(getErrorCode(error), msg);
            }
        };

        GsonGetRequest<EventSuccessSimpleGson> request = new GsonGetRequest<>(Request.Method.POST, url,
                EventSuccessSimpleGson.class, successListener, errorListener);
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, path);
    }
}
