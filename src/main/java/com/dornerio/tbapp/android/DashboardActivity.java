package com.dornerio.tbapp.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.passes.bottomsheet.PassBottomSheetFragment;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent2;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity;
import com.dornerio.tbapp.android.managerCourses.AddCoursesFragment;
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity;
import com.dornerio.tbapp.models.PurchasedCourseBundle;
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle;
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.DashboardRepository2;
import com.dornerio.tbapp.bralara.postPurchase.caltaza.AllPostCaltaZaActivity;
import com.dornerio.tbapp.test.TestQuestionsActivity;
import com.dornerio.tbapp.userprofile.edit.EditProfileActivity;
import com.dornerio.tbapp.volley.ProfileApi;
import com.dornerio.tbapp.volley.ProfileRequest;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;
import com.dornerio.tbapp.customviews.LoadingView;

import doubt2.AppreciationDialogFragment;
import app.coins.CoinsFragment;
import app.dashboard2.DashboardViewModel;
import databinding.DashboardBinding;
import de.greenrobot.event.EventBus;
import deeplink.DeepLinkRouter;
import dialog.LoadingDialog;
import doubts.DoubtsFragment;
import downloads.VideoDownloadViewModel;
import app.emi.ui.EmiViewModel;
import app.tracking.DrawerAdapter;
import app.home.NavIconManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import dashboard.location.DashboardLocationViewModel;
import app.masterclass.IntentExtras;
import permissions.LocationPermissionChecker;
import uri.picker.UriSelectionViewModel;
import reactive.ResponseObserver;
import app.galravel.ui.GalraVelFragment;
import unnamed.AppHolder;
import unnamed.DeepLinkUtilsKt;
import app.vault.VaultFragment;

public class DashboardActivity extends BasePaymentActivity implements View.OnClickListener, DashboardListener {

    /*-----------------GLOBAL VARIABLES-----------------*/
    public static final String TAG = DashboardActivity.class.getSimpleName();
    private static String[] locationPermissions;
    private static String customTabsInstallMessage;
    private static String lastAttemptedDateKey;
    private static String storedCurrentTimeKey;
    private static String changeOfPlansKey;
    private static String currentDateKey;
    private static String examDraftTimeKey;
    private static String testTypeLabel;
    private static String dateFormat;
    private static String updateExamCallKey;
    private static String examChangeKey;
    private int sessionCount;
    private TextView titleText;

    DashboardBinding binding;
    private PassBottomSheetFragment passBottomSheet;
    private View homeTab;
    private View testTab;
    private View selectTab;
    private View coursesTab;

    private EmiViewModel emiViewModel;
    DoubtItemViewType doubtItem;
    private View galveVan;
    private View doubtsTab;
    private View skillTab;
    private View superTab;
    private View examTab;
    private View passTab;
    private ProfileApi profileApi;
    private ProfileRequest profileRequest;
    private ImageView userImage;
    private TextView userNameText;
    private TextView userEmailText;
    private TextView userPhoneText;
    private LoadingDialog progressDialog;
    private boolean fromDrawer;
    private AddCoursesFragment addCoursesFragment;
    private String examId, examName, examType;
    private int currentTabIndex;
    private SelectedBottomTab selectedBottomTab;
    private View.OnClickListener bottomBarClickListener;
    private DashboardRepository2 dashboardRepository;
    private DashboardViewModel dashboardViewModel;
    private UriSelectionViewModel uriSelectionViewModel;
    private DashboardLocationViewModel locationViewModel;
    private VideoDownloadViewModel videoDownloadViewModel;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private LocationCallback locationCallback;
    private Location currentLocation;
    private SettingsClient settingsClient;
    private Boolean isLocationEnabled;
    public Class[] fragmentClasses = {
            DashboardFragment.class,
            PassesFragment.class,
            VaultFragment.class,
            CoinsFragment.class,
            DoubtsFragment.class,
            ReferralPageFragment.class,
            AllTransactionsActivity.class,
            SettingsFragment.class,
            DashboardFragment.class
    };
    public LoadingDialog loadingDialog;
    public LinearLayout bottomBarLayout;
    public NavIconManager navIconManager;
    public Fragment currentFragment;
    DrawerAdapter drawerAdapter;
    public Fragment fragments[];
    RecyclerView drawerRecyclerView;
    public Toolbar toolbar;
    TextView drawerTitleText;
    public EditText searchEditText;
    ImageView drawerImage;
    public LoadingView loadingView;
    RelativeLayout drawerHeaderLayout;
    public HashMap<String, Boolean> filters;
    TextView drawerSubtitleText;
    DrawerLayout drawerLayout;
    ResponseObserver<EventGsonReferralsResponse> referralsObserver;
    private ProgressBar searchProgressBar;
    EventGsonReferralsResponse referralsResponse;
    private HamburgerDataResponse hamburgerData;
    String currentScreen;
    List<String> selectedExams;
    String searchQuery;
    String searchType;
    private boolean locationSheetShown = false;
    boolean deferredLinkHandled;
    private String pendingJalvoZaId = null;

    /*-----------------GLOBAL VARIABLES ENDS-----------------*/

    private enum SelectedBottomTab {
        HOME,
        TEST,
        SELECT,
        COURSES,
        STUDY,
        DOUBTS,
        SKILL,
        SUPER,
        EXAM,
        PASS;
    }

    public DashboardActivity() {
        new ArrayList<>();
        currentScreen = "Dashboard";
        selectedExams = null;
        searchQuery = "";
        searchType = "";
        currentTabIndex = 0;
        selectedBottomTab = SelectedBottomTab.HOME;
        bottomBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                // Tab indices are not in button order: home 0, tests 1, courses 2, select 3,
                // doubts 4, study 7, skill 8, super 9, exam 10, pass 11. Each value is passed
                // straight to setCurrentTab.
                int tabIndex = 0;
                String title;
                if (id == com.dornerio.tbapp.main.R.id.button_home) {
                    selectedBottomTab = SelectedBottomTab.HOME;
                    title = getString(com.dornerio.tbapp.R.string.dash_title_home);
                    fromDrawer = false;
                } else if (id == com.dornerio.tbapp.main.R.id.button_tests) {
                    selectedBottomTab = SelectedBottomTab.TEST;
                    title = navIconManager.getLocalizedTitle(getString(com.dornerio.tbapp.R.string.test));
                    fromDrawer = false;
                    tabIndex = 1;
                } else if (id == com.dornerio.tbapp.main.R.id.select_courses_rl) {
                    selectedBottomTab = SelectedBottomTab.SELECT;
                    title = getSelectTabTitle();
                    fromDrawer = false;
                    tabIndex = 3;
                } else if (id == com.dornerio.tbapp.main.R.id.button_skill) {
                    selectedBottomTab = SelectedBottomTab.SKILL;
                    title = getString(com.dornerio.tbapp.R.string.skill_title);
                    fromDrawer = false;
                    tabIndex = 8;
                } else if (id == com.dornerio.tbapp.main.R.id.button_courses) {
                    selectedBottomTab = SelectedBottomTab.COURSES;
                    title = navIconManager.getLocalizedTitle(getString(com.dornerio.tbapp.R.string.dash_title_course));
                    fromDrawer = false;
                    tabIndex = 2;
                } else if (id == com.dornerio.tbapp.main.R.id.button_study) {
                    selectedBottomTab = SelectedBottomTab.STUDY;
                    title = navIconManager.getLocalizedTitle(getString(com.dornerio.tbapp.R.string.practice_tab_title));
                    fromDrawer = false;
                    tabIndex = 7;
                } else if (id == com.dornerio.tbapp.main.R.id.button_doubts) {
                    selectedBottomTab = SelectedBottomTab.DOUBTS;
                    title = getString(com.dornerio.tbapp.R.string.doubts_title);
                    fromDrawer = false;
                    tabIndex = 4;
                } else if (id == com.dornerio.tbapp.main.R.id.button_super) {
                    selectedBottomTab = SelectedBottomTab.SUPER;
                    title = getString(com.dornerio.tbapp.R.string.super_title);
                    fromDrawer = false;
                    tabIndex = 9;
                } else if (id == com.dornerio.tbapp.main.R.id.button_exam) {
                    selectedBottomTab = SelectedBottomTab.EXAM;
                    title = getString(com.dornerio.tbapp.R.string.exam);
                    fromDrawer = false;
                    tabIndex = 10;
                } else if (id == com.dornerio.tbapp.main.R.id.button_pass) {
                    selectedBottomTab = SelectedBottomTab.PASS;
                    title = getString(com.dornerio.tbapp.R.string.title_help_tb_pass);
                    fromDrawer = false;
                    tabIndex = 11;
                } else {
                    if (id == com.dornerio.tbapp.R.id.feedback) {
                        // 8388611 is GravityCompat.START
                        if (!drawerLayout.C(8388611)) {
                            return;
                        }
                        closeNavigationDrawer();
                        fromDrawer = false;
                        openFeedback();
                        return;
                    }
                    // An unmatched id keeps tabIndex 0 and the current selectedBottomTab, but
                    // still resets the icons, logs an event with an empty title and switches to
                    // tab 0.
                    title = "";
                }
                navIconManager.resetSelection();
                Analytics.trackEvent(new ClickEvent2("Bottom Bar", currentScreen, "Bottom Nav Bar ", title),
                        DashboardActivity.this);
                // This is updated after the event is logged, so the event records the screen being
                // left, not the one being opened.
                currentScreen = title;
                // The tests tab is opened through showTestsTab with the selected exam's name
                // instead of setCurrentTab.
                if (tabIndex == 1) {
                    showTestsTab(MySharedPreferences.getExamName(MySharedPreferences.getSelectedExam()));
                } else {
                    setCurrentTab(tabIndex);
                }
            }
        };
        deferredLinkHandled = false;
    }

    private void checkLocationPermission() {

        LocationPermissionChecker locationPermissionChecker = new LocationPermissionChecker(this);
        if(locationPermissionChecker.isAllowed()) {
            int locationAskSessionNumber = RemoteConfigValues.getInstance().getLocationAskSessionNumber().intValue();
            // A remote value of zero or less falls back to 3, which also keeps the modulo below
            // from dividing by zero. With 3, the sheet shows on sessions 1, 3, 6, 9 and so on; a
            // session count of zero or less never shows it.
            if (locationAskSessionNumber <= 0) locationAskSessionNumber = 3;

            if (sessionCount > 0) {
                if(sessionCount == 1 || sessionCount % locationAskSessionNumber == 0){
                    showLocationSheet();
                }
            }
        }
        else {
            Log.d(TAG, "app not allowed to ask for location permission");
        }
    }


    private void handleDeepLinkWithGoal(Uri uri) {
        // The tab switches before the link is checked, so even a link without a second segment
        // leaves the user on tab 9.
        setCurrentTab(9);
        if (!hasSegmentAt(uri, 1)) return;

        String goalId = DeepLinkUtilsKt.getGoalId(uri,1);

        GoalSubData goalSubData = MySharedPreferences.getGoalData(goalId);

        String goalName = "";
        // goalName stays empty when no goal data is stored or it has no titles; otherwise the
        // first title is used.
        if(goalSubData != null && !goalSubData.getGoalTitle().isEmpty()){
            goalName = goalSubData.getGoalTitle().get(0).getValue();
        }

        // Segments are checked in this order and only the first match launches a screen. A link
        // matching none of them only switches the tab.
        if(DeepLinkUtilsKt.findSegment(uri, "test-series") != null) {
            String testSeriesId = DeepLinkUtilsKt.getSegmentValue(uri, "test-series");

            if (!testSeriesId.isEmpty()) {

                TestSeriesSectionsActivity.Companion.start(DashboardActivity.this, testSeriesId);
            }

        }else if(DeepLinkUtilsKt.findSegment(uri, "course") != null) {
            String courseId = DeepLinkUtilsKt.getSegmentValue(uri, "course");
            if (!courseId.isEmpty()) {
                PurchasedCourseBundle purchasedCourseBundle = new PurchasedCourseBundle(courseId, goalName);
                PurchasedCourseActivity.LAUNCHER.launch(DashboardActivity.this,purchasedCourseBundle);
            }

        }else if(DeepLinkUtilsKt.findSegment(uri, "live-series") != null) {
            String caltaZaId = DeepLinkUtilsKt.getSegmentValue(uri, "live-series");

            if (!caltaZaId.isEmpty()) {
                SeriesDetailsTabActivity.Companion.launch(DashboardActivity.this, caltaZaId, false, null, false, null, null);
            }

        }else if(DeepLinkUtilsKt.findSegment(uri, "daily-live-class") != null){

            String segmentValue = DeepLinkUtilsKt.getSegmentValue(uri, "daily-live-class");

            if (!segmentValue.isEmpty()) {
                // The segment value only has to be non-empty. The launch takes goalId and
                // goalName, not the segment value.
                AllPostCaltaZaActivity.Companion.launch(DashboardActivity.this, goalId, goalName, "", "", "");

            }
        }else if(DeepLinkUtilsKt.findSegment(uri, "test") != null) {
            String testId = DeepLinkUtilsKt.getSegmentValue(uri, "test");

            if (!testId.isEmpty()) {
                TestQuestionsActivity.start(DashboardActivity.this, testId, "dashboard");
            }
        }
    }

    private void startLocationUpdates() {
        initFusedLocationClient();
        DashboardActivityPermissions.requestCoarseLocation(this);
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // locationRequest must already be built; the settings request is built from it here.
        builder.addLocationRequest(this.locationRequest);
        this.locationSettingsRequest = builder.build();
    }

    private void handleModuleDeepLink(Uri uri) {

        // As with goal links, the tab switches before any of the checks below can return.
        setCurrentTab(9);

        if (!hasSegmentAt(uri, 1)) return;

        String type = DeepLinkUtilsKt.getSegmentValue(uri, "module");

        if (type == null) return;

        String courseId = DeepLinkUtilsKt.getCourseId(uri);
        String topicId = DeepLinkUtilsKt.getTopicId(uri);
        String lessonId = DeepLinkUtilsKt.getLessonId(uri);


        // All three ids are required. If any is missing, nothing opens, but the tab switch above
        // has already happened.
        if (courseId == null || topicId == null || lessonId == null) return;


        // Module types other than "practice" and "note" are ignored.
        if (type.equals("practice")) {

            CytaNoNewBundle cytaNoBundle = new CytaNoNewBundle(
                    "",
                    topicId,
                    lessonId,
                    "",
                    "",
                    false,
                    "",
                    true,
                    "",
                    true,
                    lessonId,
                    "galveVan",
                    "", "Practice",
                    "", false, "", true, courseId, "NA"
            );

            CytaNoActivity.Companion.launch(DashboardActivity.this, cytaNoBundle, true, true);


        } else if (type.equals("note")) {
            IxbeVexNotesActivity.Companion.open(this, topicId,
                    "",
                    "galveVan",
                    lessonId,
                    "", "", false, "",
                    false, courseId, "NA", true, "");
        }


    }

    private void changeExam(String exam) {
        // Nothing happens when the new exam is null, no exam is stored yet, or it equals the
        // stored exam (compareTo 0).
        if (exam == null) return;
        if (MySharedPreferences.getSelectedExam() == null) return;
        if (exam.compareTo(MySharedPreferences.getSelectedExam()) == 0) return;

        // One ProfileApi is created on first use and reused for later changes.
        if (profileApi == null) {
            profileApi = new ProfileApi();
        }
        profileApi.updateCurrentCourse(DashboardActivity.this, exam);

        // The change event is posted right after updateCurrentCourse returns.
        EventBus.getDefault().post(new EventExamChange(exam));
    }

    private void saveExamSelection(String selectedExam, String lastAttemptedExam, Boolean show) {
        dashboardViewModel.saveExam(selectedExam, lastAttemptedExam, show);
    }

    /*----------------      Getting Location Helpers        -----------------*/

    private void onLocationSettingsResult(int resultCode) {
        // Result codes other than OK and CANCELED are ignored.
        switch (resultCode) {
            case RESULT_OK:
                Log.i(TAG, "User agreed to make required location settings changes.");
                startLocationUpdates();
                break;
            case RESULT_CANCELED:
                Log.i(TAG, "User chose not to make required location settings changes.");
                break;
        }
    }

    private void showMobileVerification() {
        MobileVerificationUtil.instance.showVerification(this, getLifecycle(),
                this.getClass().getSimpleName(), hasMobileVerificationPending(), true, true);
    }

    private void hideProgressBar() {
        // The bar is hidden only when the search-progress preference is set. Otherwise it keeps
        // whatever visibility it has.
        if(searchProgressBar != null && MySharedPreferences.isSearchProgressShown()) {
            searchProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    boolean isFirstLaunchHandled = false;
    //APPRECIATION DIALOG
    Boolean showAppreciation = false;


    private void showAppreciationDialog()
    {
        if (showAppreciation)
        {
            // The flag is cleared before the null checks, so each request gets one attempt. An
            // incomplete doubt item cancels the dialog instead of postponing it.
            showAppreciation = false;

            if (doubtItem != null && doubtItem.getUser() != null && doubtItem.getUser().getName() != null && doubtItem.getDoubtTag() != null && doubtItem.getDoubtTag().getId() != null)
            {
                AppreciationDialogFragment.Companion.newInstance(
                        doubtItem.getUser().getName(),
                        doubtItem.getDoubtTag().getId(),
                        true,
                        "",
                        "",
                        "",
                        true,
                        false,
                        "").show(DashboardActivity.this.getSupportFragmentManager(), "AppreciationScreenDialogFragment");
            }

        }
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isFromNotification = intent.getBooleanExtra(IntentExtras.EXTRA_FROM_NOTIFICATION, false);
            // Hamburger data is loaded from preferences only for launches from a notification.
            // Other launches leave the field unchanged.
            if(isFromNotification) {
                hamburgerData = MySharedPreferences.getHamburgerData();
            }
        }
    }


    public static void startForSignup(Context context) {
        Intent launchIntent = new Intent(context, DashboardActivity.class);
        launchIntent.putExtra("ask_for_otp", true);
        launchIntent.putExtra("IS_SIGNUP", true);
        // CLEAR_TASK with NEW_TASK makes the dashboard the only activity in a fresh task, so back
        // cannot return to earlier screens. NEW_TASK also allows starting from a non-activity
        // context.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
    }

    private void handlePendingDeepLink() {
        String branchDeferredDeeplink = MySharedPreferences.getBranchDeferredDeeplink();
        // The stored link is cleared before it is parsed or checked, so each deferred link is read
        // only once, even when it is invalid or handling fails.
        MySharedPreferences.setBranchDeferredDeeplink("");

        if (!TextUtils.isEmpty(branchDeferredDeeplink)) {
            Uri uri = Uri.parse(branchDeferredDeeplink);
            if(DeepLinkUtilsKt.isValidSessionLink(uri)) {

                // Tab and course handling run at most once per activity instance, but the router
                // below runs on every call with a valid link.
                if (!deferredLinkHandled) {
                    handleBottomNavigationUri(uri);
                    handleCourseDeepLink(uri);
                    deferredLinkHandled = true;

                }

                DeepLinkRouter.Companion.route(uri, this);
            }
        }
    }


    private void onBackPressedNavigation() {
        // While the doubts button is visible, back opens either the default tab spec or tab 4,
        // depending on AppHolder.checkFlag(), and skips the default back navigation.
        if (binding.bottomBar.buttonDoubts.getVisibility() == View.VISIBLE) {
            if (AppHolder.checkFlag()) {
                replaceFragment(buildDefaultTabSpec(), null);
            } else {
                setCurrentTab(4);
            }
            return;
        }
        navigateBackDefault();
    }

    private void requestLocationUpdates() {
        // Both listeners are registered with the activity, so the Tasks API removes them when the
        // activity stops and they never fire after that.
        this.settingsClient.checkLocationSettings(this.locationSettingsRequest).addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i("location", "All location settings are satisfied.");
                // Looper.myLooper() ties callbacks to the thread running this listener, which is
                // the main thread for activity-scoped listeners.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // Failures are handled as ApiException. Status 6 is treated as fixable through a
                // system dialog, and 8502 as needing the user to go to Settings.
                switch (((ApiException) exception).getStatusCode()) {
                    case 6:
                        Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
                        try {
                            ((ResolvableApiException) exception).startResolutionForResult(DashboardActivity.this, 1);
                            return;
                        } catch (IntentSender.SendIntentException sendIntentException) {
                            Log.i("location", "PendingIntent unable to execute request.");
                            return;
                        }
                    case 8502:
                        Log.e("location", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                        Common.showLongToast(DashboardActivity.this, "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                        // Status 8502 is the only path here that marks location as disabled; every
                        // other outcome leaves the flag as it was.
                        isLocationEnabled = false;
                        return;
                    default:
                        return;
                }
            }
        });
    }

    private boolean checkPlayServices() {
        int isGooglePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // 0 is the Play services success code.
        if (isGooglePlayServicesAvailable == 0) {
            return true;
        }
        // A recoverable error shows the system dialog with request code 9000. Any other error
        // finishes this activity. Both cases return false.
        if (GooglePlayServicesUtil.isUserRecoverableError(isGooglePlayServicesAvailable)) {
            GooglePlayServicesUtil.getErrorDialog(isGooglePlayServicesAvailable, this, 9000).show();
        } else {
            finish();
        }
        return false;
    }

    private void observeReferrals() {
        // The view model is read into a local and null-checked, so nothing is observed before it
        // exists.
        DashboardLocationViewModel dashboardLocationViewModel = this.locationViewModel;
        if (dashboardLocationViewModel != null) {
            // The observer is bound to this activity's lifecycle and stops receiving updates once
            // the activity is destroyed.
            dashboardLocationViewModel.getLoadingState().observe(this, flag -> handleFlagResult(flag));
        }
    }

    private void openEditProfile( Boolean scrollDown) {
        Intent intent = new Intent(DashboardActivity.this, EditProfileActivity.class);
        // The scroll flag is added only when scrollDown is true; the navigation flag is always
        // added.
        intent.putExtra("dashboard_navigation", true);
        if(scrollDown){
            intent.putExtra("scroll_down", true);
        }
        // The result comes back with request code 7000.
        startActivityForResult(intent, 7000);
    }

    private void incrementLaunchCount() {
        // This reads, increments and writes back the stored video license session count. Two calls
        // in a row add 2.
        int incrementedCount = MySharedPreferences.getVideoLicenseSessionCount();
        incrementedCount++;
        MySharedPreferences.setVideoLicenseSessionCount(incrementedCount);
    }

    private void updateFragmentState() {
        // A pending goal id is dropped once GalraVelFragment is the current fragment. If
        // another fragment is current, the id is kept.
        if (currentFragment instanceof GalraVelFragment && pendingJalvoZaId != null) {
            pendingJalvoZaId = null;
        }
      // The static flag is overwritten on every call to match the current fragment, so other
      // classes reading it see the latest state.
      IntentExtras.isSuperFragment = currentFragment instanceof GalraVelFragment;
    }

}
