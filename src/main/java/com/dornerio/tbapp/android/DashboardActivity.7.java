package com.dornerio.tbapp.android;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.passes.bottomsheet.PassBottomSheetFragment;

import app.navigation.DoubtsFragment;
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity;
import com.dornerio.tbapp.android.courseScreen.CourseActivity;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.home.dashboard.DashboardRecyclerAdapter;
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateHelper;
import com.dornerio.tbapp.libs.DateUtil;
import com.dornerio.tbapp.models.PurchasedCourseBundle;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import com.dornerio.tbapp.models.courses.mycourses.MyCoursesResponse;
import com.dornerio.tbapp.models.dashboard.ProductNumbers;
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.testbookSelect.response.Classes;
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.DashboardRepository2;

import databinding.DashboardBinding;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.home.NavIconManager;

import kotlin.Pair;

import loading.LoadingDialog;

import location.LocationBottomSheetFragment;

import unnamed.DeepLinkUtilsKt;

import validity.ValidityUtil;

public class DashboardActivity extends BasePaymentActivity implements View.OnClickListener, DashboardView {
    private static String defaultTitle;
    private static String tabLabel1;
    private static String tabLabel2;
    private static String tabLabel3;
    private static String tabLabel4;
    private static String tabLabel5;
    private static String tabLabel7;
    private static String tabLabel8;
    private static String tabLabel9;
    private static String currentTitle;

    private static String[] tabTitles;

    public static final String TAG = DashboardActivity.class.getSimpleName();

    //Binding view with data model
    DashboardBinding binding;

    private PassBottomSheetFragment activeDialog;
    private View coursesTab;
    private View passesTab;
    private View coursesTabView;
    private View bottomBarView;
    private View examTab;
    private View examButton;
    private View passButton;
    private View eighthTab;
    private ImageView navIcon;

    private String courseId;

    public LoadingDialog dialog;

    public LinearLayout appBarLayout;

    public NavIconManager navIconManager;

    ImageView tabBadgeIcon;
    TextView titleText;

    private HamburgerDataResponse hamburgerData;

    private DashboardRepository2 homeRepository;

    public Class[] fragmentClasses = new Class[]{
            DashboardFragment.class,
            PassesFragment.class,
            app.vault.VaultFragment.class,
            app.coins.CoinsFragment.class,
            DoubtsFragment.class,
            ReferralPageFragment.class,
            AllTransactionsActivity.class,
            SettingsFragment.class,
            DashboardFragment.class
    };

    String currentScreenName;
    List<String> menuTitles;
    String courseName;
    String pendingSection;

    private int courseTab;

    private String pendingFragmentTag;

    boolean enrollmentWarningShown;

    /**
     * Rebuilds the tab class and title arrays, replacing the field initializer's list, then drops
     * the coins tab when the sale condition or coin balance calls for it.
     */
    private void initFragmentClasses() {
        fragmentClasses = new Class[]{
                DashboardFragment.class,
                PassesFragment.class,
                ChangeLanguageActivity.class,
                app.vault.VaultFragment.class,
                app.coins.CoinsFragment.class,
                DoubtsFragment.class,
                ReferralPageFragment.class,
                app.transactions.TransactionsFragment.class,
                SettingsFragment.class,
                DashboardFragment.class,
        };
        // Titles pair index by index with fragmentClasses above. Both hold ten entries, so adding
        // or moving a tab means editing both arrays in the same order.
        tabTitles = new String[]{
                defaultTitle,
                tabLabel1,
                currentTitle,
                tabLabel2,
                tabLabel3,
                tabLabel4,
                tabLabel5,
                tabLabel7,
                tabLabel8,
                tabLabel9
        };
        boolean removeCoins;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date saleEndDate = new Date();
        try {
            saleEndDate = simpleDateFormat.parse("2018-02-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int compareInt = Common.compareDates(new Date(), saleEndDate);

        // The coins tab is dropped once the sale is over or the user has no coins left
        removeCoins = compareInt >= 0 || (MySharedPreferences.getCoinsCount() == 0 && MySharedPreferences.getCoinsUsed() == 0) || (MySharedPreferences.getCoinsCount() - MySharedPreferences.getCoinsUsed() == 0);
        // The coins index is looked up by class rather than fixed, because coins sits at a
        // different position here than in the field initializer.
        removeFragmentAt(removeCoins, indexOfTab(app.coins.CoinsFragment.class));
    }

    private void resumePendingDeepLink() {
        if (!MySharedPreferences.getPendingDeepLink().isEmpty()) {
            Uri uri = Uri.parse(MySharedPreferences.getPendingDeepLink());
            // Cleared before processing, so if processing leads back here the same link is not
            // replayed.
            MySharedPreferences.setPendingDeepLink("");
            processDeepLink(uri);
        }
    }

    private void updateIntercomUser(Student student) {
        UserAttributes attributes = new UserAttributes.Builder()
                .withName(student.name)
                .withEmail(student.email)
                .withPhone(student.mobile)
                .withCustomAttribute("location", student.location)
                .withCustomAttribute("mobileVerified", student.mobileVerified)
                .withCustomAttribute("tbToken", student.tbToken)
                .withCustomAttribute("globalPass", student.hasTestPass())
                .withCustomAttribute("referrer", student.hasReferral())
                .withCustomAttribute("targets", joinTargetTitles())
                .withCustomAttribute("currentScreenName", currentScreenName)
                .build();
        Intercom.client().updateUser(attributes);
    }

    /**
     * Success data is stored as the home page order with no type check, so it must be a List.
     * Errors are only logged and the saved order stays as it was.
     */
    private void handleHomePageOrder(RequestResult<Object> result) {
        if (result instanceof RequestResult.Success) {
            MySharedPreferences.setHomePageOrder((List) ((RequestResult.Success) result).getData());
        } else if (result instanceof RequestResult.Error) {
            Log.e(TAG, "handleHomePageOrder: " + result.toString());
        }
    }

    private void updateTabBadgeIcon() {
        Boolean hasPass = MySharedPreferences.hasActivePass();
        // Select users get the select icon even if they also hold a pass.
        if (MySharedPreferences.isSelectUser()) {
            tabBadgeIcon.setVisibility(View.VISIBLE);
            tabBadgeIcon.setImageDrawable(AppCompatResources.getDrawable(this, com.dornerio.tbapp.R.drawable.ic_select_tab_icon));
        } else if (hasPass) {
            tabBadgeIcon.setVisibility(View.VISIBLE);
            tabBadgeIcon.setImageDrawable(AppCompatResources.getDrawable(this, com.dornerio.tbapp.R.drawable.ic_pass));
        } else {
            tabBadgeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * A failed course lookup falls back to the course page, the same as a non-owned course.
     */
    private void onMyCoursesError(Throwable throwable) {
        CourseActivity.Companion.start(this, "", courseId, false, courseTab, "");
    }

    private void handleProductNumbersResult(RequestResult<Object> result) {
        // Loading and Error results are ignored, so the saved counts stay as last stored.
        if (!(result instanceof RequestResult.Loading)) {
            if (result instanceof RequestResult.Success) {
                onProductNumbersSuccess((RequestResult.Success<Object>) result);
            } else if (result instanceof RequestResult.Error) {
                // errors are ignored here
            }
        }
    }

    private void replaceFragment(Fragment fragment, Bundle args) {
        // A null fragment is a no-op, and nothing else in the method runs.
        if (fragment == null) {
            return;
        }
        // Arguments are attached before the transaction so the fragment has them when it is
        // created.
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.o0() != 0) {
            fragmentManager.b1(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.n()
                .t(com.dornerio.tbapp.main.R.id.flContent, fragment)
                .k();
        setCurrentFragment(fragment);
        // runOnUiThread runs the hiding immediately when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setVisibility(View.GONE);
            }
        });
    }

    // Opens the purchased course screen when the deep-linked course is owned, the course page otherwise
    private void onMyCoursesLoaded(MyCoursesResponse response) {
        if (response != null && response.getData() != null && response.getData().getClasses() != null) {
            boolean unenrolledEmi = false;
            boolean enrolled = false;
            for (com.dornerio.tbapp.models.courses.mycourses.Class course : response.getData().getClasses()) {
                if (course.getId().equals(courseId)) {
                    enrolled = true;
                }
            }
            if (response.getData().getUnenrolledEmiClasses() != null) {
                for (com.dornerio.tbapp.models.courses.mycourses.Class course : response.getData().getUnenrolledEmiClasses()) {
                    if (course.getId().equals(courseId)) {
                        unenrolledEmi = true;
                    }
                }
            }
            // Unenrolled EMI classes count as owned and open the purchased course screen.
            if (!enrolled && !unenrolledEmi) {
                CourseActivity.Companion.start(this, "", courseId, false, courseTab, "");
            } else {
                PurchasedCourseBundle bundle = new PurchasedCourseBundle(courseId, "");
                bundle.setCourseTab(courseTab);
                PurchasedCourseActivity.Companion.start(this, bundle);
            }
        } else {
            // A null response, data or class list is treated as not owned.
            CourseActivity.Companion.start(this, "", courseId, false, courseTab, "");
        }
    }

    private void onProductNumbersSuccess(RequestResult.Success<Object> success) {
        Object data = success.getData();
        // Success data of any other type is ignored.
        if (data instanceof ProductNumbers) {
            savePurchaseCounts((ProductNumbers) data);
        }
    }

    private void showPrimaryNavTabs() {
        // Views are removed first because addView on a view that still has a parent throws. Tabs
        // are laid out in add order: courses, passes, exam, home, skill.
        binding.content.content.removeAllViews();
        binding.content.coursesTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.coursesTab);
        binding.content.passesTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.passesTab);
        binding.content.examTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.examTab);
        binding.content.homeTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.homeTab);
        binding.content.skillTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.skillTab);
        binding.content.examButton.setVisibility(View.GONE);
        binding.content.passButton.setVisibility(View.GONE);
        binding.content.bottomBar.setVisibility(View.GONE);
        binding.content.navBar.setVisibility(View.GONE);
        binding.content.content.setVisibility(View.VISIBLE);
    }

    private void onRequestError(Throwable throwable) {
        Common.showToast(this, "some error occurred");
    }

    private void handleStudentAndClasses(Pair<EventGsonStudent, MyClassesResponse> result) {
        MyClassesResponse response = result.getSecond();
        EventGsonStudent student = result.getFirst();
        Set<String> savedIds = MySharedPreferences.getShownEnrollmentPopupIds();
        // Works on a copy, so the stored set changes only through the save at the end of this
        // method.
        Set<String> shownIds;
        if (savedIds == null) {
            shownIds = new HashSet<>();
        } else {
            shownIds = new HashSet<>(savedIds);
        }
        saveSelectClassIds(response);
        try {
            // Failures in the device sync are swallowed so the popup bookkeeping and analytics
            // below still run.
            syncStudentDeviceInfo(student);
        } catch (Exception e) {
        }
        if (response != null && response.getData() != null && response.getData().getClasses() != null) {
            for (Classes classes : response.getData().getClasses()) {
                Date addedOn = DateUtil.parseServerDate(classes.getAddedOn());
                Date now = new Date();
                int enrollDays = DateHelper.INSTANCE.getDaysBetween(addedOn, now);
                Log.d("Select Enroll days: ", Integer.toString(enrollDays));
                if (DateUtil.compareDates(now,
                        DateUtil.parseServerDate(classes.getClassType().getLastEnrollmentDate())) < 0) {
                    DateUtil.compareDates(now,
                            DateUtil.parseServerDate(classes.getClassType().getClassFrom()));
                }
                // Free product validity is set only for paid classes whose validity is present and
                // non-zero.
                if (!classes.isFree() && classes.getFreeProdValidity() != null
                        && classes.getFreeProdValidity().longValue() != 0L) {
                    ValidityUtil.INSTANCE.setFreeProductValidity(classes.getFreeProdValidity(), true);
                }
                if (classes.isCoachNotAvailable() != null) {
                    classes.isCoachNotAvailable();
                }
                Boolean isSkillCourse = Boolean.FALSE;
                if (classes.isSkillCourse() != null) {
                    isSkillCourse = classes.isSkillCourse();
                }
                isSkillCourse.booleanValue();
                // Classes joined within the last week
                if (enrollDays <= 7) {
                    // Until the flag is set, the first recent class not yet in shownIds sets it.
                    // That class is skipped by continue and not recorded. Recent classes seen
                    // after the flag is set are added to shownIds.
                    if (!enrollmentWarningShown) {
                        if (!shownIds.contains(classes.getId())) {
                            enrollmentWarningShown = true;
                        }
                        continue;
                    }
                    shownIds.add(classes.getId());
                }
            }
        }
        Student data = student.data;
        if (data.globalPassExpiry != null) {
            ArrayList<Student.TBAllPasses> passes = data.passes;
            if (passes != null && !passes.isEmpty()) {
                int size = student.data.passes.size();
                // Whole days since the most recent pass was added, plus one so a pass added today
                // counts as day 1. For example, 36 hours ago gives 129600000 / 86400000 = 1 by
                // integer division, then +1 = 2.
                int passEnrollDays = (int) ((new Date().getTime()
                        - DateUtil.parseServerDate(student.data.passes.get(size - 1).addedOn).getTime())
                        / 86400000L + 1L);
                Log.d("TbPass Enroll days: ", Integer.toString(passEnrollDays));
                if (passEnrollDays <= 7 && !enrollmentWarningShown) {
                    shownIds.contains("Pass~" + student.data.globalPassExpiry.expiry);
                }
            }
        }
        // The set is written back on every call, even when nothing was added.
        MySharedPreferences.setShownEnrollmentPopupIds(shownIds);
        sendUserAnalytics(student.data, response);
    }

    private void showSecondaryNavTabs() {
        // Same reset-then-add pattern as showPrimaryNavTabs. Here the bottom bar and nav bar are
        // included, and home and skill are hidden.
        binding.content.content.removeAllViews();
        binding.content.bottomBar.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.bottomBar);
        binding.content.coursesTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.coursesTab);
        binding.content.passesTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.passesTab);
        binding.content.examTab.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.examTab);
        binding.content.navBar.setVisibility(View.VISIBLE);
        binding.content.content.addView(binding.content.navBar);
        binding.content.examButton.setVisibility(View.GONE);
        binding.content.passButton.setVisibility(View.GONE);
        binding.content.homeTab.setVisibility(View.GONE);
        binding.content.skillTab.setVisibility(View.GONE);
        binding.content.content.setVisibility(View.VISIBLE);
    }

    // Opens the deep-linked module when its course is owned; segment 1 is the course id, segment 3 the module id
    private void onMyCoursesForModuleLoaded(MyCoursesResponse response) {
        // menuTitles holds the deep-link path segments. Index 1 (course id) must exist to match,
        // and index 3 (module id) must exist before either screen is opened.
        List<String> segments = menuTitles;
        boolean enrolled = false;
        boolean unenrolledEmi = false;
        if (segments != null && response != null && response.getData() != null) {
            if (response.getData().getClasses() != null) {
                for (com.dornerio.tbapp.models.courses.mycourses.Class course : response.getData().getClasses()) {
                    if (course.getId().equals(menuTitles.get(1))) {
                        enrolled = true;
                        break;
                    }
                }
            }
            if (response.getData().getUnenrolledEmiClasses() != null) {
                for (com.dornerio.tbapp.models.courses.mycourses.Class course : response.getData().getUnenrolledEmiClasses()) {
                    if (course.getId().equals(menuTitles.get(1))) {
                        unenrolledEmi = true;
                        break;
                    }
                }
            }
        }
        if (menuTitles != null) {
            // Enrolled takes precedence over unenrolled EMI when a course appears in both lists.
            if (enrolled) {
                scrollToPosition(2);
                // courseName must be non-null here. "Video" opens the video player directly, and
                // any other name opens the module screen.
                if (courseName.equals("Video")) {
                    scrollToPosition(2);
                    CourseVideoActivity.Companion.start(this, menuTitles.get(1), menuTitles.get(3), false, null, null, null,
                            null, null, false, false, false, null, null);
                } else {
                    ModuleStateHandlingActivity.Companion.start(this, courseName, menuTitles.get(3), menuTitles.get(1));
                    overridePendingTransition(com.dornerio.tbapp.R.anim.fade_in, com.dornerio.tbapp.R.anim.fade_out);
                    // pendingSection must be non-null here. "select" moves to tab 3, anything else
                    // to tab 2.
                    if (pendingSection.equals("select")) {
                        setCurrentTab(3);
                        scrollToPosition(3);
                    } else {
                        setCurrentTab(2);
                        scrollToPosition(2);
                    }
                }
            } else if (unenrolledEmi) {
                setCurrentTab(3);
                scrollToPosition(3);
                PurchasedCourseBundle bundle = new PurchasedCourseBundle(menuTitles.get(1), "");
                bundle.setCourseTab(courseTab);
                PurchasedCourseActivity.Companion.start(this, bundle);
            }
        }
        // Cleared after every load, whether or not a screen was opened, so the same link is not
        // acted on again.
        menuTitles = null;
        courseName = "";
    }

    private void handleStudentResponse(EventGsonStudent student) {
        // Nothing happens for an unsuccessful response. The app id prompt appears only when the id
        // is null or empty.
        if (student.success) {
            trackAnalyticsEvent(buildAnalyticsEvent(student));
            Student data = student.data;
            if (data != null && (data.getFbAppId() == null || student.data.getFbAppId().isEmpty())) {
                promptFbAppId();
            }
        }
    }

    private void showLocationSheet() {
        // The sheet is shown only when the check result differs from PERMISSION_GRANTED.
        if (androidx.core.content.a_2.a(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            DialogFragment locationSheet = new LocationBottomSheetFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.n().k();
            locationSheet.show(fragmentManager, "location_bottom_sheet");
        }
    }

    private void openTabFromUri(Uri uri) {
        // The pending tag is taken from segment 3 only when the link passes the check, but tab 9
        // is opened either way.
        if (shouldHandleDeepLink(uri, 1)) {
            pendingFragmentTag = DeepLinkUtilsKt.getPathSegment(uri, 3);
        }
        setCurrentTab(9);
    }

    // Uses fresh hamburger data when it loads, the cached copy when the request fails
    private void handleHamburgerResult(RequestResult<Object> result) {
        if (!(result instanceof RequestResult.Loading)) {
            if (result instanceof RequestResult.Success) {
                RequestResult.Success<Object> success = (RequestResult.Success<Object>) result;
                if (success.getData() instanceof HamburgerDataResponse) {
                    // Fresh data is saved so it becomes the fallback for a later failed request.
                    hamburgerData = (HamburgerDataResponse) success.getData();
                    MySharedPreferences.setHamburgerData(hamburgerData);
                    applyHamburgerData();
                }
            } else if (result instanceof RequestResult.Error) {
                HamburgerDataResponse cachedData = MySharedPreferences.getHamburgerData();
                // With no cached copy, nothing is applied and hamburgerData keeps whatever it held
                // before.
                if (cachedData != null) {
                    hamburgerData = cachedData;
                    applyHamburgerData();
                }
            }
        }
    }

    @Override
    public LoadingDialog getPageState() {
        return dialog;
    }

    /**
     * The sheet type is fixed to "testPass" with both trailing strings empty. The built sheet is
     * kept in activeDialog.
     */
    public void showTestPassSheet(String title, String description, boolean showTestSeriesContainer) {
        TBPassBottomSheetBundle bundle = new TBPassBottomSheetBundle(
                title,
                description,
                showTestSeriesContainer,
                "testPass",
                "",
                ""
        );
        Bundle args = new Bundle();
        args.putParcelable(PassBottomSheetFragment.Companion.bundleKey(), bundle);
        activeDialog = PassBottomSheetFragment.Companion.newInstance(args);
    }

    /**
     * Opens the tab with no extra arguments.
     */
    public void openTabAt(int tabIndex) {
        openTab(tabIndex, null);
    }

    // Highlights the bottom tab (no holder) or the nav icon in the holder that matches the selected name
    @Override
    public void highlightNavIcon(DashboardRecyclerAdapter.NavIconsViewHolder holder) {
        // Nothing is highlighted while the preference is off.
        if (MySharedPreferences.isNavHighlightEnabled()) {
            // A string switch matches with equals, so navName must be non-null and match exactly.
            // For example, "Exam" and "Exams" are different entries.
            String navName = navIconManager.getSelectedNavName();
            View view = null;
            navName.hashCode();
            // Without a holder only bottom-bar names apply. Holder names form a separate set, and
            // an unlisted name leaves view null so nothing is highlighted.
            if (holder == null) {
                switch (navName) {
                    case "Select":
                        view = coursesTabView;
                        break;
                    case "Courses":
                        view = bottomBarView;
                        break;
                    case "Exam":
                        view = passButton;
                        break;
                    case "Home":
                        view = coursesTab;
                        break;
                    case "Pass":
                        view = eighthTab;
                        break;
                    case "Skill":
                        view = examTab;
                        break;
                    case "Super":
                        view = examButton;
                        break;
                    case "Tests":
                        view = passesTab;
                        break;
                    default:
                        break;
                }
            } else {
                switch (navName) {
                    case "Quizzes":
                        view = holder.navQuizzes;
                        break;
                    case "Masterclass":
                        view = holder.navMasterClass;
                        break;
                    case "Live Test":
                        view = holder.navLiveTest;
                        break;
                    case "Practice":
                        view = holder.navPractice;
                        break;
                    case "Downloads":
                        view = holder.navOfflineCourse;
                        break;
                    case "GK":
                        view = holder.navGkAndCa;
                        break;
                    case "Pyp":
                        view = holder.navPyp;
                        break;
                    case "Blog":
                        view = holder.navBlogs;
                        break;
                    case "Exams":
                        view = holder.navExams;
                        break;
                    case "Saved":
                        view = holder.navSavedTests;
                        break;
                    default:
                        break;
                }
            }
            if (view != null) {
                navIconManager.highlight(view);
            }
        }
    }
}
