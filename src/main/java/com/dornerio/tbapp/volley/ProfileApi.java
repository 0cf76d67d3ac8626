/*
 * Client calls for the signed-in student's profile. Most public methods build a URL from a path
 * and a parameter map, wrap it in a GsonGetRequest and queue it on RequestManager, tagged with
 * that path. Results come back in three ways: DataCallback objects, LoadingInterface start and end
 * calls, and EventBus posts. Accepted updates are also written to MySharedPreferences.
 * sendProfileUpdate sends every partial profile update, and PROFILE_UPDATE_TYPE picks which local
 * preference it changes on success. fetchToken and its two handlers keep a refresh cycle going
 * with TokenRefreshAlarm, which ends up calling fetchToken synchronously from TokenRefreshService.
 */
package com.dornerio.tbapp.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.SignInEvent;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.events.EventGsonConstants;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.events.EventGsonTBPass;
import com.dornerio.tbapp.models.events.EventGsonToken;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.models.events.EventTransactionReceiptDetails;
import com.dornerio.tbapp.models.events.EventTransactionsResponse;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.misc.StudentStreaks;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.resource_module.R;

import app.utils.ToastUtils;
import app.install.DataCallback;
import app.install.RequestManager;
import de.greenrobot.event.EventBus;
import utils.ResourceUtils;
import utils.StudentException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ProfileApi extends ApiClient {

    //Declaring the keys for updating profiles
    public static String nameKey = "name";
    /**
     * updateStreaks fills the four streak keys and timeStampUnixKey; the other keys name profile
     * fields that a caller puts into the map given to updateProfile or updateProfileSilently.
     */
    public static String streakPractiseCurrentCountKey = "streakPractiseCurrentCount";
    public static String timeStampUnixKey = "timeStampUnix";
    public static String streakQuestionsCountKey = "streakQuestionsCount";
    public static String streakPractiseCountKey = "streakPractiseCount";
    public static String streakPractiseEndTimeStampsKey = "streakPractiseEndTimeStamps";
    public static String pinKey = "pin";
    public static String dobKey = "dob";
    public static String categoryKey = "category";
    public static String degreesKey = "degrees";
    public static String tbLangKey = "tblang";

    //============================================================
    // Keys
    //============================================================
    private static String fcmIdKey = "fcmid";
    /**
     * updateGcmId sends both of these; after a GCMID update is accepted, sendProfileUpdate reads
     * the fcmid value back out of the same map to store it locally.
     */
    private static String androidVersionKey = "android_version";

    /**
     * Chooses the local follow-up once the server accepts a partial update: GCMID stores the sent
     * FCM id and app version, LOCATION marks that a location is saved, COINS clears the stored
     * coins JSON, and NOT_IMPORTANT changes nothing.
     */
    public enum PROFILE_UPDATE_TYPE {
        COINS,
        GCMID,
        LOCATION,
        NOT_IMPORTANT
    }

    /**
     * Turns a streaks JSON string into partial-update parameters and sends them as a COINS update,
     * so success also clears the stored coins JSON. Nothing is sent when Gson yields null, as it
     * does for null or empty input.
     */
    public void updateStreaks(Context context, String streaks, LoadingInterface loadingInterface) {
        Gson gson = new Gson();
        StudentStreaks studentStreaks = gson.fromJson(streaks, StudentStreaks.class);

        if (studentStreaks == null)
            return;

        HashMap<String, String> param = new HashMap<>();

        if (studentStreaks.practise != null) {
            // The current streak is sent only when its count is positive, so a zero count leaves
            // out both the count and its timestamp.
            if (studentStreaks.practise.current != null && studentStreaks.practise.current.count > 0) {
                param.put(streakPractiseCurrentCountKey, String.valueOf(studentStreaks.practise.current.count));
                param.put(timeStampUnixKey, String.valueOf(studentStreaks.practise.current.timeStampUnix));
            }

            // Each finished streak adds its count and its end timestamp at the same position of
            // two lists, and every item is followed by a comma. Two streaks with counts 3 and 5
            // give "3,5,", trailing comma included. With no conversions, both keys are still sent
            // as empty strings.
            StringBuilder practiseCountsNo = new StringBuilder();
            StringBuilder practiseCountsDates = new StringBuilder();
            if (studentStreaks.practise.conversions != null) {
                for (StudentStreaks.FinishedDailyStreak finishedDailyStreak : studentStreaks.practise.conversions) {
                    practiseCountsNo.append(finishedDailyStreak.count);
                    practiseCountsNo.append(',');

                    practiseCountsDates.append(finishedDailyStreak.endTimeStampUnix);
                    practiseCountsDates.append(',');
                }
            }
            param.put(streakPractiseCountKey, practiseCountsNo.toString());
            param.put(streakPractiseEndTimeStampsKey, practiseCountsDates.toString());
        }

        if (studentStreaks.questions != null) {
            // TextUtils.join puts commas only between items, so the question list has no trailing
            // comma, unlike the practice lists.
            if (studentStreaks.questions.conversions != null)
                param.put(streakQuestionsCountKey, TextUtils.join(",", studentStreaks.questions.conversions));
        }

        updateProfile(context, param, PROFILE_UPDATE_TYPE.COINS, loadingInterface);
    }

    /**
     * Posts the chosen course by itself without enrolling. Both listeners are empty, so the caller
     * learns nothing of the outcome and no loading state or event follows.
     */
    public void updateCurrentCourse(Context context, @NonNull final String course) {
        HashMap<String, String> param = new HashMap<String, String>() {{
            put("course", course);
        }};
        String url = getUrlWithParams("/students/me/currentcourse", param);
        Response.Listener<EventSuccessSimpleGson> successListener = new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
            }
        };
        Class clazz = EventSuccessSimpleGson.class;
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        // Every update call in this class builds its GsonGetRequest with Request.Method.POST; only
        // the fetch methods use GET.
        GsonGetRequest request = new GsonGetRequest<>(Request.Method.POST, url, clazz, successListener, errorListener);
        request.setRetryPolicy(eventManager);
        // The tag is the path, so this request shares its tag with the one queued by
        // updateCurrentCourseAndCourses for the same path.
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/currentcourse");
    }

    /**
     * Enrols the student in courseList, then makes course the current one. loadingInterface must
     * be non-null because it is called without a check. The loading state spans both requests and
     * is ended by whichever listener finishes the chain.
     */
    public void updateCurrentCourseAndCourses(Context context, @NonNull final String course,
                                              @NonNull final ArrayList<String> courseList,
                                              final LoadingInterface loadingInterface) {
        loadingInterface.startLoading(context.getString(R.string.profile_updating_examds));
        HashMap<String, String> param = new HashMap<String, String>() {{
            put("courses", TextUtils.join(",", courseList));
            put("course", course);
        }};
        String url = getUrlWithParams("/students/me/currentcourse", param);
        GsonGetRequest request = new GsonGetRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class,
                new Response.Listener<EventSuccessSimpleGson>() {
                    @Override
                    public void onResponse(EventSuccessSimpleGson response) {
                        loadingInterface.endLoading();
                        // A reply that parses but reports failure shows a toast instead of posting
                        // EventExamChange, so subscribers hear only of a course the server
                        // accepted.
                        if (response.success)
                            EventBus.getDefault().post(new EventExamChange(course));
                        else
                            ToastUtils.showToast(context, context.getString(R.string.profile_could_not_register));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingInterface.endLoading();
                handleVolleyError(context, "/students/me/currentcourse", error, true);
            }
        });
        request.setRetryPolicy(eventManager);

        // The current course is only sent after the enrolment succeeded
        enrollCourses(context, courseList, new DataCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson response) {
                RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/currentcourse");
            }

            @Override
            public void onError(int code, String msg) {
                // If enrolment fails, loading ends and this toast runs. The current-course request
                // is never queued and its listeners never fire.
                loadingInterface.endLoading();
                ToastUtils.showToast(context, msg);
            }
        });
    }

    /**
     * Sent as a GCMID update, so on success the FCM id and the app version are also written to
     * MySharedPreferences.
     */
    public void updateGcmId(Context context, String gcmId, LoadingInterface loadingInterface) {
        HashMap<String, String> param = new HashMap<>();
        param.put(fcmIdKey, gcmId);
        param.put(androidVersionKey, DateUtils3.getAppVersion(context) + "");
        updateProfile(context, param, PROFILE_UPDATE_TYPE.GCMID, loadingInterface);
    }

    /**
     * Same as updateProfile with NOT_IMPORTANT. A non-null loadingInterface still shows loading;
     * only the local preference follow-up is skipped.
     */
    public void updateProfileSilently(Context context, HashMap<String, String> param, LoadingInterface loadingInterface) {
        updateProfile(context, param, PROFILE_UPDATE_TYPE.NOT_IMPORTANT, loadingInterface);
    }


    /**
     * Wraps sendProfileUpdate with an optional loading indicator. The reply and any error message
     * are dropped, and endLoading runs on either outcome. The parameter named PROFILE_UPDATE_TYPE
     * shadows the enum's name, so inside these methods that name means the passed value.
     */
    public void updateProfile(final Context context, final HashMap<String, String> param, final PROFILE_UPDATE_TYPE PROFILE_UPDATE_TYPE, final LoadingInterface loadingInterface) {
        if (loadingInterface != null)
            loadingInterface.startLoading(context.getString(R.string.profile_updating_profile));

        sendProfileUpdate(context, param, PROFILE_UPDATE_TYPE, new DataCallback<EventSuccessSimpleGson>() {
            @Override
            public void onSuccess(EventSuccessSimpleGson response) {
                if (loadingInterface != null) loadingInterface.endLoading();
            }

            @Override
            public void onError(int code, String msg) {
                if (loadingInterface != null) loadingInterface.endLoading();
            }
        });
    }

    /**
     * Sends param to the partial-update endpoint. A reply counts as success only when
     * handleResponse accepts it for PROFILE_UPDATED; the type-specific preference write then runs
     * before callback.onSuccess, so the callback sees updated preferences. A rejected reply calls
     * onError with code 0 and an empty message. A network error calls onError with the code and
     * message from the shared error handling. callback must be non-null.
     */
    public void sendProfileUpdate(final Context context, final HashMap<String, String> param, final PROFILE_UPDATE_TYPE PROFILE_UPDATE_TYPE, final DataCallback<EventSuccessSimpleGson> callback) {
        String url = getUrlWithParams("/students/me/partial", param);
        Response.Listener<EventSuccessSimpleGson> successListener = new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                if (handleResponse(context, response, EventSuccess.TYPE.PROFILE_UPDATED)) {
                    switch (PROFILE_UPDATE_TYPE) {
                        case GCMID:
                            // Reads the id from the map that was sent, so the stored id is the one
                            // the server accepted.
                            MySharedPreferences.setFcmRegisterId(param.get(fcmIdKey));
                            MySharedPreferences.saveAppVersion(DateUtils3.getAppVersion(context));
                            break;
                        case LOCATION:
                            MySharedPreferences.setHasLocation(true);
                            break;
                        case COINS:
                            MySharedPreferences.setCoinsJson("");
                            break;
                        default:
                            break;
                    }

                    callback.onSuccess(response);
                } else
                    callback.onError(0, "");
            }
        };
        Class clazz = EventSuccessSimpleGson.class;
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, "/students/me/partial", error, true);
                callback.onError(getErrorCode(error), msg);
            }
        };

        GsonGetRequest request = new GsonGetRequest<>(Request.Method.POST, url, clazz, successListener, errorListener);
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/partial");
    }

    /**
     * [Mobile Verify] : Confirms the mobile number with the OTP, or with the template when no OTP is given
     */

    public void verifyMobileOtp(final Context context, @Nullable final String otp, @Nullable final String template,
                                @NonNull final String src, final LoadingInterface loadingInterface) {
        // loadingInterface is required here. It is started before the checks below, which is why
        // the early return must end it.
        loadingInterface.startLoading(context.getString(R.string.profile_verifying));

        HashMap<String, String> param = new HashMap<>();
        // An OTP wins over a template when both are given. When both are null or empty, no request
        // is made and the user gets a toast.
        if (!TextUtils.isEmpty(otp))
            param.put("otp", otp);
        else if (!TextUtils.isEmpty(template))
            param.put("template", template);
        else {
            ToastUtils.showToast(context, context.getString(R.string.profile_otp_not_found));
            loadingInterface.endLoading();
            return;
        }
        param.put("src", src);


        String url = getUrlWithParams("/students/me/mobile/confirm", param);

        GsonGetRequest request = new GsonGetRequest<>(Request.Method.POST, url, EventSuccessSimpleGson.class,
                new Response.Listener<EventSuccessSimpleGson>() {
                    @Override
                    public void onResponse(EventSuccessSimpleGson response) {
                        loadingInterface.endLoading();
                        // The outcome is passed on only through handleResponse with the
                        // SIGNUPVERIFY type; this method has no callback of its own.
                        handleResponse(context, response, EventSuccess.TYPE.SIGNUPVERIFY);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingInterface.endLoading();
                // Passes false as the last argument, where most other calls in this class pass
                // true.
                handleVolleyError(context, "/students/me/mobile/confirm", error, false);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/mobile/confirm");
    }


    /**
     * [Constants] : Fetches the caste categories and academic degrees
     *
     * @param context
     * @param callback
     */

    public void fetchConstants(final Context context, final DataCallback<EventGsonConstants> callback) {
        HashMap<String, String> param = new HashMap<>();
        // Only the caste categories and academic degrees fields are requested.
        param.put("fields", "casteCategories,academicDegrees");
        String url = getUrlWithParams("/students/constants", param);
        GsonGetRequest request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonConstants.class,
                new Response.Listener<EventGsonConstants>() {
                    @Override
                    public void onResponse(EventGsonConstants response) {
                        // A null parsed reply returns before the callback, so the caller then
                        // hears nothing at all.
                        if (response == null)
                            return;
                        if (response.success)
                            callback.onSuccess(response);
                        else
                            callback.onError(0, "");
                        // The reply is posted after the callback in both the success and failure
                        // cases, so subscribers have to check its success flag themselves.
                        EventBus.getDefault().post(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, "/students/constants", error, true);
                callback.onError(getErrorCode(error), msg);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/constants");
    }

    /**
     * Runs fetchStudent with a loading indicator that ends on either outcome; the Student and any
     * error go no further than this. loadingInterface must be non-null.
     */
    public void fetchStudentDetails(String eventName, Context context, final LoadingInterface loadingInterface, long tokenExpiry, String[] params) {
        loadingInterface.startLoading(ResourceUtils.getString(context, R.string.profile_getting_details));
        fetchStudent(eventName, context, new DataCallback<Student>() {
            @Override
            public void onSuccess(Student response) {
                loadingInterface.endLoading();
            }

            @Override
            public void onError(int code, String msg) {
                loadingInterface.endLoading();
            }
        }, tokenExpiry, params);
    }

    /**
     * Loads the signed-in student and stamps it with the locally stored server token and the given
     * tokenExpiry. It then saves the student, posts the whole reply on EventBus and hands the
     * Student to the callback, in that order. A null reply makes none of these calls.
     */
    public void fetchStudent(final String eventName, final Context context, final DataCallback<Student> callback, long tokenExpiry, String[] params) {
        String url = getUrl("/students/me");
        Log.d("request", url);
        Response.Listener<EventGsonStudent> successListener = new Response.Listener<EventGsonStudent>() {
            @Override
            public void onResponse(EventGsonStudent response) {
                if (response == null)
                    return;
                if (response.success) {
                    // The reply's own token fields are replaced, so the saved Student carries the
                    // token held in MySharedPreferences and the caller's expiry.
                    response.data.tbToken = MySharedPreferences.getServerToken();
                    response.data.tokenExpiry = tokenExpiry;
                    // params serves only the sign-in analytics and must then hold at least five
                    // entries. Index 0 is the flow name: "signIn" picks the sign-in event and
                    // anything else the sign-up one. Indexes 2 and 4 fill further event fields. An
                    // empty id or token is reported to Crashlytics instead of tracked, but the
                    // student is still saved.
                    if (params != null) {
                        if (response.data._id.isEmpty() || response.data.tbToken.isEmpty()) {
                            FirebaseCrashlytics.getInstance().recordException(new StudentException(response));
                        } else {
                            Analytics.trackEvent(new SignInEvent(params[0].equals("signIn") ? Analytics.EventName.EVENT_SIGN_IN
                                    : Analytics.EventName.EVENT_SIGN_UP,
                                    params[2], response.data._id, params[4]), context);
                        }
                    }
                    MySharedPreferences.saveStudent(response.data);
                    EventBus.getDefault().post(response);
                    callback.onSuccess(response.data);
                } else
                    callback.onError(0, "");
            }
        };
        Class clazz = EventGsonStudent.class;
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, "/students/me", error, true);
                callback.onError(getErrorCode(error), msg);
            }
        };

        GsonGetRequest request = new GsonGetRequest<>(Request.Method.GET, url, clazz, successListener, errorListener);
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me");
    }


    /**
     * [Student] : Fetches the student's TB pass
     *
     * @param context
     * @param callback
     */

    public void fetchTbPass(final Context context, final DataCallback<EventGsonTBPass> callback) {
        String url = getUrl("/students/me/tbpass");
        GsonGetRequest request = new GsonGetRequest<>(Request.Method.GET, url, EventGsonTBPass.class,
                new Response.Listener<EventGsonTBPass>() {
                    @Override
                    public void onResponse(EventGsonTBPass response) {
                        // On success the callback runs first and the reply is then posted on
                        // EventBus. A failed reply reaches only the callback, as code 0 with an
                        // empty message.
                        if (response.success) {
                            callback.onSuccess(response);
                            EventBus.getDefault().post(response);
                        } else
                            callback.onError(0, "");

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, "/students/me/tbpass", error, true);
                callback.onError(getErrorCode(error), msg);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/tbpass");
    }

    /**
     * Results go only through EventBus: the data is posted when the reply is non-null, successful
     * and carries data, and any other outcome posts nothing. loadingInterface is optional.
     */
    public void fetchTransactions(Context context, LoadingInterface loadingInterface) {
        if (loadingInterface != null)
            loadingInterface.startLoading("Getting details... ");

        String url = getUrl("/students/me/transactions");
        GsonGetRequest request = new GsonGetRequest<>(Request.Method.GET, url, EventTransactionsResponse.class,
                new Response.Listener<EventTransactionsResponse>() {
                    @Override
                    public void onResponse(EventTransactionsResponse response) {
                        if (loadingInterface != null) loadingInterface.endLoading();
                        if (response != null && response.success && response.data != null)
                            EventBus.getDefault().post(response.data);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingInterface != null) loadingInterface.endLoading();
                handleVolleyError(context, "/students/me/transactions", error, true);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/transactions");
    }

    public void fetchTransactionReceipt(final Context context, @NonNull final String txn_id, final LoadingInterface loadingInterface) {
        if (loadingInterface != null) loadingInterface.startLoading(context.getString(R.string.profile_getting_details));
        HashMap<String, String> param = new HashMap<>();
        param.put("txn_id", txn_id);
        // Uses the payment URL from getPaymentUrl rather than the students endpoints; the result
        // is posted the same way as in fetchTransactions.
        String url = getPaymentUrl("/payment/log", param);
        GsonGetRequest request = new GsonGetRequest<>(Request.Method.GET, url, EventTransactionReceiptDetails.class,
                new Response.Listener<EventTransactionReceiptDetails>() {
                    @Override
                    public void onResponse(EventTransactionReceiptDetails response) {
                        if (loadingInterface != null) loadingInterface.endLoading();
                        if (response != null && response.success && response.data != null)
                            EventBus.getDefault().post(response.data);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadingInterface != null) loadingInterface.endLoading();
                handleVolleyError(context, "/payment/log", error, true);
            }
        });
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/payment/log");
    }

    //============================================================
    // Token Refresh
    //============================================================

    private void handleTokenError(Context context, VolleyError error) {
        // Every failed refresh schedules another try after the fixed 43200000 ms delay. A null
        // error, which comes from a timeout or an interrupt in the synchronous path, skips the
        // shared error handling.
        TokenRefreshAlarm.scheduleAlarm(context, 43200000);
        if (error != null) {
            handleVolleyError(context, "", error, false);
        }
    }

    private void handleTokenResponse(Context context, EventGsonToken response) {
        // A failed reply or an empty token is treated like a network error and retried after the
        // same fixed delay.
        if (!response.success || TextUtils.isEmpty(response.data.token))
            TokenRefreshAlarm.scheduleAlarm(context, 43200000);
        else {
            // Saved first, because the remaining time used on the next lines is read back from
            // preferences and has to reflect the new expiry.
            MySharedPreferences.saveServerToken(response.data.token, response.data.tokenExpiry);
            // Refresh again five days before the saved token runs out
            long nextTrigger = MySharedPreferences.getRemainingTokenTime() * 1000L - TimeUnit.MILLISECONDS.convert(5, TimeUnit.DAYS);
            // getRemainingTokenTime is scaled by 1000 into milliseconds, so it is read as seconds.
            // With 30 days left (2592000), 2592000000 minus 432000000 gives 2160000000 ms, an
            // alarm in 25 days. With under five days left the result is negative, the alarm time
            // has already passed, and AlarmManager delivers it at once.
            TokenRefreshAlarm.scheduleAlarm(context, nextTrigger);
        }
    }

    /**
     * [Token] : Requests a new token; when isSync is set, waits for the response on the calling thread
     *
     * @param context
     * @param isSync
     */
    public void fetchToken(Context context, final boolean isSync) {
        final Context context1;
        context1 = context;
        String url = getUrlWithParams("/signon/token", new HashMap<String, String>() {{
            put("secret", "TOKEN_SECRET_PLACEHOLDER");
        }});

        RequestFuture<EventGsonToken> future = null;
        GsonGetRequest request;
        // In the synchronous case one RequestFuture is both the listener and the error listener,
        // so the result or the error is read from it after the request is queued, not in
        // callbacks.
        if (isSync) {
            future = RequestFuture.newFuture();
            request = new GsonGetRequest<>(Request.Method.POST, url, EventGsonToken.class, future, future);
        } else
            request = new GsonGetRequest<>(Request.Method.POST, url, EventGsonToken.class,
                    new Response.Listener<EventGsonToken>() {
                        @Override
                        public void onResponse(EventGsonToken response) {
                            handleTokenResponse(context1, response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleTokenError(context1, error);
                }
            });
        RequestManager.INSTANCE.addToRequestQueue(request, "/signon/token");

        if (isSync) {
            try {
                // Blocks the calling thread for up to 60 seconds; TokenRefreshService calls this
                // from its background work thread. Each path below ends in one of the two
                // handlers, and both schedule the next alarm.
                EventGsonToken response = future.get(60, TimeUnit.SECONDS);
                handleTokenResponse(context1, response);
            } catch (InterruptedException | TimeoutException exception) {
                handleTokenError(context1, null);
            } catch (ExecutionException exception) {
                // RequestFuture hands back the Volley error as the cause of the
                // ExecutionException, and the cast recovers it for the shared error handling.
                VolleyError error = (VolleyError) exception.getCause();
                handleTokenError(context1, error);
            }
        }
    }

    /**
     * Enrols the student in courses. On success it merges them into the locally registered exams,
     * skipping any already there and keeping the existing order: stored [A, B] plus [B, C] gives
     * [A, B, C]. Preferences are written before callback.onSuccess, so the callback reads the
     * merged list. An empty collection sends an empty courses value.
     */
    public void enrollCourses(final Context context, final Collection<String> courses, final DataCallback<EventSuccessSimpleGson> callback) {
        HashMap<String, String> param = new HashMap<String, String>() {{
            put("courses", TextUtils.join(",", courses));
        }};
        String url = getUrlWithParams("/students/me/enroll", param);
        Response.Listener<EventSuccessSimpleGson> successListener = new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                if (response.success) {
                    ArrayList<String> currentCourses = MySharedPreferences.getRegisteredExams();
                    for (String course : courses) {
                        if (!currentCourses.contains(course))
                            currentCourses.add(course);
                    }
                    MySharedPreferences.setRegisteredExams(currentCourses);
                    callback.onSuccess(response);
                } else
                    callback.onError(0, "");
            }
        };
        Class clazz = EventSuccessSimpleGson.class;
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, "/students/me/enroll", error, true);
                callback.onError(getErrorCode(error), msg);
            }
        };

        GsonGetRequest request = new GsonGetRequest<>(Request.Method.POST, url, clazz, successListener, errorListener);
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/enroll");
    }

    /**
     * Mirror of enrollCourses. On success, removeAll drops every stored copy of each given course,
     * so stored [A, B, A] minus [A] gives [B]; courses that are not stored are ignored.
     */
    public void deactivateCourses(final Context context, final Collection<String> courses, final DataCallback<EventSuccessSimpleGson> callback) {
        HashMap<String, String> param = new HashMap<>();
        param.put("courses", TextUtils.join(",", courses));
        String url = getUrlWithParams("/students/me/enrollments/deactivate", param);
        Response.Listener<EventSuccessSimpleGson> successListener = new Response.Listener<EventSuccessSimpleGson>() {
            @Override
            public void onResponse(EventSuccessSimpleGson response) {
                if (response.success) {
                    ArrayList<String> currentCourses = MySharedPreferences.getRegisteredExams();
                    currentCourses.removeAll(courses);
                    MySharedPreferences.setRegisteredExams(currentCourses);
                    callback.onSuccess(response);
                } else
                    callback.onError(0, "");
            }
        };
        Class clazz = EventSuccessSimpleGson.class;
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String msg = handleVolleyError(context, "/students/me/enrollments/deactivate", error, true);
                callback.onError(getErrorCode(error), msg);
            }
        };

        GsonGetRequest request = new GsonGetRequest<>(Request.Method.POST, url, clazz, successListener, errorListener);
        request.setRetryPolicy(eventManager);
        RequestManager.INSTANCE.addToRequestQueue(request, "/students/me/enrollments/deactivate");
    }

    /** The profile fields' keys in an update's parameters, as the students' partial update takes them. */
    public static final String PARAM_NAME = "name";
    /**
     * These hold the same strings as pinKey, categoryKey and dobKey, and PARAM_NAME matches
     * nameKey, so either set of names fills the same fields.
     */
    public static final String PARAM_PINCODE = "pin";
    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_DOB = "dob";

    /**
     * Ends the session on this device: the stored access token, the student's id, server token and
     * re-login flag are dropped, so the app starts signed out, and it goes back to sign-in through
     * BaseUiModule's logout channel.
     */
    public void logout(Context context) {
        MySharedPreferences.clearAccessToken();
        MySharedPreferences.removeKey("userid");
        MySharedPreferences.removeKey("server_token");
        MySharedPreferences.removeKey("relogin");
        com.dornerio.tbapp.base.BaseUiModule.INSTANCE.logout(context);
    }
}
