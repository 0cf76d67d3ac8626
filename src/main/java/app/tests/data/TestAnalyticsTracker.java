/*
 * Sends analytics for the tests screen. Each method builds one screen or click event and passes it
 * to Analytics together with the weakly held context. Test-level click events share one label
 * built from the selected exam's name, the test's joined specific-exam names and the test id, each
 * replaced by "" when null. The two pass-popup methods send their click event first and then an
 * interested-in-passes event that describes the stored global pass.
 */
package app.tests.data;

import android.content.Context;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.InterestedInPassesEvent;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.StudentPass;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.passes.PassesEventAttributes;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Date;

import exams.ExamCodeMap;

public class TestAnalyticsTracker implements TestTracker {
    /**
     * Held weakly so the tracker does not keep the context alive. Once the context is collected,
     * get() returns null and Analytics receives that null.
     */
    WeakReference<Context> contextRef;

    public TestAnalyticsTracker(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Marks the event as a global pass, with empty module and click text and not on offer. The
     * expired and active flags come from the stored global pass checked against the current time;
     * when no global pass is stored, both flags are false.
     */
    private void sendPassAttributes() {
        PassesEventAttributes passesEventAttributes = new PassesEventAttributes();
        passesEventAttributes.setProductCategory(PassesEventAttributes.Companion.getGLOBAL_PASS());
        passesEventAttributes.setModule("");
        passesEventAttributes.setClickText("");
        passesEventAttributes.setOnOffer(false);
        StudentPass globalPass = MySharedPreferences.globalPass;
        passesEventAttributes.setHasExpiredCoursePass(globalPass != null && globalPass.expired(new Date()));
        StudentPass currentPass = MySharedPreferences.globalPass;
        passesEventAttributes.setHasActiveCoursePass(currentPass != null && !currentPass.expired(new Date()));
        Analytics.trackEvent(new InterestedInPassesEvent(false, passesEventAttributes), contextRef.get());
    }

    @Override
    public void trackTestsViewed() {
        Analytics.trackScreen(new ScreenEvent("Tests"), contextRef.get());
    }

    @Override
    public void trackReleasePlanViewed(ProductBundle bundle) {
        // The bundle's title becomes the event label, so bundle must not be null.
        Analytics.trackEvent(new ClickActionEvent("Test", bundle.title, "Test Series Release Plan Viewed", ""), contextRef.get());
    }


    @Override
    public void trackSaveOffline(Test test) {

        // The selected exam code is looked up in ExamCodeMap.examNames; a missing entry gives "".
        // With name "Exam A" and test id "t1", the value sent below is "Exam A - t1".
        String eName = ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam()) == null ? "" : ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam());
        String iName = Common.joinExamNames(test.specificExams) == null ? "" : Common.joinExamNames(test.specificExams);
        String eCode = test.id == null ? "" : test.id;
        Analytics.trackEvent(new ClickActionEvent("Test", iName, "Test Save Offline", eName + " - " + eCode), contextRef.get());
    }

    @Override
    public void trackRenewPassPopup(Test test) {
        String eName = ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam()) == null ? "" : ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam());
        String iName = Common.joinExamNames(test.specificExams) == null ? "" : Common.joinExamNames(test.specificExams);
        String eCode = test.id == null ? "" : test.id;
        Analytics.trackEvent(new ClickActionEvent("Test", iName, "Pass Popup Opened - Renew", eName + " - " + eCode), contextRef.get());

        // Sent after the renew click event, so the two events reach Analytics in that order.
        sendPassAttributes();
    }

    @Override
    public void trackUnlockAllPopup(ProductBundle bundle) {
        // The second field is left empty here, and the bundle title goes in the last field
        // instead.
        Analytics.trackEvent(new ClickActionEvent("Test", "", "Pass Popup Opened - Unlock All Tests", bundle.title), contextRef.get());

        sendPassAttributes();
    }

    @Override
    public void trackResume(Test test) {
        String eName = ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam()) == null ? "" : ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam());
        String iName = Common.joinExamNames(test.specificExams) == null ? "" : Common.joinExamNames(test.specificExams);
        String eCode = test.id == null ? "" : test.id;
        // Unlike the other test events, this value joins with a space only: "Exam A t1".
        Analytics.trackEvent(new ClickActionEvent("Test", iName, "Resume", eName + " " + eCode), contextRef.get());
    }

    @Override
    public void trackStartNow(Test test) {

        String eName = ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam()) == null ? "" : ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam());
        String iName = Common.joinExamNames(test.specificExams) == null ? "" : Common.joinExamNames(test.specificExams);
        String eCode = test.id == null ? "" : test.id;
        Analytics.trackEvent(new ClickActionEvent("Test", iName, "Start Now", eName + " - " + eCode), contextRef.get());
    }

    @Override
    public void trackViewTest(Test test) {

        String eName = ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam()) == null ? "" : ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam());
        String iName = Common.joinExamNames(test.specificExams) == null ? "" : Common.joinExamNames(test.specificExams);
        String eCode = test.id == null ? "" : test.id;
        Analytics.trackEvent(new ClickActionEvent("Test", iName, "View Test", eName + " - " + eCode), contextRef.get());
    }

    @Override
    public void trackUnsaveOffline(Test test) {
        String eName = ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam()) == null ? "" : ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam());
        String iName = Common.joinExamNames(test.specificExams) == null ? "" : Common.joinExamNames(test.specificExams);
        String eCode = test.id == null ? "" : test.id;
        Analytics.trackEvent(new ClickActionEvent("Test", iName, "Test Unsave Offline", eName + " - " + eCode), contextRef.get());
    }
}
