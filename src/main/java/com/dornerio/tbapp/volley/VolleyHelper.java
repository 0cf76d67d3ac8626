package com.dornerio.tbapp.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventGsonLikeDislikePostResponse;

import java.util.HashMap;

import app.install.RequestManager;
import de.greenrobot.event.EventBus;

/**
 * Small Volley calls of the solution screens, made on behalf of one student (the id given).
 */
public class VolleyHelper extends ApiClient {

    private final String userId;

    public VolleyHelper(String userId) {
        this.userId = userId;
    }

    /**
     * Likes or dislikes the solution of a question (action is the vote, e.g. "1" or "-1") in the
     * language it was read in. The reply, with the new state, is posted on the EventBus, where the
     * solution screen updates its page.
     */
    public void postSolutionAction(final Context context, String action, String solutionId, String language) {
        final String path = "/api/v2/up-vote/question/" + solutionId;
        HashMap<String, String> params = new HashMap<>();
        params.put("vote", action);
        params.put("testLang", language);
        String url = buildUrl(path, params);

        Request request = new GsonGetRequest<>(Request.Method.PATCH, url, EventGsonLikeDislikePostResponse.class,
                new Response.Listener<EventGsonLikeDislikePostResponse>() {
                    @Override
                    public void onResponse(EventGsonLikeDislikePostResponse response) {
                        if (response != null && response.success) {
                            if (response.state == null) {
                                response.state = action;
                            }
                            EventBus.getDefault().post(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleVolleyError(context, path, error, true);
                    }
                });

        request.setRetryPolicy(eventManager);
        // Tagged per student, so one student's pending votes can be told apart in the queue.
        RequestManager.INSTANCE.addToRequestQueue(request, path + "#" + userId);
    }
}
