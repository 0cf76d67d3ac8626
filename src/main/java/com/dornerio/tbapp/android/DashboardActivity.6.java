package com.dornerio.tbapp.android;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.ScreenTracker;
import com.dornerio.tbapp.android.blog.BlogActivity;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity;
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity;
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.common.dialog.deeplinkPayment.DeeplinkPaymentDialog;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle;
import com.dornerio.tbapp.models.course.lesson.LessonBundle;
import com.dornerio.tbapp.models.dashboard.ProductNumbers;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.testbookSelect.response.Classes;
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.revampedTest.TestAttemptActivity;
import com.dornerio.tbapp.select.velviRa.VelviRaActivity;
import com.dornerio.tbapp.test.TestQuestionsActivity;

import app.velvira.EmiOptionsBottomSheet;

import app.emi.ui.EmiViewModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ui.DimenConverter;

import app.courses.TestSeriesExploreFragment;

import unnamed.DeepLinkUtilsKt;

import app.courses.ui.TestBookSelectFragment;
import app.dashboard2.DashboardViewModel;
import uri.picker.UriSelectionViewModel;
import app.utils2.DeepLinkParser;
import routing.DeepLinkRouter;
import app.masterclass.IntentExtras;
import app.startup.BlogBookmarkStore;
import permissions.LocationPermissionChecker;
import emicourse.CourseResponse2;

/**
 * Dashboard host screen. It routes deep links and intent extras to bottom-nav tabs or content
 * screens, syncs the push token and user attributes, and starts course payments through the base
 * payment activity.
 */
public class DashboardActivity extends BasePaymentActivity
        implements View.OnClickListener,
        DashboardView {

    public static final String TAG = DashboardActivity.class.getSimpleName();

    TextView titleTextView;

    RecyclerView dashboardRecycler;

    private UriSelectionViewModel deeplinkRouter;
    private DashboardViewModel dashboardPresenter;

    /**
     * Supplies the course id passed to the EMI options sheet.
     */
    private EmiViewModel compositeDisposable;
    private String courseSlug;
    private View bottomBarView;
    private View coursesTabView;
    private View doubtsTabView;
    private View settingsTab;
    private View coursesTab;
    private View eighthTab;


    String courseName;
    List<String> menuTitles;

    /**
     * Secondary tabs are shown whatever the outcome, including false or null.
     */
    private void handleRefreshResult(Boolean success) {
        showSecondaryNavTabs();
    }

    /**
     * Select membership takes precedence over an active pass. The layout background is changed
     * only on the four matched paths. The fallback only resets the recycler padding.
     */
    private void applyThemeBackground(RelativeLayout examFilterLayout) {
        Boolean isDarkTheme = DimenConverter.INSTANCE.isDarkTheme();
        Boolean isSelectUser = MySharedPreferences.isSelectUser();
        Boolean isTbPassActive = MySharedPreferences.hasActiveTbPass();

        if (isSelectUser && !isDarkTheme) {
            examFilterLayout.setBackground(AppCompatResources.getDrawable(this,com.dornerio.tbapp.R.drawable.bg_drawable_select_light_rectangle));
        }

        else if (isSelectUser && isDarkTheme) {
            examFilterLayout.setBackground(AppCompatResources.getDrawable(this,com.dornerio.tbapp.R.drawable.bg_drawable_select_dark_rectangle));
        }
        else if (isTbPassActive && !isDarkTheme) {
            examFilterLayout.setBackground(AppCompatResources.getDrawable(this,com.dornerio.tbapp.R.drawable.bg_drawer_pass_light_rectangle));
        }
        else if (isTbPassActive && isDarkTheme) {
            examFilterLayout.setBackground(AppCompatResources.getDrawable(this,com.dornerio.tbapp.R.drawable.bg_drawable_pass_dark_rectangle));
        }
        else {
            dashboardRecycler.setPadding(0,0,0,0);
        }
    }

    /**
     * Branches are tried in order and the first match wins. A URI matching none of them is
     * ignored. A tab view is null when that tab is not in the current bar, and the matching branch
     * then falls back to tab 0.
     */
    private void handleBottomNavigationUri(Uri dashboardTypeParam) {
        if(DeepLinkUtilsKt.isBlogLink(dashboardTypeParam)) {
            BlogActivity.Companion.start(this, "For You");
        }
        else if (DeepLinkUtilsKt.isDashboardTabLink(dashboardTypeParam)) {
            if (coursesTabView != null) {
                // The tab is saved before switching to index 2. On the fallback path nothing is
                // saved.
                saveDashboardTab(DeepLinkUtilsKt.getDashboardTab(dashboardTypeParam));
                setCurrentTab(2);
                coursesTabView.setSelected(true);
            }
            else {
                setCurrentTab(0);
            }
        }
        else if (DeepLinkUtilsKt.isHomeLink(dashboardTypeParam)) {
            setCurrentTab(0);
            coursesTab.setSelected(true);
        }
        else if (DeepLinkUtilsKt.isTab3Link(dashboardTypeParam)) {
            if (bottomBarView != null) {
                setCurrentTab(3);
                bottomBarView.setSelected(true);
            }
            else {
                setCurrentTab(0);
            }
        }
        else if (DeepLinkUtilsKt.isTab4Link(dashboardTypeParam)) {
            if (settingsTab != null) {
                setCurrentTab(4);
                settingsTab.setSelected(true);
            }
            else {
                setCurrentTab(0);
            }
        }
        else if (DeepLinkUtilsKt.isTab7Link(dashboardTypeParam)) {
            if (doubtsTabView != null) {
                setCurrentTab(7);
                doubtsTabView.setSelected(true);
            }
            else {
                setCurrentTab(0);
            }
        }
        else if (DeepLinkUtilsKt.isTab8Link(dashboardTypeParam)) {
            if (eighthTab != null) {
                setCurrentTab(8);
                eighthTab.setSelected(true);
            }
            else {
                setCurrentTab(0);
            }
        }
    }
    /**
     * A failed task or a null token leaves the presenter untouched. Any exception is printed and
     * swallowed, so token retrieval never crashes the screen.
     */
    private void saveFcmToken(Task task) {
        try {
            if (task.isSuccessful()) {
                String newToken = (String) task.getResult();
                // check if fcm id available
                if (newToken != null) {
                    dashboardPresenter.onFcmTokenReceived(newToken);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void saveDashboardTab(String tab) {
        dashboardPresenter.setDashboardTab(tab);
    }

    /**
     * Only Success and Error are acted on. An error falls back to the primary tabs. Loading and
     * other results are ignored.
     */
    private void handleBottomNavigationOrderResult(RequestResult<Object> result) {
        if( result instanceof RequestResult.Success) {
            applyBottomNavOrder((List) ((RequestResult.Success)result).getData());
        }
        else if ( result instanceof RequestResult.Error ) {
            Log.e(TAG,"handleBottomNavigationOrder: " + result.toString());
            showPrimaryNavTabs();
        }
    }
    /**
     * Null fcmId becomes "" so the comparison below cannot throw, and a missing server token
     * always counts as a mismatch.
     */
    private void syncStudentDeviceInfo(EventGsonStudent response) {
        String fcmId = response.data.fcmId;
        if (fcmId == null) fcmId = "";
        String tokenFcm = MySharedPreferences.getFcmRegisterId();
        int appVersionCode = DateUtils3.getAppVersionCode(this);
        // The server version string is parsed as a double and truncated, so "123.0" gives 123. A
        // null value gives 0, which never equals a real version code and so always triggers an
        // update.
        int androidVersion = response.data.androidVersion != null ?
                (int) Double.parseDouble(response.data.androidVersion) : 0;
        // Package info is logged on every call, before and regardless of the Play Services check.
        Analytics.logPackageInfo(Analytics.ServicesName.WEB_ENGAGE, getApplicationContext(), getPackageManager());
        if (checkPlayServices()) {
            // The locally stored token is sent when either the token or the version differs.
            // Without Play Services no update is sent and a toast is shown instead.
            if (!fcmId.equals(tokenFcm) || appVersionCode != androidVersion) {
                dashboardPresenter.updateFcmId(tokenFcm);
            }
        } else {
            Common.showLongToast(this, getString(com.dornerio.tbapp.R.string.notification_may_not_work_is_it_rooted));
        }
    }

    /**
     * A missing or empty extra is ignored.
     */
    private void handleBottomNavigationExtra(Intent intentItem) {
        String dashboardTabType = intentItem.getStringExtra("handle_bottom_navigation");

        if(dashboardTabType != null && !dashboardTabType.equals("")) {
            handleBottomNavigationUri(Uri.parse(dashboardTabType));
        }
    }

    /**
     * Zero counts are skipped, so a zero from the server never overwrites a count stored earlier.
     * Null data stores nothing.
     */
    private void savePurchaseCounts(ProductNumbers response) {
        com.dornerio.tbapp.models.dashboard.Data data = response.getData();
        if (data != null) {
            if (data.getEnrollableSelectCount() != 0) {
                MySharedPreferences.setEnrollableSelectCount(data.getEnrollableSelectCount());
            }
            if (data.getMockTestCount() != 0) {
                MySharedPreferences.setMockTestCount(data.getMockTestCount());
            }
            if (data.getPdfCount() != 0) {
                MySharedPreferences.setPdfCount(data.getPdfCount());
            }
            if (data.getPracticeCount() != 0) {
                MySharedPreferences.setPracticeCount(data.getPracticeCount());
            }
            if (data.getPracticeEntityCount() != 0) {
                MySharedPreferences.setPracticeEntityCount(data.getPracticeEntityCount());
            }
            if (data.getQuizCount() != 0) {
                MySharedPreferences.setQuizCount(data.getQuizCount());
            }
            if (data.getRecordedVideoCount() != 0) {
                MySharedPreferences.setRecordedVideoCount(data.getRecordedVideoCount());
            }
            if (data.getSelectCount() != 0) {
                MySharedPreferences.setSelectCount(data.getSelectCount());
            }
            if (data.getSelfPacedCount() != 0) {
                MySharedPreferences.setSelfPacedCount(data.getSelfPacedCount());
            }
            if (data.getTargetCount() != 0) {
                MySharedPreferences.setTargetCount(data.getTargetCount());
            }
            if (data.getTargetGroupCount() != 0) {
                MySharedPreferences.setTargetGroupCount(data.getTargetGroupCount());
            }
            if (data.getTestsDiscussionCount() != 0) {
                MySharedPreferences.setTestsDiscussionCount(data.getTestsDiscussionCount());
            }
            if (data.getTipsCount() != 0) {
                MySharedPreferences.setTipsCount(data.getTipsCount());
            }
        }
    }

    /**
     * Null, empty or excluded links are ignored. A supported link is handled locally first and
     * then also passed to the router, so both run.
     */
    private void handleDeepLinkIntent(Intent intent) {
        String uriString = readDeepLinkExtra(intent);
        if (!TextUtils.isEmpty(uriString) && !DeepLinkParser.instance.isExcluded(uriString)) {
            if (DeepLinkUtilsKt.isSupportedDeepLink(Uri.parse(uriString))) {
                handleDeepLinkUri(Uri.parse(uriString));
                DeepLinkRouter.INSTANCE.route(Uri.parse(uriString), this);
            }
        }
    }

    private void requestLocationPermission() {
        LocationPermissionHelper.requestFineLocation(this);
    }

    /**
     * This runs only while the store flags a pending sync, and the flag is cleared at the end
     * whatever happened, so the copy is attempted once per pending flag.
     */
    private void syncSubscribedTopics() {
        BlogBookmarkStore store = new BlogBookmarkStore(this);
        if (store.isTopicSyncPending()) {
            String courses = "";
            for (String slug : MySharedPreferences.getSubscribedTopics()) {
                // Slugs with no entry in topicsBySlug are skipped.
                if (IntentExtras.topicsBySlug.containsKey(slug)) {
                    courses += IntentExtras.topicsBySlug.get(slug) + ",";
                }
            }
            // Example: mapped names "X" and "Y" build "X,Y,". String.split drops the trailing
            // empty part and gives [X, Y]. With no matches the string stays "" and split yields
            // one empty element.
            List<String> subscribedTopics2 = Arrays.asList(courses.split(","));
            List<String> beforeReinstallTopics = new ArrayList<String>(Arrays.asList(store.getTopics()));
            // Topics are copied only into an empty store. Existing stored topics are never merged
            // or replaced.
            if (beforeReinstallTopics.size() == 0) {
                for (String topic : subscribedTopics2) {
                    store.addTopic(topic);
                }
            }
            store.setTopicSyncPending(false);
        }
    }

    /**
     * The "instance" value is compared case-insensitively. The first two values switch tab and
     * hand over the URI only when that tab view exists, and otherwise do nothing. Any other value
     * goes to the gallery URI without changing tab.
     */
    private void handleInstanceDeepLink(Uri deepLinkUriCamera) {
        String deepLinkUriCameraInstance = deepLinkUriCamera.getQueryParameter("instance");

        if(deepLinkUriCameraInstance.equalsIgnoreCase("9210")) {
            if (bottomBarView != null) {
                setCurrentTab(3);
                bottomBarView.setSelected(true);
                deeplinkRouter.setCameraUri(deepLinkUriCamera);
            }
        }
        else if(deepLinkUriCameraInstance.equalsIgnoreCase("9637")) {
            if (eighthTab != null) {
                setCurrentTab(8);
                eighthTab.setSelected(true);
                deeplinkRouter.setCropUri(deepLinkUriCamera);
            }
        }
        else {
            deeplinkRouter.setGalleryUri(deepLinkUriCamera);
        }
    }

    private void onLocationResult2(Task<Location> task) {
        Location location = task.getResult();
        applyStudentLocation(toStudentLocation(location));
    }

    /**
     * Both pass attributes are written on every path, so values from an earlier session are always
     * overwritten.
     */
    private void sendUserAnalytics(Student student, MyClassesResponse myClassesResponse) {

        // -1 means no class data. It is treated the same as zero purchases.
        int purchasedSelectClassesCount = -1;

        if (student.globalPassExpiry!=null && !student.globalPassExpiry.expiry.isEmpty() && DateUtils3.isValidDate(student.globalPassExpiry.expiry)) {
            Date endDate = DateUtils3.parseDate(student.globalPassExpiry.expiry);
            // Days run from now to the expiry date. Zero or negative days report no pass and "0"
            // days.
            int diffInDays = DateUtils2.INSTANCE.getDaysBetween(new Date(), endDate);

            if (diffInDays > 0) {
                ScreenTracker.setUserAttribute("IsGlobalPassAvailable", "true");
                ScreenTracker.setUserAttribute("GlobalPassDays", diffInDays + "");
            } else {
                ScreenTracker.setUserAttribute("IsGlobalPassAvailable", "false");
                ScreenTracker.setUserAttribute("GlobalPassDays", "0");
            }
        } else {
            ScreenTracker.setUserAttribute("IsGlobalPassAvailable", "false");
            ScreenTracker.setUserAttribute("GlobalPassDays", "0");
        }

        if (myClassesResponse!= null && myClassesResponse.getData() != null && myClassesResponse.getData().getClasses() != null){
           purchasedSelectClassesCount = myClassesResponse.getData().getClasses().size();
        }

        if (purchasedSelectClassesCount > 0) {
            ScreenTracker.setUserAttribute("IsSelectPurchased", "true");
        } else {
            ScreenTracker.setUserAttribute("IsSelectPurchased", "false");
        }

        ScreenTracker.setUserAttribute("email", MySharedPreferences.getEmail());
        ScreenTracker.setUserAttribute("mobile", MySharedPreferences.getMobile());
        ScreenTracker.setUserAttribute("is_mobile_verified", String.valueOf(MySharedPreferences.isMobileVerified()));
        ScreenTracker.setUserAttribute("sign_up_date", String.valueOf(MySharedPreferences.getSignUpDate()));
        // Theme mode 1 maps to dark and any other value maps to light.
        ScreenTracker.setUserAttribute("user_theme", MySharedPreferences.getThemeMode() == 1 ? "dark_theme" : "light_theme");
    }

    /**
     * contentType is matched exactly and case-sensitively. Any other type opens nothing.
     */
    private void handleIxbeVexDeepLink(Uri uri) {
        String segmentId = DeepLinkUtilsKt.getSegmentId(uri);
        String classId = DeepLinkUtilsKt.getClassId(uri);
        String contentId = DeepLinkUtilsKt.getContentId(uri);
        String contentType = DeepLinkUtilsKt.getContentType(uri);

        switch (contentType){

            case "Video":{
                CourseVideoActivity.Companion.startForIxbeVex(
                        this,
                        classId,
                        contentId,
                        segmentId,
                        null,
                        false,
                        false,
                        false,
                        null,
                        null
                );
                break;
            }
            case "Notes":{
                IxbeVexNotesActivity.Companion.startForIxbeVex(this,classId,contentId,
                        segmentId,"","", false);
                break;
            }
            case "Test": {
                Intent intent = new Intent(this, TestQuestionsActivity.class);
                intent.putExtra("test_id", contentId);
                intent.putExtra("test_activity_exam", classId);
                intent.putExtra("from", "Live Courses Notes");
                intent.putExtra("lesson_id", segmentId);
                // This target gets "is_from_lessons" while the Quiz branch below uses
                // "is_from_lesson".
                intent.putExtra("is_from_lessons", true);
                startActivity(intent);
                break;
            }
            case "Quiz": {
                Intent mIntent = new Intent(this, TestAttemptActivity.class);
                mIntent.putExtra("test_id", contentId);
                mIntent.putExtra("is_quiz", true);
                mIntent.putExtra("parent_type", "class");
                mIntent.putExtra("parent_id", classId);
                mIntent.putExtra("is_from_lesson", true);
                mIntent.putExtra("lesson_id", segmentId);
                mIntent.putExtra("from", "Live Courses");
                mIntent.putExtra("is_from_premium_course", true);
                startActivity(mIntent);
                break;
            }

            case "Practice":{
                // classId fills both the first and the seventh argument.
                CytaNoNewBundle bundle = new CytaNoNewBundle(
                        classId,
                        contentId,
                        null,
                        null,
                        null,
                        true,
                        classId,
                        true,
                        "",
                        false,
                        "",
                        "",
                        "",
                        "",
                        "",
                        false,
                        "",
                        false,
                        null,
                        null);

                LessonBundle lessonBundle = new LessonBundle(
                        segmentId,
                        classId,
                        "",
                        "",
                        false,
                        false);

                CytaNoActivity.Companion.start(
                        this,  // activity context
                        bundle, // practice state
                        true,
                        lessonBundle // lesson
                );
                break;
            }
        }
    }

    private void showRatingDialog() {
        new LocationPermissionChecker(this).check(false);
    }

    /**
     * Same type dispatch as the live-course handler, but ids come from the masterclass getters,
     * and parent id and type travel with each target.
     */
    private void handleLiveMasterclassDeepLink(Uri uri) {
        String segmentId = DeepLinkUtilsKt.getLessonId(uri);
        String classId = DeepLinkUtilsKt.getParentId(uri);
        String segmentType = DeepLinkUtilsKt.getParentType(uri);
        String contentId = DeepLinkUtilsKt.getMasterclassContentId(uri);
        String contentType = DeepLinkUtilsKt.getContentType(uri);

        switch (contentType){
            case "Video":{
                CourseVideoActivity.Companion.startForMasterclass(
                        this,
                        contentId,
                        classId,
                        segmentType,
                        segmentId,
                        "",
                        false,
                        "",
                        false,
                        false,
                        "",
                        false,
                        null,
                        null
                );
                break;
            }
            case "Notes":{
                IxbeVexNotesActivity.Companion.startForMasterclass(
                        this,
                        contentId,
                        segmentId,
                        segmentType,
                        classId,
                        "",
                        "",
                        false,
                        "",
                        true,
                        null,
                        null,
                        false,
                        null);
                break;
            }
            case "Test": {

                Intent intent = new Intent(this, TestQuestionsActivity.class);
                intent.putExtra("test_id", contentId);
                intent.putExtra("from", "Live Courses Notes");
                intent.putExtra("lesson_id", segmentId);
                intent.putExtra("is_from_lessons", true);
                intent.putExtra("parent_id", classId);
                intent.putExtra("parent_type", segmentType);
                startActivity(intent);

                break;
            }
            case "Quiz": {
                Intent mIntent = new Intent(this, TestAttemptActivity.class);
                mIntent.putExtra("is_quiz", true);
                mIntent.putExtra("lesson_id", segmentId);
                mIntent.putExtra("is_from_lesson", true);
                mIntent.putExtra("parent_type", segmentType);
                mIntent.putExtra("parent_id", classId);
                mIntent.putExtra("is_from_masterclass", true);
                startActivity(mIntent);
                break;
            }
            case "Practice":
                // Practice uses this activity's courseSlug field rather than a value read from the
                // link.
                CytaNoNewBundle bundle = new CytaNoNewBundle(
                        courseSlug,
                        contentId,
                        null,
                        null,
                        null,
                        true,
                        courseSlug,
                        true,
                        "",
                        false,
                        classId,
                        segmentType,
                        "",
                        "",
                        "",
                        false,
                        "",
                        false,
                        null,
                        null);

                LessonBundle lessonBundle = new LessonBundle(
                        segmentId,
                        courseSlug,
                        classId,
                        segmentType,
                        true,
                        false);

                CytaNoActivity.Companion.start(
                        this,  // activity context
                        bundle, // practice state
                        true,
                        lessonBundle // lesson
                );
                break;
        }
    }

    private void showDeeplinkPaymentDialog(String ixbeVexId, String couponCode) {
        DeeplinkPaymentDialog.DeeplinkPaymentDialogParams params =  new DeeplinkPaymentDialog.DeeplinkPaymentDialogParams(
                ixbeVexId,
                couponCode);

        DialogFragment dialogFragment = DeeplinkPaymentDialog.Companion.newInstance(params);
        // Reset to the default tab before showing the dialog
        setCurrentTab(0);
        // The tag identifies the dialog in the fragment manager.
        dialogFragment.show(getSupportFragmentManager(),"DeeplinkPaymentDialog");
    }

    /**
     * If any toolbar view is missing from the layout, nothing is changed. By default the plain
     * text header shows and the search toolbar is hidden.
     */
    private void setupToolbar() {
        hideProgressBar();
        final ConstraintLayout toolbar = findViewById(com.dornerio.tbapp.main.R.id.toolbar_cl);
        final MaterialCardView toolbarMaterialCard = findViewById(com.dornerio.tbapp.main.R.id.toolbar_mcv);
        final LinearLayout toolbarTexts = findViewById(com.dornerio.tbapp.main.R.id.toolbar_texts);

        if(toolbarTexts == null || toolbar == null || toolbarMaterialCard == null){
            return;
        }

        toolbarTexts.setOnClickListener(null);
        toolbarTexts.setVisibility(View.VISIBLE);
        toolbarMaterialCard.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        // The search toolbar is shown only for these three fragments, and then its hint is
        // refreshed.
        if(getCurrentFragment() instanceof DashboardFragment || getCurrentFragment() instanceof TestSeriesExploreFragment || getCurrentFragment() instanceof TestBookSelectFragment) {
            toolbarTexts.setVisibility(View.GONE);
            toolbarMaterialCard.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            updateSearchHint();
        }
    }

    /**
     * A missing passType is ignored. Values are case-sensitive. "LearningPass" is recognised but
     * does nothing, and other values are ignored.
     */
    private void handlePassTypeDeepLink(Uri deepLinkUriPass) {
        String deepLinkUriPassType = deepLinkUriPass.getQueryParameter("passType");

        if(deepLinkUriPassType != null) {
            if(deepLinkUriPassType.equals("TBPass")) {
                showTestPassSheet("deeplink", "", false);
            }
            else if(deepLinkUriPassType.equals("LearningPass")) {

            }
            else if(deepLinkUriPassType.equals("Both")) {
                openTab(indexOfTab(PassesFragment.class));
            }
        }
    }

    /**
     * The progress bar shows only while loading and is hidden for every other result, including
     * Error, which is otherwise not acted on.
     */
    private void onEmiCourseResult(RequestResult<CourseResponse2> result) {
        setProgressBarVisibility(result instanceof RequestResult.Loading);
        if (result instanceof RequestResult.Success) {
            CourseResponse2 courseResponse2 = (CourseResponse2) ((RequestResult.Success) result).getData();
            // When EMI is available the options sheet opens with the course id from the view
            // model. Otherwise payment starts straight away.
            if (courseResponse2.isEmiAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString("emiId", compositeDisposable.getCourseId());
                bundle.putParcelable("courseResponse", courseResponse2.getCourseResponse());
                EmiOptionsBottomSheet.Companion.newInstance(bundle).show(getSupportFragmentManager(), "EmiOptions");
            } else {
                startPaymentForCourse(courseResponse2);
            }
        }
    }
    /**
     * IDs are only ever added, never removed. Stored IDs are copied into a new set so the set
     * returned by preferences is not changed in place. A null response writes the stored set back
     * unchanged.
     */
    private void saveSelectClassIds(MyClassesResponse myClassesResponse) {
        Set<String> classIdsFromSharedPrefereces = MySharedPreferences.getSelectClassIds();
        Set<String> classIds = classIdsFromSharedPrefereces == null ? new HashSet<>() : new HashSet<>(classIdsFromSharedPrefereces);
        if (myClassesResponse != null && myClassesResponse.getData() != null && myClassesResponse.getData().getClasses() != null) {
            for (Classes myClass : myClassesResponse.getData().getClasses()) {
                classIds.add(myClass.getId());
            }
        }
        MySharedPreferences.setSelectClassIds(classIds);
    }

    /**
     * Indices 1 and 3 are read, so menuTitles needs at least four entries.
     */
    private void openPendingVelviRa(){
        if(menuTitles != null){
            setCurrentTab(3);
            scrollToPosition(3);
            VelviRaActivity.Companion.start(
                    this,
                    menuTitles.get(1),
                    true,
                    false,
                    menuTitles.get(3),
                    courseName,
                    "Home");
            overridePendingTransition(com.dornerio.tbapp.R.anim.fade_in, com.dornerio.tbapp.R.anim.fade_out);
        }
        // Pending state is cleared whether or not the screen was launched, so it opens at most
        // once per assignment. courseName resets to "", not null.
        menuTitles = null;
        courseName = "";
    }

    /**
     * A null inner course response is logged and no payment starts.
     */
    private void startPaymentForCourse(CourseResponse2 courseResponse) {
        if (courseResponse.getCourseResponse() != null) {
            startPayment(courseResponse.getCourseResponse());
        } else {
            Log.d(TAG, "onGetSuccessResponse: course response is null or empty");
        }
    }

    /**
     * A missing search view or any other fragment leaves the text unchanged.
     */
    private void updateSearchHint() {
        TextView searchTextView = findViewById(com.dornerio.tbapp.main.R.id.search_tv);

        if(searchTextView!=null) {
            if (getCurrentFragment() instanceof TestSeriesExploreFragment) {
                searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_tests_and_test_series_new));
            } else if (getCurrentFragment() instanceof DashboardFragment) {
                searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_exams_tests_and_more));
            } else if (getCurrentFragment() instanceof TestBookSelectFragment) {
                // The Select fragment picks the skill-course hint or the regular hint.
                if (((TestBookSelectFragment) getCurrentFragment()).isSkillCourse()) {
                    searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_all_your_select_skill_courses));
                } else {
                    searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_all_your_select_courses_new));
                }
            }
        }
    }

    /**
     * Unlike handleDeepLinkIntent, this path skips the exclusion and support checks and is not
     * passed to the router.
     */
    private void handleDrawerPageExtra(Intent intentItem) {
        String dashboardDrawerPageType = intentItem.getStringExtra("handle_drawer_page_navigation");
        if(dashboardDrawerPageType != null && !dashboardDrawerPageType.equals("")) {
            handleDeepLinkUri(Uri.parse(dashboardDrawerPageType));
        }
    }

}
