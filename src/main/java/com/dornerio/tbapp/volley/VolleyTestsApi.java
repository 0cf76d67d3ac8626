/*
 * Fetches course test catalogues, a student's own tests, subscriptions and products with Volley.
 * Each method builds a URL (authenticated only for the per-student tests call), sets the shared
 * eventManager retry policy and queues the request on RequestManager keyed by path. Results reach
 * the caller in two ways: through the DataCallback or LoadingInterface passed in, and through an
 * event posted to the default EventBus. On a network error, a response object built from the error
 * message is posted so subscribers still get an event. The two course-test fetchers only assemble
 * query parameters and leave the network work to fetchCourseTests.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventGsonMySubscriptionsResponse;
import com.dornerio.tbapp.models.events.EventGsonMyTests;
import com.dornerio.tbapp.models.events.EventGsonProductsResponse;
import com.dornerio.tbapp.models.events.EventGsonSubscribedProductsResponse;
import com.dornerio.tbapp.models.events.EventGsonSubscriptionsResponse;
import com.dornerio.tbapp.models.events.EventGsonTests;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Tests;

import java.util.Collection;
import java.util.HashMap;

import app.utils.ToastUtils;
import app.install.DataCallback;
import app.install.RequestManager;
import de.greenrobot.event.EventBus;

public class VolleyTestsApi extends ApiClient {

    /**
     * Optional target filter; when it is non-empty, both course-test fetchers send it as the
     * targetId parameter, and when it is null or empty the parameter is left out.
     */
    private String targetId;

    /**
     * Shared request for the course-test fetchers; it adds mobileHack to the caller's own params
     * map before building the URL. On success, response.data goes to the callback. An unsuccessful
     * reply shows the server message as a toast and reports code 0, and a network error reports
     * the code from getErrorCode. In each case the callback runs before the EventBus post.
     */
    private void fetchCourseTests(final Context context, String courseId, HashMap<String, String> params, final DataCallback<Tests> callback) {
        params.put("mobileHack", "true");

        final String path = "/courses/" + courseId + "/products";
        String url = buildUrlWithParams(path, params);

        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonTests.class, new Response.Listener<EventGsonTests>() {
            @Override
            public void onResponse(EventGsonTests response) {
                if (response.success) {
                    callback.onSuccess(response.data);
                } else {
                    ToastUtils.showToast(context, response.message);
                    callback.onFailure(0, response.message);
                }
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // handleError returns the message that is used both for the callback and for the
                // message constructor of the posted event.
                String message = handleError(context, path, error, true, false);
                callback.onFailure(getErrorCode(error), message);
                EventBus.getDefault().post(new EventGsonTests(message));
            }
        });

        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Starts the loader before the request is queued and ends it in both the success and error
     * callbacks. An unsuccessful reply is surfaced only as a toast, and the reply is posted either
     * way.
     */
    public void fetchMySubscriptions(final Context context, final LoadingInterface loader) {
        loader.startLoading(null);
        // url and path come from the same literal; path serves only as the error tag and the queue
        // key.
        String url = buildUrl("/students/me/subscriptions", new HashMap<>());
        final String path = "/students/me/subscriptions";
        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonMySubscriptionsResponse.class, new Response.Listener<EventGsonMySubscriptionsResponse>() {
            @Override
            public void onResponse(EventGsonMySubscriptionsResponse response) {
                if (!response.success) {
                    ToastUtils.showToast(context, response.message);
                }
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                String message = handleError(context, path, error, true, false);
                EventBus.getDefault().post(new EventGsonMySubscriptionsResponse(message));
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Only this fetch uses buildAuthUrl and adds medium=mobile alongside mobileHack, scoping the
     * request to one student in one course. On an unsuccessful reply, the callback hears of the
     * failure before the toast, the reverse of the order in fetchCourseTests.
     */
    public void fetchMyTests(final Context context, String courseId, String studentId, final DataCallback<MyTests> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileHack", "true");
        params.put("medium", "mobile");

        final String path = "/courses/" + courseId + "/students/" + studentId + "/products";
        String url = buildAuthUrl(path, params);

        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonMyTests.class, new Response.Listener<EventGsonMyTests>() {
            @Override
            public void onResponse(EventGsonMyTests response) {
                if (response.success) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailure(0, response.message);
                    ToastUtils.showToast(context, response.message);
                }
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = handleError(context, path, error, true, false);
                callback.onFailure(getErrorCode(error), message);
                EventBus.getDefault().post(new EventGsonMyTests(message));
            }
        });

        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Product ids are comma-joined into one pids parameter in the collection's iteration order, so
     * {p1, p2} gives "p1,p2", and only released products are requested. An empty collection sends
     * an empty pids value.
     */
    public void fetchProductsByIds(final Context context, Collection<String> pids, final LoadingInterface loader) {
        loader.startLoading(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("pids", TextUtils.join(",", pids));
        params.put("status", "released");
        final String path = "/products";
        String url = buildUrl(path, params);

        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonProductsResponse.class, new Response.Listener<EventGsonProductsResponse>() {
            @Override
            public void onResponse(EventGsonProductsResponse response) {
                if (!response.success) {
                    ToastUtils.showToast(context, response.message);
                }
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                String message = handleError(context, path, error, true, false);
                EventBus.getDefault().post(new EventGsonProductsResponse(message));
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Adds specific_quiz_id only when it is given, plus a __projection parameter whose value is a
     * JSON object string, on top of the fields and targetId parameters shared with
     * fetchCategoriesAndQuizzes.
     */
    public void fetchSpecificQuizTests(final Context context, String specificQuizId, String courseId, final DataCallback<Tests> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fields", "categories,quizzes");
        if (!TextUtils.isEmpty(specificQuizId))
            params.put("specific_quiz_id", specificQuizId);
        if (!TextUtils.isEmpty(targetId)) {
            params.put("targetId", targetId);
        }
        params.put("__projection", "{ \"quizzes\" : 1}");

        fetchCourseTests(context, courseId, params, callback);
    }


    /**
     * Builds the same request as fetchSpecificQuizTests but without the quiz id or the projection
     * parameter.
     */
    public void fetchCategoriesAndQuizzes(final Context context, String courseId, final DataCallback<Tests> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fields", "categories,quizzes");
        if (!TextUtils.isEmpty(targetId)) {
            params.put("targetId", targetId);
        }

        fetchCourseTests(context, courseId, params, callback);
    }

    /**
     * Uses the me path rather than an explicit student id, and follows the same loader, toast and
     * event pattern as fetchMySubscriptions.
     */
    public void fetchSubscribedProducts(final Context context, final LoadingInterface loader) {
        loader.startLoading(null);
        String url = buildUrl("/students/me/subscriptions/products", new HashMap<>());
        final String path = "/students/me/subscriptions/products";
        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonSubscribedProductsResponse.class, new Response.Listener<EventGsonSubscribedProductsResponse>() {
            @Override
            public void onResponse(EventGsonSubscribedProductsResponse response) {
                if (!response.success) {
                    ToastUtils.showToast(context, response.message);
                }
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                String message = handleError(context, path, error, true, false);
                EventBus.getDefault().post(new EventGsonSubscribedProductsResponse(message));
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Requests both subscription product types from the public products endpoint at once, as one
     * comma-separated types value.
     */
    public void fetchSubscriptionProducts(final Context context, final LoadingInterface loader) {
        loader.startLoading(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("types", "Subscription Bundle,Subscription");
        final String path = "/products";
        String url = buildUrl(path, params);
        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonSubscriptionsResponse.class, new Response.Listener<EventGsonSubscriptionsResponse>() {
            @Override
            public void onResponse(EventGsonSubscriptionsResponse response) {
                if (!response.success) {
                    ToastUtils.showToast(context, response.message);
                }
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                String message = handleError(context, path, error, true, false);
                EventBus.getDefault().post(new EventGsonSubscriptionsResponse(message));
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }
}
