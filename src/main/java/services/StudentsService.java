package services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dornerio.tbapp.models.events.EventGsonTestAnswersResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponsesResponse;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.volley.ApiClient;
import com.dornerio.tbapp.volley.GsonGetRequest;
import com.dornerio.tbapp.volley.GsonPostRequest;

import java.util.HashMap;

import app.install.RequestManager;
import de.greenrobot.event.EventBus;

/**
 * Loads the parts of one test being taken (its questions, answers and the student's responses)
 * and resumes it. Each reply is posted on the EventBus, where the test screen picks it up; a
 * failed request is posted as an unsuccessful event carrying the error message.
 */
public class StudentsService extends ApiClient {

    private static final String TEST_COURSES_PREFS = "test_courses";

    private final String testId;
    private final String parentId;
    private final String parentType;

    public StudentsService(String testId, String parentId, String parentType) {
        this.testId = testId;
        this.parentId = parentId;
        this.parentType = parentType;
    }

    /**
     * The code the content API takes for a language name: "hn" for Hindi, "en" for anything else.
     */
    public String toLanguageCode(String language) {
        if (language != null && language.equalsIgnoreCase("Hindi")) {
            return "hn";
        }
        return "en";
    }

    /**
     * Remembers which course the test was opened from, keyed by test id.
     */
    public void saveTestCourse(Context context, String testId, String courseId) {
        SharedPreferences prefs = context.getSharedPreferences(TEST_COURSES_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(testId, courseId).apply();
    }

    /**
     * The parent entity and lesson the test is taken in, sent with every request that has them.
     */
    private HashMap<String, String> buildParams(String lessonId) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parentId", parentId);
        }
        if (!TextUtils.isEmpty(parentType)) {
            params.put("parentType", parentType);
        }
        if (!TextUtils.isEmpty(lessonId)) {
            params.put("lessonId", lessonId);
        }
        return params;
    }

    public void fetchTestQuestions(final Context context, String language, String lessonId, final LoadingInterface loader) {
        loader.startLoading(null);
        HashMap<String, String> params = buildParams(lessonId);
        params.put("language", toLanguageCode(language));
        final String path = "/tests/" + testId;
        String url = buildAuthUrl(path, params);

        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonTestResponse.class, new Response.Listener<EventGsonTestResponse>() {
            @Override
            public void onResponse(EventGsonTestResponse response) {
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                EventGsonTestResponse event = new EventGsonTestResponse();
                event.success = false;
                event.message = handleError(context, path, error, false, false);
                EventBus.getDefault().post(event);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    public void fetchTestAnswers(final Context context, String language, String lessonId, final LoadingInterface loader) {
        loader.startLoading(null);
        HashMap<String, String> params = buildParams(lessonId);
        params.put("language", toLanguageCode(language));
        final String path = "/tests/" + testId + "/answers";
        String url = buildAuthUrl(path, params);

        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonTestAnswersResponse.class, new Response.Listener<EventGsonTestAnswersResponse>() {
            @Override
            public void onResponse(EventGsonTestAnswersResponse response) {
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                EventGsonTestAnswersResponse event = new EventGsonTestAnswersResponse();
                event.success = false;
                event.message = handleError(context, path, error, false, false);
                EventBus.getDefault().post(event);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    public void fetchTestResponses(final Context context, String lessonId, final LoadingInterface loader) {
        loader.startLoading(null);
        final String path = "/tests/" + testId + "/responses";
        String url = buildAuthUrl(path, buildParams(lessonId));

        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonTestResponsesResponse.class, new Response.Listener<EventGsonTestResponsesResponse>() {
            @Override
            public void onResponse(EventGsonTestResponsesResponse response) {
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                EventGsonTestResponsesResponse event = new EventGsonTestResponsesResponse();
                event.success = false;
                event.message = handleError(context, path, error, false, false);
                EventBus.getDefault().post(event);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Asks the server to resume the paused attempt. The outcome is posted as an EventSuccess of
     * type TEST_RESUME_SUCCESS or TEST_RESUME_ERROR.
     */
    public void resumeTest(String lessonId, final LoadingInterface loader) {
        loader.startLoading(null);
        final String path = "/tests/" + testId + "/resume";
        String url = buildAuthUrl(path, buildParams(lessonId));

        Request request = new GsonPostRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class, null, new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                loader.endLoading();
                EventBus.getDefault().post(new EventSuccess(response.success
                        ? EventSuccess.TYPE.TEST_RESUME_SUCCESS
                        : EventSuccess.TYPE.TEST_RESUME_ERROR));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                EventBus.getDefault().post(new EventSuccess(EventSuccess.TYPE.TEST_RESUME_ERROR));
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }
}
