package com.dornerio.tbapp.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.passes.bottomsheet.PassBottomSheetFragment;
import dialog.LoadingDialog;
import doubts.DoubtsFragment;
import transactions.TransactionsFragment;
import blog.LanneRixFragment;
import live.LiveEvent;
import permissions.PermissionRequest;
import app.goals.CoursesTabFragment;
import app.courses.TestSeriesExploreFragment;
import app.coins.CoinsFragment;
import app.vault.VaultFragment;
import app.rating.RatingDialog;
import app.startup.BlogBookmarkStore;
import app.home.NavIconManager;
import app.tracking.DrawerAdapter;
import video.VideoDownloadViewModel;
import dashboard.location.DashboardLocationViewModel;
import doubt.moderation.DoubtRequest;
import explore.exams.ExploreExamsFragment;
import exams.YourExamsFragment;
import app.study.coursetab.StudyCourseTabFragment;
import examdata.ExamConstants;
import velrivio.VelriVioCallbacks;
import images.DimenConverter;
import unnamed.AppHolder;
import de.greenrobot.event.EventBus;
import com.razorpay.PaymentData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ParamHolder;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.PurchaseEvent;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.android.ui.common.dialog.deeplinkPayment.DeeplinkPaymentDialog;
import com.dornerio.tbapp.doubt.addDoubt.AddDoubtActivity;
import com.dornerio.tbapp.models.common.MobilenumberSet;
import com.dornerio.tbapp.models.common.ProfileUpload;
import com.dornerio.tbapp.models.course.lesson.VideoSelectEvent;
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse;
import com.dornerio.tbapp.models.events.EventBlogQuestions;
import com.dornerio.tbapp.models.events.EventBusPaymentByDeeplink;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.events.EventGsonPaymentRazorpay;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.OnExploreProfessionalSkillsClickEvent;
import com.dornerio.tbapp.models.events.bralara.EventTellaNiaItemClicked;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.payment.ToPurchaseModel;
import com.dornerio.tbapp.models.bralara.ChangeSuperTabModel;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.SavedArticlesRepository;
import java.util.ArrayList;
import java.util.List;

public class DashboardActivity extends BasePaymentActivity implements View.OnClickListener, DashboardView {

    /**
     * Tab positions passed to setCurrentTab. They are also used from onResume and EventSuccess.
     */
    private static final int POSITION_EXPLORE = 0;
    private static final int POSITION_EXAMS = 3;
    private static final int POSITION_SETTINGS = 7;
    private View examButton;

    /**
     * There are nine entries, indices 0 to 8, and DashboardFragment appears at both 0 and 8.
     */
    public Class[] fragmentClasses = {DashboardFragment.class, PassesFragment.class, VaultFragment.class, CoinsFragment.class, DoubtsFragment.class, ReferralPageFragment.class, AllTransactionsActivity.class, SettingsFragment.class, DashboardFragment.class};
    DrawerAdapter drawerAdapter;
    DoubtItemViewType pendingDoubtItem;
    Boolean postAnswerFlag;
    TextView titleTextView, placeholderTextView;
    DrawerLayout drawerLayout;
    boolean intentHandled;
    public LoadingDialog dialog;

    private ImageView profileImageView;
    private VideoDownloadViewModel dashboardPresenter2;
    public NavIconManager analyticsHelper;
    public Fragment[] fragments;
    private View bottomBarView;
    private PassBottomSheetFragment activeDialog;
    public Fragment currentFragment;
    private DashboardLocationViewModel walletHelper;
    public LinearLayout appBarLayout;
    private HamburgerDataResponse hamburgerData;
    private LoadingDialog articlesDialog;

    @Override
    public void onExternalWalletSelected(String s, PaymentData paymentData) {
        super.onExternalWalletSelected(s, paymentData);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is stored before any handler runs so that later getIntent() calls return this
        // intent rather than the one the activity was first started with.
        setIntent(intent);
        initScreen(intent);
        // The drawer adapter is built from cached hamburger data only once. If the data has not
        // arrived yet, this is skipped and the drawer is left to whatever builds it when the data
        // loads.
        if (drawerAdapter == null && hamburgerData != null) {
            applyHamburgerData();
        }
        handlePendingDeepLink();
        handleDrawerPageExtra(intent);
        handleBottomNavigationExtra(intent);
        handleDeepLinkIntent(intent);
        openPendingDeepLink();
        // The flag is cleared only after every handler above has seen the new intent, and the
        // handlers run in this fixed order.
        intentHandled = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_rateus) {
            RatingDialog.companion
                    .show(this, getSupportFragmentManager(), true, null);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        // The pass bottom sheet is dismissed on pause only while it is visible, and before the
        // analytics helper is paused.
        if (null != activeDialog && activeDialog.isVisible()) {
            activeDialog.dismiss();
        }
        analyticsHelper.pause();
        super.onPause();
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        super.onPaymentError(i, s, paymentData);
        if (!EventBus.getDefault().g(this)) {
            EventBus.getDefault().n(this);
        }

        EventBusPaymentByDeeplink eventBusPaymentByDeeplink = new EventBusPaymentByDeeplink("payment_fail", paymentData);
        EventBus.getDefault().i(eventBusPaymentByDeeplink);

    }

    @Override
    public void onPaymentSuccess(String response, PaymentData paymentData) {
        super.onPaymentSuccess(response, paymentData);
        Fragment currentFragment = getCurrentFragment();

        // Purchase handling runs only when one of these fragment types is current. The wallet
        // reset below runs for every fragment.
        if (currentFragment instanceof DashboardFragment ||
                currentFragment instanceof TestSeriesExploreFragment ||
                currentFragment instanceof SettingsFragment ||
                currentFragment instanceof CoursesTabFragment ||
                currentFragment instanceof PassesFragment) {

            handlePurchase(getPaymentResponse(), razorpayObject);
        }
        walletHelper.resetEvent();

        if (currentFragment instanceof CoursesTabFragment) {
            CoursesTabFragment courseFragment = (CoursesTabFragment) currentFragment;
            courseFragment.retry();
        }
        if (!EventBus.getDefault().g(this)) {
            EventBus.getDefault().n(this);
        }

        EventBusPaymentByDeeplink eventBusPaymentByDeeplink = new EventBusPaymentByDeeplink("payment_success", paymentData);
        EventBus.getDefault().i(eventBusPaymentByDeeplink);

        // This reads the field through this, because the local variable declared above shadows it.
        // That local came from getCurrentFragment(), so the two checks may look at different
        // fragments.
        if (this.currentFragment instanceof VelriVioCallbacks) {
            openPostGoalEnrollment();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAppreciationDialog();
        // A default tab is chosen only when nothing is current yet, so returning to the activity
        // keeps the tab the user left. The tab is POSITION_SETTINGS (7) when AppHolder.isEnabled()
        // is true, otherwise POSITION_EXPLORE (0).
        if (currentFragment == null) {
            if(AppHolder.isEnabled())
            {
                setCurrentTab(POSITION_SETTINGS);
            } else {
                setCurrentTab(POSITION_EXPLORE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen(new ScreenEvent("", "", true), this);
        if (!EventBus.getDefault().g(this)) {
            EventBus.getDefault().p(this);
        }

        BlogBookmarkStore bbs = new BlogBookmarkStore(this);

        removeExpiredTests();

        // The bookmark migration runs until the flag is set. With no posts (null or empty), or
        // while finishing, it is marked done at once so it is not retried on every start.
        // Otherwise the flag is set only when EventBlogQuestions arrives.
        if (!bbs.isBookmarkMigrated()) {
            ArrayList<BlogPost> blogPosts = getBlogPosts();
            if (blogPosts != null && blogPosts.size() > 0 && !isFinishing()) {
                showBlogPosts(blogPosts);
            } else {
                bbs.setBookmarkMigrated(true);
            }
        }
        SavedArticlesRepository.Companion.getInstance().syncAll(this);
        getSupportActionBar().u(false);
    }

    @Override
    protected void onStop() {
        // The loading dialog is dismissed only if it is showing, before the activity stops.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        Analytics.trackActivity(Analytics.ServicesName.WEB_ENGAGE, this);

        super.onStop();

    }

    @Override
    public void onUiChangeShowGoalTransactionSuccess(Object whichAction) {
        super.onUiChangeShowGoalTransactionSuccess(whichAction);

        // Only a Boolean true opens post-goal enrollment. Null, false or any other type is
        // ignored.
        if ((whichAction instanceof Boolean && (boolean) whichAction)) {
            openPostGoalEnrollment();
        }
    }

    @Override
    public void onUiChangeShowTransactionSuccess(Object whichAction) {
        super.onUiChangeShowTransactionSuccess(whichAction);
        // After a transaction succeeds, only an ExploreExamsFragment is told to retry.
        if (currentFragment instanceof ExploreExamsFragment) {
            ExploreExamsFragment presentFragment = ((ExploreExamsFragment) currentFragment);
            presentFragment.retry();
        }
    }

    @Override
    public void openAllPaymentActivity(ToPurchaseModel toPurchase) {
        // Every "{courseName}" in the identifier is replaced with the activity title. For example,
        // "buy_{courseName}" with title "SSC" becomes "buy_SSC". If the placeholder is absent, the
        // string is passed on unchanged.
        String useAfterAnalyticsMigration = Analytics.getFirebaseIdentifier()
                .replace("{courseName}", getTitle());
        toPurchase.setScreen(useAfterAnalyticsMigration);
        getOpenAllPaymentIntentContract().launch(toPurchase);
    }

    void onFineLocationGranted() {
        showRatingDialog();
    }

    void onFineLocationDenied() {
        Log.d("location", "onGetFineLocationDenied");
    }

    void onFineLocationRationale(PermissionRequest request) {
        Log.d("location", "onGetFineLocationRationale");
    }

    void proceedWithLocationRequest(PermissionRequest request) {
        request.proceed();
    }

    void releaseCallbacks() {

    }

    @Override
    public void removeAppliedCoupon() {
        super.removeAppliedCoupon();
        // Coupon state is reset in the passes screen only when it is the current fragment.
        if (currentFragment instanceof PassesFragment) {
            PassesFragment passesFragment = (PassesFragment) currentFragment;
            passesFragment.resetCouponState();
        }
    }

    private void releaseResources() {

    }

    @Override
    public void bindSearchField(EditText editText) {

    }


    @Override
    public void openFragment(String title, Bundle args) {
        Class<? extends Fragment> cls = null;
        // The title is matched against localized string resources, so callers must pass the exact
        // resource text. A title matching none of them leaves cls null. The method then returns
        // further down, but only after the app bar has been hidden and the drawer closed.
        if (title.equals(getString(R.string.dash_title_home))) {
            scrollToPosition(0);
            cls = DashboardFragment.class;
        } else if (title.equals(getString(R.string.your_exams))) {
            cls = YourExamsFragment.class;
        } else if (title.equals(getString(com.dornerio.ui_kit.R.string.dash_title_pass))) {
            cls = PassesFragment.class;
        } else if (title.equals(getString(R.string.dash_title_promo))) {
            cls = DoubtsFragment.class;
        } else if (title.equals(getString(R.string.dash_title_refer_earn))) {

            cls = ReferralPageFragment.class;
        } else if (title.equals(getString(R.string.dash_title_txns))) {
            cls = TransactionsFragment.class;
        } else if (title.equals(getString(R.string.dash_title_settings))) {
            cls = SettingsFragment.class;
        }

        // The app bar is shown only for these classes and hidden for every other one, including a
        // null class.
        if (cls == DashboardFragment.class || cls == TestSeriesExploreFragment.class || cls == LanneRixFragment.class || cls == StudyCourseTabFragment.class) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }

        if (drawerLayout != null && drawerLayout.C(Gravity.START)) {
            closeDrawerDelayed();
        }

        FragmentRoute fragmentRoute = new FragmentRoute(title, cls);
        Fragment fragment = null;
        // newInstance() needs a public no-argument constructor on the fragment class. Reflection
        // failures are logged and reported to Crashlytics, and the screen stays as it was.
        try {
            if (fragmentRoute.getFragmentClass() != null) {
                fragment = fragmentRoute.getFragmentClass().newInstance();
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (fragment == null) {
            return;
        }

        fragment.setArguments(args);

        final FragmentManager fm = getSupportFragmentManager();

        // This runs only when the back stack holds at least one entry.
        if (fm.getBackStackEntryCount() != 0)
            fm.b1(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);


        final FragmentTransaction ft = fm.n();

        ft.t(com.dornerio.tbapp.main.R.id.flContent, fragment).k();
        // The current fragment is updated right after the replace is committed. Payment callbacks
        // and event handlers decide what to do from it.
        setCurrentFragment(fragment);

        setToolBarTitle(title, "");

        if (drawerAdapter != null) {
            // The drawer highlight is matched by the same title string, and is skipped while the
            // drawer has not been built.
            drawerAdapter.selectItemByLabelDelayed(title);
        }

        setupToolbar();

    }

    /**
     * Any exception while launching is logged and swallowed. onRefresh() is called only if the
     * launch itself did not throw.
     */
    public void openPostGoalEnrollment() {
        try {
            if (currentFragment instanceof VelriVioCallbacks) {
                VelriVioCallbacks callback = (VelriVioCallbacks) currentFragment;
                String goalName = callback.getCourseName();
                String previousName = callback.getScreenName();
                PostGoalEnrollmentActivity.launcher.launch(this, goalName, previousName);
                callback.onRefresh();
            }
        } catch (Exception e) {
            Log.e("super_payment_success", "error", e);
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens if either view is null, or if view1 is already visible; view2's own
     * visibility is not checked. Both views share one Animation instance.
     */
    public void showViewsWithAnimation(View view1, View view2) {
        if (view1 == null || view2 == null)
            return;

        if (view1.getVisibility() == View.VISIBLE)
            return;

        Animation slideInBottom = AnimationUtils.loadAnimation(view1.getContext(), R.anim.slide_in_from_bottom);


        view1.setAnimation(slideInBottom);
        view2.setAnimation(slideInBottom);

        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);

    }

    public void refreshPassesFragment() {
        if (getCurrentFragment() instanceof PassesFragment) {
            ((PassesFragment) getCurrentFragment()).clearSessionAndReload();
        }
    }

    public void onEventMainThread(EventGsonStudent result) {
        MySharedPreferences.saveStudent(result.data);
        handleStudentResponse(result);
    }

    public void onEventMainThread(ChangeSuperTabModel result) {
        setCurrentTab(9);
    }

    public void onEventMainThread(VideoSelectEvent result) {
        openVelviRa(result.getCourseId(), result.isSkillCourse(), result.isDalteVia(), result.getGoalTitle());
    }

    /**
     * Only the payment-success key is acted on, and every attached fragment of a matching type is
     * notified, not just the current one.
     */
    public void onEvent(com.dornerio.tbapp.payment.PaymentKey paymentKey) {
        if (paymentKey.getKey().equals(com.dornerio.tbapp.payment.PaymentKey.Companion.getPaymentSuccessKey())) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeeplinkPaymentDialog) {
                    ((DeeplinkPaymentDialog) fragment).onPaymentSuccess();
                }
                if (fragment instanceof PassesFragment) {
                    ((PassesFragment) fragment).onPaymentSuccess();
                }
                if (fragment instanceof PassBottomSheetFragment) {
                    ((PassBottomSheetFragment) fragment).dismiss();
                }
                if (fragment instanceof CoursesTabFragment) {
                    ((CoursesTabFragment) fragment).retry();
                }
            }
        }
    }

    public void onEvent(EventBusPaymentByDeeplink result) {

        // The tags must match exactly the strings posted from onPaymentSuccess and onPaymentError.
        // A null event or any other tag does nothing.
        if (result != null && result.getTag().equals("payment_success")) {

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeeplinkPaymentDialog) {
                    ((DeeplinkPaymentDialog) fragment).onPaymentSuccess();
                }
            }
        } else if (result != null && result.getTag().equals("payment_fail")) {

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeeplinkPaymentDialog) {
                    ((DeeplinkPaymentDialog) fragment).onPaymentFail();
                }
            }
        }
    }


    @Override
    public void onEventMainThread(com.dornerio.tbapp.payment.PaymentKey paymentKey) {
        paymentKey.getKey().equals(com.dornerio.tbapp.payment.PaymentKey.Companion.getPaymentSuccessKey());
    }

    public void onEventMainThread(LiveEvent result) {
        throw null;
    }

    public void onEventMainThread(EventTellaNiaItemClicked result) {
        MySharedPreferences.setSelectedGoalId(result.getGoalResponseData().getGoalId());
        navigateTo(9, null);
    }

    public void onEventMainThread(EventExamChange event) {
        setTitle2(event.currentExam);

        // Cached fragment instances are dropped so each tab is rebuilt for the new exam. The array
        // length stays the same.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = null;
        }
        // Analytics is sent only when a previously stored exam exists and differs from the new
        // one. Selecting the first exam, or re-selecting the same one, sends nothing.
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam()) &&
                !MySharedPreferences.getSelectedExam().equals(event.currentExam)) {
            Analytics.sendEventToService(new ParamHolder("currentCourse", ExamConstants.ExamCodeMap.map.get(event.currentExam)), Analytics.ServicesName.WEB_ENGAGE);
        }
    }

    public void onEventMainThread(DoubtRequest event) {
        if (event.getKey().equals("open_doubts") || event.getKey().equals("post_doubt")) {
            if (currentFragment instanceof DashboardFragment)
                onBackPressedNavigation();
        } else if (event.getKey().equals("add_to_my_doubts")) {
            if (currentFragment instanceof DashboardFragment) {

            }
        } else if (event.getKey().equals("ask_new_doubt")) {
            AddDoubtActivity.AddDoubtStartExtras extras = new AddDoubtActivity.AddDoubtStartExtras("", "", false, "", false, null);
            AddDoubtActivity.launcher.start(this, extras);
        } else if (event.getKey().equals("post_answer")) {
            if (currentFragment instanceof DashboardFragment) {
                // A pending answer is recorded only when every one of these conditions holds and
                // the dashboard is current.
                if ((!event.getResolved()) && (!event.getVisible()) && event.getType() != null && !event.getPinned() && event.getHidden()) {
                    pendingDoubtItem = event.getType();
                    postAnswerFlag = true;
                }
            }
        }
        EventBus.getDefault().q(event);
    }

    public void onEventMainThread(EventSuccess result) {
        // Only one branch runs per event. PAYMENT_COMPLETED also refreshes referrals after
        // notifying any open deep-link payment dialogs.
        if (result.type == EventSuccess.TYPE.PAYMENT_COMPLETED) {
            if (getCurrentFragment() instanceof TestSeriesExploreFragment) {
            } else if (getCurrentFragment() instanceof DashboardFragment) {
                ((DashboardFragment) getCurrentFragment()).onPaymentSuccess();
            }

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeeplinkPaymentDialog) {
                    ((DeeplinkPaymentDialog) fragment).onPaymentSuccess();
                }
            }
            fetchReferrals();
        } else if (result.type == EventSuccess.TYPE.RELOAD_DASH_FRAGMENT) {
            setCurrentTab(POSITION_EXPLORE);
        } else if (result.type == EventSuccess.TYPE.PAYMENT_COMPLETED_COURSE_PASS) {
            refreshPassesFragment();
        } else if (result.type == EventSuccess.TYPE.PAYMENT_COMPLETED_FREE) {

        } else if (result.type == EventSuccess.TYPE.EXPLORE_SELECT_PAGE) {
            setCurrentTab(POSITION_EXAMS);
        }
    }

    public void onEventMainThread(EventBlogQuestions eventBlogQuestions) {

        new BlogBookmarkStore(this).setBookmarkMigrated(true);

        if (articlesDialog != null) {
            articlesDialog.dismiss();
            Toast.makeText(this, R.string.all_read_articles_are_saved, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(EventGsonPaymentRazorpay eventGsonPaymentRazorpay) {
        // The first-purchase event is tracked only when the payment response, its pass, the event
        // data, the first-time-paid flag and razorpayObject are all present.
        if (null != getPaymentResponse()) {
            final TBPass tbPass = getPaymentResponse().getTbPass();
            if (null != tbPass && null != eventGsonPaymentRazorpay && null != eventGsonPaymentRazorpay.data && eventGsonPaymentRazorpay.data.firsttimepaid && null != razorpayObject) {
                // The amount is divided by 100 to turn the smallest currency unit into whole
                // units, so 49900 becomes 499. Quantity is fixed at 1.
                Analytics.trackEvent(new PurchaseEvent(Analytics.EventName.EVENT_FIRST_PURCHASED, getPaymentResponse().transaction,
                        tbPass.title, tbPass._id, null, null, razorpayObject.amount / 100,
                        1, false, tbPass.getExpiryDate(), tbPass.validity, tbPass.stopEvents, "GlobalPass"), this);
            }
        }
    }

    public void onEventMainThread(OnExploreProfessionalSkillsClickEvent result) {
        setCurrentTab(8);
    }

    public void onEventMainThread(ProfileUpload result) {
        // A failed upload leaves the placeholder and image views as they were.
        if (result.isSuccessFull()) {
            placeholderTextView.setVisibility(View.GONE);
            profileImageView.setVisibility(View.VISIBLE);
            DimenConverter.imageLoader.load(this, profileImageView, MySharedPreferences.getDpUrl(), null);
        }
    }

    public void onEventMainThread(MobilenumberSet result) {
        if (result.isSet()) {
            // The profile cannot be rebound until hamburger data has loaded. Until then the event
            // is dropped.
            if (hamburgerData == null) return;
            bindUserProfile(hamburgerData.getData().getName(), hamburgerData.getData().getImage());
        }
    }

    public void onReferralsResponse(EventGsonReferralsResponse result) {
    }

    @Override
    public DashboardActivity getHostActivity() {
        return DashboardActivity.this;
    }

    private enum SelectedBottomTab {
        HOME, TEST, SELECT, COURSES, STUDY, DOUBTS, SKILL, SUPER, EXAM, PASS;
    }

    /**
     * Only the fragment class is kept. The title and arguments passed in are not stored, and
     * openFragment sets the arguments on the new instance itself.
     */
    private class FragmentRoute {

        private Class<? extends Fragment> fragmentClass;

        public FragmentRoute(String title, Class<? extends Fragment> fragmentClass) {
            this(title, fragmentClass, null);
        }

        public FragmentRoute(String title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.fragmentClass = fragmentClass;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }
    }
}
