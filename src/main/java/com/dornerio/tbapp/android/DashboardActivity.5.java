package com.dornerio.tbapp.android;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.passes.bottomsheet.PassBottomSheetFragment;

import app.navigation.DoubtsFragment;
import app.doubts.DoubtsListFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.study_module.ui.chapterScreen.ChapterActivity;
import com.dornerio.study_module.ui.lessonScreen.LessonListActivity;
import com.dornerio.study_module.ui.subjectScreen.SubjectActivity;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.DeepLinkEvent;
import com.dornerio.tbapp.android.blog.BlogActivity;
import com.dornerio.tbapp.android.blog.BlogPostActivity;
import com.dornerio.tbapp.android.changeLanguage.ChangeLanguageActivity;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsActivity;
import com.dornerio.tbapp.android.dailyquiz.list.subjectwise.DailyQuizSubjectListActivity;
import com.dornerio.tbapp.android.discuss.DiscussActivity;
import com.dornerio.tbapp.android.downloadPdf.DownloadPDFActivity;
import com.dornerio.tbapp.android.downloads.DownloadCourseActivity;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity;
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity;
import com.dornerio.tbapp.android.practise.PracticeActivity;
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity;
import com.dornerio.tbapp.android.purchasedCourse.download.tab.PurchasedCourseDownloadActivity;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.tbmoney.AllTransactionsActivity;
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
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
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity;
import com.dornerio.tbapp.android.vault.reported_questions.ReportedQuestionsActivity;
import com.dornerio.tbapp.android.video.VideoActivity;
import com.dornerio.tbapp.android.video_section.ui.PlayerActivity;
import com.dornerio.tbapp.android.video_section.ui.VideoListActivity;
import com.dornerio.tbapp.ca_module.views.CAActivity;
import com.dornerio.tbapp.doubt.doubt.DoubtActivity;
import com.dornerio.tbapp.doubt.doubt.DoubtsActivity;
import com.dornerio.tbapp.exam_pages.activities.ExamInfoActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity;
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity;
import com.dornerio.tbapp.models.PurchasedCourseBundle;
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle;
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle;
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle;
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle;
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams;
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse;
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.misc.DoubtTag;
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;
import com.dornerio.tbapp.orderSummary.OrderSummaryActivity;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.pyp_submodule.IndividualYearWisePaperActivity;
import com.dornerio.tbapp.pyp_submodule.PreviousYearPaperActivity;
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity;
import com.dornerio.tbapp.revampedTest.TestAttemptActivity;
import com.dornerio.tbapp.scholarship_module.scholarshipTest.ScholarshipTestDetailActivity;
import com.dornerio.tbapp.select.velviRa.VelviRaActivity;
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
import com.dornerio.tbapp.volley.ProfileApi;
import com.dornerio.tbapp.volley.ProfileRequest;
import app.velvira.VelviRaEnrollDialogFragment;

import databinding.DashboardBinding;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dashboard2.DashboardViewModel;

import app.tracking.DrawerAdapter;

import app.home.NavIconManager;

import app.coins.CoinsFragment;

import dashboard.location.DashboardLocationViewModel;

import app.vault.VaultFragment;

import app.emi.ui.EmiViewModel;

import app.courses.TestSeriesExploreFragment;

import app.course.module.VideoDownloadViewModel;

import discuss.DiscussFragment;

import app.download.DateFormatter;

import app.referral.ReferralInvitedDialog;

import dialogs.LoadingDialog;

import com.dornerio.tbapp.customviews.LoadingView;

import com.dornerio.tbapp.android.managerCourses.AddCoursesFragment;

import com.dornerio.tbapp.prefs.MySharedPreferences;

import app.customtabs.CustomTabHelper;

import app.utils.ToastUtils;

import unnamed.DeepLinkUtilsKt;

/**
 * This is the main dashboard screen. It hosts the bottom tabs and drawer and routes incoming deep
 * links to the matching screen or tab.
 */
public class DashboardActivity extends BasePaymentActivity implements View.OnClickListener, DashboardView {

    public static final String TAG = DashboardActivity.class.getSimpleName();

    /**
     * These titles are static, so they are shared by every instance of this activity.
     */
    private static String defaultTitle, tabLabel1, tabLabel2, tabLabel3,tabLabel5, tabLabel4, currentTitle, tabLabel7, tabLabel8, tabLabel9;
    private static String[] tabTitles;
    /**
     * There are nine entries, positions 0 to 8, and DashboardFragment.class occupies both position
     * 0 and position 8.
     */
    public Class[] fragmentClasses = {
            DashboardFragment.class, PassesFragment.class,
            VaultFragment.class, CoinsFragment.class, DoubtsFragment.class,
            ReferralPageFragment.class, AllTransactionsActivity.class,
            SettingsFragment.class, DashboardFragment.class
    };
    public Fragment[] fragments;
    public EditText searchBox;
    public NavIconManager analyticsHelper;
    public Toolbar toolbar;
    public LoadingView shadowView;
    public LinearLayout appBarLayout;
    public LoadingDialog dialog;

    public HashMap<String, Boolean> featureFlags;
    String currentScreenName;
    DrawerAdapter drawerAdapter;
    private String moduleId;
    private String courseSlug;
    private String courseId;
    DashboardBinding binding;
    private DashboardViewModel presenter;
    private VideoDownloadViewModel presenter2;
    private PassBottomSheetFragment passBottomSheetFragment;
    private DashboardLocationViewModel walletHelper;
    private EmiViewModel emiDeepLinkViewModel;
    private AddCoursesFragment addCourseFragment;
    private ProfileApi profileApi;
    private View bottomBarView;
    private View coursesTab;
    private View doubtsTabView;
    private View eighthTab;
    private View settingsTab;
    private View examTab;
    private View passesTab;
    private View coursesTabView;
    private View examButton;
    private ImageView avatarView;
    ImageView passIcon;
    private TextView nameText;
    private TextView examText;
    private TextView goalText;
    private HamburgerDataResponse hamburgerData;
    private ProfileRequest profileRequest;
    RecyclerView dashboardRecycler;
    private int courseTab;
    private SelectedBottomTab selection;
    private View.OnClickListener tabClickManager;
    private android.widget.TextView titleView;
    DrawerLayout drawerLayout;
    TextView titleTextView, placeholderTextView;
    private boolean isTabChangeInProgress;
    private ProgressBar progressBar;
    List<String> menuTitles;
    String courseName;
    String pendingSection;
    private String pendingFragmentTag;
    DoubtItemViewType doubtItemViewType;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    private Location currentLocation;
    private SettingsClient settingsClient;
    private Boolean isLocationEnabled;
    boolean isFirstLoad;
    boolean isDataLoaded;
    Boolean isGoalSelected;

    // Routes a deep link to the screen it points at; any failure is reported together with the link.
    private void handleDeepLink(Uri uri) {
        // Every branch runs inside this try, so an exception from any handler is reported and
        // swallowed rather than crashing the dashboard.
        try {
            // Tracking runs before normalization, so the event carries the link exactly as it
            // arrived.
            Analytics.trackEvent(new DeepLinkEvent(uri), this);

            // The link is normalized and re-parsed before any matching, so every predicate below
            // sees the normalized form. Because uri is reassigned here, a failure later in this
            // method is reported with the normalized link, while a failure in tracking or
            // normalization is reported with the link as received.
            String deeplink = DeepLinkUtilsKt.normalizeDeepLink(uri.toString());

            uri = Uri.parse(deeplink);
            // Checks run top to bottom and only the first matching predicate is handled. A more
            // specific pattern must stay above any broader one that could also match it; for
            // example, practice-chapter links are tested before plain practice links.
            if (DeepLinkUtilsKt.isQuizzesLink(uri)) {
                String examId = DeepLinkUtilsKt.getQuizzesExamId(uri);
                changeExam(examId);
                QuizzesActivity.Companion.start(this);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isSelectCurriculumLink(uri)) {
                String courseId = DeepLinkUtilsKt.getCourseId(uri);
                SelectCourseCurriculumActivity.Companion.start(this, courseId, 0, "", false, false);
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

                Intent intent = new Intent(this, TestAttemptActivity.class);
                intent.putExtra("is_quiz", true);
                intent.putExtra("test_id", categoryId);
                startActivity(intent);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isBlogPostLink(uri)) {
                MySharedPreferences.setBlogPostUrl(uri.toString());
                startActivity(new Intent(this, BlogPostActivity.class));
            } else if (DeepLinkUtilsKt.isPracticeChapterLink(uri)) {
                Intent intent = new Intent(this, PracticeActivity.class);
                String selectedExamID = DeepLinkUtilsKt.getPracticeExamId(uri);
                changeExam(selectedExamID);
                Chapter chapter = new Chapter();
                chapter.chapterId = DeepLinkUtilsKt.getChapterId(uri);

                intent.putExtra("chapter", chapter);

                String questionId = DeepLinkUtilsKt.getQuestionId(uri);
                // question_id is added only when the link has a non-empty value, so the practice
                // screen sees the extra missing rather than empty.
                if (!TextUtils.isEmpty(questionId)) {
                    intent.putExtra("question_id", questionId);
                }

                startActivity(intent);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isPracticeLink(uri)) {
                // A practice link with fewer than two path segments opens the global practice
                // screen. Only longer paths are read for a board and chapter.
                if (uri.getPathSegments().size() < 2) {
                    PracticeGlobalActivity.Companion.start(this);
                } else {

                    String boardId = DeepLinkUtilsKt.getBoardId(uri);
                    String chapterId = DeepLinkUtilsKt.getTestId(uri);

                    changeExam(boardId);

                    // When the link has no board id, validity is checked against the exam already
                    // selected in preferences. If the check fails, nothing is opened.
                    if (boardId != null ? Common.isValidExamId(boardId)
                            : Common.isValidExamId(MySharedPreferences.getSelectedExamId())) {
                        Bundle bundle = new Bundle();
                        int pageNo = DeepLinkUtilsKt.getPageNumber(uri);
                        bundle.putInt("page", pageNo);
                        com.dornerio.tbapp.android.ui.activities.practice.PracticeActivity.Companion.start(this, boardId, chapterId, "");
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
                // The result of this screen comes back with request code 3000.
                startActivityForResult(intent, 3000);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isWebBlogPostLink(uri)) {
                MySharedPreferences.setBlogPostUrl(uri.toString());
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
                // The requested dashboard tab is saved first, then navigation goes to position 2.
                saveDashboardTab(DeepLinkUtilsKt.getDashboardTab(uri));
                navigateTo(2, null);
                MySharedPreferences.setPendingDeepLink("");
            } else if (DeepLinkUtilsKt.isCustomGroupLink(uri)){
                String key = DeepLinkUtilsKt.getCustomGroupKey(uri);
                String value = DeepLinkUtilsKt.getCustomGroupValue(uri);
                CustomGroupActivity.Companion.start(this, key, value);
            } else if (DeepLinkUtilsKt.isPassReferralLink(uri)) {
                // The Boolean result is unboxed here. A null would throw, and that exception would
                // end up in the catch below.
                Boolean passEnrolledFlag = presenter.hasPurchasedPass();
                if (passEnrolledFlag) {
                    RenbeTixReferralInfoActivity.Companion.start(this, "", "", false, "");
                } else {
                    openFragment(getString(com.dornerio.ui_kit.R.string.dash_title_pass), null);
                }
            } else if (DeepLinkUtilsKt.isCourseReferralLink(uri)) {
                String subIds = DeepLinkUtilsKt.getReferralSubIds(uri);
                Boolean courseEnrolledFlag = presenter.isEnrolledInCourse(subIds);
                if (courseEnrolledFlag) {
                    RenbeTixReferralInfoActivity.Companion.start(this, "", "", true, subIds);
                } else {

                    VelviRaActivity.launcher.start(this, subIds, true, false, "Home");
                }


            } else if (DeepLinkUtilsKt.isCourseReferralInviteLink(uri)) {
                // Earlier referral details and source are cleared first, so nothing from a
                // previous invite link mixes with the values saved from this one.
                MySharedPreferences.clearReferralDetails();
                MySharedPreferences.clearReferralSource();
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

                // The invite dialog appears only for a user who is neither enrolled in the
                // referred course nor holding a pending bundle. The shown state is recorded before
                // the dialog is displayed.
                if (!courseEnrolledFlag && !pendingBundle) {
                    presenter.onReferralDialogShown();
                    ReferralInvitedDialog referralInvitedDialog = ReferralInvitedDialog.FACTORY.newInstance(bundle);
                    referralInvitedDialog.show(getSupportFragmentManager(), "");
                }

            } else if (DeepLinkUtilsKt.isPassReferralInviteLink(uri)) {
                MySharedPreferences.clearReferralDetails();
                MySharedPreferences.clearReferralSource();
                String referrerImageUrl = DeepLinkUtilsKt.getReferrerImageUrl(uri);
                String referrerName = DeepLinkUtilsKt.getReferrerName(uri);
                String message = DeepLinkUtilsKt.getReferralMessage(uri);

                presenter.saveReferralCode(referrerName);
                presenter.saveReferralDetails("", "", referrerImageUrl, message, referrerName);
                Boolean purchasedPassStatus = presenter.hasPurchasedPass();
                Boolean pendingBundle = presenter.hasPendingBundle();
                Bundle bundle = presenter.getReferralBundle(false);
                // Same rule as the course invite: no dialog for a user who already has a pass or a
                // pending bundle.
                if (!purchasedPassStatus && !pendingBundle) {
                    presenter.onReferralDialogShown();
                    ReferralInvitedDialog referralInvitedDialog = ReferralInvitedDialog.FACTORY.newInstance(bundle);
                    referralInvitedDialog.show(getSupportFragmentManager(), "");
                }

            } else if (DeepLinkUtilsKt.isObjectiveQuestionLink(uri)) {
                String questionId = DeepLinkUtilsKt.getQuestionSlug(uri);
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
                PurchasedCourseActivity.LAUNCHER.start(this, bundle, false, false, subId);
            } else if (DeepLinkUtilsKt.isAllCoursesLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                courseTab = 0;

                // The link's course id and tab are kept in fields, not locals, because the
                // response handlers receive only the response. If another link of this kind
                // arrives before the response, it overwrites these fields.
                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .q(response -> openCourseOrPurchase(response),
                                error -> openCourseFromError(error));

            } else if (DeepLinkUtilsKt.isCourseDetailsLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .q(response -> navigateToCourses(response),
                                error -> openCourseFromError(error));
            } else if (DeepLinkUtilsKt.isCourseExploreLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                courseTab = 0;

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .q(response -> openCourseOrPurchase(response),
                                error -> openCourseFromError(error));
            } else if (DeepLinkUtilsKt.isCourseResultLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .q(response -> {
                                    handleCourseResult(response);
                                },
                                error -> {
                                    openCourseFromError(error);
                                });
            } else if (DeepLinkUtilsKt.isMyCoursesLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                courseTab = 3;

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .p(response -> openMyCourses(response));
            } else if (DeepLinkUtilsKt.isCreateCourseLink(uri)) {
                courseId = DeepLinkUtilsKt.getCoursesCourseId(uri);
                courseTab = 2;

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .p(response -> openCoursesTab(response));
            } else if (DeepLinkUtilsKt.isCourseNotesLink(uri)) {
                // menuTitles, courseName and pendingSection have to be in place before the
                // request, because the shared response handler receives only the course list.
                menuTitles = DeepLinkUtilsKt.getMenuPath(uri);
                courseName = "Notes";
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .q(response -> openEnrolledCourse(response),
                                error -> openCourseFromError(error));
            } else if (DeepLinkUtilsKt.isCourseVideoLink(uri)) {
                menuTitles = DeepLinkUtilsKt.getMenuPath(uri);
                courseName = "Video";
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .q(response -> openEnrolledCourse(response),
                                error -> openCourseFromError(error));
            } else if (DeepLinkUtilsKt.isDiscussLink(uri)) {
                String questionId = DeepLinkUtilsKt.getDiscussQuestionId(uri);

                DiscussActivity.Companion.start(this, questionId);
            } else if (DeepLinkUtilsKt.isDiscussTabLink(uri)) {
                String questionId = DeepLinkUtilsKt.getDiscussionId(uri);

                Bundle bundle = new Bundle();
                // All four discuss-tab variants put their extracted id under the fragment's
                // question-id key and open the tab that holds DiscussFragment.
                bundle.putString(DiscussFragment.Companion.getQuestionIdKey(), questionId);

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
                LivePanelActivity.launcher.start(this);
            } else if (DeepLinkUtilsKt.isPracticeTabLink(uri)) {
                navigateTo(1, null);
            } else if (DeepLinkUtilsKt.isTestSeriesSectionsLink(uri)) {
                String seriesId = DeepLinkUtilsKt.getTestSeriesId(uri);
                TestSeriesSectionsActivity.companion.start(this, seriesId);
            } else if (DeepLinkUtilsKt.isSelectTabLink(uri)) {
                setCurrentTab(3);
            } else if (DeepLinkUtilsKt.isSelectCoursesTabLink(uri)) {
                setCurrentTab(8);
            } else if (DeepLinkUtilsKt.isVelviRaLink(uri)) {
                String planId = DeepLinkUtilsKt.getCourseId(uri);
                VelviRaActivity.launcher.start(this,
                        planId, true, false, "Home");
            } else if (DeepLinkUtilsKt.isDalteViaLink(uri)) {
                String goalId = DeepLinkUtilsKt.getDalteViaGoalId(uri);
                String senderId = DeepLinkUtilsKt.getSenderId(uri);
                DalteViaActivity.launcher.start(this,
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
                courseName = DeepLinkUtilsKt.getCourseType(uri);
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                openPendingVelviRa();

            } else if (DeepLinkUtilsKt.isEnrolledCourseLink(uri)) {
                menuTitles = DeepLinkUtilsKt.getMenuPath(uri);
                courseName = DeepLinkUtilsKt.getCourseType(uri);
                pendingSection = DeepLinkUtilsKt.getSection(uri);

                getCoursesService().getMyCourses()
                        .s(of0.a_2.c())
                        .m(ze0.a_2.a())
                        .q(response -> openEnrolledCourse(response),
                                error -> showError(error));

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
                tf0.t<String, String, String> data = DeepLinkUtilsKt.getLessonIds(uri);
                LessonsExploreActivity.Companion.start(this, data.d(),
                        data.e(),
                        data.f(),
                        null, false, null, false, false, null, null);
            } else if (DeepLinkUtilsKt.isMasterclassLessonLink(uri)) {
                tf0.t<String, String, String> data = DeepLinkUtilsKt.getLessonIds(uri);
                // The three lesson ids are passed in a different order than in the lessons-explore
                // branch above, and the first one is also passed again near the end.
                LessonsExploreActivity.Companion.start(this, data.f(),
                        data.e(),
                        DeepLinkUtilsKt.getMasterclassLessonId(uri),
                        null, true, data.d(), false, false, null, null);
            } else if (DeepLinkUtilsKt.isSuperLessonLink(uri)) {
                tf0.t<String, String, String> data = DeepLinkUtilsKt.getSuperLessonIds(uri);
                LessonsExploreActivity.Companion.startLesson(this, data.f(), data.d(),
                        "",
                        null, "", "", false, true, data.e());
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
                // The tab switch and the scroll both use position 7.
                navigateTo(7, null);
                scrollToPosition(7);
            } else if (DeepLinkUtilsKt.isSubjectLessonsLink(uri)) {
                SubjectActivity.Companion.start(this, DeepLinkUtilsKt.getLessonSubjectId(uri), "lesson");
            } else if (DeepLinkUtilsKt.isSubjectPracticeLink(uri)) {
                SubjectActivity.Companion.start(this, DeepLinkUtilsKt.getPracticeSubjectId(uri), "practice");
            } else if (DeepLinkUtilsKt.isStudyChapterLink(uri)) {
                ChapterPageBundle chapterPageBundle = new ChapterPageBundle();
                chapterPageBundle.setSubjectId(DeepLinkUtilsKt.getChapterSubjectId(uri));
                chapterPageBundle.setChapterId(DeepLinkUtilsKt.getStudyChapterId(uri));

                ChapterActivity.companion.start(this, chapterPageBundle);
            } else if (DeepLinkUtilsKt.isStudyChapterPracticeLink(uri)) {
                ChapterPageBundle chapterPageBundle = new ChapterPageBundle();
                chapterPageBundle.setSubjectId(DeepLinkUtilsKt.getPracticeChapterSubjectId(uri));
                chapterPageBundle.setChapterId(DeepLinkUtilsKt.getPracticeChapterId(uri));
                chapterPageBundle.setDefaultScreen("practice");

                ChapterActivity.companion.start(this, chapterPageBundle);
            } else if (DeepLinkUtilsKt.isStudyPracticeLink(uri)) {

                CytaNoNewBundle bundle = new CytaNoNewBundle(
                        "", DeepLinkUtilsKt.getStudyPracticeCourseId(uri), null, DeepLinkUtilsKt.getStudyPracticeSubjectId(uri),
                        DeepLinkUtilsKt.getStudyPracticeChapterId(uri), true,
                        "", true, "", true,
                        DeepLinkUtilsKt.getStudyPracticeModuleId(uri),
                        "galveVan", "", "Practice",
                        "", false, "", false, null, null
                );
                CytaNoActivity.Companion.start(this, bundle, true, false);
            } else if (DeepLinkUtilsKt.isLessonListLink(uri)) {
                LessonListActivity.Companion.start(this);
            } else if (DeepLinkUtilsKt.isCurrentAffairsModuleLink(uri)) {
                CAActivity.Companion.start(this, null);
            } else if (DeepLinkUtilsKt.isGoalCaltaZaLink(uri)) {
                // The goal id is stored before switching to tab 9, and that tab switch happens
                // whether or not the user is subscribed. The live-series screen opens only for a
                // subscribed goal.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                MySharedPreferences.setSelectedGoalId(goalId);
                setCurrentTab(9);
                if (DateFormatter.INSTANCE.isGoalSubscribed(goalId)) {
                    GoalAllCaltaZaActivity.Companion.start(this, goalId, "", "", "", "");
                }
            } else if (DeepLinkUtilsKt.isGoalLessonLink(uri)) {
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String seriesId = DeepLinkUtilsKt.getPathSegment(uri, 3);
                String videoId = DeepLinkUtilsKt.getPathSegment(uri, 5);
                LessonsExploreActivity.Companion.start(this, seriesId, videoId, "", null, false,
                        null, false, true, goalId, DateFormatter.INSTANCE.getGoalTitle(goalId)
                );
            } else if (DeepLinkUtilsKt.isAlvoFenLink(uri)) {
                String goalId = DeepLinkUtilsKt.getGoalId(uri);
                AllCoursesActivity.launcher.start(this, goalId, "", "", "", "", "Deeplink");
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

                SuperPromotedVideoLessonActivity.launcher.start(this,
                        goalId, courseId, moduleId, lessonId, parentType);
            } else if (DeepLinkUtilsKt.isGoalChapterLink(uri)) {
                setCurrentTab(9);
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subjectId = DeepLinkUtilsKt.getPathSegment(uri, 3);
                String chapterId = DeepLinkUtilsKt.getPathSegment(uri, 5);
                String screen = DeepLinkUtilsKt.getDefaultScreen(uri);
                MySharedPreferences.setSelectedGoalId(goalId);
                if (DateFormatter.INSTANCE.isGoalSubscribed(goalId)) {
                    // This maps the requested screen to a code: "note" gives 2, "practice" gives
                    // 1, and an empty string or any other value gives 0.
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

                    ChapterActivity.companion.start(this, chapterPageBundle);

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
                ExamScreenActivity.companion.start(this, boardId, null);
            } else if (DeepLinkUtilsKt.isExamScreenTabLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subId = DeepLinkUtilsKt.getPathSegment(uri, 2);
                ExamScreenActivity.companion.start(this, boardId, subId);
            } else if (DeepLinkUtilsKt.isExamPreparationLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String subId = DeepLinkUtilsKt.getPathSegment(uri, 2);
                ExamPreparationActivity.Companion.start(this, boardId, subId);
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
                DoubtActivity.launcher.start(this, doubtBundle);
            } else if (DeepLinkUtilsKt.isGoalDoubtsLink(uri)) {
                // As with the other goal branches, the goal is stored and tab 9 is shown first.
                // The doubts screen is started only when the goal is subscribed.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                MySharedPreferences.setSelectedGoalId(goalId);
                setCurrentTab(9);
                if (DateFormatter.INSTANCE.isGoalSubscribed(goalId)) {
                    DoubtsListFragment.Companion companion = DoubtsListFragment.companion;
                    companion.createDefaultBundle("", "global");
                    DoubtsOnAnalysisResultInformation defaultInformation = new DoubtsOnAnalysisResultInformation(new DoubtTag("", "", ""), "");
                    DoubtGoalBundle goalBundle = new DoubtGoalBundle(goalId, "");
                    DoubtsBundle doubtsBundle = companion.createDefaultBundle(goalBundle.getGoalId(), "goal");
                    DoubtsActivity.launcher.start(this, doubtsBundle, defaultInformation, true, goalBundle, true);
                }
            } else if (DeepLinkUtilsKt.isLiveQuizzesLink(uri)) {
                String boardId = DeepLinkUtilsKt.getBoardId(uri);
                LiveQuizzesActivity.Companion.start(this, boardId, "QUIZ", false);
            } else if (DeepLinkUtilsKt.isPaymentLink(uri)) {
                String planId = DeepLinkUtilsKt.getPaymentPlanId(uri);
                String senderId = DeepLinkUtilsKt.getPaymentSenderId(uri);
                String couponCode = uri.getQueryParameter("couponCode");
                // A non-empty couponCode query parameter takes precedence over the sender id. For
                // example, ?couponCode=SAVE10 passes "SAVE10", while a missing or empty couponCode
                // passes senderId.
                String deeplinkReferralOrCouponCode = !(couponCode == null || couponCode.isEmpty()) ? couponCode : senderId;
                showDeeplinkPaymentDialog(planId, deeplinkReferralOrCouponCode);
            } else if (DeepLinkUtilsKt.isSelectVideoLink(uri)) {
                courseSlug = DeepLinkUtilsKt.getSelectCourseSlug(uri);
                moduleId = DeepLinkUtilsKt.getSelectModuleId(uri);
                // When the link carries an exam selection, the module id is replaced by the exam
                // id and the selection is saved. No course request is made on this path.
                if(DeepLinkUtilsKt.hasExamSelection(uri)) {
                    String examId = DeepLinkUtilsKt.getSelectExamId(uri);
                    moduleId = examId;
                    saveExamSelection(courseSlug, examId, true);
                } else {
                    // This builds the same menu path shape the enrolled-course flow reads, e.g.
                    // ["select", "<slug>", "modules", "<moduleId>"], with "Video" as the course
                    // name and "select" as the section.
                    menuTitles = new ArrayList<>();
                    menuTitles.add("select");
                    menuTitles.add(courseSlug);
                    menuTitles.add("modules");
                    menuTitles.add(moduleId);

                    courseName = "Video";
                    pendingSection = "select";

                    getCoursesService().getMyCourses()
                            .s(of0.a_2.c())
                            .m(ze0.a_2.a())
                            .q(response -> openEnrolledCourse(response),
                                    error -> showError(error));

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

                TestsCategoryActivity.Companion.start(this, examId, topicId);
            } else if (DeepLinkUtilsKt.isLivePanelTopicLink(uri)) {
                String examId = DeepLinkUtilsKt.getCategoryExamId(uri);
                String topicId = DeepLinkUtilsKt.getCategoryTopicId(uri);

                LivePanelActivity.launcher.startWithTopic(this, examId, topicId);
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
                PreviousYearPaperActivity.launcher.start(this);
            } else if (DeepLinkUtilsKt.isEmiLink(uri)) {
                // Path segments are read out of order: 1 is the goal, 2 is tcn and 3 is the exam.
                String goalId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String examId = DeepLinkUtilsKt.getPathSegment(uri, 3);
                String tcn = DeepLinkUtilsKt.getPathSegment(uri, 2);
                EmiDeeplinkActivity.Companion.start(this, goalId, tcn, examId);
            } else if(DeepLinkUtilsKt.isEmiPaymentLink(uri)) {
                String courseId = DeepLinkUtilsKt.getPathSegment(uri, 1);
                String tcn =  DeepLinkUtilsKt.getPathSegment(uri, 2);
                String code = DeepLinkUtilsKt.getPathSegment(uri, 3);
                emiDeepLinkViewModel.onEmiDeepLink(courseId, tcn, code);
                // onEmiDeepLink has already received tcn as parsed, possibly null. Only setTcn
                // gets the value with null replaced by "".
                if(tcn == null)
                    tcn = "";
                emiDeepLinkViewModel.setTcn(tcn);
            } else if(DeepLinkUtilsKt.isYearWisePaperLink(uri)) {
                String slug = DeepLinkUtilsKt.getPaperSlug(uri);
                String name = DeepLinkUtilsKt.getPaperName(uri);
                IndividualYearWisePaperActivity.Companion.start(this, slug, name, false);
            } else if(DeepLinkUtilsKt.isIxbeVexLink(uri)) {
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
                handleInstanceDeepLink(uri);
            } else if(DeepLinkUtilsKt.isProjectLink(uri)) {
                String projectId = DeepLinkUtilsKt.getProjectId(uri);
                String linkTitle = DeepLinkUtilsKt.getLinkTitle(uri);

                changeExam(projectId);
                setTitle2(linkTitle);
            } else if(DeepLinkUtilsKt.isPracticeLink(uri)) {
                String boardId = DeepLinkUtilsKt.getPracticeBoardId(uri);
                changeExam(boardId);
                if (boardId != null ? Common.isValidExamId(boardId)
                        : Common.isValidExamId(MySharedPreferences.getSelectedExamId())) {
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
                // An empty or missing goal id leaves the stored goal and the current tab
                // unchanged.
                if (!TextUtils.isEmpty(goalId)) {
                    MySharedPreferences.setSelectedGoalId(goalId);
                    setCurrentTab(9);
                }
            } else if (DeepLinkUtilsKt.isHomeLink(uri)) {
                // home links need no further navigation
            } else if (DeepLinkUtilsKt.isPreviousYearPaperPdfLink(uri)) {
                String paperTitle = DeepLinkUtilsKt.getPaperTitle(uri);
                String paperSlug = DeepLinkUtilsKt.getPaperPdfSlug(uri);
                PreviousYearPaperPDFActivity.companion.start(this,
                        paperTitle, paperSlug, true);
            } else if(DeepLinkUtilsKt.isWelnoLorLink(uri)) {
                WelnoLorActivity.Companion.start(this);
            } else {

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
                // A tab opens only when the first chain set a fragment class and that fragment is
                // available. In every other case the link falls through to the checks below. This
                // includes order-summary, your-exams, vault and pass-list links, which set no
                // fragment class.
                if (fragmentClass != null && isFragmentAvailable(fragmentClass)) {
                    // shadowView is only touched when it is set, so a tab can open from a deep
                    // link while the loading view is absent.
                    if(shadowView != null)
                        shadowView.setLoading(false);
                    openTab(indexOfTab(fragmentClass), args);
                } else {
                    if(DeepLinkUtilsKt.isFeedbackLink(uri)) {
                        showFeedback();
                    } else if (DeepLinkUtilsKt.isPassTypeLink(uri)) {
                        handlePassTypeDeepLink(uri);
                    }else if(DeepLinkUtilsKt.isVideoListLink(uri)) {
                        VideoListActivity.Companion.start(this);
                    }else if(DeepLinkUtilsKt.isVideoSectionLink(uri)) {
                        VideoListActivity.Companion.startWithSection(this, DeepLinkUtilsKt.getVideoSectionId(uri));
                    }else if(DeepLinkUtilsKt.isVideoLink(uri)) {
                        VideoActivity.Companion.start(this, DeepLinkUtilsKt.getVideoId(uri), null);
                    }else if(DeepLinkUtilsKt.isPlayerLink(uri)) {
                        PlayerActivity.Companion.start(this, DeepLinkUtilsKt.getPlayerVideoId(uri));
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
                        // An empty goal id shows a toast and opens nothing.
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
                        // The plans screen opens when at least one of goal id and sub ids is
                        // present. It stops only when both are empty.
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
                        // The generic, goal and module handlers are tried only after every
                        // specific pattern above has failed to match.
                        handleDeepLinkUri(uri);
                    } else if (DeepLinkUtilsKt.isGoalLink(uri)) {
                        handleDeepLinkWithGoal(uri);
                    } else if (DeepLinkUtilsKt.isModuleLink(uri)) {
                        handleModuleDeepLink(uri);
                    }

                }
            }
            // This runs after whichever branch matched, as long as it returned normally, so the
            // pending link is cleared even by branches that do not clear it themselves. If a
            // branch throws, this line is skipped and the pending link stays stored.
            MySharedPreferences.setPendingDeepLink("");
        } catch(Exception e){
            // The link becomes the message of a wrapping Throwable, so the crash report shows
            // which link failed along with the original exception as its cause. The exception is
            // not rethrown, so the activity keeps running.
            String msg = uri.toString();
            FirebaseCrashlytics.getInstance().recordException(new Throwable(msg, e));
        }
    }

}
