/*
 * Exposes Firebase Remote Config values to the app through one lazily created singleton. The first
 * getInstance call takes the FirebaseRemoteConfig held by AnalyticsInitializer, applies settings
 * and the XML defaults, and starts a fetch that activates new values when it succeeds. Each getter
 * reads its key at call time and keeps nothing itself, so results change once an activation
 * completes. Most getters return the typed value as stored; a few substitute a fallback for an
 * empty string, turn escaped newlines into real ones, or parse JSON with Gson into models or
 * lists.
 */
package com.dornerio.tbapp.analytics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dornerio.tbapp.models.courseVideo.PIPConfiguration;
import com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions.ReportVideoOptions;
import com.dornerio.tbapp.models.dashboard.firebaseComponentSequence.DashboardComponent;
import com.dornerio.tbapp.models.exam.firebaseComponentSequence.ExamComponent;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class RemoteConfigValues {

    /**
     * Volatile so that a thread that reads a non-null reference in getInstance also sees the fully
     * built object; it is written only inside the synchronized block.
     */
    private static volatile RemoteConfigValues instance;

    /**
     * Remote Config key names. Each getter passes one of these, or a literal key, to remoteConfig;
     * a name must match the Remote Config template or the XML defaults exactly, or the getter gets
     * Firebase's empty value: false, 0 or an empty string.
     */
    private static String buyTbPassTextKey = "buy_tb_pass_text";
    private static String videoGoLiveTimeBeforeKey = "video_go_live_time_before";
    private static String showVideoLiveTagAfterKey = "show_video_live_tag_after";
    private static  String showCurrentUsersCountKey = "show_current_users_count";
    private static String videoShowNextActivityBeforeKey = "video_show_next_activity_before";
    private static String videoGoLiveTimeForPollReminderKey = "video_go_live_time_for_poll_reminder";
    private static String livePollingIntervalKey = "live_polling_interval";
    private static String showPhoneStateReadPermissionKey = "show_phone_state_read_permission";
    private static String selectPageLongDurationKey = "select_page_long_duration";
    private static String showScholarshipTestKey = "show_scholarship_test";
    private static String showSelectStatsKey = "show_select_stats";
    private static String showLastSevenDaysSelectLeaderboardKey = "show_last_seven_days_select_leaderboard";
    private static String showSelectStatsWeeklyAverageKey = "show_select_stats_weekly_average";
    private static String selectStatsAccuracyMinQsCountKey = "select_stats_accuracy_min_qs_count";
    private static String scholarshipShareImageUrlKey = "scholarship_share_image_url";
    private static String testbookAppLogoKey = "testbook_app_logo";
    private static String showEnrollNowKey = "show_enroll_now";
    private static String showSelectTextKey = "show_select_text";
    private static String showFreeDemoBtnKey = "show_free_demo_btn";
    private static String enableImmediateUpdateKey = "enable_immediate_update";
    private static String minAppVersionForLiveClassKey = "min_app_version_for_live_class";
    private static String inAppUpdateTextKey = "in_app_update_text";
    private static String updateFrequencySelectKey = "update_frequency_select";
    private static String updateFrequencyFreeKey = "update_frequency_free";
    private static String skillSuperGroupIdKey = "skill_super_group_id";
    private static String updateFrequencyPassKey = "update_frequency_pass";
    private static String showPypTagKey = "show_pyp_tag";
    private static String showNewPypStringKey = "show_new_pyp_string";
    private static String defaultVideoQualityKey = "default_video_quality";
    private static String shouldShowLiveTestQuizSharePopupKey = "should_show_live_test_quiz_share_popup";
    private static String allPreferredQuizLanguagesKey = "all_preferred_quiz_languages";
    private static String otpViaCallKey = "otp_via_call";
    private static String shouldShowPeltedorKey = "should_show_peltedor";
    private static String shouldShowSelectPeltedorKey = "should_show_select_peltedor";
    private static String shouldShowSkillPeltedorKey = "should_show_skill_peltedor";
    private static String shouldShowOldQuizInterfaceKey = "should_show_old_quiz_interface";
    private static String pipConfigurationKey = "pip_configuration";
    private static String shouldShowOldTestInterfaceKey = "should_show_old_test_interface";
    private static String reportQuestionIssuesListKey = "report_question_issues_list";
    private static String firebaseChatIssueTroubleshootingImageKey = "firebase_chat_issue_troubleshooting_image";
    private static String firebaseChatIssueTroubleshootingLinkKey = "firebase_chat_issue_troubleshooting_link";
    /**
     * Public, unlike most keys here, so code outside this class can refer to the key name itself.
     */
    public static String mobileOtpTimerKey = "mobile_otp_timer";
    private static String oldPracticeRemoveKey = "old_practice_remove_key";
    public static String mobileOtpTriesKey = "mobile_otp_tries";
    private static String alnoLiaCouponHeadingKey = "goal_subscription_coupon_heading";
    public static String tbMoneyExpiryKey = "tb_money_expiry";
    private static String simpleTitleTextKey = "simple_title_text";
    public static String discussLoaderTextKey = "discuss_loader_text";
    private static String shouldCallNavigationComponentApiKey = "should_call_navigation_component_api";
    public static String includedTestsCountKey = "included_tests_count";
    public static String includedCoursesCountKey = "included_courses_count";
    public static String buyCourseOrEnrollNowKey = "buy_course_or_enroll_now";
    public static String testbookPassIncludedKey = "testbook_pass_included";
    public static String showInAppReviewKey = "show_in_app_review";
    private static String mobileVerifiDialogWindowKey = "mobile_verifi_dialog_window";

    private String solraTraUrlKey = "cod_pass_url";
    private String popupTitleKey = "popup_title";
    private String popupSubtitleKey = "popup_subtitle";
    private String popupColorKey = "popup_color";
    private String textColorKey = "text_color";
    private String popupTypeKey = "popup_type";
    private String popupExtraKey = "popup_extra";
    private String caQuizzesIdKey = "ca_quizzes_id";
    private String reportVideoOptionsKey = "report_video_options";
    private String reportVideoButtonFreezeTimeKey = "report_video_button_freeze_time";
    private String videoProgressPresubmitDelayKey = "video_progress_presubmit_delay";
    private String shouldShowCourseNavInLessonKey = "should_show_course_nav_in_lesson";
    private String dynamicCouponMoreOffersCtaKey = "dynamic_coupon_more_offers_cta";
    private String dynamicCouponViewOffersCtaKey = "dynamic_coupon_view_offers_cta";
    private String dynamicCouponTextKey = "dynamic_coupon_text";

    /**
     * Null when AnalyticsInitializer.remoteConfig was null at construction. Because the singleton
     * is built once, getters that read this field would then throw NullPointerException for the
     * life of the process, so that field must be set before the first getInstance call.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Private so instances come only from getInstance. The settings and defaults calls return
     * tasks that are not awaited before fetchRemoteConfig starts.
     */
    private RemoteConfigValues() {

        remoteConfig = AnalyticsInitializer.remoteConfig;

        // Returning here also skips fetchRemoteConfig, so nothing is fetched for this instance.
        if (remoteConfig == null) {
            return;
        }

        // A builder with nothing set yields Firebase's default settings.
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Values from this XML resource answer a getter until a fetched value for that key is
        // activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        fetchRemoteConfig();
    }

    /**
     * Double-checked locking: the unsynchronized first read keeps later calls lock-free, and the
     * second read inside the lock stops two threads that both saw null from building two
     * instances. The local result means the volatile field is read only once on the fast path.
     */
    public static RemoteConfigValues getInstance() {
        RemoteConfigValues result = instance;
        if (result == null) {
            synchronized (RemoteConfigValues.class) {
                result = instance;
                // Re-checked under the lock, so a thread that waited here returns the instance the
                // first thread stored.
                if (result == null) {
                    instance = result = new RemoteConfigValues();
                }
            }
        }
        return result;
    }

    public String getFreePasCardTitle() {
        return remoteConfig.getString("free_pas_card_title");
    }

    /**
     * Boxed return types in this class come from autoboxing Firebase's primitive result, so they
     * are never null; a key with no value yields 0.
     */
    public Long getUpdateFrequencySelect() {
        return remoteConfig.getLong(updateFrequencySelectKey);
    }

    public String getFreePasCardTitleOnMobileVerification() {
        return remoteConfig.getString("free_pas_card_title_on_mobile_verification");
    }

    public String getShareYourReferralCodeText() {
        return remoteConfig.getString("share_your_referral_code_text");
    }

    public Long getUpdateFrequencyFree() {
        return remoteConfig.getLong(updateFrequencyFreeKey);
    }

    /**
     * Boolean keys read false when neither a fetched value nor an XML default exists.
     */
    public boolean shouldNavigateCourseToDalteVia() {
        return remoteConfig.getBoolean("should_navigate_course_to_super_course");
    }

    public String getAlnoLiaCouponHeading() {
        return remoteConfig.getString(alnoLiaCouponHeadingKey);
    }

    public Boolean shouldPostErrorEvents() {
        return remoteConfig.getBoolean("should_post_error_events");
    }

    public String getHomeCourseDropDownTitle() {
        return remoteConfig.getString("home_course_drop_down_title");
    }

    public boolean shouldShowCourseNavInLesson() {
        return remoteConfig.getBoolean(shouldShowCourseNavInLessonKey);
    }

    public String getInAppUpdateText() {
        // Replaces each two-character sequence backslash-n in the stored value with a real
        // newline, so a value written as Update now\nNew features shows on two lines.
        return remoteConfig.getString(inAppUpdateTextKey).replace("\\n", "\n");
    }

    public boolean shouldShowTimetable() {
        return remoteConfig.getBoolean("show_timetable");
    }

    /**
     * Returned as a string, not a number; no parsing happens here.
     */
    public String getIncludedCoursesCount() {
        return remoteConfig.getString(includedCoursesCountKey);
    }

    public boolean shouldShowTruecallerLogin() {
        return remoteConfig.getBoolean("show_truecaller_login");
    }

    /**
     * Count as a string; no number is parsed here.
     */
    public String getIncludedTestsCount() {
        return remoteConfig.getString(includedTestsCountKey);
    }

    public Boolean shouldShowCurrentUsersCount() {
        return remoteConfig.getBoolean(showCurrentUsersCountKey);
    }

    public Boolean shouldShowFreePassPromotionOnMobileVerification() {
        return remoteConfig.getBoolean("show_free_pass_promotion_on_mobile_verification");
    }

    public boolean isIntercomEnabled() {
        return remoteConfig.getBoolean("intercom_enabled");
    }

    /**
     * Reads the same key as isInAppReviewEnabled, so the two always agree.
     */
    public boolean isShowInAppReview() {
        return remoteConfig.getBoolean(showInAppReviewKey);
    }

    public String getJuspayClientId() {
        return remoteConfig.getString("juspay_client_id");
    }

    public Long getShowQuizCardAfterXNumber() {
        return remoteConfig.getLong("show_quiz_card_after_x_number");
    }

    public String getJuspayMerchantId() {
        return remoteConfig.getString("juspay_merchant_id");
    }

    public Boolean shouldShowPhoneStateReadPermission() {
        return remoteConfig.getBoolean(showPhoneStateReadPermissionKey);
    }

    /**
     * Falls back to in.juspay.hyperapi when the value is an empty string, which Firebase returns
     * when the key has neither a fetched value nor an XML default.
     */
    public String getJuspayService() {
        String value = remoteConfig.getString("juspay_service");
        if (value.isEmpty()) {
            value = "in.juspay.hyperapi";
        }

        return value;
    }

    public String getShowPostPaymentOnDashboard() {
        return remoteConfig.getString("show_post_payment_on_dashboard");
    }

    public String getFirebaseChatIssueTroubleshootingImage() {
        return remoteConfig.getString(firebaseChatIssueTroubleshootingImageKey);
    }

    public boolean isTbPassIncluded() {
        return remoteConfig.getBoolean(testbookPassIncludedKey);
    }

    public String getFirebaseChatIssueTroubleshootingLink() {
        return remoteConfig.getString(firebaseChatIssueTroubleshootingLinkKey);
    }

    public String getSimpleTitleText() {
        return remoteConfig.getString(simpleTitleTextKey);
    }

    /**
     * The live poll timing getters return strings; none of them parses or checks a number.
     */
    public String getPrinoVexAnalysisTime() {
        return remoteConfig.getString("live_poll_analysis_time");
    }

    public String getSkillSuperGroupId() {
        return remoteConfig.getString(skillSuperGroupIdKey);
    }

    public String getPrinoVexCommentryTime() {
        return remoteConfig.getString("live_poll_commentry_time");
    }

    /**
     * Same string handling as getPrinoVexAnalysisTime.
     */
    public String getPrinoVexWaitTimeBuffer() {
        return remoteConfig.getString("live_poll_wait_time_buffer");
    }

    public String getSuperDownloadBrochureString() {
        return remoteConfig.getString("super_download_brochure_string");
    }

    /**
     * A separate key from live_poll_wait_time_buffer read by getPrinoVexWaitTimeBuffer.
     */
    public String getWaitTimeBuffer() {
        return remoteConfig.getString("wait_time_buffer");
    }

    public String getTbPassHeader() {
        return remoteConfig.getString("tbPassHeader");
    }

    public Long getLivePollingInterval() {
        return remoteConfig.getLong(livePollingIntervalKey);
    }

    public String getTestbookAppLogo() {
        return remoteConfig.getString(testbookAppLogoKey);
    }

    /**
     * A session count; 0 when the key has no value.
     */
    public Long getLocationAskSessionNumber() {
        return remoteConfig.getLong("location_ask_session_number");
    }

    /**
     * Falls back to particularUPI for an empty value, the same way getJuspayService handles its
     * own key.
     */
    public String getUpiCollectPpIdValue() {
        String value = remoteConfig.getString("upi_collect_pp_id_value");
        if (value.isEmpty()) {
            value = "particularUPI";
        }
        return value;
    }

    public String getManageCoursesSubtitle() {
        return remoteConfig.getString("manage_courses_subtitle");
    }

    /**
     * Long read straight from Firebase; any unit conversion is left to the caller.
     */
    public Long getVideoGoLiveTimeBefore() {
        return remoteConfig.getLong(videoGoLiveTimeBeforeKey);
    }

    public String getManageCoursesTitle() {
        return remoteConfig.getString("manage_courses_title");
    }

    public Long getVideoGoLiveTimeForPollReminder() {
        return remoteConfig.getLong(videoGoLiveTimeForPollReminderKey);
    }

    public Long getMinAppVersionForLiveClass() {
        return remoteConfig.getLong(minAppVersionForLiveClassKey);
    }

    public Long getShowVideoLiveTagAfter() {
        return remoteConfig.getLong(showVideoLiveTagAfterKey);
    }

    /**
     * Unboxed long, unlike the neighbouring Long getters; the stored value is the same.
     */
    public long getMobileVerifiDialogWindow() {
        return remoteConfig.getLong(mobileVerifiDialogWindowKey);
    }

    /**
     * Returns the raw string; it is not parsed into a number here.
     */
    public String getVideoProgressPresubmitDelay() {
        return remoteConfig.getString(videoProgressPresubmitDelayKey);
    }

    public String getOldPracticeRemoveKey() {
        return remoteConfig.getString(oldPracticeRemoveKey);
    }

    public Long getVideoShowNextActivityBefore() {
        return remoteConfig.getLong(videoShowNextActivityBeforeKey);
    }

    /**
     * Reads the default FirebaseRemoteConfig instance directly instead of the remoteConfig field.
     * An empty value gives null, and JSON that does not match PIPConfiguration makes Gson throw,
     * which this method does not catch.
     */
    public PIPConfiguration getPipConfiguration() {
        String json = FirebaseRemoteConfig.getInstance().getString(pipConfigurationKey);
        Gson gson = new GsonBuilder().create();
        PIPConfiguration pipConfiguration = null;

        if(!json.isEmpty()) {
            pipConfiguration = gson.fromJson(json, new TypeToken<PIPConfiguration>() {}.getType());
        }

        return pipConfiguration;
    }

    public String getSyriLinGoalChangeTooltipText() {
        return remoteConfig.getString("super_landing_goal_change_tooltip_text");
    }

    /**
     * Paired with isFlexibleUpdateEnabled, which returns the opposite of this key.
     */
    public Boolean isEnableImmediateUpdate() {
        return remoteConfig.getBoolean(enableImmediateUpdateKey);
    }

    public String getPassHeader() {
        return remoteConfig.getString("passHeader");
    }

    public Boolean shouldShowSyriLinGoalChangeTooltip() {
        return remoteConfig.getBoolean("super_landing_should_show_goal_change_tooltip");
    }

    /**
     * Runs once from the constructor and can be called again to refresh. This listener overload
     * runs on the main thread, and fetched values reach the getters only once activate()
     * completes.
     */
    public void fetchRemoteConfig() {

        // Lets a missing FirebaseRemoteConfig pass without throwing.
        if (remoteConfig == null) {
            return;
        }

        // Values are cached for an hour before being fetched again
        remoteConfig.fetch(3600L).addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // activate() is called only after a successful fetch. On failure the current
                        // values stay, and nothing here retries.
                        if (task.isSuccessful()) {
                            // activate() is itself asynchronous and its result is not checked;
                            // getters see the new values only after it completes.
                            remoteConfig.activate();
                        }
                    }
                });
    }
    /**
     * Same key as getPassUpdatePromptDays.
     */
    public Long getUpdateFrequencyPass() {
        return remoteConfig.getLong(updateFrequencyPassKey);
    }

    /**
     * Reads the same key as isPassDynamicCouponEnable; only the boxed return type differs.
     */
    public Boolean shouldPassDynamicCouponEnable() {
        return remoteConfig.getBoolean("pass_dynamic_coupon_enable");
    }

    public String getAddCourseSelectionSubtitle() {
        return remoteConfig.getString("add_course_selection_subtitle");
    }

    public String getPopupColor() {
        return remoteConfig.getString(popupColorKey);
    }

    public String getSelectStatsAccuracyMinQsCount() {
        return remoteConfig.getString(selectStatsAccuracyMinQsCountKey);
    }

    public String getAddCourseSelectionTitle() {
        return remoteConfig.getString("add_course_selection_title");
    }

    public String getPopupExtra() {
        return remoteConfig.getString(popupExtraKey);
    }

    public boolean shouldCallNavigationComponentApi() {
        return remoteConfig.getBoolean(shouldCallNavigationComponentApiKey);
    }

    /**
     * Also reads the default FirebaseRemoteConfig instance directly. A JSON array of strings such
     * as ["English","Hindi"] gives a list of those two strings, and malformed JSON throws out of
     * this method.
     */
    public ArrayList<String> getAllPreferredQuizLanguages() {
        String json = FirebaseRemoteConfig.getInstance().getString(allPreferredQuizLanguagesKey);
        Gson gson = new GsonBuilder().create();
        ArrayList<String> stringArrayList = new ArrayList<>();

        // An empty string skips parsing and keeps the empty list created above, so callers get an
        // empty list rather than null.
        if(!json.isEmpty()) {
            stringArrayList = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        }

        return stringArrayList;
    }

    public String getPopupSubtitle() {
        return remoteConfig.getString(popupSubtitleKey);
    }

    public Boolean shouldFireTestAnalysisEvents() {
        return remoteConfig.getBoolean("should_fire_test_analysis_events");
    }

    public String getBuyCourseOrEnrollNow() {
        return remoteConfig.getString(buyCourseOrEnrollNowKey);
    }

    public String getTextColor() {
        return remoteConfig.getString(textColorKey);
    }

    public Boolean shouldShowLiveTestQuizSharePopup() {
        return remoteConfig.getBoolean(shouldShowLiveTestQuizSharePopupKey);
    }

    public String getBuyTbPassText() {
        return remoteConfig.getString(buyTbPassTextKey);
    }

    public String getPopupTitle() {
        return remoteConfig.getString(popupTitleKey);
    }

    public Boolean shouldShowEnrollNow() {
        return remoteConfig.getBoolean(showEnrollNowKey);
    }

    public String getCaQuizzesId() {
        return remoteConfig.getString(caQuizzesIdKey);
    }

    public String getPopupType() {
        return remoteConfig.getString(popupTypeKey);
    }

    public Boolean shouldShowFreeDemoBtn() {
        return remoteConfig.getBoolean(showFreeDemoBtnKey);
    }

    /**
     * Long value, 0 when the key is unset.
     */
    public Long getChatStartBeforeTime() {
        return remoteConfig.getLong("chat_start_before_time");
    }

    public String getPostPaymentPassReferral() {
        return remoteConfig.getString("post_payment_pass_referral");
    }

    public Boolean shouldInviteShareMasterClass() {
        return remoteConfig.getBoolean("invite_share_master_class");
    }

    public String getSolraTraUrl() {
        return remoteConfig.getString(solraTraUrlKey);
    }

    public String getPostPaymentPassScreenTitle() {
        return remoteConfig.getString("post_payment_pass_screen_title");
    }

    public boolean isShowLastSevenDaysSelectLeaderboard() {
        return remoteConfig.getBoolean(showLastSevenDaysSelectLeaderboardKey);
    }

    public String getCoursePassHeader() {
        return remoteConfig.getString("coursePassHeader");
    }

    public String getPostPaymentSelectReferral() {
        return remoteConfig.getString("post_payment_select_referral");
    }

    public boolean isOtpVerificationOn() {
        return remoteConfig.getBoolean("otp_verification_on");
    }

    /**
     * Empty JSON returns null with no fallback; malformed JSON is reported to Crashlytics and
     * replaced by the default sequence.
     */
    public ArrayList<DashboardComponent> getDashboardComponents() {
        String json = FirebaseRemoteConfig.getInstance().getString("dashboard_component_sequence");
        Gson gson = new GsonBuilder().create();
        ArrayList<DashboardComponent> dashboardComponents = null;

        try {
            // The emptiness check is inside the try, but an empty string never reaches Gson, so it
            // neither throws nor triggers the fallback.
            if (!json.isEmpty()) {
                dashboardComponents = gson.fromJson(json, new TypeToken<ArrayList<DashboardComponent>>() {}.getType());
            }
        }
        catch (Exception e){
            // Only the message of the caught exception goes into the new Exception; its type and
            // stack trace are not passed on.
            FirebaseCrashlytics.getInstance().recordException(new Exception("Dashboard component sequence json invalid exception thrown" + e.getMessage()));
            // Parses the JSON string that DashboardComponent.getDefaultSequence() returns. This
            // call is outside the try, so a failure here leaves the method as an exception.
            dashboardComponents = gson.fromJson(new DashboardComponent().getDefaultSequence(), new TypeToken<ArrayList<DashboardComponent>>() {}.getType());
        }

        return dashboardComponents;
    }

    public String getPostPaymentSelectScreenTitle() {
        return remoteConfig.getString("post_payment_select_screen_title");
    }

    public Boolean shouldShowNewPypString() {
        return remoteConfig.getBoolean(showNewPypStringKey);
    }

    public String getDefaultVideoQuality() {
        return remoteConfig.getString(defaultVideoQualityKey);
    }

    public String getReferralCouponExpiresText() {
        return remoteConfig.getString("referral_coupon_expires_text");
    }

    public Boolean shouldShowOldQuizInterface() {
        return remoteConfig.getBoolean(shouldShowOldQuizInterfaceKey);
    }

    public String getDynamicCouponMoreOffersCta() {
        return remoteConfig.getString(dynamicCouponMoreOffersCtaKey);
    }

    public String getReferralHowitworks1() {
        return remoteConfig.getString("referral_howitworks1");
    }
    /**
     * The old quiz and old test interfaces are switched by separate keys, so either can be on
     * without the other.
     */
    public Boolean shouldShowOldTestInterface() {
        return remoteConfig.getBoolean(shouldShowOldTestInterfaceKey);
    }

    public String getDynamicCouponText() {
        return remoteConfig.getString(dynamicCouponTextKey);
    }

    public String getReferralHowitworks2() {
        return remoteConfig.getString("referral_howitworks2");
    }

    public Boolean isOtpViaCall() {
        return remoteConfig.getBoolean(otpViaCallKey);
    }

    public String getDynamicCouponViewOffersCta() {
        return remoteConfig.getString(dynamicCouponViewOffersCtaKey);
    }

    public String getReferralHowitworks3() {
        return remoteConfig.getString("referral_howitworks3");
    }

    public Boolean shouldShowPypTag() {
        return remoteConfig.getBoolean(showPypTagKey);
    }

    /**
     * Like getDashboardComponents but with no fallback: empty JSON gives null, and malformed JSON
     * throws out of this method.
     */
    public ArrayList<ExamComponent> getExamPageComponentSequence() {
        String json = FirebaseRemoteConfig.getInstance().getString("exam_page_component_sequence");
        Gson gson = new GsonBuilder().create();
        ArrayList<ExamComponent> examComponents = null;

        if(!json.isEmpty()) {
            examComponents = gson.fromJson(json, new TypeToken<ArrayList<ExamComponent>>() {}.getType());
        }

        return examComponents;
    }

    public String getReferralImageLink() {
        return remoteConfig.getString("referral_image_link");
    }

    public boolean shouldShowScholarshipTest() {
        return remoteConfig.getBoolean(showScholarshipTestKey);
    }

    public boolean isFacebookAnalyticsEnabled() {
        return remoteConfig.getBoolean("facebook_analytics_enabled");
    }

    public String getReferralMessageShareText() {
        return remoteConfig.getString("referral_message_share_text");
    }

    /**
     * Same key and value as shouldPassDynamicCouponEnable, returned as a primitive.
     */
    public boolean isPassDynamicCouponEnable() {
        return remoteConfig.getBoolean("pass_dynamic_coupon_enable");
    }

    public String getChangeOfferText() {
        return remoteConfig.getString("change_offer_text");
    }

    public String getOfferTitleText() {
        return remoteConfig.getString("offer_title_text");
    }

    public String getViewOffersText() {
        return remoteConfig.getString("view_offers_text");
    }

    public Boolean shouldShowSelectText() {
        return remoteConfig.getBoolean(showSelectTextKey);
    }

    public String getFeedbackRate1() {
        return remoteConfig.getString("feedback_rate1");
    }

    /**
     * Returns the stored string as is, with no JSON parsing, unlike getReportVideoOptions.
     */
    public String getReportQuestionIssuesList() {
        return remoteConfig.getString(reportQuestionIssuesListKey);
    }
    public boolean shouldShowSelectStats() {
        return remoteConfig.getBoolean(showSelectStatsKey);
    }

    public String getFeedbackRate2() {
        return remoteConfig.getString("feedback_rate2");
    }

    /**
     * A time as a string; it is not parsed here.
     */
    public String getReportVideoButtonFreezeTime() {
        return remoteConfig.getString(reportVideoButtonFreezeTimeKey);
    }
    public boolean shouldShowSelectStatsWeeklyAverage() {
        return remoteConfig.getBoolean(showSelectStatsWeeklyAverageKey);
    }

    public String getFeedbackRate3() {
        return remoteConfig.getString("feedback_rate3");
    }

    /**
     * Same pattern as getPipConfiguration: read from the default instance, null for an empty
     * value, and a Gson exception for malformed JSON.
     */
    public ReportVideoOptions getReportVideoOptions() {
        String json = FirebaseRemoteConfig.getInstance().getString(reportVideoOptionsKey);
        Gson gson = new GsonBuilder().create();
        ReportVideoOptions reportVideoOptions = null;

        if(!json.isEmpty()) {
            reportVideoOptions = gson.fromJson(json, new TypeToken<ReportVideoOptions>() {}.getType());
        }

        return reportVideoOptions;
    }

    public Boolean shouldShowSelectPeltedor() {
        return remoteConfig.getBoolean(shouldShowSelectPeltedorKey);
    }
    public String getFeedbackRate4() {
        return remoteConfig.getString("feedback_rate4");
    }
    public boolean isRequestACallbackEnabled(){
        return remoteConfig.getBoolean("request_a_callback_enabled");
    }

    public Boolean shouldShowSkillPeltedor() {
        return remoteConfig.getBoolean(shouldShowSkillPeltedorKey);
    }

    public String getFreePassBadgeTitle() {
        return remoteConfig.getString("free_pass_badge_title");
    }

    /**
     * Long values read 0 when neither a fetched value nor a default exists, so callers get 0
     * rather than null for a missing resolution.
     */
    public Long getResolutionHigh() {
        return remoteConfig.getLong("resolution_high");
    }
    /**
     * This getter and the select and skill variants above read three separate keys; none falls
     * back to another.
     */
    public Boolean shouldShowPeltedor() {
        return remoteConfig.getBoolean(shouldShowPeltedorKey);
    }

    public String getFreePassBadgeTitleOnMobileVerification() {
        return remoteConfig.getString("free_pass_badge_title_on_mobile_verification");
    }

    public Long getResolutionLow() {
        return remoteConfig.getLong("resolution_low");
    }
    public String getFreePassCardButtonText() {
        return remoteConfig.getString("free_pass_card_button_text");
    }

    public String getScholarshipShareImageUrl() {
        return remoteConfig.getString(scholarshipShareImageUrlKey);
    }
    public String getFreePasCardSubtitle() {
        return remoteConfig.getString("free_pas_card_subtitle");
    }

    /**
     * Long value, 0 when the key is unset.
     */
    public Long getSelectPageLongDuration() {
        return remoteConfig.getLong(selectPageLongDurationKey);
    }

    /**
     * Reads the same key as getUpdateFrequencySelect, so the two always return the same value.
     */
    public Long getSelectUpdatePromptDays() {
        return remoteConfig.getLong(updateFrequencySelectKey);
    }

    /**
     * Same key as getUpdateFrequencyPass.
     */
    public Long getPassUpdatePromptDays() {
        return remoteConfig.getLong(updateFrequencyPassKey);
    }

    /**
     * Same key as getUpdateFrequencyFree.
     */
    public Long getUpdatePromptDays() {
        return remoteConfig.getLong(updateFrequencyFreeKey);
    }

    /**
     * Same key as isShowInAppReview.
     */
    public boolean isInAppReviewEnabled() {
        return remoteConfig.getBoolean(showInAppReviewKey);
    }

    /**
     * Negates the key read by isEnableImmediateUpdate, so for a given activated value exactly one
     * of the two update modes reads as enabled; with no value set, the boolean is false and this
     * returns true.
     */
    public boolean isFlexibleUpdateEnabled() {
        return !remoteConfig.getBoolean(enableImmediateUpdateKey);
    }

    /**
     * Same key and newline handling as getInAppUpdateText.
     */
    public String getUpdateDialogSubtitle() {
        return remoteConfig.getString(inAppUpdateTextKey).replace("\\n", "\n");
    }

    /** The title over the course picker of the add-courses dialog. */
    public String getAddCoursesTitle() {
        return remoteConfig.getString("add_courses_title");
    }

    /**
     * Subtitle read from its own key, separate from the one getAddCoursesTitle reads.
     */
    public String getAddCoursesSubtitle() {
        return remoteConfig.getString("add_courses_subtitle");
    }

    /** The FAQ of the plans and coins screens: a JSON array of [question, answer] pairs. */
    public String getFaqLinks() {
        // Returned as the raw string; this method does no JSON parsing, so callers must handle an
        // empty or malformed value.
        return remoteConfig.getString("faq_links");
    }

    /** The line over a test series' pass offer that says what the pass unlocks. */
    public String getTestPassUnlockText() {
        // Plain string with no fallback; empty when the key has no value.
        return remoteConfig.getString("test_pass_unlock_text");
    }

    /** Whether tests still open in the older question screen rather than the attempt screen. */
    public boolean shouldUseLegacyTestFlow() {
        // False when the key has neither a fetched value nor a default.
        return remoteConfig.getBoolean("use_legacy_test_flow");
    }

}
