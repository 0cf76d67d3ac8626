/*
 * Builds a quiz-started event from a Test. The constructor copies test data into fields, logs a
 * Crashlytics exception for each missing piece and puts empty strings in its place. getParams
 * turns the fields into the map used for Firebase, Facebook and WebEngage, and getExtraBundle
 * gives a separate string bundle. An optional override replaces the event name and then turns
 * WebEngage off for the event.
 */
package com.dornerio.tbapp.analytics.analytics_events;

import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsUtils;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestCategory;

import java.util.Date;
import java.util.HashMap;

public class QuizStartedEvent extends BaseAnalyticsEvent {
    public String target;
    public String targetId;
    public String type;
    private String course;
    /**
     * Null means the default name quiz_started; any non-null value, even an empty string, replaces
     * it.
     */
    private String eventNameOverride = null;
    private Date servesOnDate;
    private String subject;
    private String exam;
    private String examList;
    private String language;
    private String testName;
    private String testId;
    private String screen;
    public String targetGroup;
    public String targetGroupId;
    public String superGroup;
    public String superGroupId;
    private Boolean isLive;
    private String clickText;
    private String label;

    public QuizStartedEvent(Test test, String serverDate, String screen, String language,
                            String eventNameOverride, String label) {
        this.eventNameOverride = eventNameOverride;

        // course is always empty, so putIfPresent never sends it.
        this.course = "";
        this.screen = screen;
        this.language = language;

        // With no test the constructor stops here: type, targets, groups, clickText, label,
        // examList, servesOnDate and isLive stay null, and the empty strings set here are skipped
        // too, so getParams sends at most language, screen and fromBanner.
        if (test == null) {
            this.testId = "";
            this.subject = "";
            this.exam = "";
            this.testName = "";
            FirebaseCrashlytics.getInstance().recordException(new Exception("null quiz"));
            return;
        }

        this.testName = test.title;
        this.testId = test.id;

        // The date is parsed from the server string by DateUtils3; as a Date it reaches the params
        // map but not toBundle's output.
        this.servesOnDate = DateUtils3.parseDate(serverDate);

        TestCategory categoryObj = test.categoryObject;

        if (categoryObj == null) {
            this.subject = "";
            FirebaseCrashlytics.getInstance().recordException(new Exception("null category object"));
        } else {
            this.subject = categoryObj.name;
        }


        // The first exam entry must be present; then examList holds all exam names in brackets and
        // exam holds the first one's name. When missing, examList stays null and is left out of
        // params.
        if (test.specificExams == null || test.specificExams.length == 0 || test.specificExams[0] == null) {
            this.exam = "";
            FirebaseCrashlytics.getInstance().recordException(new Exception("null exams"));
        } else {
            this.examList = "[" + AnalyticsUtils.getExamNames(test.specificExams) + "]";
            this.exam = test.specificExams[0].name;
        }


        if (test.target == null || test.target.length == 0 || test.target[0] == null) {
            this.targetId = "";
            this.target = "";
            FirebaseCrashlytics.getInstance().recordException(new Exception("null targets"));

        } else {
            // Target, target group and super group each take ids and titles from the Test's string
            // helpers, but only after the first array entry is checked non-null.
            this.targetId = test.getTargetIDsString();
            this.target = test.getTargetTitlesString();
        }

        this.isLive = test.isLiveTest();


        if (test.targetGroup == null || test.targetGroup.length == 0 || test.targetGroup[0] == null) {
            this.targetGroupId = "";
            this.targetGroup = "";
            FirebaseCrashlytics.getInstance().recordException(new Exception("null targetGroups"));
        } else {
            this.targetGroupId = test.getTargetGroupIDssString();
            this.targetGroup = test.getTargetGroupTitlessString();
        }


        if (test.targetSuperGroup == null || test.targetSuperGroup.length == 0 || test.targetSuperGroup[0] == null) {
            this.superGroupId = "";
            this.superGroup = "";
            FirebaseCrashlytics.getInstance().recordException(new Exception("null superGroups"));
        } else {
            this.superGroupId = test.getSuperGroupIDsString();
            this.superGroup = test.getSuperGroupTitlesString();
        }


        // liveIs is checked before isFree, so a live test that is also free is typed Live.
        if (test.liveIs) {
            this.type = "Live";
        } else if (test.isFree) {
            this.type = "Free";
        } else {
            this.type = "Paid";
        }

        // A null targetName is only logged; no field depends on it.
        if (test.targetName == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("null targetName"));
        }

        if (test.resumable) {
            this.clickText = "Resume Quiz";
        } else {
            this.clickText = "Start Quiz";
        }

        this.label = label;
    }

    @Override
    public Bundle getExtraBundle() {
        // tabName is always an empty string and label is added only when non-empty, while the
        // other values are stored even if null.
        Bundle bundle = new Bundle();

        bundle.putString("entityID", testId);
        bundle.putString("type", type);
        bundle.putString("target", target);
        bundle.putString("screen", screen);
        bundle.putString("tabName", "");
        bundle.putString("entityName", testName);
        bundle.putString("clickText", clickText);
        if(label != null && !label.isEmpty())
            bundle.putString("label", label);

        return bundle;
    }

    @Override
    public String getEventName() {
        return this.eventNameOverride == null ? "quiz_started" : this.eventNameOverride;
    }

    @Override
    public HashMap<String, Object> getParamsForFirebase() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForFacebook() {
        return getParams();
    }

    @Override
    public HashMap<String, Object> getParamsForWebEngage() {
        return getParams();
    }


    @Override
    public HashMap getParams() {
        this.params = new HashMap<>();

        putIfPresent("course", this.course);
        putIfPresent("testID", this.testId);
        putIfPresent("testName", this.testName);
        putIfPresent("subject", this.subject);
        putIfPresent("exam", this.exam);
        putIfPresent("examList",this.examList);
        putIfPresent("servesOnDate", this.servesOnDate);
        putIfPresent("language", this.language);
        putIfPresent("screen", this.screen);
        putIfPresent("target", this.target);
        putIfPresent("targetID", this.targetId);
        putIfPresent("targetGroup", this.targetGroup);
        putIfPresent("targetGroupID", this.targetGroupId);
        putIfPresent("superGroup", this.superGroup);
        putIfPresent("superGroupID", this.superGroupId);
        // screen must be non-null here; fromBanner is true only for the screen "Live Test Banner",
        // matched ignoring case.
        if (screen.equalsIgnoreCase("Live Test Banner"))
            putIfPresent("fromBanner", true);

        else
            putIfPresent("fromBanner", false);

        // isLive is a Boolean object, so it is skipped when null, as after a null test.
        putIfPresent("isLive", this.isLive);

        return this.params;
    }


    @Override
    public boolean isEnabledFor(Analytics.ServicesName services) {
        switch (services) {
            case FB:
            case BRANCH:
            case MIX_PANEL:
            case INTERCOM:
            case FIREBASE:
                return true;
            // With a name override WebEngage gets nothing, while the other five listed services
            // still receive the event.
            case WEB_ENGAGE:
                return this.eventNameOverride == null;
        }
        return false;
    }
}
