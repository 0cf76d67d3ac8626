package com.dornerio.tbapp.android;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.DoubtsFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AppConfig;
import com.dornerio.tbapp.analytics.analytics_events.PurchaseTrackingEvent;
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent2;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.AddToCartEvent2;
import com.dornerio.tbapp.android.blog.BlogActivity;
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.models.DrawerListItemData;
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity;
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.feedback.Feedback;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.PurchasedCourseBundle;
import com.dornerio.tbapp.models.courses.mycourses.MyCoursesResponse;
import com.dornerio.tbapp.models.dashboard.StudentLocation;
import com.dornerio.tbapp.models.dashboard.hamburger.Data;
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaMapResponse;
import com.dornerio.tbapp.models.vault.RazorpayObject;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.repo.repositories.DashboardRepository2;
import com.dornerio.tbapp.select.velviRa.VelviRaActivity;
import com.dornerio.tbapp.volley.ProfileApi;
import com.dornerio.tbapp.volley.ProfileRequest;

import app.databinding.DashboardBinding;

import io.intercom.android.sdk.Intercom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.payment.AddToCartAttributes;
import analytics.payment.SensorReading;

import app.tracking.DrawerAdapter;

import unnamed.AppHolder;

import app.course.module.VideoDownloadViewModel;
import app.install.DataCallback;
import app.customtabs.CustomTabHelper;
import app.dashboard2.DashboardViewModel;
import app.model.TitledOption;
import app.vault.VaultFragment;
import app.coins.CoinsFragment;
import app.drawer.DrawerPageFragment;
import app.dialogs.LoadingDialog;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import app.masterclass.IntentExtras;

// Part 2 of 10 of DashboardActivity: the navigation drawer, the location callbacks,
// tab handling and course routing, along with the fields those parts use.
// Used here, declared in other parts:
//   private void openEditProfile(Boolean loaded)
//   private void setupListeners()
//   private void openDefaultTab(Integer tabIndex)
//   private void sendLocation(StudentLocation location)
//   private void initTabs()
//   private void initSharedRepository()
//   private Boolean hasEnrolledCourses(MyCoursesResponse response)
//   private String getLanguageSubtitle()
//   private StudentLocation toStudentLocation(Location location)
//   private void refreshContent()
//   private void callInstallApi()
//   private void updateBarVisibility()
//   private void handleBottomNavigationUri(Uri uri)
//   private void syncSubscribedTopics()
//   private void setupToolbar()
//   public void setCurrentTab(int position)
//   public void bindViews()
//   public void setupDrawerToggle()
//   public void showMessage(String message)
//   public Fragment getCurrentFragment()
//   public void bindUserProfile(String name, String image)
//   public void openFragment(String title, Bundle bundle)
//   public void onReferralsResponse(EventGsonReferralsResponse response)
//   private enum SelectedBottomTab
public class DashboardActivity extends BasePaymentActivity implements View.OnClickListener, DashboardView {
    public static final String TAG = DashboardActivity.class.getSimpleName();

    public Fragment fragments[];
    public HashMap<String, Boolean> featureFlags;
    public LoadingDialog dialog;
    public EditText searchBox;
    public Toolbar toolbar;
    public LinearLayout appBarLayout;
    /**
     * DashboardFragment appears both first and last, so removeTab on either index drops both
     * entries.
     */
    public Class[] fragmentClasses = new Class[]{
            DashboardFragment.class, PassesFragment.class, VaultFragment.class,
            CoinsFragment.class, DrawerPageFragment.class, ReferralPageFragment.class,
            AllTransactionsActivity.class, SettingsFragment.class, DashboardFragment.class
    };
    DashboardBinding binding;

    RecyclerView dashboardRecycler;
    RelativeLayout profileLayout;
    DrawerLayout drawerLayout;

    DrawerAdapter drawerAdapter;
    DataCallback<EventGsonReferralsResponse> referralCallback;
    EventGsonReferralsResponse referralResponse;
    private View coursesTab, bottomBarView;
    private View examTab;
    private int courseTab;
    private String moduleId; // module to open whenever user clicks on course card
    private String courseId;
    private String courseSlug;

    private ImageView profileImage;
    private ProfileApi profileApi;

    private ProfileRequest profileRequest;
    String courseName;
    private DashboardRepository2 homeRepository;

    private DashboardViewModel dashboardPresenter;
    private VideoDownloadViewModel dashboardPresenter2;
    List<String> menuTitles;
    String pageTitle;

    private FusedLocationProviderClient fusedLocationClient; // Location service provider, to get last known location of device
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private Location lastLocation;
    private Boolean isLocationUpdating;

    private static String currentTitle;
    /**
     * Static, so these titles are shared by every DashboardActivity instance and outlive a
     * recreated activity.
     */
    private static String tabTitles[];

    private SelectedBottomTab selectedBottomTab;
    private boolean isFirstLaunch;

    private HamburgerDataResponse hamburgerData;

    private void setupDrawer(Data data) {
        drawerAdapter = new DrawerAdapter(this, new DrawerAdapter.OnItemClickListener() {
            @Override
            public void onQuickLinkClicked(String url) {
                CustomTabHelper.Companion.openUrl(DashboardActivity.this, url);
            }

            @Override
            public void onItemClicked(String title) {
                Analytics.trackEvent(new ClickEvent2("Navigation Drawer", "", title, ""), DashboardActivity.this);
                // Support is matched ignoring case, while the other titles must match exactly.
                if (title.equalsIgnoreCase(DashboardActivity.this.getString(R.string.dash_title_support))) {
                    // Support only reacts on the first launch. Otherwise the click is tracked and
                    // the toolbar rebuilt, but nothing opens.
                    if (isFirstLaunch) {
                        drawerAdapter.setSelectedItem(DashboardActivity.this.getString(R.string.dash_title_home));
                        // Restore the tab that was selected in the bottom bar
                        switch (selectedBottomTab) {
                            case HOME:
                                openFragment(DashboardActivity.this.getString(R.string.dash_title_home), null);
                                break;
                            case SELECT:
                                setCurrentTab(3);
                                break;
                            case DOUBTS:
                                setCurrentTab(4);
                                break;
                            case COURSES:
                                setCurrentTab(2);
                                break;
                            case STUDY:
                                setCurrentTab(7);
                                break;
                            case TEST:
                                showMessage(MySharedPreferences.getString(MySharedPreferences.getSelectedTargetKey()));
                                // falls through to SKILL
                            case SKILL:
                                setCurrentTab(8);
                                break;
                            case SUPER:
                                setCurrentTab(9);
                                break;
                            case EXAM:
                                setCurrentTab(10);
                                break;
                            case PASS:
                                setCurrentTab(11);
                                break;
                            default:
                                break;
                        }
                        // Intercom opens only after the previous tab has been restored, and the
                        // stored flag records that support was opened.
                        closeDrawerDelayed();
                        Intercom.client().displayMessenger();
                        MySharedPreferences.setSupportOpened(true);
                    }
                } else if (title.equals(DashboardActivity.this.getString(R.string.user_library_icon_title))) {
                    Intent intent = new Intent(DashboardActivity.this, VaultActivity.class);
                    intent.putExtra("dashboard_navigation", true);
                    startActivity(intent);
                    closeDrawerDelayed();
                } else if (title.equals(DashboardActivity.this.getString(R.string.blog_title))) {
                    BlogActivity.Companion.start(DashboardActivity.this, "For You");
                    closeDrawerDelayed();
                } else if (title.equals(DashboardActivity.this.getString(R.string.dash_title_language))) {
                    Intent intent = new Intent(DashboardActivity.this, ChangeLanguageActivity.class);
                    intent.putExtra("dashboard_navigation", true);
                    startActivity(intent);
                    closeDrawerDelayed();
                } else if (title.equals(DashboardActivity.this.getString(R.string.dash_title_settings))) {
                    openFragment(title, null);
                    closeDrawerDelayed();
                } else if (title.equals(DashboardActivity.this.getString(R.string.feedback))) {
                    closeDrawerDelayed();
                    openFeedback();
                } else {
                    closeDrawerDelayed();
                    openFragment(title, null);
                }
                // Runs after every branch above, including the ones that start another activity.
                setupToolbar();
            }

            @Override
            public void onThemeToggled(boolean isDarkTheme) {
                dashboardPresenter.applyThemeChange(DashboardActivity.this, DashboardActivity.class.getSimpleName(), isDarkTheme);
                // Restart the dashboard so the new theme is applied
                Intent intent = new Intent(DashboardActivity.this, DashboardActivity.class);
                intent.putExtra(IntentExtras.THEME_CHANGED, true);
                finish();
                startActivity(intent);
            }
        });
        dashboardRecycler.setLayoutManager(new LinearLayoutManager(this));
        dashboardRecycler.setAdapter(drawerAdapter);
        drawerAdapter.submitList(buildDrawerItems(data));
    }

    private void onFeatureFlagsLoaded(Boolean enabled) {
        // The edit-profile screen opens only when the flag is enabled, using the view model's
        // current edit-profile state.
        if (enabled) {
            openEditProfile((Boolean) dashboardPresenter.getEditProfileState().getValue());
        }
    }

    private void stopLocationUpdates() {
        // The client and callback are created by their init methods; until both exist there is
        // nothing to remove.
        if (fusedLocationClient != null && locationCallback != null) {
            // isLocationUpdating is reset only once removal completes, not when this method
            // returns. It stays null until it is first assigned.
            fusedLocationClient.removeLocationUpdates(locationCallback)
                    .addOnCompleteListener(this, task -> isLocationUpdating = false);
        }
    }

    private void closeDrawerDelayed() {
        // 8388611 is Gravity.START
        new Handler(Looper.getMainLooper()).postDelayed(() -> drawerLayout.closeDrawer(8388611), 300L);
    }

    private ArrayList<DrawerListItemData> buildDrawerItems(Data data) {
        ArrayList<DrawerListItemData> items = new ArrayList<>();

        // Home
        items.add(new DrawerListItemData(getString(R.string.dash_title_home), R.drawable.ic_icon_home, R.drawable.ic_icon_home_filled, true));

        if (data != null && data.getPass() != null) {
            items.add(new DrawerListItemData(R.drawable.ic_icon_pass, R.drawable.ic_icon_pass_filled, getString(com.dornerio.ui_kit.R.string.dash_title_pass), data.getPass()));
        }

        // Your Exams
        items.add(new DrawerListItemData(getString(R.string.your_exams), R.drawable.ic_exam_outlined, R.drawable.ic_icon_exam_filled));

        // Vault
        if (data != null && data.getRefer_Earn() != null) {
            items.add(new DrawerListItemData(getString(R.string.user_library_icon_title), R.drawable.ic_icon_saved, R.drawable.ic_icon_saved));
        }

        // Blog
        if (data != null && data.getRefer_Earn() != null) {
            items.add(new DrawerListItemData(getString(R.string.blog_title), R.drawable.ic_home_blog_selected, R.drawable.ic_home_blog_selected));
        }

        // If data contains Refer earn
        if (data != null && data.getRefer_Earn() != null) {
            items.add(new DrawerListItemData(data.getRefer_Earn(), getString(R.string.dash_title_refer_earn), R.drawable.ic_icon_refer_outlined, R.drawable.ic_icon_refer_filled));
        }

        // Theme
        items.add(new DrawerListItemData(getString(R.string.dash_title_theme), R.drawable.ic_icon_theme, R.drawable.ic_icon_dark_theme_filled));

        // Language
        items.add(new DrawerListItemData(getString(R.string.dash_title_language), R.drawable.ic_icon_language, R.drawable.ic_icon_language_filled, getLanguageSubtitle()));

        DrawerListItemData promo = new DrawerListItemData(getString(R.string.dash_title_promo), R.drawable.ic_icon_promo, R.drawable.ic_icon_promo_filled);
        items.add(promo);

        DrawerListItemData support = new DrawerListItemData(getString(R.string.dash_title_support), R.drawable.ic_icon_support, R.drawable.ic_icon_support_filled);
        items.add(support);

        items.add(new DrawerListItemData(getString(R.string.dash_title_settings), R.drawable.ic_icon_settings, R.drawable.baseline_settings_white_18));

        items.add(new DrawerListItemData(getString(R.string.dash_title_txns), R.drawable.ic_new_txn, R.drawable.ic_new_txn));

        // Quick links are added last, and only when the response carries options.
        if (data != null && data.getOptions() != null) {
            items.add(new DrawerListItemData(getString(R.string.dash_title_quicklinks), (ArrayList) data.getOptions().getOptions()));
        }

        return items;
    }

    private void openFeedback() {
        // When the feedback sheet is dismissed, the toolbar title is reset. The screen event uses
        // whatever screen name Analytics currently holds.
        Feedback.showFeedback(this, true, getSupportFragmentManager(), new Feedback.OnDismissListener() {
            @Override
            public void onDismiss() {
                DashboardActivity.this.setToolBarTitle("Learnly", "");
            }
        });
        Analytics.trackScreenEvent(new ScreenEvent(Analytics.getCurrentScreenName(), "", false), this);
    }

    private void storeNorveRaMap(RequestResult<NorveRaMapResponse> result) {
        // Only success is stored, and errors are just logged. Any other result type is ignored.
        if (result instanceof RequestResult.Success) {
            MySharedPreferences.setNorveRaMap(((NorveRaMapResponse) ((RequestResult.Success) result).getData()).getData()
                    .getPitchMap());
        } else if (result instanceof RequestResult.Error) {
            Log.e(TAG, "storeNorveRaMap: " + result.toString());
        }
    }

    private void initLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Stop updating location as soon as we receive the callback result
                stopLocationUpdates();
                lastLocation = locationResult.getLastLocation();
                StudentLocation studentLocation = toStudentLocation(lastLocation);
                sendLocation(studentLocation);
            }
        };
    }

    private void initScreen(Intent intent) {
        dialog = new LoadingDialog(this);
        // Twelve slots, because tab indices up to 11 are used (PASS maps to setCurrentTab(11)).
        fragments = new Fragment[12];
        profileApi = new ProfileApi();
        profileRequest = new ProfileRequest();
        referralCallback = new DataCallback<EventGsonReferralsResponse>() {
            @Override
            public void onSuccess(EventGsonReferralsResponse object) {
                referralResponse = object;
                onReferralsResponse(object);
                // A fresh referral response reloads the passes screen only when it is the one
                // currently showing.
                if (getCurrentFragment() instanceof PassesFragment) {
                    ((PassesFragment) getCurrentFragment()).clearSessionAndReload();
                }
            }

            @Override
            public void onError(int statusCode, String message) {

            }
        };

        initTabs();

        setupDrawerToggle();

        bindViews();

        setupListeners();

        refreshContent();

        // Launch routing order: deep link data first, then the AppHolder flag (exam tab 10), then
        // the stored opening page. The opening page is cleared only in this last branch, so it
        // applies to a single launch.
        if (intent != null && intent.getDataString() != null) {
            handleBottomNavigationUri(Uri.parse(intent.getDataString()));
        } else if (AppHolder.checkFlag()) {
            setCurrentTab(10);
            binding.bottomBar.examTab.setSelected(true);
        } else {
            if ("goalSelectionPage".equals(MySharedPreferences.getOpeningPage())) {
                setCurrentTab(9);
            } else {
                setCurrentTab(0);
                if (coursesTab != null)
                    coursesTab.setSelected(true);
            }
            MySharedPreferences.setOpeningPage("");
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this::updateBarVisibility);

        // The profile fetch is skipped when the launching intent asks for OTP. This checks
        // getIntent(), not the intent parameter.
        if (getIntent() == null || !getIntent().getBooleanExtra("ask_for_otp", false)) {
            profileApi.fetchStudentDetails("DashboardActivity", this, LoadingInterface.DUMMY, MySharedPreferences.getAuthToken(), null);
        }

        initSharedRepository();

        callInstallApi();

        Feedback.showFeedback(this, false, getSupportFragmentManager(), new Feedback.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        Common.showUpdateDialog(this);

        syncSubscribedTopics();
        // The AppConfig switch decides between the navigation API and the older tab APIs. The
        // older path again splits on the AppHolder flag, just as the initial tab choice above
        // does.
        if (AppConfig.getInstance().shouldCallNavigationComponentApi()) {
            dashboardPresenter.loadNavigationData();
        } else {
            if (AppHolder.checkFlag()) {
                dashboardPresenter.loadExamTabs();
            } else {
                dashboardPresenter.loadDashboardTabs();
            }
        }
    }

    private void openPurchasedCourse(TitledOption courseBundle) {
        // Enabled bundles open the purchased course at moduleId, and disabled ones open the
        // selling page. isSelected is passed both as-is and negated as two separate flags.
        if (courseBundle.isEnabled()) {
            PurchasedCourseBundle bundle = new PurchasedCourseBundle(courseSlug, courseBundle.getTitle());
            bundle.setModuleId(moduleId);
            PurchasedCourseActivity.LAUNCHER.startWithModule(this, bundle, !courseBundle.isSelected(), courseBundle.isSelected(), null);
        } else {
            VelviRaActivity.launcher.start(this, courseSlug, false, !courseBundle.isSelected(), courseBundle.isSelected(), false, moduleId, courseName, "Home");
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void trackPassAddToCart(TBPass pass, RazorpayObject object) {
        AddToCartAttributes attributes = new AddToCartAttributes();
        ArrayList<Object> products = new ArrayList<>();
        // The product list carries the pass object itself. Product type and category are both
        // "GlobalPass".
        products.add(pass);
        attributes.setProductId(pass._id);
        attributes.setProductType("GlobalPass");
        attributes.setOldCost(pass.oldCost);
        attributes.setCouponCode(pass.couponCode);
        attributes.setPassType(pass.type);
        attributes.setDurationInDays(pass.durationInDays);
        attributes.setProducts(products);
        attributes.setProductName(pass.title);
        attributes.setCurrency(object.currency);
        attributes.setCost(pass.cost);
        attributes.setItemCategory("product");
        attributes.setCategory("GlobalPass");
        Analytics.trackEvent(new AddToCartEvent2(attributes), this);
    }

    private void initLocationRequest() {
        locationRequest = new LocationRequest();
        // Updates every 10 s at most, and never faster than every 5 s, at low power. In practice
        // only the first fix is used.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    }

    private void initFusedLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    private void openCoursesTab(Integer tab) {
        PurchasedCourseBundle bundle = new PurchasedCourseBundle(courseId, "");
        bundle.setCourseTab(tab);
        PurchasedCourseActivity.LAUNCHER.start(this, bundle);
    }

    private void trackPassPurchase(TBPass pass, RazorpayObject object) {
        SensorReading attributes = new SensorReading();
        attributes.setTransactionId(object.transId);
        attributes.setCouponCode(pass.couponCode);
        attributes.setCurrency(object.currency);
        // amount is given in the smallest currency unit
        attributes.setAmount(object.amount / 100);
        attributes.setProductId(pass._id);
        attributes.setProductName(pass.title);
        // Every "{courseName}" in the template is replaced with the pass title.
        attributes.setEventLabel(Analytics.getPurchaseLabelTemplate().replace("{courseName}", pass.title));
        attributes.setQuantity(1);
        attributes.setDurationInDays(pass.durationInDays);
        attributes.setOldCost(pass.oldCost);
        Analytics.trackEvent(new PurchaseTrackingEvent(attributes), this);
    }

    private void applyHamburgerData() {
        // The stored premium flag is overwritten only when the response carries a value; otherwise
        // the previous value stays. hamburgerData and its data must be non-null here.
        if (hamburgerData.getData().isPremium() != null) {
            MySharedPreferences.setPremium(hamburgerData.getData().isPremium());
        }
        bindUserProfile(hamburgerData.getData().getName(), hamburgerData.getData().getImage());
        setupDrawer(hamburgerData.getData());
    }

    private void openMyCourses(MyCoursesResponse myCoursesResponse) {
        // Enrolled users go to the course screen at courseTab. Everyone else falls back to default
        // tab 0.
        if (hasEnrolledCourses(myCoursesResponse)) {
            openCoursesTab(courseTab);
        } else {
            openDefaultTab(0);
        }
    }

    // Removes every tab whose class equals the one at the given index, along with its title
    private void removeTab(boolean shouldRemove, int index) {
        if (!shouldRemove) {
            return;
        }
        if (index >= 0) {
            Class[] oldClasses = fragmentClasses;
            if (index < oldClasses.length) {
                Class removedClass = oldClasses[index];
                String removedTitle = tabTitles[index];
                fragmentClasses = new Class[oldClasses.length - 1];
                int titleIndex = 0;
                int classIndex = 0;
                int newClassIndex = 0;
                // newClassIndex steps back on a match and forward on every pass, so kept entries
                // stay packed at the front in their original order.
                while (classIndex < oldClasses.length) {
                    if (oldClasses[classIndex] == removedClass) {
                        newClassIndex--;
                    } else {
                        fragmentClasses[newClassIndex] = oldClasses[classIndex];
                    }
                    classIndex++;
                    newClassIndex++;
                }
                String[] oldTitles = tabTitles;
                tabTitles = new String[oldTitles.length - 1];
                int newTitleIndex = 0;
                while (titleIndex < oldTitles.length) {
                    if (oldTitles[titleIndex].equals(removedTitle)) {
                        newTitleIndex--;
                    } else {
                        tabTitles[newTitleIndex] = oldTitles[titleIndex];
                    }
                    titleIndex++;
                    newTitleIndex++;
                }
            }
        }
    }

    private void storeIpAddress() {
        // "wifi" is the Wi-Fi system service. The address is read from the current Wi-Fi
        // connection info and stored as a dotted IPv4 string.
        MySharedPreferences.setIpAddress(Formatter.formatIpAddress(((WifiManager) getApplicationContext()
                .getSystemService("wifi")).getConnectionInfo().getIpAddress()));
    }

    private void navigateToCourses(MyCoursesResponse response) {
        // Same rule as openMyCourses, except both paths use tab 1.
        if (hasEnrolledCourses(response)) {
            openCoursesTab(1);
        } else {
            openDefaultTab(1);
        }
    }

    private DoubtsFragment buildDefaultTabSpec() {
        DoubtsFragment.Companion companion = DoubtsFragment.Companion;
        return companion.newFragmentSimple(companion.createDefaultBundle("", "global"), true, null);
    }
}
