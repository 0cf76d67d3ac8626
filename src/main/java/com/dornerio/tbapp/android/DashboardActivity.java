/*
 * Hosts the main dashboard: one content frame whose fragment is picked by a tab index, a bottom
 * bar laid out in the server's order, a side drawer built from hamburger data, and routing for
 * deep links that come from the intent, from stored preferences or from view-model results.
 * onCreate builds the views, view models and observers, then calls onNewIntent, which runs
 * initScreen and then the link handlers in a fixed order. Tab changes go through navigateTo, which
 * keeps fragments in the fragments array, empties the back stack, swaps flContent and marks the
 * bar through selectTab. Payment, location, analytics and EventBus callbacks share fields such as
 * currentFragment, courseId, courseTab and menuTitles.
 */
package com.dornerio.tbapp.android;

import android.view.Window;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.facebook.appevents.AppEventsLogger;
import eventattributes.BranchAnalyticsRequest;
import com.dornerio.tbapp.analytics.analytics_events.BranchAnalyticsEvent;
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

import com.google.android.gms.common.ConnectionResult;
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
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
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
import com.dornerio.tbapp.repo.repositories.EducatorCoursesRepository;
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
import app.databinding.DashboardBinding;
import de.greenrobot.event.EventBus;
import deeplink.DeepLinkRouter;
import dialogs.LoadingDialog;
import app.emi.ui.EmiViewModel;
import app.tracking.DrawerAdapter;
import app.home.NavIconManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import dashboard.location.DashboardLocationViewModel;
import dashboard.location.DashboardLocationViewModelFactory;
import app.masterclass.IntentExtras;
import permissions.LocationPermissionChecker;
import uri.picker.UriSelectionViewModel;
import reactive.ResponseObserver;
import app.galravel.ui.GalraVelFragment;
import unnamed.AppHolder;
import unnamed.DeepLinkUtilsKt;
import app.vault.VaultFragment;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.format.Formatter;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.navigation.DoubtsFragment;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.analytics_events.PurchaseTrackingEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent;
import com.dornerio.tbapp.android.blog.BlogActivity;
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity;
import com.dornerio.tbapp.android.models.DrawerListItemData;
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity;
import com.dornerio.tbapp.feedback.Feedback;
import com.dornerio.tbapp.models.courses.mycourses.MyCoursesResponse;
import com.dornerio.tbapp.models.dashboard.StudentLocation;
import com.dornerio.tbapp.models.dashboard.hamburger.Data;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaMapResponse;
import com.dornerio.tbapp.models.vault.RazorpayObject;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.select.velviRa.VelviRaActivity;
import io.intercom.android.sdk.Intercom;
import analytics.payment.AddToCartAttributes;
import analytics.payment.SensorReading;
import app.course.module.VideoDownloadViewModel;
import app.install.DataCallback;
import app.customtabs.CustomTabHelper;
import app.model.TitledOption;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dornerio.tbapp.TBApplication;
import com.dornerio.tbapp.analytics.AnalyticsInitializer;
import com.dornerio.tbapp.analytics.analytics_events.UserIdAvailableEvent;
import com.dornerio.tbapp.analytics.analytics_events.UserProfileEvent;
import com.dornerio.tbapp.android.courseScreen.CourseActivity;
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity;
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle;
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle;
import com.dornerio.tbapp.models.dashboard.SearchFragNumEvent;
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation;
import com.dornerio.tbapp.models.events.EventGsonStudent;
import com.dornerio.tbapp.models.misc.DoubtTag;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.misc.UIComponent;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.network.NetworkModule;
import app.network.api.CoursesService;
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2;
import app.dashboard2.DashboardViewModelProvider;
import app.dashboard2.ViewModelAccess;
import downloadfactory.VideoDownloadViewModelFactory;
import drawer.DashboardDrawerToggle;
import emicreate.CreateEmisUseCase;
import emiprocess.SetupEmiProcessUseCase;
import helpers.DimenConverter;
import io.intercom.android.sdk.identity.Registration;
import selectionfactory.UriSelectionViewModelFactory;
import tbmoney.TbMoneyFragment;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.android.gms.tasks.Task;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsStudentData;
import java.util.Date;
import java.util.Locale;
import install.SignInApiClient;
import app.install.InstallTracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.study_module.ui.chapterScreen.ChapterActivity;
import com.dornerio.study_module.ui.lessonScreen.LessonListActivity;
import com.dornerio.study_module.ui.subjectScreen.SubjectActivity;
import com.dornerio.tbapp.analytics.analytics_events.DeepLinkEvent;
import com.dornerio.tbapp.android.blog.BlogPostActivity;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsActivity;
import com.dornerio.tbapp.android.dailyquiz.list.subjectwise.DailyQuizSubjectListActivity;
import com.dornerio.tbapp.android.discuss.DiscussActivity;
import com.dornerio.tbapp.android.downloadPdf.DownloadPDFActivity;
import com.dornerio.tbapp.android.downloads.DownloadCourseActivity;
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity;
import com.dornerio.tbapp.android.practise.PracticeActivity;
import com.dornerio.tbapp.android.purchasedCourse.download.tab.PurchasedCourseDownloadActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity;
import com.dornerio.tbapp.android.ui.activities.exam.fragments.quizzes.ExamQuizzesActivity;
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity;
import com.dornerio.tbapp.android.ui.activities.examscreen.discussion.ExamDoubtActivity;
import com.dornerio.tbapp.android.ui.activities.examscreen.preparation.ExamPreparationActivity;
import com.dornerio.tbapp.android.ui.activities.livePanel.LivePanelActivity;
import com.dornerio.tbapp.android.ui.activities.quizzes.QuizzesActivity;
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity;
import com.dornerio.tbapp.android.ui.activities.stateHandling.liveQuizzes.LiveQuizzesActivity;
import com.dornerio.tbapp.android.ui.activities.testSeries.WelnoLorActivity;
import com.dornerio.tbapp.android.ui.activities.testSeries.TestsCategoryActivity;
import com.dornerio.tbapp.android.vault.reported_questions.ReportedQuestionsActivity;
import com.dornerio.tbapp.android.video.VideoActivity;
import com.dornerio.tbapp.android.video_section.ui.VideoListActivity;
import com.dornerio.tbapp.ca_module.views.CAActivity;
import com.dornerio.tbapp.doubt.doubt.DoubtActivity;
import com.dornerio.tbapp.exam_pages.activities.ExamInfoActivity;
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity;
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle;
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle;
import com.dornerio.tbapp.orderSummary.OrderSummaryActivity;
import com.dornerio.tbapp.pyp_submodule.IndividualYearWisePaperActivity;
import com.dornerio.tbapp.pyp_submodule.PreviousYearPaperActivity;
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity;
import com.dornerio.tbapp.revampedTest.TestAttemptActivity;
import com.dornerio.tbapp.scholarship_module.scholarshipTest.ScholarshipTestDetailActivity;
import com.dornerio.tbapp.select.emistandalone.presentation.EmiDeeplinkActivity;
import com.dornerio.tbapp.select.selectCourseCurriculum.activity.SelectCourseCurriculumActivity;
import com.dornerio.tbapp.select.testbookSelect.views.activities.CourseCategoriesContentActivity;
import com.dornerio.tbapp.select.testbookSelect.views.activities.CustomGroupActivity;
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixReferralInfoActivity;
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity;
import com.dornerio.tbapp.bralara.ui.course.promotedLessons.SuperPromotedVideoLessonActivity;
import com.dornerio.tbapp.bralara.ui.fragments.courses.allCourses.AllCoursesActivity;
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity;
import com.dornerio.tbapp.bralara.ui.fragments.caltaZa.allCaltaZa.GoalAllCaltaZaActivity;
import com.dornerio.tbapp.bralara.ui.fragments.zennoLio.GoalZennoLioActivity;
import com.dornerio.tbapp.bralara.ui.fragments.testSeries.allTestSeries.SelbeBexListActivity;
import com.dornerio.tbapp.bralara.ui.alnolia.AlnoLiaActivity;
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity;
import app.velvira.VelviRaEnrollDialogFragment;
import app.courses.TestSeriesExploreFragment;
import discuss.DiscussFragment;
import app.download.DateFormatter;
import app.referral.ReferralInvitedDialog;
import app.utils.ToastUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.dornerio.tbapp.analytics.ScreenTracker;
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity;
import com.dornerio.tbapp.android.ui.common.dialog.deeplinkPayment.DeeplinkPaymentDialog;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle;
import com.dornerio.tbapp.models.dashboard.ProductNumbers;
import com.dornerio.tbapp.models.testbookSelect.response.Classes;
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesResponse;
import app.velvira.EmiOptionsBottomSheet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import app.courses.ui.TestBookSelectFragment;
import app.utils2.DeepLinkParser;
import app.startup.BlogBookmarkStore;
import emicourse.EmiCourse;
import android.content.pm.PackageManager;
import androidx.fragment.app.FragmentManager;
import com.dornerio.tbapp.android.home.dashboard.DashboardRecyclerAdapter;
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity;
import com.dornerio.tbapp.libs.DateHelper;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import io.intercom.android.sdk.UserAttributes;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import kotlin.Pair;
import location.LocationBottomSheetFragment;
import validity.ValidityUtil;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import androidx.appcompat.app.ActionBarDrawerToggle;
import dashboard.DashboardController;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.TargetInfo;
import com.dornerio.tbapp.models.misc.Title;
import com.dornerio.tbapp.models.vault.SavedTestMetaData;
import com.dornerio.tbapp.prefs.SessionPrefs;
import com.dornerio.tbapp.bralara.landingScreen.ObreDexLandingActivity;
import com.dornerio.tbapp.volley.BlogPostSyncApi;
import com.dornerio.tbapp.volley.VolleyClient;
import lannerix.LanneRixFragment;
import app.goals.CoursesTabFragment;
import app.utils.MasterSeriesUtils;
import app.utils.ViewUtils;
import app.study.coursetab.StudyCourseTabFragment;
import obredex.goals.ui.TellaNiaFragment;
import syrilin.SyriLinFragment;
import articles.ArticlesFragment;
import unnamed.ExamScreenFragment;
import android.content.res.Configuration;
import android.view.Menu;
import androidx.databinding.DataBindingUtil;
import com.dornerio.tbapp.analytics.analytics_events.ServiceSpecificDetailsChange;
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes;
import com.dornerio.tbapp.analytics.analytics_events.PurchaseEvent;
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent;
import com.dornerio.tbapp.models.course.CoursePass;
import com.dornerio.tbapp.models.events.EventBusVo;
import com.dornerio.tbapp.models.misc.PaymentResponse;
import com.dornerio.tbapp.models.tbpass.TestPassOffersMetadata;
import bindings.ActivityNewDashboardBinding;
import dialogs.BlogDialogFragment;
import explore.TBExploreDiscussTabFragment;
import app.video.search.VideoSearchFragment;
import app.utils2.TextHelper;
import ui.ViewHelper;
import utils.ActivityRouter;
import app.toast.ImageLoader;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;
import app.transactions.TransactionsFragment;
import live.LiveEvent;
import permissions.dispatcher.PermissionRequest;
import app.rating.RatingDialog;
import doubt.moderation.DoubtRequest;
import explore.exams.ExploreExamsFragment;
import exams.YourExamsFragment;
import examdata.ExamConstants;
import velrivio.VelriVioCallbacks;
import com.razorpay.PaymentData;
import com.dornerio.tbapp.analytics.analytics_events.ParamHolder;
import app.scholarship.TooltipHelper;
import com.dornerio.tbapp.doubt.addDoubt.AddDoubtActivity;
import com.dornerio.tbapp.models.common.MobilenumberSet;
import com.dornerio.tbapp.models.common.ProfileUpload;
import com.dornerio.tbapp.models.course.lesson.VideoSelectEvent;
import com.dornerio.tbapp.models.events.EventBlogQuestions;
import com.dornerio.tbapp.models.events.EventBusPaymentByDeeplink;
import com.dornerio.tbapp.models.events.EventGsonPaymentRazorpay;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.OnExploreProfessionalSkillsClickEvent;
import com.dornerio.tbapp.models.events.bralara.EventTellaNiaItemClicked;
import com.dornerio.tbapp.models.payment.ToPurchaseModel;
import com.dornerio.tbapp.models.bralara.ChangeSuperTabModel;
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity;
import com.dornerio.tbapp.repo.repositories.OfflineBlogStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Triple;

public class DashboardActivity extends BasePaymentActivity implements View.OnClickListener, DashboardListener, DashboardView, DashboardActivityHelper {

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
    /**
     * Read by checkLocationPermission to decide whether this launch shows the location sheet.
     * incrementSessionCount fills it from preferences, and onCreate calls that just before the
     * check, so the value is the count that includes this launch.
     */
    private int sessionCount;
    private TextView titleText;

    //Binding view with data model
    ActivityNewDashboardBinding binding;
    private PassBottomSheetFragment passBottomSheet;
    private View homeTab;
    private View testTab;
    private View selectTab;

    private EmiViewModel emiViewModel;
    DoubtItemViewType doubtItem;
    private View galveVan;
    private View doubtsTab;
    private View skillTab;
    private View superTab;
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
    /**
     * The last tab chosen in the bottom bar. The drawer's support row reads it to reopen that same
     * tab before the messenger is shown.
     */
    private SelectedBottomTab selectedBottomTab;
    /**
     * Built in the constructor. initBottomBar copies it into bottomTabClickListener, and bindViews
     * attaches that copy to every bottom-bar view, so one listener serves all tabs.
     */
    private View.OnClickListener bottomBarClickListener;
    private EducatorCoursesRepository dashboardRepository;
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
    /**
     * Replaced by initFragmentClasses before it is used. openTab and indexOfTab read positions in
     * this table, and tabTitles is kept beside it so that one index gives both a title and a
     * fragment class.
     */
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
    /**
     * Gives localized tab titles and draws the highlight on the selected nav icon. It is created
     * in onCreate, before any click can reach the bottom-bar listener that calls it.
     */
    public NavIconManager navIconManager;
    /**
     * The fragment now shown in flContent. It is written only through setCurrentFragment, so the
     * goal-fragment flag in updateFragmentState follows every change.
     */
    public Fragment currentFragment;
    DrawerAdapter drawerAdapter;
    /**
     * Fragment cache with one slot per navigateTo index, 0 to 11. initScreen makes a new array of
     * 12 empty slots for every new intent, and the exam-change event empties every slot, so cached
     * tabs are rebuilt after either.
     */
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
    /**
     * Found in initViews. The bottom-bar listener, switchTabAsync, openFragment and
     * closeDrawerDelayed all check or close its start drawer.
     */
    DrawerLayout drawerLayout;
    ResponseObserver<EventGsonReferralsResponse> referralsObserver;
    private ProgressBar searchProgressBar;
    EventGsonReferralsResponse referralsResponse;
    /**
     * Drawer and profile data. It comes from the cached copy on a notification launch, from a
     * view-model result, or from the cached fallback when that result fails; whether it is set
     * decides if onCreate reloads data.
     */
    private HamburgerDataResponse hamburgerData;
    /**
     * Screen name sent as the source in bottom-bar click analytics. Each click replaces it with
     * the new tab's title, and logScreenView reads it at the end of onCreate.
     */
    String currentScreen;
    List<String> selectedExams;
    String searchQuery;
    String searchType;
    private boolean locationSheetShown = false;
    /**
     * Keeps the deferred link's bottom-tab and course handling to a single run for each activity
     * instance.
     */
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

    /**
     * The listener is only built here. It calls getString and navIconManager when a tab is
     * clicked, which can only happen after onCreate has set up resources and created the manager.
     */
    public DashboardActivity() {
        new ArrayList<>();
        currentScreen = "Dashboard";
        selectedExams = null;
        searchQuery = "";
        searchType = "";
        currentTabIndex = 0;
        selectedBottomTab = SelectedBottomTab.HOME;
        // Maps the clicked view's id to a bottom tab, its title and a navigateTo index: home 0,
        // tests 1, courses 2, select 3, doubts 4, study 7, skill 8, super 9, exam 10, pass 11.
        bottomBarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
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
                    // The feedback button acts only while the start drawer is open; with the
                    // drawer closed the click is dropped. Any other id that is not listed gets an
                    // empty title and index 0, so the home tab opens.
                    if (id == com.dornerio.tbapp.R.id.feedback) {
                        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                            return;
                        }
                        closeDrawerDelayed();
                        fromDrawer = false;
                        openFeedback();
                        return;
                    }
                    title = "";
                }
                // Analytics gets the old screen name and the new title before currentScreen is
                // replaced. A tap on tests from the first screen logs "Dashboard" as the source
                // and the tests title as the target.
                navIconManager.resetSelection();
                Analytics.trackEvent(new ClickActionEvent("Bottom Bar", currentScreen, "Bottom Nav Bar ", title),
                        DashboardActivity.this);
                currentScreen = title;
                // The tests tab goes through showTestsTab, so the toolbar shows the selected
                // exam's name; every other index goes straight to navigateTo.
                if (tabIndex == 1) {
                    showTestsTab(MySharedPreferences.getExamName(MySharedPreferences.getSelectedExam()));
                } else {
                    setCurrentTab(tabIndex);
                }
            }
        };
        deferredLinkHandled = false;
    }

    /**
     * Runs only when the checker allows asking for location. The location client is created first,
     * so a later answer from the sheet can use it.
     */
    private void checkLocationPermission() {

        LocationPermissionChecker locationPermissionChecker = new LocationPermissionChecker(this);
        if(locationPermissionChecker.isAllowed()) {
            initFusedLocationClient();
            // A remote value of zero or less would make the modulo below divide by zero, so it
            // falls back to 3. With 3 the sheet shows in sessions 1, 3, 6, 9 and so on; with 5, in
            // sessions 1, 5, 10, 15.
            int locationAskSessionNumber = RemoteConfigValues.getInstance().getLocationAskSessionNumber().intValue();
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


    /**
     * The goal tab (index 9) opens before any check, so a link without a goal id still lands
     * there. Path segment 1 is the goal id; the first of test-series, course, live-series,
     * daily-live-class and test found in the path picks the screen, and an empty value for that
     * segment opens nothing more.
     */
    private void handleDeepLinkWithGoal(Uri uri) {
        setCurrentTab(9);
        if (!hasSegmentAt(uri, 1)) return;

        String goalId = DeepLinkUtilsKt.getGoalId(uri,1);

        GoalSubData goalSubData = MySharedPreferences.getGoalSubData(goalId);

        // Only the first title of the cached goal data is used. With no cached data, or a data set
        // with no titles, the name stays empty and the screens get "".
        String goalName = "";
        if(goalSubData != null && !goalSubData.getGoalTitle().isEmpty()){
            goalName = goalSubData.getGoalTitle().get(0).getValue();
        }

        if(DeepLinkUtilsKt.findSegment(uri, "test-series") != null) {
            String testSeriesId = DeepLinkUtilsKt.getSegmentValue(uri, "test-series");

            if (!testSeriesId.isEmpty()) {

                TestSeriesSectionsActivity.Companion.openById(DashboardActivity.this, testSeriesId);
            }

        }else if(DeepLinkUtilsKt.findSegment(uri, "course") != null) {
            String courseId = DeepLinkUtilsKt.getSegmentValue(uri, "course");
            if (!courseId.isEmpty()) {
                PurchasedCourseBundle purchasedCourseBundle = new PurchasedCourseBundle(courseId, goalName);
                PurchasedCourseActivity.LAUNCHER.start(DashboardActivity.this,purchasedCourseBundle);
            }

        }else if(DeepLinkUtilsKt.findSegment(uri, "live-series") != null) {
            String caltaZaId = DeepLinkUtilsKt.getSegmentValue(uri, "live-series");

            if (!caltaZaId.isEmpty()) {
                SeriesDetailsTabActivity.Companion.launch(DashboardActivity.this, caltaZaId, false, null, false, null, null);
            }

        }else if(DeepLinkUtilsKt.findSegment(uri, "daily-live-class") != null){

            // The segment's value only decides whether the list opens; the list itself opens for
            // the goal id and the goal name, not for this value.
            String segmentValue = DeepLinkUtilsKt.getSegmentValue(uri, "daily-live-class");

            if (!segmentValue.isEmpty()) {
                AllPostCaltaZaActivity.Companion.launch(DashboardActivity.this, goalId, goalName, "", "", "");

            }
        }else if(DeepLinkUtilsKt.findSegment(uri, "test") != null) {
            String testId = DeepLinkUtilsKt.getSegmentValue(uri, "test");

            if (!testId.isEmpty()) {
                TestQuestionsActivity.start(DashboardActivity.this, testId, "dashboard");
            }
        }
    }

    /**
     * Creates a fresh client, then asks the helper for coarse location permission. The answer
     * comes back through onRequestPermissionsResult, which hands it to the same helper.
     */
    private void startLocationUpdates() {
        initFusedLocationClient();
        LocationPermissionHelper.requestCoarseLocation(this);
    }

    /**
     * Needs locationRequest to be set first. initLocationAndViews runs initLocationRequest just
     * before this and requestLocationUpdates just after, so the three steps must keep that order.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(this.locationRequest);
        this.locationSettingsRequest = builder.build();
    }

    /**
     * Opens the goal tab first, then needs path segment 1, a module type and non-null course,
     * topic and lesson ids; when one is missing the method stops after the tab switch. Only the
     * "practice" and "note" types open a screen.
     */
    private void handleModuleDeepLink(Uri uri) {

        setCurrentTab(9);

        if (!hasSegmentAt(uri, 1)) return;

        String type = DeepLinkUtilsKt.getSegmentValue(uri, "module");

        if (type == null) return;

        String courseId = DeepLinkUtilsKt.getCourseId(uri);
        String topicId = DeepLinkUtilsKt.getTopicId(uri);
        String lessonId = DeepLinkUtilsKt.getLessonId(uri);


        if (courseId == null || topicId == null || lessonId == null) return;


        if (type.equals("practice")) {

            // The lesson id is passed twice, as the third and the eleventh argument, and the
            // course id goes in near the end, before the fixed "NA".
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

            CytaNoActivity.Companion.startWithFlags(DashboardActivity.this, cytaNoBundle, true, true);


        } else if (type.equals("note")) {
            IxbeVexNotesActivity.Companion.open(this, topicId,
                    "",
                    "galveVan",
                    lessonId,
                    "", "", false, "",
                    false, courseId, "NA", true, "");
        }


    }

    /**
     * Nothing happens for a null exam, when no exam is selected yet, or when the exam already is
     * the selected one; compareTo gives 0 only for equal strings.
     */
    private void changeExam(String exam) {
        if (exam == null) return;
        if (MySharedPreferences.getSelectedExam() == null) return;
        if (exam.compareTo(MySharedPreferences.getSelectedExam()) == 0) return;

        // The API is created here when initScreen has not made one yet.
        if (profileApi == null) {
            profileApi = new ProfileApi();
        }
        profileApi.updateCurrentCourse(DashboardActivity.this, exam);

        // This activity receives the event too: onEventMainThread(EventExamChange) sets the
        // toolbar title and empties the fragment cache, so every tab is rebuilt for the new exam.
        EventBus.getDefault().post(new EventExamChange(exam));
    }

    private void saveExamSelection(String selectedExam, String lastAttemptedExam, Boolean show) {
        // The course slug, the exam id and the show flag go to the view model unchanged; the
        // select-video link is the caller.
        dashboardViewModel.saveExam(selectedExam, lastAttemptedExam, show);
    }

    /*----------------      Getting Location Helpers        -----------------*/

    private void onLocationSettingsResult(int resultCode) {
        // Called from onActivityResult for request code 1, the code that requestLocationUpdates
        // passes to startResolutionForResult. Agreement starts the updates again; a cancel only
        // logs, and any other result code is ignored.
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
        // The pending flag is true while the stored mobile number is unverified; the activity's
        // lifecycle is passed so the verification flow is tied to it.
        MobileVerificationUtil.instance.showVerification(this, getLifecycle(),
                this.getClass().getSimpleName(), hasMobileVerificationPending(), true, true);
    }

    private void hideProgressBar() {
        // INVISIBLE keeps the bar's space in the layout, so the toolbar does not shift. The bar
        // hides only when preferences mark the search progress as shown.
        if(searchProgressBar != null && MySharedPreferences.isSearchProgressShown()) {
            searchProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    boolean isFirstLaunchHandled = false;
    //APPRECIATION DIALOG
    Boolean showAppreciation = false;


    private void showAppreciationDialog()
    {
        // The flag is cleared before the checks, so the dialog is tried at most once for each time
        // the flag is set, even when the doubt item is incomplete and nothing is shown. onResume
        // calls this on every return to the activity.
        if (showAppreciation)
        {
            showAppreciation = false;

            // Every value the dialog needs is checked for null first: the item, its user and the
            // user's name, its tag and the tag's id.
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
        // Every extra of the given bundle is copied into the launch intent, so callers control
        // which page and flags the dashboard sees.
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A launch from a notification takes the cached hamburger data, and onCreate then
            // skips reloadData because hamburgerData is no longer null.
            boolean isFromNotification = intent.getBooleanExtra(IntentExtras.EXTRA_FROM_NOTIFICATION, false);
            if(isFromNotification) {
                hamburgerData = MySharedPreferences.getHamburgerData();
            }
        }
    }


    public static void startForSignup(Context context) {
        // The cleared task leaves the dashboard as the only activity. "ask_for_otp" makes
        // initScreen skip the student fetch and lets handleOtpRequest offer mobile verification;
        // "IS_SIGNUP" is what isSignupComplete reads.
        Intent launchIntent = new Intent(context, DashboardActivity.class);
        launchIntent.putExtra("ask_for_otp", true);
        launchIntent.putExtra("IS_SIGNUP", true);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
    }

    private void handlePendingDeepLink() {
        // The stored link is cleared as soon as it is read, so it is acted on once even if routing
        // throws.
        String branchDeferredDeeplink = MySharedPreferences.getBranchDeferredDeeplink();
        MySharedPreferences.setBranchDeferredDeeplink("");

        if (!TextUtils.isEmpty(branchDeferredDeeplink)) {
            Uri uri = Uri.parse(branchDeferredDeeplink);
            if(DeepLinkUtilsKt.isValidSessionLink(uri)) {

                // Bottom-tab and course handling run once per activity instance, guarded by
                // deferredLinkHandled; the router, by contrast, is called for every valid link
                // found here.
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
        // Reached from doubt events while the home fragment is current. With the doubts button
        // shown, the doubts view opens in flContent; otherwise the activity's normal back handling
        // runs.
        if (binding.bottomBar.buttonDoubts.getVisibility() == View.VISIBLE) {
            // With the flag set, the doubts fragment replaces the content directly, without
            // navigateTo's cache or bar marking; otherwise doubts tab 4 opens through
            // setCurrentTab.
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
        // Needs settingsClient, locationSettingsRequest, locationRequest and locationCallback set
        // beforehand; initLocationAndViews sets them in that order. Updates are delivered on the
        // looper of the calling thread.
        this.settingsClient.checkLocationSettings(this.locationSettingsRequest).addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.i("location", "All location settings are satisfied.");
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                // The cast assumes the failure is an ApiException. Status 6, as its log says, can
                // be resolved by the user: the dialog's answer comes back with request code 1.
                // Status 8502 cannot, so a toast points to Settings and isLocationEnabled goes
                // false; other codes are ignored.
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
                        isLocationEnabled = false;
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * True only when Play services report success. A recoverable error shows the library's dialog
     * with request code 9000; any other error finishes the activity. Both failure paths return
     * false, and syncStudentDeviceInfo then shows its toast.
     */
    private boolean checkPlayServices() {
        int isGooglePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (isGooglePlayServicesAvailable == ConnectionResult.SUCCESS) {
            return true;
        }
        if (GooglePlayServicesUtil.isUserRecoverableError(isGooglePlayServicesAvailable)) {
            GooglePlayServicesUtil.getErrorDialog(isGooglePlayServicesAvailable, this, 9000).show();
        } else {
            finish();
        }
        return false;
    }

    private void observeReferrals() {
        // Observes the location view model's loading state to show or hide the dashboard progress
        // bar through handleFlagResult; nothing is observed while the view model is still null.
        DashboardLocationViewModel dashboardLocationViewModel = this.locationViewModel;
        if (dashboardLocationViewModel != null) {
            dashboardLocationViewModel.getLoadingState().observe(this, flag -> handleFlagResult(flag));
        }
    }

    /**
     * Request code 7000: onActivityResult reloads the dashboard data when the editor returns
     * RESULT_OK. scroll_down is only added when true; a null Boolean would throw on unboxing.
     */
    private void openEditProfile( Boolean scrollDown) {
        Intent intent = new Intent(DashboardActivity.this, EditProfileActivity.class);
        intent.putExtra("dashboard_navigation", true);
        if(scrollDown){
            intent.putExtra("scroll_down", true);
        }
        startActivityForResult(intent, 7000);
    }

    private void incrementLaunchCount() {
        // Adds one to the stored video license session count on each onCreate, so a recreated
        // activity, such as after a theme change, counts again.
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
      // setCurrentFragment calls this on every swap, so the static flag always tells other screens
      // whether the goal fragment is on show.
      IntentExtras.isSuperFragment = currentFragment instanceof GalraVelFragment;
    }
    public HashMap<String, Boolean> featureFlags;
    public LoadingDialog dialog;
    public EditText searchBox;
    public LinearLayout appBarLayout;

    RecyclerView dashboardRecycler;
    RelativeLayout profileLayout;
    DataCallback<EventGsonReferralsResponse> referralCallback;
    EventGsonReferralsResponse referralResponse;
    private int courseTab;
    private String moduleId; // module to open whenever user clicks on course card
    private String courseId;
    private String courseSlug;

    private ImageView profileImage;
    String courseName;
    private EducatorCoursesRepository homeRepository;

    private DashboardViewModel dashboardPresenter;
    private VideoDownloadViewModel dashboardPresenter2;
    List<String> menuTitles;
    String pageTitle;
    private Location lastLocation;
    private Boolean isLocationUpdating;
    private static String tabTitles[];
    private boolean isFirstLaunch;

    /**
     * Builds the drawer from the hamburger data held now; without it, the rows that need no data.
     */
    private void setupDrawer() {
        setupDrawer(hamburgerData != null ? hamburgerData.getData() : null);
    }

    /**
     * A new adapter and click listener are built on each call and replace the old ones. Row titles
     * are compared with strings fetched at click time, in the current locale.
     */
    private void setupDrawer(Data data) {
        drawerAdapter = new DrawerAdapter(this, new DrawerAdapter.ClickListener() {
            @Override
            public void onUrlClick(String url) {
                CustomTabHelper.Companion.openUrl(DashboardActivity.this, url);
            }

            @Override
            public void onItemClick(String title) {
                // Titles are matched in order: support (ignoring case), library, blog, language,
                // settings, feedback; any other title goes to openFragment, which does nothing for
                // a title it does not know. setupToolbar runs after every click.
                Analytics.trackEvent(new ClickActionEvent("Navigation Drawer", "", title, ""), DashboardActivity.this);
                if (title.equalsIgnoreCase(DashboardActivity.this.getString(R.string.dash_title_support))) {
                    // isFirstLaunch holds the remote Intercom flag that updateFeatureState reads;
                    // with the flag off, the support row does nothing but send the analytics event
                    // and refresh the toolbar.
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
                        // The drawer closes after the tab is restored; the messenger opens at once
                        // and the support-opened mark is stored.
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
                setupToolbar();
            }

            @Override
            public void onThemeChanged(boolean isDarkTheme) {
                // The theme is stored through the view model, then this activity finishes and a
                // new one starts with THEME_CHANGED set, so its onCreate builds every view with
                // the new theme.
                dashboardPresenter.applyThemeChange(DashboardActivity.this, DashboardActivity.class.getSimpleName(), isDarkTheme);
                // Restart the dashboard so the new theme is applied
                Intent intent = new Intent(DashboardActivity.this, DashboardActivity.class);
                intent.putExtra(IntentExtras.THEME_CHANGED, true);
                finish();
                startActivity(intent);
            }
        });
        // dashboardRecycler is found in bindUserProfile, so that method must have run before this.
        // onCreate calls setupProfile just before setupDrawer, and applyHamburgerData binds the
        // profile first as well.
        dashboardRecycler.setLayoutManager(new LinearLayoutManager(this));
        dashboardRecycler.setAdapter(drawerAdapter);
        drawerAdapter.submitList(buildDrawerItems(data));
    }

    private void onFeatureFlagsLoaded(Boolean enabled) {
        // A true flag opens the profile editor, with the view model's edit-profile state deciding
        // whether the editor scrolls down.
        if (enabled) {
            openEditProfile(dashboardPresenter.getEditProfileState().getValue());
        }
    }

    private void stopLocationUpdates() {
        // Both values must exist; before initLocationCallback or the first client, nothing is
        // removed. isLocationUpdating is cleared only when the removal task completes.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
                    .addOnCompleteListener(this, task -> isLocationUpdating = false);
        }
    }

    private void closeDrawerDelayed() {
        // Posted to the main looper, so it works from any thread; the close happens 300 ms after
        // the call, after the click's own screen change has started.
        new Handler(Looper.getMainLooper()).postDelayed(() -> drawerLayout.closeDrawer(Gravity.START), 300L);
    }

    private ArrayList<DrawerListItemData> buildDrawerItems(Data data) {
        // Rows in order: Home, Pass (when the data has a pass), Your Exams, library, blog and
        // refer-earn (each only when the data has refer-earn), Theme, Language with the current
        // language name, Promo, Support, Settings, Transactions, and quick links when there are
        // options. Null data gives 8 rows; full data gives 13.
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
        items.add(new DrawerListItemData(getString(R.string.dash_title_language), R.drawable.ic_icon_language, R.drawable.ic_icon_language_filled, getCurrentLanguageName()));

        DrawerListItemData promo = new DrawerListItemData(getString(R.string.dash_title_promo), R.drawable.ic_icon_promo, R.drawable.ic_icon_promo_filled);
        items.add(promo);

        DrawerListItemData support = new DrawerListItemData(getString(R.string.dash_title_support), R.drawable.ic_icon_support, R.drawable.ic_icon_support_filled);
        items.add(support);

        items.add(new DrawerListItemData(getString(R.string.dash_title_settings), R.drawable.ic_icon_settings, R.drawable.baseline_settings_white_18));

        items.add(new DrawerListItemData(getString(R.string.dash_title_txns), R.drawable.ic_new_txn, R.drawable.ic_new_txn));

        if (data != null && data.getOptions() != null) {
            items.add(new DrawerListItemData(getString(R.string.dash_title_quicklinks), (ArrayList) data.getOptions().getOptions()));
        }

        return items;
    }

    private void openFeedback() {
        // Shown with true here and with false in initScreen. Dismissing it sets the toolbar title
        // back to a fixed title with an empty subtitle.
        Feedback.showFeedback(this, true, getSupportFragmentManager(), new Feedback.OnDismissListener() {
            @Override
            public void onDismiss() {
                DashboardActivity.this.setToolBarTitle("Learnly", "");
            }
        });
        // The screen event uses the name Analytics already holds as current, not a
        // feedback-specific one.
        Analytics.trackScreenEvent(new ScreenEvent(Analytics.getCurrentScreenName(), "", false), this);
    }

    private void storeNorveRaMap(RequestResult<NorveRaMapResponse> result) {
        // Only a success stores the pitch map and an error is logged; a loading result does
        // nothing.
        if (result instanceof RequestResult.Success) {
            MySharedPreferences.saveNorveRaMap(((NorveRaMapResponse) ((RequestResult.Success) result).getData()).getData()
                    .getPitchMap());
        } else if (result instanceof RequestResult.Error) {
            Log.e(TAG, "storeNorveRaMap: " + result.toString());
        }
    }

    private void initLocationCallback() {
        // One shot: the first result stops the updates before the location is saved, so at most
        // one reading is stored per request.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Stop updating location as soon as we receive the callback result
                stopLocationUpdates();
                // getLastLocation of the result is the newest reading in that batch, and the
                // reading's own time is what toStudentLocation stamps.
                lastLocation = locationResult.getLastLocation();
                StudentLocation studentLocation = toStudentLocation(lastLocation);
                saveLocation(studentLocation);
            }
        };
    }

    /**
     * Runs for the first intent, since onCreate calls onNewIntent, and for every later one, so all
     * the state here is rebuilt each time: the dialog, a new 12-slot fragment cache, the two
     * profile objects and the referral callback.
     */
    private void initScreen(Intent intent) {
        dialog = new LoadingDialog(this);
        fragments = new Fragment[12];
        profileApi = new ProfileApi();
        profileRequest = new ProfileRequest();
        referralCallback = new DataCallback<EventGsonReferralsResponse>() {
            @Override
            public void onSuccess(EventGsonReferralsResponse object) {
                // On success the response is kept and passed on, and a current passes fragment
                // reloads so it shows the new referral state; errors are ignored.
                referralResponse = object;
                onReferralsResponse(object);
                if (getCurrentFragment() instanceof PassesFragment) {
                    ((PassesFragment) getCurrentFragment()).clearSessionAndReload();
                }
            }

            @Override
            public void onError(int statusCode, String message) {

            }
        };

        // Tabs, drawer toggle, views and listeners come before refreshContent and the tab choice
        // below, because navigateTo and selectTab use the fragment array and the views bound here.
        initTabs();

        setupDrawerToggle();

        bindViews();

        setupListeners();

        refreshContent();

        // The first tab: a data URI goes to handleBottomNavigationUri, which only knows blog, home
        // and tab links, so other data opens no tab here and onResume later opens the default.
        // Without data, the flag opens the exam tab (10); otherwise the stored opening page picks
        // the goal tab (9) or home (0), and that page is then cleared.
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

        // Each back-stack change shows the app bar for the home fragment only.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateAppBarVisibility);

        // A launch with ask_for_otp skips the student fetch; handleOtpRequest, called next, offers
        // mobile verification instead.
        if (getIntent() == null || !getIntent().getBooleanExtra("ask_for_otp", false)) {
            profileApi.fetchStudentDetails("DashboardActivity", this, LoadingInterface.DUMMY, MySharedPreferences.getRemainingTokenTime(), null);
        }
        handleOtpRequest();

        initSharedRepository();

        // Resends a pending install report only while the "install_api" key is stored.
        checkDownloadTracker();

        Feedback.showFeedback(this, false, getSupportFragmentManager(), new Feedback.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        Common.showUpdateDialog(this);

        syncSubscribedTopics();
        // A remote flag chooses the navigation API; without it, the AppHolder flag picks exam tabs
        // or dashboard tabs.
        if (RemoteConfigValues.getInstance().shouldCallNavigationComponentApi()) {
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
        // Observer of the purchased-course value that openEnrolledCourse posts; it reads
        // courseSlug, moduleId and courseName as that method and the link left them. An owned
        // course opens at the module, in select mode when selected; otherwise VelviRaActivity
        // opens for the slug and module with a fade.
        if (courseBundle.isEnabled()) {
            PurchasedCourseBundle bundle = new PurchasedCourseBundle(courseSlug, courseBundle.getTitle());
            bundle.setModuleId(moduleId);
            PurchasedCourseActivity.LAUNCHER.startWithDeeplink(this, bundle, !courseBundle.isSelected(), courseBundle.isSelected(), null);
        } else {
            VelviRaActivity.launcher.startModuleDeeplink(this, courseSlug, false, !courseBundle.isSelected(), courseBundle.isSelected(), false, moduleId, courseName, "Home");
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void trackPassAddToCart(TBPass pass, RazorpayObject object) {
        // Builds an add-to-cart attribute set from the pass, whose product list holds the pass
        // itself, with the currency taken from the payment object.
        AddToCartAttributes attributes = new AddToCartAttributes();
        ArrayList<Object> products = new ArrayList<>();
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
        Analytics.trackEvent(new BranchPurchaseEvent(attributes), this);
    }

    private void initLocationRequest() {
        locationRequest = new LocationRequest();
        // Asks for a reading every 10 s, at most every 5 s, at low-power priority; the callback
        // stops the updates after its first result.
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
        // The sensor-reading fields carry purchase values: transaction id, coupon, currency,
        // amount, pass id, title, a label, duration and old cost. The label template's
        // "{courseName}" is replaced by the pass title.
        SensorReading attributes = new SensorReading();
        attributes.setDeviceName(object.transId);
        attributes.setLocation(pass.couponCode);
        attributes.setChannel(object.currency);
        // amount is given in the smallest currency unit
        attributes.setMinValue(object.amount / 100);
        attributes.setUnit(pass._id);
        attributes.setSource(pass.title);
        attributes.setStatus(Analytics.getPurchaseLabelTemplate().replace("{courseName}", pass.title));
        attributes.setErrorCount(1);
        attributes.setSampleCount(pass.durationInDays);
        attributes.setMaxValue(pass.oldCost);
        Analytics.trackEvent(new PurchaseTrackingEvent(attributes), this);
    }

    private void applyHamburgerData() {
        // Needs hamburgerData and its data to be non-null. Premium is only stored when the server
        // sends it. The profile is bound before the drawer, because bindUserProfile finds the
        // drawer list that setupDrawer fills.
        if (hamburgerData.getData().isPremium() != null) {
            MySharedPreferences.setPremium(hamburgerData.getData().isPremium());
        }
        bindUserProfile(hamburgerData.getData().getName(), hamburgerData.getData().getImage());
        setupDrawer(hamburgerData.getData());
    }

    private void openMyCourses(MyCoursesResponse myCoursesResponse) {
        // Any enrolled course counts here, not only the linked one: with at least one, the
        // purchased course opens at courseTab; with none, the course page opens at tab 0.
        if (hasEnrolledCourses(myCoursesResponse)) {
            openCoursesTab(courseTab);
        } else {
            openCourseScreen(0);
        }
    }

    // Removes every tab whose class equals the one at the given index, along with its title
    private void removeTab(boolean shouldRemove, int index) {
        if (!shouldRemove) {
            return;
        }
        // An index below zero or past the end, or shouldRemove false, leaves both arrays as they
        // are. Classes match by identity and titles by equals, and both arrays keep their order.
        // Example: removing index 4 of the ten-entry table drops the coins class and its title,
        // and the doubts entry moves from 5 to 4.
        if (index >= 0) {
            Class[] oldClasses = fragmentClasses;
            if (index < oldClasses.length) {
                Class removedClass = oldClasses[index];
                String removedTitle = tabTitles[index];
                fragmentClasses = new Class[oldClasses.length - 1];
                int titleIndex = 0;
                int classIndex = 0;
                int newClassIndex = 0;
                while (classIndex < oldClasses.length) {
                    if (oldClasses[classIndex] == removedClass) {
                        // A skipped entry holds the write position back by one, so the next kept
                        // entry fills the gap.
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
        // "wifi" is the Wi-Fi service name; the address of the current connection is formatted as
        // dotted IPv4 text and stored on each onCreate.
        MySharedPreferences.setIpAddress(Formatter.formatIpAddress(((WifiManager) getApplicationContext()
                .getSystemService("wifi")).getConnectionInfo().getIpAddress()));
    }

    private void navigateToCourses(MyCoursesResponse response) {
        // Course-details links: any enrolled course opens the purchased course at tab 1, otherwise
        // the course page opens at tab 1.
        if (hasEnrolledCourses(response)) {
            openCoursesTab(1);
        } else {
            openCourseScreen(1);
        }
    }

    private DoubtsFragment buildDefaultTabSpec() {
        // A doubts fragment with the global default bundle; navigateTo's tab 4 and the flagged
        // back path both use it.
        DoubtsFragment.Companion companion = DoubtsFragment.Companion;
        return companion.newFragmentSimple(companion.createDefaultBundle("", "global"), true, null);
    }
    private UriSelectionViewModel deeplinkRouter;
    private int currentPageIndex;
    public DashboardDrawerToggle drawerToggle;
    private TextView examText;
    private ImageView profileImageView;
    private TextView titleView;

    private static String defaultTitle, tabLabel1, tabLabel2, tabLabel3,tabLabel5, tabLabel4, currentTitle, tabLabel7, tabLabel8, tabLabel9;
    private DashboardLocationViewModel walletHelper;

    private void handleOtpRequest() {
        // getIntent() must be non-null here. Verification is only offered for a launch carrying
        // "ask_for_otp" while the mobile is unverified; the stored FCM id is resent first.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("ask_for_otp")) {
            if (!MySharedPreferences.isMobileVerified()) {
                sendStoredToken();
                showMobileVerification();
            }
        }
    }

    private void handleMyCourses(MyCoursesResponse myCoursesResponse) {
        // Unlike openMyCourses, this needs the linked courseId itself among the enrolled classes
        // before the purchased course opens.
        if (containsCourse(myCoursesResponse)) {
            openCoursesTab(courseTab);
        } else {
            openCourseScreen(0);
        }
    }

    private void updateFeatureState() {
        // The remote Intercom flag is kept in isFirstLaunch; the drawer's support row and
        // refreshStudent's registration read it, and the analytics initializer is switched on or
        // off to match.
        isFirstLaunch = RemoteConfigValues.getInstance().isIntercomEnabled();
        if (isFirstLaunch) {
            AnalyticsInitializer.INSTANCE.setEnabled(true);
        } else {
            AnalyticsInitializer.INSTANCE.setEnabled(false);
        }
    }

    /**
     * Adds one to the persisted session count on each call. The new value is also kept in
     * sessionCount.
     */
    private void incrementSessionCount() {
        // Called once per onCreate, so a theme restart counts as a session too;
        // checkLocationPermission reads the new value right after.
        sessionCount = MySharedPreferences.getSessionCount();
        sessionCount++;
        MySharedPreferences.setSessionCount(sessionCount);
    }

    private void handleLoadedCourses(MyCoursesResponse myCoursesResponse) {
        // Course-result links: with the linked course owned, the purchased course opens at tab 1;
        // otherwise the course page opens at tab 2.
        if (containsCourse(myCoursesResponse)) {
            openCoursesTab(1);
        } else {
            openCourseScreen(2);
        }
    }

    // Tab helpers
    private void setupTabTitles() {
        // Titles are read in the current locale into static fields that openTab and
        // initFragmentClasses use.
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

        // initTabs calls initFragmentClasses right after this, and that replaces the array; only
        // the title fields set above carry over.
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

    private void openDoubtsScreen() {
        DoubtsFragment.Companion companion = DoubtsFragment.Companion;
        DoubtsBundle bundle = companion.createDefaultBundle("", "global");
        DoubtTag doubtTag = new DoubtTag("", "", "");
        DoubtsOnAnalysisResultInformation doubtsOnAnalysisResultInformation = new DoubtsOnAnalysisResultInformation(doubtTag, "");
        // Goal data stored from onboarding switches the bundle to that goal and marks the launch
        // as from onboarding; without it, the global bundle is used.
        DoubtGoalBundle bundleExtra = MySharedPreferences.getDoubtGoalData();
        boolean isFromOnboarding = false;
        if (null != bundleExtra) {
            bundle = companion.createDefaultBundle(bundleExtra.getGoalId(), "goal");
            isFromOnboarding = true;
        }
        DoubtsActivity.Launcher.start(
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
        TextView searchTxtView = findViewById(com.dornerio.tbapp.main.R.id.search_tv);
        // The toolbar is set first so the search field matches the current fragment. A click posts
        // the current tab index (0, 1, 2 or -1) for the search screen and hides the progress bar.
        setupToolbar();
        MySharedPreferences.setSearchBarShown(true);
        if (null != searchTxtView) {
            searchTxtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchFragNumEvent event = new SearchFragNumEvent(getCurrentTabIndex());
                    EventBus.getDefault().post(event);
                    hideProgressBar();
                }
            });
        }
    }

    private void openCourseScreen(Integer tabIdx) {
        // Uses the courseId field, whatever the latest course link stored there.
        CourseActivity.Companion.start(this, "", courseId, false, tabIdx, "");
    }

    private EducatorCoursesRepository getHomeRepository() {
        // Created on first use and reused after.
        if (homeRepository == null) {
            homeRepository = new EducatorCoursesRepository();
        }
        return homeRepository;
    }

    private void refreshStudent() {
        Student student = MySharedPreferences.getStudent();
        // Intercom registration runs only with the remote flag on; the stored student is then
        // passed to DimenConverter.
        if (isFirstLaunch) {
            registerIntercomUser(student);
        }
        new DimenConverter().convert(student);
    }

    private void setupBottomBar(List<UIComponent> components) {

        // The container is emptied first, so a repeat call does not add a tab twice; tabs are then
        // added in the server's order.
        binding.bottomBar.tabContainer.removeAllViews();
        int defaultIndex = -1;


        for (int i = 0; i < components.size(); i++) {

            // Names compare in lower case, so "Home" and "HOME" both match; unknown names add
            // nothing. The default index follows navigateTo's scheme; when several entries are
            // marked default the last one wins, and with none no tab is switched here.
            switch (components.get(i).getComponent().toLowerCase()) {

                case "home":
                    binding.bottomBar.homeTab.setVisibility(View.VISIBLE);
                    binding.bottomBar.tabContainer.addView(binding.bottomBar.homeTab);

                    if (components.get(i).isDefault()) {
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
        // Example: components Home, then Tests marked default, give a bar with home then tests,
        // and setCurrentTab(1).
        if (defaultIndex != -1) {
            setCurrentTab(defaultIndex);
        }
    }

    private String resolveIntentUri(Intent intent) {
        // Returns "" for a null intent and for a launch from recents, so reopening from history
        // does not replay a link. The flags are read from getIntent(), which onNewIntent has
        // already set to this intent. Without data, the stored pending link is used and cleared.
        String text = "";
        if (intent == null) {
            return text;
        }

        boolean isNotFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0;
        if (isNotFromHistory) {
            Uri uri = intent.getData();

            if (uri == null) {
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
        // Marks the shared session store as initialized.
        AppHolder.getSessionStore().setAppInitialized(true);
    }

    private void openStoredDeepLink() {
        // The deep-link URL preference comes first; when empty, the install referrer link is
        // tried; with both empty nothing is opened.
        String deepLink = MySharedPreferences.getDeepLinkUrl();
        if (deepLink.isEmpty()) {
            deepLink = MySharedPreferences.getInstallReferrerLink();
        }
        if (!deepLink.isEmpty()) {
            dashboardPresenter.openDeepLink(deepLink);
        }
    }

    private String getDemoPassDays(EventGsonStudent student) {
        // The last pass whose transaction id is "demo" (any case) decides the result, "" when
        // there is none. Validity is divided by 1,000,000,000 and then by 86,400 seconds a day: a
        // validity of 2,592,000,000,000,000 gives "30".
        ArrayList<Student.TBAllPasses> arrayList = student.data.passes;
        String demoValidityDays = "";
        if(arrayList != null && arrayList.size() > 0) {
            for (Student.TBAllPasses pass : arrayList) {
                if (!TextUtils.isEmpty(pass.txn_id) && pass.txn_id.equalsIgnoreCase("demo")) {
                    demoValidityDays = String.valueOf((pass.validity / 1000000000L)/ 86400L);
                }
            }
        }
        return demoValidityDays;
    }

    // ViewModel helpers
    private void initViewModels() {
        // The same view model is kept in both dashboardPresenter and presenter; the deep-link
        // handlers use presenter, the rest of the class dashboardPresenter.
        dashboardPresenter = DashboardViewModelProvider.Companion.create(this, AppHolder.getInstance());
        presenter = dashboardPresenter;
        // walletHelper is the location view model that saveLocation writes to and that payment
        // success resets.
        walletHelper = ViewModelAccess.Companion.getViewModel(this);
        dashboardPresenter2 = ViewModelProviders.of(this, new VideoDownloadViewModelFactory(TBApplication.getInstance()))
                .get(VideoDownloadViewModel.class);
        deeplinkRouter = ViewModelProviders.of(this, new UriSelectionViewModelFactory(TBApplication.getInstance()))
                .get(UriSelectionViewModel.class);
        // The factory builds the EMI view model with its use cases and the app's resources;
        // ViewModelProvider keeps one instance for this activity.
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

    private void observeViewModels() {
        // initViewModels must run first. Each observer is tied to this activity's lifecycle, so it
        // fires only while the activity is started and is removed on destroy.
        emiViewModel.getEmiResult().observe(this, result -> onEmiCourseResult(result));
        dashboardPresenter.getEnrollmentData().observe(this, data ->
                handleEnrollmentData(data));
        dashboardPresenter.getActionResult().observe(this, x -> dispatchResult(x));
        observeReferrals();
        dashboardPresenter.getHamburgerResult().observe(this, x -> handleHamburgerResult(x));
        dashboardPresenter.getPurchasedCourse().observe(this, x -> openPurchasedCourse(x));
        dashboardPresenter.getFeatureFlags().observe(this, x -> onFeatureFlagsLoaded(x));
        dashboardPresenter.getHomePageOrder().observe(this, x -> handleHomePageOrder(x));
        dashboardPresenter.getBottomNavigationOrder().observe(this, x -> handleBottomNavigationOrderResult(x));
        dashboardPresenter.getNorveRaMap().observe(this, x-> storeNorveRaMap(x));
        dashboardPresenter.getFlagState().observe(this, x -> onFlagChanged(x));
        dashboardPresenter.getRefreshState().observe(this, x -> handleRefreshResult(x));
    }

    private void sendWebEngageEvent(UserProfileEvent eventInfo) {
        Analytics.sendEventToService(new ParamHolder(eventInfo.getParams()), Analytics.ServicesName.WEB_ENGAGE);
    }


    private void initViews() {
        // setSupportActionBar must come before setupDrawerToggle uses the toolbar and before
        // getSupportActionBar is read in onStart and setTitle2.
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
        // Every field comes from preferences. The pass expiry is parsed only when set, the active
        // pass gives its expiry or null, and a login type of 1 sets the last flag.
        UserProfileEvent eventInfo = new UserProfileEvent(
                MySharedPreferences.getUserId(),
                MySharedPreferences.getName(),
                MySharedPreferences.getMobile(),
                MySharedPreferences.getEmail(),
                MySharedPreferences.getCity(),
                MySharedPreferences.getState(),
                MySharedPreferences.getSelectedExam(),
                IntentExtras.ExamCodeMap.NAMES.get(MySharedPreferences.getSelectedExam()),
                MySharedPreferences.isMobileVerified(),
                Common.formatSignupDate(MySharedPreferences.getSignUpDate()),
                MySharedPreferences.isPaidUser(),
                !MySharedPreferences.getInstallReferrerLink().isEmpty(),
                (!TextUtils.isEmpty(MySharedPreferences.getPassExpiry()) ?
                        Common.parseExpiryDate(MySharedPreferences.getPassExpiry()) : null),
                MySharedPreferences.getActivePass() != null
                        ? MySharedPreferences.getActivePass().getExpiryDate()
                        : null
                , "",
                MySharedPreferences.getLanguage(),
                MySharedPreferences.getLoginType() == 1
        );

        // The profile goes to the WEB_ENGAGE service, then the user id is tracked as its own
        // event.
        Analytics.sendEventToService(new ParamHolder(eventInfo.getParams()), Analytics.ServicesName.WEB_ENGAGE);
        Analytics.trackEvent(new UserIdAvailableEvent(MySharedPreferences.getUserId()), this);
    }

    private void registerFcmToken() {
        // The token arrives asynchronously; saveFcmToken passes a non-null one to the view model.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> saveFcmToken(task));
    }

    private void checkTokenExpiry() {
        // Remaining token time in seconds. Under 1 second the tokens are removed and login opens
        // in a cleared task; under 864,000 (ten days) a refresh is asked for when online. Example:
        // 432,000 refreshes, 1,000,000 does nothing. profileApi comes from initScreen, which runs
        // earlier in onCreate.
        long tokenExpirySeconds = MySharedPreferences.getRemainingTokenTime();
        if (tokenExpirySeconds < 1) {
            Common.showToast(getApplicationContext(), getString(com.dornerio.tbapp.R.string.token_expired));
            MySharedPreferences.removeKey("server_token");
            MySharedPreferences.removeKey("token_expiry");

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

    private void registerIntercomUser(Student student) {
        //Register user to intercom
        registerFcmToken();
        // The FCM token is registered first, then the user is identified by id and their
        // attributes are updated.
        Registration registration = Registration.create()
                .withUserId(student._id);
        Intercom.client().registerIdentifiedUser(registration);
        updateIntercomUser(student);
    }

    private Boolean containsCourse(MyCoursesResponse myCoursesResponse) {
        // Exact match of the courseId field against the enrolled class ids; a null response, data
        // or list gives false.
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

    private boolean isFragmentClass(Class next) {
        for (Class aClass : fragmentClasses) {
            // Identity comparison: only the exact class counts, not a subclass.
            if (aClass == next) {
                return true;
            }
        }
        return false;
    }

    private void loadHomeData() {
        dashboardPresenter.loadHomeData();
    }

    private boolean isValidUri(Uri uri, int params) {
        // True only when the key from the link is non-null and already marked seen in preferences.
        String source = DeepLinkUtilsKt.getDeepLinkKey(uri, params);
        return MySharedPreferences.isDeepLinkSeen(source) && null != source;
    }

    private void restartVideoDownloads() {
        dashboardPresenter2.restartDownloads();
    }

    private String getCurrentLanguageName() {
        AppHolder.getSessionStore().getAppLanguage();
        AppHolder.getSessionStore().getContentLanguage();
        String prefAppLanguage = AppHolder.getSessionStore().getAppLanguage();
        // A switch on a null string throws, so the session store must return a code. Each listed
        // code has its own fixed label; any other code falls to "English".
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
            default: return "English";
        }
    }

    private boolean isSignupComplete() {
        // True unless this is a signup launch with no stored mobile: a normal launch gives true, a
        // signup with a mobile gives true, a signup without one gives false.
        return !getIntent().getBooleanExtra("IS_SIGNUP", false) || !TextUtils.isEmpty(MySharedPreferences.getMobile());
    }

    private void fetchFirebaseToken() {
        // The analytics app instance id goes to the same handler as the FCM token.
        FirebaseAnalytics.getInstance(DashboardActivity.this).getAppInstanceId()
                .addOnCompleteListener(task1 -> saveFcmToken(task1));
    }

    private StudentLocation getStudentLocation(Location location) {

        double lat = location.getLatitude();
        double longi = location.getLongitude();
        // Stamped with the current system time, unlike toStudentLocation, which uses the reading's
        // own time.
        String sysTime = Common.formatTimestamp(System.currentTimeMillis());
        return new StudentLocation(lat, longi, sysTime);
    }

    private void onLocationResult(Task<Location> task) {
        // A successful task with a last known location saves it at once; otherwise fresh updates
        // are requested through initLocationAndViews.
        if (task.isSuccessful() && task.getResult() != null) {
            onLocationResult2(task);
        } else {
            onLocationFailure();
        }
    }

    private static void onFirebaseTokenComplete(Task<String> task) {
        // Only logs the outcome.
        if (task.isSuccessful()) {
            Log.w("FirebaseToken - ", task.getResult());
        } else {
            Log.w("getInstanceId failed", task.getException());
        }
    }

    private void setMobileAndRefreshPlan() {
        // Only with a stored mobile: the sign-in client loads for it, and mobile verification is
        // marked required.
        if (!TextUtils.isEmpty(MySharedPreferences.getMobile())) {
            SignInApiClient signInClient = new SignInApiClient(this);
            signInClient.load(MySharedPreferences.getMobile(), false, getClass().getSimpleName(), LoadingInterface.DUMMY);
            MySharedPreferences.setMobileVerificationRequired(Boolean.TRUE);
        }
    }

    private void updateDashboardList() {
        dashboardPresenter.refreshData();
    }

    private void refreshContent() {
        // updateFeatureState runs first, because refreshStudent reads the isFirstLaunch it sets.
        updateFeatureState();
        refreshStudent();
        updateDashboardList();
    }

    private void refreshContent(Boolean flag) {
        // True starts location updates; false calls releaseResources.
        if (flag) {
            startLocationUpdates();
        } else {
            releaseResources();
        }
    }

    private void checkDownloadTracker() {
        if (MySharedPreferences.hasKey("install_api"))
            new InstallTracker().resendPendingInstall();
    }

    private void updateAppBarVisibility() {
        // Runs on every back-stack change; the app bar shows only for the home fragment.
        if (appBarLayout != null) {
            if (currentFragment instanceof DashboardFragment) {
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                appBarLayout.setVisibility(View.GONE);
            }
        }
    }

    private AnalyticsEvent getLaunchMetaInfo(EventGsonStudent studentProfile) {
        // studentProfile must be non-null; its data may be null, which leaves the referral id
        // empty. The sign-up date is null when none is stored, and a theme of 1 marks dark, as in
        // sendUserAnalytics.
        String studId = MySharedPreferences.getUserId();
        String email = MySharedPreferences.getEmail();
        String mobNo = MySharedPreferences.getMobile();
        String name = MySharedPreferences.getName();
        String dob = MySharedPreferences.getDob();
        String category = MySharedPreferences.getCategory();
        String pin = MySharedPreferences.getPin();
        String selectedExam = IntentExtras.ExamCodeMap.examCodes.get(MySharedPreferences.getSelectedExam());
        boolean isMobileNoVerifiedFlag = MySharedPreferences.isMobileVerified();
        String registeredExams = Common.mapToCodes(MySharedPreferences.getRegisteredExams());
        boolean containsReferrer = !MySharedPreferences.getReferrer().isEmpty();
        boolean isEmailIdVerified = MySharedPreferences.isEmailVerified();
        Date signUpDate = TextUtils.isEmpty(MySharedPreferences.getSignUpDate()) ? null : Common.parseDate(MySharedPreferences.getSignUpDate());
        Date passDate = null;
        if (MySharedPreferences.getTbPassMeta() != null) {
            passDate = MySharedPreferences.getTbPassMeta().getExpiryDate();
        }
        String subsType = studentSummary(studentProfile);
        Date globalProExpiry = MySharedPreferences.getGlobalPassExpiryDate();
        Student data = studentProfile.data;
        String referralId = data != null
                && data.referral != null
                ? data.referral.id : "";
        return new AnalyticsEvent(new AnalyticsStudentData(studId, email, mobNo, name, dob, category,
                pin, selectedExam, isMobileNoVerifiedFlag, registeredExams,
                containsReferrer, isEmailIdVerified,
                signUpDate, passDate,
                subsType,
                globalProExpiry, referralId, MySharedPreferences.getTheme() == 1));
    }

    private void onFlagChanged(Boolean changes) {
        // Any value, true or false, lays out the primary tabs.
        showPrimaryNavTabs();
    }

    private void applySquircleBackground(TextView tvCallToStart) {
        // Dark mode picks the dark squircle; otherwise the light one.
        if (DimenConverter.INSTANCE.isDarkModeEnabled()) {
            tvCallToStart.setBackground(AppCompatResources.getDrawable(this, R.drawable.squircle_dark_mode));
        } else {
            tvCallToStart.setBackground(AppCompatResources.getDrawable(this, R.drawable.squircle));
        }
    }
    public NavIconManager analyticsHelper;
    public LoadingView shadowView;
    String currentScreenName;
    private DashboardViewModel presenter;
    private VideoDownloadViewModel presenter2;
    private PassBottomSheetFragment passBottomSheetFragment;
    private EmiViewModel emiDeepLinkViewModel;
    private AddCoursesFragment addCourseFragment;
    private ImageView avatarView;
    ImageView passIcon;
    private TextView nameText;
    private TextView goalText;
    private SelectedBottomTab selection;
    private View.OnClickListener tabClickManager;
    TextView titleTextView, placeholderTextView;
    private boolean isTabChangeInProgress;
    private ProgressBar progressBar;
    String pendingSection;
    private String pendingFragmentTag;
    DoubtItemViewType doubtItemViewType;
    boolean isFirstLoad;
    boolean isDataLoaded;
    Boolean isGoalSelected;

    // Routes a deep link to the screen it points at; any failure is reported together with the link.
    private void handleDeepLink(Uri uri) {
        try {
            // Tracked with the link as it arrived, before normalizing.
            Analytics.trackEvent(new DeepLinkEvent(uri), this);

            String deeplink = DeepLinkUtilsKt.normalizeDeepLink(uri.toString());

            // From here on the normalized link is used, also in the crash report below. Checks run
            // in order and the first match wins, so a link that fits two kinds takes the earlier
            // branch.
            uri = Uri.parse(deeplink);
            if (DeepLinkUtilsKt.isQuizzesLink(uri)) {
                // Exam links change the selected exam first, so the screen that opens reads the
                // new exam.
                String examId = DeepLinkUtilsKt.getQuizzesExamId(uri);
                changeExam(examId);
                QuizzesActivity.Companion.start(this);
                // Clearing the pending link stops resumePendingDeepLink from opening this link
                // again.
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isSelectCurriculumLink(uri)) {
                String courseId = DeepLinkUtilsKt.getCourseId(uri);
                SelectCourseCurriculumActivity.Companion.start(this, courseId, 0, "", false, false);
                // The select tab is also opened beneath the new screen.
                setCurrentTab(3);
            } else if (DeepLinkUtilsKt.isDailyQuizLink(uri)) {
                String examId = DeepLinkUtilsKt.getDailyQuizExamId(uri);
                String subjectId = DeepLinkUtilsKt.getDailyQuizSubjectId(uri);
                changeExam(examId);
                DailyQuizSubjectListActivity.start(this, subjectId, examId);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isQuizAttemptLink(uri)) {
                String quizId = DeepLinkUtilsKt.getQuizId(uri);
                String categoryId = DeepLinkUtilsKt.getQuizTestId(uri);


                ArrayList<String> languages = new ArrayList<>();
                languages.add("English");
                languages.add("Hindi");

                // The link's test id goes in as "test_id" with "is_quiz" true.
                Intent intent = new Intent(this, TestAttemptActivity.class);
                intent.putExtra("is_quiz", true);
                intent.putExtra("test_id", categoryId);
                startActivity(intent);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isBlogPostLink(uri)) {
                // The blog post screen reads its link from this preference.
                MySharedPreferences.setBlogDeepLinkUrl(uri.toString());
                startActivity(new Intent(this, BlogPostActivity.class));
            } else if (DeepLinkUtilsKt.isPracticeChapterLink(uri)) {
                Intent intent = new Intent(this, PracticeActivity.class);
                String selectedExamID = DeepLinkUtilsKt.getPracticeExamId(uri);
                changeExam(selectedExamID);
                Chapter chapter = new Chapter();
                chapter.chapterId = DeepLinkUtilsKt.getChapterId(uri);

                intent.putExtra("chapter", chapter);

                String questionId = DeepLinkUtilsKt.getQuestionId(uri);
                if (!TextUtils.isEmpty(questionId)) {
                    intent.putExtra("question_id", questionId);
                }

                startActivity(intent);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isPracticeLink(uri)) {
                // A path of fewer than two segments opens the global practice screen. Otherwise
                // the board's exam is selected, and practice opens only when the board id, or the
                // selected exam when there is no board, is valid.
                if (uri.getPathSegments().size() < 2) {
                    PracticeGlobalActivity.Companion.start(this);
                } else {

                    String boardId = DeepLinkUtilsKt.getBoardId(uri);
                    String chapterId = DeepLinkUtilsKt.getTestId(uri);

                    changeExam(boardId);

                    if (boardId != null ? Common.isValidExamId(boardId)
                            : Common.isValidExamId(MySharedPreferences.getSelectedExam())) {
                        Bundle bundle = new Bundle();
                        int pageNo = DeepLinkUtilsKt.getPageNumber(uri);
                        bundle.putInt("page", pageNo);
                        com.dornerio.tbapp.android.ui.activities.practice.PracticeActivity.PracticeLauncher.startWithId(this, boardId, chapterId, "");
                    }
                }
            } else if (DeepLinkUtilsKt.isTestAnalysisLink(uri)) {
                TestAnalysis2Activity.Companion.start(this, DeepLinkUtilsKt.getAnalysisTestId(uri));
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isTestResultLink(uri)) {
                TestAnalysis2Activity.Companion.start(this, DeepLinkUtilsKt.getResultTestId(uri));
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isReportedQuestionsLink(uri)) {
                String slug = DeepLinkUtilsKt.getReportedQuestionsSlug(uri);
                Intent intent = new Intent(this,
                        ReportedQuestionsActivity.class);
                intent.putExtra(ReportedQuestionsActivity.EXTRA_SLUG,
                        slug);
                // Request code 3000: a 301 result opens the vault tab in onActivityResult.
                startActivityForResult(intent, 3000);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isWebBlogPostLink(uri)) {
                MySharedPreferences.setBlogDeepLinkUrl(uri.toString());
                startActivity(new Intent(this, BlogPostActivity.class));
            } else if (DeepLinkUtilsKt.isCurrentAffairsNewsLink(uri)) {
                Intent intent = new Intent(this, CurrentAffairsActivity.class);
                intent.putExtra(CurrentAffairsActivity.EXTRA_TAB, CurrentAffairsActivity.TAB_NEWS);
                startActivity(intent);
            } else if (DeepLinkUtilsKt.isCurrentAffairsQuizLink(uri)) {
                Intent intent = new Intent(this, CurrentAffairsActivity.class);
                intent.putExtra(CurrentAffairsActivity.EXTRA_TAB, CurrentAffairsActivity.TAB_QUIZ);
                startActivity(intent);
            } else if (DeepLinkUtilsKt.isCurrentAffairsVideoLink(uri)) {
                Intent intent = new Intent(this, CurrentAffairsActivity.class);
                intent.putExtra(CurrentAffairsActivity.EXTRA_TAB,
                        CurrentAffairsActivity.TAB_VIDEO);
                startActivity(intent);
            } else if (DeepLinkUtilsKt.isDashboardTabLink(uri)) {
                // The tab is stored for the courses fragment, then navigateTo index 2 opens it.
                saveDashboardTab(DeepLinkUtilsKt.getDashboardTab(uri));
                navigateTo(2, null);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isCustomGroupLink(uri)){
                String key = DeepLinkUtilsKt.getCustomGroupKey(uri);
                String value = DeepLinkUtilsKt.getCustomGroupValue(uri);
                CustomGroupActivity.Companion.start(this, key, value);
            } else if (DeepLinkUtilsKt.isPassReferralLink(uri)) {
                // With a purchased pass the referral info screen opens; otherwise the passes
                // fragment.
                Boolean passEnrolledFlag = presenter.hasPurchasedPass();
                if (passEnrolledFlag) {
                    RenbeTixReferralInfoActivity.Companion.start(this, "", "", false, "");
                } else {
                    openFragment(getString(com.dornerio.ui_kit.R.string.dash_title_pass), null);
                }
            } else if (DeepLinkUtilsKt.isCourseReferralLink(uri)) {
                String subIds = DeepLinkUtilsKt.getReferralSubIds(uri);
                // Enrolled in the link's subscriptions gives the referral info screen in course
                // mode; otherwise the course screen opens with defaults.
                Boolean courseEnrolledFlag = presenter.isEnrolledInCourse(subIds);
                if (courseEnrolledFlag) {
                    RenbeTixReferralInfoActivity.Companion.start(this, "", "", true, subIds);
                } else {

                    VelviRaActivity.launcher.startWithDefaults(this, subIds, true, false, "Home");
                }


            } else if (DeepLinkUtilsKt.isCourseReferralInviteLink(uri)) {
                // Earlier referral data is cleared before the new code and details are saved. The
                // invite dialog shows only when the student is neither enrolled nor holding a
                // pending bundle, and the view model is told before it shows.
                MySharedPreferences.clearReferralData();
                MySharedPreferences.clearReferredFriendsCode();
                String type = DeepLinkUtilsKt.getReferralType(uri);
                String referrerImageUrl = DeepLinkUtilsKt.getReferrerImageUrl(uri);
                String referrerName = DeepLinkUtilsKt.getReferrerName(uri);
                String message = DeepLinkUtilsKt.getReferralMessage(uri);
                String referralCode = DeepLinkUtilsKt.getReferralCode(uri);

                presenter.saveReferralCode(referralCode);
                presenter.saveReferralDetails(type, referrerImageUrl, message, referrerName, referralCode);
                Boolean courseEnrolledFlag = presenter.isEnrolledInCourse(type);
                Boolean pendingBundle = presenter.hasPendingBundle();

                Bundle bundle = presenter.getReferralBundle(true);

                if (!courseEnrolledFlag && !pendingBundle) {
                    presenter.onReferralDialogShown();
                    ReferralInvitedDialog referralInvitedDialog = ReferralInvitedDialog.FACTORY.newInstance(bundle);
                    referralInvitedDialog.show(getSupportFragmentManager(), "");
                }

            } else if (DeepLinkUtilsKt.isPassReferralInviteLink(uri)) {
                MySharedPreferences.clearReferralData();
                MySharedPreferences.clearReferredFriendsCode();
                String referrerImageUrl = DeepLinkUtilsKt.getReferrerImageUrl(uri);
                String referrerName = DeepLinkUtilsKt.getReferrerName(uri);
                String message = DeepLinkUtilsKt.getReferralMessage(uri);

                // For pass invites the referrer name is saved as the code.
                presenter.saveReferralCode(referrerName);
                presenter.saveReferralDetails("", "", referrerImageUrl, message, referrerName);
                Boolean purchasedPassStatus = presenter.hasPurchasedPass();
                Boolean pendingBundle = presenter.hasPendingBundle();
                Bundle bundle = presenter.getReferralBundle(false);
                if (!purchasedPassStatus && !pendingBundle) {
                    presenter.onReferralDialogShown();
                    ReferralInvitedDialog referralInvitedDialog = ReferralInvitedDialog.FACTORY.newInstance(bundle);
                    referralInvitedDialog.show(getSupportFragmentManager(), "");
                }

            } else if (DeepLinkUtilsKt.isObjectiveQuestionLink(uri)) {
                String questionId = DeepLinkUtilsKt.getQuestionSlug(uri);
                // Both question kinds open a fixed web page with the slug appended, in a custom
                // tab.
                String url = "https://questions.example/objective-questions/" + questionId;
                CustomTabHelper.Companion.openUrl(this, url);
            } else if (DeepLinkUtilsKt.isQuestionAnswerLink(uri)) {
                String questionId = DeepLinkUtilsKt.getQuestionSlug(uri);
                String url = "https://questions.example/question-answer/" + questionId;
                CustomTabHelper.Companion.openUrl(this, url);
            } else if (DeepLinkUtilsKt.isPurchasedCourseLink(uri)) {
                String courseId = DeepLinkUtilsKt.getPurchasedCourseId(uri);
                String subId = DeepLinkUtilsKt.getPurchasedCourseSubId(uri);

                PurchasedCourseBundle bundle = new PurchasedCourseBundle(courseId, "");
                // The sub id goes to the purchased course screen; both mode flags are false.
                PurchasedCourseActivity.LAUNCHER.startWithDeeplink(this, bundle, false, false, subId);
            } else if (DeepLinkUtilsKt.isAllCoursesLink(uri)) {
                // courseId and courseTab are set before the request, and the callback reads these
                // fields when the answer comes, so a second course link before that changes which
                // course opens. The request runs on the io scheduler and answers on the main
                // thread.
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                courseTab = 0;

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onMyCoursesLoaded(response),
                                error -> onMyCoursesError(error));

            } else if (DeepLinkUtilsKt.isCourseDetailsLink(uri)) {
                // courseTab keeps whatever the last link set; navigateToCourses uses tab 1 either
                // way.
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> navigateToCourses(response),
                                error -> onMyCoursesError(error));
            } else if (DeepLinkUtilsKt.isCourseExploreLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                courseTab = 0;

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onMyCoursesLoaded(response),
                                error -> onMyCoursesError(error));
            } else if (DeepLinkUtilsKt.isCourseResultLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    handleLoadedCourses(response);
                                },
                                error -> {
                                    onMyCoursesError(error);
                                });
            } else if (DeepLinkUtilsKt.isMyCoursesLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                // My-courses links use course tab 3 and create links tab 2; openMyCourses then
                // opens at that tab.
                courseTab = 3;

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> openMyCourses(response));
            } else if (DeepLinkUtilsKt.isCreateCourseLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                courseTab = 2;

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> openMyCourses(response));
            } else if (DeepLinkUtilsKt.isCourseNotesLink(uri)) {
                // The link's path, content type and section are kept in fields for
                // openEnrolledCourse to read once the courses arrive.
                menuTitles = DeepLinkUtilsKt.getMenuPath(uri);
                courseName = "Notes";
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> openEnrolledCourse(response),
                                error -> onMyCoursesError(error));
            } else if (DeepLinkUtilsKt.isCourseVideoLink(uri)) {
                menuTitles = DeepLinkUtilsKt.getMenuPath(uri);
                courseName = "Video";
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> openEnrolledCourse(response),
                                error -> onMyCoursesError(error));
            } else if (DeepLinkUtilsKt.isDiscussLink(uri)) {
                String questionId = DeepLinkUtilsKt.getDiscussQuestionId(uri);

                DiscussActivity.Companion.start(this, questionId);
            } else if (DeepLinkUtilsKt.isDiscussTabLink(uri)) {
                String questionId = DeepLinkUtilsKt.getDiscussionId(uri);

                Bundle bundle = new Bundle();
                bundle.putString(DiscussFragment.Companion.getQuestionIdKey(), questionId);

                // The question id goes in the bundle under the discuss fragment's key; openTab
                // looks the fragment up in the tab table.
                openTab(indexOfTab(DiscussFragment.class), bundle);

            } else if (DeepLinkUtilsKt.isDiscussQuestionLink(uri)) {
                String questionId = DeepLinkUtilsKt.getQuestionDiscussionId(uri);

                Bundle bundle = new Bundle();
                bundle.putString(DiscussFragment.Companion.getQuestionIdKey(), questionId);

                openTab(indexOfTab(DiscussFragment.class), bundle);

            } else if (DeepLinkUtilsKt.isDiscussAnswerLink(uri)) {
                String questionId = DeepLinkUtilsKt.getAnswerDiscussionId(uri);

                Bundle bundle = new Bundle();
                bundle.putString(DiscussFragment.Companion.getQuestionIdKey(), questionId);

                openTab(indexOfTab(DiscussFragment.class), bundle);

            } else if (DeepLinkUtilsKt.isDiscussCommentLink(uri)) {
                String questionId = DeepLinkUtilsKt.getCommentDiscussionId(uri);

                Bundle bundle = new Bundle();
                bundle.putString(DiscussFragment.Companion.getQuestionIdKey(), questionId);

                openTab(indexOfTab(DiscussFragment.class), bundle);

            } else if (DeepLinkUtilsKt.isLivePanelLink(uri)) {
                LivePanelActivity.LivePanelLauncher.startDefault(this);
            } else if (DeepLinkUtilsKt.isPracticeTabLink(uri)) {
                // Practice-tab links open navigateTo index 1, the tests tab.
                navigateTo(1, null);
            } else if (DeepLinkUtilsKt.isTestSeriesSectionsLink(uri)) {
                String seriesId = DeepLinkUtilsKt.getTestSeriesId(uri);
                TestSeriesSectionsActivity.Companion.openById(this, seriesId);
            } else if (DeepLinkUtilsKt.isSelectTabLink(uri)) {
                // Index 3 is the select tab, and index 8 below the skill select tab.
                setCurrentTab(3);
            } else if (DeepLinkUtilsKt.isSelectCoursesTabLink(uri)) {
                setCurrentTab(8);
            } else if (DeepLinkUtilsKt.isVelviRaLink(uri)) {
                String planId = DeepLinkUtilsKt.getCourseId(uri);
                VelviRaActivity.launcher.startWithDefaults(this,
                        planId, true, false, "Home");
            } else if (DeepLinkUtilsKt.isDalteViaLink(uri)) {
                String goalId = DeepLinkUtilsKt.getDalteViaGoalId(uri);
                String senderId = DeepLinkUtilsKt.getSenderId(uri);
                DalteViaActivity.Companion.start(this,
                        goalId, senderId, "Deeplink");
            } else if (DeepLinkUtilsKt.isGoalEducatorsLink(uri)) {
                String goalId = DeepLinkUtilsKt.getEducatorGoalId(uri);
                String senderId = DeepLinkUtilsKt.getSenderId(uri);
                EducatorsActivity.Companion.start(this,
                        senderId, "", goalId, "Deeplink");
            } else if (DeepLinkUtilsKt.isVelviRaPlanLink(uri)) {
                String planId = DeepLinkUtilsKt.getPlanId(uri);
                String senderId = DeepLinkUtilsKt.getPlanSenderId(uri);
                VelviRaStartParams velviRaStartParamsa = new VelviRaStartParams(
                        planId, true, senderId, false,
                        "Home", "", "", false, false, false);
                VelviRaActivity.launcher.startWithParams(this, velviRaStartParamsa, null);
            } else if (DeepLinkUtilsKt.isPendingCourseLink(uri)) {
                menuTitles = DeepLinkUtilsKt.getMenuPath(uri);
                // The content type becomes courseName for openPendingVelviRa.
                courseName = DeepLinkUtilsKt.getCourseType(uri);
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                // Opens at once; no course request is made.
                openPendingVelviRa();

            } else if (DeepLinkUtilsKt.isEnrolledCourseLink(uri)) {
                menuTitles = DeepLinkUtilsKt.getMenuPath(uri);
                courseName = DeepLinkUtilsKt.getCourseType(uri);
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                getCoursesService().getMyCourses()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> openEnrolledCourse(response),
                                error -> onRequestError(error));

            } else if (DeepLinkUtilsKt.isChangeLanguageLink(uri)) {

                Intent intent = new Intent(getApplicationContext(), ChangeLanguageActivity.class);
                intent.putExtra("dashboard_navigation", true);
                startActivity(intent);
            } else if (DeepLinkUtilsKt.isScholarshipLink(uri)) {
                String scholarshipId = DeepLinkUtilsKt.getScholarshipId(uri);
                Intent intent = new Intent(getApplicationContext(), ScholarshipTestDetailActivity.class);
                intent.putExtra("scholarship_id", scholarshipId);
                intent.putExtra("fromScreen", "deepLink");
                startActivity(intent);
            } else if (DeepLinkUtilsKt.isMasterclassSeriesLink(uri)) {
                String goalId = DeepLinkUtilsKt.getMasterclassSeriesId(uri);

                SeriesDetailsTabActivity.Companion.start(
                        this,
                        goalId,
                        false,
                        null, false, null, null);
            } else if (DeepLinkUtilsKt.isLessonsExploreLink(uri)) {
                Triple<String, String, String> data = DeepLinkUtilsKt.getLessonIds(uri);
                // The three ids go in the link's order: first, second, third.
                LessonsExploreActivity.Companion.start(this, data.getFirst(),
                        data.getSecond(),
                        data.getThird(),
                        null, false, null, false, false, null, null);
            } else if (DeepLinkUtilsKt.isMasterclassLessonLink(uri)) {
                Triple<String, String, String> data = DeepLinkUtilsKt.getLessonIds(uri);
                // Masterclass lessons pass the third id first, the masterclass lesson id third,
                // and the first id as the parent with the masterclass flag.
                LessonsExploreActivity.Companion.start(this, data.getThird(),
                        data.getSecond(),
                        DeepLinkUtilsKt.getMasterclassLessonId(uri),
                        null, true, data.getFirst(), false, false, null, null);
            } else if (DeepLinkUtilsKt.isSuperLessonLink(uri)) {
                Triple<String, String, String> data = DeepLinkUtilsKt.getSuperLessonIds(uri);
                LessonsExploreActivity.Companion.startLesson(this, data.getThird(), data.getFirst(),
                        "",
                        null, "", "", false, true, data.getSecond());
            } else if (DeepLinkUtilsKt.isAllMasterclassLink(uri)) {
                String goalId = DeepLinkUtilsKt.getMasterclassGoalId(uri);

                AllMasterclassSeriesActivity.Companion.start(this, goalId, false);
            } else if (DeepLinkUtilsKt.isStudyLessonLink(uri)) {
                LessonsExploreActivity.Companion.startLesson(this,
                        DeepLinkUtilsKt.getStudyLessonModuleId(uri),
                        DeepLinkUtilsKt.getStudyLessonCourseId(uri),
                        "",
                        "",
                        "",
                        "",
                        false,
                        false,
                        "");
            } else if (DeepLinkUtilsKt.isTestSeriesTabLink(uri)) {
                // navigateTo index 7 is the study tab.
                navigateTo(7, null);
                scrollToPosition(7);
            } else if (DeepLinkUtilsKt.isSubjectLessonsLink(uri)) {
                SubjectActivity.Companion.startWithSubject(this, DeepLinkUtilsKt.getLessonSubjectId(uri), "lesson");
            } else if (DeepLinkUtilsKt.isSubjectPracticeLink(uri)) {
                SubjectActivity.Companion.startWithSubject(this, DeepLinkUtilsKt.getPracticeSubjectId(uri), "practice");
            } else if (DeepLinkUtilsKt.isStudyChapterLink(uri)) {
                ChapterPageBundle chapterPageBundle = new ChapterPageBundle();
                chapterPageBundle.setSubjectId(DeepLinkUtilsKt.getChapterSubjectId(uri));
                chapterPageBundle.setChapterId(DeepLinkUtilsKt.getStudyChapterId(uri));

                ChapterActivity.Companion.start(this, chapterPageBundle);
            } else if (DeepLinkUtilsKt.isStudyChapterPracticeLink(uri)) {
                ChapterPageBundle chapterPageBundle = new ChapterPageBundle();
                chapterPageBundle.setSubjectId(DeepLinkUtilsKt.getPracticeChapterSubjectId(uri));
                chapterPageBundle.setChapterId(DeepLinkUtilsKt.getPracticeChapterId(uri));
                chapterPageBundle.setDefaultScreen("practice");

                ChapterActivity.Companion.start(this, chapterPageBundle);
            } else if (DeepLinkUtilsKt.isStudyPracticeLink(uri)) {

                CytaNoNewBundle bundle = new CytaNoNewBundle(
                        "", DeepLinkUtilsKt.getStudyPracticeCourseId(uri), null, DeepLinkUtilsKt.getStudyPracticeSubjectId(uri),
                        DeepLinkUtilsKt.getStudyPracticeChapterId(uri), true,
                        "", true, "", true,
                        DeepLinkUtilsKt.getStudyPracticeModuleId(uri),
                        "galveVan", "", "Practice",
                        "", false, "", false, null, null
                );
                CytaNoActivity.Companion.startWithFlags(this, bundle, true, false);
            } else if (DeepLinkUtilsKt.isLessonListLink(uri)) {
                LessonListActivity.Companion.startDefault(this);
            } else if (DeepLinkUtilsKt.isCurrentAffairsModuleLink(uri)) {
                CAActivity.Companion.start(this, null);
            } else if (DeepLinkUtilsKt.isGoalCaltaZaLink(uri)) {
                // Path segment 1 is the goal id; it is stored as the selected goal before the goal
                // tab opens, so the tab builds for it. The list opens only for a subscribed goal.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                MySharedPreferences.setSelectedGoalId(goalId);
                setCurrentTab(9);
                if (DateFormatter.INSTANCE.isGoalSubscribed(goalId)) {
                    GoalAllCaltaZaActivity.Companion.start(this, goalId, "", "", "", "");
                }
            } else if (DeepLinkUtilsKt.isGoalLessonLink(uri)) {
                // Segments 1, 3 and 5 hold the goal, series and video; the goal title comes from
                // the formatter.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String seriesId = DeepLinkUtilsKt.getPathSegment(uri, 3);
                String videoId = DeepLinkUtilsKt.getPathSegment(uri, 5);
                LessonsExploreActivity.Companion.start(this, seriesId, videoId, "", null, false,
                        null, false, true, goalId, DateFormatter.INSTANCE.getGoalTitle(goalId)
                );
            } else if (DeepLinkUtilsKt.isAlvoFenLink(uri)) {
                String goalId = DeepLinkUtilsKt.getGoalId(uri);
                AllCoursesActivity.Companion.start(this, goalId, "", "", "", "", "Deeplink");
            } else if (DeepLinkUtilsKt.isGoalAllCaltaZaLink(uri)) {
                String goalId = DeepLinkUtilsKt.getGoalId(uri);
                GoalAllCaltaZaActivity.Companion.start(this, goalId, "", "", "", "");
            } else if (DeepLinkUtilsKt.isGoalDrariRoLink(uri)) {
                String goalId = DeepLinkUtilsKt.getGoalId(uri);
                GoalZennoLioActivity.Companion.start(this, goalId, "", "", "", "", "");
            } else if (DeepLinkUtilsKt.isSelbeBexLink(uri)) {
                String goalId = DeepLinkUtilsKt.getGoalId(uri);
                SelbeBexListActivity.Companion.start(this, goalId, "", "", "");
            } else if (DeepLinkUtilsKt.isGoalEducatorListLink(uri)) {
                String goalId = DeepLinkUtilsKt.getEducatorsGoalId(uri);
                EducatorsActivity.Companion.start(this, goalId, "", null, "Deeplink");
            } else if (DeepLinkUtilsKt.isPromotedLessonLink(uri)) {
                String courseId = DeepLinkUtilsKt.getQueryValue(uri, "courseId");
                String moduleId = DeepLinkUtilsKt.getQueryValue(uri, "moduleId");
                String goalId = DeepLinkUtilsKt.getQueryValue(uri, "goalId");
                String lessonId = DeepLinkUtilsKt.getQueryValue(uri, "lessonId");
                String parentType = DeepLinkUtilsKt.getQueryValue(uri, "parentType");

                SuperPromotedVideoLessonActivity.Companion.start(this,
                        goalId, courseId, moduleId, lessonId, parentType);
            } else if (DeepLinkUtilsKt.isGoalChapterLink(uri)) {
                setCurrentTab(9);
                // Segments 1, 3 and 5 hold goal, subject and chapter. For a subscribed goal the
                // screen name picks the chapter page: "note" is 2, "practice" 1, anything else or
                // empty 0.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subjectId = DeepLinkUtilsKt.getPathSegment(uri, 3);
                String chapterId = DeepLinkUtilsKt.getPathSegment(uri, 5);
                String screen = DeepLinkUtilsKt.getDefaultScreen(uri);
                MySharedPreferences.setSelectedGoalId(goalId);
                if (DateFormatter.INSTANCE.isGoalSubscribed(goalId)) {
                    int defaultScreenCode = 0;
                    if (!screen.isEmpty()) {
                        switch (screen) {
                            case "note":
                                defaultScreenCode = 2;
                                break;
                            case "practice":
                                defaultScreenCode = 1;
                                break;
                            default:
                                defaultScreenCode = 0;
                                break;

                        }
                    }

                    ChapterPageBundle chapterPageBundle = new ChapterPageBundle();
                    chapterPageBundle.setChapterId(chapterId);
                    chapterPageBundle.setSubjectId(subjectId);
                    chapterPageBundle.setSingleScreen(defaultScreenCode);
                    chapterPageBundle.setSuper(true);

                    ChapterActivity.Companion.start(this, chapterPageBundle);

                }


            } else if (DeepLinkUtilsKt.isExamInfoLink(uri)) {
                String boardId = DeepLinkUtilsKt.getBoardId(uri);
                ExamInfoActivity.Companion.start(this, boardId, null);
            } else if (DeepLinkUtilsKt.isExamInfoSectionLink(uri)) {
                String boardId = DeepLinkUtilsKt.getBoardId(uri);
                String selectExamName = DeepLinkUtilsKt.getExamSectionName(uri);
                ExamInfoActivity.Companion.start(this, boardId, selectExamName);
            } else if (DeepLinkUtilsKt.isExamScreenLink(uri)) {
                String boardId = DeepLinkUtilsKt.getBoardId(uri);
                ExamScreenActivity.Companion.launch(this, boardId, null);
            } else if (DeepLinkUtilsKt.isExamScreenTabLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subId = DeepLinkUtilsKt.getPathSegment(uri, 2);
                ExamScreenActivity.Companion.launch(this, boardId, subId);
            } else if (DeepLinkUtilsKt.isExamPreparationLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subId = DeepLinkUtilsKt.getPathSegment(uri, 2);
                ExamPreparationActivity.ExamPreparationLauncher.start(this, boardId, subId);
            } else if (DeepLinkUtilsKt.isExamDoubtsLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subId = DeepLinkUtilsKt.getPathSegment(uri, 2);
                ExamDoubtActivity.Companion.start(this, boardId, subId);
            } else if (DeepLinkUtilsKt.isExamDoubtLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subId = DeepLinkUtilsKt.getPathSegment(uri, 2);

                DoubtBundle doubtBundle = new DoubtBundle();
                doubtBundle.setProductId(boardId);
                doubtBundle.setFromExamScreen(true);
                doubtBundle.setDoubtId(subId);
                DoubtActivity.Launcher.start(this, doubtBundle);
            } else if (DeepLinkUtilsKt.isGoalDoubtsLink(uri)) {
                // The goal is stored and the goal tab opened first; the doubts screen opens only
                // for a subscribed goal, with a goal bundle and the onboarding flag.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                MySharedPreferences.setSelectedGoalId(goalId);
                setCurrentTab(9);
                if (DateFormatter.INSTANCE.isGoalSubscribed(goalId)) {
                    DoubtsFragment.Companion companion = DoubtsFragment.Companion;
                    companion.createDefaultBundle("", "global");
                    DoubtsOnAnalysisResultInformation defaultInformation = new DoubtsOnAnalysisResultInformation(new DoubtTag("", "", ""), "");
                    DoubtGoalBundle goalBundle = new DoubtGoalBundle(goalId, "");
                    DoubtsBundle doubtsBundle = companion.createDefaultBundle(goalBundle.getGoalId(), "goal");
                    DoubtsActivity.Launcher.start(this, doubtsBundle, defaultInformation, true, goalBundle, true);
                }
            } else if (DeepLinkUtilsKt.isLiveQuizzesLink(uri)) {
                String boardId = DeepLinkUtilsKt.getBoardId(uri);
                LiveQuizzesActivity.Companion.start(this, boardId, "QUIZ", false);
            } else if (DeepLinkUtilsKt.isPaymentLink(uri)) {
                String planId = DeepLinkUtilsKt.getPaymentPlanId(uri);
                String senderId = DeepLinkUtilsKt.getPaymentSenderId(uri);
                String couponCode = uri.getQueryParameter("couponCode");
                // A non-empty couponCode query wins; otherwise the sender id is passed.
                // "?couponCode=SAVE10" passes "SAVE10"; with no parameter the sender id is passed.
                String deeplinkReferralOrCouponCode = !(couponCode == null || couponCode.isEmpty()) ? couponCode : senderId;
                showDeeplinkPaymentDialog(planId, deeplinkReferralOrCouponCode);
            } else if (DeepLinkUtilsKt.isSelectVideoLink(uri)) {
                courseSlug = DeepLinkUtilsKt.getSelectCourseSlug(uri);
                moduleId = DeepLinkUtilsKt.getSelectModuleId(uri);
                // With an exam in the link, the exam id replaces the module id and the selection
                // is saved. Otherwise a path list [select, slug, modules, module] is built so
                // openEnrolledCourse finds the course at index 1 and the module at 3.
                if(DeepLinkUtilsKt.hasExamSelection(uri)) {
                    String examId = DeepLinkUtilsKt.getSelectExamId(uri);
                    moduleId = examId;
                    saveExamSelection(courseSlug, examId, true);
                } else {
                    menuTitles = new ArrayList<>();
                    menuTitles.add("select");
                    menuTitles.add(courseSlug);
                    menuTitles.add("modules");
                    menuTitles.add(moduleId);

                    courseName = "Video";
                    pendingSection = "select";

                    getCoursesService().getMyCourses()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> openEnrolledCourse(response),
                                    error -> onRequestError(error));

                }

            } else if (DeepLinkUtilsKt.isCircularLink(uri)) {
                String circularId = DeepLinkUtilsKt.getCircularId(uri);
                String subscribedFilterValue = DeepLinkUtilsKt.getCircularFilter(uri);
                CourseCategoriesContentActivity.Companion.start(this,
                        circularId, subscribedFilterValue, false);

            } else if (DeepLinkUtilsKt.isNoticeLink(uri)) {
                String noticeId = DeepLinkUtilsKt.getNoticeId(uri);
                String subscribedFilterValue = DeepLinkUtilsKt.getNoticeFilter(uri);
                CourseCategoriesContentActivity.Companion.start(this,
                        noticeId, subscribedFilterValue, true);

            } else if (DeepLinkUtilsKt.isLessonCategoryLink(uri)) {
                String examId = DeepLinkUtilsKt.getCourseId(uri);
                String categoryTitle = DeepLinkUtilsKt.getCategoryTitle(uri);
                LessonsExploreActivity.Companion.startCategory(this, examId,
                        categoryTitle, false, false);

            } else if (DeepLinkUtilsKt.isTestsCategoryLink(uri)) {
                String examId = DeepLinkUtilsKt.getCategoryExamId(uri);
                String topicId = DeepLinkUtilsKt.getCategoryTopicId(uri);

                TestsCategoryActivity.Companion.launch(this, examId, topicId);
            } else if (DeepLinkUtilsKt.isLivePanelTopicLink(uri)) {
                String examId = DeepLinkUtilsKt.getCategoryExamId(uri);
                String topicId = DeepLinkUtilsKt.getCategoryTopicId(uri);

                LivePanelActivity.LivePanelLauncher.start(this, examId, topicId);
            } else if (DeepLinkUtilsKt.isExamQuizzesLink(uri)) {
                String testId = DeepLinkUtilsKt.getTestId(uri);
                String boardId = DeepLinkUtilsKt.getQuizBoardId(uri);

                ExamQuizzesActivity.Companion.start(this, boardId, testId, false);
            } else if(DeepLinkUtilsKt.isBoardQuizzesLink(uri)) {
                String testId = DeepLinkUtilsKt.getTestId(uri);
                String boardId = DeepLinkUtilsKt.getQuizBoardId(uri);

                QuizzesActivity.Companion.startWithBoard(this, boardId, testId);
            } else if(DeepLinkUtilsKt.isQuizTestLink(uri)) {
                String testId = DeepLinkUtilsKt.getQuizzesTestId(uri);
                QuizzesActivity.Companion.startWithTest(this, testId);
            } else if(DeepLinkUtilsKt.isPreviousYearPapersLink(uri)) {
                PreviousYearPaperActivity.Companion.start(this);
            } else if (DeepLinkUtilsKt.isEmiLink(uri)) {
                // Segment 1 is the goal, 2 the tcn and 3 the exam.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String examId = DeepLinkUtilsKt.getPathSegment(uri, 3);
                String tcn = DeepLinkUtilsKt.getPathSegment(uri, 2);
                EmiDeeplinkActivity.Companion.start(this, goalId, tcn, examId);
            } else if(DeepLinkUtilsKt.isEmiPaymentLink(uri)) {
                String courseId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String tcn =  DeepLinkUtilsKt.getPathSegment(uri, 2);
                String code = DeepLinkUtilsKt.getPathSegment(uri, 3);
                emiDeepLinkViewModel.onEmiDeepLink(courseId, tcn, code);
                // Only the later setTcn call gets "" in place of null; onEmiDeepLink has already
                // had the raw value.
                if(tcn == null)
                    tcn = "";
                emiDeepLinkViewModel.setTcn(tcn);
            } else if(DeepLinkUtilsKt.isYearWisePaperLink(uri)) {
                String slug = DeepLinkUtilsKt.getPaperSlug(uri);
                String name = DeepLinkUtilsKt.getPaperName(uri);
                IndividualYearWisePaperActivity.Companion.start(this, slug, name, false);
            } else if(DeepLinkUtilsKt.isIxbeVexLink(uri)) {
                // Live-course and masterclass content links each route on their content type.
                handleIxbeVexDeepLink(uri);
            } else if(DeepLinkUtilsKt.isLiveMasterclassLink(uri)) {
                handleLiveMasterclassDeepLink(uri);
            } else if(DeepLinkUtilsKt.isSearchLink(uri)) {
                String searchText = DeepLinkUtilsKt.getSearchText(uri);
                String demoType = DeepLinkUtilsKt.getSearchType(uri);
                SearchActivity.Companion.start(this, searchText, demoType, "global_page");
            } else if (DeepLinkUtilsKt.isEnrollLink(uri)) {
                String courseId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                Bundle args = new Bundle();
                args.putString("courseId", courseId);
                VelviRaEnrollDialogFragment.Companion.newInstance(args).show(getSupportFragmentManager(), "EnrollDialog");
            } else if (DeepLinkUtilsKt.isInstanceLink(uri)) {
                // The instance query parameter picks the tab and which URI setter gets the link.
                handleInstanceDeepLink(uri);
            } else if(DeepLinkUtilsKt.isProjectLink(uri)) {
                String projectId = DeepLinkUtilsKt.getProjectId(uri);
                String linkTitle = DeepLinkUtilsKt.getLinkTitle(uri);

                changeExam(projectId);
                // The link title goes to the toolbar.
                setTitle2(linkTitle);
            } else if(DeepLinkUtilsKt.isPracticeLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPracticeBoardId(uri);
                changeExam(boardId);
                if (boardId != null ? Common.isValidExamId(boardId)
                        : Common.isValidExamId(MySharedPreferences.getSelectedExam())) {
                    Bundle bundle = new Bundle();
                    int pageNo = DeepLinkUtilsKt.getPageNumber(uri);
                    bundle.putInt("page", pageNo);
                }
            } else if(DeepLinkUtilsKt.isBlogFeedLink(uri)) {
                BlogActivity.Companion.start(this, "For You");
            } else if(DeepLinkUtilsKt.isHomeTabLink(uri)) {
                setCurrentTab(0);
            } else if(DeepLinkUtilsKt.isGoalTabLink(uri)) {
                String goalId = DeepLinkUtilsKt.getSelectedGoalId(uri);
                if (!TextUtils.isEmpty(goalId)) {
                    MySharedPreferences.setSelectedGoalId(goalId);
                    setCurrentTab(9);
                }
            } else if (DeepLinkUtilsKt.isHomeLink(uri)) {
                // home links need no further navigation
            } else if (DeepLinkUtilsKt.isPreviousYearPaperPdfLink(uri)) {
                String paperTitle = DeepLinkUtilsKt.getPaperTitle(uri);
                String paperSlug = DeepLinkUtilsKt.getPaperPdfSlug(uri);
                PreviousYearPaperPDFActivity.Launcher.start(this,
                        paperTitle, paperSlug, true);
            } else if(DeepLinkUtilsKt.isWelnoLorLink(uri)) {
                WelnoLorActivity.Companion.launch(this);
            } else {

                // Tab links: each picks the tab class, and the passes link also the pass ids and
                // coupon as arguments. Order summary, your-exams and vault links act here directly
                // and leave the class null.
                Class fragmentClass = null;
                Bundle args = null;

                if (DeepLinkUtilsKt.isReferralLink(uri)) {
                    fragmentClass = ReferralPageFragment.class;
                } else if (DeepLinkUtilsKt.isCoinsLink(uri)) {
                    fragmentClass = CoinsFragment.class;
                } else if (DeepLinkUtilsKt.isSettingsLink(uri)) {
                    fragmentClass = SettingsFragment.class;
                } else if (DeepLinkUtilsKt.isDoubtsTabLink(uri)) {
                    fragmentClass = DoubtsFragment.class;
                } else if (DeepLinkUtilsKt.isPassesLink(uri)) {
                    String passIds = DeepLinkUtilsKt.getPassIds(uri);
                    String coupon = DeepLinkUtilsKt.getCouponCode(uri);
                    args = new Bundle();
                    args.putString("pass_ids", passIds);
                    args.putString("coupon", coupon);
                    fragmentClass = PassesFragment.class;
                } else if (DeepLinkUtilsKt.isPassListLink(uri)) {
                    // no tab is opened for this link
                } else if (DeepLinkUtilsKt.isTestSeriesExploreLink(uri)) {
                    fragmentClass = TestSeriesExploreFragment.class;
                } else if (DeepLinkUtilsKt.isOrderSummaryLink(uri)) {
                    Intent intent = new Intent(getApplicationContext(), OrderSummaryActivity.class);
                    String transId = DeepLinkUtilsKt.getTransactionId(uri);
                    intent.putExtra("transId", transId);
                    startActivity(intent);
                } else if (DeepLinkUtilsKt.isYourExamsLink(uri)) {
                    openFragment(getString(com.dornerio.tbapp.R.string.your_exams), null);
                } else if (DeepLinkUtilsKt.isVaultLink(uri)) {
                    Intent intent = new Intent(this, VaultActivity.class);
                    intent.putExtra("dashboard_navigation", true);
                    startActivity(intent);
                }
                // A class not in the tab table, such as coins after removeTab dropped it, falls
                // through to the checks below, as do links with no class.
                if (fragmentClass != null && isFragmentAvailable(fragmentClass)) {
                    if(shadowView != null)
                        shadowView.setLoading(false);
                    openTab(indexOfTab(fragmentClass), args);
                } else {
                    if(DeepLinkUtilsKt.isFeedbackLink(uri)) {
                        openFeedback();
                    } else if (DeepLinkUtilsKt.isPassTypeLink(uri)) {
                        handlePassTypeDeepLink(uri);
                    }else if(DeepLinkUtilsKt.isVideoListLink(uri)) {
                        VideoListActivity.Companion.start(this);
                    }else if(DeepLinkUtilsKt.isVideoSectionLink(uri)) {
                        VideoListActivity.Companion.startWithSection(this, DeepLinkUtilsKt.getVideoSectionId(uri));
                    }else if(DeepLinkUtilsKt.isVideoLink(uri)) {
                        VideoActivity.Companion.start(this, DeepLinkUtilsKt.getVideoId(uri), null);
                    }else if(DeepLinkUtilsKt.isPlayerLink(uri)) {
                        VideoActivity.Companion.start(this, DeepLinkUtilsKt.getPlayerVideoId(uri), null);
                    }else if(DeepLinkUtilsKt.isDownloadsLink(uri)){
                        if (DeepLinkUtilsKt.isPurchasedCourseDownloadLink(uri)) {
                            String courseId = DeepLinkUtilsKt.getDownloadCourseId(uri);
                            PurchasedCourseDownloadActivity.Companion.start(this, courseId);
                        } else {
                            DownloadCourseActivity.Companion.start(this);
                        }
                    }else if (DeepLinkUtilsKt.isLiveTestsLink(uri)){
                        String boardId = DeepLinkUtilsKt.getLiveBoardId(uri);
                        LiveQuizzesActivity.Companion.start(this, boardId, "TEST", true);
                    }else if (DeepLinkUtilsKt.isLiveQuizzesBoardLink(uri)){
                        String boardId = DeepLinkUtilsKt.getLiveBoardId(uri);
                        LiveQuizzesActivity.Companion.start(this, boardId, "QUIZ", true);
                    } else if(DeepLinkUtilsKt.isDownloadPdfLink(uri)) {
                        String courseId = DeepLinkUtilsKt.getCourseId(uri);
                        String subscriptionId = DeepLinkUtilsKt.getSubscriptionId(uri);
                        DownloadPDFActivity.Companion.start(courseId, subscriptionId, this, false);
                    } else if(DeepLinkUtilsKt.isCourseTypePdfLink(uri)) {
                        String courseId = DeepLinkUtilsKt.getPdfCourseId(uri);
                        String courseType = DeepLinkUtilsKt.getPdfCourseType(uri);
                        DownloadPDFActivity.Companion.startWithCourseType(courseId, courseType, this, false, true);
                    } else if(DeepLinkUtilsKt.isSubscriptionPdfLink(uri)) {
                        String courseId = DeepLinkUtilsKt.getCourseId(uri);
                        String subscriptionId = DeepLinkUtilsKt.getSubscriptionId(uri);
                        DownloadPDFActivity.Companion.start(courseId, subscriptionId, this, true);
                    } else if (DeepLinkUtilsKt.isAlnoLiaLink(uri)) {
                        String goalId = DeepLinkUtilsKt.getSelectedGoalId(uri);
                        // An empty goal id shows a toast; getSelectedGoalId must not return null
                        // here.
                        if (goalId.isEmpty()) {
                            ToastUtils.showToast(this, "Goal Id missing");
                        } else {
                            String subid = DeepLinkUtilsKt.getSubIds(uri);
                            String senderId = DeepLinkUtilsKt.getGoalSenderId(uri);
                            AlnoLiaActivity.Companion.start(this,
                                    goalId, "", subid, senderId, "Deeplink", false);
                        }
                    } else if (DeepLinkUtilsKt.isAlnoLiaPlansLink(uri)) {
                        String goalId = DeepLinkUtilsKt.getSelectedGoalId(uri);
                        String subId = DeepLinkUtilsKt.getSubIds(uri);
                        // A toast shows only when both the goal id and the sub ids are empty;
                        // either one is enough to open.
                        if (goalId.isEmpty() && subId.isEmpty()) {
                            ToastUtils.showToast(this, "Goal Id or subIds missing");
                        } else {
                            String subids = DeepLinkUtilsKt.getSubIds(uri);
                            String senderId = DeepLinkUtilsKt.getGoalSenderId(uri);
                            AlnoLiaActivity.Companion.start(this,
                                    goalId, "",
                                    subids, senderId, "Deeplink", true);
                        }

                    } else if (DeepLinkUtilsKt.isGenericLink(uri)) {
                        // Generic links end in handleBottomNavigationUri through
                        // handleDeepLinkUri.
                        handleDeepLinkUri(uri);
                    } else if (DeepLinkUtilsKt.isGoalLink(uri)) {
                        handleDeepLinkWithGoal(uri);
                    } else if (DeepLinkUtilsKt.isModuleLink(uri)) {
                        handleModuleDeepLink(uri);
                    }

                }
            }
            // Reached after any branch that did not throw, so no routed link stays pending.
            MySharedPreferences.setPendingDeepLink("");
        } catch(Exception e){
            // Any exception in routing, a null value from a parser included, is recorded with the
            // normalized link as its message; the user sees nothing, and the clear above is
            // skipped.
            String msg = uri.toString();
            FirebaseCrashlytics.getInstance().recordException(new Throwable(msg, e));
        }
    }

    private EmiViewModel compositeDisposable;

    private void handleRefreshResult(Boolean success) {
        // Any value lays out the secondary tabs.
        showSecondaryNavTabs();
    }

    private void applyThemeBackground(RelativeLayout examFilterLayout) {
        // Select users take the select background and pass holders the pass one, each in light or
        // dark; with neither, the drawer list's padding is set to zero. dashboardRecycler must be
        // found first, as bindUserProfile does just before.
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

    private void handleBottomNavigationUri(Uri dashboardTypeParam) {
        // Blog links open the blog feed. Dashboard-tab links store the tab and open index 2 when
        // the tab view exists. Tabs 3, 4, 7 and 8 open only when their view exists. A missing view
        // opens home instead, and links of other kinds do nothing here.
        if(DeepLinkUtilsKt.isBlogLink(dashboardTypeParam)) {
            BlogActivity.Companion.start(this, "For You");
        }
        else if (DeepLinkUtilsKt.isDashboardTabLink(dashboardTypeParam)) {
            if (coursesTabView != null) {
                saveDashboardTab(DeepLinkUtilsKt.getDashboardTab(dashboardTypeParam));
                setCurrentTab(2);
                // The view is marked after setCurrentTab, so it stays selected over selectTab's
                // own marking.
                coursesTabView.setSelected(true);
            }
            else {
                setCurrentTab(0);
            }
        }
        else if (DeepLinkUtilsKt.isHomeLink(dashboardTypeParam)) {
            setCurrentTab(0);
            // coursesTab must be bound by bindViews before a home link comes.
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
    private void saveFcmToken(Task task) {
        // Shared by the FCM token and the analytics instance id; the result is cast to String, and
        // any exception is only printed.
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

    private void handleBottomNavigationOrderResult(RequestResult<Object> result) {
        // A loading result is ignored; an error lays out the primary tabs so the screen still has
        // tabs.
        if( result instanceof RequestResult.Success) {
            setupBottomBar((List) ((RequestResult.Success)result).getData());
        }
        else if ( result instanceof RequestResult.Error ) {
            Log.e(TAG,"handleBottomNavigationOrder: " + result.toString());
            showPrimaryNavTabs();
        }
    }
    private void syncStudentDeviceInfo(EventGsonStudent response) {
        // The server's id defaults to "". The server's androidVersion text is parsed as a number
        // and cut to an int, "120.0" giving 120; text that is not a number throws, which
        // handleStudentAndClasses catches.
        String fcmId = response.data.fcmId;
        if (fcmId == null) fcmId = "";
        String tokenFcm = MySharedPreferences.getFcmRegisterId();
        int appVersionCode = DateUtils3.getAppVersionCode(this);
        int androidVersion = response.data.androidVersion != null ?
                (int) Double.parseDouble(response.data.androidVersion) : 0;
        Analytics.logPackageInfo(Analytics.ServicesName.WEB_ENGAGE, getApplicationContext(), getPackageManager());
        if (checkPlayServices()) {
            // The id goes to the server when either the stored FCM id or the app version code
            // differs from the server's values.
            if (!fcmId.equals(tokenFcm) || appVersionCode != androidVersion) {
                dashboardPresenter.updateFcmId(tokenFcm);
            }
        } else {
            Common.showLongToast(this, getString(com.dornerio.tbapp.R.string.notification_may_not_work_is_it_rooted));
        }
    }

    private void handleBottomNavigationExtra(Intent intentItem) {
        // The extra holds a URI string; null or "" does nothing.
        String dashboardTabType = intentItem.getStringExtra("handle_bottom_navigation");

        if(dashboardTabType != null && !dashboardTabType.equals("")) {
            handleBottomNavigationUri(Uri.parse(dashboardTabType));
        }
    }

    private void savePurchaseCounts(ProductNumbers response) {
        com.dornerio.tbapp.models.dashboard.Data data = response.getData();
        // A count of zero is never stored, so a zero from the server keeps the older stored value;
        // a pdfCount of 0 leaves the saved pdf count as it was.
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

    private void handleDeepLinkIntent(Intent intent) {
        String uriString = resolveIntentUri(intent);
        // Empty or excluded links are dropped; a supported link goes both to handleDeepLinkUri and
        // to the router.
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

    private void syncSubscribedTopics() {
        BlogBookmarkStore store = new BlogBookmarkStore(this);
        // Runs while the store marks the topic sync pending, and once: the flag is cleared at the
        // end either way.
        if (store.isTopicSyncPending()) {
            String courses = "";
            // Subscribed slugs with a known topic are joined with a trailing comma, "A,B,"; split
            // drops the trailing empty piece and gives A and B.
            for (String slug : MySharedPreferences.getSubscribedTopics()) {
                if (IntentExtras.topicsBySlug.containsKey(slug)) {
                    courses += IntentExtras.topicsBySlug.get(slug) + ",";
                }
            }
            List<String> subscribedTopics2 = Arrays.asList(courses.split(","));
            List<String> beforeReinstallTopics = new ArrayList<String>(Arrays.asList(store.getTopics()));
            // The topics are added only when the store holds none yet.
            if (beforeReinstallTopics.size() == 0) {
                for (String topic : subscribedTopics2) {
                    store.addTopic(topic);
                }
            }
            store.setTopicSyncPending(false);
        }
    }

    private void handleInstanceDeepLink(Uri deepLinkUriCamera) {
        // The link must carry an instance parameter; a null value throws here. One fixed value
        // opens tab 3 and sets the camera URI, another tab 8 and the crop URI, each only with its
        // tab view; any other value sets the gallery URI.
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
        saveLocation(toStudentLocation(location));
    }

    private void sendUserAnalytics(Student student, MyClassesResponse myClassesResponse) {

        int purchasedSelectClassesCount = -1;

        // The global pass counts as available only with a parsable expiry in the future: 10 days
        // ahead gives "true" and "10", today or past gives "false" and "0". Select counts as
        // purchased when the classes list has at least one entry; no list leaves -1, which reads
        // as false.
        if (student.globalPassExpiry!=null && !student.globalPassExpiry.expiry.isEmpty() && DateUtils3.isDateFormat(student.globalPassExpiry.expiry)) {
            Date endDate = DateUtils3.parseDate(student.globalPassExpiry.expiry);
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
        // Theme 1 is sent as the dark theme, any other value as light.
        ScreenTracker.setUserAttribute("user_theme", MySharedPreferences.getTheme() == 1 ? "dark_theme" : "light_theme");
    }

    private void handleIxbeVexDeepLink(Uri uri) {
        String segmentId = DeepLinkUtilsKt.getSegmentId(uri);
        String classId = DeepLinkUtilsKt.getClassId(uri);
        String contentId = DeepLinkUtilsKt.getContentId(uri);
        String contentType = DeepLinkUtilsKt.getContentType(uri);

        // A null content type throws on the switch, and handleDeepLink catches the exception.
        // Types other than Video, Notes, Test, Quiz and Practice open nothing.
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
                // The class id goes in as the first and the seventh argument; the lesson bundle
                // carries the segment id and the class id.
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
        // Runs the location permission checker with false; onFineLocationGranted is the caller.
        new LocationPermissionChecker(this).check(false);
    }

    private void handleLiveMasterclassDeepLink(Uri uri) {
        String segmentId = DeepLinkUtilsKt.getLessonId(uri);
        String classId = DeepLinkUtilsKt.getParentId(uri);
        String segmentType = DeepLinkUtilsKt.getParentType(uri);
        String contentId = DeepLinkUtilsKt.getMasterclassContentId(uri);
        String contentType = DeepLinkUtilsKt.getContentType(uri);

        // Masterclass content opens with its parent id and type. The practice case takes
        // courseSlug, whatever an earlier select link stored there.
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
        // The first argument is the plan id from the payment link, the second the coupon or sender
        // id.
        DeeplinkPaymentDialog.DeeplinkPaymentDialogParams params =  new DeeplinkPaymentDialog.DeeplinkPaymentDialogParams(
                ixbeVexId,
                couponCode);

        DialogFragment dialogFragment = DeeplinkPaymentDialog.Companion.newInstance(params);
        // Reset to the default tab before showing the dialog
        setCurrentTab(0);
        dialogFragment.show(getSupportFragmentManager(),"DeeplinkPaymentDialog");
    }

    private void setupToolbar() {
        hideProgressBar();
        // The three toolbar views must all be present, or nothing changes. By default the plain
        // title row shows and the search card is hidden; home, test series and select fragments
        // swap to the search card with their own hint.
        final ConstraintLayout toolbar = findViewById(com.dornerio.tbapp.main.R.id.toolbar_cl);
        final MaterialCardView toolbarMaterialCard = findViewById(com.dornerio.tbapp.main.R.id.toolbar_mcv);
        final LinearLayout toolbarTexts = findViewById(com.dornerio.tbapp.main.R.id.toolbar_texts);

        if(toolbarTexts == null || toolbar == null || toolbarMaterialCard == null){
            return;
        }

        // Any old click listener is removed from the title row.
        toolbarTexts.setOnClickListener(null);
        toolbarTexts.setVisibility(View.VISIBLE);
        toolbarMaterialCard.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        if(getCurrentFragment() instanceof DashboardFragment || getCurrentFragment() instanceof TestSeriesExploreFragment || getCurrentFragment() instanceof TestBookSelectFragment) {
            toolbarTexts.setVisibility(View.GONE);
            toolbarMaterialCard.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            updateSearchHint();
        }
    }

    private void handlePassTypeDeepLink(Uri deepLinkUriPass) {
        // "TBPass" builds the test pass sheet, "LearningPass" does nothing and "Both" opens the
        // passes tab; a missing parameter does nothing.
        String deepLinkUriPassType = deepLinkUriPass.getQueryParameter("passType");

        if(deepLinkUriPassType != null) {
            if(deepLinkUriPassType.equals("TBPass")) {
                // showTestPassSheet builds the sheet and keeps it in activeDialog; onPause
                // dismisses it when visible.
                showTestPassSheet("deeplink", "", false);
            }
            else if(deepLinkUriPassType.equals("LearningPass")) {

            }
            else if(deepLinkUriPassType.equals("Both")) {
                openTabAt(indexOfTab(PassesFragment.class));
            }
        }
    }

    private void onEmiCourseResult(RequestResult<EmiCourse> result) {
        // The progress bar shows only while the result is loading. With EMI the options sheet
        // opens; without it, payment starts for the course.
        setProgressBarVisibility(result instanceof RequestResult.Loading);
        if (result instanceof RequestResult.Success) {
            EmiCourse courseResponse2 = (EmiCourse) ((RequestResult.Success) result).getData();
            if (courseResponse2.isEmiAvailable()) {
                Bundle bundle = new Bundle();
                bundle.putString("emiId", compositeDisposable.getCourseId());
                bundle.putParcelable("courseResponse", courseResponse2.getCourseResponse());
                EmiOptionsBottomSheet.EmiOptionsBottomSheetFactory.createInstance(bundle).show(getSupportFragmentManager(), "EmiOptions");
            } else {
                startPaymentForCourse(courseResponse2);
            }
        }
    }
    private void saveSelectClassIds(MyClassesResponse myClassesResponse) {
        Set<String> classIdsFromSharedPrefereces = MySharedPreferences.getSelectClassIds();
        // The stored set is copied before adding, so it is not changed in place; ids are only
        // added, never removed.
        Set<String> classIds = classIdsFromSharedPrefereces == null ? new HashSet<>() : new HashSet<>(classIdsFromSharedPrefereces);
        if (myClassesResponse != null && myClassesResponse.getData() != null && myClassesResponse.getData().getClasses() != null) {
            for (Classes myClass : myClassesResponse.getData().getClasses()) {
                classIds.add(myClass.getId());
            }
        }
        MySharedPreferences.setSelectClassIds(classIds);
    }

    private void openPendingVelviRa(){
        // menuTitles needs at least four entries, the course at index 1 and the module at 3; fewer
        // throws, which handleDeepLink catches. Both fields are reset afterwards, even when the
        // list was null.
        if(menuTitles != null){
            setCurrentTab(3);
            scrollToPosition(3);
            VelviRaActivity.launcher.start(
                    this,
                    menuTitles.get(1),
                    true,
                    false,
                    menuTitles.get(3),
                    courseName,
                    "Home");
            overridePendingTransition(com.dornerio.tbapp.R.anim.fade_in, com.dornerio.tbapp.R.anim.fade_out);
        }
        menuTitles = null;
        courseName = "";
    }

    private void startPaymentForCourse(EmiCourse courseResponse) {
        // A null course response only logs.
        if (courseResponse.getCourseResponse() != null) {
            startPayment(courseResponse.getCourseResponse());
        } else {
            Log.d(TAG, "onGetSuccessResponse: course response is null or empty");
        }
    }

    private void updateSearchHint() {
        // Hints follow the current fragment: tests, home, and the skill or normal select fragment.
        // Other fragments keep the text as it was.
        TextView searchTextView = findViewById(com.dornerio.tbapp.main.R.id.search_tv);

        if(searchTextView!=null) {
            if (getCurrentFragment() instanceof TestSeriesExploreFragment) {
                searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_tests_and_test_series_new));
            } else if (getCurrentFragment() instanceof DashboardFragment) {
                searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_exams_tests_and_more));
            } else if (getCurrentFragment() instanceof TestBookSelectFragment) {
                if (((TestBookSelectFragment) getCurrentFragment()).isSkillCourse()) {
                    searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_all_your_select_skill_courses));
                } else {
                    searchTextView.setText(getString(com.dornerio.tbapp.R.string.search_all_your_select_courses_new));
                }
            }
        }
    }

    private void handleDrawerPageExtra(Intent intentItem) {
        // A URI string in the extra goes through handleDeepLinkUri; null or "" does nothing.
        String dashboardDrawerPageType = intentItem.getStringExtra("handle_drawer_page_navigation");
        if(dashboardDrawerPageType != null && !dashboardDrawerPageType.equals("")) {
            handleDeepLinkUri(Uri.parse(dashboardDrawerPageType));
        }
    }

    private PassBottomSheetFragment activeDialog;
    private ImageView navIcon;

    ImageView tabBadgeIcon;

    boolean enrollmentWarningShown;

    private void initFragmentClasses() {
        // Index table for openTab and indexOfTab: 0 home, 1 passes, 2 change language, 3 vault, 4
        // coins, 5 doubts, 6 referral, 7 transactions, 8 settings, 9 home again, with tabTitles in
        // step. initTabs runs this in onCreate and in each initScreen.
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
        // Parses a fixed literal; on a parse failure the end date stays today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date saleEndDate = new Date();
        try {
            saleEndDate = simpleDateFormat.parse("2018-02-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // compareDates of today against that end date at zero or more removes coins outright; the
        // coin tests below add the other cases, e.g. 50 given and 50 used leaves a zero balance.
        int compareInt = Common.compareDates(new Date(), saleEndDate);

        // The coins tab is dropped once the sale is over or the user has no coins left
        removeCoins = compareInt >= 0 || (MySharedPreferences.getCoinsCount() == 0 && MySharedPreferences.getCoinsUsed() == 0) || (MySharedPreferences.getCoinsCount() - MySharedPreferences.getCoinsUsed() == 0);
        // indexOfTab gives 4 here; removeTab then shifts the later entries down by one.
        removeTab(removeCoins, indexOfTab(app.coins.CoinsFragment.class));
    }

    private void resumePendingDeepLink() {
        // Cleared before processing, so a throw does not replay it; processDeepLink then drops
        // links not valid for this session.
        if (!MySharedPreferences.getPendingDeepLink().isEmpty()) {
            Uri uri = Uri.parse(MySharedPreferences.getPendingDeepLink());
            MySharedPreferences.setPendingDeepLink("");
            processDeepLink(uri);
        }
    }

    private void updateIntercomUser(Student student) {
        // Name, email, phone and custom attributes go to Intercom; the targets come from
        // joinTargetTitles and the screen name from currentScreenName.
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

    private void handleHomePageOrder(RequestResult<Object> result) {
        // Only a success stores the order, errors are logged, loading is ignored.
        if (result instanceof RequestResult.Success) {
            MySharedPreferences.saveHomePageOrder((List) ((RequestResult.Success) result).getData());
        } else if (result instanceof RequestResult.Error) {
            Log.e(TAG, "handleHomePageOrder: " + result.toString());
        }
    }

    private void updateTabBadgeIcon() {
        // Select users take the select badge over the pass badge; neither hides it. tabBadgeIcon
        // is found in bindUserProfile first.
        Boolean hasPass = MySharedPreferences.hasActiveTbPass();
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

    private void onMyCoursesError(Throwable throwable) {
        // Any failure of a courses request falls back to the course page for the current courseId
        // and courseTab.
        CourseActivity.Companion.start(this, "", courseId, false, courseTab, "");
    }

    private void handleProductNumbersResult(RequestResult<Object> result) {
        // Only a success carrying ProductNumbers stores counts; errors and loading change nothing.
        if (!(result instanceof RequestResult.Loading)) {
            if (result instanceof RequestResult.Success) {
                onProductNumbersSuccess((RequestResult.Success<Object>) result);
            } else if (result instanceof RequestResult.Error) {
                // errors are ignored here
            }
        }
    }

    private void replaceFragment(Fragment fragment, Bundle args) {
        // A null fragment is ignored. Arguments are set even when null, the back stack is emptied
        // and the commit allows state loss, so it still runs after onSaveInstanceState. The app
        // bar is hidden for whatever fragment comes in.
        if (fragment == null) {
            return;
        }
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction()
                .replace(com.dornerio.tbapp.main.R.id.flContent, fragment)
                .commitAllowingStateLoss();
        setCurrentFragment(fragment);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setVisibility(View.GONE);
            }
        });
    }

    // Opens the purchased course screen when the deep-linked course is owned, the course page otherwise
    private void onMyCoursesLoaded(MyCoursesResponse response) {
        // Both the enrolled and the unenrolled-EMI lists are searched for courseId; a match in
        // either opens the purchased course at courseTab. A null response or list opens the course
        // page.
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
            if (!enrolled && !unenrolledEmi) {
                CourseActivity.Companion.start(this, "", courseId, false, courseTab, "");
            } else {
                PurchasedCourseBundle bundle = new PurchasedCourseBundle(courseId, "");
                bundle.setCourseTab(courseTab);
                PurchasedCourseActivity.LAUNCHER.start(this, bundle);
            }
        } else {
            CourseActivity.Companion.start(this, "", courseId, false, courseTab, "");
        }
    }

    private void onProductNumbersSuccess(RequestResult.Success<Object> success) {
        // Only ProductNumbers data is saved; anything else is ignored.
        Object data = success.getData();
        if (data instanceof ProductNumbers) {
            savePurchaseCounts((ProductNumbers) data);
        }
    }

    private void showPrimaryNavTabs() {
        // The content row is rebuilt from empty with the courses, passes, exam, home and skill
        // tabs, in that order; the exam and pass buttons and both bars are hidden.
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
        // A fixed toast; the error itself is not shown.
        Common.showToast(this, "some error occurred");
    }

    private void handleStudentAndClasses(Pair<EventGsonStudent, MyClassesResponse> result) {
        MyClassesResponse response = result.getSecond();
        EventGsonStudent student = result.getFirst();
        // Merges the popup ids shown before, stores the select class ids and syncs device info,
        // whose errors are swallowed so the rest still runs.
        Set<String> savedIds = MySharedPreferences.getShownEnrollmentPopupIds();
        Set<String> shownIds;
        if (savedIds == null) {
            shownIds = new HashSet<>();
        } else {
            shownIds = new HashSet<>(savedIds);
        }
        saveSelectClassIds(response);
        try {
            syncStudentDeviceInfo(student);
        } catch (Exception e) {
        }
        if (response != null && response.getData() != null && response.getData().getClasses() != null) {
            for (Classes classes : response.getData().getClasses()) {
                Date addedOn = DateUtils3.parseServerDate(classes.getAddedOn());
                Date now = new Date();
                int enrollDays = DateHelper.INSTANCE.getDaysBetween(addedOn, now);
                Log.d("Select Enroll days: ", Integer.toString(enrollDays));
                if (DateUtils3.compareDates(now,
                        DateUtils3.parseServerDate(classes.getClassType().getLastEnrollmentDate())) < 0) {
                    DateUtils3.compareDates(now,
                            DateUtils3.parseServerDate(classes.getClassType().getClassFrom()));
                }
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
                    // Within seven days of enrolling, the first recent class only sets
                    // enrollmentWarningShown and is skipped; later recent classes are then added
                    // to the shown ids. With A at 2 days and B at 3 days, A sets the flag and B is
                    // recorded.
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
                // Days since the last pass was added, plus one: added 36 hours ago gives 1 + 1 =
                // 2. student.data must be non-null here.
                int passEnrollDays = (int) ((new Date().getTime()
                        - DateUtils3.parseServerDate(student.data.passes.get(size - 1).addedOn).getTime())
                        / 86400000L + 1L);
                Log.d("TbPass Enroll days: ", Integer.toString(passEnrollDays));
                if (passEnrollDays <= 7 && !enrollmentWarningShown) {
                    shownIds.contains("Pass~" + student.data.globalPassExpiry.expiry);
                }
            }
        }
        // The shown ids are saved, then the user attributes are sent.
        MySharedPreferences.setShownEnrollmentPopupIds(shownIds);
        sendUserAnalytics(student.data, response);
    }

    private void showSecondaryNavTabs() {
        // Rebuilt from empty with the bottom bar, courses, passes, exam and nav bar; home, skill
        // and the two buttons are hidden.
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
        // Owned course: video content opens the course video, other content the module screen with
        // the select or courses tab beneath. A course bought on EMI but not enrolled opens the
        // purchased course under the select tab. Neither opens nothing. pendingSection must be
        // non-null for module content, and the fields are reset at the end.
        if (menuTitles != null) {
            if (enrolled) {
                scrollToPosition(2);
                if (courseName.equals("Video")) {
                    scrollToPosition(2);
                    CourseVideoActivity.Companion.start(this, menuTitles.get(1), menuTitles.get(3), false, null, null, null,
                            null, null, false, false, false, null, null, false, null, null, null);
                } else {
                    ModuleStateHandlingActivity.Companion.start(this, courseName, menuTitles.get(3), menuTitles.get(1));
                    overridePendingTransition(com.dornerio.tbapp.R.anim.fade_in, com.dornerio.tbapp.R.anim.fade_out);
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
                PurchasedCourseActivity.LAUNCHER.start(this, bundle);
            }
        }
        menuTitles = null;
        courseName = "";
    }

    private void handleStudentResponse(EventGsonStudent student) {
        // Only a successful response is handled; a student whose server data has no Facebook app
        // id gets this install's id sent.
        if (student.success) {
            trackAnalyticsEvent(getLaunchMetaInfo(student));
            Student data = student.data;
            if (data != null && (data.getFbAppId() == null || student.data.getFbAppId().isEmpty())) {
                promptFbAppId();
            }
        }
    }

    private void showLocationSheet() {
        // Shown only while coarse location is not yet granted; an empty transaction is committed
        // allowing state loss before the sheet shows.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            DialogFragment locationSheet = new LocationBottomSheetFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().commitAllowingStateLoss();
            locationSheet.show(fragmentManager, "location_bottom_sheet");
        }
    }

    private void openTabFromUri(Uri uri) {
        // For a valid link the fourth path segment is kept as the tab the goal fragment opens on;
        // the goal tab opens either way.
        if (isValidUri(uri, 1)) {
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
                    hamburgerData = (HamburgerDataResponse) success.getData();
                    // Fresh data is cached for the next notification launch and for a later
                    // failure; the cached copy is applied as it is, without saving again.
                    MySharedPreferences.saveHamburgerData(hamburgerData);
                    applyHamburgerData();
                }
            } else if (result instanceof RequestResult.Error) {
                HamburgerDataResponse cachedData = MySharedPreferences.getHamburgerData();
                if (cachedData != null) {
                    hamburgerData = cachedData;
                    applyHamburgerData();
                }
            }
        }
    }

    @Override
    public LoadingDialog getPageState() {
        // The loading dialog that initScreen creates.
        return dialog;
    }

    public void showTestPassSheet(String title, String description, boolean showTestSeriesContainer) {
        // The bundle marks the sheet as the test pass type; the sheet is only built and kept here.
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

    public void openTabAt(int tabIndex) {
        openTab(tabIndex, null);
    }

    // Highlights the bottom tab (no holder) or the nav icon in the holder that matches the selected name
    @Override
    public void highlightNavIcon(DashboardRecyclerAdapter.NavIconsViewHolder holder) {
        // The highlight only runs when preferences enable it. Without a holder the bottom-bar view
        // for the name is picked, e.g. "Home" gives coursesTab; with one, the nav icon in that
        // row. A name with no case highlights nothing.
        if (MySharedPreferences.isNavHighlightEnabled()) {
            String navName = navIconManager.getSelectedNavName();
            View view = null;
            navName.hashCode();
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
    private DashboardController dashboardController;
    private ImageView iconView;
    DoubtItemViewType pendingDoubtItem;


    private AddCoursesFragment courseManager;
    private VolleyClient volleyClient;

    private LoadingDialog articlesDialog;
    private View.OnClickListener bottomTabClickListener;


    /**
     * The index points into the tab table of initFragmentClasses, which removeTab may have
     * shortened, not into navigateTo's scheme. The title is set on the UI thread: empty for 0, the
     * home title for 8, else the table's title. A new fragment is made by reflection on each call;
     * if that fails it stays null and replaceFragment does nothing.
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
            VelviRaActivity.launcher.startWithParams(this, startParams, intent);
        }
    }

    public void switchTabAsync(final int index, final boolean forceRedirect) {
        AsyncTask task = new AsyncTask() {
            boolean delaySwitch = false;

            @Override
            protected Object doInBackground(Object[] objects) {
                if (delaySwitch) {
                    openTab(index, null);
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    isTabChangeInProgress = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // Home, test series, LanneRixFragment and articles show the toolbar; other tabs
                // hide the app bar. The drawer then closes if still open.
                if (fragmentClasses[index] == DashboardFragment.class ||
                        fragmentClasses[index] == TestSeriesExploreFragment.class ||
                        fragmentClasses[index] == LanneRixFragment.class ||
                        fragmentClasses[index] == ArticlesFragment.class) {
                    updateToolbarForFragment();
                } else {
                    appBarLayout.setVisibility(View.GONE);
                }
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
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
        // Unless forceRedirect is set, the switch happens only when drawerLayout.isDrawerOpen(Gravity.START)
        // is true.
        if (drawerLayout.isDrawerOpen(Gravity.START) || forceRedirect) {
            task.execute();
        }
    }

    @Override
    public void showBlogPosts(ArrayList<BlogPost> blogPosts) {
        // The dialog shows how many unsynced posts are uploading;
        // onEventMainThread(EventBlogQuestions) dismisses it when the upload reports back.
        articlesDialog = new LoadingDialog(this);
        articlesDialog.setTitle(com.dornerio.tbapp.R.string.syncing_read_articles);
        articlesDialog.setMessage(getString(com.dornerio.tbapp.R.string.saving_space) + blogPosts.size() + getString(com.dornerio.tbapp.R.string.read_articles));
        articlesDialog.show();
        BlogPostSyncApi api = new BlogPostSyncApi();
        api.uploadBlogPostList(this, MySharedPreferences.getUserId(), blogPosts);

    }

    @Override
    public void showFilters(HashMap<String, Boolean> featureFlags) {
        // Kept for getFilters, which hands out the same map, not a copy.
        this.featureFlags = featureFlags;
    }

    @Override
    public void setCurrentTab(int index) {
        // Same as navigateTo with no arguments.
        navigateTo(index, null);
    }

    /**
     * Index scheme: 0 home, 1 tests, 2 courses, 3 select, 4 doubts, 5 product doubts, 6 global
     * doubts, 7 study, 8 skill select, 9 goal, 10 exam, 11 pass. An index outside 0 to 11 throws
     * on the array.
     */
    @Override
    public void navigateTo(int index, Bundle args) {
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam())) {
            Common.isAllowedCategory(MySharedPreferences.getSelectedExam());
        }
        ViewUtils.hideKeyboard(findViewById(com.dornerio.tbapp.main.R.id.flContent));
        // Slot 1 is emptied on each call, so the tests tab is always built fresh.
        fragments[1] = null;

        if (fragments[index] == null) {
            if (index == 0) {
                fragments[0] = new DashboardFragment();
            } else if (index == 3) {
                TestBookSelectFragment testBookSelectFragment = TestBookSelectFragment.Companion.newInstance(true);
                fragments[3] = testBookSelectFragment;
            } else if (index == 8) {
                if (fragments[8] == null) {
                    TestBookSelectFragment testBookSelectFragment = TestBookSelectFragment.Companion.newInstance(true, true);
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
                DoubtsFragment.Companion companion = DoubtsFragment.Companion;
                fragments[5] = companion.newFragmentSimple(companion.createProductBundle("", "global"), true, null);
            } else if (index == 6) {
                DoubtsFragment.Companion companion2 = DoubtsFragment.Companion;
                fragments[6] = companion2.newFragmentSimple(companion2.createGlobalBundle("", "global"), true, null);
            }
        }

        // These slots are rebuilt on every call after the cache check, so only home (0), select
        // (3) and skill select (8) are reused between visits.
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
            DoubtsFragment.Companion companion = DoubtsFragment.Companion;
            fragments[5] = companion.newFragmentSimple(companion.createProductBundle("", "global"), true, null);
        }
        if (index == 6) {
            DoubtsFragment.Companion companion2 = DoubtsFragment.Companion;
            fragments[6] = companion2.newFragmentSimple(companion2.createGlobalBundle("", "global"), true, null);
        }

        // Stored course and test passes are cleared on each tab change.
        MySharedPreferences.clearCoursePasses();
        MySharedPreferences.clearTestPasses();
        Fragment f = fragments[index];

        // Arguments are set only when given, so a reused fragment keeps the ones it had.
        if (null != args) {
            f.setArguments(args);
        }

        // Marks the bar for this index before the swap.
        scrollToPosition(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With the back stack emptied, a tab never sits on top of another tab's pushed screens.
        if (fragmentManager.getBackStackEntryCount() != 0) {
            //pop all fragments to clear the backstack
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction().replace(com.dornerio.tbapp.main.R.id.flContent, f).commitAllowingStateLoss();
        setCurrentFragment(f);

        // Animated in only when the app bar is hidden.
        showViewsWithAnimation(appBarLayout, findViewById(com.dornerio.tbapp.main.R.id.shadow_view));
        setupToolbar();
    }

    // Fetches the last known location
    void requestLastLocation() {
        // Does nothing before a client exists; the task's answer goes to onLocationResult.
        if (fusedLocationClient != null) {
            DashboardActivity cxt = this;
            fusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
                cxt.onLocationResult(task);

            });
        }
    }


    public String joinTargetTitles() {
        // Title values that are not empty, from every target, are joined by Common.joinWithComma;
        // targets [A] and [B, ""] give A and B. No list gives "".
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
        // The current fragment's screen name as Common maps it; the drawer's close event tracks
        // it.
        return Common.screenName(getCurrentFragment());
    }


    @Override
    public void refresh() {
        // Marks a refresh pending on the profile request and opens the tests tab.
        profileRequest.setRefreshPending(true);
        setCurrentTab(1);
    }

    void initLocationAndViews() {
        // Order matters: the settings client, callback and request must exist before the settings
        // request is built and updates are asked for.
        settingsClient = LocationServices.getSettingsClient(this);
        initLocationCallback();
        initLocationRequest();
        buildLocationSettingsRequest();
        requestLocationUpdates();
    }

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
        // bottomTabClickListener must already be set (initBottomBar in onCreate), or null
        // listeners are attached. The button_* views are looked up in the whole activity.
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
        // The server-driven bar's tabs hold buttons with the content row's ids: each is found in its tab.
        binding.bottomBar.homeTab.findViewById(com.dornerio.tbapp.main.R.id.button_home).setOnClickListener(bottomTabClickListener);
        binding.bottomBar.galveVan.findViewById(com.dornerio.tbapp.main.R.id.button_study).setOnClickListener(bottomTabClickListener);
        binding.bottomBar.selectTab.findViewById(com.dornerio.tbapp.main.R.id.select_courses_rl).setOnClickListener(bottomTabClickListener);
        binding.bottomBar.doubtsTab.findViewById(com.dornerio.tbapp.main.R.id.button_doubts).setOnClickListener(bottomTabClickListener);
        binding.bottomBar.testsTab.findViewById(com.dornerio.tbapp.main.R.id.button_tests).setOnClickListener(bottomTabClickListener);

        // Runs once after the first layout, so the nav icon is highlighted when the views have
        // sizes; the listener then removes itself.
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
        // The NavIconManager made in onCreate as analyticsHelper, not navIconManager.
        return analyticsHelper;
    }

    public int getCurrentTabIndex() {
        // Only three fragments have an index here: home 0, tests 1, select 2; any other gives -1.
        // Select is 2 here but 3 in navigateTo.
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
        // toolbar must be set by initViews first. Opening the drawer tracks the drawer screen;
        // closing tracks the current tab's name. A null drawer gets no toggle.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                com.dornerio.tbapp.R.string.navigation_drawer_open,
                com.dornerio.tbapp.R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Analytics.trackScreen(new ScreenEvent("NavigationDrawer", "", false), DashboardActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                Analytics.trackScreen(new ScreenEvent(getCurrentTabName(), "", false), DashboardActivity.this);
            }
        };
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();
        }
    }


    public int indexOfTab(Class klass) {
        // The first match wins: the home class is at 0 and 9, and 0 is returned; -1 when absent.
        for (int i = 0; i < fragmentClasses.length; i++) {
            if (klass.equals(fragmentClasses[i])) {
                return i;
            }
        }
        return -1;
    }

    public void removeExpiredTests() {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                // Runs off the main thread; a saved test whose availability date has passed is
                // removed by its id. Any exception is printed and the rest skipped.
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
        // Only once the drawer adapter exists.
        if (drawerAdapter != null) {
            drawerAdapter.setLoadingVisibility(visibility);
        }
    }


    public void updateToolbarForFragment() {
        // Shows the app bar and marks the bar position for the current fragment; the skill select
        // fragment gets 8, a normal select fragment 3, and the three goal fragments 9.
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
        // Every resource in the activity resolves through the context the session store wraps.
        super.attachBaseContext(AppHolder.getSessionStore().wrap(newBase));
        Log.d(TAG, "attachBaseContext");
    }

    /**
     * Only the class is kept; the tag and data arguments are dropped.
     */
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
        // The first value is always overwritten; the remote flag picks the select label or
        // "courses".
        String title = getString(com.dornerio.tbapp.R.string.home_select_tab);
        if (RemoteConfigValues.getInstance().shouldShowSelectText()) {
            title = getString(com.dornerio.tbapp.R.string.home_select_tab);
        } else {
            title = getString(com.dornerio.tbapp.R.string.courses);
        }
        return title;
    }

    public Fragment createGoalAwareFragment() {
        // No selected goal gives TellaNiaFragment. A selected goal missing from the stored list,
        // an expired one, or an empty list gives the SyriLin goal fragment. An active goal gives
        // GalraVelFragment with its id, first title and the pending tab from openTabFromUri.
        Fragment fragment = null;
        if (TextUtils.isEmpty(MySharedPreferences.getSelectedGoalId())) {
            fragment = new TellaNiaFragment();
        } else {
            ArrayList<GoalSubData> goalSubs = MySharedPreferences.getGoalSubsList();
            if (goalSubs != null && !goalSubs.isEmpty()) {
                GoalSubData selectedGoalData = MasterSeriesUtils.Companion.findGoalById(MySharedPreferences.getSelectedGoalId(), goalSubs);
                if (selectedGoalData != null) {
                    boolean isGoalExpired = DateFormatter.INSTANCE.isAlnoLiaExpired(selectedGoalData.getGoalId());
                    if (isGoalExpired) {
                        fragment = createGoalFragment(MySharedPreferences.getSelectedGoalId());
                    } else {
                        String goalTitle = selectedGoalData.getGoalTitle().size() > 0 ? selectedGoalData.getGoalTitle().get(0).getValue() : "";
                        Bundle bundle = new Bundle();
                        bundle.putString("goal_id", selectedGoalData.getGoalId());
                        bundle.putString("goal_title", goalTitle);
                        bundle.putString("selected_tab", pendingFragmentTag);
                        fragment = GalraVelFragment.Factory.getInstance(bundle);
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
        // The bundle marks the fragment as opened from the dashboard.
        Bundle bundle = new Bundle();
        bundle.putString("goal_id", goalId);
        bundle.putString("instance_from", "from_dashboard");
        return SyriLinFragment.Companion.newInstance(bundle);
    }
    private View coursesTabView, bottomBarView, doubtsTabView, settingsTab, passesTab, eighthTab, coursesTab, examTab;
    private View passButton, examButton;
    private TextView phoneText;
    private TextView emailText;
    TextView verifyLabel;
    DataCallback<EventGsonReferralsResponse> referralsCallback;

    /**
     * Sends the purchase analytics events, once per transaction.
     *
     * @param paymentResponse : response of the completed payment
     */

    public synchronized void handlePurchase(PaymentResponse paymentResponse, RazorpayObject razorpayObject) {
        //Ensure no duplicate event
        if (!paymentResponse.transaction.equalsIgnoreCase(MySharedPreferences.getLastTransactionId())) {
            // The id is stored before any event is sent, and with synchronized a second call for
            // the same transaction goes to the crash report: transaction T1 twice sends the
            // purchase once.
            MySharedPreferences.setLastTransactionId(paymentResponse.transaction);
            // A test pass sends the purchase, the attributes event and two more trackers, and
            // clears the coupon; amounts are divided by 100.
            TBPass pass = paymentResponse.getTbPass();
            if (pass != null) {
                TestPassOffersMetadata testPassOffersMetadata = pass.testPassOffersMetadata;
                boolean hasOffer = (testPassOffersMetadata != null && testPassOffersMetadata.isOfferAvailable());

                Analytics.trackEvent(new PurchaseEvent(Analytics.EventName.EVENT_PURCHASED, paymentResponse.transaction, pass.title, pass._id, null, null, razorpayObject.amount / 100, 1, false, pass.getExpiryDate(), pass.validity, pass.stopEvents, "GlobalPass", hasOffer), this);
                PurchasedEventAttributes purchasedEventAttributes = new PurchasedEventAttributes();
                purchasedEventAttributes.setTransID(razorpayObject.transId);
                purchasedEventAttributes.setProductName(pass.title);
                purchasedEventAttributes.setProductID(pass._id);
                purchasedEventAttributes.setFinalAmount(razorpayObject.amount / 100);
                purchasedEventAttributes.setEcard("false");
                purchasedEventAttributes.setCoupon(pass.couponCode);
                purchasedEventAttributes.setCurrency(razorpayObject.currency);
                purchasedEventAttributes.setScreen(Analytics.getCurrentScreen().replace("{courseName}", pass.title));
                purchasedEventAttributes.setProductCategory(pass.type);
                purchasedEventAttributes.setProductType(pass.type);
                Analytics.trackEvent(new PurchasedEventAttributesEvent(purchasedEventAttributes),this);
                MySharedPreferences.setCouponCode("");

                trackPassPurchase(pass, razorpayObject);

                trackPassPayment(pass, razorpayObject);
            }

            // A course pass sends only the purchase event, also typed "GlobalPass", and clears the
            // coupon.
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

    /**
     * Opens a fresh tests fragment in slot 1, whatever the message; it notifies the selected exam,
     * resets the content view, marks tab 1 and empties the back stack. The toolbar title is
     * cleared last.
     */
    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam()))
            Common.onExamSelected(MySharedPreferences.getSelectedExam());

        ViewHelper.resetContent(findViewById(com.dornerio.tbapp.main.R.id.flContent));

        fragments[1] = null;

        fragments[1] = new TestSeriesExploreFragment();

        Fragment fragment = fragments[1];
        selectTab(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() != 0)
            fragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(com.dornerio.tbapp.main.R.id.flContent, fragment).commitAllowingStateLoss();
        setCurrentFragment(fragment);

        setupToolbar();
        showViewsWithAnimation(appBarLayout, findViewById(com.dornerio.tbapp.main.R.id.shadow_view));
        setToolBarTitle("", "");
    }

    @Override
    public HashMap<String, Boolean> getFilters() {
        return featureFlags;
    }

    /**
     * Every bar view is cleared and enabled first; the selected one is then disabled, so tapping
     * it again does nothing.
     */
    @Override
    public void selectTab(int position) {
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
            // Index to view: 0 coursesTabView, 3 doubtsTabView, 1 bottomBarView, 2 settingsTab, 7
            // eighthTab, 4 to 6 passesTab, 8 coursesTab, 9 examTab, 10 passButton, 11 examButton.
            // With coursesTabView missing, 0 marks doubtsTabView instead.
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
            case 11:
                if (examButton != null) {
                    examButton.setSelected(true);
                    examButton.setEnabled(false);
                }
                break;
            default:
                break;
        }
        // action_bar_shadow must exist in the layout; it shows only for position 0.
        if (position == 0) {
            findViewById(com.dornerio.tbapp.main.R.id.action_bar_shadow).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.dornerio.tbapp.main.R.id.action_bar_shadow).setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshProfile(String title) {
        // The title goes to onExamSelected only while an exam is selected; the profile is bound
        // from the stored name and picture.
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam()))
            Common.onExamSelected(title);

        bindUserProfile(MySharedPreferences.getName(), MySharedPreferences.getDpUrl());
    }

    public void setCurrentFragment(Fragment currentFragment) {
        // Every fragment swap calls this so the goal-fragment flag follows.
        this.currentFragment = currentFragment;

        updateFragmentState();
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void fetchReferrals() {
        // Runs the profile request with referralsCallback.
        profileRequest.execute(this, referralsCallback);
    }

    void refreshHome() {
        refreshDashboard();
    }

    public void bindUserProfile(String name, String picUrl) {


        // Looks the drawer views up on every call; it also sets dashboardRecycler and
        // tabBadgeIcon, which setupDrawer and the badge use.
        nameText = (TextView) findViewById(com.dornerio.tbapp.main.R.id.user_name);
        userImage = (ImageView) findViewById(com.dornerio.tbapp.main.R.id.user_image);
        placeholderTextView = (TextView) findViewById(com.dornerio.tbapp.main.R.id.tv_user_image_initial);

        //Pass Icon
        passIcon = (ImageView) findViewById(com.dornerio.tbapp.main.R.id.user_type_icon);

        profileLayout = (RelativeLayout) findViewById(com.dornerio.tbapp.main.R.id.profile_layout);
        dashboardRecycler = findViewById(com.dornerio.tbapp.main.R.id.rv_menu);
        tabBadgeIcon = (ImageView) findViewById(com.dornerio.tbapp.main.R.id.tab_badge_icon);

        updateTabBadgeIcon();
        applyThemeBackground(profileLayout);
        applySquircleBackground(placeholderTextView);

        // Initials show when there is a name and the picture is missing or one of two fixed
        // default pictures; any other picture is loaded. With no name and no picture neither is
        // set.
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

        // With a name: mobile and email show both, with a tick when verified or a verify label
        // when not; email alone shows the email and an add-number label; a verified mobile alone
        // shows phone and tick. Without a name, an unverified mobile with no email shows phone and
        // label. Other mixes leave the views as they were.
        if (name != null && !name.isEmpty()) {
            nameText.setText(name);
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
            nameText.setText(R.string.verify_add_name);
            if (!MySharedPreferences.getMobile().isEmpty() && TextUtils.isEmpty(MySharedPreferences.getEmail())) {
                if (!MySharedPreferences.isMobileVerified()) {
                    phoneText.setText(MySharedPreferences.getMobile());
                    verifyLabel.setVisibility(View.VISIBLE);
                    verifyLabel.setText(R.string.verify_mobile);
                }
            }
        }

        // The name, null or empty included, goes to the WEB_ENGAGE service.
        Analytics.updateUserDetails(new ServiceSpecificDetailsChange(ServiceSpecificDetailsChange.SpecificUserDetails.USER_NAME, Analytics.ServicesName.WEB_ENGAGE, name));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2000: result 201 opens tests with type 1, 401 opens tests plainly. Result 801
        // from any request opens the tests fragment through showMessage.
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

        // With the home fragment current, cached slot 0 refreshes its masterclass group; any other
        // content, or a failure, opens home.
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
            openTabAt(indexOfTab(VaultFragment.class));
        }

        // Request 600: 602 reloads referrals, 603 opens checkout for a stored payment, and any
        // other result shows a failed-transaction error.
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

        if (requestCode == 4000 && resultCode == RESULT_OK && getCurrentFragment() instanceof BlogDialogFragment) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        // Requests 123 and 124 are passed on to the home fragment.
        if ((requestCode == 123 || requestCode == 124) && getCurrentFragment() instanceof DashboardFragment) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 1) {
            onLocationSettingsResult(resultCode);
        }
    }


    @Override
    public void onBackPressed() {
        // The drawer closes and its home row is selected again on every back press.
        closeDrawerDelayed();
        if (drawerAdapter != null) {
            drawerAdapter.selectItemByLabelDelayed(getString(R.string.dash_title_home));
        }
        Fragment managerFragment = courseManager;
        if (managerFragment != null) {
            managerFragment.isVisible();
        }

        // Only the home fragment hands back to the system and leaves; discuss returns home while
        // visible, the explore tab returns home unless it used the press, video search pops its
        // back stack, and any other fragment returns home.
        if (getCurrentFragment() instanceof DashboardFragment) {
            super.onBackPressed();
        } else if (getCurrentFragment() instanceof DiscussFragment) {
            if (DiscussFragment.Companion.isDiscussVisible()) {
                setCurrentTab(0);
            }
        } else if (getCurrentFragment() instanceof TBExploreDiscussTabFragment) {
            if (!(((TBExploreDiscussTabFragment) getCurrentFragment()).handleBackPressed())) {
                setCurrentTab(0);
            }
        } else if (getCurrentFragment() instanceof VideoSearchFragment && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            setCurrentTab(0);
        }
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();

        int id = view.getId();
        // The label's text decides: add-email opens settings on the email editor, verify-mobile
        // and add-number open verification. Other label texts do nothing.
        if (id == com.dornerio.tbapp.main.R.id.verify_add_label) {
            String labelAsClicked = ((TextView) view).getText().toString();
            if (labelAsClicked.equals(getString(R.string.verify_add_email))) {
                bundle.putString("dashboard_drawer_navigation", "useremail_edit");
                openFragment(getString(R.string.dash_title_settings), bundle);
            } else if (labelAsClicked.equals(getString(R.string.verify_mobile)) || labelAsClicked.equals(getString(R.string.verify_add_number))) {
                closeDrawerDelayed();
                showMobileVerification();
            }
        } else if (id == com.dornerio.tbapp.main.R.id.view_profile_tv) {
            // The profile link clears the drawer selection, closes the drawer and opens the editor
            // without scrolling.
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

        // A missing language choice starts the router before super.onCreate.
        if (!Common.hasSelectedLanguage()) {
            ActivityRouter.Companion.init(null, this);
        }
        super.onCreate(savedInstanceState);

        // Facebook analytics start only for a logged-out user.
        if (!Common.isLoggedIn())
            Analytics.initService(Analytics.ServicesName.FB, getApplication());

        initRemoteConfig();

        // The tab listener must exist before bindViews in initScreen attaches it.
        initBottomBar();

        initNavigationIcons();

        analyticsHelper = new NavIconManager(this);

        ActivityRouter.Companion router = ActivityRouter.Companion;
        // A link held by the router opens the blog post screen when it contains "blog", else the
        // course screen when it contains "course".
        if (router.hasDeepLink()) {
            if (router.getDeepLink().contains("blog")) {
                router.openDeepLink(this, BlogPostActivity.class);
            } else if (router.getDeepLink().contains("course")) {
                router.openDeepLink(this, CourseActivity.class);
            }
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_bottom);

        // Window features must be requested before setContentView below.
        setupAnimations();

        initTabs();

        featureFlags = new HashMap<>();

        // From here binding is set; the tab views are read from it.
        binding = DataBindingUtil.setContentView(this, com.dornerio.tbapp.main.R.layout.activity_new_dashboard);

        // Ensure minimum pre-requisites are satisfied
        if (!Common.ensureLanguageSelected(this, getIntent())) {
            // When the language check fails, onCreate stops here and none of the setup below runs.
            return;
        }

        setupViews();

        readIntentExtras();

        // Read data by default only if hamburger data is not present
        if (hamburgerData == null) {
            dashboardPresenter.reloadData();
        }
        storeIpAddress();

        // The first intent goes through onNewIntent, so initScreen and the link handlers run here
        // too.
        onNewIntent(getIntent());
        setupProfile();
        setupDrawer();
        setupBottomNavigation();
        setupSearchField();
        // The session count is increased before checkLocationPermission reads it.
        incrementSessionCount();
        checkLocationPermission();
        checkAppUpdate();
        loadBanners();
        incrementLaunchCount();
        checkTokenExpiry();

        // Only the exact string "true" shows the tour.
        if (RemoteConfigValues.getInstance().getShowPostPaymentOnDashboard().equals("true"))
            showAppTour();

        logScreenView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.global_help, menu);
        // The rate-us item is hidden from the menu.
        menu.findItem(R.id.action_rateus).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and stops location updates.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        stopLocationUpdates();
        super.onDestroy();
    }

    public void onEvent(EventBusVo event) {
        // "open_settings_page" switches to settings even with the drawer closed;
        // "updated_user_name" writes the new name into the drawer once nameText is bound.
        if (event != null && event.tag.equals("open_settings_page")) {
            switchTabAsync(indexOfTab(SettingsFragment.class), true);
        }
        if (event != null && event.tag.equals("updated_user_name")) {
            Object data = event.data;
            if (data != null && nameText != null) {
                String name = data.toString();
                nameText.setText(name);
            }
        }

    }

    /**
     * These are navigateTo indexes: 0 home, 3 select, 7 study.
     */
    private static final int POSITION_EXPLORE = 0;
    private static final int POSITION_EXAMS = 3;
    private static final int POSITION_SETTINGS = 7;
    Boolean postAnswerFlag;
    boolean intentHandled;

    @Override
    public void onExternalWalletSelected(String s, PaymentData paymentData) {
        super.onExternalWalletSelected(s, paymentData);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent first, so getIntent() in the handlers sees this intent. Then the screen is
        // rebuilt, the drawer is built from stored hamburger data when it has no adapter, and
        // links are handled in order: deferred, drawer page extra, bottom-nav extra, intent data,
        // stored pending link.
        setIntent(intent);
        initScreen(intent);
        if (drawerAdapter == null && hamburgerData != null) {
            applyHamburgerData();
        }
        handlePendingDeepLink();
        handleDrawerPageExtra(intent);
        handleBottomNavigationExtra(intent);
        handleDeepLinkIntent(intent);
        resumePendingDeepLink();
        intentHandled = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_rateus) {
            RatingDialog.RatingHelper
                    .show(this, getSupportFragmentManager(), true, null);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        // The pass sheet is dismissed while visible, so it is not left over a paused screen.
        if (null != activeDialog && activeDialog.isVisible()) {
            activeDialog.dismiss();
        }
        analyticsHelper.pause();
        super.onPause();
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        super.onPaymentError(i, s, paymentData);
        // Registered in case onStart has not, so this activity also gets the fail event and
        // forwards it to open payment dialogs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EventBusPaymentByDeeplink eventBusPaymentByDeeplink = new EventBusPaymentByDeeplink("payment_fail", paymentData);
        EventBus.getDefault().post(eventBusPaymentByDeeplink);

    }

    @Override
    public void onPaymentSuccess(String response, PaymentData paymentData) {
        super.onPaymentSuccess(response, paymentData);
        Fragment currentFragment = getCurrentFragment();

        // Purchase analytics run only for these fragments; the courses fragment retries, and a
        // goal fragment opens the post-enrollment screen.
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EventBusPaymentByDeeplink eventBusPaymentByDeeplink = new EventBusPaymentByDeeplink("payment_success", paymentData);
        EventBus.getDefault().post(eventBusPaymentByDeeplink);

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
        // The helper gets the result for the location requests it made.
        LocationPermissionHelper.onLocationPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAppreciationDialog();
        // A default tab is chosen only when nothing is current yet, so returning to the activity
        // keeps the tab the user left. The tab is POSITION_SETTINGS (7) when AppHolder.checkFlag()
        // is true, otherwise POSITION_EXPLORE (0).
        if (currentFragment == null) {
            if(AppHolder.checkFlag())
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
        // Sticky registration delivers events posted before this start; the doubt handler removes
        // its sticky event after use.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }

        BlogBookmarkStore bbs = new BlogBookmarkStore(this);

        removeExpiredTests();

        // Unsynced bookmarked posts are uploaded once; with none, the migration is marked done at
        // once.
        if (!bbs.isBookmarkMigrated()) {
            ArrayList<BlogPost> blogPosts = getBlogPosts();
            if (blogPosts != null && blogPosts.size() > 0 && !isFinishing()) {
                showBlogPosts(blogPosts);
            } else {
                bbs.setBookmarkMigrated(true);
            }
        }
        OfflineBlogStore.Companion.getInstance().syncAll(this);
        // getSupportActionBar is non-null because initViews set the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onStop() {
        // The loading dialog is dismissed if showing, then activity tracking runs.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        Analytics.trackActivity(Analytics.ServicesName.WEB_ENGAGE, this);

        super.onStop();

    }

    @Override
    public void onUiChangeShowGoalTransactionSuccess(Object whichAction) {
        super.onUiChangeShowGoalTransactionSuccess(whichAction);

        // Only a Boolean true opens the post-enrollment screen.
        if ((whichAction instanceof Boolean && (boolean) whichAction)) {
            openPostGoalEnrollment();
        }
    }

    @Override
    public void onUiChangeShowTransactionSuccess(Object whichAction) {
        super.onUiChangeShowTransactionSuccess(whichAction);
        // An explore exams fragment retries after a transaction.
        if (currentFragment instanceof ExploreExamsFragment) {
            ExploreExamsFragment presentFragment = ((ExploreExamsFragment) currentFragment);
            presentFragment.retry();
        }
    }

    @Override
    public void openAllPaymentActivity(ToPurchaseModel toPurchase) {
        // The analytics template's "{courseName}" becomes this activity's title.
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
        // Continues the permission request after its rationale.
        request.proceed();
    }

    void releaseCallbacks() {

    }

    @Override
    public void removeAppliedCoupon() {
        super.removeAppliedCoupon();
        // A current passes fragment drops its coupon state.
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
        // Title to class; an unknown title leaves cls null and returns after the app bar and
        // drawer have been set. Each call makes a new fragment, empties the back stack and swaps
        // flContent, then sets the toolbar title and drawer row.
        Class<? extends Fragment> cls = null;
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

        // The app bar shows only for home, tests, LanneRixFragment and study.
        if (cls == DashboardFragment.class || cls == TestSeriesExploreFragment.class || cls == LanneRixFragment.class || cls == StudyCourseTabFragment.class) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }

        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawerDelayed();
        }

        FragmentRoute fragmentRoute = new FragmentRoute(title, cls);
        Fragment fragment = null;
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

        if (fm.getBackStackEntryCount() != 0)
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);


        final FragmentTransaction ft = fm.beginTransaction();

        ft.replace(com.dornerio.tbapp.main.R.id.flContent, fragment).commitAllowingStateLoss();
        setCurrentFragment(fragment);

        setToolBarTitle(title, "");

        if (drawerAdapter != null) {
            drawerAdapter.selectItemByLabelDelayed(title);
        }

        setupToolbar();

    }

    public void openPostGoalEnrollment() {
        try {
            // The callback's course and screen names go to the post-enrollment screen, and the
            // callback refreshes; errors are only logged.
            if (currentFragment instanceof VelriVioCallbacks) {
                VelriVioCallbacks callback = (VelriVioCallbacks) currentFragment;
                String goalName = callback.getCourseName();
                String previousName = callback.getScreenName();
                PostGoalEnrollmentActivity.Companion.start(this, goalName, previousName);
                callback.onRefresh();
            }
        } catch (Exception e) {
            Log.e("super_payment_success", "error", e);
            e.printStackTrace();
        }
    }

    public void showViewsWithAnimation(View view1, View view2) {
        // Nothing runs if either view is missing or the first already shows; both views share one
        // animation.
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
        // Reloads only when the passes fragment is current.
        if (getCurrentFragment() instanceof PassesFragment) {
            ((PassesFragment) getCurrentFragment()).clearSessionAndReload();
        }
    }

    public void onEventMainThread(EventGsonStudent result) {
        // The student is saved before its response is handled.
        MySharedPreferences.saveStudent(result.data);
        handleStudentResponse(result);
    }

    public void onEventMainThread(ChangeSuperTabModel result) {
        setCurrentTab(9);
    }

    public void onEventMainThread(VideoSelectEvent result) {
        // isDalteVia must not be null, since openVelviRa unboxes it.
        openVelviRa(result.getCourseId(), result.isSkillCourse(), result.isDalteVia(), result.getGoalTitle());
    }

    public void onEvent(com.dornerio.tbapp.payment.PaymentKey paymentKey) {
        // On the success key, open payment dialogs and passes fragments are told, pass sheets
        // dismissed, and courses fragments retried.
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

        // The tag decides which callback open payment dialogs get; other tags and a null event do
        // nothing.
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
        // The clicked goal becomes the selected one before the goal tab is built for it.
        MySharedPreferences.setSelectedGoalId(result.getGoalResponseData().getGoalId());
        navigateTo(9, null);
    }

    public void onEventMainThread(EventExamChange event) {
        // Emptying the cache makes every tab rebuild for the new exam; analytics hear of it only
        // when the selected exam differs from the event's.
        setTitle2(event.currentExam);

        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = null;
        }
        if (!TextUtils.isEmpty(MySharedPreferences.getSelectedExam()) &&
                !MySharedPreferences.getSelectedExam().equals(event.currentExam)) {
            Analytics.sendEventToService(new ParamHolder("currentCourse", ExamConstants.ExamCodeMap.map.get(event.currentExam)), Analytics.ServicesName.WEB_ENGAGE);
        }
    }

    public void onEventMainThread(DoubtRequest event) {
        // Open and post doubt events act only from home; an answer post is kept as a pending doubt
        // item when unresolved, not visible, unpinned and hidden. The sticky event is removed so a
        // later registerSticky does not deliver it again.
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
                if ((!event.getResolved()) && (!event.getVisible()) && event.getType() != null && !event.getPinned() && event.getHidden()) {
                    pendingDoubtItem = event.getType();
                    postAnswerFlag = true;
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(EventSuccess result) {
        // Completed payments notify the home fragment and payment dialogs and reload referrals;
        // reload opens home, a course pass refreshes passes, and the select page event opens index
        // 3.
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

        // The migration is marked done and the sync dialog closed with a toast.
        new BlogBookmarkStore(this).setBookmarkMigrated(true);

        if (articlesDialog != null) {
            articlesDialog.dismiss();
            Toast.makeText(this, R.string.all_read_articles_are_saved, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(EventGsonPaymentRazorpay eventGsonPaymentRazorpay) {
        // Sent only for a test pass paid for the first time, with the payment object present.
        if (null != getPaymentResponse()) {
            final TBPass tbPass = getPaymentResponse().getTbPass();
            if (null != tbPass && null != eventGsonPaymentRazorpay && null != eventGsonPaymentRazorpay.data && eventGsonPaymentRazorpay.data.firsttimepaid && null != razorpayObject) {
                Analytics.trackEvent(new PurchaseEvent(Analytics.EventName.EVENT_FIRST_PURCHASED, getPaymentResponse().transaction,
                        tbPass.title, tbPass._id, null, null, razorpayObject.amount / 100,
                        1, false, tbPass.getExpiryDate(), tbPass.validity, tbPass.stopEvents, "GlobalPass"), this);
            }
        }
    }

    public void onEventMainThread(OnExploreProfessionalSkillsClickEvent result) {
        // Index 8, the skill select tab.
        setCurrentTab(8);
    }

    public void onEventMainThread(ProfileUpload result) {
        // A successful upload swaps the initials for the new picture.
        if (result.isSuccessFull()) {
            placeholderTextView.setVisibility(View.GONE);
            profileImageView.setVisibility(View.VISIBLE);
            DimenConverter.imageLoader.load(this, profileImageView, MySharedPreferences.getDpUrl(), null);
        }
    }

    public void onEventMainThread(MobilenumberSet result) {
        if (result.isSet()) {
            // Needs hamburger data; without it nothing is rebound.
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

    /**
     * Called each time the dashboard list binds its nav icons row: the selected entry is marked.
     */
    @Override
    public void bindNavIcons(DashboardRecyclerAdapter.NavIconsViewHolder holder) {
        highlightNavIcon(holder);
    }

    /**
     * Brings the bottom-bar position in step with the shown tab, with the indexes navigateTo uses.
     */
    @Override
    public void scrollToPosition(int position) {
        selectTab(position);
    }

    /**
     * The pass row of the side drawer shows the days left on the student's test pass.
     */
    @Override
    public void setTestPassDaysLeft(int daysLeft) {
        if (drawerAdapter != null) {
            drawerAdapter.updatePassExpiry(daysLeft);
        }
    }

    /**
     * Opens the tests tab (index 1) with the exam's name in the toolbar.
     */
    private void showTestsTab(String examName) {
        setTitle2(examName);
        setCurrentTab(1);
    }

    /**
     * Shows the exam or page name in the toolbar.
     */
    @Override
    public void setTitle2(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }


    private final TooltipHelper tooltipHelper = new TooltipHelper();

    @Override
    public TooltipHelper getTooltipHelper() {
        return tooltipHelper;
    }

    /**
     * The dashboard tells which exam it now shows; its name goes to the toolbar.
     */
    @Override
    public void setSelectedExam(String exam) {
        setTitle2(MySharedPreferences.getExamName(exam));
    }

    /**
     * True when the link's path has a segment at the given index.
     */
    private boolean hasSegmentAt(Uri uri, int index) {
        // A null link counts as having no segments.
        return uri != null && uri.getPathSegments().size() > index;
    }

    /**
     * True when the response lists at least one enrolled class.
     */
    private boolean hasEnrolledCourses(MyCoursesResponse response) {
        return response != null && response.getData() != null
                && response.getData().getClasses() != null
                && !response.getData().getClasses().isEmpty();
    }

    /**
     * A fragment is available when it stands among the dashboard's tabs.
     */
    private boolean isFragmentAvailable(Class fragmentClass) {
        // Membership in the tab table, which removeTab may have shortened.
        return indexOfTab(fragmentClass) >= 0;
    }

    /**
     * The device's location with the time it was read, as the location service takes it.
     */
    private StudentLocation toStudentLocation(Location location) {
        // The reading's own time in the default time zone, pattern yyyy-MM-dd'T'HH:mm:ss with no
        // offset.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                .format(new Date(location.getTime()));
        return new StudentLocation(location.getLatitude(), location.getLongitude(), timeStamp);
    }

    /**
     * The courses service that the course deep links ask for the student's courses.
     */
    private CoursesService getCoursesService() {
        // A new service from the shared Retrofit on each call.
        return NetworkModule.instance.getRetrofit().create(CoursesService.class);
    }

    /**
     * Opens the course of an enrolled-course deep link. menuTitles holds the link's path: index 1
     * is the course, index 3 the module. The course is posted as the purchased course, enabled
     * when the student owns it (enrolled or bought on EMI), selected for a select link; its
     * observer then opens the course at the module, or its selling page when it is not owned.
     */
    private void openEnrolledCourse(MyCoursesResponse response) {
        // Fewer than two entries means no course, so nothing is posted.
        if (menuTitles == null || menuTitles.size() < 2) {
            return;
        }
        courseSlug = menuTitles.get(1);
        // The module is read only when the path reaches index 3; otherwise moduleId keeps its
        // earlier value.
        if (menuTitles.size() > 3) {
            moduleId = menuTitles.get(3);
        }
        List<com.dornerio.tbapp.models.courses.mycourses.Class> courses = new ArrayList<>();
        if (response != null && response.getData() != null) {
            if (response.getData().getClasses() != null) {
                courses.addAll(response.getData().getClasses());
            }
            if (response.getData().getUnenrolledEmiClasses() != null) {
                courses.addAll(response.getData().getUnenrolledEmiClasses());
            }
        }
        com.dornerio.tbapp.models.courses.mycourses.Class ownedCourse = null;
        for (com.dornerio.tbapp.models.courses.mycourses.Class course : courses) {
            if (course.getId().equals(courseSlug)) {
                ownedCourse = course;
                break;
            }
        }
        // The owned course's titles when present, else the courseName the link set.
        String title = ownedCourse != null && ownedCourse.getTitles() != null ? ownedCourse.getTitles() : courseName;
        // Cleared before posting, so the same link is not acted on again.
        menuTitles = null;
        // setValue must run on the main thread; the courses requests deliver there. The select
        // flag comes from pendingSection.
        dashboardPresenter.getPurchasedCourse().setValue(
                new TitledOption(title != null ? title : "", ownedCourse != null, "select".equals(pendingSection)));
    }

    /**
     * Creates the screen's views, then its view models and their observers.
     */
    private void setupViews() {
        // Views first, then models, then observers, which need both.
        initViews();
        initViewModels();
        observeViewModels();
    }

    /**
     * Reads the tab titles, then rebuilds the tab classes with the titles beside them.
     */
    private void initTabs() {
        // Titles first, since the tab table takes them.
        setupTabTitles();
        initFragmentClasses();
    }

    /**
     * Generic links name the dashboard's own pages (blog, its tabs) and go to the bottom
     * navigation; every other link goes through the full deep-link routing.
     */
    private void handleDeepLinkUri(Uri uri) {
        if (DeepLinkUtilsKt.isGenericLink(uri)) {
            handleBottomNavigationUri(uri);
        } else {
            handleDeepLink(uri);
        }
    }

    /**
     * A deferred link is handled only when it is worth handling in this session: a supported link
     * that is not the home page.
     */
    private void processDeepLink(Uri uri) {
        if (DeepLinkUtilsKt.isValidSessionLink(uri)) {
            handleDeepLinkUri(uri);
        }
    }

    /**
     * Without a last known location, fresh updates are requested; the location callback saves the
     * first fix and stops them.
     */
    private void onLocationFailure() {
        initLocationAndViews();
    }

    /**
     * The activity's own back handling, past the dashboard's tab routing.
     */
    private void navigateBackDefault() {
        super.onBackPressed();
    }

    /**
     * Verification is pending while the student's mobile number is not verified.
     */
    private boolean hasMobileVerificationPending() {
        return !MySharedPreferences.isMobileVerified();
    }

    /**
     * The dashboard's progress bar shows while the location is being saved.
     */
    private void handleFlagResult(Boolean loading) {
        // A missing view changes nothing.
        View dashboardPb = findViewById(com.dornerio.tbapp.main.R.id.pb_dashboard);
        if (dashboardPb != null) {
            dashboardPb.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The location model on the shared location repository, scoped to this activity so the
     * dashboard's fragments share the same instance.
     */
    private void initSharedRepository() {
        // Scoped to the activity; ViewModelProviders returns the same instance for later calls.
        locationViewModel = ViewModelProviders.of(this, new DashboardLocationViewModelFactory())
                .get(DashboardLocationViewModel.class);
    }

    private void trackAnalyticsEvent(AnalyticsEvent event) {
        Analytics.trackEvent(event, this);
    }

    /**
     * The view model's action is a link to open; it goes through the dashboard's deep-link
     * handling.
     */
    private void dispatchResult(RequestResult<Object> result) {
        // Only a Uri result is routed.
        if (result instanceof RequestResult.Success && ((RequestResult.Success<Object>) result).getData() instanceof Uri) {
            handleDeepLinkUri((Uri) ((RequestResult.Success<Object>) result).getData());
        }
    }


    /**
     * Refreshes the remote flags the dashboard reads; the fetch is asynchronous, so this launch may
     * still read the earlier values.
     */
    private void initRemoteConfig() {
        RemoteConfigValues.getInstance().fetchRemoteConfig();
    }

    /**
     * The bottom bar's tabs share one listener; it must be in place before bindViews attaches it.
     */
    private void initBottomBar() {
        // Must run before bindViews, which attaches bottomTabClickListener.
        bottomTabClickListener = bottomBarClickListener;
    }

    private void initNavigationIcons() {
        navIconManager = new NavIconManager(this);
    }

    /**
     * Content transitions must be requested before the content view is set. A recreated dashboard
     * (a theme switch) may have its content already: a restored fragment that asks for an options
     * menu makes AppCompat build its action bar into the window, after which no feature can be
     * requested; the window then goes without the request.
     */
    private void setupAnimations() {
        if (getWindow().peekDecorView() == null) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    /**
     * The listeners bindViews leaves out: the pass button in the bottom bar and the drawer's
     * profile header, which opens the profile editor.
     */
    private void setupListeners() {
        if (passButton != null) {
            passButton.setOnClickListener(bottomTabClickListener);
        }
        // The profile picture opens the editor without scrolling.
        View profileHeader = findViewById(com.dornerio.tbapp.main.R.id.user_image);
        if (profileHeader != null) {
            profileHeader.setOnClickListener(v -> openEditProfile(false));
        }
    }

    /**
     * The server's bottom bar order; handleBottomNavigationOrderResult lays the bar out with it.
     */
    private void setupBottomNavigation() {
        // Also called from initScreen under a remote flag.
        dashboardPresenter.loadNavigationData();
    }

    private void setupProfile() {
        // Binds from stored values before hamburger data arrives.
        bindUserProfile(MySharedPreferences.getName(), MySharedPreferences.getDpUrl());
    }

    /**
     * Offers the immediate update flow when the store has a newer version.
     */
    private void checkAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // Only an available update allowed in the immediate flow starts it, with request code
        // 1101; a send error is printed.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, APP_UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static final int APP_UPDATE_REQUEST_CODE = 1101;

    /**
     * The home list's banners come with the home data.
     */
    private void loadBanners() {
        dashboardPresenter.loadHomeData();
    }

    /**
     * The tour of the bottom bar after a purchase: the pass tab is pointed out once.
     */
    private void showAppTour() {
        // The pass tab is pointed out once, with passButton bound.
        if (passButton != null && !MySharedPreferences.isPassTourShown()) {
            Common.showToast(this, getString(com.dornerio.tbapp.R.string.title_help_tb_pass));
            MySharedPreferences.setPassTourShown(true);
        }
    }

    private void logScreenView() {
        // currentScreen is "Dashboard" from the constructor here unless a click changed it.
        Analytics.trackScreen(new ScreenEvent(currentScreen, currentScreen, true), this);
    }

    /**
     * Sends the FCM id kept from an earlier launch to the server again.
     */
    private void sendStoredToken() {
        String token = MySharedPreferences.getFcmRegisterId();
        // An empty id is not sent.
        if (!TextUtils.isEmpty(token)) {
            dashboardPresenter.updateFcmId(token);
        }
    }

    /**
     * The student's enrolled courses decide where the course tab opens.
     */
    private void handleEnrollmentData(RequestResult<Object> result) {
        // Success with course data opens by the linked course; an error falls back to the course
        // page.
        if (result instanceof RequestResult.Success
                && ((RequestResult.Success<Object>) result).getData() instanceof MyCoursesResponse) {
            handleMyCourses((MyCoursesResponse) ((RequestResult.Success<Object>) result).getData());
        } else if (result instanceof RequestResult.Error) {
            onMyCoursesError(((RequestResult.Error<Object>) result).getError());
        }
    }

    /**
     * The student's subscription for analytics: "global_pass" with a running global pass, "pass"
     * with an active pass, "goal" with a goal subscription, else "free".
     */
    private String studentSummary(EventGsonStudent student) {
        // Checks run in that order, so a running global pass wins over the rest.
        Date globalPassExpiry = MySharedPreferences.getGlobalPassExpiryDate();
        if (globalPassExpiry != null && globalPassExpiry.after(new Date())) {
            return "global_pass";
        }
        if (MySharedPreferences.hasActiveTbPass()) {
            return "pass";
        }
        Student data = student != null ? student.data : null;
        if (data != null && data.goalSubsData != null && !data.goalSubsData.isEmpty()) {
            return "goal";
        }
        return "free";
    }

    /**
     * The select tab is titled like the home tab's select label, in the app's language.
     */
    private String getSelectTabTitle() {
        // Localized through navIconManager.
        return navIconManager.getLocalizedTitle(getString(com.dornerio.tbapp.R.string.home_select_tab));
    }

    /**
     * The pass purchase as a Branch event, "PassPurchased~<pass title>".
     */
    private void trackPassPayment(TBPass pass, RazorpayObject razorpayObject) {
        BranchAnalyticsRequest request = new BranchAnalyticsRequest();
        request.setEventName("PassPurchased");
        // A pass titled "Monthly" gives "PassPurchased~Monthly".
        request.setEventValue("PassPurchased~" + pass.title);
        Analytics.trackEvent(new BranchAnalyticsEvent(request), this);
    }

    /**
     * The student has no Facebook app id on the server yet: this install's id is sent.
     */
    private void promptFbAppId() {
        String fbAppId = AppEventsLogger.getAnonymousAppDeviceGUID(this);
        // An empty id is not sent.
        if (!TextUtils.isEmpty(fbAppId)) {
            dashboardPresenter.updateFbAppId(fbAppId);
        }
    }

    /**
     * A link to a course ("/courses/<id>" or "?courseId=<id>") opens that course's page.
     */
    private void handleCourseDeepLink(Uri uri) {
        // The courseId query wins over a "courses" path segment; with neither, nothing opens.
        String courseId = DeepLinkUtilsKt.getQueryValue(uri, "courseId");
        if (TextUtils.isEmpty(courseId)) {
            String segment = DeepLinkUtilsKt.getSegmentValue(uri, "courses");
            courseId = segment != null ? segment : "";
        }
        if (!TextUtils.isEmpty(courseId)) {
            CourseActivity.Companion.start(this, "", courseId);
        }
    }
}
