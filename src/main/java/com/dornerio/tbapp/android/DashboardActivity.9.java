package com.dornerio.tbapp.android;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ServiceSpecificDetailsChange;
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes;
import com.dornerio.tbapp.analytics.analytics_events.PurchaseEvent;
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.android.blog.BlogPostActivity;
import com.dornerio.tbapp.android.courseScreen.CourseActivity;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.managerCourses.ManagerCoursesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.course.CoursePass;
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse;
import com.dornerio.tbapp.models.events.EventBusVo;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.misc.PaymentResponse;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.tbpass.TestPassOffersMetadata;
import com.dornerio.tbapp.models.vault.RazorpayObject;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileRequest;

import app.install.DataCallback;
import databinding.ActivityNewDashboardBinding;
import de.greenrobot.event.EventBus;
import dialogs.BlogDialogFragment;
import discuss.DiscussFragment;
import app.tracking.DrawerAdapter;
import explore.TBExploreDiscussTabFragment;
import java.util.HashMap;

import app.home.NavIconManager;

import presenter.DashboardPresenter;

import app.video.search.VideoSearchFragment;

import app.courses.ui.TestBookSelectFragment;

import app.courses.TestSeriesExploreFragment;

import app.utils2.TextHelper;

import ui.ViewHelper;

import utils.ActivityRouter;

import utils.ImageLoader;

import app.vault.VaultFragment;

import video.VideoDownloadViewModel;

/**
 * This is the main dashboard screen. It hosts tab fragments in fragments[], fills the drawer
 * profile header, routes activity results and back presses, and sends purchase analytics.
 */
public class DashboardActivity extends BasePaymentActivity implements View.OnClickListener, DashboardView {

    ActivityNewDashboardBinding binding;
    private View coursesTabView, bottomBarView, doubtsTabView, settingsTab, passesTab, eighthTab, coursesTab, examTab;
    private View passButton, examButton;
    private ProfileRequest profileRequest;
    private ImageView userImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView emailText;
    private ManagerCoursesFragment courseManager;
    public LinearLayout appBarLayout;
    public NavIconManager analyticsHelper;
    public Fragment currentFragment;
    DrawerAdapter drawerAdapter;
    public Fragment[] fragments;
    RecyclerView dashboardRecycler;
    TextView placeholderTextView;
    ImageView passIcon;
    RelativeLayout profileLayout;
    public HashMap<String, Boolean> featureFlags;
    TextView verifyLabel;
    DrawerLayout drawerLayout;
    DataCallback<EventGsonReferralsResponse> referralsCallback;
    private HamburgerDataResponse hamburgerData;
    private DashboardPresenter dashboardPresenter;
    private VideoDownloadViewModel videoDownloadViewModel;

    /**
     * Sends the purchase analytics events, once per transaction.
     *
     * @param paymentResponse : response of the completed payment
     */

    public synchronized void handlePurchase(PaymentResponse paymentResponse, RazorpayObject razorpayObject) {
        //Ensure no duplicate event
        if (!paymentResponse.transaction.equalsIgnoreCase(MySharedPreferences.getLastTransactionId())) {
            // The id is stored before any event is sent, so a second call with the same
            // transaction id, compared ignoring case, takes the else branch. The method is
            // synchronized, so two concurrent calls cannot both pass the check.
            MySharedPreferences.setLastTransactionId(paymentResponse.transaction);
            TBPass pass = paymentResponse.getTbPass();
            if (pass != null) {
                TestPassOffersMetadata testPassOffersMetadata = pass.testPassOffersMetadata;
                boolean hasOffer = (testPassOffersMetadata != null && testPassOffersMetadata.isOfferAvailable());

                // The amount is divided by 100 before reporting; for example, 49900 is reported as
                // 499. razorpayObject must be non-null whenever the response carries a pass or
                // course pass.
                Analytics.trackEvent(new PurchaseEvent(Analytics.EventName.EVENT_PURCHASED, paymentResponse.transaction, pass.title, pass._id, null, null, razorpayObject.amount / 100, 1, false, pass.getExpiryDate(), pass.validity, pass.stopEvents, "GlobalPass", hasOffer), this);
                PurchasedEventAttributes purchasedEventAttributes = new PurchasedEventAttributes();
                purchasedEventAttributes.setTransID(razorpayObject.transId);
                purchasedEventAttributes.setProductName(pass.title);
                purchasedEventAttributes.setProductID(pass._id);
                purchasedEventAttributes.setFinalAmount(razorpayObject.amount / 100);
                purchasedEventAttributes.setEcard("false");
                purchasedEventAttributes.setCoupon(pass.couponCode);
                purchasedEventAttributes.setCurrency(razorpayObject.currency);
                // The "{courseName}" placeholder in the current screen name is replaced by the
                // pass title.
                purchasedEventAttributes.setScreen(Analytics.getCurrentScreen().replace("{courseName}", pass.title));
                purchasedEventAttributes.setProductCategory(pass.type);
                purchasedEventAttributes.setProductType(pass.type);
                Analytics.trackEvent(new PurchasedEventAttributesEvent(purchasedEventAttributes),this);
                // The coupon is cleared after tracking, so a later purchase does not report it.
                MySharedPreferences.setCouponCode("");

                trackGlobalPassPurchase(pass, razorpayObject);

                trackPassPayment(pass, razorpayObject);
            }

            // A response may carry both a pass and a course pass, and each is tracked on its own.
            // Its transaction id is already recorded, so neither event repeats.
            CoursePass coursePass = paymentResponse.getCoursePass();
            if (coursePass != null) {
                boolean hasOffer = (coursePass.getCoursePassOffersMetadata() != null && coursePass.getCoursePassOffersMetadata().isOfferAvailable());

                Analytics.trackEvent(new PurchaseEvent(Analytics.EventName.EVENT_PURCHASED, paymentResponse.transaction, coursePass.getTitle(), coursePass.getPassId(), null, null, razorpayObject.amount / 100, 1, false, coursePass.getExpiryDate(), coursePass.getValidity(), coursePass.getStopEvents(), "GlobalPass", hasOffer), this);
                MySharedPreferences.setCouponCode("");

            }
            paymentResponse.getTestSeries();
        } else {
            //possible duplicate event
            FirebaseCrashlytics.getInstance().recordException(new Exception("PurchaseEvent fired multiple times : tid = " + paymentResponse.transaction + ", userId = " + MySharedPreferences.getUserId()));
        }
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam()))
            Common.onExamSelected(MySharedPreferences.getSelectedExam());

        ViewHelper.resetContent(findViewById(com.dornerio.tbapp.main.R.id.flContent));

        fragments[1] = null;

        // Slot 1 always receives a new instance here, replacing any previous one.
        fragments[1] = new TestSeriesExploreFragment();

        Fragment fragment = fragments[1];
        selectTab(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.o0() != 0)
            fragmentManager.b1(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.n().t(com.dornerio.tbapp.main.R.id.flContent, fragment).k();
        // Setting the current fragment also runs updateFragmentState.
        setCurrentFragment(fragment);

        setupToolbar();
        showViewsWithAnimation(appBarLayout, findViewById(com.dornerio.tbapp.main.R.id.shadow_view));
        setToolBarTitle("", "");
    }

    @Override
    public HashMap<String, Boolean> getFilters() {
        return featureFlags;
    }

    @Override
    public void selectTab(int position) {
        // Every tab is first reset to unselected and enabled. The chosen one is then disabled, so
        // tapping it again is ignored.
        if (coursesTabView != null) {
            coursesTabView.setSelected(false);
            coursesTabView.setEnabled(true);
        }
        if (bottomBarView != null) {
            bottomBarView.setSelected(false);
            bottomBarView.setEnabled(true);
        }
        if (doubtsTabView != null) {
            doubtsTabView.setSelected(false);
            doubtsTabView.setEnabled(true);
        }
        if (settingsTab != null) {
            settingsTab.setSelected(false);
            settingsTab.setEnabled(true);
        }
        if (eighthTab != null) {
            eighthTab.setSelected(false);
            eighthTab.setEnabled(true);
        }
        if (passesTab != null) {
            passesTab.setSelected(false);
            passesTab.setEnabled(true);
        }
        if (coursesTab != null) {
            coursesTab.setSelected(false);
            coursesTab.setEnabled(true);
        }
        if (examTab != null) {
            examTab.setSelected(false);
            examTab.setEnabled(true);
        }
        if (passButton != null) {
            passButton.setSelected(false);
            passButton.setEnabled(true);
        }
        if (examButton != null) {
            examButton.setSelected(false);
            examButton.setEnabled(true);
        }
        // A missing tab view falls through to the next case
        switch (position) {
            // Order matters here because of fall-through: a missing view for position 0 moves on
            // to 3, then 1, 2, 7, 4–6, 8, 9, 10 and 11. For example, position 0 with no
            // coursesTabView but a doubtsTabView selects the doubts tab. Positions outside 0–11
            // select nothing.
            case 0:
                if (coursesTabView != null) {
                    coursesTabView.setSelected(true);
                    coursesTabView.setEnabled(false);
                    break;
                }
            case 3:
                if (doubtsTabView != null) {
                    doubtsTabView.setSelected(true);
                    doubtsTabView.setEnabled(false);
                    break;
                }
            case 1:
                if (bottomBarView != null) {
                    bottomBarView.setSelected(true);
                    bottomBarView.setEnabled(false);
                    break;
                }
            case 2:
                if (settingsTab != null) {
                    settingsTab.setSelected(true);
                    settingsTab.setEnabled(false);
                    break;
                }
            case 7:
                if (eighthTab != null) {
                    eighthTab.setSelected(true);
                    eighthTab.setEnabled(false);
                    break;
                }
            case 4:
            case 5:
            case 6:
                if (passesTab != null) {
                    passesTab.setSelected(true);
                    passesTab.setEnabled(false);
                    break;
                }
            case 8:
                if (coursesTab != null) {
                    coursesTab.setSelected(true);
                    coursesTab.setEnabled(false);
                    break;
                }
            case 9:
                if (examTab != null) {
                    examTab.setSelected(true);
                    examTab.setEnabled(false);
                    break;
                }
            case 10:
                if (passButton != null) {
                    passButton.setSelected(true);
                    passButton.setEnabled(false);
                    break;
                }
            // This break sits outside the if, so case 11 ends here whether or not examButton
            // exists.
            case 11:
                if (examButton != null) {
                    examButton.setSelected(true);
                    examButton.setEnabled(false);
                }
                break;
            default:
                break;
        }
        // The shadow follows the requested position, not the view actually selected through
        // fall-through.
        if (position == 0) {
            findViewById(com.dornerio.tbapp.main.R.id.action_bar_shadow).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.dornerio.tbapp.main.R.id.action_bar_shadow).setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshProfile(String title) {
        // The callback runs only when a selected exam is stored, but it receives the title
        // argument, not the stored exam.
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam()))
            Common.onExamSelected(title);

        bindUserProfile(MySharedPreferences.getDecodedName(), MySharedPreferences.getDpUrl());
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;

        updateFragmentState();
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void fetchReferrals() {
        profileRequest.execute(this, referralsCallback);
    }

    void refreshHome() {
        reloadHome();
    }

    public void bindUserProfile(String name, String picUrl) {


        nameText = (TextView) findViewById(com.dornerio.tbapp.main.R.id.user_name);
        userImage = (ImageView) findViewById(com.dornerio.tbapp.main.R.id.user_image);
        placeholderTextView = (TextView) findViewById(com.dornerio.tbapp.main.R.id.tv_user_image_initial);

        //Pass Icon
        passIcon = (ImageView) findViewById(com.dornerio.tbapp.main.R.id.user_type_icon);

        profileLayout = (RelativeLayout) findViewById(com.dornerio.tbapp.main.R.id.profile_layout);
        dashboardRecycler = findViewById(com.dornerio.tbapp.main.R.id.rv_menu);

        updatePassIcon();
        applyThemeBackground(profileLayout);
        applySquircleBackground(placeholderTextView);

        // The initials are shown only when there is a name and the picture URL is empty or matches
        // one of the two listed URLs, ignoring case. With neither a name nor a URL, neither view
        // is made visible.
        if (name != null && !name.isEmpty() && (picUrl == null || picUrl.isEmpty() || picUrl.equalsIgnoreCase("http://www.dornerio.com/img/mobile_default_pic.png") || picUrl.equalsIgnoreCase("//storage.googleapis.com/testbook/static/dp/587b91ce995a2d1749f0b3ef_tb"))) {
            placeholderTextView.setVisibility(View.VISIBLE);
            String initial = TextHelper.Companion.getInitials(name);
            placeholderTextView.setText(initial);
        } else if (picUrl != null && !picUrl.isEmpty()) {
            userImage.setVisibility(View.VISIBLE);
            ImageLoader.Companion.loadInto(this, userImage, picUrl, null);
        }

        phoneText = (TextView) findViewById(com.dornerio.tbapp.main.R.id.user_phone);
        emailText = (TextView) findViewById(com.dornerio.tbapp.main.R.id.user_email);
        verifyLabel = (TextView) findViewById(com.dornerio.tbapp.main.R.id.verify_add_label);
        ImageView tickImageView = (ImageView) findViewById(com.dornerio.tbapp.main.R.id.green_tick);
        verifyLabel.setOnClickListener(this::onClick);

        if (name != null && !name.isEmpty()) {
            nameText.setText(name);
            // getMobile() must not return null here, because isEmpty() is called on it directly,
            // while getEmail() goes through TextUtils. The cases are mobile and email, email only,
            // and verified mobile without email.
            if (!MySharedPreferences.getMobile().isEmpty() && !TextUtils.isEmpty(MySharedPreferences.getEmail())) {
                phoneText.setVisibility(View.VISIBLE);
                phoneText.setText(MySharedPreferences.getMobile());
                emailText.setVisibility(View.VISIBLE);
                emailText.setText(MySharedPreferences.getEmail());

                if (MySharedPreferences.isMobileVerified()) {
                    tickImageView.setVisibility(View.VISIBLE);
                    verifyLabel.setVisibility(View.GONE);
                } else {
                    tickImageView.setVisibility(View.GONE);
                    verifyLabel.setVisibility(View.VISIBLE);
                    verifyLabel.setText(R.string.verify_mobile);
                }
            } else if (MySharedPreferences.getMobile().isEmpty() && !TextUtils.isEmpty(MySharedPreferences.getEmail())) {
                tickImageView.setVisibility(View.GONE);
                phoneText.setVisibility(View.GONE);
                emailText.setVisibility(View.VISIBLE);
                emailText.setText(MySharedPreferences.getEmail());
                verifyLabel.setVisibility(View.VISIBLE);
                verifyLabel.setText(R.string.verify_add_number);
            } else if (!MySharedPreferences.getMobile().isEmpty() && MySharedPreferences.isMobileVerified() && TextUtils.isEmpty(MySharedPreferences.getEmail())) {
                emailText.setVisibility(View.GONE);
                phoneText.setText(MySharedPreferences.getMobile());
                tickImageView.setVisibility(View.VISIBLE);
                phoneText.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a name, extra details appear only for an unverified mobile with no email.
            nameText.setText(R.string.verify_add_name);
            if (!MySharedPreferences.getMobile().isEmpty() && TextUtils.isEmpty(MySharedPreferences.getEmail())) {
                if (!MySharedPreferences.isMobileVerified()) {
                    phoneText.setText(MySharedPreferences.getMobile());
                    verifyLabel.setVisibility(View.VISIBLE);
                    verifyLabel.setText(R.string.verify_mobile);
                }
            }
        }

        // The name is forwarded even when it is null or empty.
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.USER_NAME, Analytics.ServicesName.WEB_ENGAGE, name));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These checks are separate ifs, not else-ifs, so one result can trigger several of them.
        // Result 801 acts whatever the request code is.
        if (requestCode == 2000 && resultCode == 201) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            navigateTo(1, bundle);
        }

        if (resultCode == 801) {
            showMessage(MySharedPreferences.getLastAttemptedExam(MySharedPreferences.getSelectedExam()));
        }

        if (requestCode == 2000 && resultCode == 401) {
            setCurrentTab(1);
        }

        if (requestCode == 7000 && resultCode == RESULT_OK) {
            dashboardPresenter.reloadData();
        }

        // This acts only while the home dashboard is current. It refreshes whatever fragment sits
        // in slot 0, and any exception falls back to reselecting tab 0.
        if (requestCode == 110 && resultCode == RESULT_OK && currentFragment instanceof DashboardFragment) {
            try {
                Fragment fragment = fragments[0];
                if (fragment instanceof DashboardFragment) {
                    ((DashboardFragment) fragment).refreshMasterclassGroup();
                } else if (fragment instanceof TestBookSelectFragment) {
                    ((TestBookSelectFragment) fragment).refreshMasterclass();
                } else {
                    setCurrentTab(0);
                }
            } catch (Exception ex) {
                setCurrentTab(0);
            }
        }

        if (requestCode == 3000 && resultCode == 301) {
            openTab(indexOfTab(VaultFragment.class));
        }

        // For request 600, 602 refetches referrals, 603 retries checkout only if a payment
        // response is kept, and every other result, including cancel, shows the error.
        if (requestCode == 600) {
            if (resultCode == 602) {
                fetchReferrals();
            } else if (resultCode == 603) {
                if (getPaymentResponse() != null)
                    setupRazorpayCheckout(getPaymentResponse());
            } else {
                Common.showError(this, getString(R.string.transaction_could_not_be_completed));
            }
        }

        // These results are forwarded only when the current fragment has the matching type;
        // otherwise they are dropped.
        if (requestCode == 4000 && resultCode == RESULT_OK && getCurrentFragment() instanceof BlogDialogFragment) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        if ((requestCode == 123 || requestCode == 124) && getCurrentFragment() instanceof DashboardFragment) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 1) {
            onLocationSettingsResult(resultCode);
        }
    }


    @Override
    public void onBackPressed() {
        // Every back press closes the drawer and resets its selection to Home before routing.
        closeDrawerDelayed();
        if (drawerAdapter != null) {
            drawerAdapter.selectItemByLabelDelayed(getString(R.string.dash_title_home));
        }
        Fragment managerFragment = courseManager;
        if (managerFragment != null) {
            managerFragment.isVisible();
        }

        // Only the home dashboard passes back to the default handling; most other screens return
        // to tab 0.
        if (getCurrentFragment() instanceof DashboardFragment) {
            super.onBackPressed();
        } else if (getCurrentFragment() instanceof DiscussFragment) {
            // On the discuss screen, back does nothing unless the discuss view is visible.
            if (DiscussFragment.Companion.isDiscussVisible()) {
                setCurrentTab(0);
            }
        } else if (getCurrentFragment() instanceof TBExploreDiscussTabFragment) {
            // The fragment handles back first, and tab 0 is opened only when it does not consume
            // the press.
            if (!(((TBExploreDiscussTabFragment) getCurrentFragment()).handleBackPressed())) {
                setCurrentTab(0);
            }
        } else if (getCurrentFragment() instanceof VideoSearchFragment && getSupportFragmentManager().o0() > 0) {
            getSupportFragmentManager().Z0();
        } else {
            setCurrentTab(0);
        }
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();

        int id = view.getId();
        if (id == com.dornerio.tbapp.main.R.id.verify_add_label) {
            // The action is chosen by comparing the label's current text with string resources, so
            // the text set in bindUserProfile decides the route. Any other text does nothing.
            String labelAsClicked = ((TextView) view).getText().toString();
            if (labelAsClicked.equals(getString(R.string.verify_add_email))) {
                bundle.putString("dashboard_drawer_navigation", "useremail_edit");
                openFragment(getString(R.string.dash_title_settings), bundle);
            } else if (labelAsClicked.equals(getString(R.string.verify_mobile)) || labelAsClicked.equals(getString(R.string.verify_add_number))) {
                closeDrawerDelayed();
                showMobileVerification();
            }
        } else if (id == com.dornerio.tbapp.main.R.id.view_profile_tv) {
            if (drawerAdapter != null) {
                drawerAdapter.clearSelection();
            }
            closeDrawerDelayed();
            openEditProfile(Boolean.FALSE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!Common.hasSelectedLanguage()) {
            ActivityRouter.Companion.init(null, this);
        }
        super.onCreate(savedInstanceState);

        if (!Common.isLoggedIn())
            Analytics.initService(Analytics.ServicesName.FB, getApplication());

        initRemoteConfig();

        initBottomBar();

        initNavigationIcons();

        analyticsHelper = new NavIconManager(this);

        ActivityRouter.Companion router = ActivityRouter.Companion;
        if (router.hasDeepLink()) {
            // "blog" is tested first, so a link containing both substrings opens the blog post.
            if (router.getDeepLink().contains("blog")) {
                router.openDeepLink(this, BlogPostActivity.class);
            } else if (router.getDeepLink().contains("course")) {
                router.openDeepLink(this, CourseActivity.class);
            }
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_bottom);

        setupAnimations();

        initFragmentClasses();

        featureFlags = new HashMap<>();

        binding = DataBindingUtil.setContentView(this, com.dornerio.tbapp.main.R.layout.activity_new_dashboard);

        // Ensure minimum pre-requisites are satisfied
        if (!Common.ensureLanguageSelected(this, getIntent())) {
            return;
        }

        setupViews();

        readIntentExtras();

        // Read data by default only if hamburger data is not present
        if (hamburgerData == null) {
            dashboardPresenter.reloadData();
        }
        saveIpAddress();

        // The launching intent goes through onNewIntent, so the first launch is handled the same
        // way as later intents.
        onNewIntent(getIntent());
        setupDrawer();
        setupBottomNavigation();
        setupSearch();
        setupProfile();
        checkLocationPermission();
        checkAppUpdate();
        loadBanners();
        incrementLaunchCount();

        // This is a case-sensitive comparison with the literal "true"; any other value skips the
        // tour.
        if (RemoteConfigValues.getInstance().getShowPostPaymentOnDashboard().equals("true"))
            showAppTour();

        logScreenView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.global_help, menu);
        menu.findItem(R.id.action_rateus).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The check lets destroy run whether or not this activity registered with the bus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        stopLocationUpdates();
        super.onDestroy();
    }

    public void onEvent(EventBusVo event) {
        // event.tag must be non-null, since equals is called on it.
        if (event != null && event.tag.equals("open_settings_page")) {
            switchTabAsync(indexOfTab(SettingsFragment.class), true);
        }
        if (event != null && event.tag.equals("updated_user_name")) {
            Object data = event.data;
            // The name updates only after bindUserProfile has bound nameText; the value shown is
            // data.toString().
            if (data != null && nameText != null) {
                String name = data.toString();
                nameText.setText(name);
            }
        }

    }

}
