/*
 * Runs the home dashboard screen: one RecyclerView whose DashboardRecyclerAdapter is filled
 * section by section from LiveData on a DashboardViewModel and from greenrobot EventBus events.
 * Setup follows the lifecycle: onCreate builds the API helpers and the Play Core update manager,
 * onCreateView binds views, and onViewCreated runs init, which creates the view models, subscribes
 * the observers, fires the first loads and reaches populateDashboard, which creates the adapter if
 * none exists. onResume fires a second round of loads, while onStart and onStop register and
 * unregister the bus, clear pending handler callbacks and drop the install-state listener.
 * Alongside content, the fragment shows an app update prompt gated by a stored last-seen date, an
 * in-app review or rating dialog gated by remote config and stored flags, the notification count
 * in the options menu, and a downloads banner when offline.
 */
package com.dornerio.tbapp.android.home.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import app.install.DataCallback;

import chapterstore.ChapterStore;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.analytics_events.VelviRaState;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.UserProfileEvent;
import com.dornerio.tbapp.analytics.analytics_events.ViewPromotionEvent;
import com.dornerio.tbapp.android.DashboardView;
import com.dornerio.tbapp.android.downloads.DownloadCourseActivity;
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity;
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity;
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.customviews.FilterCountDrawable;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity;
import com.dornerio.tbapp.models.PurchasedCourseBundle;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData;
import com.dornerio.tbapp.models.dashboard.LoopingPagerPosition;
import com.dornerio.tbapp.models.dashboard.QuizzesData;
import com.dornerio.tbapp.models.dashboard.SearchFragNumEvent;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.events.EventGsonBlogPosts;
import com.dornerio.tbapp.models.events.EventGsonTBPass;
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel;
import com.dornerio.tbapp.models.masterclassmodule.GenericModel;
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup;
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson;
import com.dornerio.tbapp.models.misc.AppBanner;
import com.dornerio.tbapp.models.misc.AppBannerData;
import com.dornerio.tbapp.models.misc.Banner;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.misc.LiveEntityCount;
import com.dornerio.tbapp.models.misc.TargetInfo;
import com.dornerio.tbapp.models.misc.Title;
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem;
import com.dornerio.tbapp.models.notification.DataX;
import com.dornerio.tbapp.models.notification.NotificationCountResponse;
import com.dornerio.tbapp.models.students.StudentTargetsResponse;
import com.dornerio.tbapp.models.galveVan.components.SimpleCardComponent;
import com.dornerio.tbapp.models.bralara.NorveRaData;
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedItemsList;
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaLiveCoachingCardData;
import com.dornerio.tbapp.models.bralara.norveRa.NorveRaMapResponse;
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests;
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries;
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData;
import com.dornerio.tbapp.models.updateprofile.UpdateProfileItemData;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.repo.repositories.CategoryRepository;
import com.dornerio.tbapp.repo.repositories.EducatorCoursesRepository;
import com.dornerio.tbapp.repo.repositories.TestBookSelectApiHolder;
import com.dornerio.tbapp.volley.ProfileApi;
import com.dornerio.tbapp.volley.VolleyTestsApi;
import com.dornerio.testapp.mobileverification.MobileVerificationFragment;

import dashboarditems.FeedBlogItem;
import dashboarditems.PracticeChapterItem;

import app.dashboard2.DashboardViewModel;
import app.dashboard2.DashboardViewModelProvider;

import de.greenrobot.event.EventBus;

import divider.DashboardDividerDecoration;

import seltelix.DeleteDoubtEvent;

import analytics.payment.CheckoutEventState;
import eventdata.HomeScreenEvent;
import eventdata.UserProfileAttributes;

import app.events2.EventFailure;

import app.download.DateFormatter;
import app.download.DeviceUtils;

import itemevents.ItemAcknowledgedEvent;
import itemevents.ItemEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.events.ViewMoreFlagEvent;

import app.passes.bottomsheet.PassBottomSheetFragment;

import com.google.android.gms.tasks.Task;

import app.startup.PromptTiming;

import app.rating.RatingDialog;

import app.navigation.ItemSpacingDecoration;

import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroupModel;

import reminder.ReminderToast;

import app.utils.KeyboardUtils;
import app.utils.ViewUtils;

import unnamed.AppHolder;

import uri.picker.UriSelectionViewModel;

import app.appfactory.ApplicationViewModelFactory;

/**
 * greenrobot EventBus finds the handlers at the bottom of this class by their names, onEvent and
 * onEventMainThread, and by parameter type. Renaming one or changing its parameter type stops
 * delivery without any error.
 */
public class DashboardFragment extends MobileVerificationFragment {
    /**
     * Created on first need by populateDashboard or showAppBanner, whichever runs first, and then
     * reused across later calls to populateDashboard. Most observer callbacks below call it
     * without a null check.
     */
    DashboardRecyclerAdapter adapter;
    /**
     * Bound in attachRecyclerDecoration during onCreateView. populateDashboard does nothing while
     * this is still null.
     */
    RecyclerView recyclerView;
    /**
     * This banner and its button and count view are looked up only by setupDownloadBanner, and
     * only when the device is offline with downloads saved. Otherwise they stay null, which
     * updateDownloadBanner checks for.
     */
    private ConstraintLayout downloadBanner;
    LinearLayout bannerLayout;
    /**
     * Set in onAttach. Used as the context for the adapter, ChapterStore and the layout manager,
     * and for toolbar lookups.
     */
    Activity hostActivity;
    TextView bannerTitleView;
    private Button viewDownloadButton;
    private TextView downloadCountView;
    /**
     * Holds the last pass sheet shown by showTestPassBottomSheet, so onPause can dismiss it if it
     * is still visible.
     */
    PassBottomSheetFragment passBottomSheet;
    /**
     * Replaced on every populateDashboard call. The scroll listener and onBannerPageSelected read
     * positions from whichever instance is current.
     */
    private SmoothScrollLayoutManager layoutManager;
    private Menu optionsMenu;
    /**
     * Unseen notification count taken from the last successful count response.
     * onPrepareOptionsMenu shows it and trackHomeOpened reports it.
     */
    int unseenCount;
    private ProgressBar progressBar;
    /**
     * Activity-scoped view model created in initViewModel. Every load below goes through it, and
     * its LiveData feeds the observers.
     */
    private DashboardViewModel dashboardViewModel;
    /**
     * Rebuilt on each populateDashboard call, then asked for the chapters of examName.
     */
    private ChapterStore chapterStore;
    /**
     * Activity-scoped UriSelectionViewModel. It is only handed to the adapter constructor.
     */
    private UriSelectionViewModel secondaryViewModel;
    /**
     * Looked up inside the toolbar by onExamChanged, and removed from the toolbar in
     * onDestroyView.
     */
    private Spinner actionBarSpinner;
    private ProfileApi profileApi;
    /**
     * Selected exam. It is read in onCreate and replaced only by onExamChanged when a different
     * non-empty exam arrives. It keys the host's filter map, the chapter lookup and the Banner
     * course check.
     */
    private String examName;
    private Balloon onboardingBalloon;
    /**
     * Number of test series in the first enrolled-tests entry. setPopularTests uses it to choose
     * between showing and removing popular series at a threshold of 6.
     */
    int testSeriesCount = 0;
    /**
     * Created in onCreate, so it posts to the main thread. onStop clears every callback it has
     * pending.
     */
    private Handler handler;
    /**
     * Becomes true 500 ms after an early scroll, or is treated as true once the list has more than
     * 6 items. It is reset on resume and after doubts load, so paging waits for a fresh scroll.
     */
    private Boolean hasScrolled = false;
    private ProgressBar searchProgressBar;

    /**
     * Copy of the remote-config in-app review switch, made by loadFlagFromConfig.
     * maybeRequestReview requires it together with the stored eligibility flag.
     */
    private boolean reviewEligible = false;

    /**
     * Id of the selected masterclass group, or empty for the "For You" group. It is passed to
     * AllMasterclassSeriesActivity when "view more" is clicked.
     */
    String selectedGroupId = "";
    /**
     * Set true when app banner data arrives and passed into the adapter constructor. The layout
     * manager clears it after the first completed layout, but only when the first-time popup flag
     * is set.
     */
    public Boolean hasAppBanner = false;

    public DashboardFragment() {
        new EducatorCoursesRepository();
        new ArrayList<>();
    }

    /**
     * Runs once per view, from onViewCreated. View models must exist before observeViewModel
     * subscribes and before any load call. refreshCards reaches populateDashboard, which creates
     * the adapter that resetAdapter then uses, so those two must keep this order. The remaining
     * calls only start loads whose results come back through the observers.
     */
    private void init() {
        setupToolbarTitle();
        setupOnboardingBalloon();
        initViewModel();
        observeViewModel();
        loadNorveRaOrDefault();
        refreshWatchlist();
        refreshCards();
        refreshStudyPlan();
        refreshRecommendations();
        refreshUpcomingClasses();
        loadCourseSummaries();
        refreshHeaderData();
        refreshNorveRa();
        refreshProfileCards();
        resetAdapter();
        setupDownloadBanner(getView());
        loadFlagFromConfig();
        maybeRequestReview();
        refreshMockTests();
        refreshRecentCourses();
        checkAppUpdate(false);
    }

    /**
     * Acts only when the host implements DashboardView. It then also casts the host to
     * BaseActivity, so the host must be both. Clearing the click listener on the toolbar texts
     * makes the title inert on this screen.
     */
    private void setupToolbarTitle() {
        if (getActivity() instanceof DashboardView) {
            String title = getString(com.dornerio.tbapp.resource_module.R.string.testbook);
            ((BaseActivity) getActivity()).setToolBarTitle(title, "");
            LinearLayout toolbarText = getActivity().findViewById(R.id.toolbar_texts);
            if(toolbarText != null)
                toolbarText.setOnClickListener(null);
        }
    }

    /**
     * The UriSelectionViewModel is fetched with requireActivity() as owner, so other fragments on
     * the same activity get the same instance.
     */
    private void initViewModel() {
        dashboardViewModel = DashboardViewModelProvider.Companion.create(getActivity(), AppHolder.getInstance());
        ApplicationViewModelFactory factory = new ApplicationViewModelFactory(AppHolder.getApplication());
        secondaryViewModel = ViewModelProviders.of(
                        requireActivity(),
                factory
                ).get(UriSelectionViewModel.class);

    }

    /**
     * Returns true when no last-seen date is stored. Otherwise the days since that date must reach
     * a threshold chosen in this order: Select purchasers first, then active pass holders, then
     * everyone else. Example: last seen 3 days ago, a regular user and a configured threshold of 5
     * days gives 3 >= 5, so false and no prompt.
     */
    private boolean shouldShowUpdatePrompt() {
        Date lastSeenDate = MySharedPreferences.getLastSeenUpdate();
        Date todayDate = new Date();
        if (lastSeenDate != null) {
            int daysBetween = DateUtils3.daysBetween(todayDate, lastSeenDate);
            MySharedPreferences.getCurrentDate();
            if (MySharedPreferences.isSelectPurchased()) {
                return daysBetween >= appConfig.getSelectUpdatePromptDays();
            }
            if (MySharedPreferences.hasActiveTbPass()) {
                return daysBetween >= appConfig.getPassUpdatePromptDays();
            }
            return daysBetween >= appConfig.getUpdatePromptDays();
        }
        return true;
    }

    // Only versions whose code divided by 100 is above 611 trigger the prompt
    private boolean isUpdateVersionOutdated(int newVersionCode) {
        // Integer division drops the last two digits. 61250 gives 612 and passes, while 61199
        // gives 611 and does not.
        return newVersionCode / 100 > 611;
    }

    /**
     * Observer owners differ. Most use the view lifecycle and stop when the view is destroyed. The
     * banner and NorveRa observers are bound to the activity. The add-days, renew, download-count
     * and purchased-course observers are bound to the fragment itself.
     */
    private void observeViewModel(){
        dashboardViewModel.getAdapterFlag().observe(getViewLifecycleOwner(), this::onAdapterFlagChanged);

        dashboardViewModel.getCardList().observe(getViewLifecycleOwner(), this::onCardListChanged);

        dashboardViewModel.getAppBanner().observe(requireActivity(), this::onAppBannerChanged);

        dashboardViewModel.getNorveRaData().observe(requireActivity(), this::onNorveRaDataLoaded);

        dashboardViewModel.getNorveRaMapResult().observe(requireActivity(), this::storeNorveRaMap);

        dashboardViewModel.getNorveRaLiveCoaching().observe(requireActivity(), this::onLiveCoachingChanged);

        dashboardViewModel.getLiveCoachingCard().observe(getViewLifecycleOwner(), this::onLiveCoachingUpdated);

        dashboardViewModel.getTodoList().observe(getViewLifecycleOwner(), this::onTodoListChanged);

        // An empty or null notice list leaves the adapter's notice section as it was.
        dashboardViewModel.getTestPassNotice().observe(getViewLifecycleOwner(), new Observer<ArrayList<Object> >() {
            @Override
            public void onChanged( ArrayList<Object> list) {
                if( list!=null && list.size()>0)
                    adapter.setTestPassNotice(list);
            }
        });

        // Both notice events open the same pass sheet. Only the CTA text and name passed into the
        // bundle differ, and the status is always false.
        dashboardViewModel.getAddMoreDaysEvent().observe(this, new Observer<TestPassNoticeItem>() {
            @Override
            public void onChanged(TestPassNoticeItem object) {
                showTestPassBottomSheet("TestPassNoticeAddMoreDays - Dashboard", "Add More Days", false);
            }
        });

        dashboardViewModel.getRenewPassEvent().observe(this, new Observer<TestPassNoticeItem>() {
            @Override
            public void onChanged(TestPassNoticeItem object) {
                showTestPassBottomSheet("TestPassNoticeRenewPass - Dashboard", "Renew Pass", false);
            }
        });

        dashboardViewModel.getDownloadCount().observe(this, this::updateDownloadBanner);

        dashboardViewModel.getEnrolledTests().observe(getViewLifecycleOwner(), this::onEnrolledTestsUpdated);

        dashboardViewModel.getCategoryList().observe(getViewLifecycleOwner(), this::onCategoryListChanged);

        dashboardViewModel.getSelectedMcGroup().observe(getViewLifecycleOwner(), this::onGroupSelected);

        dashboardViewModel.getStudyCards().observe(getViewLifecycleOwner(), this::onStudyCardsChanged);

        dashboardViewModel.getMasterclassJoinResult().observe(getViewLifecycleOwner(), this::handleMasterclassJoin);

        dashboardViewModel.getUpcomingTests().observe(getViewLifecycleOwner(), this::onUpcomingTestChanged);

        dashboardViewModel.getPopularTests().observe(getViewLifecycleOwner(), this::onPopularTestsChanged);

        dashboardViewModel.getSavedItems().observe(getViewLifecycleOwner(), this::onSavedItemsChanged);

        dashboardViewModel.getSuggestions().observe(getViewLifecycleOwner(), this::onSuggestionsChanged);

        dashboardViewModel.getLiveClasses().observe(getViewLifecycleOwner(), this::onLiveClassesChanged);

        dashboardViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), this::onEnrolledCoursesChanged);

        dashboardViewModel.getPurchasedCourseClick().observe(this, this::openPurchasedCourse);

        dashboardViewModel.getMockList().observe(getViewLifecycleOwner(), this::onMockListChanged);

        dashboardViewModel.getIgnoredResult().observe(getViewLifecycleOwner(), this::handleIgnoredResult);

        dashboardViewModel.getStudentTargetsResult().observe(getViewLifecycleOwner(), this::handleStudentTargets);

        dashboardViewModel.getNotificationCountResult().observe(getViewLifecycleOwner(), this::handleNotificationResult);

        dashboardViewModel.getDoubtsResult().observe(getViewLifecycleOwner(), this::dispatchListResult);

        dashboardViewModel.getModuleClick().observe(getViewLifecycleOwner(), this::onModuleClicked);

        dashboardViewModel.getBannerPosition().observe(getViewLifecycleOwner(), this::onBannerPageSelected);

        dashboardViewModel.getDashboardReload().observe(getViewLifecycleOwner(), this::onDashboardReloadRequested);

        dashboardViewModel.getRefreshRequest().observe(getViewLifecycleOwner(), this::onRefreshRequested);

        dashboardViewModel.getTargetEvent().observe(getViewLifecycleOwner(), this::onTargetEventResult);

        dashboardViewModel.getNorveRaResult().observe(getViewLifecycleOwner(), this::onNorveRaResult);

        dashboardViewModel.getCardsResult().observe(getViewLifecycleOwner(), this::onCardsResult);

        dashboardViewModel.getSimpleCardResult().observe(getViewLifecycleOwner(), this::onSimpleCardResult);
    }

    /**
     * A non-empty stored primary goal goes through loadNorveRaContent. Otherwise the view model
     * loads its default content.
     */
    private void loadNorveRaOrDefault() {
        String jalvoZa = MySharedPreferences.getPrimaryGoalId();
        if (jalvoZa != null && !jalvoZa.isEmpty()) {
            loadNorveRaContent(jalvoZa);
        } else {
            dashboardViewModel.loadDefaultNorveRa();
        }
    }

    /**
     * Restores cached quizzes only if they belong to the exam now selected. The comparison ignores
     * case, so a cached course id "SSC" matches a selected exam "ssc".
     */
    private void restoreCourseQuizzes(){
        QuizzesData quizzesData = MySharedPreferences.getQuizzesData();
        String selectedId = MySharedPreferences.getSelectedExam();
        if (quizzesData != null && !TextUtils.isEmpty(selectedId)) {
            String id = quizzesData.getCourseId();
            if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(selectedId)) {
                adapter.setLatestQuizzes(quizzesData);
            }
        }
    }

    /**
     * The tests icon shows tests and quizzes added together. For example, 2 live tests and 3 live
     * quizzes show 5 on that icon.
     */
    private void updateLiveCounts(LiveEntityCount liveEntityCount) {
        updateNavBadge(R.id.navigation_masterclass_iv, liveEntityCount.getVideosCount(), true );
        updateNavBadge(R.id.live_test_icon, liveEntityCount.getTestsCount() + liveEntityCount.getQuizzesCount(), true);
    }

    /**
     * Called on every onResume. It starts the count load and then observes the result with the
     * fragment as owner.
     */
    private void loadLiveCounts() {
        dashboardViewModel.loadLiveEntityCount();
        dashboardViewModel.getLiveEntityCount().observe(this, this::updateLiveCounts);
    }

    private void handleNotificationResult(RequestResult<Object> result){
        handleNotificationCount(result);
    }

    private void refreshCourseListing() {
        dashboardViewModel.loadCourseListing();
    }

    private void refreshRecommendations(){
        dashboardViewModel.loadRecommendations();
    }

    private void refreshStudyPlan(){
        dashboardViewModel.loadStudyPlan();
    }

    /**
     * The category repository is set on the view model before the course listing load starts,
     * which may use it.
     */
    private void loadCourseSummaries(){
        dashboardViewModel.setCategoryRepository(new CategoryRepository(requireContext().getResources()));
        refreshCourseListing();
    }

    private void refreshUpcomingClasses(){
        dashboardViewModel.loadUpcomingClasses();
    }

    private void refreshHeaderData(){
        dashboardViewModel.loadHeaderData();
    }

    private void refreshWatchlist() {
        dashboardViewModel.loadWatchlist();
    }

    /**
     * Passing true makes populateDashboard clear the saved scroll state. onStart passes false and
     * keeps the scroll position.
     */
    private void refreshCards() {
        populateDashboard(true);
    }

    private void refreshMockTests() {
        dashboardViewModel.loadMockTests();
    }

    private void refreshRecentCourses() {
        dashboardViewModel.loadRecentCourses();
    }

    private void refreshPromotions() {
        dashboardViewModel.loadPromotions();
    }

    private void refreshSavedItems() {
        dashboardViewModel.loadSavedItems();
    }

    private void refreshFallbackCards() {
        dashboardViewModel.loadFallbackCards();
    }

    private void refreshProfileCards() {
        dashboardViewModel.loadProfileCards();
    }

    private void refreshNorveRa() {
        dashboardViewModel.refreshNorveRaData();
    }

    private void refreshFeedCards() {
        dashboardViewModel.loadFeedCards();
    }

    private void refreshCourseData() {
        dashboardViewModel.loadCourses();
    }

    private void refreshDashboardData() {
        dashboardViewModel.refreshDashboard();
    }

    private void refreshSearchSuggestions() {
        dashboardViewModel.loadSearchSuggestions();
    }

    private void loadFlagFromConfig() {
        reviewEligible = RemoteConfigValues.getInstance().isInAppReviewEnabled();
    }

    /**
     * A null or empty goal loads nothing. A goal that isJalvoZa accepts loads the pitch, and any
     * other goal loads goal content.
     */
    private void loadNorveRaContent(String jalvoZa) {
        if(jalvoZa != null && !jalvoZa.isEmpty()) {
            if (DateFormatter.INSTANCE.isJalvoZa(jalvoZa))
                dashboardViewModel.loadNorveRaForGoal(jalvoZa);
            else dashboardViewModel.loadGoalContent(jalvoZa);
        }
    }

    /**
     * The balloon ignores outside touches and clicks, so the "Got it" button and onPause are the
     * only ways shown here to close it. Its lifecycle owner is the view lifecycle, so it must be
     * built from onViewCreated or later and goes away with the view.
     */
    private void setupOnboardingBalloon(){
        onboardingBalloon = new Balloon.Builder(requireContext())
                .setLayout(com.dornerio.tbapp.ui.R.layout.item_pyp_onboarding_screen)
                .setArrowSize(10)
                .setDismissWhenTouchOutside(false)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowOrientationRules(ArrowOrientationRules.ALIGN_ANCHOR)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setMarginLeft( 15)
                .setMarginRight(15)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), com.dornerio.tbapp.resource_module.R.color.indigo))
                .setArrowColorResource( com.dornerio.tbapp.resource_module.R.color.indigo)
                .setHeight(150)
                .setCornerRadius(6.0f)
                .setBalloonAnimation( BalloonAnimation.OVERSHOOT)
                .setDismissWhenClicked(false)
                .setLifecycleOwner(getViewLifecycleOwner())
                .build();

        CardView gotItButton = onboardingBalloon.getContentView().findViewById(R.id.gotItBtn);

        gotItButton.setOnClickListener(this::dismissOnboardingBalloon);
    }

    private void dismissOnboardingBalloon(View view){
        onboardingBalloon.dismiss();
    }

    /**
     * Each resume reloads feed, course, search, promotion, saved-item and profile sections, resets
     * scroll paging, and shows any rating dialog left pending. It also asks Play Core for update
     * info, so onAppUpdateStateChanged can offer a downloaded update or resume an update flow
     * already in progress.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshFeedCards();
        initSharedRepositoryPlaceholder();
        loadLiveCounts();
        refreshCourseData();
        refreshDashboardData();
        refreshSearchSuggestions();
        refreshPromotions();
        refreshSavedItems();
        refreshDashboardSections();
        hasScrolled = false;
        dashboardViewModel.onDashboardResumed();
        if (MySharedPreferences.isRatingDialogPending()) {
            RatingDialog.RatingHelper.showPending(getContext(), getActivity().getSupportFragmentManager(), null);
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onAppUpdateStateChanged);
        Analytics.trackScreen(new ScreenEvent("Home"), getActivity());
    }

    /**
     * Built after the review flow completes. It carries the user id, the joined target titles and
     * the name of the test the user rated five stars.
     */
    private UserProfileAttributes buildUserProfileAttributes() {
        UserProfileAttributes attr = new UserProfileAttributes();
        attr.setUserId(MySharedPreferences.getUserId());
        attr.setTargetTitles(getTargetTitles());
        attr.setFiveStarTest(MySharedPreferences.getFiveStarRatedTestName());
        return attr;
    }

    /**
     * Called only from handleNotificationCount, and only when there are unseen notifications.
     */
    private void trackHomeOpened() {
        HomeScreenEvent homeScreenEvent = new HomeScreenEvent();
        homeScreenEvent.setScreenName("Home");
        homeScreenEvent.setUnseenCount(unseenCount);
        Analytics.trackEvent(new VelviRaState(homeScreenEvent), getContext());
    }

    public void initSharedRepositoryPlaceholder() {
        new TestBookSelectApiHolder();
    }

    /**
     * The divider decoration is added here, during onCreateView, before populateDashboard looks at
     * the decoration count.
     */
    private void attachRecyclerDecoration(View view) {
        recyclerView = view.findViewById(R.id.dashRecyclerView);
        recyclerView.addItemDecoration(new DashboardDividerDecoration());
    }

    private void bindViews(View view, LayoutInflater inflater) {
        attachRecyclerDecoration(view);

        progressBar = view.findViewById(R.id.dash_progress_bar);
        searchProgressBar = view.findViewById(R.id.search_progress);
    }

    /**
     * Uses the Play in-app review API in two steps. It first asks for a ReviewInfo, and only a
     * successful request goes on to launchInAppReview. A failed request shows nothing, and
     * exceptions thrown while creating the flow are printed and swallowed.
     */
    private void requestInAppReview() {
        if (getActivity() != null) {
            try {
                reviewManager = ReviewManagerFactory.create(getActivity());

                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        reviewInfo = task.getResult();
                        launchInAppReview();
                    }
                });
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The completion listener fires whether or not Play actually showed a review. Every launch
     * therefore bumps the counter, stores the shown time, sends the profile event and clears
     * eligibility, so maybeRequestReview stays quiet until something sets eligibility again.
     */
    private void launchInAppReview() {
        if (reviewInfo != null && getActivity() != null) {
            try {
                Task<Void> dialog = reviewManager.launchReviewFlow(getActivity(), reviewInfo);

                dialog.addOnCompleteListener(task -> {
                    MySharedPreferences.incrementInAppReviewCounter();
                    MySharedPreferences.savePlaystoreReviewShownTime();
                    Analytics.trackEvent(new UserProfileEvent(buildUserProfileAttributes()), getActivity());
                    MySharedPreferences.setEligibleInAppReview(false);
                });

                // Fall back to the in-app rating dialog when the review flow fails
                dialog.addOnFailureListener(e -> showLoginDialog());
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * reviewManager and reviewInfo are filled by requestInAppReview and read by launchInAppReview.
     * installStateListener is created once in onCreate, so the same reference is both registered
     * and unregistered.
     */
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateListener;
    /**
     * Last NorveRa data received from the view model. applyNorveRa shows it when no better card is
     * available.
     */
    private NorveRaData norveRaData ;
    /**
     * Last live coaching card received. setLiveCoachingData ignores nulls, so once set it is kept
     * until the fragment is recreated.
     */
    private NorveRaLiveCoachingCardData liveCoachingCardData ;

    /**
     * The isRegistered check keeps a restart from registering twice, which greenrobot EventBus
     * rejects with an exception. populateDashboard(false) rebuilds the sections without resetting
     * the scroll state.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MySharedPreferences.getSelectedExam();
        fetchTbPassInfo();
        populateDashboard(false);
    }

    /**
     * Clearing the handler stops a pending markScrolled from running after the fragment stops. The
     * update listener is dropped here and re-registered only by a later checkAppUpdate.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unregisterUpdateListener();
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Keeps the host activity, which is later used as a context and for toolbar lookups.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    /**
     * examName is read here, before any view exists, because populateDashboard in onViewCreated
     * needs it. The install-state listener is created once so later registrations and
     * unregistrations match.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        examName = MySharedPreferences.getSelectedExam();
        new VolleyTestsApi();
        profileApi = new ProfileApi();
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity());
        installStateListener = this::onInstallStateChanged;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_dashboard, container, false);
        setHasOptionsMenu(true);
        bindViews(view, inflater);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        init();
    }

    /**
     * The notifications icon must be a LayerDrawable, because the badge is placed into one of its
     * layers. The action view is expected to be a ConstraintLayout, and tapping it opens
     * NotificationActivity.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        optionsMenu = menu;
        inflater.inflate(com.dornerio.tbapp.ui.R.menu.dashboard_menu_item, menu);
        MenuItem item = menu.findItem(com.dornerio.tbapp.ui.R.id.action_notifications);
        if (item != null && getActivity() != null) {
            LayerDrawable icon = (LayerDrawable) item.getIcon();
            updateNotificationBadge(getActivity(), icon, unseenCount, true);
        }
        ((ConstraintLayout) item.getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() != null) {
                    NotificationActivity.launcher.launch(getContext());
                }
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs again after handleNotificationCount invalidates the menu. For example, a count of 3
     * shows the text "3", and a count of 0 hides the view.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        TextView countView = menu.findItem(com.dornerio.tbapp.ui.R.id.action_notifications).getActionView()
                .findViewById(R.id.count_tv);
        if (unseenCount > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + unseenCount);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.dornerio.tbapp.ui.R.id.action_notifications) {
            NotificationActivity.launcher.launch(requireContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * actionBarSpinner is set only when the exam has changed at least once. It is removed from the
     * toolbar here, before the view goes away.
     */
    @Override
    public void onDestroyView() {
        ((Toolbar) hostActivity.findViewById(R.id.toolbar_actionbar)).removeView(actionBarSpinner);
        super.onDestroyView();
    }

    /**
     * Closes the pass sheet, the host's tooltip and the onboarding balloon so none of them stays
     * on screen after the user leaves. It also hides the search progress and the keyboard.
     */
    @Override
    public void onPause() {
        if (passBottomSheet != null && passBottomSheet.isVisible()) {
            passBottomSheet.dismiss();
        }
        if (getActivity() instanceof DashboardView) {
            ((DashboardView) getActivity()).getTooltipHelper().dismiss();
            if (onboardingBalloon != null) {
                onboardingBalloon.dismiss();
            }
        }
        hideSearchProgress();
        hideKeyboard();
        super.onPause();
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    /**
     * Ignored while the fragment is not added. Otherwise it redraws the pass cards at once and
     * fetches the pass details again.
     */
    public void onPaymentSuccess() {
        if (isAdded()) {
            adapter.refreshPassCards();
            fetchTbPassInfo();
        }
    }

    /**
     * The callbacks only log. The EventGsonTBPass handler near the end of this class is where pass
     * data is stored and pass cards are refreshed.
     */
    private void fetchTbPassInfo() {
        if (profileApi != null) {
            profileApi.fetchTbPass(getActivity(), new DataCallback<EventGsonTBPass>() {
                @Override
                public void onSuccess(EventGsonTBPass tbPass) {
                    Log.d("StatusFragment", "");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * Request code 110 with RESULT_OK replays the selected masterclass group. For the flexible
     * update code, cancelling unregisters the install listener, since no download follows. For the
     * immediate update code, any result other than OK or cancel also offers a retry snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            refreshMasterclassGroup();
        }
        if (getActivity() != null && isAdded() && getContext() != null) {
            if (requestCode == RC_APP_UPDATE_FLEXIBLE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(requireContext(), "Update Cancelled", Toast.LENGTH_SHORT).show();
                    unregisterUpdateListener();
                } else if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(requireContext(), "Update Failed!", Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == RC_APP_UPDATE) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(requireContext(), "Update Cancelled", Toast.LENGTH_SHORT).show();
                } else if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(requireContext(), "Update Failed!", Toast.LENGTH_SHORT).show();
                    showUpdateRetrySnackbar();
                }
            }
        }
    }

    /**
     * Reuses a FilterCountDrawable already in the badge layer, so its colour stays as it was first
     * created. A new badge is red when threshold is true and grey otherwise. mutate() gives the
     * icon its own drawable state before the layer is replaced, so other users of the same icon
     * resource are not changed.
     */
    public static void updateNotificationBadge(
            Context context, final LayerDrawable icon, int count, boolean threshold) {

        FilterCountDrawable badge;

        int badgeLayoutId = com.dornerio.tbapp.resource_module.R.id.ic_badge;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(badgeLayoutId);
        if (reuse != null && reuse instanceof FilterCountDrawable) {
            badge = (FilterCountDrawable) reuse;
        } else if (threshold) {
            badge = new FilterCountDrawable(context, ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.red));
        } else {
            badge = new FilterCountDrawable(context, ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.button_grey));
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(badgeLayoutId, badge);
    }

    /**
     * Acts only on a Success whose data is a NotificationCountResponse with non-null data.
     * Invalidating the menu makes onPrepareOptionsMenu redraw the count. Exceptions from that call
     * are swallowed, for example when the fragment is no longer attached.
     */
    private void handleNotificationCount(RequestResult<Object> requestResult) {
        if( !(requestResult instanceof RequestResult.Loading) && requestResult instanceof RequestResult.Success ){
            RequestResult.Success<Object> result = (RequestResult.Success<Object>)requestResult;
            Object data = result.getData();
            if( data instanceof NotificationCountResponse) {
                NotificationCountResponse countResponse = (NotificationCountResponse)data;
                DataX countData = countResponse.getData();
                if( countData!=null ){
                    unseenCount = countData.getUnseen();
                    if( unseenCount > 0 )
                        trackHomeOpened();
                    try {
                        getActivity().invalidateOptionsMenu();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * Saves the pitch map first, then re-runs loadNorveRaContent with the stored goal. The choice
     * between the two loads is therefore made after the map is saved. Error results are only
     * logged.
     */
    private void storeNorveRaMap(RequestResult<NorveRaMapResponse> pitchMapData) {
        if (pitchMapData instanceof RequestResult.Success) {
            NorveRaMapResponse response = ((RequestResult.Success<NorveRaMapResponse>) pitchMapData).getData();
            MySharedPreferences.saveNorveRaMap(response.getData().getPitchMap());

            String loadId = MySharedPreferences.getPrimaryGoalId();
            loadNorveRaContent(loadId);

        } else if (pitchMapData instanceof RequestResult.Error) {
            Log.e("StatusFragment", "storeNorveRaMap: " + pitchMapData.toString());
        }
    }

    /**
     * Opens search with a fade transition. The cast requires the fragment's context to be an
     * AppCompatActivity.
     */
    private void openSearch(){
        if(requireContext() != null) {
            SearchActivity.launcher.launch(requireContext(), "global_page");
            ((AppCompatActivity)requireContext()).overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.fade_in, com.dornerio.tbapp.resource_module.R.anim.fade_out);
        }
    }

    private void hideSearchProgress(){
        if (searchProgressBar != null) {
            searchProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The bundle always carries "testPass" and "dashboard" along with the given CTA values. The
     * sheet is kept in passBottomSheet so onPause can dismiss it.
     */
    public void showTestPassBottomSheet(String cta_text, String cta_name, boolean status) {
        TBPassBottomSheetBundle bundle = new TBPassBottomSheetBundle(cta_text, cta_name, status, "testPass", "dashboard", "");
        Bundle args = new Bundle();
        args.putParcelable(PassBottomSheetFragment.Companion.bundleKey(), bundle);
        passBottomSheet = PassBottomSheetFragment.Companion.newInstance(args);
        passBottomSheet.show(getFragmentManager(), PassBottomSheetFragment.Companion.tagName());
    }

    private void onCardsResult(RequestResult result) {
        dispatchCardResult(result);
    }

    /**
     * Cards results follow the same Loading, Success and Error split as the doubts and simple-card
     * results. Any other result type is ignored.
     */
    private void dispatchCardResult(RequestResult<Object> result) {
        if( result instanceof RequestResult.Loading ) showCardsLoading(result);
        else if( result instanceof RequestResult.Success ) onCardsLoaded((RequestResult.Success<Object>)result);
        else if( result instanceof RequestResult.Error ) onCardsError(result);
    }

    private void showCardsLoading(RequestResult<Object> result) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty card list replaces the practice cards and resets the suggested practice to an
     * empty SimpleCardComponent. A null or empty list starts the fallback card load and clears the
     * practice cards instead.
     */
    private void onCardsLoaded(RequestResult.Success<Object> result) {
        progressBar.setVisibility(View.GONE);

        Object data = result.getData();
        if( data!=null ){
            ArrayList<Object> cards = (ArrayList<Object>)data;
            if( cards.size()>0 ){
                adapter.setPracticeCards(cards);

                adapter.setSuggestedPractice(new SimpleCardComponent());
                return;
            }
        }

        refreshFallbackCards();

        adapter.setPracticeCards(new ArrayList<Object>());
    }

    private void onCardsError(RequestResult<Object> result) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Reacts to Play Core install status codes: 11 offers the install snackbar, 4 unregisters the
     * listener, 5 offers a retry, and 2 shows a downloading toast. Other codes are ignored. It
     * returns early once detached, because the toast and snackbar need a context.
     */
    private void onInstallStateChanged(InstallState installState) {
        if(getContext()==null) return ;
        if (installState.installStatus() == 11) {
            showUpdateSnackbar();
        } else if (installState.installStatus() == 4) {
            unregisterUpdateListener();
        }
        else if (installState.installStatus() == 5) {
            showUpdateRetrySnackbar();
        }
        else if (installState.installStatus() == 2) {
            Toast.makeText(requireContext(), "Downloading Update..", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the install snackbar, and asks Play Core to install the update that has already
     * been downloaded.
     */
    private void onInstallClicked(View view) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * The banner is wired and shown only when there is no network and offline downloads exist. The
     * count load started here reaches updateDownloadBanner through its observer.
     */
    private void setupDownloadBanner(View view) {
        if (!NetworkUtils.isNetworkAvailable(requireContext()) && DeviceUtils.DeviceUtilsCompanion.hasOfflineDownloads()) {
            downloadBanner = view.findViewById(R.id.download_banner_cl);
            viewDownloadButton = view.findViewById(R.id.view_download_bt);
            downloadCountView = view.findViewById(R.id.download_count_tv);
            downloadBanner.setOnClickListener(this::openDownloads);
            viewDownloadButton.setOnClickListener(this::openDownloadsFromButton);
            downloadBanner.setVisibility(View.VISIBLE);
            dashboardViewModel.loadDownloadCount();
        }
    }

    /**
     * Chooses the text from the count. For example, 3 gives "3" followed by the plural string, 1
     * gives "1" followed by the singular string, and 0 hides the banner.
     */
    private void updateDownloadBanner(Integer count) {
        if (count >= 2 && downloadCountView != null) {
            downloadCountView.setText(count + getString(com.dornerio.tbapp.resource_module.R.string.courses_downloaded));
        } else if (count == 1 && downloadCountView != null) {
            downloadCountView.setText(count + getString(com.dornerio.tbapp.resource_module.R.string.course_downloaded));
        } else if (downloadBanner != null) {
            downloadBanner.setVisibility(View.GONE);
        }
    }

    private void resetAdapter() {
        adapter.initQuickBar();
    }

    /**
     * Immediate flows (type 1) report back with RC_APP_UPDATE and all other types with
     * RC_APP_UPDATE_FLEXIBLE, which is how onActivityResult tells them apart. It does nothing once
     * detached, and a failed start is only logged.
     */
    private void startAppUpdateFlow(AppUpdateInfo updateInfo, int appUpdateType) {
        try {
            if( getActivity()==null || !isAdded() ) return;
            if(appUpdateType == 1) {
                appUpdateManager.startUpdateFlowForResult(updateInfo, appUpdateType,
                        requireActivity(), RC_APP_UPDATE);
            } else {
                appUpdateManager.startUpdateFlowForResult(updateInfo, appUpdateType,
                        requireActivity(), RC_APP_UPDATE_FLEXIBLE);
            }

        }
        catch (IntentSender.SendIntentException | IllegalStateException e) {
            e.printStackTrace();
            Log.e("FailedUpdate", "Faliled to request flow");
        }
    }

    /**
     * Recomputed from remote config at the start of each checkAppUpdate, and read again by
     * onAppUpdateStateChanged.
     */
    private boolean immediateUpdateMode = true;

    private Boolean appUpdateRequired = false;
    /**
     * Remote config singleton, read when the fragment is constructed and used for prompt
     * thresholds and dialog text.
     */
    RemoteConfigValues appConfig = RemoteConfigValues.getInstance();

    /**
     * A retry skips the last-seen date check. Otherwise shouldShowUpdatePrompt decides. Even when
     * a prompt is due, nothing is shown unless Play reports availability 2 and
     * isUpdateVersionOutdated accepts the version. Type 0 is offered only when immediateUpdateMode
     * is true, type 1 only when it is false, and only the type 0 path registers the install
     * listener. An update that is already downloaded (status 11) gets the install snackbar
     * instead.
     */
    private void checkAppUpdate(boolean retry) {
        immediateUpdateMode = !appConfig.isFlexibleUpdateEnabled();

        if( retry ){
            appUpdateRequired = true;
        } else {
            appUpdateRequired = shouldShowUpdatePrompt();
        }

        Task<AppUpdateInfo> updateInfo = appUpdateManager.getAppUpdateInfo();

        if( appUpdateRequired ) {
            updateInfo.addOnSuccessListener(appUpdateInfo -> {
                if( appUpdateInfo.updateAvailability()==2 && isUpdateVersionOutdated(appUpdateInfo.availableVersionCode()) ) {
                    if (appUpdateInfo.isUpdateTypeAllowed(0) && immediateUpdateMode) {
                        appUpdateManager.registerListener(installStateListener);
                        showUpdateDialog(appUpdateInfo, 0);

                    } else if (appUpdateInfo.isUpdateTypeAllowed(1) && !immediateUpdateMode) {
                        showUpdateDialog(appUpdateInfo, 1);
                    }
                } else if (appUpdateInfo.installStatus() == 11) {
                    showUpdateSnackbar();
                }
            });
        }
    }

    /**
     * Removing "http:" makes an http URL and a protocol-relative URL compare the same. A null
     * avatar returns false, so a missing picture is not reported as the default one. An avatar
     * that is empty after stripping counts as default.
     */
    private boolean isDefaultAvatar(String avatar){
        if( avatar!=null ){
            String http = "http:";
            avatar = avatar.replace(http, "");
            if( avatar.isEmpty()
                    || avatar.equals("http://www.examprep.example/img/mobile_default_pic.png")
                    || avatar.equals("//cdn.examprep.example/static/assets/assets/img/utility/default-avatar.svg")
                    || avatar.equals("//storage.googleapis.com/examprep-assets/static/dp/default_avatar") ) return true;
        }
        return false;
    }

    /**
     * Shows nothing if the activity is gone or finishing. The last-seen date is saved when the
     * dialog is shown, not when the user acts, so closing it still starts the
     * shouldShowUpdatePrompt waiting period. Closing also unregisters the install listener.
     * "Update now" hides the dialog, starts the flow, then dismisses it.
     */
    public void showUpdateDialog(AppUpdateInfo updateInfo, int appUpdateType) {
        Activity activity = getActivity();
        if( activity!=null && !activity.isDestroyed() && !activity.isFinishing() ) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_inapp_update);

            TextView subtitle = dialog.findViewById(R.id.update_subtitle_tv);
            ImageView close = dialog.findViewById(R.id.update_close_iv);
            ConstraintLayout updateNow = dialog.findViewById(R.id.update_now_cl);

            subtitle.setText(appConfig.getUpdateDialogSubtitle());

            close.setOnClickListener((view) -> {
                dialog.dismiss();
                unregisterUpdateListener();
            });
            updateNow.setOnClickListener((view) -> {
                dialog.hide();

                startAppUpdateFlow(updateInfo, appUpdateType);

                dialog.dismiss();
            });

            Date date = new Date();
            // The pattern has no time zone and uses the default locale.
            // MySharedPreferences.getLastSeenUpdate must parse it with the same pattern for the
            // day count to work.
            SimpleDateFormat fmt= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String dateFormatted = fmt.format(date);
            MySharedPreferences.setLastSeenUpdate(dateFormatted);

            dialog.show();
        }
    }

    private void unregisterUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * requireView() throws if the view is gone, so this must only be called while the view exists.
     * Retry calls checkAppUpdate(true), which bypasses the date gate.
     */
    private void showUpdateRetrySnackbar() {
        Snackbar
                .make(requireView(), "Unable to download update.", Snackbar.LENGTH_LONG)
                .setAction("Retry", this::onRetryUpdateClicked)
                .setActionTextColor(getResources().getColor(com.dornerio.tbapp.resource_module.R.color.green_65D166))
                .show();
    }

    private void onRetryUpdateClicked(View view) {
        checkAppUpdate(true);
    }

    /**
     * Indefinite, so the snackbar stays until the user taps Install or it is replaced.
     */
    private void showUpdateSnackbar() {
        if (getView() != null) {
            Snackbar
                    .make(requireView(), "ExamPrepApp has downloaded an update", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Install", this::onInstallClicked)
                    .setActionTextColor(getResources().getColor(com.dornerio.tbapp.resource_module.R.color.green_65D166))
                    .show();
        }
    }

    private void openDownloads(View view) {
        DownloadCourseActivity.launcher.launch(requireContext());
    }

    private void openDownloadsFromButton(View view) {
        DownloadCourseActivity.launcher.launch(requireContext());
    }

    /**
     * Rebuilds the dashboard sections and is called from init, from onStart and after an exam
     * change. The host must be a DashboardView, because its filter map is read several times. It
     * first makes sure that map exists, so the later get(examName) calls are not made on null.
     */
    private void populateDashboard(boolean filterApplied) {
        if(recyclerView == null)
            return ;

        chapterStore = new ChapterStore(hostActivity);

        if (((DashboardView) getActivity()).getFilters() == null) {
            ((DashboardView) getActivity()).showFilters(new HashMap<>());
        }
        // Only calls that pass true (init and exam change) clear the scroll state. The call from
        // onStart keeps the user's position.
        if (filterApplied) {
            ViewUtils.clearScrollState(recyclerView);
        }

        // On each scroll it sets the adapter's animation and loading flags. When hasScrolled is
        // set or the list has more than 6 items, it asks for more items once the last visible
        // position passes 10. Otherwise it schedules markScrolled for 500 ms later. Example: with
        // 20 items and item 11 visible, loadMore runs. With 5 items, the first scroll only
        // schedules markScrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private void markScrolled(){
                hasScrolled = true ;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(adapter != null) {
                    adapter.animateNext = false;
                    adapter.isRefreshing = true;
                    adapter.isLoaded = true;
                    if( layoutManager!=null ) {
                        if(hasScrolled || adapter.getItemCount() > 6 ) {
                            if (layoutManager.findLastVisibleItemPosition() > 10) {
                                dashboardViewModel.loadMore();
                            }
                        } else {
                            if( handler!=null ){
                                handler.postDelayed(this::markScrolled, 500);
                            }
                        }
                    }
                }
            }
        });

        // The adapter is created only once and keeps the hasAppBanner value it was built with.
        if (adapter == null) {
            adapter = new DashboardRecyclerAdapter(hostActivity, dashboardViewModel, secondaryViewModel, getActivity().getSupportFragmentManager(), getActivity().getLifecycle(), hasAppBanner);
        }

        if(recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new ItemSpacingDecoration());

        recyclerView.setAdapter(adapter);

        // A new layout manager is built on every call. After a completed layout, if the first-time
        // popup flag and hasAppBanner are both set, it refreshes the adapter's nav icons once and
        // clears hasAppBanner so this does not repeat on later layouts.
        layoutManager = new SmoothScrollLayoutManager(hostActivity) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                if (MySharedPreferences.isFirstTimePopup() && hasAppBanner) {
                    adapter.notifyNavIcons();
                    hasAppBanner = false;
                }
            }
        };

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Collects section ids for clearSections at the end of this method. Section 101 is always
        // included, whatever the exam's filter value is.
        ArrayList<Integer> deletionList = new ArrayList<>();
        if(((DashboardView) getActivity()).getFilters().get(examName) == null || (((DashboardView) getActivity()).getFilters().get(examName) != null && !((DashboardView) getActivity()).getFilters().get(examName))) {
            deletionList.add(101);
        }

        deletionList.add(101);
        deletionList.add(104);
        deletionList.add(105);
        deletionList.add(107);
        deletionList.add(108);
        deletionList.add(111);

        adapter.setCaNews();

        restoreCourseQuizzes();
        // When chapters exist, only the first one becomes a practice item, because the loop stops
        // at 1; tapping it opens that chapter for examName. Without chapters, an empty practice
        // item is added only for categories that Common.isAllowedCategory accepts.
        Chapter[] chapters = chapterStore.getChapters(examName);

        if (chapters != null) {
            deletionList.add(105);
            for (int i = 0; i < 1 && i < chapters.length; ++i) {
                Chapter chapter = chapters[i];
                adapter.addChapterPractice(new PracticeChapterItem(chapter, i, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.openPracticeChapter(v.getContext(), chapter, examName);
                    }
                }));
            }
        } else {
            deletionList.add(105);
            if(Common.isAllowedCategory(MySharedPreferences.getSelectedExam())) {
                adapter.addChapterPractice(new PracticeChapterItem());
            }
        }

        // Count the filled profile fields
        int counter = 0;
        if(MySharedPreferences.getName() != null )
            counter ++;

        if (MySharedPreferences.getEmail() != null  )
            counter ++;

        if (MySharedPreferences.getDegrees() != null  )
            counter ++;

        if(MySharedPreferences.getMobile() != null && MySharedPreferences.isMobileVerified() )
            counter ++;

        if (MySharedPreferences.getCategory() != null)
            counter ++;

        if(MySharedPreferences.getDob() != null )
            counter ++;

        if (MySharedPreferences.getPin() != null )
            counter ++;
        // Writes to the "local_shared_preference" file directly, not through MySharedPreferences.
        // commit() writes synchronously on this thread.
        SharedPreferences.Editor sharedPreferenceEditor = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();

        // A count of 6 with the mobile not counted means all six other fields are set. For
        // example, name, email, degrees, category, dob and pin present with the mobile unverified
        // stores true.
        if(counter == 6 && ((MySharedPreferences.getMobile() == null || !MySharedPreferences.isMobileVerified() ))){
            sharedPreferenceEditor.putBoolean("only_mobile_missing", true);
        }
        else {
            sharedPreferenceEditor.putBoolean("only_mobile_missing", false);
        }

        sharedPreferenceEditor.commit();

        // Transient items are removed first. The progress item with the field count is added back
        // only when the "app_opened" flag is set in the same preference file.
        adapter.removeTransientItems();

        boolean appOpened = AppHolder.getAppContext().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).getBoolean("app_opened", false);

        if (appOpened) {
            adapter.setProgressItem(counter);
        } else {
            adapter.removeTransientItems();
        }

        adapter.clearSections(deletionList);
    }

    /**
     * Ignores empty names and the exam already shown. For a new exam it clears its fixed list of
     * section ids, repopulates with the scroll reset, and tells the host the new selection. The
     * spinner found here is the one onDestroyView later removes.
     */
    private void onExamChanged(String examName) {
        if (!TextUtils.isEmpty(examName) && !examName.equals(this.examName)) {
            this.examName = examName;
            actionBarSpinner = ((Toolbar) hostActivity.findViewById(R.id.toolbar_actionbar)).findViewById(R.id.action_bar_spinner);
            ArrayList<Integer> sections = new ArrayList<>();
            sections.add(100);
            sections.add(101);
            sections.add(102);
            sections.add(103);
            sections.add(104);
            sections.add(105);
            sections.add(108);
            sections.add(111);
            adapter.clearSections(sections);
            populateDashboard(true);
            ((DashboardView) hostActivity).setSelectedExam(examName);
        }
    }

    /**
     * Needs both the remote switch and stored eligibility. The first call while PromptTiming is
     * not initialized only initializes it and shows nothing. After that, when timing is not
     * blocked, a due review goes through Play Core, and otherwise the app's own rating dialog is
     * shown.
     */
    private void maybeRequestReview() {
        if (reviewEligible && MySharedPreferences.isEligibleForInAppReview()) {
            PromptTiming timing = PromptTiming.INSTANCE;
            if( timing.isInitialized() ){
                if( !timing.isBlocked() ) {
                    if( MySharedPreferences.isInAppReviewDue() ) {
                        requestInAppReview();
                    } else {
                        showLoginDialog();
                    }
                }
            } else timing.initialize();
        }
    }

    /**
     * Counts and dates the prompt before showing RatingDialog. The count therefore also covers a
     * failed Play review flow that falls back to this dialog.
     */
    private void showLoginDialog(){
        MySharedPreferences.incrementInAppReviewCounter();
        MySharedPreferences.saveRatingShownDate();
        RatingDialog.RatingHelper.show(getContext(), getParentFragmentManager(), true, null);
    }

    /**
     * Only valid for Error results, because it casts without checking. It shows the HTTP error
     * text as a long toast.
     */
    private void showErrorToast(RequestResult<Object> requestResult) {
        String httpErrorMessage = NetworkUtils.getHttpErrorMessage(
                ((RequestResult.Error<Object>) requestResult).getError());
        Common.showLongToast(requireContext(), httpErrorMessage);
    }

    /**
     * Handles the doubts result, splitting on Loading, Success and Error like the other result
     * dispatchers.
     */
    private void dispatchListResult(RequestResult<Object> requestResult) {
        if( requestResult instanceof RequestResult.Loading ) showListLoading(requestResult);
        else if( requestResult instanceof RequestResult.Success ) onListLoaded((RequestResult.Success<Object>)requestResult);
        else if( requestResult instanceof RequestResult.Error ) onListError(requestResult);
    }

    private void showListLoading(RequestResult<Object> requestResult) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Resets hasScrolled, so paging waits for a fresh scroll after the doubts arrive. A null
     * payload leaves the doubts section unchanged.
     */
    private void onListLoaded(RequestResult.Success<Object> result) {
        hasScrolled = false ;
        progressBar.setVisibility(View.GONE);
        hideSearchProgress();

        Object data = result.getData();

        if (data != null) {
            adapter.setDoubts((ArrayList<Object>) data);
        }
    }

    private void onListError(RequestResult<Object> result) {
        progressBar.setVisibility(View.GONE);
    }

    private void handleStudentTargets(RequestResult requestResult){
        dispatchTargetsResult(requestResult);
    }

    /**
     * Loading and Error results for student targets are handled by empty methods, so only a
     * Success can change the screen.
     */
    private void dispatchTargetsResult(RequestResult<Object> requestResult) {
        if( requestResult instanceof RequestResult.Loading ) onTargetsLoading(requestResult);
        else if( requestResult instanceof RequestResult.Success ) handleStudentTargetsSuccess((RequestResult.Success<Object>)requestResult);
        else if( requestResult instanceof RequestResult.Error ) onTargetsError(requestResult);
    }

    private void onTargetsLoading(RequestResult<Object> requestResult) {
    }

    /**
     * A Success whose data is not a StudentTargetsResponse is ignored.
     */
    private void handleStudentTargetsSuccess(RequestResult.Success<Object> result) {
        Object data = result.getData();

        if ( data instanceof StudentTargetsResponse ) {
            adapter.setYourExams((StudentTargetsResponse)data);
        }
    }

    private void onTargetsError(RequestResult<Object> requestResult) {
    }

    /**
     * Opens the course using the id and titles of the clicked entry's classes object.
     */
    private void openPurchasedCourse(EnrolledClassData bundle) {

        PurchasedCourseBundle purchasedCourseBundle =
                new PurchasedCourseBundle(bundle.getClasses().get_id(), bundle.getClasses().getTitles());

        PurchasedCourseActivity.LAUNCHER.start(
                requireActivity(),
                purchasedCourseBundle);
    }

    /**
     * Reports a banner only while the list is scrolled to the top and the position counter is
     * greater than the number of banners. For example, with 3 banners, a counter of 4 is reported
     * and a counter of 2 is not.
     */
    void onBannerPageSelected(LoopingPagerPosition args){
        if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && ((args.getPositionCounter()) > args.getAppBannerData().getData().size())) {
            int position = args.getBannerPosition();
            AppBanner appBanner = args.getAppBannerData().getData().get(position);
            trackBannerClick(appBanner,position);
        }
    }

    /**
     * Copies each banner field into the event through the setter used here. Null text fields
     * become "" and a null timer flag becomes false. The product type keeps only the last path
     * segment of the image URL, so "a/b/c.png" gives "c.png", and a URL without "/" is kept whole.
     */
    void trackBannerClick(AppBanner appBanner, int i) {
        CheckoutEventState analyticsPaymentEventData = new CheckoutEventState();

        analyticsPaymentEventData.setEventName(appBanner.getKey() != null ? appBanner.getKey() : "");
        analyticsPaymentEventData.setEventCategory(String.valueOf(i));
        analyticsPaymentEventData.setScreenName(Analytics.getFirebaseIdentifier());
        analyticsPaymentEventData.setProductType(appBanner.getImage_url() != null ? appBanner.getImage_url().substring(appBanner.getImage_url().lastIndexOf("/") + 1) : "");
        analyticsPaymentEventData.setProductId(appBanner.getTitle() != null ? appBanner.getTitle() : "");
        analyticsPaymentEventData.ignoreInput(appBanner.getId() != null ? appBanner.getId() : "");
        analyticsPaymentEventData.setTotalAmount(appBanner.getProduct_id() != null ? appBanner.getProduct_id() : "");
        analyticsPaymentEventData.setDiscount(appBanner.getProduct_name() != null ? appBanner.getProduct_name() : "");
        analyticsPaymentEventData.setPaymentMedium(appBanner.getDeeplink() != null ? appBanner.getDeeplink() : "");
        analyticsPaymentEventData.setPaymentMediumPosition(appBanner.getShow_from() != null ? appBanner.getShow_from() : "");
        analyticsPaymentEventData.setCardType(appBanner.getShow_till() != null ? appBanner.getShow_till() : "");
        analyticsPaymentEventData.setGuest(appBanner.getEnable_timer() != null ? appBanner.getEnable_timer().booleanValue() : false);
        analyticsPaymentEventData.setBankName(appBanner.getTimer_starttime() != null ? appBanner.getTimer_starttime() : "");
        analyticsPaymentEventData.setPpId(appBanner.getTimer_endtime() != null ? appBanner.getTimer_endtime() : "");
        analyticsPaymentEventData.setCouponCode(appBanner.getTimer_text() != null ? appBanner.getTimer_text() : "");
        analyticsPaymentEventData.setProductName(appBanner.getPromotion_type() != null ? appBanner.getPromotion_type() : "");

        Analytics.trackEvent(new ViewPromotionEvent(analyticsPaymentEventData), getActivity());
    }

    /**
     * Skipped until the adapter exists and the fragment is attached.
     */
    private void updateNavBadge(int viewId, int count, boolean inNav){
        if( adapter!=null && getActivity()!=null ) adapter.updateQuickBarItem(viewId,count,inNav);
    }

    private void onAdapterFlagChanged(Boolean flag) {
        adapter.setTestPassUser(flag);
    }

    private void onCardListChanged(List list) {
        setMarkedItems((ArrayList<Object>) list);
    }

    private void onAppBannerChanged(Object status) {
        if (status instanceof AppBannerData) {
            AppBannerData data = (AppBannerData) status;
            showAppBanner(data);
        }
    }

    /**
     * hasAppBanner is set even when the data turns out to be empty. If no adapter exists yet, one
     * is created here with hasAppBanner already true, and populateDashboard later reuses it
     * instead of building another. data.getData() must not be null.
     */
    private void showAppBanner(AppBannerData data) {
        hasAppBanner = true;
        if (data != null && data.getData().size() > 0) {
            if (adapter != null) {
                adapter.setAppBanner(data);
            } else {
                adapter = new DashboardRecyclerAdapter(hostActivity, dashboardViewModel, secondaryViewModel, getActivity().getSupportFragmentManager(), getActivity().getLifecycle(), hasAppBanner);
                adapter.setAppBanner(data);
            }
        }
    }

    private void onNorveRaDataLoaded(Object state) {
        // Only stores the pitch. applyNorveRa decides when it is shown.
        if (state instanceof RequestResult.Success) {
            Object data = ((RequestResult.Success<?>)state).getData();
            if(data instanceof NorveRaData) {
                norveRaData = (NorveRaData) data;
            }
        }
    }

    /**
     * Only caches the card. applyNorveRa decides when it is shown.
     */
    private void onLiveCoachingChanged(Object state) {
        if (state instanceof NorveRaLiveCoachingCardData) {
            setLiveCoachingData((NorveRaLiveCoachingCardData) state);
        }
    }

    /**
     * Stores whether Select is purchased, which shouldShowUpdatePrompt reads to pick its
     * threshold. The card is handed to the adapter only when live coaching is present.
     */
    private void onLiveCoachingUpdated(LiveCoachingCardData data) {
        if (data.getLiveCoaching() != null) {
            adapter.setLiveCoaching(data);
            MySharedPreferences.setSelectPurchased(true);
        } else {
            MySharedPreferences.setSelectPurchased(false);
        }
    }

    private void onTodoListChanged(List list) {
        setTodoItems((ArrayList<Object>) list);
    }

    private void setTodoItems(ArrayList<Object> items) {
        if(items!=null && !items.isEmpty()) {
            adapter.setTodoItems(items);
        }
    }

    /**
     * Copies the observed list into a typed list before passing it to updateEnrolledTests.
     */
    private void onEnrolledTestsUpdated(List list) {
        updateEnrolledTests(new ArrayList<EnrolledTests>(list));
    }

    /**
     * Non-empty category lists are wrapped under the title "category" for the masterclass series
     * section.
     */
    private void onCategoryListChanged(List list) {
        if (list != null && list.size()>0) {
            addCategoryGroup("category", list);
        }
    }

    private void onStudyCardsChanged(List list) {
        if (list != null && list.size() > 0) {
            setStudyCards(list);
        }
    }

    /**
     * Loading results are ignored. On Success it updates the lesson card, shows a reminder toast
     * when the lesson's reminder flag is set, and passes the lesson to the view model. It then
     * sets the view model's lesson result to null. A null result matches neither check below, so
     * this handler ignores it. Errors show the server error toast.
     */
    private void handleMasterclassJoin(RequestResult<Lesson> state) {

        if( !(state instanceof RequestResult.Loading) ){
            if( state instanceof RequestResult.Success ){
                RequestResult.Success<Lesson> result = (RequestResult.Success<Lesson>)state;
                Lesson model = result.getData();
                adapter.onLessonUpdated(model);
                if ( model.getReminderFlag() ) {
                    ReminderToast toast = new ReminderToast();
                    toast.show(requireContext(), requireContext().getString(com.dornerio.tbapp.resource_module.R.string.masterclass_join_toast_msg), null);
                }
                dashboardViewModel.onLessonJoined(requireContext(), model);

                dashboardViewModel.getLessonResultLiveData().setValue(null);
            } else if( state instanceof RequestResult.Error ){
                Toast.makeText(requireContext(), requireContext().getString(com.dornerio.tbapp.resource_module.R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onUpcomingTestChanged(MCSuperGroupModel.Data items) {
        onUpcomingUpdated("upcoming", items);
    }

    private void onUpcomingUpdated(String type, MCSuperGroupModel.Data value) {
        adapter.setMasterclassFeed(value);
    }

    private void onPopularTestsChanged(List list) {
        setPopularTests((ArrayList<PopularTestSeries>)list);
    }

    /**
     * Saved items go through setRecentItems, which feeds the adapter's upcoming live coaching
     * section.
     */
    private void onSavedItemsChanged(List list) {
        setRecentItems((ArrayList<Object>)list);
    }

    private void onSuggestionsChanged(List list) {
        setRecommendedItems((ArrayList<Object>)list);
    }

    private void onLiveClassesChanged(List list) {
        setLiveClasses((ArrayList<Object>)list);
    }

    private void onEnrolledCoursesChanged(ArrayList list) {
        setEnrolledCourses((ArrayList<Object>)list);
    }

    private void onSimpleCardResult(RequestResult result) {
        dispatchSimpleCardResult(result);
    }

    private void dispatchSimpleCardResult(RequestResult<Object> result) {
        if( result instanceof RequestResult.Loading ) showSimpleCardLoading(result);
        else if( result instanceof RequestResult.Success ) onSimpleCardLoaded((RequestResult.Success<Object>)result);
        else if( result instanceof RequestResult.Error ) onSimpleCardError(result);
    }

    private void showSimpleCardLoading(RequestResult<Object> result) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The payload is cast to SimpleCardComponent and handed over as is, including when it is null.
     */
    private void onSimpleCardLoaded(RequestResult.Success<Object> result) {
        progressBar.setVisibility(View.GONE);

        Object data = result.getData();

        adapter.setSuggestedPractice((SimpleCardComponent)data);
    }

    private void onSimpleCardError(RequestResult<Object> result) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Reads the course id and name from the view model's purchased-course holder. When the click
     * came from course cards, it opens that course first. In every case the event then goes to
     * DashboardNavigator together with the same holder.
     */
    private void onModuleClicked(String event) {
        String courseId = dashboardViewModel.getPurchasedCourseLiveData().getCourseId();
        String courseName = dashboardViewModel.getPurchasedCourseLiveData().getCourseName();
        dashboardViewModel.getPurchasedCourseLiveData().getModuleId();
        dashboardViewModel.getPurchasedCourseLiveData().getModuleName();

        if( dashboardViewModel.getPurchasedCourseLiveData().isFromCourseCards() ) {
            PurchasedCourseBundle bundle = new PurchasedCourseBundle(courseId, courseName);

            PurchasedCourseActivity.LAUNCHER.start(
                    requireContext(),
                    bundle);
        }

        DashboardNavigator.Companion.navigate(requireContext(), event, dashboardViewModel.getPurchasedCourseLiveData());
    }

    /**
     * "For You", matched without regard to case, loads series with an empty id and the forYou flag
     * set. Any other group loads series by its id. Null groups are ignored.
     */
    private void onGroupSelected(MCSuperGroup group) {
        if(group != null){
            adapter.setMasterclassGroup(group);

            boolean forYou = false;
            if(group.getName().equalsIgnoreCase("For You")){
                forYou = true;
                selectedGroupId = "";
            }else selectedGroupId = group.getId();

            dashboardViewModel.loadGroupSeries(selectedGroupId, forYou);
        }
    }

    /**
     * The payload must be an EventBusTargetModel. Both the student-target and suggested-target
     * lists are updated at the same inner position, so a change made in one list also shows in the
     * other.
     */
    private void onTargetEventResult(RequestResult<Object> result) {
        if( result instanceof RequestResult.Success ){
            EventBusTargetModel targetModel = (EventBusTargetModel) ((RequestResult.Success<Object>) result).getData();

            adapter.updateStudentTarget(targetModel.getInnerPosition(), targetModel.getAddOrRemoveExam(), targetModel.getAnyTarget());
            adapter.updateSuggestedTarget(targetModel.getInnerPosition(), targetModel.getAddOrRemoveExam(), targetModel.getAnyTarget());
        } else if( result instanceof RequestResult.Error ){
            showErrorToast(result);
        }
    }

    private void onNorveRaResult(RequestResult result) {
        applyNorveRa(result);
    }

    /**
     * Does nothing without a stored goal. For a Success holding a RecentlyViewedItemsList, a goal
     * that isJalvoZa accepts shows the cached live card, or the pitch if there is no card. Other
     * goals show the recently viewed list only when it is non-empty and the stored super filter is
     * an empty string; otherwise they show the pitch if it has faculty data. Loading, and a
     * Success with other data, change nothing. Every other result uses the same fallbacks without
     * the list.
     */
    private void applyNorveRa(Object data) {
        String jalvoZa = MySharedPreferences.getPrimaryGoalId();
        if(jalvoZa == null || jalvoZa.isEmpty()) return;
        boolean isSuperUser = DateFormatter.INSTANCE.isJalvoZa(jalvoZa);

        if (data instanceof RequestResult.Loading) {

        } else if (data instanceof RequestResult.Success) {
            Object object = ((RequestResult.Success<?>) data).getData();
            if (object instanceof RecentlyViewedItemsList) {
                if (isSuperUser) {
                    if (liveCoachingCardData != null)
                        adapter.setNorveRaLiveCard(liveCoachingCardData);
                    else adapter.setNorveRaData(norveRaData);
                } else {
                    RecentlyViewedItemsList recentlyViewedItemsList = (RecentlyViewedItemsList) object;
                    if (object != null
                            && !recentlyViewedItemsList.getList().isEmpty()
                            && MySharedPreferences.getSelectedFilterInSuper() != null
                            && MySharedPreferences.getSelectedFilterInSuper().isEmpty()) {
                        adapter.setRecentlyViewed(recentlyViewedItemsList);
                    } else if ( norveRaData!=null && norveRaData.getFacultyData()!=null ){
                        adapter.setNorveRaData(norveRaData);
                    }
                }
            }
        } else {
            if (isSuperUser) {
                if (liveCoachingCardData != null)
                    adapter.setNorveRaLiveCard(liveCoachingCardData);
                else adapter.setNorveRaData(norveRaData);
            } else {
                if (norveRaData!=null && norveRaData.getFacultyData()!=null ){
                    adapter.setNorveRaData(norveRaData);
                }
            }
        }
    }

    private void setMarkedItems(ArrayList<Object> items){
        if( items!=null && !items.isEmpty() ) {
            adapter.setReferralCoupons(items);
        }
    }

    private void setLiveCoachingData(NorveRaLiveCoachingCardData data) {
        if (data != null) {
            liveCoachingCardData = data;
        }
    }

    /**
     * Keeps at most the first four EnrolledClassData entries and skips other types. For example,
     * six items of which five are classes give the first four classes. The list passed in must be
     * non-null, because the loop reads it directly.
     */
    public void setEnrolledCourses(ArrayList<Object> items){
        ArrayList<EnrolledClassData> classList = new ArrayList<>();
        if (items != null) {
            items.size();
        }
        int i = 0;
        for (Object item : items) {
            if (item instanceof EnrolledClassData && i < 4) {
                classList.add((EnrolledClassData) item);
                i++;
            }
        }
        adapter.setMyCourses(classList, getActivity());
    }

    private void setLiveClasses(ArrayList<Object> items){
        if( items!=null && !items.isEmpty() ) {
            adapter.setProfessionalSkills(items);
        }
    }

    private void setRecentItems(ArrayList<Object> items){
        if( items!=null && !items.isEmpty() ) {
            ArrayList<Object> storyList = new ArrayList<>(items);
            adapter.setUpcomingLiveCoaching(storyList);
        }
    }

    /**
     * Only a true value triggers a reload; false is ignored. The same applies in
     * onRefreshRequested.
     */
    private void onDashboardReloadRequested(Boolean state) {
        if (state) {
            refreshDashboardSections();
        }
    }

    private void onRefreshRequested(Boolean state) {
        if (state) {
            dashboardViewModel.reloadAll();
        }
    }

    /**
     * Runs on every resume and on reload requests. It re-adds the profile section, then shows the
     * incomplete-profile card if any field is missing.
     */
    private void refreshDashboardSections(){
        adapter.addProfileSection();
        showProfileCompletion();
    }

    /**
     * Lists missing profile fields by key. "mobile" and "mobile_verified" exclude each other: a
     * missing number reports only "mobile". For example, a verified mobile, no pin and a default
     * avatar give ["pincode", "profile_image"]. Returns one UpdateProfileItemData when any field
     * is missing, otherwise an empty list.
     */
    private ArrayList<Object> buildProfileIncompleteItems(){
        ArrayList<Object> profileIncompleteItems = new ArrayList<>();
        List<String> profileMissingFields = new ArrayList<>();

        if(MySharedPreferences.getMobile() == null || MySharedPreferences.getMobile().isEmpty()){
            profileMissingFields.add("mobile");
        } else if(MySharedPreferences.getMobileVerified() == null || MySharedPreferences.getMobileVerified().isEmpty()){
            profileMissingFields.add("mobile_verified");
        }

        if(MySharedPreferences.getDegrees() == null || MySharedPreferences.getDegrees().isEmpty()){
            profileMissingFields.add("degrees");
        }

        if(MySharedPreferences.getCategory() == null || MySharedPreferences.getCategory().isEmpty()){
            profileMissingFields.add("category");
        }
        if(MySharedPreferences.getDob() == null || MySharedPreferences.getDob().isEmpty()){
            profileMissingFields.add("dob");
        }
        if(MySharedPreferences.getPin() == null || MySharedPreferences.getPin().isEmpty()){
            profileMissingFields.add("pincode");
        }
        if(isDefaultAvatar(MySharedPreferences.getDpUrl())){
            profileMissingFields.add("profile_image");
        }

        UpdateProfileItemData profileItemData = new UpdateProfileItemData(true, profileMissingFields);
        if(!profileMissingFields.isEmpty()){
            profileIncompleteItems.add(profileItemData);
        }
        return profileIncompleteItems;
    }

    private void showProfileCompletion(){
        ArrayList<Object> profileIncompleteItems = buildProfileIncompleteItems();
        if(profileIncompleteItems != null && !profileIncompleteItems.isEmpty())
            adapter.setProfileItems(profileIncompleteItems);
    }

    private void setRecommendedItems(ArrayList<Object> items){
        if( items!=null && !items.isEmpty() ) {
            adapter.setScholarshipTests(items);
        }
    }

    /**
     * The result depends on which data arrived first. If popular tests arrive before enrolled
     * tests, testSeriesCount is still 0 and they are shown. With 6 or more enrolled series
     * counted, the popular series are removed instead.
     */
    private void setPopularTests(ArrayList<PopularTestSeries> items){
        if( testSeriesCount < 6 ) {
            adapter.setPopularTestSeries(items);
        } else if( testSeriesCount >= 6 ){
            adapter.removePopularTests(items);
        }
    }

    /**
     * Only the first enrolled entry's series count is used. An empty list leaves the previous
     * count in place.
     */
    private void updateEnrolledTests(ArrayList<EnrolledTests> items){
        adapter.setEnrolledTests(items);
        if (items.size() > 0) {
            testSeriesCount = items.get(0).getTestSeries().size();
        }
    }

    private void onMockListChanged(ArrayList list) {
        setMockList((ArrayList<Object>)list);
    }

    private void setMockList(ArrayList<Object> items){
        adapter.setSuggestedTargets(items);
    }

    /**
     * Setting null and then the same group makes onGroupSelected run again. It ignores the null,
     * so the net effect is one reload of the current group's series. LiveData.setValue must be
     * called on the main thread.
     */
    public void refreshMasterclassGroup() {
        if(dashboardViewModel != null) {
            MCSuperGroup currentGroup = dashboardViewModel.getSelectedMcGroup().getValue();
            dashboardViewModel.getSelectedMcGroup().setValue(null);
            dashboardViewModel.getSelectedMcGroup().setValue(currentGroup);
        }
    }

    /**
     * Joins every non-empty title value across the stored targets with Common.join. When no
     * targets are stored, it returns "".
     */
    public String getTargetTitles() {
        List<TargetInfo> targets = MySharedPreferences.getStudentTargets();
        if (targets != null) {
            ArrayList<String> titles = new ArrayList<>();
            for (TargetInfo info : targets) {
                if (info.getTitle() != null) {
                    for (Title title : info.getTitle()) {
                        if (!title.getValue().isEmpty()) {
                            titles.add(title.getValue());
                        }
                    }
                }
            }
            String[] titleArray = new String[titles.size()];
            for (int i = 0; i < titles.size(); i++) {
                titleArray[i] = titles.get(i);
            }
            return Common.join(titleArray);
        }
        return "";
    }

    private void addCategoryGroup(String title, List<MCSuperGroup> categories){
        GenericModel groupGenericModel = new GenericModel(title, new ArrayList<Object>(categories));
        adapter.setMasterclassSeries(groupGenericModel);
    }

    private void setStudyCards(List<Object> items){
        if(items!=null && !items.isEmpty()) {
            adapter.setMasterclassLessons(items);
        }
    }

    private void handleIgnoredResult(RequestResult<Object> requestResult) {
        onNoOpResult(requestResult);
    }

    private void onNoOpResult(RequestResult<Object> requestResult) {
    }

    /**
     * Called from onResume with fresh update info. Status 11 offers the install snackbar and
     * status 2 shows a downloading toast. In flexible mode (immediateUpdateMode false),
     * availability 3 restarts the flow as type 1 with RC_APP_UPDATE.
     */
    private void onAppUpdateStateChanged(AppUpdateInfo appUpdate) {
        if (appUpdate.installStatus() == 11) {
            showUpdateSnackbar();
        } else if (appUpdate.installStatus() == 2) {
            Toast.makeText(requireContext(), "Downloading Update..", Toast.LENGTH_LONG).show();
        }

        try {
            if (!immediateUpdateMode && appUpdate.updateAvailability() == 3) {
                appUpdateManager.startUpdateFlowForResult(appUpdate, 1, requireActivity(),
                        RC_APP_UPDATE);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            Log.e("FailedUpdate", "Faliled to request flow");
        }
    }

    /**
     * Plain onEvent handlers run on the posting thread in greenrobot EventBus, which is enough
     * here because it only records the error in Crashlytics.
     */
    public void onEvent(EventFailure failure) {
        FirebaseCrashlytics.getInstance().recordException(failure.error);
    }

    /**
     * onEventMainThread handlers are delivered on the main thread, so the ones below can touch
     * views and the adapter directly.
     */
    public void onEventMainThread(EventExamChange change) {
        onExamChanged(change.currentExam);
    }

    /**
     * The view model processes the target change, and its result returns through getTargetEvent to
     * onTargetEventResult.
     */
    public void onEventMainThread(EventBusTargetModel model) {
        dashboardViewModel.onTargetEvent(model);
    }

    public void onEventMainThread(ViewMoreFlagEvent event) {
        if (event.isViewMoreClicked() && getContext() != null) {
            AllMasterclassSeriesActivity.Companion.start(getContext(), selectedGroupId, false);
        }
    }

    /**
     * Unsuccessful, null or empty post lists are ignored, and so are posts that arrive before the
     * adapter exists. Each post is wrapped with its index, so the first post gets 0.
     */
    public void onEventMainThread(EventGsonBlogPosts posts) {
        if (posts.success) {
            BlogPost[] data = posts.data;
            if (data == null) {
                return;
            }
            if (data.length == 0) {
                return;
            }
            if (adapter != null) {
                ArrayList<FeedBlogItem> blogItems = new ArrayList<>();
                int i = 0;
                while (true) {
                    BlogPost[] blogPosts = posts.data;
                    if (i >= blogPosts.length) {
                        break;
                    }
                    blogItems.add(new FeedBlogItem(blogPosts[i], i));
                    i++;
                }
                adapter.setBlogPosts(blogItems);
                return;
            }
        }
    }

    /**
     * A reported doubt is removed only when it has an id. A block removes the doubt and then loads
     * more, so the list keeps filling after the removal.
     */
    public void onEventMainThread(DeleteDoubtEvent event) {
        if ("doubt_reported".equals(event.getAction())) {
            if (event.getDoubt() != null && event.getDoubt().getDoubtId() != null) {
                adapter.removeDoubt(event.getDoubt().getDoubtId());
            }
        } else if ("doubt_user_blocked".equals(event.getAction()) && event.getDoubt() != null) {
            adapter.removeDoubt(event.getDoubt().getDoubtId());
            dashboardViewModel.loadMore();
        }
    }

    /**
     * Stores the current pass whenever data is present. Pass cards are refreshed only when a
     * current pass exists, is still valid, and MySharedPreferences does not report the user as a
     * pass user.
     */
    public void onEventMainThread(EventGsonTBPass pass) {
        EventGsonTBPass.DataHolder data = pass.data;
        if (data != null) {
            MySharedPreferences.saveCurrentPass(data.getCurrentPass());
        }
        EventGsonTBPass.DataHolder passData = pass.data;
        if (passData != null && passData.getCurrentPass() != null && !MySharedPreferences.isPassUser()
                && pass.data.getCurrentPass().isUnderValidity()) {
            adapter.refreshPassCards();
        }
    }

    /**
     * Any string event other than "blogPostAdded" forces a full rebind, with the animation and
     * refreshing flags turned off.
     */
    public void onEventMainThread(String event) {
        if (!event.equals("blogPostAdded")) {
            if (adapter != null) {
                adapter.animateNext = false;
                adapter.isRefreshing = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the banner layout when the banner has no title or course ids, or when its course ids
     * include the current exam. Otherwise it sets the banner title text.
     */
    public void onEventMainThread(Banner banner) {
        Banner.BannerTitle title;
        String[] courseIds;
        if ((banner == null || (title = banner.title) == null || (courseIds = title.courseIds) == null
                || courseIds.length == 0 || Arrays.asList(courseIds).contains(examName)) && hostActivity != null) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        bannerTitleView.setText(banner.title.text);
    }

    /**
     * Only fragment number 0 opens search.
     */
    public void onEventMainThread(SearchFragNumEvent event) {
        if (event.getFragNum() == 0) {
            openSearch();
        }
    }

    public void onEventMainThread(ItemEvent event) {
        adapter.onItemEvent(event);
    }

    public void onEventMainThread(ItemAcknowledgedEvent event) {
        adapter.onItemAcknowledged(event);
    }

    /**
     * These two codes let onActivityResult tell immediate and flexible update results apart. Keep
     * them distinct from each other and from the 110 code used there.
     */
    private static final int RC_APP_UPDATE = 124;
    private static final int RC_APP_UPDATE_FLEXIBLE = 123;

}
