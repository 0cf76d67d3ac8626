package com.dornerio.tbapp.android;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dashboard.DashboardController;

import doubts.DoubtsFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.managerCourses.AddCoursesFragment;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.customviews.LoadingView;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.TargetInfo;
import com.dornerio.tbapp.models.misc.Title;
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData;
import com.dornerio.tbapp.models.vault.SavedTestMetaData;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.prefs.SessionPrefs;
import com.dornerio.tbapp.select.velviRa.VelviRaActivity;
import com.dornerio.tbapp.bralara.landingScreen.ObreDexLandingActivity;
import com.dornerio.tbapp.volley.BlogPostSyncApi;
import com.dornerio.tbapp.volley.VolleyClient;

import app.coins.CoinsFragment;
import app.vault.VaultFragment;
import lannerix.LanneRixFragment;
import app.startup.BlogBookmarkStore;
import app.courses.TestSeriesExploreFragment;
import app.courses.ui.TestBookSelectFragment;
import app.download.DateFormatter;
import app.goals.CoursesTabFragment;
import app.home.NavIconManager;
import app.tracking.DrawerAdapter;
import app.utils.MasterSeriesUtils;
import app.utils.ViewUtils;
import app.study.coursetab.StudyCourseTabFragment;
import app.galravel.ui.GalraVelFragment;
import obredex.goals.ui.TellaNiaFragment;
import syrilin.SyriLinFragment;
import articles.ArticlesFragment;
import doubtstab.DoubtsTabFragment;
import dialogs.LoadingDialog;
import com.dornerio.tbapp.volley.ProfileRequest;
import unnamed.AppHolder;
import unnamed.ExamScreenFragment;

import databinding.DashboardBinding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardActivity extends BasePaymentActivity implements DashboardView, View.OnClickListener {
    public static final String TAG = DashboardActivity.class.getSimpleName();
    public Fragment[] fragments;
    /**
     * indexOfTab and openTab read this by position, and openTab pairs each entry with tabTitles at
     * the same index. DashboardFragment sits at both 0 and 8, so
     * indexOfTab(DashboardFragment.class) always gives 0.
     */
    public Class[] fragmentClasses = {DashboardFragment.class, PassesFragment.class,
            VaultFragment.class, CoinsFragment.class, DoubtsTabFragment.class,
            ReferralPageFragment.class, AllTransactionsActivity.class, SettingsFragment.class, DashboardFragment.class};
    private String courseName;
    private String courseId;
    public HashMap<String, Boolean> featureFlags;

    public Toolbar toolbar;

    private static String defaultTitle;
    private static String[] tabTitles;
    DashboardBinding binding;
    private DashboardController dashboardController;
    private String pendingFragmentTag;
    private FusedLocationProviderClient fusedLocationClient;
    private SettingsClient settingsClient;
    private View coursesTab;
    private View passesTab;
    private View coursesTabView;
    private View bottomBarView;
    private View doubtsTabView;
    private View settingsTab;
    private View eighthTab;
    private View examTab;
    private View examButton;
    private View passButton;
    private ImageView iconView;
    private boolean isTabChangeInProgress;
    DoubtItemViewType pendingDoubtItem;
    String courseSlug;
    TextView titleTextView;
    DrawerLayout drawerLayout;


    private AddCoursesFragment courseManager;

    public LoadingDialog dialog;

    public LinearLayout appBarLayout;

    public NavIconManager analyticsHelper;
    public Fragment currentFragment;
    public EditText searchBox;
    DrawerAdapter drawerAdapter;
    private ProfileRequest profileRequest;
    private VolleyClient volleyClient;
    private TextView examText;

    private LoadingDialog articlesDialog;

    public LoadingView shadowView;
    private View.OnClickListener bottomTabClickListener;


    /**
     * Sets the title on the UI thread: blank for 0, defaultTitle for 8, and tabTitles[index]
     * otherwise. tabTitles still needs an entry at every index, because the route below reads it
     * for all tabs.
     */
    public void openTab(final int index, Bundle args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 0) {
                    setToolBarTitle("", "");
                } else if (index == 8) {
                    setToolBarTitle(defaultTitle, "");
                } else {
                    setToolBarTitle(tabTitles[index], "");
                }
            }

        });
        FragmentRoute route = new FragmentRoute(tabTitles[index], fragmentClasses[index]);
        Fragment fragment = null;
        // Reflection needs a public no-argument constructor. If instantiation fails, the error is
        // logged and recorded, and a null fragment is passed to replaceFragment.
        try {
            fragment = route.getFragmentClass().newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        replaceFragment(fragment, args);
    }

    public void openVelviRa(String courseId, Boolean modeComplete, Boolean isDalteVia, String goalId) {
        // isDalteVia is unboxed here, so a null Boolean throws NullPointerException.
        if (isDalteVia) {
            ObreDexLandingActivity.Companion.start(this,courseId,goalId);
        }else {
            Intent intent = new Intent(this, VelviRaActivity.class);
            // REORDER_TO_FRONT brings an existing VelviRaActivity forward instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            VelviRaStartParams startParams = new VelviRaStartParams(courseId, false, "", modeComplete, "Home", "", "", false, false, false);
            VelviRaActivity.launcher.start(this, startParams, intent);
        }
    }

    public void switchTabAsync(final int index, final boolean forceRedirect) {
        AsyncTask task = new AsyncTask() {
            boolean delaySwitch = false;

            @Override
            protected Object doInBackground(Object[] objects) {
                if (delaySwitch) {
                    openTab(index);
                    try {
                        // The 300 ms sleep runs off the main thread and holds back onPostExecute,
                        // so the toolbar update follows the tab switch.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    isTabChangeInProgress = true;
                }
                return null;
            }

            // onPostExecute runs on the main thread, so the app bar and drawer changes are made
            // here rather than in doInBackground.
            @Override
            protected void onPostExecute(Object o) {
                // Only these four fragment classes keep the app bar; every other tab hides it.
                if (fragmentClasses[index] == DashboardFragment.class ||
                        fragmentClasses[index] == TestSeriesExploreFragment.class ||
                        fragmentClasses[index] == LanneRixFragment.class ||
                        fragmentClasses[index] == ArticlesFragment.class) {
                    updateToolbarForFragment();
                } else {
                    appBarLayout.setVisibility(View.GONE);
                }
                if (drawerLayout.C(Gravity.START)) {
                    closeDrawerDelayed();
                }
            }

            @Override
            protected void onPreExecute() {
                searchBox = null;
                delaySwitch = true;
                if (fragmentClasses[index] == DashboardFragment.class && !(currentFragment instanceof DashboardFragment)) {
                    delaySwitch = true;
                }
            }
        };
        // Unless forceRedirect is set, the switch happens only when drawerLayout.C(Gravity.START)
        // is true.
        if (drawerLayout.C(Gravity.START) || forceRedirect) {
            task.execute();
        }
    }

    @Override
    public void showBlogPosts(ArrayList<BlogPost> blogPosts) {
        articlesDialog = new LoadingDialog(this);
        articlesDialog.setTitle(com.dornerio.tbapp.R.string.syncing_read_articles);
        // The message is built by concatenation. For 3 posts it reads saving_space, then "3", then
        // read_articles.
        articlesDialog.setMessage(getString(com.dornerio.tbapp.R.string.saving_space) + blogPosts.size() + getString(com.dornerio.tbapp.R.string.read_articles));
        articlesDialog.show();
        BlogPostSyncApi api = new BlogPostSyncApi();
        api.uploadBlogPostList(this, MySharedPreferences.getUserId(), blogPosts);

    }

    @Override
    public void showFilters(HashMap<String, Boolean> featureFlags) {
        this.featureFlags = featureFlags;
    }

    @Override
    public void setCurrentTab(int index) {
        navigateTo(index, null);
    }

    @Override
    public void navigateTo(int index, Bundle args) {
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam())) {
            Common.isAllowedCategory(MySharedPreferences.getSelectedExam());
        }
        // Tabs are addressed by index. Indexes 0, 1, 3 and 8 are built only when their slot is
        // empty and then reused. Every other index gets a new fragment on each call, so per-tab
        // state there does not survive switching away and back. fragments needs at least 12 slots,
        // because index 11 is written here.
        ViewUtils.hideKeyboard(findViewById(com.dornerio.tbapp.main.R.id.flContent));
        fragments[1] = null;

        if (fragments[index] == null) {
            if (index == 0) {
                fragments[0] = new DashboardFragment();
            } else if (index == 3) {
                TestBookSelectFragment testBookSelectFragment = TestBookSelectFragment.Companion.newInstance(true);
                fragments[3] = testBookSelectFragment;
            } else if (index == 8) {
                if (fragments[8] == null) {
                    TestBookSelectFragment testBookSelectFragment = TestBookSelectFragment.Companion.newSkillCourseInstance(true, true);
                    fragments[8] = testBookSelectFragment;
                }
            } else if (index == 9) {
                fragments[9] = createGoalAwareFragment();
            } else if (index == 1) {
                fragments[1] = new TestSeriesExploreFragment();
            } else if (index == 2) {
                CoursesTabFragment fragment = CoursesTabFragment.Companion.newInstance();
                fragments[2] = fragment;
            } else if (index == 7) {
                StudyCourseTabFragment studyCourseTabFragment = StudyCourseTabFragment.Companion.newInstance();
                fragments[7] = studyCourseTabFragment;
            } else if (index == 10){
                Bundle bundle = new Bundle();
                if (AppHolder.checkFlag()) {
                    bundle.putString("exam_id", "5e6189da5f66e94f14a21e52");
                } else {
                    bundle.putString("exam_id", "5e6189da5f66e94f14a21f58");
                }
                fragments[10] = ExamScreenFragment.Companion.newInstance(bundle);
            } else if (index == 11){
                fragments[11] = PassesFragment.Companion.newInstance();
            } else if (index == 4) {
                fragments[4] = buildDefaultTabSpec();
            } else if (index == 5) {
                DoubtsFragment.Companion companion = DoubtsFragment.companion;
                fragments[5] = companion.newFragmentSimple(companion.createProductBundle("", "global"), true, null);
            } else if (index == 6) {
                DoubtsFragment.Companion companion2 = DoubtsFragment.companion;
                fragments[6] = companion2.newFragmentSimple(companion2.createGlobalBundle("", "global"), true, null);
            }
        }

        if (index == 2) {
            CoursesTabFragment fragment = CoursesTabFragment.Companion.newInstance();
            fragments[2] = fragment;
        }
        if (index == 7) {
            StudyCourseTabFragment studyCourseTabFragment = StudyCourseTabFragment.Companion.newInstance();
            fragments[7] = studyCourseTabFragment;
        }
        if (index == 10) {
            Bundle bundle = new Bundle();
            bundle.putString("exam_id", "5e6189da5f66e94f14a21e52");
            fragments[10] = ExamScreenFragment.Companion.newInstance(bundle);
        }
        if (index == 4) {
            fragments[4] = buildDefaultTabSpec();
        }
        if (index == 11) {
            fragments[11] = PassesFragment.Companion.newInstance();
        }
        if (index == 9) {
            fragments[9] = createGoalAwareFragment();
        }
        if (index == 5) {
            DoubtsFragment.Companion companion = DoubtsFragment.companion;
            fragments[5] = companion.newFragmentSimple(companion.createProductBundle("", "global"), true, null);
        }
        if (index == 6) {
            DoubtsFragment.Companion companion2 = DoubtsFragment.companion;
            fragments[6] = companion2.newFragmentSimple(companion2.createGlobalBundle("", "global"), true, null);
        }

        // Course and test passes are cleared on every tab change, whatever the target index.
        MySharedPreferences.clearCoursePasses();
        MySharedPreferences.clearTestPasses();
        Fragment f = fragments[index];

        // Arguments are set before the transaction below, so the fragment sees them when it is
        // created. A reused fragment has its earlier arguments replaced.
        if (null != args) {
            f.setArguments(args);
        }

        scrollToPosition(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.o0() != 0) {
            //pop all fragments to clear the backstack
            fragmentManager.b1(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.n().t(com.dornerio.tbapp.main.R.id.flContent, f).k();
        setCurrentFragment(f);

        // The app bar and shadow are shown again because switchTabAsync may have set the app bar
        // to GONE for other tabs.
        showViewsWithAnimation(appBarLayout, findViewById(com.dornerio.tbapp.main.R.id.shadow_view));
        setupToolbar();
    }

    // Fetches the last known location
    void requestLastLocation() {
        // Does nothing until fusedLocationClient is set. The last known location can be absent, so
        // the task passed on may complete without one.
        if (fusedLocationClient != null) {
            DashboardActivity cxt = this;
            fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
                cxt.handleLocationTask(task);

            });
        }
    }


    /**
     * Returns "" when no target list is stored. Targets with a null title list and titles with
     * empty values are skipped. For example, targets titled ["A", ""] and ["B"] join ["A", "B"]
     * with Common.joinWithComma.
     */
    public String joinTargetTitles() {
        List<TargetInfo> targetInfoList = MySharedPreferences.getTargetInfoList();
        if (targetInfoList != null) {
            ArrayList<String> targetTitles = new ArrayList<>();
            for (TargetInfo targetInfo : targetInfoList) {
                if (targetInfo.getTitle() != null) {
                    for (Title title : targetInfo.getTitle()) {
                        if (!title.getValue().isEmpty()) {
                            targetTitles.add(title.getValue());
                        }
                    }
                }
            }
            String[] titleArray = new String[targetTitles.size()];
            for (int index = 0; index < targetTitles.size(); index++) {
                titleArray[index] = targetTitles.get(index);
            }
            return Common.joinWithComma(titleArray);
        }
        return "";
    }

    public String getCurrentTabName() {
        return Common.screenName(getCurrentFragment());
    }


    @Override
    public void refresh() {
        // The refresh flag is set before switching to tab 1, so it is already pending when that
        // tab is built. profileRequest must be initialised first.
        profileRequest.setRefreshPending(true);
        setCurrentTab(1);
    }

    void initLocationAndViews() {
        settingsClient = LocationServices.getSettingsClient(this);
        initLocationCallback();
        initLocationRequest();
        buildLocationSettingsRequest();
        requestLocationUpdates();
    }

    /**
     * Returns only bookmarked posts that exist and are not yet synced. The result is never null
     * and is empty when there are no bookmarks.
     */
    @Override
    public ArrayList<BlogPost> getBlogPosts() {
        BlogBookmarkStore blogBookmarkStore = new BlogBookmarkStore(getApplicationContext());
        String[] bookmarks = blogBookmarkStore.getBookmarkIds();
        ArrayList<BlogPost> tempList = new ArrayList<>();
        if (null == bookmarks || bookmarks.length == 0) {
            return tempList;
        } else {
            for (int i = 0; i < bookmarks.length; i++) {
                final BlogPost post = blogBookmarkStore.getPost(bookmarks[i], true);
                if (null != post) {
                    if (!post.synced) {
                        tempList.add(post);
                    }
                }

            }
            return tempList;
        }
    }


    public void bindViews() {
        appBarLayout = binding.dashboardContent.appBarLayout;
        coursesTab = binding.dashboardContent.coursesTab;
        passesTab = binding.dashboardContent.passesTab;
        coursesTabView = binding.dashboardContent.coursesTabView;
        bottomBarView = binding.dashboardContent.bottomBarView;
        doubtsTabView = binding.dashboardContent.doubtsTabView;
        settingsTab = binding.dashboardContent.settingsTab;

        eighthTab = findViewById(com.dornerio.tbapp.main.R.id.button_skill);
        examTab = findViewById(com.dornerio.tbapp.main.R.id.button_super);
        examButton = findViewById(com.dornerio.tbapp.main.R.id.button_exam);
        passButton = findViewById(com.dornerio.tbapp.main.R.id.button_pass);

        shadowView = new LoadingView(appBarLayout, findViewById(com.dornerio.tbapp.main.R.id.shadow_view));

        binding.dashboardContent.courseTitleText.setText(getString(com.dornerio.tbapp.R.string.dash_title_course));
        binding.dashboardContent.homeTitleText.setText(getHomeTabTitle());


        // Each listener is attached only when the layout has that view, so layouts without some
        // buttons still bind. bottomTabClickListener must be assigned before bindViews runs, or
        // these calls pass null.
        if (coursesTab != null) {
            coursesTab.setOnClickListener(bottomTabClickListener);
        }

        if (passesTab != null) {
            passesTab.setOnClickListener(bottomTabClickListener);
        }

        if (coursesTabView != null) {
            coursesTabView.setOnClickListener(bottomTabClickListener);
        }

        if (bottomBarView != null) {
            bottomBarView.setOnClickListener(bottomTabClickListener);
        }
        if (doubtsTabView != null) {
            doubtsTabView.setOnClickListener(bottomTabClickListener);
        }
        if (settingsTab != null) {
            settingsTab.setOnClickListener(bottomTabClickListener);
        }

        if (eighthTab != null) {
            eighthTab.setOnClickListener(bottomTabClickListener);
        }
        if (examTab != null) {
            examTab.setOnClickListener(bottomTabClickListener);
        }

        if (examButton != null) {
            examButton.setOnClickListener(bottomTabClickListener);
        }
        if (passButton != null) {
            passButton.setOnClickListener(bottomTabClickListener);
        }

        // bindNavIcons waits for the first layout pass, when view sizes are known. The listener
        // then removes itself so later layout passes do not run it again. appBarLayout must
        // already be bound here, since it is used without a null check.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bindNavIcons(null);
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam())) {
            Common.isAllowedCategory(MySharedPreferences.getSelectedExam());
        }
    }


    @Override
    public NavIconManager getDashboardState() {
        return analyticsHelper;
    }

    /**
     * Returns -1 for any fragment other than these three types.
     */
    public int getCurrentTabIndex() {
        if (getCurrentFragment() instanceof DashboardFragment) {
            return 0;
        }

        if (getCurrentFragment() instanceof TestSeriesExploreFragment) {
            return 1;
        }

        if (getCurrentFragment() instanceof TestBookSelectFragment) {
            return 2;
        }
        return -1;
    }

    public void setupDrawerToggle() {
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                com.dornerio.tbapp.R.string.navigation_drawer_open,
                com.dornerio.tbapp.R.string.navigation_drawer_close) {
            @Override
            public void a(View drawerView) {
                super.a(drawerView);
                // Screen tracking reports "NavigationDrawer" in one toggle callback and the
                // current tab name in the other.
                Analytics.trackScreen(new ScreenEvent("NavigationDrawer", "", false), DashboardActivity.this);
            }

            @Override
            public void b(View drawerView) {
                super.b(drawerView);
                Analytics.trackScreen(new ScreenEvent(getCurrentTabName(), "", false), DashboardActivity.this);
            }
        };
        // Without a drawerLayout the toggle is built but never attached.
        if (drawerLayout != null) {
            drawerLayout.a(mDrawerToggle);
            mDrawerToggle.i();
        }
    }


    /**
     * The first match wins. Returns -1 when the class is absent, and klass must not be null.
     */
    public int indexOfTab(Class klass) {
        for (int i = 0; i < fragmentClasses.length; i++) {
            if (klass.equals(fragmentClasses[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs on a background thread. Entries without a test or test info are skipped, and a test is
     * removed once its avail-till time is earlier than now. Any exception ends the whole sweep,
     * leaving the remaining entries for a later call.
     */
    public void removeExpiredTests() {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    ArrayList<SavedTestMetaData> list = SessionPrefs.getSavedTests();
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            SavedTestMetaData savedTestMetaData = list.get(i);
                            if (null != savedTestMetaData && null != savedTestMetaData.getTest() && null != savedTestMetaData.getTest().info) {
                                if (savedTestMetaData.getTest().getAvailTillDateObject().getTime() < System.currentTimeMillis()) {
                                    SessionPrefs.removeSavedTest(savedTestMetaData.getTest().id);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }
        }.execute();
    }

    @Override
    public void setLoadingVisibility(int visibility) {
        if (drawerAdapter != null) {
            drawerAdapter.setLoadingVisibility(visibility);
        }
    }


    /**
     * Keeps the highlighted bottom-bar position in step with the shown fragment, using the same
     * indexes as navigateTo. A TestBookSelectFragment maps to 8 when it is a skill course and to 3
     * otherwise. All three goal fragments map to 9, the slot createGoalAwareFragment fills. Any
     * other fragment leaves the position as it was.
     */
    public void updateToolbarForFragment() {
        appBarLayout.setVisibility(View.VISIBLE);
        if (getCurrentFragment() instanceof DashboardFragment) {
            scrollToPosition(0);
        } else if (getCurrentFragment() instanceof TestBookSelectFragment) {
            if (((TestBookSelectFragment) getCurrentFragment()).isSkillCourse()) {
                scrollToPosition(8);
            } else {
                scrollToPosition(3);
            }

        } else if (getCurrentFragment() instanceof TestSeriesExploreFragment) {
            scrollToPosition(1);
        } else if (getCurrentFragment() instanceof CoursesTabFragment) {
            scrollToPosition(2);
        } else if (getCurrentFragment() instanceof StudyCourseTabFragment) {
            scrollToPosition(7);
        } else if (getCurrentFragment() instanceof DoubtsFragment) {
            scrollToPosition(4);
        } else if (getCurrentFragment() instanceof TellaNiaFragment ||
                getCurrentFragment() instanceof SyriLinFragment ||
                getCurrentFragment() instanceof GalraVelFragment) {
            scrollToPosition(9);
        } else if (getCurrentFragment() instanceof ExamScreenFragment) {
            scrollToPosition(10);
        } else if (getCurrentFragment() instanceof PassesFragment) {
            scrollToPosition(11);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before it reaches super, so everything the activity resolves
        // from its context goes through the wrapper.
        super.attachBaseContext(AppHolder.getSessionStore().wrap(newBase));
        Log.d(TAG, "attachBaseContext");
    }

    private class FragmentRoute {

        private Class<? extends Fragment> fragmentClass;

        public FragmentRoute(String tag, Class<? extends Fragment> fragmentClass) {
            this(tag, fragmentClass, null);
        }

        public FragmentRoute(String tag, Class<? extends Fragment> fragmentClass, Bundle data) {
            this.fragmentClass = fragmentClass;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }


    }

    public String getHomeTabTitle() {
        String title = getString(com.dornerio.tbapp.R.string.home_select_tab);
        // Remote config chooses between the select-tab text and the plain courses label.
        if (RemoteConfigValues.getInstance().shouldShowSelectText()) {
            title = getString(com.dornerio.tbapp.R.string.home_select_tab);
        } else {
            title = getString(com.dornerio.tbapp.R.string.courses);
        }
        return title;
    }

    /**
     * Picks the fragment for the goal tab. With no selected goal it gives the pre-landing screen.
     * With a selected goal whose subscription is found and not expired, it gives the purchased
     * view, opened on pendingFragmentTag, which may be null. An expired goal, a missing
     * subscription, or a null or empty subscription list all fall back to the landing screen for
     * that goal.
     */
    public Fragment createGoalAwareFragment() {
        Fragment fragment = null;
        if (TextUtils.isEmpty(MySharedPreferences.getSelectedGoalId())) {
            fragment = new TellaNiaFragment();
        } else {
            List<GoalSubData> goalSubs = MySharedPreferences.getGoalSubs();
            if (goalSubs != null && !goalSubs.isEmpty()) {
                GoalSubData selectedGoalData = MasterSeriesUtils.INSTANCE.findGoalSubData(MySharedPreferences.getSelectedGoalId(), goalSubs);
                if (selectedGoalData != null) {
                    boolean isGoalExpired = DateFormatter.INSTANCE.isGoalExpired(selectedGoalData.getGoalId());
                    if (isGoalExpired) {
                        fragment = createGoalFragment(MySharedPreferences.getSelectedGoalId());
                    } else {
                        // An empty goal title list yields "" instead of failing on get(0).
                        String goalTitle = selectedGoalData.getGoalTitle().size() > 0 ? selectedGoalData.getGoalTitle().get(0).getValue() : "";
                        Bundle bundle = new Bundle();
                        bundle.putString("goal_id", selectedGoalData.getGoalId());
                        bundle.putString("goal_title", goalTitle);
                        bundle.putString("selected_tab", pendingFragmentTag);
                        fragment = GalraVelFragment.Companion.newInstance(bundle);
                    }
                } else {//no data for the selected goal
                    fragment = createGoalFragment(MySharedPreferences.getSelectedGoalId());
                }
            } else {//goal subs list is null or empty
                fragment = createGoalFragment(MySharedPreferences.getSelectedGoalId());
            }
        }
        return fragment;
    }

    public Fragment createGoalFragment(String goalId) {
        Bundle bundle = new Bundle();
        bundle.putString("goal_id", goalId);
        // instance_from tells the landing fragment it was opened from the dashboard.
        bundle.putString("instance_from", "from_dashboard");
        return SyriLinFragment.Companion.newInstance(bundle);
    }
}
