package com.dornerio.tbapp.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;

import java.util.ArrayList;
import java.util.HashMap;

import app.install.DataCallback;
import app.install.RequestManager;

/**
 * Reports a problem with a question: the kinds of problem picked (their labels), the student's
 * description, and where the question was seen.
 */
public class QuestionReportApi extends ApiClient {

    /**
     * Posts the report of questionId. lang is the language the question was read in; moduleId and
     * moduleType name the test, quiz or lesson the question was shown in. The callback gets the
     * server's message on success, and the HTTP status (0 without a reply) and a message on failure.
     */
    public void reportQuestion(final Context context, String questionId, String lang, ArrayList<String> types,
                               String description, final DataCallback<String> callback, String moduleId, String moduleType) {
        final String path = "/questions/" + questionId + "/report";
        HashMap<String, Object> body = new HashMap<>();
        body.put("lang", lang);
        body.put("types", types);
        body.put("desc", description);
        body.put("moduleId", moduleId);
        body.put("moduleType", moduleType);

        Response.Listener<EventSuccessSimpleGson> successListener = new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                if (response != null && response.success) {
                    callback.onSuccess(response.message);
                } else {
                    callback.onError(0, response != null ? response.message : "");
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, path, error, false);
                callback.onError(getErrorCode(error), msg);
            }
        };

        GsonPostRequest<EventSuccessSimpleGson> request = new GsonPostRequest<>(Request.Method.POST, getUrl(path),
                EventSuccessSimpleGson.class, new Gson().toJson(body), successListener, errorListener);
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, path);
    }
}
