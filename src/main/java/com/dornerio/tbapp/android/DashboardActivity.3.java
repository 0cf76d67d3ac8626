package com.dornerio.tbapp.android;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import bindings.DashboardBinding;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dornerio.tbapp.TBApplication;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsInitializer;
import com.dornerio.tbapp.analytics.FeatureConfig;
import com.dornerio.tbapp.analytics.analytics_events.UserIdAvailableEvent;
import com.dornerio.tbapp.analytics.analytics_events.UserProfileEvent;
import com.dornerio.tbapp.android.courseScreen.CourseActivity;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle;
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle;
import com.dornerio.tbapp.models.courses.mycourses.MyCoursesResponse;
import com.dornerio.tbapp.models.dashboard.SearchFragNumEvent;
import com.dornerio.tbapp.models.dashboard.StudentLocation;
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.misc.DoubtTag;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.misc.UIComponent;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.DashboardRepository2;
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2;
import com.dornerio.tbapp.volley.ProfileApi;

import app.masterclass.IntentExtras;

import app.dashboard2.DashboardViewModel;
import app.dashboard2.DashboardViewModelProvider;
import app.dashboard2.ViewModelAccess;

import de.greenrobot.event.EventBus;

import doubtshome.DoubtsFragment;

import downloadfactory.VideoDownloadViewModelFactory;

import drawer.DashboardDrawerToggle;

import app.emi.ui.EmiViewModel;
import emicreate.CreateEmisUseCase;
import emiprocess.SetupEmiProcessUseCase;

import helpers.DimenConverter;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.LibraryFragment;

import dashboard.location.DashboardLocationViewModel;

import promo.PromoFragment;

import selectionfactory.UriSelectionViewModelFactory;

import tbmoney.TbMoneyFragment;

import unnamed.AppHolder;
import unnamed.DeepLinkUtilsKt;

import uri.picker.UriSelectionViewModel;

import videodownload.VideoDownloadViewModel;

public class DashboardActivity extends BasePaymentActivity
                       implements View.OnClickListener, DashboardView {
    public HashMap<String, Boolean> featureFlags;
    private ProfileApi profileApi;
    private DashboardViewModel dashboardPresenter;
    private UriSelectionViewModel deeplinkRouter;
    private EmiViewModel emiViewModel;
    private VideoDownloadViewModel dashboardPresenter2;
    DrawerLayout drawerLayout;
    private int currentPageIndex;
    private boolean isFirstLaunch;
    private int courseTab;
    private String courseId;
    public DashboardDrawerToggle drawerToggle;
    private static String[] tabTitles;
    public Toolbar toolbar;
    private TextView examText;
    private ImageView profileImageView;
    private TextView titleView;
    private ProgressBar searchProgressBar;
    private static String defaultTitle, tabLabel1, tabLabel2, tabLabel3, tabLabel4, tabLabel5, tabLabel7, tabLabel9, currentTitle, tabLabel8;
    DashboardBinding binding;
    private DashboardRepository2 homeRepository;
    private DashboardLocationViewModel walletHelper;
    private LocationSettingsRequest locationSettingsRequest;

    private void handleOtpRequest() {
        // The OTP flow runs only when the "ask_for_otp" extra is present and the mobile number is
        // not yet verified. The stored token is sent before the verification UI is shown.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ask_for_otp")) {
            if (!MySharedPreferences.isMobileVerified()) {
                sendStoredToken();
                showMobileVerification();
            }
        }
    }

    /**
     * If the user is enrolled in courseId, the requested courses tab opens. Otherwise the course
     * screen opens on tab 0.
     */
    private void handleMyCourses(MyCoursesResponse myCoursesResponse) {
        if (containsCourse(myCoursesResponse)) {
            openCoursesTab(courseTab);
        } else {
            openCourseScreen(0);
        }
    }

    /**
     * The tracking config decides both analytics enablement and isFirstLaunch. refreshStudent
     * reads isFirstLaunch to gate Intercom registration, so this must run first.
     */
    private void updateFeatureState() {
        isFirstLaunch = FeatureConfig.getInstance().isTrackingEnabled();
        if (isFirstLaunch) {
            AnalyticsInitializer.INSTANCE.setEnabled(true);
        } else {
            AnalyticsInitializer.INSTANCE.setEnabled(false);
        }
    }

    /**
     * Adds one to the persisted session count on each call. The new value is also kept in
     * currentPageIndex.
     */
    private void incrementSessionCount() {
        currentPageIndex = MySharedPreferences.getSessionCount();
        currentPageIndex++;
        MySharedPreferences.setSessionCount(currentPageIndex);
    }

    /**
     * Same as handleMyCourses, but with fixed tabs: tab 1 when enrolled, tab 2 on the course
     * screen otherwise.
     */
    private void handleLoadedCourses(MyCoursesResponse myCoursesResponse) {
        if (containsCourse(myCoursesResponse)) {
            openCoursesTab(1);
        } else {
            openCourseScreen(2);
        }
    }

    // Tab helpers
    private void setupTabTitles() {
        defaultTitle = getString(com.dornerio.tbapp.R.string.dash_title_home);
        getString(com.dornerio.tbapp.R.string.your_exams);
        tabLabel1 = getString(com.dornerio.ui_kit.R.string.dash_title_pass);
        tabLabel2 = getString(com.dornerio.tbapp.R.string.user_library_icon_title);
        tabLabel3 = getString(com.dornerio.tbapp.R.string.dash_title_tb_money);
        tabLabel4 = getString(com.dornerio.tbapp.R.string.dash_title_promo);
        tabLabel5 = getString(com.dornerio.tbapp.R.string.dash_title_referrak);
        currentTitle = getString(com.dornerio.tbapp.R.string.dash_title_txns);
        tabLabel7 = getString(com.dornerio.tbapp.R.string.dash_title_settings);
        getString(com.dornerio.tbapp.R.string.doubt_and_discussion_title);
        tabLabel8 = getString(com.dornerio.tbapp.R.string.dash_title_support);
        tabLabel9 = getString(com.dornerio.tbapp.R.string.change_language);

        // Drawer lookups depend on this order. Keep entries in the same positions when adding
        // labels. tabTitles is static, so every instance sees the last rebuild.
        tabTitles = new String[]{defaultTitle, tabLabel1, tabLabel9, tabLabel2, tabLabel3, tabLabel4, tabLabel5, currentTitle, tabLabel7, tabLabel8};

        new HashMap<String, Integer>() {{
            put(defaultTitle, com.dornerio.tbapp.R.drawable.ic_navi_status);
            put(tabLabel1, com.dornerio.tbapp.R.drawable.ic_navi_pass);
            put(tabLabel9, com.dornerio.tbapp.R.drawable.ic_change_language);
            put(tabLabel2, com.dornerio.tbapp.R.drawable.ic_navi_vault);
            put(tabLabel3, com.dornerio.tbapp.R.drawable.ic_navi_coins);
            put(tabLabel4, com.dornerio.tbapp.R.drawable.ic_navi_redeem);
            put(tabLabel5, com.dornerio.tbapp.R.drawable.ic_navi_referrals);
            put(currentTitle, com.dornerio.tbapp.R.drawable.ic_navi_transaction);
            put(tabLabel7, com.dornerio.tbapp.R.drawable.ic_navi_settings);
            put(tabLabel8, com.dornerio.tbapp.R.drawable.ic_support);
        }};
    }

    /**
     * By default doubts open in "global" scope with empty ids. A stored goal bundle switches the
     * scope to that goal and marks the launch as coming from onboarding.
     */
    private void openDoubtsScreen() {
        DoubtsFragment.Companion companion = DoubtsFragment.Companion;
        DoubtsBundle bundle = companion.createBundle("", "global");
        DoubtTag doubtTag = new DoubtTag("", "", "");
        DoubtsOnAnalysisResultInformation doubtsOnAnalysisResultInformation = new DoubtsOnAnalysisResultInformation(doubtTag, "");
        DoubtGoalBundle bundleExtra = MySharedPreferences.getDoubtGoalBundle();
        boolean isFromOnboarding = false;
        if (null != bundleExtra) {
            bundle = companion.createBundle(bundleExtra.getGoalId(), "goal");
            isFromOnboarding = true;
        }
        DoubtsActivity.launcher.start(
                this,
                bundle,
                doubtsOnAnalysisResultInformation,
                true,
                bundleExtra,
                isFromOnboarding
        );
    }

    /**
     * Sets up the search field on the Dashboard.
     */
    private void setupSearchField() {
        // search_tv may be missing from the layout, which is why the listener is attached only
        // when it is found.
        TextView searchTxtView = findViewById(com.dornerio.tbapp.main.R.id.search_tv);
        setupToolbar();
        MySharedPreferences.setSearchBarShown(true);
        if (null != searchTxtView) {
            searchTxtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search screen gets the tab that was current at click time, not the tab
                    // at setup time.
                    SearchFragNumEvent event = new SearchFragNumEvent(getCurrentTabIndex());
                    EventBus.getDefault().i(event);
                    hideProgressBar();
                }
            });
        }
    }

    private void openCourseScreen(Integer tabIdx) {
        CourseActivity.Companion.start(this, "", courseId, false, tabIdx, "");
    }

    /**
     * Created on first use and then reused for the life of the activity.
     */
    private DashboardRepository2 getHomeRepository() {
        if (homeRepository == null) {
            homeRepository = new DashboardRepository2();
        }
        return homeRepository;
    }

    /**
     * Intercom registration happens only when tracking is enabled, as set in updateFeatureState.
     */
    private void refreshStudent() {
        Student student = MySharedPreferences.getStudent();
        if (isFirstLaunch) {
            registerIntercomUser(student);
        }
        new DimenConverter().convert(student);
    }

    /**
     * Tabs are added in the order the server lists the components, so the visible order follows
     * the config. removeAllViews() comes first so that a second call does not try to add a view
     * that already has a parent.
     */
    private void setupBottomBar(List<UIComponent> components) {

        binding.bottomBar.tabContainer.removeAllViews();
        int defaultIndex = -1;


        for (int i = 0; i < components.size(); i++) {

            // Matching ignores case. Components with unknown names are skipped.
            switch (components.get(i).getComponent().toLowerCase()) {

                case "home":
                    binding.bottomBar.homeTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.homeTab);

                    if (components.get(i).isDefault()) {
                        // defaultIndex is a page index for setCurrentTab, not the tab's position
                        // in the bar. If several components are marked default, the last one wins.
                        // If none is marked, the current tab stays as it is.
                        defaultIndex = 0;
                    }

                    break;
                case "study":
                    binding.bottomBar.galveVan.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.galveVan);

                    if (components.get(i).isDefault()) {
                        defaultIndex = 7;
                    }

                    break;

                case "select":
                    binding.bottomBar.selectTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.selectTab);
                    if (components.get(i).isDefault()) {
                        defaultIndex = 3;
                    }

                    break;

                case "doubts":
                    binding.bottomBar.doubtsTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.doubtsTab);
                    if (components.get(i).isDefault()) {
                        defaultIndex = 4;
                    }

                    break;

                case "super":
                    binding.bottomBar.superTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.superTab);
                    if (components.get(i).isDefault()) {
                        defaultIndex = 9;
                    }

                    break;
                case "skill academy":
                    binding.bottomBar.calveDexTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.calveDexTab);
                    if (components.get(i).isDefault()) {
                        defaultIndex = 8;
                    }

                    break;

                case "tests":
                    binding.bottomBar.testsTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.testsTab);

                    if (components.get(i).isDefault()) {
                        defaultIndex = 1;
                    }
                    break;

                case "exam":
                    binding.bottomBar.examTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.examTab);

                    if (components.get(i).isDefault()) {
                        defaultIndex = 10;
                    }
                    break;

                case "pass":
                    binding.bottomBar.passTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.passTab);
                    if (components.get(i).isDefault()) {
                        defaultIndex = 11;
                    }
                    break;
            }
        }
        binding.bottomBar.tabContainer.setVisibility(View.VISIBLE);
        if (defaultIndex != -1) {
            setCurrentTab(defaultIndex);
        }
    }

    private String resolveIntentUri(Intent intent) {
        String text = "";
        if (intent == null) {
            return text;
        }

        // The flags come from getIntent(), not from the intent argument. A relaunch from Recents
        // carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and yields "", so an old deep link is not
        // replayed.
        boolean isNotFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0;
        if (isNotFromHistory) {
            Uri uri = intent.getData();

            if (uri == null) {
                // A pending deep link is consumed here. It is cleared as soon as it is read, so it
                // is handed out once.
                String pendingUri = MySharedPreferences.getPendingDeepLink();
                MySharedPreferences.setPendingDeepLink("");
                text = pendingUri;
            } else {
                text = uri.toString();
            }
        }

        return text;
    }

    private void markAppInitialized() {
        AppHolder.getSessionStore().setAppInitialized(true);
    }

    /**
     * A stored deep link takes priority over the install-referrer link. If both are empty, nothing
     * is opened.
     */
    private void openStoredDeepLink() {
        String deepLink = MySharedPreferences.getStoredDeepLink();
        if (deepLink.isEmpty()) {
            deepLink = MySharedPreferences.getInstallReferrerLink();
        }
        if (!deepLink.isEmpty()) {
            dashboardPresenter.openDeepLink(deepLink);
        }
    }

    /**
     * Returns "" when there are no passes or no pass with txn_id "demo". student.data must be
     * non-null.
     */
    private String getDemoPassDays(EventGsonStudent student) {
        ArrayList<Student.TBAllPasses> arrayList = student.data.passes;
        String demoValidityDays = "";
        if(arrayList != null && arrayList.size() > 0) {
            for (Student.TBAllPasses pass : arrayList) {
                if (!TextUtils.isEmpty(pass.txn_id) && pass.txn_id.equalsIgnoreCase("demo")) {
                    // Validity is divided first by 1e9 and then by 86400, so it is read as
                    // nanoseconds and reported in whole days. For example, 864000000000000 /
                    // 1000000000 = 864000 s, and 864000 / 86400 = 10 days. If several "demo"
                    // passes exist, the last one in the list wins.
                    demoValidityDays = String.valueOf((pass.validity / 1000000000L)/ 86400L);
                }
            }
        }
        return demoValidityDays;
    }

    // ViewModel helpers
    private void initViewModels() {
        dashboardPresenter = DashboardViewModelProvider.Companion.create(this, AppHolder.getRepositoryProvider());
        walletHelper = ViewModelAccess.Companion.create(this);
        dashboardPresenter2 = ViewModelProviders.of(this, new VideoDownloadViewModelFactory(TBApplication.getInstance()))
                .get(VideoDownloadViewModel.class);
        deeplinkRouter = ViewModelProviders.of(this, new UriSelectionViewModelFactory(TBApplication.getInstance()))
                .get(UriSelectionViewModel.class);
        // ViewModelProvider calls this factory only when the activity's store holds no
        // EmiViewModel yet. A retained instance, for example after rotation, keeps its original
        // use case.
        emiViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                SetupEmiProcessUseCase useCase = new SetupEmiProcessUseCase(new CreateEmisUseCase(getResources()));
                return (T) new EmiViewModel(useCase);
            }
        }).get(EmiViewModel.class);

    }

    private void saveLocation(StudentLocation location) {
        walletHelper.saveStudentLocation(location);
    }

    /**
     * Needs initViewModels to have run first. All observers are bound to this activity's
     * lifecycle, so they stop when it is destroyed.
     */
    private void observeViewModels() {
        emiViewModel.getEmiResult().observe(this, result -> onEmiCourseResult(result));
        dashboardPresenter.getEnrollmentData().observe(this, data ->
                handleEnrollmentData(data));
        dashboardPresenter.getActionResult().observe(this, x -> dispatchResult(x));
        observeReferrals();
        dashboardPresenter.getHamburgerResult().observe(this, x -> handleHamburgerResult(x));
        dashboardPresenter.getPurchasedCourse().observe(this, x -> openPurchasedCourse(x));
        dashboardPresenter.getFeatureFlags().observe(this, x -> onFeatureFlagsLoaded(x));
        dashboardPresenter.getHomePageOrder().observe(this, x -> saveHomePageOrder(x));
        dashboardPresenter.getBottomNavigationOrder().observe(this, x -> handleBottomNavigationOrderResult(x));
        dashboardPresenter.getNorveRaMap().observe(this, x-> storeNorveRaMap(x));
        dashboardPresenter.getFlagState().observe(this, x -> onFlagChanged(x));
        dashboardPresenter.getRefreshState().observe(this, x -> handleRefreshResult(x));
    }

    private void sendWebEngageEvent(UserProfileEvent eventInfo) {
        Analytics.sendEventToService(eventInfo, Analytics.ServicesName.WEB_ENGAGE);
    }


    private void initViews() {
        toolbar = findViewById(com.dornerio.tbapp.main.R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(com.dornerio.tbapp.R.id.drawer_layout);
        titleView = findViewById(com.dornerio.tbapp.main.R.id.view_profile_tv);
        //noinspection ConstantConditions
        ProgressBar dashboardPb = findViewById(com.dornerio.tbapp.main.R.id.pb_dashboard);
        titleView.setOnClickListener(this);
        searchProgressBar = findViewById(com.dornerio.tbapp.main.R.id.search_progress);
    }

    private void sendUserProfileEvent() {
        UserProfileEvent eventInfo = new UserProfileEvent(
                MySharedPreferences.getStudentId(),
                MySharedPreferences.getStudentName(),
                MySharedPreferences.getMobile(),
                MySharedPreferences.getEmail(),
                MySharedPreferences.getCity(),
                MySharedPreferences.getState(),
                MySharedPreferences.getTargetExam(),
                IntentExtras.ExamCodeMap.NAMES.get(MySharedPreferences.getExamCode()),
                MySharedPreferences.isMobileVerified(),
                Common.formatSignupDate(MySharedPreferences.getSignupDate()),
                MySharedPreferences.isPremiumUser(),
                !MySharedPreferences.getInstallReferrerLink().isEmpty(),
                (!TextUtils.isEmpty(MySharedPreferences.getPassExpiry()) ?
                        Common.parseExpiryDate(MySharedPreferences.getPassExpiry()) : null),
                MySharedPreferences.getActivePass() != null
                        ? MySharedPreferences.getActivePass().getExpiryDate()
                        : null
                , "",
                MySharedPreferences.getUserLanguage(),
                MySharedPreferences.getLoginType() == 1
        );

        Analytics.sendEventToService(eventInfo, Analytics.ServicesName.WEB_ENGAGE);
        Analytics.trackEvent(new UserIdAvailableEvent(MySharedPreferences.getStudentId()), this);
    }

    private void registerFcmToken() {
        FirebaseMessaging.getInstance().h().addOnCompleteListener(task -> logFirebaseToken(task));
    }

    private void checkTokenExpiry() {
        // A value below 1 means the token has already expired. The stored token and its expiry are
        // cleared, and the login screen opens with the "relogin" extra. NEW_TASK | CLEAR_TASK
        // drops the whole back stack, so Back cannot return to a logged-out dashboard.
        long tokenExpirySeconds = MySharedPreferences.getTokenExpirySeconds();
        if (tokenExpirySeconds < 1) {
            Common.showToast(getApplicationContext(), getString(com.dornerio.tbapp.R.string.token_expired));
            MySharedPreferences.remove("server_token");
            MySharedPreferences.remove("token_expiry");

            Intent intent = new Intent(this, LoginActivityV2.class);
            intent.putExtra("relogin", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (tokenExpirySeconds < (10 * 24 * 60 * 60)) {
            if (NetworkUtils.isConnected(this)) {
                profileApi.fetchToken(this, false);
            } else {
                Common.showToast(getApplicationContext(), getString(com.dornerio.tbapp.R.string.please_connect_to_internet));
            }
        }
    }

    /**
     * The FCM token registration starts before the user is identified to Intercom.
     * updateIntercomUser runs only after registerIdentifiedUser.
     */
    private void registerIntercomUser(Student student) {
        //Register user to intercom
        registerFcmToken();
        Registration registration = Registration.create()
                .withUserId(student._id);
        Intercom.client().registerIdentifiedUser(registration);
        updateIntercomUser(student);
    }

    /**
     * A null response, null data or null class list counts as "not enrolled". An id match against
     * courseId is needed for true.
     */
    private Boolean containsCourse(MyCoursesResponse myCoursesResponse) {
        if (myCoursesResponse != null && myCoursesResponse.getData() != null && myCoursesResponse.getData().getClasses() != null) {
            for (com.dornerio.tbapp.models.courses.mycourses.Class item : myCoursesResponse.getData().getClasses()) {
                if (item.getId().equals(courseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void refreshDashboard() {
        dashboardPresenter.refresh();
    }

    /**
     * Compares by class identity, so subclasses of a listed class do not match.
     */
    private boolean isFragmentClass(Class next) {
        for (Class aClass : fragmentClasses) {
            if (aClass == next) {
                return true;
            }
        }
        return false;
    }

    private void loadHomeData() {
        dashboardPresenter.loadHomeData();
    }

    /**
     * Returns true only when a key can be derived from the URI and that key is recorded as seen.
     */
    private boolean isValidUri(Uri uri, int params) {
        String source = DeepLinkUtilsKt.getDeepLinkKey(uri, params);
        // isDeepLinkSeen is called before the null check on source.
        return MySharedPreferences.isDeepLinkSeen(source) && null != source;
    }

    private void restartVideoDownloads() {
        dashboardPresenter2.restartDownloads();
    }

    private String getCurrentLanguageName() {
        AppHolder.getSessionStore().getAppLanguage();
        AppHolder.getSessionStore().getContentLanguage();
        String prefAppLanguage = AppHolder.getSessionStore().getAppLanguage();
        switch (prefAppLanguage) {
            case "hi": return "\u0939\u093f\u0928\u094d\u0926\u0940";
            case "as": return "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be";
            case "bn": return "\u09ac\u09be\u0982\u09b2\u09be";
            case "gu": return "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0";
            case "kn": return "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1";
            case "ml": return "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02";
            case "mr": return "\u092e\u0930\u093e\u0920\u0940";
            case "or": return "\u0b13\u0b21\u0b3c\u0b3f\u0b06";
            case "pa": return "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40";
            case "ta": return "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd";
            case "te": return "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41";
            case "ur": return "\u0627\u064f\u0631\u062f\u064f\u0648";
            // Any code without a case, including "en", returns "English".
            default: return "English";
        }
    }

    public Class[] fragmentClasses = new Class[]{
            DashboardFragment.class,
            PassesFragment.class,
            LibraryFragment.class,
            TbMoneyFragment.class,
            PromoFragment.class,
            ReferralPageFragment.class,
            AllTransactionsActivity.class,
            SettingsFragment.class,
            DashboardFragment.class
    };

    private boolean isSignupComplete() {
        // Returns false only for a signup launch (IS_SIGNUP true) with no stored mobile number.
        return !getIntent().getBooleanExtra("IS_SIGNUP", false) || !TextUtils.isEmpty(MySharedPreferences.getMobile());
    }

    private void fetchFirebaseToken() {
        FirebaseAnalytics.getInstance(DashboardActivity.this).a()
                .addOnCompleteListener(task1 -> saveFcmToken(task1));
    }
}
