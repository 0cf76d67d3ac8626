/*
 * Talks to the test endpoints under "/tests/<id>" for one test attempt, using two delivery styles.
 * fetchTestQuestions, fetchTestAnswers, the lessonId overload of fetchTestResponses and resumeTest
 * drive a LoadingInterface and post their outcome on the default EventBus. The other readers go
 * through get and report to a DataCallback instead. Writes go through post, with a JSON body from
 * responseBody. Every request gets its URL from buildAuthUrl, takes eventManager as its retry
 * policy and is queued in RequestManager under its path.
 */
package services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dornerio.tbapp.models.events.EventGsonBookmarkQids;
import com.dornerio.tbapp.models.events.EventGsonTestAnswersResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponsesResponse;
import com.dornerio.tbapp.models.events.EventGsonTestStateResponse;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestState;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.models.tests.TestSubmitted;
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody;
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails;
import com.dornerio.tbapp.volley.ApiClient;
import com.dornerio.tbapp.volley.GsonGetRequest;
import com.dornerio.tbapp.volley.GsonPostRequest;

import java.util.HashMap;
import java.util.List;

import app.install.DataCallback;
import app.install.RequestManager;
import de.greenrobot.event.EventBus;

/**
 * Loads the parts of one test being taken (its questions, answers and the student's responses)
 * and resumes it. Each reply is posted on the EventBus, where the test screen picks it up; a
 * failed request is posted as an unsuccessful event carrying the error message.
 */
public class StudentsService extends ApiClient {

    /**
     * The name of the private SharedPreferences file that saveTestCourse writes to.
     */
    private static final String TEST_COURSES_PREFS = "test_courses";

    /**
     * testId is the test that the id-less methods address. parentId and parentType may be null or
     * empty; buildParams then leaves them out.
     */
    private final String testId;
    private final String parentId;
    private final String parentType;

    public StudentsService(String testId, String parentId, String parentType) {
        this.testId = testId;
        this.parentId = parentId;
        this.parentType = parentType;
    }

    public StudentsService(String testId) {
        // A service made this way never sends parentId or parentType.
        this(testId, null, null);
    }

    /**
     * The code the content API takes for a language name: "hn" for Hindi, "en" for anything else.
     */
    public String toLanguageCode(String language) {
        // Only a case-insensitive "Hindi" maps to "hn". For example, "hindi" gives "hn", while
        // "Tamil", "" and null all give "en".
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
        // apply() writes in the background. Saving again for the same test id replaces the stored
        // course.
        prefs.edit().putString(testId, courseId).apply();
    }

    /**
     * The parent entity and lesson the test is taken in, sent with every request that has them.
     */
    private HashMap<String, String> buildParams(String lessonId) {
        HashMap<String, String> params = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so neither is sent as a parameter.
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
        // The loader starts before the request is queued. Both listeners end it, so it stops on
        // success and on failure.
        loader.startLoading(null);
        HashMap<String, String> params = buildParams(lessonId);
        params.put("language", toLanguageCode(language));
        // The same path is the request's tag in RequestManager and the path passed to handleError.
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
                // A failure is posted as the same event type with success false and the text from
                // handleError. A single subscriber for the type therefore sees both outcomes.
                EventGsonTestResponse event = new EventGsonTestResponse();
                event.success = false;
                event.message = handleError(context, path, error, false, false);
                EventBus.getDefault().post(event);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * The test screen asks for this while the attempt's state is not loaded, and waits for it: the
     * state (where the attempt stands, its time left, whether it can be taken) is posted as an
     * EventGsonTestStateResponse.
     */
    public void fetchTestAnswers(final Context context, String language, String lessonId, final LoadingInterface loader) {
        loader.startLoading(null);
        HashMap<String, String> params = buildParams(lessonId);
        params.put("language", toLanguageCode(language));
        final String path = "/tests/" + testId + "/state";
        String url = buildAuthUrl(path, params);

        // The reply is parsed as an EventGsonTestStateResponse and posted unchanged, whatever its
        // success flag says.
        Request request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonTestStateResponse.class, new Response.Listener<EventGsonTestStateResponse>() {
            @Override
            public void onResponse(EventGsonTestStateResponse response) {
                loader.endLoading();
                EventBus.getDefault().post(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                EventGsonTestStateResponse event = new EventGsonTestStateResponse();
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
        // Unlike the two methods above, this request carries no language parameter.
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

        // The resume request is a POST with no body. It carries only the parent and lesson
        // parameters.
        Request request = new GsonPostRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class, null, new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                loader.endLoading();
                // A reply whose success is false maps to TEST_RESUME_ERROR, the same type a
                // network failure posts. Subscribers cannot tell the two apart.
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

    /**
     * The answers of a test by question id, as the answers request returns them.
     */
    private static class AnswersResponse {
        /**
         * Gson fills these fields by name. data maps each question id to its answer.
         */
        public boolean success;
        public String message;
        public HashMap<String, TestAnswer> data;
    }

    /**
     * A GET whose reply is handed to the callback: its data on success, its message on a reply
     * that reports failure, the HTTP status and error text when the request fails.
     */
    private <T> void get(final Context context, final String path, HashMap<String, String> params, Class<T> replyClass,
                         final Response.Listener<T> onReply, final DataCallback<?> callback) {
        // get starts no loader. Checking the reply's success flag is left to onReply, and only
        // transport failures reach the error listener below.
        String url = buildAuthUrl(path, params);
        Request request = new GsonGetRequest<>(Request.Method.GET, url, replyClass, onReply, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = handleError(context, path, error, false, false);
                // The error listener calls only onFailure, which is why a callback of any type
                // argument is accepted. The HTTP code comes from getErrorCode.
                callback.onFailure(getErrorCode(error), message);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    /**
     * Carries only the language. Parent and lesson parameters are not added for the callback-style
     * reads.
     */
    private HashMap<String, String> languageParams(String language) {
        HashMap<String, String> params = new HashMap<>();
        params.put("language", toLanguageCode(language));
        return params;
    }

    /** The test with the given id, its questions in the given language. */
    public void fetchTest(Context context, String language, String id, final DataCallback<TestToTake> callback) {
        get(context, "/tests/" + id, languageParams(language), EventGsonTestResponse.class, new Response.Listener<EventGsonTestResponse>() {
            @Override
            public void onResponse(EventGsonTestResponse response) {
                if (response.success) {
                    callback.onSuccess(response.data);
                } else {
                    // A code of 0 marks a reply that arrived but reported failure. Transport
                    // failures pass getErrorCode(error) from get instead.
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    public void fetchAnswers(Context context, String language, String id, final DataCallback<HashMap<String, TestAnswer>> callback) {
        get(context, "/tests/" + id + "/answers", languageParams(language), AnswersResponse.class, new Response.Listener<AnswersResponse>() {
            @Override
            public void onResponse(AnswersResponse response) {
                if (response.success) {
                    // A successful reply with no data becomes an empty map, so onSuccess never
                    // receives null here.
                    callback.onSuccess(response.data != null ? response.data : new HashMap<String, TestAnswer>());
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    public void fetchResponses(Context context, String id, final DataCallback<HashMap<String, TestResponse>> callback) {
        // Sends no parameters. The private overload below is shared with the attempt-scoped
        // fetchTestResponses.
        fetchResponses(context, "/tests/" + id + "/responses", new HashMap<String, String>(), callback);
    }

    private void fetchResponses(Context context, String path, HashMap<String, String> params, final DataCallback<HashMap<String, TestResponse>> callback) {
        get(context, path, params, EventGsonTestResponsesResponse.class, new Response.Listener<EventGsonTestResponsesResponse>() {
            @Override
            public void onResponse(EventGsonTestResponsesResponse response) {
                if (response.success) {
                    // The responses are copied into a fresh map. A reply with null data yields an
                    // empty map.
                    HashMap<String, TestResponse> responses = new HashMap<>();
                    if (response.data != null) {
                        responses.putAll(response.data);
                    }
                    callback.onSuccess(responses);
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    /** The ids of the questions of the test that the student bookmarked. */
    public void fetchBookmarks(Context context, String id, final DataCallback<List<String>> callback) {
        get(context, "/tests/" + id + "/bookmarks", new HashMap<String, String>(), EventGsonBookmarkQids.class, new Response.Listener<EventGsonBookmarkQids>() {
            @Override
            public void onResponse(EventGsonBookmarkQids response) {
                if (response.success) {
                    callback.onSuccess(response.getBookmarkQidsList());
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    /**
     * examId and attemptId are each sent only when non-empty. For example, (null, "a1") sends just
     * attemptId.
     */
    private HashMap<String, String> attemptParams(String examId, String attemptId) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(examId)) {
            params.put("examId", examId);
        }
        if (!TextUtils.isEmpty(attemptId)) {
            params.put("attemptId", attemptId);
        }
        return params;
    }

    /** The test of this service to take in the given attempt. */
    public void fetchTestToTake(Context context, String examId, String attemptId, final DataCallback<TestToTake> callback) {
        get(context, "/tests/" + testId, attemptParams(examId, attemptId), EventGsonTestResponse.class, new Response.Listener<EventGsonTestResponse>() {
            @Override
            public void onResponse(EventGsonTestResponse response) {
                if (response.success) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    /** The student's responses in the given attempt of this service's test. */
    public void fetchTestResponses(Context context, String attemptId, final DataCallback<HashMap<String, TestResponse>> callback) {
        // examId is passed as null, so only the attempt id scopes the responses.
        fetchResponses(context, "/tests/" + testId + "/responses", attemptParams(null, attemptId), callback);
    }

    /** Where the student left the given attempt of this service's test. */
    public void fetchTestState(Context context, String examId, String attemptId, final DataCallback<TestState> callback) {
        get(context, "/tests/" + testId + "/state", attemptParams(examId, attemptId), EventGsonTestStateResponse.class, new Response.Listener<EventGsonTestStateResponse>() {
            @Override
            public void onResponse(EventGsonTestStateResponse response) {
                if (response.success) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }


    /**
     * Unlike the attempt-scoped overloads, this one and the id-less fetchTest, fetchTestAnswers
     * and fetchTestState below send no parameters. They hand over the whole reply object rather
     * than its data.
     */
    public void fetchTestResponses(Context context, final DataCallback<EventGsonTestResponsesResponse> callback) {
        get(context, "/tests/" + testId + "/responses", new HashMap<String, String>(), EventGsonTestResponsesResponse.class, new Response.Listener<EventGsonTestResponsesResponse>() {
            @Override
            public void onResponse(EventGsonTestResponsesResponse response) {
                if (response.success) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    public void fetchTest(Context context, final DataCallback<EventGsonTestResponse> callback) {
        get(context, "/tests/" + testId, new HashMap<String, String>(), EventGsonTestResponse.class, new Response.Listener<EventGsonTestResponse>() {
            @Override
            public void onResponse(EventGsonTestResponse response) {
                if (response.success) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    public void fetchTestAnswers(Context context, final DataCallback<EventGsonTestAnswersResponse> callback) {
        get(context, "/tests/" + testId + "/answers", new HashMap<String, String>(), EventGsonTestAnswersResponse.class, new Response.Listener<EventGsonTestAnswersResponse>() {
            @Override
            public void onResponse(EventGsonTestAnswersResponse response) {
                if (response.success) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    public void fetchTestState(Context context, final DataCallback<EventGsonTestStateResponse> callback) {
        get(context, "/tests/" + testId + "/state", new HashMap<String, String>(), EventGsonTestStateResponse.class, new Response.Listener<EventGsonTestStateResponse>() {
            @Override
            public void onResponse(EventGsonTestStateResponse response) {
                if (response.success) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(0, response.message);
                }
            }
        }, callback);
    }

    /**
     * One response as the test's responses request takes it: bookmark, language, the marked
     * option or options, and the time spent on the question.
     */
    private QuestionResponseDetails toResponseDetails(TestResponse response) {
        QuestionResponseDetails details = new QuestionResponseDetails();
        // A null response still yields an empty details object. The body then carries an entry for
        // the question with nothing set.
        if (response == null) {
            return details;
        }
        details.setBookmarked(response.isBookmarked);
        details.setLang(response.lang);
        details.setMarkedOption(response.markedOption);
        details.setMultiMarkedOptions(response.multiMarkedOptions);
        details.setTime(response.time);
        return details;
    }

    /**
     * The body of a responses request: the task, the question the student is on ("s~1~q~3",
     * both 1-based) and the question's response by its id.
     */
    private String responseBody(String task, int sectionNumber, int questionNumber, String questionId, TestResponse response) {
        QuestionResponseBody body = new QuestionResponseBody();
        body.setTask(task);
        // Section and question numbers arrive 0-based. For example, section 0 and question 2 give
        // "s~1~q~3".
        body.setCurrentQuestion("s~" + (sectionNumber + 1) + "~q~" + (questionNumber + 1));
        // With a null question id, only the task and current question are set and no response
        // entry is added.
        if (questionId != null) {
            body.getResponses().put(questionId, toResponseDetails(response));
        }
        return new Gson().toJson(body);
    }

    /**
     * A POST whose reply only matters when it fails: the loader ends either way, and a failure is
     * logged with its message.
     */
    private void post(final Context context, final String path, HashMap<String, String> params, String body,
                      final LoadingInterface loader, final Response.Listener<EventSuccessSimpleGson> onReply,
                      final Response.ErrorListener onError) {
        // The loader starts here and ends in both listeners. onReply and onError are optional
        // follow-ups that run after it ends.
        loader.startLoading(null);
        String url = buildAuthUrl(path, params);
        Request request = new GsonPostRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class, body, new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                loader.endLoading();
                if (onReply != null) {
                    onReply.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.endLoading();
                // handleError's returned message is not used here. Any reporting to the caller is
                // left to onError.
                handleError(context, path, error, false, false);
                if (onError != null) {
                    onError.onErrorResponse(error);
                }
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.Companion.addRequest(request, path);
    }

    private HashMap<String, String> syncParams(String attemptId, int timeSpent) {
        // Built with no lesson id, so only parentId and parentType can come from buildParams.
        HashMap<String, String> params = buildParams(null);
        if (!TextUtils.isEmpty(attemptId)) {
            params.put("attemptId", attemptId);
        }
        // timeSpent is sent on every sync, including 0.
        params.put("timeSpent", String.valueOf(timeSpent));
        return params;
    }

    /**
     * Saves the response to one question of the given attempt as a sync, showing the loader
     * while it is sent.
     */
    public void saveResponse(Context context, int sectionNumber, int questionNumber, String questionId, TestResponse response,
                             LoadingInterface loader, int timeSpent, String attemptId) {
        // This is the same request saveQuestionResponse sends. The two differ only in that this
        // one drives the caller's loader.
        post(context, "/tests/" + testId + "/responses", syncParams(attemptId, timeSpent),
                responseBody("sync", sectionNumber, questionNumber, questionId, response), loader, null, null);
    }

    /** Saves the response to one question of the given attempt as it is answered. */
    public void saveQuestionResponse(Context context, int sectionNumber, int questionNumber, String questionId, TestResponse response,
                                     int timeSpent, String attemptId) {
        // LoadingInterface.DUMMY goes where a loader is required, because post always starts and
        // ends one.
        post(context, "/tests/" + testId + "/responses", syncParams(attemptId, timeSpent),
                responseBody("sync", sectionNumber, questionNumber, questionId, response), LoadingInterface.DUMMY, null, null);
    }

    /** Ties the attempt of the given test to the live session the student joined it from. */
    public void saveSession(Context context, String testId, String sessionToken) {
        // The path uses the testId argument, not the field, so this can address a test other than
        // the service's own.
        HashMap<String, String> params = buildParams(null);
        params.put("sessionToken", sessionToken);
        post(context, "/tests/" + testId + "/session", params, null, LoadingInterface.DUMMY, null, null);
    }

    /**
     * Sends the last response with the test's submit task (a sync when submit is false). Once a
     * submit succeeds a TestSubmitted carrying activityAddress is posted, so the screen that asked
     * can close the attempt; a failed submit posts CANNOT_SUBMIT_TEST.
     */
    public void submitAnswer(Context context, LoadingInterface loader, String questionId, TestResponse response,
                             final int activityAddress, String lessonId, int sectionNumber, int questionNumber,
                             final boolean submit, String examId, String sectionName, String sectionId, String attemptId) {
        // Parameters accumulate: parent and lesson first, then exam and attempt, then section and
        // question, each added only when non-empty.
        HashMap<String, String> params = buildParams(lessonId);
        params.putAll(attemptParams(examId, attemptId));
        if (!TextUtils.isEmpty(sectionId)) {
            params.put("sectionId", sectionId);
        }
        if (!TextUtils.isEmpty(sectionName)) {
            params.put("sectionName", sectionName);
        }
        if (!TextUtils.isEmpty(questionId)) {
            params.put("questionId", questionId);
        }
        // submit picks both endpoint and task. true sends "submit" to "/submit"; false sends
        // "sync" to "/responses".
        String path = "/tests/" + testId + (submit ? "/submit" : "/responses");
        post(context, path, params, responseBody(submit ? "submit" : "sync", sectionNumber, questionNumber, questionId, response), loader,
                new Response.Listener<EventSuccessSimpleGson>() {
                    @Override
                    public void onResponse(EventSuccessSimpleGson reply) {
                        // Sync replies are ignored, whatever their success flag.
                        if (!submit) {
                            return;
                        }
                        // A null reply counts as a failed submit, the same as one whose success is
                        // false.
                        if (reply != null && reply.success) {
                            TestSubmitted event = new TestSubmitted();
                            event.setActivityAddress(activityAddress);
                            EventBus.getDefault().post(event);
                        } else {
                            EventBus.getDefault().post(new EventSuccess(EventSuccess.TYPE.CANNOT_SUBMIT_TEST));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed sync posts nothing; only post's handleError call sees it.
                        if (submit) {
                            EventBus.getDefault().post(new EventSuccess(EventSuccess.TYPE.CANNOT_SUBMIT_TEST));
                        }
                    }
                });
    }
}
