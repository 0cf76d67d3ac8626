/*
 * Keeps the app's small persistent state (login tokens, profile fields, exam and goal choices,
 * pass data, counters, one-shot flags and debug API endpoints) in one private SharedPreferences
 * file, behind static getters and setters. init must run once before almost any other method,
 * because the constructor it calls is what assigns the prefs handle that nearly every method
 * reads. saveStudent is the main writer: it spreads one Student across many keys and hands parts
 * to setRegisteredExams, saveTbPass, saveGoalSubs and setSelectedExam, each of which commits
 * through its own editor before saveStudent commits the rest. Structured values are stored as Gson
 * JSON strings or comma-joined lists and rebuilt on read, and stored exam codes are passed through
 * ExamCodeMap renames and removals as they are read. A few public static fields hold in-memory
 * state only, which is gone after a process restart.
 */
package com.dornerio.tbapp.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fentavio.peltedor.StoryGroup;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle;
import com.dornerio.tbapp.models.dashboard.QuizzesData;
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.misc.StudentPass;
import com.dornerio.tbapp.models.misc.StudentStreaks;
import com.dornerio.tbapp.models.misc.TargetInfo;
import com.dornerio.tbapp.models.misc.TargetSuperGroupInfo;
import com.dornerio.tbapp.models.misc.UIComponent;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData;
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaMap;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import exams.ExamCodeMap;
import com.google.gson.reflect.TypeToken;
import app.utils2.FlavorData;
import util.NameFormatter;

/**
 * Used only through static members; the one instance exists so that init can run the private
 * constructor once, and it is never handed out.
 */
public class MySharedPreferences {

    /**
     * Assigned only in the constructor, so it stays null until init runs and any accessor called
     * before that throws NullPointerException.
     */
    private static SharedPreferences prefs;
    /**
     * Guards init so that the prefs file is opened and the debug endpoint list is written only
     * once per process.
     */
    private static MySharedPreferences instance;

    /**
     * In-memory story lists set by callers through the two setters below; nothing here saves them,
     * so both are null again after a restart until set again.
     */
    public static List<StoryGroup> storyGroups;
    public static List<StoryGroup> storyGroupsCache;

    /**
     * Public so other code can use the same key; setOpenedLessons writes a comma-joined list under
     * it and getOpenedLessons splits it back.
     */
    public static String openedLessonsKey = "shared_prefs_opened_lessons";
    /**
     * Key of the session token used by getAccessToken, saveAccessToken and clearAccessToken; a
     * separate value from "server_token", which saveServerToken and saveStudent write.
     */
    private static String sessionTokenKey = "session_token";
    /**
     * Built by saveTbPass from a non-null pass and never restored from storage, so it stays null
     * after a restart until saveTbPass runs again with a pass.
     */
    public static StudentPass
            globalPass;

    /**
     * Both setters keep the caller's list reference as is; later changes the caller makes to that
     * list show through these fields.
     */
    public static void setStoryGroups(List<StoryGroup> groups) {
        storyGroups = groups;
    }
    public static void setStoryGroupsCache(List<StoryGroup> groupsCache) {
        storyGroupsCache = groupsCache;
    }

    /**
     * Private so that only init can build it; it opens the private prefs file and then, on debug
     * builds only, rewrites the stored endpoint list.
     */
    private MySharedPreferences(Context context) {
        prefs = context.getSharedPreferences("TestbookPrefs", Context.MODE_PRIVATE);
        initApiEndPoints();
    }

    /**
     * In-memory values starting at 2 and 1; nothing in this class saves them, so they return to
     * these starting values on every process start.
     */
    public static int displayMode = 2;
    public static int sortMode = 1;
    /**
     * One shared formatter for the streak start date (day, abbreviated month name and four-digit
     * year, joined by hyphens); saveStudent, setStreakStartDate and getStreakStartDate all use it
     * so written and parsed strings match, and month names follow the default locale since none is
     * given.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * In-memory counter starting at 0 on each process start; unlike "session_count", it is not
     * saved.
     */
    public static int sessionCounter = 0;
    /**
     * 30 × 24 × 60 × 60 = 2,592,000 still fits an int, and multiplying by 1000L turns the product
     * long before it reaches 2,592,000,000, which is past Integer.MAX_VALUE (2,147,483,647).
     */
    public static final Long thirtyDaysMillis = (30 * 24 * 60 * 60 * 1000L);

    /**
     * Must run before any accessor; once the instance exists, later calls do nothing, so a Context
     * passed in a later call is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new MySharedPreferences(context);
        }
    }


    /**
     * Stores the token and, unless tokenExpiry is -1, an absolute expiry in epoch seconds; for
     * example, 3,600 at a current time of 1,000,000 s stores 1,003,600. With -1 the earlier expiry
     * stays as it was. Like most setters here it commits synchronously and returns whether the
     * write reached disk.
     */
    public static boolean saveServerToken(String token, long tokenExpiry) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("server_token", token);
        if (tokenExpiry != -1) {
            // tokenExpiry is in seconds
            long currentTime = System.currentTimeMillis() / 1000;
            editor.putLong("token_expiry", currentTime + tokenExpiry);
        }
        return editor.commit();
    }

    /**
     * Seconds left until the stored expiry, never below 0. A missing key defaults to the current
     * time, so no stored expiry gives 0 just like an expired one; with 1,003,600 stored and the
     * clock at 1,000,000, the result is 3,600.
     */
    public static long getRemainingTokenTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        long timeRemaining = prefs.getLong("token_expiry", currentTime) - currentTime;
        if (timeRemaining <= 0)
            timeRemaining = 0;
        return timeRemaining;
    }


    /**
     * Read back by getOfflineOffsetId, which gives "" when nothing was stored.
     */
    public static boolean setOfflineOffsetId(String offsetId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_offline_offset_id", offsetId);
        return editor.commit();
    }

    public static String getOfflineOffsetId() {
        return prefs.getString("key_offline_offset_id", "");
    }

    /**
     * The string is kept as given; getStreakStartDate later parses it with the shared formatter,
     * so it must use the same pattern.
     */
    public static boolean setStreakStartDateString(String dateString) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("streakStartDate", dateString);
        return editor.commit();
    }

    public static boolean setMobile(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mobile", code);
        return editor.commit();
    }

    /**
     * Codes are joined with commas, e.g. ["a", "b"] becomes "a,b"; getRegisteredExams splits on
     * commas, so a code that contains a comma would come back as two codes, and an empty list
     * reads back as an empty list.
     */
    public static boolean setRegisteredExams(ArrayList<String> extCodes) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registeredExams", TextUtils.join(",", extCodes));
        return editor.commit();
    }

    public static boolean setHasLocation(boolean hasLocation) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("has_location", hasLocation);
        return editor.commit();
    }

    public static boolean setPincode(String pin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pin", pin);
        return editor.commit();
    }

    public static boolean setReferrer(String sid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referrer", sid);
        return editor.commit();
    }

    public static boolean setCategory(String category) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("category", category);
        return editor.commit();
    }

    /**
     * Stored as a string set; getDegrees gives null when nothing was saved.
     */
    public static boolean setDegrees(Set<String> degrees) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("degrees", degrees);
        return editor.commit();
    }

    public static boolean setAaid(String aaId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("aaid", aaId);
        return editor.commit();
    }

    public static boolean setEmail(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("email", code);
        return editor.commit();
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null argument throws NullPointerException; the
     * same holds for every setter here that takes a Boolean or Integer.
     */
    public static boolean setMobileVerificationRequired(Boolean
                                                                mobileVerificationRequired) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mobile_verification_required", mobileVerificationRequired);
        return editor.commit();
    }

    /**
     * Holds a string, not a flag; isMobileVerified counts any non-empty value as verified.
     */
    public static boolean setMobileVerified(String gsonSrting) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mobile_verified", gsonSrting);
        return editor.commit();
    }

    /**
     * Saved with apply, which updates the in-memory values at once and writes to disk in the
     * background, so there is no result to return.
     */
    public static void setPhonePermissionStatus(Boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("phone_permission_status", status);
        editor.apply();
    }

    /**
     * null when never set, unlike most string getters here, which default to "".
     */
    public static String getGlobalSearchId() {
        return prefs.getString("global_search_id", null);
    }

    public static boolean setNotificationEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notification", isEnabled);
        return editor.commit();
    }

    /**
     * Defaults to true, so notifications count as on until something stores false; the sound and
     * vibration getters below default the same way.
     */
    public static boolean isNotificationEnabled() {
        return prefs.getBoolean("notification", true);
    }

    /**
     * Defaults to false until setCheckInstallReferrer stores true; clearAllUserData removes the
     * key, which brings back the default.
     */
    public static boolean isCheckInstallReferrer() {
        return prefs.getBoolean("check_install_referrer", false);
    }


    public static boolean setCheckInstallReferrer(boolean isEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("check_install_referrer", isEnabled);
        return editor.commit();
    }

    public static boolean setGlobalSearchId(String gid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("global_search_id", gid);
        return editor.commit();
    }

    public static boolean isSoundEnabled() {
        return prefs.getBoolean("sound", true);
    }

    public static boolean setSoundEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound", enabled);
        return editor.commit();
    }

    public static boolean isVibrationEnabled() {
        return prefs.getBoolean("vibration", true);
    }

    public static boolean setVibrationEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("vibration", enabled);
        return editor.commit();
    }


    /**
     * "pref_language" holds a display name such as the "English" default or the names saveStudent
     * writes, unlike "language" and "page_language", which hold the codes "en" or "hn".
     */
    public static boolean setPrefLanguage(String language) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_language", language);
        return editor.commit();
    }

    public static String getPrefLanguage() {
        return prefs.getString("pref_language", "English");
    }

    /**
     * Accepts only "en" or "hn"; anything else returns false and stores nothing. A null language
     * throws on equals.
     */
    public static boolean setLanguage(String language) {
        if (!language.equals("en") && !language.equals("hn"))
            return false;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", language);
        return editor.commit();
    }

    /**
     * Unlike setLanguage, an unknown code is turned into "en" and stored, so for example "fr" is
     * saved as "en" and the method still returns the commit result.
     */
    public static boolean setPageLanguage(String language) {
        if (!language.equals("en") && !language.equals("hn"))
            language = "en";

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("page_language", language);
        return editor.commit();
    }

    public static boolean setName(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("name", name);
        return editor.commit();
    }

    /**
     * Same comma-joined format as setRegisteredExams; getCheckedAnnouncements splits it back into
     * a list.
     */
    public static boolean setCheckedAnnouncements(ArrayList<String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("checked_announcements", TextUtils.join(",", values));
        return editor.commit();
    }

    public static boolean setContinuedStreakDays(int streakDays) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("continuedStreakDays", streakDays);
        return editor.commit();
    }

    /**
     * Shares the comma-joined format, and openedLessonsKey as the key, with getOpenedLessons.
     */
    public static boolean setOpenedLessons(ArrayList<String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(openedLessonsKey, TextUtils.join(",", values));
        return editor.commit();
    }


    /**
     * getLastSeenUpdate parses this string with DateUtils3.parseDate, so the value should be in a
     * form that parser reads.
     */
    public static boolean setLastSeenUpdate(String version) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_seen_update", version);
        return editor.commit();
    }

    /**
     * An empty or missing value gives null without calling the parser.
     */
    public static Date getLastSeenUpdate() {
        String lastSeenUpdate = prefs.getString("last_seen_update", "");
        return !TextUtils.isEmpty(lastSeenUpdate) ? DateUtils3.parseDate(lastSeenUpdate) : null;
    }

    public static boolean setLastSeenQuiz(String quizId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_seen_quiz", quizId);
        return editor.commit();
    }

    /**
     * The key "pracrice_position" must match the one getPracticePosition reads, character for
     * character, or stored positions stop being found.
     */
    public static Boolean setPracticePosition(Integer position) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pracrice_position", position);
        return editor.commit();
    }

    public static boolean setContinuedStreakQuestions(int streakQuestions) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("continuedStreakQuestions", streakQuestions);
        return editor.commit();
    }

    public static boolean setBestStreak(int bestStreak) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("best_streak", bestStreak);
        return editor.commit();
    }

    public static boolean setQuestionPracticedCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("question_practiced_count", count);
        return editor.commit();
    }

    /**
     * Both super-filter values below are saved with apply and read back as "" when unset.
     */
    public static void setToShowFilterInSuper(String header) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("to_show_filter_in_super", header);
        editor.apply();
    }

    public static String getToShowFilterInSuper() {
        return prefs.getString("to_show_filter_in_super", "");
    }

    public static void setSelectedFilterInSuper(String header) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selected_filter_in_super", header);
        editor.apply();
    }

    public static String getSelectedFilterInSuper() {
        return prefs.getString("selected_filter_in_super", "");
    }

    /**
     * The "intercom_chat_opened" key is removed again by clearAllUserData.
     */
    public static boolean setIntercomChatOpened(boolean invited) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("intercom_chat_opened", invited);
        return editor.commit();
    }

    public static boolean setFcmRegisterId(String registerId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fcm_register_id", registerId);
        return editor.commit();
    }

    public static boolean setFacebookSdkInitialized(boolean init) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("facebook_sdk_initialized", init);
        return editor.commit();
    }

    public static boolean setFbDeferredDeeplink(String link) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fb_deferred_deeplink", link);
        return editor.commit();
    }

    public static boolean setBranchDeferredDeeplink(String link) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("branch_deferred_deeplink", link);
        return editor.commit();
    }

    /**
     * The referral values set here are read back as "" when unset; clearReferralData removes most
     * of them, but the friends code only goes through clearReferredFriendsCode.
     */
    public static boolean setReferredFriendsCode(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referred_friends_code", code);
        return editor.commit();
    }

    public static boolean setReferredCourseId(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referred_course_id", code);
        return editor.commit();
    }

    public static boolean setReferredFriendsName(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referred_friends_name", code);
        return editor.commit();
    }

    public static boolean setReferredCourseName(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referred_course_name", code);
        return editor.commit();
    }

    /**
     * Read back by isReferredInvitedPopupShown, which defaults to false; clearReferralData removes
     * it.
     */
    public static boolean setReferredInvitedPopupShown(Boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("referred_invited_popup_shown", shown);
        return editor.commit();
    }

    public static boolean setIpAddress(String ip) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ip_address", ip);
        return editor.commit();
    }

    public static boolean setCoinsJson(String jsonString) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("coins_json", jsonString);
        return editor.commit();
    }

    /**
     * The three string sets below read back as null when never saved, and per the Android
     * SharedPreferences contract the returned sets must not be changed in place.
     */
    public static boolean setCoursesForRequestDialog(Set<String> courses) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("courses_set_for_request_dialog", courses);
        return editor.commit();
    }

    public static Set<String> getCoursesForRequestDialog() {
        return prefs.getStringSet("courses_set_for_request_dialog", null);
    }

    public static boolean setCoursesForSuccessDialog(Set<String> courses) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("courses_set_for_success_dialog", courses);
        return editor.commit();
    }

    public static Set<String> getCoursesForSuccessDialog() {
        return prefs.getStringSet("courses_set_for_success_dialog", null);
    }

    public static boolean setPostPaymentDetails(Set<String> details) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("post_payment_details", details);
        return editor.commit();
    }

    public static Set<String> getPostPaymentDetails() {
        return prefs.getStringSet("post_payment_details", null);
    }

    /**
     * Score and timestamp are joined with an underscore, so 4 and 1234 are stored as "4_1234";
     * getFeedback returns that raw string, or "" when none was saved.
     */
    public static boolean setFeedback(int feedbackScore, long timestamp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("feedback", feedbackScore + "_" + timestamp);
        return editor.commit();
    }

    public static String getFeedback() {
        return prefs.getString("feedback", "");
    }

    public static boolean setDob(String dob) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dob", dob);
        return editor.commit();
    }

    public static boolean setCouponCode(String code) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("coupon_code", code);
        return editor.commit();
    }

    public static String getCouponCode() {
        return prefs.getString("coupon_code", "");
    }

    public static boolean setLastTransactionId(String transactionId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_transaction_id", transactionId);
        return editor.commit();
    }

    public static String getLastTransactionId() {
        return prefs.getString("last_transaction_id", "");
    }

    public static boolean setSelectCoursesEnrolled(Set<String> goalIds) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("select_courses_enrolled", goalIds);
        return editor.commit();
    }

    /**
     * Read back by isSelectPurchased, which defaults to false.
     */
    public static boolean setSelectPurchased(boolean selectPurchased) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_select_purchased", selectPurchased);
        return editor.commit();
    }

    /**
     * isEligibleForInAppReview also needs the in-app review counter to be 8 or less;
     * clearAllUserData and clearInAppReviewData both remove this flag.
     */
    public static boolean setEligibleInAppReview(boolean availible) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("eligible_in_app_review", availible);
        return editor.commit();
    }

    /**
     * Saved with apply; getReferredDiscountPercentage gives "" when unset, and clearReferralData
     * removes it.
     */
    public static void setReferredDiscountPercentage(String percent) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referred_discount_percentage", percent);
        editor.apply();
    }

    /**
     * 0.0 when no speed was ever stored.
     */
    public static float getTtsSpeechSpeed() {
        return prefs.getFloat("tts_speech_speed", 0.0F);
    }

    /**
     * The whole response is stored as one Gson JSON string; getHamburgerData turns it back into an
     * object.
     */
    public static boolean saveHamburgerData(HamburgerDataResponse data) {
        String jsonString = new Gson().toJson(data);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hamburger_data", jsonString);
        return editor.commit();
    }

    /**
     * A missing key hands Gson a null string, which Gson turns into null, so the result is null
     * until saveHamburgerData has run.
     */
    public static HamburgerDataResponse getHamburgerData() {
        return new Gson().fromJson(prefs.getString("hamburger_data", null), HamburgerDataResponse.class);
    }

    /**
     * Same null-when-missing behaviour as getHamburgerData for the "quizzes_data" key.
     */
    public static QuizzesData getQuizzesData() {
        return new Gson().fromJson(prefs.getString("quizzes_data", null), QuizzesData.class);
    }

    /**
     * This and the count setters that follow store a single int with apply and return nothing.
     */
    public static void setPracticeCount(int practiceCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("practice_count", practiceCount);
        editor.apply();
    }

    public static void setTotalEnrolledClasses(int enrolledClasses) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("total_enrolled_classes", enrolledClasses);
        editor.apply();
    }

    public static void setPracticeEntityCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("practice_entity_count", count);
        editor.apply();
    }

    public static void setPdfCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pdf_count", count);
        editor.apply();
    }

    public static void setEnrollableSelectCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("enrollable_select_count", count);
        editor.apply();
    }

    public static void setMockTestCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mock_test_count", count);
        editor.apply();
    }

    public static void setTestsDiscussionCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tests_discussion_count", count);
        editor.apply();
    }

    public static void setQuizCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("quiz_count", count);
        editor.apply();
    }

    public static void setTargetCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("target_count", count);
        editor.apply();
    }

    public static void setTargetGroupCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("target_group_count", count);
        editor.apply();
    }

    public static void setTipsCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("tips_count", count);
        editor.apply();
    }

    public static void setSelectCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("select_count", count);
        editor.apply();
    }

    public static void setRecordedVideoCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("recorded_video_count", count);
        editor.apply();
    }

    /**
     * Both coin values are written by saveStudent and read as 0 when unset.
     */
    public static int getCoinsUsed() {
        return prefs.getInt("coins_used", 0);
    }

    public static int getCoinsCount() {
        return prefs.getInt("coinsCount", 0);
    }

    /**
     * Writes a debug log line each time it is read; defaults to false.
     */
    public static boolean isRelogin() {
        boolean localRel = prefs.getBoolean("relogin", false);
        Log.d("MySharedPreferences", "relogin: " + localRel);
        return localRel;
    }

    /**
     * A non-empty name goes through NameFormatter before it is returned; an empty or missing name
     * comes back as "" unchanged.
     */
    public static String getName() {
        String name = prefs.getString("name", "");
        return !TextUtils.isEmpty(name) ? NameFormatter.INSTANCE.format(name) : name;
    }

    public static String getServerToken() {
        return prefs.getString("server_token", "");
    }

    public static String getMobileVerified() {
        return prefs.getString("mobile_verified", "");
    }

    /**
     * null when missing, unlike getMobile, which gives "".
     */
    public static String getEmail() {
        return prefs.getString("email", null);
    }

    /**
     * Written only by saveStudent, from the student's confirmation status, and removed by
     * clearUserProfile.
     */
    public static boolean isEmailVerified() {
        return prefs.getBoolean("email_verified", false);
    }


    public static boolean setRelogin(boolean relogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("relogin", relogin);
        return editor.commit();
    }

    /**
     * Defaults to false; clearUserProfile removes the key.
     */
    public static Boolean getMobileVerificationRequired() {
        return prefs.getBoolean("mobile_verification_required", false);
    }

    /**
     * Builds a fresh Student from separate stored keys rather than from a saved object, filling
     * only id, name, email, mobile, mobile-verified value, token and paid flag; other fields keep
     * the Student defaults. getUserId also writes a debug log line.
     */
    public static Student getStudent() {
        Student student = new Student();
        student._id = getUserId();
        student.name = getName();
        student.email = getEmail();
        student.mobile = getMobile();
        student.mobileVerified = getMobileVerified();
        student.tbToken = getServerToken();
        student.isPaidUser = isPaidUser();
        return student;
    }

    /**
     * Saves everything known about a student. A null student returns false and writes nothing;
     * otherwise the result is that of the final commit. student.referral is read without a check,
     * so it must be set.
     */
    public static boolean saveStudent(Student student) {
        if (student == null) {
            return false;
        }
        Gson gson = new Gson();
        SharedPreferences.Editor editor = prefs.edit();
        // The image goes through orDefault with the same default picture address that getDpUrl and
        // setDpUrl use.
        String dpUrl = DateUtils3.orDefault(student.image, "http://www.app.example/img/mobile_default_pic.png");
        // The expiry is made absolute in epoch seconds, like saveServerToken but with no -1 case:
        // a tokenExpiry of 86,400 saved at 1,000,000 s stores 1,086,400.
        editor.putString("userid", student._id).putString("email", student.email)
                .putString("name", student.name).putString("mobile", student.mobile)
                .putString("server_token", student.tbToken)
                .putLong("token_expiry", System.currentTimeMillis() / 1000L + student.tokenExpiry)
                .putString("refid", student.referral.id).putString("dp_url", dpUrl)
                .putString("mobile_verified", student.mobileVerified);
        Student.Confirmation confirm = student.confirm;
        // True only when the confirmation, its email part and a status of exactly 1 are all
        // present; a status of 0 or a missing email part stores false.
        boolean emailVerified = confirm != null && confirm.email != null && confirm.email.status == 1;
        Student.Location location = student.location;
        // has_location becomes true only when a location with a pincode is present; the other keys
        // here are derived straight from the student.
        editor.putBoolean("email_verified", emailVerified)
                .putString("sign_up_date", student.createdOn)
                .putString("global_pass_expiry_date", extractGlobalPassExpiry(student))
                .putBoolean("has_location", location != null && location.pincode != null)
                .putInt("coins_used", student.coinsExpensedBackup)
                .putInt("coinsCount", student.getTotalCoins())
                .putBoolean("referral_enabled", student.hasReferral())
                .putBoolean("student_meta_data", student.meta != null)
                .putString("target_info", gson.toJson(student.getTargetInfo()))
                .putString("supergroup_target_info", gson.toJson(student.getSuperGroupList()))
                .putString("referCode", student.referral.id)
                .putBoolean("is_paid_user", student.isPaidUser);

        // Only "en" and "hn" map to stored display names; a null or other code leaves
        // "pref_language" as it was.
        String tblang = student.tblang;
        if (tblang != null) {
            if (tblang.equals("en")) {
                editor.putString("pref_language", "English");
            } else if (tblang.equals("hn")) {
                editor.putString("pref_language", "Hindi");
            }
        }

        String dob = student.dob;
        // The all-zero date string is treated as no date and skipped; any other value is parsed
        // and stored in day/month/year form with slashes.
        if (dob != null && !dob.equalsIgnoreCase("0001-01-01T00:00:00Z")) {
            editor.putString("dob", DateUtils3.formatDate(DateUtils3.parseDate(student.dob), "dd/MM/yyyy"));
        }

        // Each location and meta field is written only when present, so a missing one keeps
        // whatever value was stored before rather than being cleared.
        if (student.location != null && student.location.pincode != null) {
            editor.putString("pin", student.location.pincode);
        }
        if (student.location != null && student.location.stateName != null) {
            editor.putString("state", student.location.stateName);
        }
        if (student.location != null && student.location.cityName != null) {
            editor.putString("city", student.location.cityName);
        }
        if (student.meta != null && student.meta.category != null) {
            editor.putString("category", student.meta.category);
        }
        if (student.meta != null && student.meta.degrees != null) {
            // Copying into a HashSet drops duplicates and order; a list holding the same degree
            // twice plus one other stores two entries.
            Set<String> degrees = new HashSet<>();
            for (String degree : student.meta.degrees) {
                degrees.add(degree);
            }
            editor.putStringSet("degrees", degrees);
        }

        // setRegisteredExams commits through its own editor right away, so "registeredExams" is
        // written even if the final commit of this method fails.
        if (student.enrollments != null) {
            String enrollmentsJson = gson.toJson(student.enrollments);
            setRegisteredExams(getEnrolledCourseIds(student.enrollments));
            editor.putString("courses", enrollmentsJson);
        }

        // Each of these also writes through its own editor before this method commits. saveTbPass
        // runs even when the pass is null and then stores Gson's "null", which getTbPassMeta reads
        // back as no pass.
        saveTbPass(student.globalPassExpiry);
        savePasses(student.passes);
        saveGoalSubs(student.goalSubsData);

        StudentStreaks streaks = student.streaks;
        // Streak data is written only when the whole chain down to the current streak is present;
        // otherwise the stored streak keys keep their old values.
        if (streaks != null && streaks.practise != null && streaks.practise.current != null) {
            StudentStreaks.CurrentDailyStreak current = streaks.practise.current;
            Date streakStart;
            // With no timestamp, the start is estimated as count days before now: a count of 5
            // gives now − 432,000,000 ms. Otherwise the timestamp is taken as epoch seconds and
            // multiplied by 1000.
            if (current.timeStampUnix == 0L) {
                streakStart = new Date(System.currentTimeMillis() - current.count * 86400000L);
            } else {
                streakStart = new Date(current.timeStampUnix * 1000L);
            }
            int bestStreak = student.getBestStreak();
            // A best streak of 0 falls back to the current count, so a first streak of 5 days also
            // stores 5 as the best.
            int bestStreakDays = bestStreak == 0 ? current.count : bestStreak;
            editor.putInt("continuedStreakDays", current.count).putInt("best_streak", bestStreakDays)
                    .putString("streakStartDate", dateFormat.format(streakStart));
        }

        // A non-empty current exam that is not supported is replaced by the first supported
        // registered exam; if no registered exam is supported, the unsupported code is kept. An
        // empty or null current exam is stored as is.
        String currentExam = student.getCurrentExam();
        if (!TextUtils.isEmpty(currentExam)) {
            ArrayList<String> supportedRegistered = new ArrayList<>();
            for (String exam : student.getRegisteredExams()) {
                if (ExamCodeMap.supportedExams.containsKey(exam)) {
                    supportedRegistered.add(exam);
                }
            }
            ArrayList<String> supportedUnregistered = new ArrayList<>();
            for (String exam : student.getUnregisteredExams()) {
                if (ExamCodeMap.supportedExams.containsKey(exam)) {
                    supportedUnregistered.add(exam);
                }
            }
            if (supportedRegistered.size() > 0 && !ExamCodeMap.supportedExams.containsKey(currentExam)) {
                currentExam = supportedRegistered.get(0);
            }
        }
        // Commits through its own editor before this method's final commit.
        setSelectedExam(currentExam);

        EventGsonReferralsResponse.DataHolder.Referrer referrer = student.referrer;
        // The referrer is reset to "" when the student has none, so a referrer from an earlier
        // login is not kept.
        if (referrer != null && !TextUtils.isEmpty(referrer.sid)) {
            editor.putString("referrer", student.referrer.sid);
        } else {
            editor.putString("referrer", "");
        }
        // selected_goal_id is written only when the student has a current goal, so a null goal
        // keeps the earlier choice.
        if (student.getCurrentGoal() != null) {
            editor.putString("selected_goal_id", student.getCurrentGoal());
        }
        return editor.commit();
    }

    /**
     * Keeps enrollment order; every enrollment must have a course, since its id is read without a
     * check.
     */
    private static ArrayList<String> getEnrolledCourseIds(Student.Enrollment[] enrollments) {
        ArrayList<String> courseIds = new ArrayList<>();
        for (Student.Enrollment enrollment : enrollments) {
            courseIds.add(enrollment.course.id);
        }
        return courseIds;
    }

    /**
     * Gives null for a missing or empty value, for a stored JSON "null", for a pass with an empty
     * expiry, and for an expiry that DateUtils3 parses to time 0; any other stored pass is
     * returned whether or not it is still valid.
     */
    public static Student.TBPassMeta getTbPassMeta() {
        String tbPassString = prefs.getString("tb_pass", "");

        if (TextUtils.isEmpty(tbPassString)) {
            return null;
        }

        JsonReader reader = new JsonReader(new StringReader(tbPassString));
        Student.TBPassMeta tbPassMeta = new Gson().fromJson(reader, Student.TBPassMeta.class);
        if (tbPassMeta == null)
            return null;
        if (TextUtils.isEmpty(tbPassMeta.expiry) || DateUtils3.parseExpiryDate(tbPassMeta.expiry).getTime() == 0)
            return null;

        return tbPassMeta;
    }

    /**
     * No stored pass counts as not expired; only a stored pass that is outside its validity
     * returns true.
     */
    public static boolean isPassExpired() {

        Student.TBPassMeta tbPassMeta = getTbPassMeta();

        if (tbPassMeta == null)
            return false;

        if (tbPassMeta.isUnderValidity())
            return false;

        return true;

    }

    /**
     * True only when the days left are from 1 up to the notice period, both ends included: with
     * the default 7, 3 days gives true, while 0 or 8 gives false. No stored pass gives false.
     */
    public static boolean isPassExpiringSoon() {

        Student.TBPassMeta tbPassMeta = getTbPassMeta();
        if (tbPassMeta == null)
            return false;
        int noticePeriod = getNoticeDays();
        if (tbPassMeta.getDaysLeft() > 0 && tbPassMeta.getDaysLeft() <= noticePeriod)
            return true;

        return false;

    }

    /**
     * 7 days when nothing is stored; clearAllUserData removes the key, which brings back 7.
     */
    public static int getNoticeDays() {
        return prefs.getInt("notice_days", 7);
    }

    /**
     * Both a stored pass and validity are needed; getActivePass and isPassUser build on this.
     */
    public static boolean hasActiveTbPass() {
        Student.TBPassMeta tbPassMeta = getTbPassMeta();

        return tbPassMeta != null && tbPassMeta.isUnderValidity();
    }

    public static boolean saveAppVersion(int androidCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("app_version", androidCode);
        return editor.commit();
    }

    /**
     * Commits synchronously but drops the result.
     */
    public static void setTheme(int theme) {
        prefs.edit().putInt("theme", theme).commit();
    }

    public static int getTheme() {
        return prefs.getInt("theme", 0);
    }

    /**
     * The pass expiry string, or null when the student has no global pass, in which case
     * saveStudent's putString removes the key.
     */
    private static String extractGlobalPassExpiry(Student student) {
        Student.TBPassMeta tbPassMeta = student.globalPassExpiry;

        if (tbPassMeta != null) {
            return tbPassMeta.expiry;
        }
        return null;
    }

    /**
     * null for a null pass; setGlobalPassExpiryDate then stores null, which the Editor treats as
     * removing the key.
     */
    private static String extractPassExpiry(StudentPass studentPass) {
        return studentPass != null ? studentPass.getPassExpiry() : null;
    }

    public static boolean setGlobalPassExpiryDate(StudentPass studentPass) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("global_pass_expiry_date", extractPassExpiry(studentPass));
        return editor.commit();
    }

    /**
     * The stored expiry parsed by DateUtils3, or null when nothing (or "") is stored.
     */
    public static Date getGlobalPassExpiryDate() {
        String expiryDate = prefs.getString("global_pass_expiry_date", "");
        return !TextUtils.isEmpty(expiryDate) ? DateUtils3.parseDate(expiryDate) : null;
    }

    /**
     * Refreshes the in-memory globalPass only for a non-null pass, so a null pass keeps the
     * previous globalPass while the stored "tb_pass" becomes "null".
     */
    public static boolean saveTbPass(Student.TBPassMeta tbPassMeta) {
        if (tbPassMeta != null) {
            // Starts from an inactive pass with no expiry and then copies validity and expiry from
            // the given pass.
            StudentPass studentPass = new StudentPass(Boolean.FALSE, null);
            studentPass.setHasActiveGlobalPass(tbPassMeta.isUnderValidity());
            studentPass.setPassExpiry(tbPassMeta.expiry);
            globalPass = studentPass;
        }
        SharedPreferences.Editor editor = prefs.edit();
        String tbPassString = new Gson().toJson(tbPassMeta);
        editor.putString("tb_pass", tbPassString);
        return editor.commit();
    }

    public static void savePasses(ArrayList<Student.TBAllPasses> passes) {
    }

    /**
     * Removes "course_passes" and returns the commit result; clearTestPasses does the same for
     * "test_passes".
     */
    public static Boolean clearCoursePasses() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("course_passes");
        return editor.commit();
    }

    /**
     * The whole list is stored as one JSON string, or as "null" for a null list.
     */
    public static Boolean saveTestPasses(ArrayList<TBPass> tbPasse) {
        SharedPreferences.Editor editor = prefs.edit();
        String tbPassesString = new Gson().toJson(tbPasse);
        editor.putString("test_passes", tbPassesString);
        return editor.commit();
    }

    /**
     * A missing key yields "", which Gson turns into null, so callers get null rather than an
     * empty list before anything was saved.
     */
    public static ArrayList<TBPass> getTestPasses() {
        String testPassesString = prefs.getString("test_passes", "");
        return new Gson().fromJson(testPassesString,
                new TypeToken<List<TBPass>>() {
                }.getType());
    }

    public static Boolean clearTestPasses() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("test_passes");
        return editor.commit();
    }

    /**
     * Removes any key by name; removing a missing key still commits and returns true on a
     * successful write.
     */
    public static boolean removeKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Removes account-bound flags in one editor with apply, then runs three helpers that each
     * apply their own editor. Keys not named here or in the helpers, such as "userid" and
     * "server_token", are kept.
     */
    public static void clearAllUserData() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("intercom_chat_opened");
        editor.remove("check_install_referrer");
        editor.remove("eligible_in_app_review");
        editor.remove("courses_set_for_request_dialog");
        editor.remove("five_star_rated_test_name");
        editor.remove("in_app_review_counter");
        editor.remove("is_paid_user");
        editor.remove("exam_event_notification");
        editor.remove("courses_set_for_success_dialog");
        editor.remove("select_courses_enrolled");
        editor.remove("tb_pass");
        editor.remove("global_pass_expiry_date");
        editor.remove("notice_days");
        editor.remove("goal_subs");
        editor.remove("super_pitch_map");
        editor.remove("selected_goal_id");
        editor.remove("user_onboarding_completed");
        editor.apply();
        clearReferralData();
        clearUserProfile();
        clearInAppReviewData();
    }

    /**
     * Keeps "referred_friends_code"; clearReferredFriendsCode removes that one separately.
     */
    public static void clearReferralData() {
        SharedPreferences.Editor shrdPrefs = prefs.edit();

        shrdPrefs.remove("referred_course_name");
        shrdPrefs.remove("referred_course_id");
        shrdPrefs.remove("referred_friends_name");
        shrdPrefs.remove("user_session_visit_count");
        shrdPrefs.remove("referred_discount_percentage");
        shrdPrefs.remove("referred_invited_popup_shown");
        shrdPrefs.apply();
    }

    public static void clearReferredFriendsCode() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("referred_friends_code");
        editor.apply();
    }

    /**
     * Clears the review counter, flag and the two rating times, so the review-timing getters fall
     * back to 0.
     */
    public static void clearInAppReviewData() {
        SharedPreferences.Editor shrdPrefs = prefs.edit();

        shrdPrefs.remove("in_app_review_counter");
        shrdPrefs.remove("tb_rating_showen_date");
        shrdPrefs.remove("5_star_rating_given_date");
        shrdPrefs.remove("eligible_in_app_review");
        shrdPrefs.apply();
    }

    /**
     * Called only from clearAllUserData; removes the profile fields saveStudent and the setters
     * above write, but leaves "name", "state", "city" and "userid".
     */
    private static void clearUserProfile() {
        SharedPreferences.Editor shredprefs = prefs.edit();
        shredprefs.remove("category");
        shredprefs.remove("degrees");
        shredprefs.remove("dp_url");
        shredprefs.remove("mobile_verification_required");
        shredprefs.remove("mobile_verified");
        shredprefs.remove("mobile");
        shredprefs.remove("pin");
        shredprefs.remove("dob");
        shredprefs.remove("email");
        shredprefs.remove("email_verified");

        shredprefs.apply();
    }


    /**
     * A null map is ignored and the previous value kept; any exception while serializing is
     * printed and swallowed, and the commit result is dropped.
     */
    public static void saveNorveRaMap(NorveRaMap map) {
        if (map != null) {
            try {
                String goalsString = new Gson().toJson(map);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("super_pitch_map", goalsString);
                editor.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The "{}" default yields an empty NorveRaMap rather than null. A parse failure is logged
     * and gives null.
     */
    public static NorveRaMap getNorveRaMap() {
        try {

            // The "{}" default goes into a TypeToken for a plain class, which Gson handles the
            // same as NorveRaMap.class.
            String norveRaMap = prefs.getString("super_pitch_map", "{}");
            java.lang.reflect.Type giveMeArrayList = new TypeToken<NorveRaMap>() {
            }.getType();
            return new Gson().fromJson(norveRaMap, giveMeArrayList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getPrimaryGoalId() {
        try {
            // A null map or a missing primary goal throws inside this chain; the catch turns that
            // into a null result.
            return getNorveRaMap().getPrimaryGoal().getId();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getGoalForTarget(String targetId) {
        try {
            NorveRaMap norveRaMap = getNorveRaMap();
            // null when the target is not in the map; the cast expects each value in the target
            // map to be a String.
            if (norveRaMap.getTargetGoalMap().containsKey(targetId))
                return (String) norveRaMap.getTargetGoalMap().get(targetId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * A null list is ignored; otherwise the full JSON is logged at debug level, then committed
     * with the result dropped.
     */
    public static void saveGoalSubs(ArrayList<GoalSubData> goalSubs) {
        if (goalSubs != null) {
            try {
                String goalsString = new Gson().toJson(goalSubs);
                Log.d("goals", goalsString);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("goal_subs", goalsString);
                editor.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static ArrayList<GoalSubData> getGoalSubsList() {
        try {
            // The "[]" default gives an empty list when nothing was saved; malformed JSON is
            // caught and gives null.
            String goalSubs = prefs.getString("goal_subs", "[]");
            Type type = new TypeToken<ArrayList<GoalSubData>>() {
            }.getType();
            return new Gson().fromJson(goalSubs, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static GoalSubData getGoalSubData(String goalId) {
        try {
            // A null list throws NullPointerException in the loop, which is caught, so the method
            // returns null; otherwise the first entry whose goal id equals goalId wins.
            for (GoalSubData goalSubData : getGoalSubsList()) {
                if (goalSubData.getGoalId().equals(goalId)) {
                    return goalSubData;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static Boolean hasAlnoLia(String goalId) {
        // True only when getGoalSubData finds a subscription entry for the goal.
        if (getGoalSubData(goalId) != null) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Always stores streakDays as the current streak, and raises the best only when it is strictly
     * greater: with a best of 10, a streak of 10 leaves it, a streak of 12 stores 12.
     */
    public static void updateBestStreak(int streakDays) {
        setContinuedStreakDays(streakDays);
        if (streakDays > getBestStreak())
            setBestStreak(streakDays);
    }

    /**
     * null when never saved; the stored set must not be changed in place.
     */
    public static Set<String> getSelectCoursesEnrolled() {
        return prefs.getStringSet("select_courses_enrolled", null);
    }

    public static boolean isSelectPurchased() {
        return prefs.getBoolean("is_select_purchased", false);
    }

    /**
     * Defaults to false until setSelectUser stores true.
     */
    public static Boolean isSelectUser() {
        return prefs.getBoolean("is_select_user", false);
    }

    public static boolean setSelectUser(Boolean selectUser) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_select_user", selectUser);
        return editor.commit();
    }

    /**
     * Reads, pre-increments and stores, returning the new value, so the first call returns 1.
     * apply updates the in-memory value at once, so a call right after this reads the raised
     * count.
     */
    public static int incrementPracticeTooltip() {
        int count = prefs.getInt("practice_tooltip", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("practice_tooltip", ++count);
        editor.apply();
        return count;
    }

    /**
     * The editor is made before the read; since it holds only one put, the order makes no
     * difference.
     */
    public static int incrementQuizSolutionTooltip() {
        SharedPreferences.Editor editor = prefs.edit();
        int count = prefs.getInt("quiz_solution_tooltip", 0);
        editor.putInt("quiz_solution_tooltip", ++count);
        editor.apply();
        return count;
    }

    public static int incrementTestTooltip() {
        int count = prefs.getInt("test_tooltip", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("test_tooltip", ++count);
        editor.apply();
        return count;
    }

    /**
     * Same count that getJalvoZaChangeTooltipCount reads.
     */
    public static int incrementJalvoZaChangeTooltip() {
        SharedPreferences.Editor editor = prefs.edit();
        int count = prefs.getInt("super_goal_change_tooltip_shown_count", 0);
        editor.putInt("super_goal_change_tooltip_shown_count", ++count);
        editor.apply();
        return count;
    }

    /**
     * Returns the commit result directly; the quiz language reads back as "" when unset.
     */
    public static Boolean setPreferredQuizLang(String langString) {
        SharedPreferences.Editor editor = prefs.edit();
        return editor.putString("preferred_quiz_lang", langString).commit();
    }

    public static Boolean setPreferredPracticeLang(String langString) {
        SharedPreferences.Editor editor = prefs.edit();
        return editor.putString("preferred_practice_lang", langString).commit();
    }

    public static Boolean setAskToChangePreferredQuizLang(Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        return editor.putBoolean("ask_to_change_preferred_quiz_lang", value).commit();
    }

    /**
     * Practice language defaults to "English", whereas getPreferredQuizLang defaults to "".
     */
    public static String getPreferredPracticeLang() {
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences.getString("preferred_practice_lang", "English");
    }

    /**
     * Defaults to true, so the prompt to change the quiz language counts as allowed until false is
     * stored.
     */
    public static Boolean getAskToChangePreferredQuizLang() {
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences.getBoolean("ask_to_change_preferred_quiz_lang", true);
    }

    public static String getPreferredQuizLang() {
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences.getString("preferred_quiz_lang", "");
    }

    /**
     * The flag and the doubt id are written together in one commit.
     */
    public static boolean setDoubtAnswered(Boolean doubtValue, String doubtId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_doubt_answered", doubtValue);
        editor.putString("doubt_id", doubtId);
        return editor.commit();
    }

    public static Boolean isDoubtAnswered() {
        return prefs.getBoolean("is_doubt_answered", false);
    }

    public static boolean setChatDoubtTooltip(Boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("chat_doubt_tooltip", shown);
        return editor.commit();
    }

    public static Boolean getChatDoubtTooltip() {
        return prefs.getBoolean("chat_doubt_tooltip", false);
    }

    /**
     * Saved as Gson JSON with apply; getDoubtGoalData gives null when nothing was stored.
     */
    public static void setDoubtGoalData(DoubtGoalBundle doubtGoalBundle) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("doubt_goal_data", new Gson().toJson(doubtGoalBundle));
        editor.apply();
    }

    public static DoubtGoalBundle getDoubtGoalData() {
        String doubtGoalData = prefs.getString("doubt_goal_data", null);
        return new Gson().fromJson(doubtGoalData, DoubtGoalBundle.class);
    }

    public static List<TargetInfo> getTargetInfoList() {
        Gson gson = new Gson();

        List<TargetInfo> targetInfoList = new ArrayList<>();

        // The empty list set above is replaced by the parse result, so a missing key still returns
        // null.
        targetInfoList = gson.fromJson(prefs.getString("target_info", null), new TypeToken<List<TargetInfo>>() {
        }.getType());

        return targetInfoList;
    }

    public static List<TargetSuperGroupInfo> getSupergroupTargetInfo() {
        Gson gson = new Gson();

        // Same parsing as getTargetInfoList: null when saveStudent has not stored supergroup
        // targets.
        List<TargetSuperGroupInfo> targetInfoList = gson.fromJson(prefs.getString("supergroup_target_info", null), new TypeToken<List<TargetSuperGroupInfo>>() {
        }.getType());

        return targetInfoList;
    }

    /**
     * Both language codes default to "en".
     */
    public static String getPageLanguage() {
        return prefs.getString("page_language", "en");
    }

    public static String getLanguage() {
        return prefs.getString("language", "en");
    }

    public static String getFcmRegisterId() {
        return prefs.getString("fcm_register_id", "");
    }

    public static String getReferredCourseId() {
        return prefs.getString("referred_course_id", "");
    }

    public static String getReferredFriendsCode() {
        return prefs.getString("referred_friends_code", "");
    }

    public static String getReferredDiscountPercentage() {
        return prefs.getString("referred_discount_percentage", "");
    }

    public static String getDashboardPageSuggestion() {
        return prefs.getString("dashboard_page_suggestion", "");
    }


    public static void setDashboardPageSuggestion(String dashboardPageSuggestion) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dashboard_page_suggestion", dashboardPageSuggestion);
        editor.apply();
    }

    /**
     * Writes a debug log line on each call; null when no user id was stored.
     */
    public static String getUserId() {
        String localId = prefs.getString("userid", null);
        Log.d("MySharedPreferences", "userId: " + localId);
        return localId;
    }

    /**
     * Needs a non-empty userid and relogin false. Each getUserId and isRelogin call also writes a
     * debug log line.
     */
    public static boolean isLoggedIn() {
        return (getUserId() != null && !getUserId().isEmpty() && !isRelogin());
    }

    public static String getFbDeferredDeeplink() {
        return prefs.getString("fb_deferred_deeplink", "");
    }

    public static String getBranchDeferredDeeplink() {
        return prefs.getString("branch_deferred_deeplink", "");
    }

    /**
     * The link the app was installed through: Branch's deferred deep link, else Facebook's; ""
     * when neither was saved.
     */
    public static String getInstallReferrerLink() {
        // An empty or missing Branch link counts as absent.
        String branchLink = getBranchDeferredDeeplink();
        return !TextUtils.isEmpty(branchLink) ? branchLink : getFbDeferredDeeplink();
    }

    /**
     * A link kept until the dashboard can open it. The dashboard clears it with "" once read.
     */
    public static String getPendingDeepLink() {
        return prefs.getString("pending_deep_link", "");
    }

    public static void setPendingDeepLink(String deepLink) {
        SharedPreferences.Editor editor = prefs.edit();
        // Saved with apply, so a read right after sees the new value even before it reaches disk.
        editor.putString("pending_deep_link", deepLink);
        editor.apply();
    }

    /** The screen the dashboard opens on next, such as "goalSelectionPage"; "" for the default. */
    public static String getOpeningPage() {
        return prefs.getString("opening_page", "");
    }

    public static void setOpeningPage(String page) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("opening_page", page);
        editor.apply();
    }

    /** The display name of an exam code; the code itself when no name is known. */
    public static String getExamName(String examCode) {
        // A null code with no name is returned as null.
        String name = ExamCodeMap.examNames.get(examCode);
        return name != null ? name : examCode;
    }

    /** Any string stored under key; "" when there is none. */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void setSupportOpened(boolean opened) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("support_opened", opened);
        editor.apply();
    }

    /** Premium as the server reports it is the flag isPaidUser reads. */
    public static void setPremium(Boolean premium) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null premium value is stored as false.
        editor.putBoolean("is_paid_user", premium != null && premium);
        editor.apply();
    }

    public static void setSearchBarShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("search_bar_shown", shown);
        editor.apply();
    }

    /** The global pass expiry as stored, unparsed; null when none was saved. */
    public static String getPassExpiry() {
        return prefs.getString("global_pass_expiry_date", null);
    }

    /** The stored set, not to be changed in place; null when none was saved. */
    public static Set<String> getSelectClassIds() {
        // Saved with apply by setSelectClassIds.
        return prefs.getStringSet("select_class_ids", null);
    }

    public static void setSelectClassIds(Set<String> classIds) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("select_class_ids", classIds);
        editor.apply();
    }

    /** The stored set, not to be changed in place; null when none was saved. */
    public static Set<String> getShownEnrollmentPopupIds() {
        return prefs.getStringSet("shown_enrollment_popup_ids", null);
    }

    public static void setShownEnrollmentPopupIds(Set<String> ids) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("shown_enrollment_popup_ids", ids);
        editor.apply();
    }

    /**
     * "referCode" and "refid" both come from the student's referral id in saveStudent.
     */
    public static String getReferCode() {
        return prefs.getString("referCode", "");
    }

    public static String getRefId() {
        return prefs.getString("refid", "");
    }

    /**
     * null when never saved, and the stored set must not be changed in place.
     */
    public static Set<String> getDegrees() {
        return prefs.getStringSet("degrees", null);
    }

    public static String getDeepLinkUrl() {
        return prefs.getString("deep_link_url", "");
    }

    public static void setDeepLinkUrl(String deepLinkUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deep_link_url", deepLinkUrl);
        editor.apply();
    }

    /**
     * Set by setBlogDeepLinkUrl; "" when unset.
     */
    public static String getBlogDeepLinkUrl() {
        return prefs.getString("blog_deep_link_url", "");
    }

    public static String getAaid() {
        return prefs.getString("aaid", "");
    }

    /**
     * null when missing; clearUserProfile removes it.
     */
    public static String getCategory() {
        return prefs.getString("category", null);
    }

    public static String getSelectedExam() {
        // The stored code is sanitized on read; the result is not written back, though sanitizing
        // can rewrite "registeredExams".
        String selectedExam = prefs.getString("selected_exam", null);
        return sanitizeExam(selectedExam);
    }

    /**
     * Stored unsanitized; a null code goes to putString as null, which the Editor treats as
     * removing the key.
     */
    public static boolean setSelectedExam(String selectedExam) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selected_exam", selectedExam);
        return editor.commit();
    }

    /**
     * "" when no goal is selected; clearAllUserData removes the key.
     */
    public static String getSelectedGoalId() {
        return prefs.getString("selected_goal_id", "");
    }

    public static void setSelectedGoalId(String goalId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selected_goal_id", goalId);
        editor.apply();
    }

    /**
     * Read with no matching setter in this class; its list is sanitized and rewritten under
     * "unregisteredExams" when changed.
     */
    public static ArrayList<String> getUnregisteredExams() {
        ArrayList<String> unregistered = new ArrayList<>();

        String exCodes = prefs.getString("unregisteredExams", null);
        if (TextUtils.isEmpty(exCodes))
            return unregistered;

        // The copy into a new ArrayList matters: Arrays.asList gives a fixed-size list, and
        // sanitizeExams removes items from it.
        unregistered = new ArrayList<>(Arrays.asList(TextUtils.split(exCodes, ",")));
        sanitizeExams(unregistered, "unregisteredExams");

        return unregistered;
    }

    /**
     * An empty or missing value returns an empty list; "a,b" returns ["a", "b"] after sanitizing.
     */
    public static ArrayList<String> getRegisteredExams() {
        ArrayList<String> registered = new ArrayList<>();

        String exCodes = prefs.getString("registeredExams", null);
        if (TextUtils.isEmpty(exCodes))
            return registered;

        registered = new ArrayList<>(Arrays.asList(TextUtils.split(exCodes, ",")));
        sanitizeExams(registered);

        return registered;
    }

    /**
     * Sanitizes and, if changed, rewrites "registeredExams".
     */
    private static void sanitizeExams(ArrayList<String> registeredExams) {
        sanitizeExams(registeredExams, "registeredExams");
    }

    // Replaces renamed exam codes, drops removed ones and stores the result under key.
    private static void sanitizeExams(ArrayList<String> registeredExams, String key) {
        boolean dirty = false;

        for (int i = 0; i < registeredExams.size(); i++) {
            // The rename happens before the removal check, so a code renamed into a removed code
            // is also dropped in the same pass.
            if (ExamCodeMap.renamedExamCodes.containsKey(registeredExams.get(i))) {
                registeredExams.set(i, ExamCodeMap.renamedExamCodes.get(registeredExams.get(i)));
                dirty = true;
            }

            if (ExamCodeMap.removedExamCodes.contains(registeredExams.get(i))) {
                registeredExams.remove(i);
                // Stepping back one makes the loop check the element that shifted into slot i: for
                // [x, y] with x removed, y moves to index 0 and is checked next.
                i--;
                dirty = true;
            }
        }

        // Writes back only when something changed, committing synchronously; the comma-joined form
        // matches setRegisteredExams.
        if (dirty)
            prefs.edit().putString(key, TextUtils.join(",", registeredExams)).commit();
    }

    /**
     * Maps a renamed code to its new code and a removed code to "", then falls back to the first
     * registered exam when the result is empty or unsupported. Example: a removed code becomes "",
     * and with registered exams ["x"] the result is "x".
     */
    private static String sanitizeExam(String selectedExam) {
        if (!TextUtils.isEmpty(selectedExam)) {
            if (ExamCodeMap.renamedExamCodes.containsKey(selectedExam)) {
                selectedExam = ExamCodeMap.renamedExamCodes.get(selectedExam);
            }

            if (ExamCodeMap.removedExamCodes.contains(selectedExam)) {
                selectedExam = "";
            }
        }

        if (TextUtils.isEmpty(selectedExam) || !ExamCodeMap.supportedExams.containsKey(selectedExam)) {
            ArrayList<String> enrolledExams = getRegisteredExams();
            // With no registered exams the empty or unsupported code is returned unchanged, null
            // included.
            if (enrolledExams.size() > 0) {
                selectedExam = enrolledExams.get(0);
            }
        }

        return selectedExam;
    }

    /**
     * Parsed as a raw HashMap, which Gson fills with lists of strings for JSON arrays; an empty or
     * missing value parses to null and is replaced by an empty map.
     */
    private static HashMap<String, ArrayList<String>> getExamEventNotifications() {
        JsonReader reader = new JsonReader(new StringReader(prefs.getString("exam_event_notification", "")));
        HashMap<String, ArrayList<String>> notifications = new Gson().fromJson(reader, HashMap.class);
        return notifications == null ? new HashMap<>() : notifications;
    }

    /**
     * Read, add and write back in one commit; duplicates are not checked, so adding the same event
     * twice stores it twice.
     */
    public static boolean addExamEventNotification(String examId, String eventId) {
        SharedPreferences.Editor editor = prefs.edit();
        HashMap<String, ArrayList<String>> notifications = getExamEventNotifications();
        ArrayList<String> events = notifications.get(examId);
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(eventId);
        notifications.put(examId, events);
        editor.putString("exam_event_notification", new Gson().toJson(notifications));
        return editor.commit();
    }

    /**
     * False when the exam has no entry or its list lacks the event.
     */
    public static boolean hasExamEventNotification(String examId, String eventId) {
        HashMap<String, ArrayList<String>> notifications = getExamEventNotifications();
        ArrayList<String> empty = new ArrayList<>();
        ArrayList<String> events = notifications.containsKey(examId) ? notifications.get(examId) : empty;
        return notifications.containsKey(examId) && events.contains(eventId);
    }

    /**
     * null when nothing was stored, since an empty string parses to null.
     */
    public static HashMap<String, String> getLastAttemptedExams() {
        JsonReader reader = new JsonReader(new StringReader(prefs.getString("last_attempted_exam", "")));
        return new Gson().fromJson(reader, HashMap.class);
    }

    public static String getLastAttemptedExam(String exam) {
        // Parses the stored JSON up to three times and gives "" when the exam has no entry.
        return getLastAttemptedExams() != null && getLastAttemptedExams().get(exam) != null
                ? getLastAttemptedExams().get(exam) : "";
    }

    /**
     * An empty exam is stored under the currently selected exam; the map is parsed again instead
     * of reusing the first result.
     */
    public static boolean setLastAttemptedExam(String exam, String lastAttempt) {
        SharedPreferences.Editor editor = prefs.edit();
        HashMap<String, String> lastAttempted = new HashMap<>();
        if (getLastAttemptedExams() != null) {
            lastAttempted = getLastAttemptedExams();
        }
        lastAttempted.put(TextUtils.isEmpty(exam) ? getSelectedExam() : exam, lastAttempt);
        editor.putString("last_attempted_exam", new Gson().toJson(lastAttempted));
        return editor.commit();
    }

    public static String getReferrer() {
        return prefs.getString("referrer", "");
    }

    public static String getCurrentDate() {
        return prefs.getString("current_date", "");
    }

    public static boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public static String getPin() {
        return prefs.getString("pin", null);
    }

    public static String getState() {
        return prefs.getString("state", null);
    }

    public static String getDob() {
        return prefs.getString("dob", null);
    }

    public static String getSignUpDate() {
        return prefs.getString("sign_up_date", "");
    }


    /**
     * Read by updateBestStreak and written by setBestStreak and saveStudent; 0 when unset.
     */
    protected static int getBestStreak() {
        return prefs.getInt("best_streak", 0);
    }

    public static int getStreakDaysCount() {
        return getContinuedStreakDays();
    }

    /**
     * An empty or missing value does not match the pattern, so parse throws ParseException;
     * callers must handle it.
     */
    public static Date getStreakStartDate() throws ParseException, ParseException {
        String date = getStreakStartDateString();
        return dateFormat.parse(date);
    }

    /**
     * Formats with the shared formatter, matching what saveStudent writes.
     */
    public static void setStreakStartDate(Date date) {
        String dateString = dateFormat.format(date);
        setStreakStartDateString(dateString);
    }

    public static String getStreakStartDateString() {
        return prefs.getString("streakStartDate", "");
    }

    public static int getContinuedStreakDays() {
        return prefs.getInt("continuedStreakDays", 0);
    }

    public static int getTotalEnrolledClasses() {
        return prefs.getInt("total_enrolled_classes", 0);
    }

    public static int getContinuedStreakQuestions() {
        return prefs.getInt("continuedStreakQuestions", 0);
    }

    public static String getMobile() {
        return prefs.getString("mobile", "");
    }

    public static int getQuestionPracticedCount() {
        return prefs.getInt("question_practiced_count", 0);
    }

    public static boolean setQuizSubmittedCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("quiz_submitted_count", count);
        return editor.commit();
    }

    public static int getQuizSubmittedCount() {
        return prefs.getInt("quiz_submitted_count", 0);
    }

    public static boolean isReferredInvitedPopupShown() {
        return prefs.getBoolean("referred_invited_popup_shown", false);
    }

    public static int getSessionCount() {
        return prefs.getInt("session_count", 0);
    }

    public static boolean setSessionCount(int sessionCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("session_count", sessionCount);
        return editor.commit();
    }

    /**
     * Stores 0 through setSessionCount and drops its result.
     */
    public static void resetSessionCount() {
        setSessionCount(0);
    }

    public static int getUserSessionVisitCount() {
        return prefs.getInt("user_session_visit_count", 0);
    }

    /**
     * Reads the count and stores count + 1, so the first call stores 1; clearReferralData removes
     * it.
     */
    public static boolean incrementUserSessionVisitCount() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("user_session_visit_count", getUserSessionVisitCount() + 1);
        return editor.commit();
    }

    public static String getIpAddress() {
        return prefs.getString("ip_address", "");
    }

    /**
     * Defaults to the same picture address saveStudent and setDpUrl use, so callers always get a
     * value.
     */
    public static String getDpUrl() {
        return prefs.getString("dp_url", "http://www.app.example/img/mobile_default_pic.png");
    }

    public static boolean setDpUrl(String dpUrl) {
        // The value goes through orDefault with the default picture address before it is stored.
        String dpUrlFinal = DateUtils3.orDefault(dpUrl, "http://www.app.example/img/mobile_default_pic.png");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dp_url", dpUrlFinal);
        return editor.commit();
    }

    public static boolean isFacebookSdkInitialized() {
        // Writes a debug log line on each call.
        boolean initialized = prefs.getBoolean("facebook_sdk_initialized", false);
        Log.d("MySharedPreferences", "isInitialized: " + initialized);
        return initialized;
    }

    public static boolean setCurrentDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_date", date);
        return editor.commit();
    }

    public static String getCoinsJson() {
        return prefs.getString("coins_json", "");
    }

    /**
     * True once the stored coin count reaches 1000, 1000 included; 0 is assumed when unset.
     */
    public static boolean hasMaxQuestionStreakCoins() {
        return prefs.getInt("ques_streak_coins", 0) >= 1000;
    }


    /**
     * Any non-empty stored string counts as verified; its content is not checked.
     */
    public static boolean isMobileVerified() {
        String data = prefs.getString("mobile_verified", "");
        if (TextUtils.isEmpty(data))
            return false;

        return true;
    }

    /**
     * When unset, defaults to 210 here, 220 for targets and 12000 for mock tests.
     */
    public static int getSelfPacedCount() {
        return prefs.getInt("self_paced_count", 210);
    }

    public static Integer getPracticePosition() {
        return prefs.getInt("pracrice_position", 0);
    }

    public static void setSelfPacedCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("self_paced_count", count);
        editor.apply();
    }

    public static int getTargetCount() {
        return prefs.getInt("target_count", 220);
    }

    public static int getMockTestCount() {
        return prefs.getInt("mock_test_count", 12000);
    }

    public static Boolean isShowScreenshotTooltip() {
        return prefs.getBoolean("screenshot_tooltip", false);
    }

    public static boolean setIsShowScreenshotTooltip(Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("screenshot_tooltip", value);
        return editor.commit();
    }

    public static int getScreenshotTooltipCount() {
        return prefs.getInt("screenshot_tooltip_count", 0);
    }

    public static boolean setScreenshotTooltipCount(int count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("screenshot_tooltip_count", count);
        return editor.commit();
    }

    public static boolean consumeFirstTimeOnboarding() {
        // Returns true only on the first call ever; each call stores false.
        boolean isFirstTime = prefs.getBoolean("opened_first_time_onboarding", true);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("opened_first_time_onboarding", false);
        editor.apply();

        return isFirstTime;
    }

    // Returns the stored flag and clears it, so only the first call ever returns true.
    public static boolean consumeFreeCourseAnimation() {
        // The flag starts true and is set to false on every call.
        boolean showAnimation = prefs.getBoolean("free_course_animation", true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("free_course_animation", false);
        editor.apply();
        return showAnimation;
    }

    // Returns whether bookmarks were already loaded and marks them as loaded.
    public static boolean consumeBookmarksLoadedFromServer() {
        boolean loaded = prefs.getBoolean("user_bookmarks_loaded_from_server", false);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("user_bookmarks_loaded_from_server", true);
        editor.apply();
        return loaded;
    }


    public static boolean isFirstTimePopup() {
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences.getBoolean("first_time_popup", true);
    }

    public static void setFirstTimePopup(Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_time_popup", value);
        editor.apply();
    }

    public static List<UIComponent> getHomePageOrder() {
        try {
            // "[]" gives an empty list when nothing was saved; a parse error is printed and gives
            // null.
            String homePageOrder = prefs.getString("home_page_order", "[]");
            java.lang.reflect.Type returnObject = new TypeToken<List<UIComponent>>() {
            }.getType();
            return new Gson().fromJson(homePageOrder, returnObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void saveHomePageOrder(List<UIComponent> responseData) {
        // A null list is ignored; errors are printed and swallowed, and the commit result dropped.
        if (responseData != null) {
            try {
                String jsonString = new Gson().toJson(responseData);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("home_page_order", jsonString);
                editor.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Also sets "new_user_signup", which clearAllUserData does not remove, while it does remove
     * "user_onboarding_completed".
     */
    public static void markOnboardingCompleted() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("user_onboarding_completed", true);
        editor.putBoolean("new_user_signup", true);
        editor.apply();
    }

    public static boolean isOnboardingCompleted() {
        return prefs.getBoolean("user_onboarding_completed", false);
    }

    public static void markUserSurveyCompleted() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("user_survey_completed", true);
        editor.apply();
    }

    public static boolean isUserSurveyCompleted() {
        return prefs.getBoolean("user_survey_completed", false);
    }


    public static ArrayList<String> getOpenedLessons() {
        // An empty or missing value returns an empty list; otherwise the comma-joined value is
        // split, e.g. "a,b" gives ["a", "b"].
        String values = prefs.getString(openedLessonsKey, null);
        ArrayList<String> openedLessons = new ArrayList<>();

        if (TextUtils.isEmpty(values))
            return openedLessons;

        openedLessons = new ArrayList<>(Arrays.asList(TextUtils.split(values, ",")));
        return openedLessons;
    }

    public static ArrayList<String> getCheckedAnnouncements() {
        // Same split as getOpenedLessons, under the announcements key.
        String values = prefs.getString("checked_announcements", null);
        ArrayList<String> checkedAnnoucements = new ArrayList<>();

        if (TextUtils.isEmpty(values))
            return checkedAnnoucements;

        checkedAnnoucements = new ArrayList<>(Arrays.asList(TextUtils.split(values, ",")));
        return checkedAnnoucements;
    }

    /**
     * Written by saveStudent and setPremium; clearAllUserData removes it, which brings back false.
     */
    public static Boolean isPaidUser() {
        return prefs.getBoolean("is_paid_user", false);
    }

    public static String getAccessToken() {
        long currentTime = System.currentTimeMillis();
        // "" when no session token was saved.
        return prefs.getString(sessionTokenKey, "");
    }

    public static boolean saveAccessToken(String sessionToken) {
        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(sessionTokenKey, sessionToken);
        return editor.commit();
    }

    public static void clearAccessToken() {
        long currentTime = System.currentTimeMillis();
        // Stores "" instead of removing the key, so hasKey on this key stays true afterwards.
        saveAccessToken("");
    }

    public static long getTbRatingShownDate() {
        SharedPreferences sharedPreferences = prefs;
        // Epoch milliseconds; 0 when the rating was never shown.
        return sharedPreferences.getLong("tb_rating_showen_date",
                0);
    }

    public static void saveRatingShownDate() {
        SharedPreferences.Editor editor = prefs.edit();
        // Epoch milliseconds at the time of the call; clearInAppReviewData removes it.
        editor.putLong("tb_rating_showen_date", System.currentTimeMillis());
        editor.apply();
    }

    public static long getFiveStarRatingGivenDate() {
        return prefs.getLong("5_star_rating_given_date", 0L);
    }

    public static void saveFiveStarRatingGivenDate() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("5_star_rating_given_date", System.currentTimeMillis());
        editor.apply();
    }

    public static void savePlaystoreReviewShownTime() {
        // Epoch milliseconds; isInAppReviewDue compares against it.
        prefs.edit().putLong("playstore_in_app_review_shown_time", System.currentTimeMillis()).apply();
    }

    public static long getPlaystoreInAppReviewShownTime() {
        return prefs.getLong("playstore_in_app_review_shown_time", 0);
    }

    public static void incrementInAppReviewCounter() {
        // Reads and stores count + 1 with apply; isEligibleForInAppReview stops allowing reviews
        // once it passes 8.
        prefs.edit().putInt("in_app_review_counter", prefs.getInt("in_app_review_counter", 0) + 1).apply();
    }

    // Returns true only on the first call; later calls return false.
    public static boolean isLanguageSwitchFirst() {
        SharedPreferences sharedPreferences = prefs;
        boolean isLangSwitchFirst = sharedPreferences.getBoolean("language_switch_first", true);
        prefs.edit().putBoolean("language_switch_first", false).apply();
        return isLangSwitchFirst;
    }

    public static long getMobileVerificationShownTime() {
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences.getLong("mobile_verification_shown_time", 0);
    }

    public static void saveMobileVerificationShownTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("mobile_verification_shown_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Never shown gives a stored 0, so the difference is the whole current epoch time and the
     * result is true. Shown 10 days ago gives 864,000,000 ms, under 2,592,000,000, so false;
     * exactly 30 days is also false since the test is strict.
     */
    public static boolean isInAppReviewDue() {
        long reviewShownTime = getPlaystoreInAppReviewShownTime();
        long now = System.currentTimeMillis();

        long timeDiff = now - reviewShownTime;
        if (timeDiff > thirtyDaysMillis)
            return true;
        else
            return false;


    }

    public static boolean saveShouldShowRatingOnBackpress(boolean showRatingOnBackpress) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("should_show_rating_on_backpress", showRatingOnBackpress);
        return editor.commit();
    }

    public static boolean setShouldShowRatingPopup(boolean showRatingPopup) {
        SharedPreferences.Editor editor = prefs.edit();
        // The key starts with a capital S and must match the one shouldShowRatingPopup reads.
        editor.putBoolean("Should_show_rating_popup", showRatingPopup);
        return editor.commit();
    }

    public static boolean shouldShowRatingPopup() {
        return prefs.getBoolean("Should_show_rating_popup", false);
    }

    public static boolean isEligibleForInAppReview() {
        // Needs the flag and a counter of at most 8: a counter of 8 still qualifies, 9 does not.
        return prefs.getBoolean("eligible_in_app_review", false) && prefs.getInt("in_app_review_counter", 0) <= 8;
    }

    public static boolean setFiveStarRatedTestName(String testKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("five_star_rated_test_name", testKey);
        return editor.commit();
    }

    public static String getFiveStarRatedTestName() {
        return prefs.getString("five_star_rated_test_name", "");
    }

    /**
     * Defaults to false until setManuallyThemeChanged stores true.
     */
    public static boolean isManuallyThemeChanged() {
        SharedPreferences sharedPreferences = prefs;
        return sharedPreferences.getBoolean("is_manually_theme_changed", false);
    }

    public static void setManuallyThemeChanged(boolean manuallyChanged) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_manually_theme_changed", manuallyChanged);
        editor.apply();
    }

    /**
     * Defaults to false; setBlogFeature commits the new value.
     */
    public static boolean isBlogFeatureEnabled() {
        return prefs.getBoolean("blog_feature", false);
    }

    public static boolean setBlogFeature(boolean isBlogFeatureEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("blog_feature", isBlogFeatureEnabled);
        return editor.commit();
    }

    public static void setBlogDeepLinkUrl(String deepLinkUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("blog_deep_link_url", deepLinkUrl);
        editor.apply();
    }

    public static boolean setUserLocationSent(boolean sent) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("user_location_sent", sent);
        return editor.commit();
    }

    public static void setGalveVanGroupName(String groupName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shared_preference_study_tab_group_name", groupName);
        editor.apply();
    }

    public static String getGalveVanGroupName() {
        return prefs.getString("shared_preference_study_tab_group_name", "");
    }

    public static void setGalveVanGroupId(String groupId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shared_preference_study_tab_group_id", groupId);
        editor.apply();
    }

    public static String getGalveVanGroupId() {
        return prefs.getString("shared_preference_study_tab_group_id", "");
    }

    public static void setCustomTabNoteId(String noteId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("custom_tab_note_id", noteId);
        editor.apply();
    }

    public static void setInPipMode(Boolean inPipMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_in_pip_mode", inPipMode);
        editor.apply();
    }

    public static boolean isInPipMode() {
        return prefs.getBoolean("is_in_pip_mode", false);
    }

    public static String getUpdateMessage() {
        return prefs.getString("up_message", "An update of the app is available! Update now for improved experience!");
    }

    /**
     * Message, build number and remaining prompt count are written together in one commit.
     */
    public static boolean setUpdateInfo(String message, int newBuild, int times) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("up_message", message);
        editor.putInt("up_newbuild", newBuild);
        editor.putInt("up_times", times);
        return editor.commit();
    }

    // Remaining update prompts, only while the advertised build is newer than 61110.
    public static int getUpdateTimesIfNeeded() {
        int times = prefs.getInt("up_times", 0);
        // Example: a stored build of 61200 with 3 prompts left returns 3, while a build of exactly
        // 61110 returns 0 because the test is strict; a missing build reads as 0.
        if (61110 < prefs.getInt("up_newbuild", 0) && times != 0) {
            return times;
        }
        return 0;
    }

    public static void decrementUpdateTimes() {
        int times = prefs.getInt("up_times", 0);
        // Never goes below 0; a count of 0 or less is left as it is.
        if (times <= 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        times--;
        editor.putInt("up_times", times);
        editor.commit();
    }

    /**
     * -1 when no download resolution type was stored, and -1 also for getVideoResolution.
     */
    public static Integer getVideoDownloadResolutionType() {
        return prefs.getInt("video_download_resolution_type", -1);
    }

    public static boolean setVideoDownloadResolutionType(Integer type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("video_download_resolution_type", type);
        return editor.commit();
    }

    public static Integer getVideoLicensePopupCount() {
        return prefs.getInt("video_license_popup_count", 0);
    }

    public static boolean setVideoLicensePopupCount(Integer count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("video_license_popup_count", count);
        return editor.commit();
    }

    public static Integer getVideoLicenseSessionCount() {
        return prefs.getInt("video_license_session_count", 0);
    }

    public static boolean setVideoLicenseSessionCount(Integer count) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("video_license_session_count", count);
        return editor.commit();
    }

    public static Integer getVideoResolutionType() {
        return prefs.getInt("video_resolution_type", 0);
    }

    public static boolean setVideoResolutionType(Integer type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("video_resolution_type", type);
        return editor.commit();
    }

    public static Integer getVideoResolution() {
        return prefs.getInt("video_resolution", -1);
    }

    public static boolean setVideoResolution(Integer resolution) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("video_resolution", resolution);
        return editor.commit();
    }

    /**
     * 1.0 when no speed was stored.
     */
    public static Float getVideoSpeedType() {
        return prefs.getFloat("video_speed_type", 1.0F);
    }

    public static boolean setVideoSpeedType(Float speed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("video_speed_type", speed);
        return editor.commit();
    }

    /**
     * Reads the same key as getHasViewedDemo, but as a boxed Boolean.
     */
    public static Boolean hasViewedDemo() {
        return prefs.getBoolean("has_viewed_demo", false);
    }

    public static boolean setHasViewedDemo(Boolean viewed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("has_viewed_demo", viewed);
        return editor.commit();
    }

    public static boolean getHasViewedDemo() {
        return prefs.getBoolean("has_viewed_demo", false);
    }

    public static boolean isSearchProgressShown() {
        return prefs.getBoolean("search_progress_shown", false);
    }

    public static void setSearchProgressShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("search_progress_shown", shown);
        editor.apply();
    }

    public static String getInstallApi() {
        return prefs.getString("install_api", "");
    }

    public static boolean setInstallApi(String installApi) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("install_api", installApi);
        return editor.commit();
    }

    public static Integer getShareLiveTestPopupLimit() {
        return prefs.getInt("share_live_test_popup_limit", 0);
    }

    public static void incrementShareLiveTestPopupLimit() {
        // Reads and stores limit + 1, so the first call stores 1.
        int limit = prefs.getInt("share_live_test_popup_limit", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("share_live_test_popup_limit", limit + 1);
        editor.apply();
    }

    public static long getEmiReminderDisabledTime() {
        // Epoch milliseconds of the last disable, 0 when never disabled.
        return prefs.getLong("emi_reminder_disabled", 0L);
    }

    /**
     * Filter id defaults to "" and title to "All Courses" when unset.
     */
    public static String getToShowSuperFilterId() { return prefs.getString("super_filter_id", ""); }

    public static String getSelectedSuperFilterTitle() { return prefs.getString("super_filter_title", "All Courses"); }

    public static void saveEmiReminderDisabledTime() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("emi_reminder_disabled", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Defaults to false when unset.
     */
    public static boolean isSaveDataEnabled() {
        return prefs.getBoolean("save_data", false);
    }

    public static boolean shouldPostScreenViewEvent() {
        return prefs.getBoolean("post_screen_view_event", false);
    }

    public static boolean setPostScreenViewEvent(boolean post) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("post_screen_view_event", post);
        return editor.commit();
    }

    /**
     * A fixed list of named endpoints, built fresh on each call and used only on debug builds.
     */
    private static ArrayList<FlavorData> getDefaultApiEndPoints() {
        ArrayList<FlavorData> endPoints = new ArrayList<>();
        endPoints.add(new FlavorData("dev", "https://alphaapi.app.example"));
        endPoints.add(new FlavorData("jon", "https://jonapi.app.example"));
        endPoints.add(new FlavorData("tyrion", "https://tyrionapi.app.example"));
        endPoints.add(new FlavorData("daenerys", "https://daenerysapi.app.example"));
        endPoints.add(new FlavorData("winter", "https://winterapi.app.example"));
        endPoints.add(new FlavorData("localHost", "http://10.0.3.2:3000"));
        endPoints.add(new FlavorData("ned", "https://nedapi.app.example"));
        endPoints.add(new FlavorData("arya", "https://aryaapi.app.example"));
        endPoints.add(new FlavorData("vega", "https://vegaapi.app.example"));
        endPoints.add(new FlavorData("luffy", "https://luffyapi.app.example"));
        endPoints.add(new FlavorData("flashapi", "https://flashapiapi.app.example"));
        endPoints.add(new FlavorData("quark", "https://quarkapi.app.example"));
        endPoints.add(new FlavorData("ryuk", "https://ryukapi.app.example"));
        endPoints.add(new FlavorData("nature", "https://natureapi.app.example"));
        endPoints.add(new FlavorData("dexter", "https://dexterapi.app.example"));
        return endPoints;
    }

    private static void initApiEndPoints() {
        // Runs each time the constructor runs, so in debug builds the stored endpoint list is
        // replaced by the fixed one on every process start.
        if (DateUtils3.isDebugBuild()) {
            ArrayList<FlavorData> endPoints = getDefaultApiEndPoints();
            String endPointsJson = new Gson().toJson(endPoints);
            prefs.edit().putString("saved_api_end_points", endPointsJson).commit();
        }
    }

    public static ArrayList<FlavorData> getSavedApiEndPoints() {
        ArrayList<FlavorData> endPoints = new ArrayList<>();
        // Release builds always get an empty list; in debug builds a missing key parses to null.
        if (DateUtils3.isDebugBuild()) {
            String savedEndPoints = prefs.getString("saved_api_end_points", null);
            Type type = new TypeToken<ArrayList<FlavorData>>() {
            }.getType();
            endPoints = new Gson().fromJson(savedEndPoints, type);
        }
        return endPoints;
    }

    public static String getSelectedApiEndPoint() {
        // Falls back to the production base address when nothing was selected.
        return prefs.getString("selected_api_end_points", "https://api.app.example");
    }

    public static void setSelectedApiEndPoint(String endPoint) {
        prefs.edit().putString("selected_api_end_points", endPoint).commit();
    }

    public static String getApiBaseUrl() {
        // Release builds ignore any stored selection and always return the fixed production
        // address.
        if (DateUtils3.isDebugBuild()) {
            return getSelectedApiEndPoint();
        }
        return "https://api.app.example";
    }

    /**
     * The aliases from here on forward to their counterparts with no further logic.
     */
    public static boolean isRatingDialogPending() {
        return shouldShowRatingPopup();
    }

    public static List<TargetInfo> getStudentTargets() {
        return getTargetInfoList();
    }

    public static boolean saveCurrentPass(Student.TBPassMeta currentPass) {
        return saveTbPass(currentPass);
    }

    public static boolean isPassUser() {
        return hasActiveTbPass();
    }

    public static int getJalvoZaChangeTooltipCount() {
        // Same count incrementJalvoZaChangeTooltip raises.
        return prefs.getInt("super_goal_change_tooltip_shown_count", 0);
    }

    public static boolean isPassTourShown() {
        return prefs.getBoolean("pass_tour_shown", false);
    }

    public static void setPassTourShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pass_tour_shown", shown);
        editor.apply();
    }

    /** The stored pass while it is active, else null. */
    public static Student.TBPassMeta getActivePass() {
        // Reads and parses the stored pass twice: once to check validity and once to return it.
        return hasActiveTbPass() ? getTbPassMeta() : null;
    }

    /**
     * The student's pass as the course screen last read it; held in memory beside globalPass, so it
     * is empty again after a process restart.
     */
    public static StudentPass studentPass;

    /** How the student logged in (1 for a mobile number), 0 when none is stored. */
    public static int getLoginType() {
        // Reads the stored int; nothing in this class writes it.
        return prefs.getInt("login_type", 0);
    }

    /** Whether the deep link with this key was opened before. */
    public static boolean isDeepLinkSeen(String key) {
        // The key is the prefix plus the given key, so "abc" reads "deep_link_seen_abc".
        return prefs.getBoolean("deep_link_seen_" + key, false);
    }

    public static boolean isNavHighlightEnabled() {
        // Defaults to true until false is stored.
        return prefs.getBoolean("nav_highlight_enabled", true);
    }

    /** The student's city as the profile last gave it; null when none was given. */
    public static String getCity() {
        return prefs.getString("city", null);
    }

    /** The key under which the selected target (the selected exam) is stored. */
    public static String getSelectedTargetKey() {
        return "selected_exam";
    }

    /** The blog topic slugs the student subscribed to on this device; empty when there are none. */
    public static Set<String> getSubscribedTopics() {
        // Returns a copy, so callers may change it without touching the stored set; the empty
        // default makes the result never null.
        return new HashSet<>(prefs.getStringSet("subscribed_topics", new HashSet<String>()));
    }

    /**
     * The given target id when it is one of the student's saved targets, else an empty string (also
     * when no targets are saved).
     */
    public static String getTarget(String targetId) {
        List<TargetInfo> targets = getTargetInfoList();
        if (targets != null && targetId != null) {
            for (TargetInfo target : targets) {
                // Matching is by id only, and null entries in the list are skipped.
                if (target != null && targetId.equals(target.getId())) {
                    return targetId;
                }
            }
        }
        return "";
    }

    /**
     * The title of the selected target (the selected exam) as the student's saved targets name it;
     * the stored code itself when no saved target matches, and an empty string when none is selected.
     */
    public static String getSelectedTargetName() {
        // Reads the raw stored code, without the sanitizing getSelectedExam applies.
        String selected = prefs.getString(getSelectedTargetKey(), null);
        if (selected == null) {
            return "";
        }
        List<TargetInfo> targets = getTargetInfoList();
        if (targets != null) {
            for (TargetInfo target : targets) {
                if (target != null && selected.equals(target.getId()) && target.getTitle() != null) {
                    // Within a matching target, the first title with a non-empty value wins.
                    for (com.dornerio.tbapp.models.misc.Title title : target.getTitle()) {
                        if (title != null && !title.getValue().isEmpty()) {
                            return title.getValue();
                        }
                    }
                }
            }
        }
        return selected;
    }

    /**
     * How often the tooltip on a quiz's solutions was shown; the saved-question tooltip of the
     * reattempt screen reads the same count.
     */
    public static int getSavedQuestionTooltipCount() {
        // Same key incrementQuizSolutionTooltip raises.
        return prefs.getInt("quiz_solution_tooltip", 0);
    }

    /**
     * The latest current affairs day ("yyyy/MM/dd") reported as read on the web; empty when none
     * was reported yet.
     */
    public static String getWebEventSentDate() {
        return prefs.getString("ca_web_event_sent_date", "");
    }

    public static void setWebEventSentDate(String date) {
        // Saved with apply, so there is no write result.
        prefs.edit().putString("ca_web_event_sent_date", date).apply();
    }

    /**
     * Whether the bookmarked news were already loaded from the server; marks them loaded, so only
     * the first call answers false.
     */
    public static boolean markBookmarksLoadedFromServer() {
        boolean loaded = prefs.getBoolean("ca_bookmarks_loaded", false);
        // Writes only when the flag is still false, so later calls skip the write.
        if (!loaded) {
            prefs.edit().putBoolean("ca_bookmarks_loaded", true).apply();
        }
        return loaded;
    }

    /** The key of the time the rating sheet was last answered (read by getTbRatingShownDate). */
    public static final String rateTimeStampKey = "tb_rating_showen_date";

    /** The key of the time five stars were given (read by getFiveStarRatingGivenDate). */
    public static final String sortModeKey = "5_star_rating_given_date";

    /** Stores a time (milliseconds) of the rating sheet under the given key. */
    public static void saveFeedback(String key, long timeMillis) {
        // Saved with apply under any key; rateTimeStampKey and sortModeKey match the keys the
        // rating getters read.
        prefs.edit().putLong(key, timeMillis).apply();
    }

    /**
     * Whether the student lets live class chats keep their messages synced (the chat visibility
     * the student turns on or off); on until turned off.
     */
    public static void setSyncEnabled(boolean isEnabled) {
        prefs.edit().putBoolean("chat_sync_enabled", isEnabled).apply();
    }

    public static boolean getSyncEnabled() {
        // Defaults to true when nothing was stored.
        return prefs.getBoolean("chat_sync_enabled", true);
    }

    /**
     * Whether the sign-up verification token was already spent on an account; a missing flag
     * counts as spent, so no stale token is sent.
     */
    public static boolean isVerificationTokenUsed() {
        // Defaults to true when nothing was stored.
        return prefs.getBoolean("verification_token_used", true);
    }

    /** The verification token to send with the next e-mail sign-up; empty when none is kept. */
    public static String getVerificationToken() {
        // "" when no token is stored.
        return prefs.getString("verification_token", "");
    }

    /** Where the user came from to sign up (sent as the sign-up's source); empty when unknown. */
    public static String getSignupSource() {
        return prefs.getString("signup_source", "");
    }
}
