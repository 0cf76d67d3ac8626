/*
 * Runs a timed, multi-section question test inside one activity. onCreate either hands the attempt
 * to TestAttemptActivity when the legacy flow is switched off, or reads intent extras and then
 * shows an intro or instructions screen or loads the test directly. Test content, saved state,
 * responses and answers arrive as EventBus events. Each one sets a LoadState flag, and once enough
 * parts are in, setupUi builds the question pager, the side pane and the section tabs, and starts
 * the countdown. Time spent on each question is gathered in currentVisit, folded into the shared
 * responses map by updateVisitLog or saveCurrentResponse, and synced through TestSharedViewModel.
 * Submission starts from the submit dialog, a finished timer or a backend time-over signal. The
 * TestSubmitted, SectionSubmit, TestPause and TestFinish handlers only act when the event carries
 * this instance's activityAddress.
 */
package com.dornerio.tbapp.test;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import analytics.payment.CourseTestStartedAttributes;
import analytics.payment.CustomScreenVisitAttributes;
import analyticsattributes.PassBottomSheetAttributes;
import analytics.payment.SelectTestStartedAttributes;
import analyticsattributes.SelectTestSubmittedAttributes;
import analytics.payment.ShippingInfo;
import analytics.payment.TestPausedAttributes;
import app.tuples.Pair2;
import app.masterclass.IntentExtras;
import de.greenrobot.event.EventBus;
import app.ui.AlertDialogBuilder;
import errors.ErrorMessages;
import app.events2.EventFailure;
import languagepicker.ChooseLanguageBottomSheet;
import dialogs.LoadingDialog;
import app.passes.bottomsheet.PassBottomSheetFragment;
import reportquestion.ReportQuestionDialogFragment;
import services.StudentsService;
import app.startup.DeferredInitializer;
import app.testdialog.ExceededListener;
import app.testdialog.MaxAttemptDialog;
import app.testinstructions.TestInstructionsFragment;
import app.testattempt.ui.TestIntroFragment;
import app.ui.tooltip.Tooltip;
import tracking.EventBuilder;
import app.utils.KeyboardUtils;
import app.utils.ToastUtils;
import app.utils.UiHelper;
import app.utils.ViewUtils;
import zoom.ZoomContentDialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.analytics.ScreenTracker;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.analytics.analytics_events.CourseTestStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.CourseTestSubmittedEvent;
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent;
import com.dornerio.tbapp.analytics.analytics_events.PassBottomSheetShownEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.analytics.analytics_events.SelectTestStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.SelectTestSubmittedEvent;
import com.dornerio.tbapp.analytics.analytics_events.TestPausedEvent;
import com.dornerio.tbapp.analytics.analytics_events.TestStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.TestSubmittedEvent;
import com.dornerio.tbapp.base.BaseUiModule;
import com.dornerio.tbapp.base.LanguageCodes;
import com.dornerio.tbapp.base.ui.customViews.ProgressCircle;
import com.dornerio.tbapp.base_question.CalculatorPanel;
import com.dornerio.tbapp.base_question.QuestionCountDownTimer;
import com.dornerio.tbapp.base_question.QuestionHost;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import com.dornerio.tbapp.models.course.lesson.ModuleAlreadyAttemptedParams;
import com.dornerio.tbapp.models.events.EventGoToQuestion;
import com.dornerio.tbapp.models.events.EventGsonBookmarkQids;
import com.dornerio.tbapp.models.events.EventQuestionBookmarked;
import com.dornerio.tbapp.models.events.EventGsonTestAnswersResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponsesResponse;
import com.dornerio.tbapp.models.events.EventGsonTestStateResponse;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload;
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.Section;
import com.dornerio.tbapp.models.misc.SuperGroup;
import com.dornerio.tbapp.models.misc.Target;
import com.dornerio.tbapp.models.misc.TargetGroup;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestState;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.models.payment.ToPurchaseModel;
import com.dornerio.tbapp.models.tests.NextactivityStartParams;
import com.dornerio.tbapp.models.tests.OpenQuestionsLeftDialogFragmentParams;
import com.dornerio.tbapp.models.tests.SectionSubmit;
import com.dornerio.tbapp.models.tests.StartLessonExploreFragmentParams;
import com.dornerio.tbapp.models.tests.TestFinish;
import com.dornerio.tbapp.models.tests.TestPause;
import com.dornerio.tbapp.models.tests.TestPausedFromQuestionsLeftDialog;
import com.dornerio.tbapp.models.tests.TestPromotionBundle;
import com.dornerio.tbapp.models.tests.TestSubmitted;
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails;
import com.dornerio.tbapp.models.tests.asm.asmStatus.GetASMStatusResponse;
import com.dornerio.tbapp.models.tests.attempt.StateData;
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity;
import com.dornerio.tbapp.revampedTest.TestAttemptActivity;
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity;
import com.dornerio.tbapp.test.asm.activity.ASMTestQuestionActivity;
import com.dornerio.tbapp.test.dialogFragment.MaxAttemptableTestDetails;
import com.dornerio.tbapp.ui.ViewUtilsHelper;
import com.dornerio.tbapp.volley.BlogPostSyncApi;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the QuestionHost that question pages call back into (answers, bookmarks, image zoom),
 * some of it from a WebView JavaScript thread. It is also the ExceededListener for the max-attempt
 * dialog.
 */
public class TestQuestionsActivity extends BasePaymentActivity implements QuestionHost, ExceededListener {
    private String specExamNames;
    QuestionsGroupAdapter groupAdapter;
    private boolean isTestMenuVisible;
    View sidePane;
    private long lastPauseTime;
    View overlay;
    private QuestionCountDownTimer sectionSubmitTimer;
    ProgressCircle progressCircle;
    TextView titleText;
    /**
     * Set to hashCode() in onCreate. It is passed with every sync and submit call, and event
     * handlers compare incoming events against it so that only the instance that started a request
     * reacts to the reply.
     */
    private int activityAddress;
    TextView subtitleText;
    private CalculatorPanel calculatorPanel;
    View progressBar;
    View errorView;
    TextView submitButton;
    /**
     * Seconds left in the whole test, not just the current section. It comes from the server
     * state, is reset after a separate-time section submit, and drops by one on each test timer
     * tick.
     */
    private int remainingTime;
    TextView sectionalSubmitButton;
    ArrayList<TestQuestion> questions;
    boolean isSidePaneOpen;
    Animation slideOutAnimation;
    Animation slideInAnimation;
    View gridButton;
    View listButton;
    TestToTake testToTake;
    Test test;
    QuestionCountDownTimer testTimer;
    /**
     * Pager position last viewed in each section, keyed by section index. It is used only when
     * tabs are switched in a shared-time, non-sectional test, so a return to a section lands where
     * the user left it.
     */
    HashMap<Integer, Integer> sectionResumePositions;
    int selectedSectionIndex;
    int currentSection;
    int[] questionPositions;  // resume position of each section
    Map<String, TestResponse> responses;    // Qid, <TestResponse>
    TestSharedViewModel viewModel;
    /**
     * Open visit on the current question. It is started with the remaining time and ended by
     * updateVisitLog or saveCurrentResponse, which add its duration and logs to that question's
     * response before a new visit begins.
     */
    TestResponse.Visit currentVisit;
    public int currentPosition;
    /**
     * Replaced by a fresh instance on each language switch. That clears every loaded flag, so the
     * fetches run again and setupUi waits for the new data.
     */
    LoadState loadState;
    StudentsService contentManager;
    boolean isLive;
    boolean isEnglish;
    TextView sureSectionalText;
    String serverEndTime;
    TestState testState;
    String fromScreen;
    String languageOverride;
    ViewPager questionPager;
    RecyclerView tabRecycler;
    TabAdapter tabAdapter;
    QuestionPagerAdapter2 pagerAdapter;
    private ActionBar actionBar;
    ExpandableListView expandableList;
    private Toolbar toolbar;
    private LoadingDialog loadingHandler;
    private boolean isVisible;
    private String testTitle;
    private TextView counterText;
    private AppUpdateManager appUpdateManager;
    private boolean isSubmitLogged;
    private boolean isFree;
    private boolean isAutoSubmit;
    private MenuItem languageMenuItem;
    private MenuItem testMenuItem;
    private MenuItem calculatorMenuItem;
    private Dialog submitDialog;
    private Dialog sectionSubmitDialog;
    private View cancelButton;
    /**
     * Simple class name, used as the log tag.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Tab the user tapped last in a shared-time test. scrollToSection reads it to look up the
     * saved resume position for that tab.
     */
    int pendingSectionIndex = 0;
    boolean isCalculatorShown = false;
    /**
     * Set by updateLastPageFlag while the user drags on the last page of a section that is not the
     * final tab. It decides whether the "please wait or submit section" warning fires.
     */
    boolean isOnLastPage = false;
    /**
     * Once set, the last-page warning is not shown again for this activity instance, even across
     * sections.
     */
    boolean hasShownWaitMessage = false;
    private String testId = "";
    private String parentId = "";
    private String parentType = "";
    private boolean isCalculatorEnabled = false;
    private boolean isPaused = false;
    private boolean wasPaused = false;
    /**
     * Count of resume attempts in a row. It is reset to zero on success; retryResume gives up once
     * this passes three.
     */
    private int resumeAttempts = 0;
    private boolean shouldShowNextActivity = false;
    private String instanceFrom = "";
    private String courseName = "";
    private String courseId = "";
    private String sectionId = "";
    private String sectionName = "";
    ArrayList<String> languages = new ArrayList<>();    // list of available languages
    String selectedLanguage = "";
    Boolean hasMultipleLanguages = false;
    String defaultLanguage = "";
    int selectedSectionIndexUnused;
    Boolean isSingleLanguage = false;
    Boolean isLanguageSwitching = false;
    int currentPageIndex = 0;
    Boolean isSectionalTest = false;
    Boolean isFromPremiumCourse = false;
    Boolean isDemo = false;
    Boolean isFirstLoad = false;
    private String category = "";
    private int totalQuestions = -1;
    private boolean isScholarship = false;
    private boolean isSuper = false;
    private String goalId = null;
    private String goalTitle = null;
    private String scholarshipId = "";
    private String pdfId = "";
    private String testName = "";
    private String examName = "";
    private Boolean isFromPyp = false;
    private Boolean isPdfAvailable = false;
    private Boolean canTestUnlock = true;
    RemoteConfigValues analyticsConfig = RemoteConfigValues.getInstance();
    private String parentProductName = "";
    private String parentProductId = "";
    private String parentProductType = "";
    private String targetGroupName = "";
    private String superGroupName = "";
    private String testStartTime = "";
    private String testEndTime = "";
    /**
     * Failed answer syncs in a row while online. It is reset to zero by any successful sync or
     * submit result and read by showSaveError.
     */
    private int submitRetryCount = 0;
    /**
     * Set when submitTest runs. onPause then stops reporting the test as paused or interrupted.
     */
    boolean isTestEnded = false;
    /**
     * Blocks a second section submit while one is still pending. It is cleared by the
     * SectionSubmit event or by a CANNOT_SUBMIT_TEST result.
     */
    private Boolean isSubmitting = false;
    /**
     * Only the size of this list matters, in handleBackWithOpenQuestions. onAnswered adds pager
     * positions as strings, and countAnsweredResponses seeds it with one placeholder per answered
     * saved response.
     */
    private ArrayList<String> answeredQuestionIds = new ArrayList<>();
    /**
     * Set when the test payload comes back without sections. loadInstructionsFragment then shows
     * the instructions even when they would otherwise be skipped.
     */
    boolean testDataMissing = false;
    /**
     * Set once the language and instruction fetches have been started. After that, a language
     * picked through the Pair2 event is also posted to the view model.
     */
    private boolean isLanguageLoadPending = false;
    boolean isTestLoaded = false;
    private boolean isPageListenerAdded = false;
    Tooltip sectionTooltip = null;

    /**
     * Cancels the timer and drops it, so the next startTestTimer builds a new one from a fresh
     * duration. suspendCountdown, by contrast, keeps the instance so it can be resumed.
     */
    private void pauseTestTimer() {
        if (testTimer != null) {
            testTimer.cancel();
            testTimer = null;
        } else {
            Log.e("testTimer", "pauseTestTimer called on null timer");
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Resumes a timer that suspendCountdown paused. It does nothing once the activity is finishing
     * or destroyed, so no timer restarts after the screen is closed.
     */
    private void resumeTestTimer() {
        if (testTimer != null) {
            if (!isDestroyed() && !isFinishing()) {
                testTimer.resume();
            }
        } else {
            Log.e("testTimer", "resumeTestTimer called on null timer");
        }
    }

    /**
     * The event payload is the pager position as an Integer, turned into a question id. The report
     * is tagged "course-test" when a course name came in the extras, otherwise "test".
     */
    private void onReportQuestion(Object data) throws Exception {
        Log.e(tag, "report_question");
        String reportedFrom = courseName != null && !courseName.isEmpty() ? "course-test" : "test";
        ReportQuestionDialogFragment.Companion.newInstance(QuestionUtils.getQuestionIdAt(questions, (Integer) data), testId,
                        reportedFrom, LanguageCodes.Companion.toLanguageCode(selectedLanguage), 1)
                .show(getSupportFragmentManager(), "ReportQuestionDialogFragment");
    }

    /**
     * The value is used only in the "Test Started" analytics label built in
     * loadInstructionsFragment.
     */
    private void readSpecExamNames() {
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("test_activity_spec_exam_names"))) {
            specExamNames = getIntent().getStringExtra("test_activity_spec_exam_names");
        }
    }

    /**
     * Asks for a mobile number when none is stored. It runs after each bookmark.
     */
    private void checkMobileVerification() {
        if (TextUtils.isEmpty(MySharedPreferences.getMobile())) {
            MobileVerificationUtil.INSTANCE.showVerification(this, getLifecycle(), getClass().getSimpleName());
        }
    }

    private void onReviewQuestion(Object data) throws Exception {
        Log.e(tag, "review_question");
    }

    /**
     * Takes the app locale's language and falls back to "English" when that is null or empty. The
     * result is used when the test is loaded without instructions.
     */
    void loadDefaultLanguage() {
        String language = BaseUiModule.INSTANCE.getLocaleManager().getLanguage();
        defaultLanguage = language;
        if (language == null || language.isEmpty()) {
            defaultLanguage = "English";
        }
    }

    /**
     * Loading results are ignored. A Success carries a Boolean that says whether an update is
     * required; errors are dropped.
     */
    private void handleUpdateRequest(RequestResult<Object> requestResult) {
        if (!(requestResult instanceof RequestResult.Loading)) {
            if (requestResult instanceof RequestResult.Success) {
                checkForAppUpdate((Boolean) ((RequestResult.Success) requestResult).getData());
            }
        }
    }

    /**
     * The event payload is an EventQuestionBookmarked. The bookmark is applied through
     * setBookmark, which also updates the side pane and the page icon.
     */
    private void onFavQuestion(Object data) throws Exception {
        Log.e(tag, "fav_question");
        EventQuestionBookmarked bookmarkEvent = (EventQuestionBookmarked) data;
        setBookmark(bookmarkEvent.getPosition(), bookmarkEvent.isBookmarked());
        Log.e(tag, "bookmark_question " + bookmarkEvent.getPosition() + " " + bookmarkEvent.isBookmarked());
        checkMobileVerification();
    }

    /**
     * Runs only while the list is empty, so later setupUi calls do not double count. It adds one
     * placeholder for each saved response whose marked option is non-empty and not the literal
     * "null", or whose multi-option array is present. For example, three saved responses with two
     * answered give a size of 2.
     */
    private void countAnsweredResponses() {
        if (answeredQuestionIds.size() == 0) {
            for (Map.Entry<String, TestResponse> entry : responses.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue().markedOption) && !"null".equals(entry.getValue().markedOption)
                        || entry.getValue().multiMarkedOptions != null) {
                    answeredQuestionIds.add("Quetion Attempted");
                }
            }
        }
    }

    /**
     * The result arrives asynchronously from the Play Core update manager. Only the success path
     * is handled.
     */
    private void checkForAppUpdate(boolean shouldUpdate) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> handleAppUpdateInfo(shouldUpdate, appUpdateInfo));
    }

    private void onMarkNextClicked(View view) {
        markForReviewAndNext();
    }

    /**
     * Language changes re-run this, but the icon stays the same. It returns early when the options
     * menu has not been created yet.
     */
    private void updateLanguageIcon() {
        if (languageMenuItem == null) {
            return;
        }
        languageMenuItem.setIcon(com.dornerio.tbapp.resource_module.R.drawable.ic_universal_lang);
    }

    /**
     * Only shared-time, non-sectional tests keep every section in one pager, so only they need the
     * tab moved with the page. The loop adds up question counts until the position falls inside
     * one. With sections of 10 and 15 questions, position 12 passes the first (12 < 10 is false)
     * and stops in section 1.
     */
    private void syncSectionTab(int position) {
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit) {
            int questionCount = 0;
            int section = 0;
            for (Section s : testToTake.sections) {
                questionCount += s.qCount;
                if (position < questionCount) {
                    break;
                }
                section++;
            }
            tabAdapter.setSelectedIndex(section);
            tabRecycler.smoothScrollToPosition(section);
        }
    }

    /**
     * questions is null until setupUi has run, so taps before the test loads do nothing.
     */
    private void onSaveNextClicked(View view) {
        if (questions != null) {
            goToNextQuestion();
        }
    }

    /**
     * Records the exam the user last attempted, under the currently selected exam.
     */
    private void readSpecExamExtra() {
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("test_activity_spec_exam"))) {
            MySharedPreferences.setLastAttemptedExam(MySharedPreferences.getSelectedExam(),
                    getIntent().getStringExtra("test_activity_spec_exam"));
        }
    }

    private void onClearResponseClicked(View view) {
        if (questions != null) {
            clearCurrentAnswer();
        }
    }

    private void setRemainingTime(int time) {
        remainingTime = time;
    }

    /**
     * The dialog does not close the activity itself. "Yes" marks the test as paused and logs the
     * current visit as skipped; "No" only dismisses.
     */
    private Dialog showPauseDialog(String text) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this, 1, com.dornerio.tbapp.ui.R.layout.dialog_alert);
        ((TextView) dialog.findViewById(com.dornerio.tbapp.feedback.R.id.text_view_primary)).setText(text);
        int buttonYes = com.dornerio.tbapp.base_course.R.id.button_yes;
        ((Button) dialog.findViewById(buttonYes)).setText(getString(com.dornerio.tbapp.resource_module.R.string.yes));
        int buttonNo = com.dornerio.tbapp.base_course.R.id.button_no;
        ((Button) dialog.findViewById(buttonNo)).setText(getString(com.dornerio.tbapp.resource_module.R.string.no));
        dialog.findViewById(buttonYes).setOnClickListener(view -> onPauseConfirmed(dialog, view));
        dialog.findViewById(buttonNo).setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();
        return dialog;
    }

    private void onSectionDialogCancel(View view) {
        if (sectionSubmitDialog != null) {
            sectionSubmitDialog.dismiss();
        }
    }

    /**
     * The section submit button shows only for sectional-submit tests and only while the current
     * section is not the last tab. The final section ends through the main submit button.
     */
    private void updateSectionalButtons() {
        if (testToTake.isSectionalSubmit && tabAdapter != null && currentSection != tabAdapter.getItemCount() - 1) {
            sectionalSubmitButton.setVisibility(View.VISIBLE);
            if (currentSection != testToTake.sections.length - 1) {
                submitButton.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.selector_bg_button_default);
                sectionalSubmitButton.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.selector_bg_button_secondary);
            } else {
                submitButton.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.selector_bg_button_secondary);
                sectionalSubmitButton.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.selector_bg_button_default);
            }
        } else {
            sectionalSubmitButton.setVisibility(View.GONE);
        }
    }

    private void tickRemainingTime() {
        remainingTime--;
    }

    /**
     * The section dialog's countdown is cancelled first so that its onFinish cannot run after this
     * submit.
     */
    private void onSectionSubmitConfirmed(View view) {
        sectionSubmitTimer.cancel();
        submitSection();
    }

    /**
     * A Test passed by the caller is reused for analytics. When it is absent, proceedToTest and
     * the TestSubmitted handler build one.
     */
    private void readTestExtras() {
        if (getIntent() != null && getIntent().getParcelableExtra("show_test_data") != null) {
            test = (Test) getIntent().getParcelableExtra("show_test_data");
            isFree = getIntent().getBooleanExtra("is_free", false);
        }
    }

    /**
     * onFinish can take one of the submit paths, and the test timer's own onFinish may set
     * testTimer to null. That is why the field is checked again before stop().
     */
    private void finishTestTimer(String suffix) {
        if (testTimer != null) {
            testTimer.onFinish(suffix);
            if (testTimer != null) {
                testTimer.stop();
            }
            testTimer = null;
        } else {
            Log.e("testTimer", "finishTestTimer called on null timer");
        }
    }

    /**
     * Dropping the reference makes the next showSectionSubmitDialog build a new dialog.
     */
    private void onSectionDialogDismissed(DialogInterface dialogInterface) {
        sectionSubmitDialog = null;
    }

    /**
     * The test and parent ids go into the view model's attempt details before any state or sync
     * call that reads them. The lesson id is set only when the intent has one.
     */
    private void initAttemptDetails() {
        viewModel.getAttemptDetails().setTestId(testId);
        viewModel.getAttemptDetails().setParentId(parentId);
        viewModel.getAttemptDetails().setParentType(parentType);
        if (getLessonId() != null) {
            viewModel.getAttemptDetails().setLessonId(getLessonId());
        }
    }

    /**
     * The ASM status is checked before anything else. handleAsmResult then either redirects to the
     * ASM screen or starts the normal language and question loading.
     */
    private void loadTestData() {
        loadingHandler.startLoading(getString(com.dornerio.tbapp.resource_module.R.string.loading));
        viewModel.checkASMStatus(testId);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Without this extra the flag stays true, so checkPassAndProceed does not show the pass sheet
     * for a missing value.
     */
    private void readCanUnlockExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("can_test_unlock")) {
            canTestUnlock = getIntent().getBooleanExtra("can_test_unlock", true);
        }
    }

    /**
     * Tapping the toolbar progress bar opens this only for tests that are not live; setupToolbar
     * removes the listener for live tests.
     */
    private void onPauseClicked(View view) {
        showPauseDialog(getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure_you_want_to_pause_test));
    }

    // Sets up test data on the UI and starts the test timer
    private void setupUi(String setupType) {
        // Runs on the first full load and again after section submits, language switches and
        // bookmark or response events. Each run rebuilds the question list, the positions and both
        // adapters from testToTake.
        countAnsweredResponses();
        testMenuItem.setVisible(true);
        Log.e("setupui", "setupui");
        List<Section> sections = Arrays.asList(testToTake.sections);

        // The list starts flat across all sections, and sectionQuestionCounts records each
        // section's size for the pager adapter. It is cut down to one section further on when
        // sections are not freely navigable.
        questions = new ArrayList<>();
        isTestLoaded = true;
        Section[] testSections = testToTake.sections;
        int[] sectionQuestionCounts = new int[testSections.length];
        int sectionIndex = 0;
        for (Section section : testSections) {
            questions.addAll(Arrays.asList(section.questions));
            sectionQuestionCounts[sectionIndex] = section.questions.length;
            sectionIndex++;
        }
        // Positions are reset on every run. Only the current section's slot is filled from the
        // saved state; every other section starts at 0.
        questionPositions = new int[testToTake.sections.length];

        // The server gives 1-based section and question positions, so 1 is subtracted to index the
        // arrays. With no saved state the test opens at section 0, question 0.
        if (testState != null) {
            Log.e("currentSecsetUpUI", String.valueOf(currentSection) + "before evaluation");
            if (testToTake.sectionTimeSharedFlag && testToTake.isSectionalSubmit) {
                // A section submit on a sectional-submit test moves to the next section and starts
                // at its first question.
                if (setupType.equals("section_submit")) {
                    currentSection++;
                    questionPositions[currentSection] = 0;
                } else if (!isLanguageSwitching) {
                    currentSection = testState.getSectionPosition() - 1;
                    questionPositions[currentSection] = testState.getQuestionPosition() - 1;
                }
            } else if (!testToTake.sectionTimeSharedFlag) {
                if (!isLanguageSwitching) {
                    currentSection = testState.getSectionPosition() - 1;
                    int elapsedSection = sectionForTimeElapsed(remainingTime);
                    if (elapsedSection != currentSection && setupType == "section_submit") {
                        currentSection = elapsedSection;
                        questionPositions[elapsedSection] = 0;
                    } else {
                        questionPositions[currentSection] = testState.getQuestionPosition() - 1;
                    }
                }
            } else if (!isLanguageSwitching) {
                currentSection = testState.getSectionPosition() - 1;
                questionPositions[currentSection] = testState.getQuestionPosition() - 1;
            }
            Log.e("currentSecsetUpUI", String.valueOf(currentSection) + "after evaluation");
        } else {
            currentSection = 0;
            questionPositions[0] = 0;
        }

        // Separate-time tests and sectional-submit tests show only the current section in the
        // pager. Only shared-time, freely navigable tests keep every question in one pager.
        if (!testToTake.sectionTimeSharedFlag || testToTake.sectionTimeSharedFlag && testToTake.isSectionalSubmit) {
            questions.clear();
            questions.addAll(Arrays.asList(testToTake.sections[currentSection].questions));
        }

        groupAdapter = new QuestionsGroupAdapter(sections, responses, selectedLanguage, expandableList);
        groupAdapter.selectQuestion(currentSection, questionPositions[currentSection]);
        groupAdapter.setSectionTimeShared(testToTake.sectionTimeSharedFlag);
        pagerAdapter = new QuestionPagerAdapter2(this, questions, responses, isEnglish, sectionQuestionCounts,
                testToTake.sectionTimeSharedFlag, selectedLanguage);
        // A new visit begins at the current remaining time. Time spent before this run was already
        // folded in by whoever triggered it.
        currentVisit = new TestResponse.Visit();
        currentVisit.startForTest(remainingTime);
        tabRecycler.smoothScrollToPosition(currentSection);
        Log.e("remaining Time ", String.valueOf(remainingTime));
        // Submit the test if the time is over, otherwise start the timer
        int sectionTime = remainingTimeForSection(remainingTime);
        // A section time of one second or less on a shared-time test counts as time over. The
        // submit dialog opens with its animation, the test is submitted while remainingTime is not
        // negative, and the activity finishes when it is in the background.
        if (sectionTime <= 1 && testToTake.sectionTimeSharedFlag) {
            isAutoSubmit = true;
            showSubmitDialog(true, "frontend_time_over_" + setupType);
            if (remainingTime >= 0) {
                submitTest("frontend_time_over_" + setupType);
            }
            if (!isVisible) {
                finish();
            }
        } else {
            // The timer runs for the section's time, not the whole test's, when sections are timed
            // separately.
            startTestTimer(sectionTime);
        }

        pagerAdapter.setSectionTitle(selectedLanguage);
        questionPager.setAdapter(pagerAdapter);
        if (!isLanguageSwitching) {
            // A language switch keeps the pager where it was (restored further down), so only
            // other runs jump to the saved position.
            scrollToSection(sections.get(currentSection), questionPositions[currentSection], false, false);
        }

        // The tab adapter is built only once. Later runs reuse it and move its selection with
        // setSelectedIndex.
        if (testToTake.sections.length > 1) {
            isSectionalTest = Boolean.TRUE;
            if (tabAdapter == null) {
                tabAdapter = new TabAdapter(new ArrayList<SpecificCourseInternalEvent>() {
                    {
                        int index = 0;
                        for (Section section : sections) {
                            add(new SpecificCourseInternalEvent(section.title, Boolean.valueOf(section.hasOptionalQuestions),
                                    groupAdapter.getAnsweredCount(index), section.maxAttemptableCount));
                            index++;
                        }
                    }
                });
                tabRecycler.setAdapter(tabAdapter);

                tabAdapter.setListener(new TabAdapter.TabClickListener() {
                    @Override
                    public void onTabSelected(int position) {
                        // In shared-time, non-sectional tests any tab can be opened. The current
                        // pager position is saved for the section being left, and the pager then
                        // jumps to the tapped section's saved position or to its start.
                        if (!testToTake.isSectionalSubmit && testToTake.sectionTimeSharedFlag) {
                            pendingSectionIndex = position;
                            selectedSectionIndex = position;
                            // Store the current section's position
                            currentSection = sectionForQuestion(questionPager.getCurrentItem());
                            sectionResumePositions.put(currentSection, questionPager.getCurrentItem());
                            scrollToSection(testToTake.sections[position], -1, true, false);
                            return;
                        }
                        // Elsewhere the highlight snaps back to the current section. A forward tap
                        // on a sectional-submit test offers the section submit dialog; any other
                        // change only shows a toast.
                        if (position != currentSection) {
                            tabAdapter.setSelectedIndex(currentSection);
                            if (testToTake.isSectionalSubmit && currentSection < position) {
                                showSectionSubmitDialog();
                                return;
                            }
                            Toast.makeText(getApplicationContext(),
                                    getString(com.dornerio.tbapp.resource_module.R.string.test_you_cannot_switch_seections),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onTabScrollRequested(int position) {
                        tabRecycler.smoothScrollToPosition(position);
                    }

                    @Override
                    public void onTabInfoClicked(View view, int position) {
                        showSectionTooltip(view, position);
                    }
                });
            }
            findViewById(com.dornerio.tbapp.test.R.id.taq_count_cv).setVisibility(View.GONE);
        } else {
            // A single-section test uses the test title as its section title and hides the tab
            // strip. With optional questions it shows an answered-out-of-max counter instead.
            testToTake.sections[0].title = testToTake.title;
            tabRecycler.setVisibility(View.GONE);
            if (testToTake.sections[0].hasOptionalQuestions) {
                if (counterText == null) {
                    counterText = (TextView) findViewById(com.dornerio.tbapp.test.R.id.taq_counter_tv);
                    View countView = findViewById(com.dornerio.tbapp.test.R.id.taq_count_cv);
                    countView.setVisibility(View.VISIBLE);
                    updateAnsweredCountText();
                    countView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showSectionTooltip(view, 0);
                        }
                    });
                }
                if (subtitleText != null) {
                    subtitleText.setWidth(350);
                }
            }
        }
        // setupUi re-runs on the same pager after language switches, section submits and bookmark
        // ids. The page listener is added only once so that those re-runs do not add another.
        if (!isPageListenerAdded) {
            isPageListenerAdded = true;
            questionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                private void onSaveAndSubmit(View view) {
                    showSubmitDialog(false, "submit_button");
                }

                private void onSaveAndNext(View view) {
                    goToNextQuestion();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    updateLastPageFlag(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // On the last page of the last section the save button becomes "Save & Submit"
                    // and opens the submit dialog. On every other page it moves to the next
                    // question.
                    onPageScrolledCheck(position, positionOffset, positionOffsetPixels);
                    currentPageIndex = position;
                    TextView saveNextText = (TextView) findViewById(com.dornerio.tbapp.test.R.id.save_next_tv);
                    if (position == questionPager.getAdapter().getCount() - 1
                            && currentSection == testToTake.sections.length - 1) {
                        saveNextText.setText("Save & Submit");
                        saveNextText.setOnClickListener(view -> onSaveAndSubmit(view));
                        return;
                    }
                    saveNextText.setText(getBaseContext().getString(com.dornerio.tbapp.resource_module.R.string.save_next));
                    saveNextText.setOnClickListener(view -> onSaveAndNext(view));
                }

                @Override
                public void onPageSelected(int position) {
                    currentPageIndex = position;
                    updateLanguageMenu(position);
                    onPageSelectedChange(position);
                }
            });
        }

        expandableList.setAdapter(groupAdapter);

        // Every group is expanded for shared-time tests. Group indexes here are offset by one from
        // section indexes, as in openSidePane.
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit) {
            // Expand all sections of a time shared test
            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                expandableList.expandGroup(i + 1);
            }
        } else {
            if (groupAdapter.getGroupCount() > currentSection) {
                expandableList.expandGroup(currentSection + 1);
            }
            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                    // Returning true consumes the click and blocks the default expand or collapse.
                    // The result is that only the current section's group can be toggled.
                    return groupPosition != currentSection + 1;
                }
            });
        }
        // Grid mode is the default view on every run. The two buttons switch the adapter mode and
        // track the choice in analytics.
        gridButton.setSelected(true);
        groupAdapter.setGridMode(true);
        gridButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "View Change", "GridView"), TestQuestionsActivity.this);
                groupAdapter.setGridMode(true);
                view.setSelected(true);
                listButton.setSelected(false);
            }
        });
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "View Change", "ListView"), TestQuestionsActivity.this);
                groupAdapter.setGridMode(false);
                view.setSelected(true);
                gridButton.setSelected(false);
            }
        });
        if (tabAdapter != null) {
            Log.e(getClass().getName(), "section selected is " + currentSection);
            tabAdapter.setSelectedIndex(currentSection);
        }

        ArrayList<View> viewsToAnimate = new ArrayList<>(Arrays.asList(new View[]{findViewById(com.dornerio.tbapp.test.R.id.test_questions_pager)}));
        ArrayList<Integer> posToAnimate = new ArrayList<>(Arrays.asList(new Integer[]{Integer.valueOf(0)}));
        ArrayList<String> animTags = new ArrayList<>(Arrays.asList(new String[]{"TestQuestionSwipe"}));
        ViewUtilsHelper.animateFirst(this, viewsToAnimate, posToAnimate, animTags);

        updateSectionalButtons();

        // After a language switch the pager goes back to the page it showed before the rebuild.
        // The language menu is refreshed for that question.
        if (isLanguageSwitching && isSectionalTest) {
            questionPager.setCurrentItem(currentPageIndex, false);
            updateLanguageMenu(currentPageIndex);
        } else if (isLanguageSwitching) {
            questionPager.setCurrentItem(currentPageIndex);
            updateLanguageMenu(currentPageIndex);
        }

        if (loadingHandler != null) {
            loadingHandler.endLoading();
        }

        // The test is linked to its course only when both ids are non-empty.
        if (testId != null && !testId.isEmpty()) {
            if (courseId != null && !courseId.isEmpty()) {
                contentManager.saveTestCourse(getBaseContext(), testId, courseId);
            }
        }
        if (isFromPremiumCourse && !isLanguageSwitching) {
            String demoText = !isDemo.booleanValue() ? "notDemo" : "demo";
            CustomScreenVisitAttributes builder = new CustomScreenVisitAttributes();
            builder.setCategory("SelectCourseEntity");
            builder.setEventName("SELECT_COURSE_ENTITY~" + courseId + "~test~" + demoText + "~" + testId);
            Analytics.trackEvent(new CustomScreenVisitEvent(builder), getBaseContext());
        }
        for (Section section : testToTake.sections) {
            if (section != null) {
                totalQuestions += section.qCount;
            }
        }

        // The side pane highlights the current question. globalQuestionIndex turns the in-section
        // position into an index in the questions list.
        groupAdapter.setCurrentQuestion(currentSection, QuestionUtils.getQuestionIdAt(questions,
                globalQuestionIndex(questionPositions[currentSection], currentSection)));
    }

    /**
     * Returns 0 until setupUi has created the positions array.
     */
    private int currentSectionQuestionPosition() {
        return questionPositions == null ? 0 : questionPositions[currentSection];
    }

    private void onToolbarNavClicked(View view) {
        onBackPressed();
    }

    /**
     * The instructions screen is shown unless the caller passes false.
     */
    private boolean shouldShowInstructions() {
        if (getIntent() == null) {
            return true;
        }
        return getIntent().getBooleanExtra("show_instructions", true);
    }

    /**
     * Reads the id from the section arrays with the in-section position, so it works whether the
     * pager holds one section or all of them.
     */
    private String currentQuestionId() {
        return testToTake.sections[currentSection].questions[currentSectionQuestionPosition()]._id;
    }

    /**
     * Opening the paper's PDF closes the test screen.
     */
    private void onViewPdfClicked(View view) {
        if (pdfId != null) {
            PreviousYearPaperPDFActivity.Launcher.start(this, pdfId, false);
            finish();
        }
    }

    /**
     * The flag is remembered so that refreshCalculatorMenu shows the item again each time the menu
     * is rebuilt in onPrepareOptionsMenu.
     */
    private void showCalculatorMenu() {
        isCalculatorEnabled = true;
        if (calculatorMenuItem != null) {
            calculatorMenuItem.setVisible(true);
        }
    }

    private void readIsDemoExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("is_demo")) {
            isDemo = getIntent().getBooleanExtra("is_demo", false);
        }
    }

    private void onCancelSubmitClicked(View view) {
        if (submitDialog != null) {
            submitDialog.dismiss();
        }
    }

    private void refreshCalculatorMenu() {
        if (isCalculatorEnabled) {
            calculatorMenuItem.setVisible(true);
        }
    }

    /**
     * Clearing the field makes the next showSubmitDialog inflate a new dialog. Cancelling the
     * timer stops that dialog's countdown from ticking after it is gone.
     */
    private void onSubmitDialogDismissed(QuestionCountDownTimer timer, DialogInterface dialogInterface) {
        submitDialog = null;
        timer.cancel();
    }

    /**
     * The item is shown only when it has an icon, and its full opacity is restored after
     * loadInstructionsFragment dimmed it.
     */
    private void showLanguageMenu() {
        if (languageMenuItem == null) {
            return;
        }
        if (languageMenuItem.getIcon() != null) {
            languageMenuItem.setVisible(true);
            languageMenuItem.setEnabled(true);
            languageMenuItem.getIcon().setAlpha(255);
        }
    }

    /**
     * A null, past or epoch-zero expiry maps to Integer.MIN_VALUE and gives false. Otherwise the
     * result is whether DateUtils2.daysBetween returns zero or more for the expiry and now.
     */
    private boolean hasValidPass(Date expiryDate) {
        return (expiryDate != null && expiryDate.after(new Date()) && expiryDate.getTime() != 0L
                ? DateUtils2.INSTANCE.daysBetween(expiryDate, new Date()) : Integer.MIN_VALUE) >= 0;
    }

    /**
     * The dialog countdown stops before submitting, and the button area is replaced with the
     * submit animation.
     */
    private void onSubmitConfirmed(QuestionCountDownTimer timer, TextView animationText, View view) {
        timer.cancel();
        EventBuilder.getInstance().addValue(MySharedPreferences.getUserId()).addValue("livetests").addValue(testId).send(3);
        submitTest("submit_button");
        showSubmitAnimation(view, animationText);
    }

    private void showViewPdfButton() {
        if (isPdfAvailable) {
            int viewPdfId = com.dornerio.tbapp.test.R.id.viewPdfCTA;
            findViewById(viewPdfId).setVisibility(View.VISIBLE);
            findViewById(viewPdfId).setOnClickListener(this::onViewPdfClicked);
        }
    }

    private void readFromPypExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("is_from_pyp")) {
            isFromPyp = getIntent().getBooleanExtra("is_from_pyp", false);
        }
    }

    /**
     * The dialog is hidden before the update flow starts and dismissed after it.
     */
    private void onUpdateNowClicked(Dialog dialog, AppUpdateInfo appUpdateInfo, int appUpdateType, View view) {
        dialog.hide();
        startUpdateFlow(appUpdateInfo, appUpdateType);
        dialog.dismiss();
    }

    /**
     * The dialog is built once and reused. Its countdown runs for the current section's remaining
     * time in milliseconds. When that time is already negative the section is submitted at once,
     * and the dialog is still shown unless the activity is finishing.
     */
    private void showSectionSubmitDialog() {
        if (sectionSubmitDialog == null) {
            sectionSubmitDialog = new AlertDialogBuilder(this, 1, com.dornerio.tbapp.test.R.layout.dialog_test_section_submit);
            ((AlertDialogBuilder) sectionSubmitDialog).fadeWidth(1.0F, 0.5F);
        }
        long timerDuration = remainingTimeForSection(remainingTime) * 1000;
        setupSectionSubmitDialog(timerDuration);
        bindSectionSubmitDialogButtons();
        if (timerDuration < 0L) {
            submitSection();
        }
        if (!isFinishing() && !sectionSubmitDialog.isShowing()) {
            sectionSubmitDialog.show();
        }
    }

    private void readPdfAvailableExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("is_pdf_available")) {
            isPdfAvailable = getIntent().getBooleanExtra("is_pdf_available", false);
        }
    }

    private void switchLanguage() {
        // A question in a single language shows a toast instead of switching.
        if (isSingleLanguage) {
            ToastUtils.showToast(getBaseContext(), getString(com.dornerio.tbapp.resource_module.R.string.subject_lang));
            return;
        }

        // With exactly two languages the selection toggles. LoadState is reset, and the fresh
        // questions arrive in the EventGsonTestResponse handler, whose language-switch branch
        // calls setupUi.
        if (languages.size() == 2) {
            if (languages.get(0).equals(selectedLanguage)) {
                selectedLanguage = languages.get(1);
            } else {
                selectedLanguage = languages.get(0);
            }
            ToastUtils.showToast(getBaseContext(), "Language changed to " + selectedLanguage);

            loadState = new LoadState(!shouldShowInstructions());
            if (!loadState.testLoaded) {
                contentManager.fetchTestQuestions(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);
            }
            viewModel.postTestLanguage(selectedLanguage, testId);
        }

        // With more than two languages a picker sheet opens. The chosen language comes back
        // through the Pair2 event handler.
        if (languages.size() > 2) {
            Bundle chooseLanguageBundle = new Bundle();
            chooseLanguageBundle.putStringArrayList("LanguageInfo", languages);
            chooseLanguageBundle.putString("SelectedLanguage", selectedLanguage);
            chooseLanguageBundle.putString("ScreenName", "Questions");
            ChooseLanguageBottomSheet.Factory.newInstance(chooseLanguageBundle).show(getSupportFragmentManager(), "ChooseLanguage");
            updateLanguageIcon();

            Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "Language Changed", selectedLanguage), this);
            if (currentVisit != null) {
                currentVisit.addLanguageLog(isEnglish);
            }
        }
    }

    // isForcedSubmit is true when the submission is triggered by the time running out
    private void showSubmitDialog(boolean isForcedSubmit, String submitType) {
        // The dialog is reused while it exists; onSubmitDialogDismissed clears it so it is rebuilt
        // after a dismiss.
        if (submitDialog == null) {
            submitDialog = new AlertDialogBuilder(this, 1, com.dornerio.tbapp.test.R.layout.dialog_test_submit_confirm);
            ((AlertDialogBuilder) submitDialog).fadeWidth(1.0F, 0.5F);
        }

        TextView remainingTimeTextView = (TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_confirm_rem_time_text);

        // The countdown copies its seconds into remainingTime only when the test has no optional
        // questions. With optional questions a second countdown, started below from the section
        // time, drives the text.
        QuestionCountDownTimer timer = new QuestionCountDownTimer(remainingTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!testToTake.optionalQuesPresent) {
                    int seconds = (int) (millisUntilFinished / 1000L);
                    setRemainingTime(seconds);
                    remainingTimeTextView.setText(DateUtils3.formatTimer(TestQuestionsActivity.this.remainingTime));
                }
            }

            @Override
            public void onFinish(String suffix) {
                // A normal submit dialog whose countdown runs out ends the test timer, which leads
                // into the timer's submit path. A forced dialog has already submitted, so it does
                // nothing here.
                if (!isForcedSubmit) {
                    finishTestTimer("submit_dialog_" + suffix);
                }
            }
        }.start();

        Boolean optionalQuesPresent = testToTake.optionalQuesPresent;
        if (optionalQuesPresent != null && optionalQuesPresent) {
            startSubmitCountdown(remainingTimeTextView, remainingTimeForSection(remainingTime) * 1000, isForcedSubmit);
        }

        TextView heading = (TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.are_you_sure_tv);
        TextView warningMessage = (TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.warning_tv);
        TextView sectionalSubmitWarningMessage = (TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.warning_sectional_submit);
        sureSectionalText = (TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.are_you_sure_sectional_submit);
        warningMessage.setVisibility(View.GONE);
        sureSectionalText.setText(getResources().getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure));
        int unansweredNum = 0;
        sureSectionalText.setVisibility(View.VISIBLE);
        sectionalSubmitWarningMessage.setVisibility(View.GONE);

        String headingText;
        int answeredNum;
        int markedNum;

        // Sectional-submit tests count only the current section, with skipped being unanswered
        // plus not visited. Other tests count the whole test, with skipped being total minus
        // answered: 50 questions with 30 answered show 20 skipped.
        if (testToTake != null && testToTake.isSectionalSubmit != null && testToTake.isSectionalSubmit) {
            if (tabAdapter != null && tabAdapter.items != null && tabAdapter.items.size() > currentSection) {
                headingText = tabAdapter.items.get(currentSection).title;
            } else {
                headingText = "";
            }
            answeredNum = groupAdapter == null ? 0 : groupAdapter.getAnsweredCount(currentSection);
            markedNum = groupAdapter == null ? 0 : groupAdapter.getMarkedCount(currentSection);
            if (groupAdapter != null) {
                unansweredNum = groupAdapter.getUnansweredCount(currentSection) + groupAdapter.getNotVisitedCount(currentSection);
            }
        } else {
            headingText = getString(com.dornerio.tbapp.resource_module.R.string.test_submission);
            answeredNum = groupAdapter == null ? 0 : groupAdapter.getAnsweredCount();
            markedNum = groupAdapter == null ? 0 : groupAdapter.getMarkedCount();
            if (groupAdapter != null) {
                unansweredNum = groupAdapter.getTotalCount() - groupAdapter.getAnsweredCount();
            }
        }
        heading.setText(headingText);

        ((TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_answered_count)).setText("" + answeredNum);
        ((TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_skipped_count)).setText("" + unansweredNum);
        ((TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_marked_count)).setText("" + markedNum);

        cancelButton = submitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_button_cancel);
        cancelButton.setOnClickListener(this::onCancelSubmitClicked);
        submitDialog.setOnDismissListener(dialogInterface -> onSubmitDialogDismissed(timer, dialogInterface));

        int submitButtonId = com.dornerio.tbapp.test.R.id.test_submit_button;
        View confirmButton = submitDialog.findViewById(submitButtonId);
        TextView animationText = (TextView) submitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_button_text);
        confirmButton.setOnClickListener(view -> onSubmitConfirmed(timer, animationText, view));

        // When time has run out the animation is shown at once, since the caller is already
        // submitting.
        if (isForcedSubmit) {
            showSubmitAnimation(confirmButton, animationText);
        }

        // A negative remaining time submits straight away from the dialog, without waiting for a
        // tap.
        if (remainingTime < 0) {
            EventBuilder.getInstance().addValue(MySharedPreferences.getUserId()).addValue("livetests").addValue(testId).send(3);
            submitTest(submitType);
            showSubmitAnimation(submitDialog.findViewById(submitButtonId), animationText);
        }

        if (!isFinishing() && !submitDialog.isShowing()) {
            submitDialog.show();
        }
    }

    /**
     * Expects the intent to carry extras; returns null when there is no lesson id.
     */
    private String getLessonId() {
        Bundle bundle = getIntent().getExtras();
        return bundle.containsKey("lesson_id") ? bundle.getString("lesson_id") : null;
    }

    /**
     * The pass sheet is shown only when there is no valid global pass and the caller marked the
     * test as not unlockable. Otherwise the flow goes straight to proceedToTest.
     */
    private void checkPassAndProceed(Boolean isPassValid) {
        if (!hasValidPass(MySharedPreferences.getGlobalPassExpiryDate()) && !canTestUnlock) {
            TBPassBottomSheetBundle bundle = new TBPassBottomSheetBundle("testQuestionActivity", "Agree and Continue",
                    false, "testPass", "", "");
            Bundle arguments = new Bundle();
            PassBottomSheetFragment.Companion passSheet = PassBottomSheetFragment.Companion;
            arguments.putParcelable(passSheet.bundleKey(), bundle);
            arguments.putBoolean(passSheet.fromPypKey(), isFromPyp);
            passSheet.newInstance(arguments).show(getSupportFragmentManager(), passSheet.tagName());
            showPassInfo();
        } else {
            proceedToTest(isPassValid);
        }
    }

    /**
     * The tooltip text is built from the section's answered count, its maximum and its question
     * count, for example "3 Qs. Answered ... any 5 Qs. out of 10Qs.".
     */
    private void showSectionTooltip(View view, int position) {
        sectionTooltip = new Tooltip(getBaseContext(),
                (LinearLayout) findViewById(com.dornerio.tbapp.test.R.id.language_info_tooltip_ll),
                com.dornerio.tbapp.test.R.id.language_info_tooltip_tv);
        String text = "\u2022 " + groupAdapter.getAnsweredCount(position) + " Qs. Answered\n\u2022 You can attempt any \n"
                + testToTake.sections[position].maxAttemptableCount + " Qs. out of " + testToTake.sections[position].qCount + "Qs.\n";
        sectionTooltip.show(view, text);
    }

    /**
     * The caller must first check that a next section exists, as submitSection does.
     */
    private String nextSectionFirstQuestionId() {
        return testToTake.sections[currentSection + 1].questions[0]._id;
    }

    /**
     * The first use binds the calculator and sets it visible; later uses only maximize it.
     */
    private void toggleCalculator() {
        if (!isCalculatorShown) {
            calculatorPanel.setVisibleOnInit(true);
            calculatorPanel.bindListeners();
        } else {
            calculatorPanel.maximize();
        }
    }

    /**
     * Collects the test id, the instructions flag and the exam extras for the error logged when
     * opening the side pane fails.
     */
    private String buildDebugInfo() {
        StringBuilder buffer = new StringBuilder(tag).append(":openSidePane").append("\n");
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("test_id")) {
                buffer.append("test_id").append(":").append(extras.getString("test_id")).append("\n");
            }
            if (extras.containsKey("show_instructions")) {
                buffer.append("show_instructions").append(":").append("" + extras.getBoolean("show_instructions")).append("\n");
            }
            if (extras.containsKey("test_activity_exam")) {
                buffer.append("test_activity_exam").append(":").append(extras.getString("test_activity_exam")).append("\n");
            }
            if (extras.containsKey("test_activity_spec_exam")) {
                buffer.append("test_activity_spec_exam").append(":").append(extras.getString("test_activity_spec_exam"));
            }
        }
        return buffer.toString();
    }

    /**
     * The answer is removed from the saved response, not the response itself, so time and visits
     * stay.
     */
    private void clearCurrentAnswer() {
        if (questionPager != null) {
            int currentQuestionIndex = questionPager.getCurrentItem();
            if (responses != null && responses.get(QuestionUtils.getQuestionIdAt(questions, currentQuestionIndex)) != null) {
                responses.get(QuestionUtils.getQuestionIdAt(questions, currentQuestionIndex)).markedOption = null;
                responses.get(QuestionUtils.getQuestionIdAt(questions, currentQuestionIndex)).multiMarkedOptions = null;
                questionPager.findViewWithTag(QuestionUtils.getQuestionIdAt(questions, currentQuestionIndex));
                String questionId = QuestionUtils.getQuestionIdAt(questions, currentQuestionIndex);
                // The third argument means "unanswered", as in onAnswered where it is passed as
                // !isAnswered. TRUE moves the question back to unanswered in the side pane.
                groupAdapter.setAnswered(currentSection, questionId, Boolean.TRUE);
                pagerAdapter.notifyDataSetChanged();
                if (tabAdapter != null) {
                    refreshTabCount();
                } else {
                    updateAnsweredCountText();
                }
            }
        }
    }

    /**
     * Opens the screen with only a test id and source screen. Other extras keep their defaults.
     */
    public static void start(Context context, String testId, String from) {
        Intent intent = new Intent(context, TestQuestionsActivity.class);
        intent.putExtra("test_id", testId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    private void readPdfIdExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("pdf_id")) {
            pdfId = getIntent().getStringExtra("pdf_id");
        }
    }

    /**
     * ASM tests are handed to ASMTestQuestionActivity with the selected language and this screen
     * closes; any other test loads normally.
     */
    private void handleAsmStatus(RequestResult.Success<Object> successResult) {
        Object data = successResult.getData();
        if (data instanceof GetASMStatusResponse) {
            if (((GetASMStatusResponse) data).getData().isAsm()) {
                ASMTestQuestionActivity.Companion.start(this, testId, selectedLanguage);
                finish();
            } else {
                loadLanguageAndInstructions();
            }
        }
    }

    /**
     * Called after the instructions once the user starts the test, or after a successful pass
     * purchase. A leftover instructions fragment is removed first so it does not cover the pager.
     */
    private void proceedToTest(Boolean isPassValid) {
        int existingFragments = getSupportFragmentManager().getFragments().size();
        if (existingFragments > 0 && getSupportFragmentManager().getFragments().get(0) instanceof TestInstructionsFragment) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(0)).commit();
        }

        if (viewModel.getTestRepository().isAsm()) {
            ASMTestQuestionActivity.Companion.start(getBaseContext(), testId, viewModel.getSelectedLang());
            finish();
            return;
        }

        setupToolbar();
        selectedLanguage = viewModel.getSelectedLang();
        loadLanguageAndInstructions();

        // A Test model is built from the known fields when none came in the intent, so that
        // analytics and submission have one.
        if (test == null) {
            Test newTest = new Test();
            test = newTest;
            newTest.title = testTitle;
            newTest.id = testId;
            newTest.specificExams = null;
            newTest.liveIs = isLive;
            newTest.isFree = isFree;
        } else {
            test.liveIs = isLive;
        }
        TestInstructionsResponse instructionsResponse = viewModel.getTestRepository().getTestInstructionsResponse();

        // Languages, live status, end time and scholarship id come from the instructions response
        // the repository already holds.
        if (instructionsResponse.getData().getLanguages() != null) {
            hasMultipleLanguages = instructionsResponse.getData().getLanguages().size() > 1;
            languages = instructionsResponse.getData().getLanguages();
        } else {
            hasMultipleLanguages = Boolean.FALSE;
        }

        isLive = instructionsResponse.getData().isLive();
        serverEndTime = instructionsResponse.getData().getEndTime();
        if (instructionsResponse.getData().getScholarshipId() != null && !instructionsResponse.getData().getScholarshipId().isEmpty()) {
            scholarshipId = instructionsResponse.getData().getScholarshipId();
            isScholarship = true;
        }
        // Live tests rebuild the toolbar so the pause control is hidden, and refresh the menu.
        if (isLive) {
            refreshToolbarAndMenu();
        }
    }

    /**
     * Only a pager that holds every section needs an offset. With sections of 10 and 15 questions,
     * section 1 position 3 gives 10 + 3 = 13; elsewhere the position is returned unchanged.
     */
    private int globalQuestionIndex(int position, int section) {
        int relativeQuestionIndex = 0;
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit) {
            for (int i = 0; i < section; i++) {
                relativeQuestionIndex += testToTake.sections[i].qCount;
            }
        }
        return relativeQuestionIndex + position;
    }

    /**
     * A failed ASM check falls back to normal loading, so the status call never blocks the test.
     */
    private void handleAsmResult(RequestResult<Object> requestResult) {
        if (!(requestResult instanceof RequestResult.Loading)) {
            if (requestResult instanceof RequestResult.Success) {
                handleAsmStatus((RequestResult.Success) requestResult);
            } else if (requestResult instanceof RequestResult.Error) {
                loadLanguageAndInstructions();
            }
        }
    }

    private void startTestTimer(int duration) {
        if (!isDestroyed() && !isFinishing()) {
            Log.e("testTimer", String.valueOf(duration));
            // The timer is created only when none exists; a second call just logs. Callers clear
            // the field with pauseTestTimer or finishTestTimer before starting again.
            if (testTimer == null) {
                (testTimer = new QuestionCountDownTimer(duration * 1000, 1000L) {
                    @Override
                    public void onFinish(String suffix) {
                        // The timer reacts only while the activity is at least STARTED, so a timer
                        // that finishes in the background does not change the UI or submit.
                        if (TestQuestionsActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            Log.e(tag, " onfinsh :::::remainingTime :" + TestQuestionsActivity.this.remainingTime);
                            tickRemainingTime();
                            if (titleText != null) {
                                titleText.setText(DateUtils3.formatTimer(0L));
                            }
                            boolean sectionTimeShared = testToTake.sectionTimeSharedFlag;
                            // This branch is for tests whose sections are timed separately and
                            // where sections remain. Since sectionTimeShared is false here, the
                            // first condition reduces to remainingTime <= 0.
                            if (!sectionTimeShared && currentSection != testToTake.sections.length - 1) {
                                // With no test time left only the visit is logged. Otherwise the
                                // visit is closed, naming the next section's first question as the
                                // next question, and setupUi moves into that section with a new
                                // timer.
                                if (sectionTimeShared && (!sectionTimeShared || !testToTake.isSectionalSubmit)
                                        || TestQuestionsActivity.this.remainingTime <= 0) {
                                    Log.e("3rd cond", String.valueOf(true));
                                    testTimer = null;
                                    updateVisitLog(testToTake.sections[currentSection + 1].questions[0]._id, false);
                                } else {
                                    Log.e("second cond", String.valueOf(true));
                                    testTimer = null;
                                    updateVisitLog(testToTake.sections[currentSection + 1].questions[0]._id, false);
                                    setupUi("section_submit");
                                }
                            } else {
                                // A shared-time test, or the last separately timed section, ends
                                // the test. The forced submit dialog opens and the submit runs.
                                // lastPauseTime is set so finishAfterSubmit waits before leaving
                                // the screen.
                                Log.e("first cond", String.valueOf(true));
                                showSubmitDialog(true, "frontend_time_over_" + suffix);
                                lastPauseTime = System.currentTimeMillis();
                                submitTest("frontend_time_over_" + suffix);
                                testTimer = null;
                            }
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        tickRemainingTime();
                        if (titleText != null) {
                            titleText.setText(DateUtils3.formatTimer(millisUntilFinished / 1000L));
                        }
                        groupAdapter.updateTime(currentSection);
                        // A negative remaining time means the counter ran past zero, so the timer
                        // is cancelled and the finish logic runs with its own reason.
                        if (getRemainingTime() < 0) {
                            pauseTestTimer();
                            onFinish("remainingTime_below_0");
                            Log.e(tag, "onFinish : remainingTime_below_0");
                            return;
                        }
                        if (progressCircle != null) {
                            // Progress is the elapsed share of the whole test: with a duration of
                            // 3600 seconds and 900 left, 100 - 900*100/3600 = 75.
                            progressCircle.setProgressValue(100 - TestQuestionsActivity.this.remainingTime * 100 / testToTake.duration);
                        }
                    }
                }).start();
            } else {
                Log.e("testTimer", "startTestTimer called but testTimer wasn't null " + String.valueOf(duration));
                Log.e("testTimer", "current timer value : " + testTimer.toString());
            }
        }
    }

    private void readIsFromPremiumExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("is_from_premium_course")) {
            isFromPremiumCourse = getIntent().getBooleanExtra("is_from_premium_course", false);
        }
    }

    /**
     * A failed state fetch from a previous-year paper still shows the instructions; any other
     * failure shows the error view.
     */
    private void handleStateResult(RequestResult<Object> requestResult) {
        if (requestResult instanceof RequestResult.Loading) {
            loadingHandler.startLoading(getString(com.dornerio.tbapp.resource_module.R.string.loading));
        } else if (requestResult instanceof RequestResult.Success) {
            loadingHandler.endLoading();
            handleTestState(((RequestResult.Success) requestResult).getData());
        } else if (requestResult instanceof RequestResult.Error) {
            if (isFromPyp) {
                loadInstructionsFragment();
            } else {
                showError((RequestResult.Error) requestResult);
            }
            loadingHandler.endLoading();
        }
    }

    /**
     * Live tests are skipped because they are never paused in onPause.
     */
    private void refreshPagerAndTimer() {
        if (pagerAdapter != null && !isLive) {
            pagerAdapter.refreshPages(currentPosition, true);
            resumeTestTimer();
        }
    }

    /**
     * An inactive attempt for which no sections have been chosen gets the intro fragment. Every
     * other state goes to the instructions.
     */
    private void handleTestState(Object stateData) {
        if (stateData instanceof StateData) {
            if (!((StateData) stateData).isActive() && !viewModel.getAttemptDetails().getHasChosenSections()) {
                UiHelper.configureToolbar((Toolbar) findViewById(com.dornerio.tbapp.test.R.id.toolbar_actionbar),
                                getString(com.dornerio.tbapp.resource_module.R.string.test_question_title), "")
                        .setOnClickListener(this::onCloseClicked);
                getSupportFragmentManager().beginTransaction()
                        .add(com.dornerio.tbapp.test.R.id.instructions_container, TestIntroFragment.Companion.newInstance(testId, testName)).commit();
            } else {
                loadInstructionsFragment();
            }
        }
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo, int appUpdateType) {
        try {
            // Type 1 is the Play Core immediate update type, which gets request code 124; other
            // types use 123. A failure to start the flow is only logged.
            if (appUpdateType == 1) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, this, 124);
            } else {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, this, 123);
            }
        } catch (IntentSender.SendIntentException | IllegalStateException e) {
            e.printStackTrace();
            Log.e("FailedUpdate", "Faliled to request flow");
        }
    }

    private int getRemainingTime() {
        return remainingTime;
    }

    /**
     * Observed on the view model's submit stream. A success clears the failed-save counter, and a
     * failure may warn that answers were not saved.
     */
    private void handleSyncResult(RequestResult<Object> result) {
        if (result instanceof RequestResult.Loading) {
            loadingHandler.startLoading(getString(com.dornerio.tbapp.resource_module.R.string.practice_syncing_responses));
        } else if (result instanceof RequestResult.Success) {
            loadingHandler.endLoading();
            submitRetryCount = 0;
        } else if (result instanceof RequestResult.Error) {
            loadingHandler.endLoading();
            showSaveError();
        }
    }

    /**
     * The current answer is folded into responses, and the next section's first question is named
     * as the next question, before the sync. The SectionSubmit event, matched by activityAddress,
     * then moves the UI on.
     */
    private void submitSection() {
        saveCurrentResponse();
        currentPageIndex = 0;
        if (testToTake.sections.length > currentSection + 1) {
            currentVisit.nextqid = nextSectionFirstQuestionId();
        }
        if (!isSubmitting) {
            isSubmitting = Boolean.TRUE;
            // The sync tells the server that the next section (1-based currentSection + 1) starts
            // at question 0, marked as a sectional submit.
            QuestionResponseDetails details = buildResponseDetails(responses.get(currentQuestionId()));
            String lessonId = getLessonId() == null ? "" : getLessonId();
            String parentIdValue = parentId == null ? "" : parentId;
            viewModel.syncQuestion(details, true, currentSection + 1, 0, currentQuestionId(), "sectionalSubmit",
                    activityAddress, lessonId, parentIdValue, parentType == null ? "" : parentType);
        }
    }

    /**
     * Copies only the set fields. A missing language or marked option and an empty multi-option
     * array are left out of the details.
     */
    private QuestionResponseDetails buildResponseDetails(TestResponse testResponse) {
        QuestionResponseDetails questionResponseDetails = new QuestionResponseDetails();
        questionResponseDetails.setBookmarked(testResponse.isBookmarked);
        if (testResponse.lang != null) {
            questionResponseDetails.setLang(testResponse.lang);
        }
        if (testResponse.markedOption != null) {
            questionResponseDetails.setMarkedOption(testResponse.markedOption);
        }
        questionResponseDetails.setTime(testResponse.time);

        if (testResponse.multiMarkedOptions != null && testResponse.multiMarkedOptions.length > 0) {
            questionResponseDetails.setMultiMarkedOptions(testResponse.multiMarkedOptions);
        }
        return questionResponseDetails;
    }

    private void handleSubmitResult(RequestResult<Object> result) {
        if (result instanceof RequestResult.Loading) {
            loadingHandler.startLoading(getString(com.dornerio.tbapp.resource_module.R.string.submitting));
        } else if (result instanceof RequestResult.Success) {
            loadingHandler.endLoading();
            submitRetryCount = 0;
        } else if (result instanceof RequestResult.Error) {
            loadingHandler.endLoading();
            showSaveError();
        }
    }

    /**
     * Walks the per-section times against the elapsed time. With a 1800 second test split into
     * three 600 second sections and 1000 seconds left, elapsed is 800: past section 0, leaving
     * 200, so section 1. Time beyond every section gives 0.
     */
    private int sectionForTimeElapsed(int timeLeft) {
        int elapsedTime = testToTake.duration - timeLeft;
        int sectionIndex = 0;
        for (Section s : testToTake.sections) {
            if (elapsedTime < s.time) {
                return sectionIndex;
            }
            elapsedTime -= s.time;
            sectionIndex++;
        }
        return 0;
    }

    /**
     * The question is bookmarked before the pager moves, so the bookmark lands on the question
     * that was shown.
     */
    private void markForReviewAndNext() {
        if (questions != null && questionPager != null) {
            setBookmark(questionPager.getCurrentItem(), true);
            goToNextQuestion();
        }
    }

    /**
     * The open visit is saved first so its time is included. Without a saved state the server gets
     * -999999 as the remaining time and an inactive flag.
     */
    private void submitTest(String submitType) {
        saveCurrentResponse();
        isTestEnded = true;
        int remainingTimeInSec = testState != null ? testState.remainingTimeInSec : -999999;
        boolean isActive = testState != null && testState.isActive;
        // In the foreground the submit is manual and the TestSubmitted event handles navigation.
        // In the background it counts as auto and the activity finishes right away.
        if (isVisible) {
            isAutoSubmit = false;
            viewModel.submitTest(buildResponseDetails(responses.get(currentQuestionId())), currentQuestionId(), remainingTime,
                    remainingTimeInSec, isActive, selectedLanguage, parentType, parentId,
                    getLessonId() != null ? getLessonId() : "", groupAdapter.getAnsweredCount(), currentSection,
                    questionPositions[currentSection], submitType, activityAddress);
        } else {
            isAutoSubmit = true;
            viewModel.submitTest(buildResponseDetails(responses.get(currentQuestionId())), currentQuestionId(), remainingTime,
                    remainingTimeInSec, isActive, selectedLanguage, parentType == null ? "" : parentType,
                    parentId == null ? "" : parentId, getLessonId() != null ? getLessonId() : "",
                    groupAdapter.getAnsweredCount(), currentSection, questionPositions[currentSection], submitType, activityAddress);
            finish();
        }
    }

    private void showSaveError() {
        // Offline failures warn every time. Online, the warning waits until more than nine
        // failures in a row.
        if (!NetworkUtils.isOnline(getBaseContext())) {
            ToastUtils.showToast(getBaseContext(), "Your last answer has not been saved, please check your internet.");
        } else if (++submitRetryCount > 9) {
            ToastUtils.showToast(getBaseContext(),
                    "Your last " + submitRetryCount + " answers have not been saved, please contact support@app.example");
        }
    }

    private String getSpecificExamScreenName() {
        return getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("test_activity_spec_exam_exam_screen"))
                ? "" : getIntent().getStringExtra("test_activity_spec_exam_exam_screen");
    }

    private void onResumeLoadingEnded() {
        hideProgressDialog();
    }

    /**
     * Backend time-over opens the forced submit dialog.
     */
    private void onBackendTimeOver(Boolean isTimeOver) {
        if (isTimeOver) {
            showSubmitDialog(true, "backend_time_over");
        }
    }

    private void readTargetNameExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("target_name")) {
            examName = getIntent().getStringExtra("target_name");
        }
    }

    /**
     * Tries to resume up to three times in a row. On the fourth failure the user gets a toast and
     * the screen closes.
     */
    private void retryResume() {
        if (++resumeAttempts <= 3) {
            fetchResumeState();
        } else {
            hideProgressDialog();
            ToastUtils.showToast(this, getString(com.dornerio.tbapp.resource_module.R.string.unable_to_resume_test_try_later));
            finish();
        }
    }

    /**
     * Closes the current visit and adds its time to the current question's response. A response is
     * created when none exists. When the visit is null a new empty one is used and the case is
     * reported to Crashlytics.
     */
    private void saveCurrentResponse() {
        TestResponse response = responses != null ? responses.get(currentQuestionId()) : null;
        if (currentVisit == null) {
            currentVisit = new TestResponse.Visit();
            try {
                if (questionPositions != null && questionPositions.length > currentSection) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(
                            "currentVisit is null with initial position: Sec = " + currentSection + " Ques = "
                                    + questionPositions[currentSection]));
                }
            } catch (Exception e) {
                DateUtils3.logError(e);
            }
        } else {
            currentVisit.endForTest(remainingTime);
        }
        if (response == null) {
            response = new TestResponse(false, "", currentVisit.time, currentVisit, null);
            responses.put(currentQuestionId(), response);
        } else {
            int visitTime = currentVisit.time;
            response.time = response.time + visitTime;
            // The visit is added to the list only when it took time and has logs, and only when
            // the list already exists.
            if (response.visits != null && visitTime != 0) {
                if (currentVisit.logs != null && currentVisit.logs.size() != 0) {
                    response.visits.add(currentVisit);
                }
            }
        }
        // The response language is stored as a language code, not a display name.
        response.lang = contentManager.toLanguageCode(selectedLanguage);
    }

    private void showResumingLoader() {
        // Only the first attempt shows the blocking loader, so retries do not stack dialogs.
        if (resumeAttempts == 0) {
            showProgressDialogBlocking(getString(com.dornerio.tbapp.resource_module.R.string.resuming_test));
        }
    }

    /**
     * The two-button row is replaced with the Lottie animation only when the dialog has that row.
     */
    private void showSubmitAnimation(View confirmButton, TextView animationText) {
        if (confirmButton != null && animationText != null) {
            if (submitDialog != null) {
                int twoButtonId = com.dornerio.tbapp.test.R.id.two_button_include;
                if (submitDialog.findViewById(twoButtonId) != null) {
                    sureSectionalText.setVisibility(View.GONE);
                    View twoButtonLayout = submitDialog.findViewById(twoButtonId);
                    View lottieInclude = submitDialog.findViewById(com.dornerio.tbapp.test.R.id.submit_animation_include);
                    twoButtonLayout.setVisibility(View.GONE);
                    lottieInclude.setVisibility(View.VISIBLE);
                    ((LottieAnimationView) lottieInclude.findViewById(com.dornerio.tbapp.test.R.id.test_submit_animation)).playAnimation();
                }
            }
        }
    }

    private void readTestNameExtra() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("test_name")) {
            testName = getIntent().getStringExtra("test_name");
        }
    }

    /**
     * A successful resume clears the retry counter and restarts pages and the timer.
     */
    private void onResumeSuccess() {
        resumeAttempts = 0;
        hideProgressDialog();
        refreshPagerAndTimer();
    }

    /**
     * The text is set on the next pre-draw pass, so the count reflects adapter changes made in the
     * same frame. The listener removes itself after one use.
     */
    private void updateAnsweredCountText() {
        if (counterText != null) {
            counterText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    counterText.setText(groupAdapter.getAnsweredCount(0) + "/" + testToTake.sections[0].maxAttemptableCount);
                    counterText.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    private void logScreenView() {
        viewModel.logScreenView("TestQuestionsActivity", true);
    }

    private void onLoadedEvent(Boolean isLoaded) {
        if (isLoaded) {
            loadInstructionsFragment();
        }
    }

    /**
     * The answered count is taken now and written into the tab item on the next pre-draw, and the
     * listener removes itself.
     */
    private void refreshTabCount() {
        int answeredCount = groupAdapter.getAnsweredCount(currentSection);
        tabRecycler.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tabAdapter.items.get(currentSection).answeredCount = answeredCount;
                tabAdapter.notifyDataSetChanged();
                tabRecycler.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(TestSharedViewModel.class);
    }

    /**
     * Each view model stream feeds one handler. The start-test stream goes through
     * checkPassAndProceed and the ready stream loads the instructions.
     */
    private void initViewModelObservers() {
        viewModel.getModuleUpdateLiveData().observe(this, this::onModuleUpdate);
        viewModel.getStartTest().observe(this, this::checkPassAndProceed);
        viewModel.getAsmStatusLiveData().observe(this, this::handleAsmResult);
        viewModel.getSubmitLiveData().observe(this, this::handleSyncResult);
        viewModel.getForceSyncLiveData().observe(this, this::onBackendTimeOver);
        viewModel.getSyncStateLiveData().observe(this, this::handleSubmitResult);
        viewModel.getForceUpdateInfoLiveData().observe(this, this::handleUpdateRequest);
        viewModel.getStateDataLiveData().observe(this, this::handleStateResult);
        viewModel.getReadyLiveData().observe(this, this::onLoadedEvent);
    }

    // Remaining time of the current section
    private int remainingTimeForSection(int timeLeft) {
        // Shared-time tests use the whole remaining time. Otherwise the elapsed time is walked
        // through the section times: with two 600 second sections and 900 seconds left, 300 have
        // elapsed, so section 0 has 300 left.
        if (testToTake.sectionTimeSharedFlag) {
            return timeLeft;
        }
        int elapsedTime = testToTake.duration - timeLeft;
        for (Section s : testToTake.sections) {
            if (elapsedTime < s.time) {
                return s.time - elapsedTime;
            }
            elapsedTime -= s.time;
        }
        return timeLeft;
    }

    /**
     * Any failure while mapping the page to a section is reported to Crashlytics instead of
     * stopping the page change.
     */
    private void navigateToQuestion(int position) {
        try {
            if (questionPositions != null && questionPositions.length > currentSection) {
                // The outgoing question's visit is logged with the new question as its next
                // question before currentSection and the position move to the new page.
                groupAdapter.setCurrentQuestion(sectionForQuestion(position), pagerAdapter.getQuestion(position)._id);
                updateVisitLog(pagerAdapter.getQuestion(position)._id, false);
                currentSection = sectionForQuestion(position);
                questionPositions[currentSection] = questionIndexInSection(position);
                groupAdapter.selectQuestion(currentSection, questionPositions[currentSection]);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Skips quietly when the current position is out of range for its section. That can happen
     * before setupUi or after the pager changes.
     */
    private void updateVisitLog(String nextQuestionId, boolean isSkipped) {
        Log.e("updateVisit", "updateVisit");
        if (testToTake != null && questionPositions != null) {
            Log.e("currentSecInupdateVisit", String.valueOf(currentSection));
            Section[] sections = testToTake.sections;
            if (currentSection < sections.length) {
                if (currentSection < questionPositions.length && questionPositions[currentSection] >= 0
                        && questionPositions[currentSection] < sections[currentSection].questions.length) {
                    String currentQuestionId = sections[currentSection].questions[questionPositions[currentSection]]._id;
                    // A skip (pause or background) on a test that is not live records the same
                    // question as its next question, so a resume can return to it.
                    String nextQid = isSkipped && !isLive ? currentQuestionId : nextQuestionId;
                    currentVisit.nextqid = nextQid;
                    currentVisit.endForTest(remainingTime);

                    TestResponse currentResponse = responses.get(currentQuestionId);
                    if (currentResponse == null) {
                        currentResponse = new TestResponse(false, "", currentVisit.time, currentVisit, null);
                        responses.put(currentQuestionId, currentResponse);
                    } else {
                        currentResponse.time += currentVisit.time;
                        if (currentVisit.logs != null && currentVisit.logs.size() != 0 && currentVisit.time != 0) {
                            if (currentResponse.visits == null) {
                                currentResponse.visits = new ArrayList<>();
                            }
                            currentResponse.visits.add(currentVisit);
                        }
                    }
                    currentResponse.lang = contentManager.toLanguageCode(selectedLanguage);

                    // No sync is sent while the view model is submitting, but the visit is still
                    // folded into the local response.
                    if (!viewModel.isSubmitting()) {
                        QuestionResponseDetails details = buildResponseDetails(currentResponse);
                        String lessonId = getLessonId() == null ? "" : getLessonId();
                        String parentIdValue = parentId == null ? "" : parentId;
                        viewModel.syncQuestion(details, isSkipped && !isLive, currentSection, questionPositions[currentSection],
                                currentQuestionId, "sync", activityAddress, lessonId, parentIdValue,
                                parentType == null ? "" : parentType);
                    }
                    // A new visit starts at once, so time keeps being counted for the next
                    // question.
                    currentVisit = new TestResponse.Visit();
                    currentVisit.startForTest(remainingTime);
                }
            }
        }
    }

    /**
     * Starts fetches only for the parts not loaded yet. Each result comes back as an EventBus
     * event that sets its flag and may trigger setupUi.
     */
    private void loadLanguageAndInstructions() {
        loadingHandler.startLoading(getString(com.dornerio.tbapp.resource_module.R.string.loading));
        if (!loadState.responsesLoaded) {
            contentManager.fetchTestResponses(this, getLessonId(), LoadingInterface.DUMMY);
        }
        if (!loadState.stateLoaded) {
            contentManager.fetchTestAnswers(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);
        }
        if (!loadState.testLoaded) {
            contentManager.fetchTestQuestions(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);
        }
        viewModel.postTestLanguage(selectedLanguage, testId);
        isLanguageLoadPending = true;
    }

    /**
     * On the last page no move happens. The last-page flag is set as if dragging, so the
     * wait-or-submit warning can show once.
     */
    private void goToNextQuestion() {
        if (questionPager != null) {
            int currentQuestionIndex = questionPager.getCurrentItem();
            if (currentQuestionIndex < questions.size() - 1) {
                questionPager.setCurrentItem(currentQuestionIndex + 1, true);
            } else {
                updateLastPageFlag(ViewPager.SCROLL_STATE_DRAGGING);
                int lastPage = pagerAdapter.getCount() - 1;
                if (isOnLastPage && currentQuestionIndex == lastPage && !hasShownWaitMessage) {
                    ToastUtils.showWarningToast(getBaseContext(),
                            getString(com.dornerio.tbapp.resource_module.R.string.please_wait_or_submit_section));
                    hasShownWaitMessage = true;
                }
            }
        }
    }

    private void initViews() {
        errorView = findViewById(com.dornerio.tbapp.test.R.id.error_view);
        errorView.setVisibility(View.GONE);

        tabRecycler = (RecyclerView) findViewById(com.dornerio.tbapp.test.R.id.test_questions_tab_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(linearLayoutManager);
        tabRecycler.setAdapter(null);
        questionPager = (ViewPager) findViewById(com.dornerio.tbapp.test.R.id.test_questions_pager);

        sidePane = findViewById(com.dornerio.tbapp.test.R.id.test_questions_side_pane);
        overlay = findViewById(com.dornerio.tbapp.test.R.id.transparent_overlay);
        // Tapping the dimmed overlay closes the side pane.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSidePane();
            }
        });
        expandableList = (ExpandableListView) findViewById(com.dornerio.tbapp.test.R.id.test_questions_expandable_list);
        expandableList.setGroupIndicator(null);
        gridButton = findViewById(com.dornerio.tbapp.test.R.id.test_questions_grid_button);
        listButton = findViewById(com.dornerio.tbapp.test.R.id.test_questions_list_button);
        View calculatorView = findViewById(com.dornerio.tbapp.test.R.id.calculator_include);
        calculatorPanel = new CalculatorPanel(calculatorView, getBaseContext());

        // isEnglish starts from the user's preferred language and can be changed when the test
        // reports its own language.
        isEnglish = MySharedPreferences.getPrefLanguage().equals("English");

        updateLanguageIcon();

        submitButton = (TextView) findViewById(com.dornerio.tbapp.test.R.id.action_submit);
        sectionalSubmitButton = (TextView) findViewById(com.dornerio.tbapp.test.R.id.sectional_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubmitDialog(false, "submit_button");
            }
        });
    }

    /**
     * Online errors show the message mapped from the throwable; offline errors show a no-network
     * message. The error view then offers a retry.
     */
    private void showError(RequestResult.Error<Object> error) {
        Throwable throwable = error.getError();
        if (NetworkUtils.isOnline(getBaseContext())) {
            ErrorMessages.show(this, NetworkUtils.Companion.getErrorMessage(getBaseContext(), throwable));
        } else {
            ErrorMessages.show(this, getString(com.dornerio.tbapp.ui.R.string.network_not_found));
        }
        showErrorView();
    }

    /**
     * Expects the intent to carry extras. The test id and source screen default to empty strings.
     */
    private void readBaseExtras() {
        Bundle baseBundle = getIntent().getExtras();
        testId = baseBundle.getString("test_id", "");
        fromScreen = baseBundle.getString("from", "");
        readAllExtras();
    }

    private void finishAfterSubmit() {
        // Leaving the screen waits until 2.5 seconds after lastPauseTime so the submit animation
        // can play. It re-posts itself with a delay equal to the elapsed time: 1000 ms elapsed
        // waits 1000 more, then 2000 waits 2000, reaching 4000. A lastPauseTime of 0 passes at
        // once.
        long elapsed = System.currentTimeMillis() - lastPauseTime;
        if (elapsed < 2500L) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAfterSubmit();
                }
            }, elapsed);
            return;
        }

        if (submitDialog != null) {
            submitDialog.dismiss();
        }

        // Live tests go to the promotion channel with the server end time, carrying the
        // scholarship id when there is one.
        if (isLive) {
            Date endTime = DateUtils3.parseDate(serverEndTime);
            TestPromotionBundle testPromotionBundle = isScholarship
                    ? new TestPromotionBundle(testId, -1, false, endTime, "TEST", "", testToTake.title, true, true, scholarshipId, true, true)
                    : new TestPromotionBundle(testId, -1, false, endTime, "TEST", "", testToTake.title, true, false, "", true, true);
            Pair params = new Pair<>(this, testPromotionBundle);
            TestModule.INSTANCE.initTestChannel(params);
            DeferredInitializer.getInstance(getApplicationContext()).initialize(testId);
        } else {
            // Other tests go to live-course analysis, to the lesson flow (reporting the lesson
            // complete), or to detailed analysis.
            if (fromScreen != null && fromScreen.equals("Live Courses")) {
                TestAnalysis2Activity.Companion.openLiveCourses(this, testId);
            } else if (isFromLessons() != null && isFromLessons()) {
                reportLessonComplete();
                finish();
                if (isFromLessonSubmodule()) {
                    StartLessonExploreFragmentParams lessonParams = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                    Pair params = new Pair<>(this, lessonParams);
                    TestModule.INSTANCE.initTestChannel(params);
                }
            } else {
                TestAnalysis2Activity.Companion.openWithDetails(this, testId, false, sectionName, sectionId, courseId,
                        courseName, instanceFrom, pdfId);
            }
        }
        EventBuilder.getInstance().addValue(MySharedPreferences.getUserId()).addValue("livetests").addValue(testId).send(3);
        finish();
    }

    /**
     * Either calculator flag shows the calculator menu. The normal calculator also switches the
     * panel to basic mode.
     */
    private void applyTestDetails(EventGsonTestResponse event) {
        if (event.success) {
            TestToTake data = event.data;
            if (data != null) {
                Boolean calculator = data.showCalculator;
                Boolean showNormalCalculator = data.showNormalCalculator;
                if (calculator != null && calculator) {
                    showCalculatorMenu();
                }
                if (showNormalCalculator != null && showNormalCalculator) {
                    calculatorPanel.setBasicMode(true);
                    showCalculatorMenu();
                }
            }
        }
    }

    private void showSubmissionFailed() {
        ToastUtils.showWarningToast(this, getString(com.dornerio.tbapp.resource_module.R.string.submission_failed));
    }

    /**
     * Report, review and bookmark events come through the app's own event bus; onDestroy
     * unsubscribes them. The three bottom buttons are bound here too.
     */
    private void registerEvents() {
        com.dornerio.tbapp.base.EventBus rxBus = com.dornerio.tbapp.base.EventBus.INSTANCE;
        rxBus.subscribe("report_question_event", this, this::onReportQuestion);
        rxBus.subscribe("review_question_event", this, this::onReviewQuestion);
        rxBus.subscribe("bookmark_question_event", this, this::onFavQuestion);
        findViewById(com.dornerio.tbapp.test.R.id.mark_next_tv).setOnClickListener(this::onMarkNextClicked);
        findViewById(com.dornerio.tbapp.test.R.id.save_next_tv).setOnClickListener(this::onSaveNextClicked);
        findViewById(com.dornerio.tbapp.test.R.id.clear_response_tv).setOnClickListener(this::onClearResponseClicked);
    }

    /**
     * The flag is set only while dragging, in multi-section tests, on the last page and outside
     * the last tab.
     */
    private void updateLastPageFlag(int state) {
        // The flag is left as it was when there are no tabs or when the adapters are not ready.
        if (tabAdapter != null) {
            if (pagerAdapter != null && questionPager != null) {
                int totalPages = pagerAdapter.getCount();
                int currentPage = questionPager.getCurrentItem();
                isOnLastPage = testToTake.sections.length > 1 && currentPage == totalPages - 1 && state == ViewPager.SCROLL_STATE_DRAGGING
                        && currentSection != tabAdapter.getItemCount() - 1;
            }
        }
    }

    /**
     * Lesson progress uses the parent id and type when both are set, otherwise the course id with
     * type "class". Nothing is reported outside lessons.
     */
    private void reportTestStarted() {
        if (isFromLessons() && !parentId.isEmpty() && !parentType.isEmpty()) {
            viewModel.postLessonEntityModuleProgress(getLessonId(), parentId, "started", testId, parentType);
        } else if (isFromLessons() && !courseId.isEmpty()) {
            viewModel.postLessonEntityModuleProgress(getLessonId(), courseId, "started", testId, "class");
        }
    }

    /**
     * The warning fires only when updateLastPageFlag has set the flag and the scroll is on the
     * last page.
     */
    private void onPageScrolledCheck(int position, float positionOffset, int positionOffsetPixels) {
        int lastPage = pagerAdapter.getCount() - 1;
        if (isOnLastPage && position == lastPage && !hasShownWaitMessage) {
            ToastUtils.showWarningToast(getBaseContext(),
                    getString(com.dornerio.tbapp.resource_module.R.string.please_wait_or_submit_section));
            hasShownWaitMessage = true;
        }
    }

    /**
     * Expects the intent to carry extras. Fields keep their defaults for keys that are missing.
     */
    private void readAllExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("should_show_next_activity")) {
            shouldShowNextActivity = extras.getBoolean("should_show_next_activity");
        }
        if (extras.containsKey("course_id")) {
            courseId = extras.getString("course_id");
        }
        if (extras.containsKey("course_name")) {
            courseName = extras.getString("course_name");
        }
        if (extras.containsKey("section_id")) {
            sectionId = extras.getString("section_id");
        }
        if (extras.containsKey("section_name")) {
            sectionName = extras.getString("section_name");
        }
        if (extras.containsKey("instance_from")) {
            instanceFrom = extras.getString("instance_from");
        }
    }

    /**
     * Multi-section tests move the tab first, then the side pane and visit log through
     * navigateToQuestion. Pages on each side are re-bound so neighbours show current answers.
     */
    private void onPageSelectedChange(int position) {
        if (testToTake.sections.length > 1) {
            syncSectionTab(position);
        }
        navigateToQuestion(position);
        currentPosition = position;
        if (questionPager.getContext() instanceof TestQuestionsActivity) {
            KeyboardUtils.hideKeyboard((TestQuestionsActivity) questionPager.getContext());
        }
        int previous = position - 1;
        if (QuestionUtils.getQuestionIdAt(questions, previous) != null) {
            pagerAdapter.bindPage(previous, questionPager.findViewWithTag(QuestionUtils.getQuestionIdAt(questions, previous)));
        }
        int next = position + 1;
        if (QuestionUtils.getQuestionIdAt(questions, next) != null) {
            pagerAdapter.bindPage(next, questionPager.findViewWithTag(QuestionUtils.getQuestionIdAt(questions, next)));
        }
        pagerAdapter.refreshPages(position, true);
    }

    private void bindSectionSubmitDialogButtons() {
        // The buttons are bound again on every show, since the dialog instance may be new.
        cancelButton = sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_button_cancel);
        cancelButton.setOnClickListener(this::onSectionDialogCancel);
        sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_button).setOnClickListener(this::onSectionSubmitConfirmed);
        sectionSubmitDialog.setOnDismissListener(this::onSectionDialogDismissed);
    }

    // Scrolls to a section on tab or language switching
    private void scrollToSection(Section section, int position, boolean isTabSwitching, boolean isFromSidePane) {
        // A position of -1 means the current section's saved position.
        if (position == -1) {
            position = questionPositions[currentSection];
        }
        int scrollingPos = 0;
        // Only a pager that holds every section needs the question counts of earlier sections as
        // an offset.
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit) {
            for (Section s : testToTake.sections) {
                if (s != null) {
                    if (s.equals(section)) {
                        break;
                    }
                    scrollingPos += s.qCount;
                }
            }
        }

        // A tab switch goes to the tapped tab's saved position, or to the start of that section
        // when none is saved.
        if (isTabSwitching) {
            questionPager.setCurrentItem(sectionResumePositions.get(Integer.valueOf(pendingSectionIndex)) != null
                    ? sectionResumePositions.get(Integer.valueOf(pendingSectionIndex)).intValue() : scrollingPos, false);
            updateLanguageMenu(sectionResumePositions.get(Integer.valueOf(pendingSectionIndex)) != null
                    ? sectionResumePositions.get(Integer.valueOf(pendingSectionIndex)).intValue() : scrollingPos);
        } else {
            int targetPosition = scrollingPos + position;
            questionPager.setCurrentItem(targetPosition, false);
            updateLanguageMenu(targetPosition);
        }
    }

    /**
     * The countdown runs without a forced submit, so when it ends on the last section it ends the
     * test timer.
     */
    private void setupSectionSubmitDialog(long duration) {
        startSubmitCountdown((TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_confirm_rem_time_text),
                duration, false);
        int answeredQuestions = groupAdapter == null ? 0 : groupAdapter.getAnsweredCount(currentSection);
        int markedQuestions = groupAdapter == null ? 0 : groupAdapter.getMarkedCount(currentSection);
        int unansweredQuestions = groupAdapter == null ? 0
                : groupAdapter.getUnansweredCount(currentSection) + groupAdapter.getNotVisitedCount(currentSection);

        ((TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_answered_count)).setText("" + answeredQuestions);
        ((TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_skipped_count)).setText("" + unansweredQuestions);
        ((TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_marked_count)).setText("" + markedQuestions);
        ((TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.section_header)).setText(tabAdapter.items.get(currentSection).title);
        ((TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_button_text))
                .setText(getResources().getString(com.dornerio.tbapp.resource_module.R.string.yes));
        ((TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_resume_button_text))
                .setText(getResources().getString(com.dornerio.tbapp.resource_module.R.string.no));

        TextView sureText = (TextView) sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.sure_text);
        sureText.setText(getResources().getString(com.dornerio.tbapp.resource_module.R.string.are_you_sure_you_want_to_submit_the_section));
        sureText.setVisibility(View.VISIBLE);

        sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.note).setVisibility(View.GONE);
        View yesButton = sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_button);
        int gray = com.dornerio.tbapp.resource_module.R.color.gray_600;
        yesButton.setBackgroundColor(ContextCompat.getColor(getBaseContext(), gray));
        sectionSubmitDialog.findViewById(com.dornerio.tbapp.test.R.id.test_submit_button_cancel)
                .setBackgroundColor(ContextCompat.getColor(getBaseContext(), gray));
    }

    /**
     * Questions left is the number of questions minus the size of answeredQuestionIds. When some
     * are left a questions-left dialog opens; otherwise the screen closes and the lesson explorer
     * may open.
     */
    private void handleBackWithOpenQuestions() {
        if (responses != null && questions != null) {
            Integer questionsAnsweredCount = answeredQuestionIds.size();
            int questionsLeft = Integer.valueOf(questions.size()).intValue() - questionsAnsweredCount.intValue();
            if (questionsLeft > 0) {
                OpenQuestionsLeftDialogFragmentParams dialogParams = new OpenQuestionsLeftDialogFragmentParams(
                        Integer.toString(questionsLeft), testId, "Test");
                Pair params = new Pair<>(this, dialogParams);
                TestModule.INSTANCE.initTestChannel(params);
            } else {
                finish();
                if (isFromLessonSubmodule()) {
                    StartLessonExploreFragmentParams lessonParams = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                    Pair params = new Pair<>(this, lessonParams);
                    TestModule.INSTANCE.initTestChannel(params);
                }
            }
        } else {
            finish();
            if (isFromLessonSubmodule()) {
                if (isFromLessonSubmodule()) {
                    StartLessonExploreFragmentParams lessonParams = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                    Pair params = new Pair<>(this, lessonParams);
                    TestModule.INSTANCE.initTestChannel(params);
                }
                Log.d("finished", "finished");
            }
        }
    }

    /**
     * The timer is kept in sectionSubmitTimer, and each call replaces the previous one. The submit
     * dialog's optional-questions countdown goes in the same field.
     */
    private void startSubmitCountdown(TextView timerTextView, long duration, boolean isForcedSubmit) {
        sectionSubmitTimer = new QuestionCountDownTimer(duration, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerTextView.setText(DateUtils3.formatTimer((int) (millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish(String suffix) {
                // Running out only ends the test when the dialog was not forced and the current
                // section is the last tab.
                if (tabAdapter != null && !isForcedSubmit && currentSection == tabAdapter.getItemCount() - 1) {
                    finishTestTimer("section_submit_" + suffix + "no_more_sections");
                }
            }
        }.start();
    }

    /**
     * Expects the intent to carry extras; false when the key is absent.
     */
    private Boolean isFromLessons() {
        Bundle bundle = getIntent().getExtras();
        return bundle.containsKey("is_from_lessons") ? Boolean.valueOf(bundle.getBoolean("is_from_lessons")) : Boolean.FALSE;
    }

    /**
     * Pauses the timer but keeps the instance, so resumeTestTimer can continue from the same
     * remaining time.
     */
    private void suspendCountdown() {
        if (testTimer != null) {
            testTimer.pause();
        } else {
            Log.e("testTimer", "pauseTestTimer called on null timer");
        }
    }

    private Boolean isFromLessonSubmodule() {
        Bundle bundle = getIntent().getExtras();
        return bundle.containsKey("is_from_lesson_submodule_list")
                ? Boolean.valueOf(bundle.getBoolean("is_from_lesson_submodule_list")) : Boolean.FALSE;
    }

    private void reportLessonComplete() {
        if (isFromLessons() && !parentId.isEmpty() && !parentType.isEmpty()) {
            viewModel.postLessonEntityModuleProgress(getLessonId(), parentId, "complete", testId, parentType);
        } else if (isFromLessons() && !courseId.isEmpty()) {
            viewModel.postLessonEntityModuleProgress(getLessonId(), courseId, "complete", testId, "class");
        }
    }

    private void onSectionSubmitClicked(View view) {
        showSectionSubmitDialog();
    }

    /**
     * Only tests that are not live are resumed. The outcome arrives as TEST_RESUME_SUCCESS or
     * TEST_RESUME_ERROR through EventSuccess.
     */
    private void fetchResumeState() {
        if (!isLive) {
            contentManager.resumeTest(getLessonId(), new LoadingInterface() {
                @Override
                public void endLoading() {
                    onResumeLoadingEnded();
                }

                @Override
                public void startLoading(String message) {
                    showResumingLoader();
                }

                @Override
                public void setMessage(String message) {
                }

                @Override
                public void show() {
                }
            });
        }
    }

    private void handleAppUpdateInfo(boolean shouldUpdate, AppUpdateInfo appUpdateInfo) {
        // Availability value 2 is Play Core's UPDATE_AVAILABLE. The dialog is offered only when
        // the backend also asks for the update.
        if (appUpdateInfo.updateAvailability() == 2 && shouldUpdate) {
            showUpdateDialog(appUpdateInfo, 1);
        }
    }

    /**
     * Sent from onPause while the test is not ended. The status is "pause" after the user
     * confirmed a pause and "interrupted" otherwise. The type is chosen in the order live, demo,
     * free, paid.
     */
    private void trackTestExit() {
        TestPausedAttributes testPausedAttributes = new TestPausedAttributes();
        if (testToTake != null) {
            testPausedAttributes.setTestId(testToTake._id);
            testPausedAttributes.setTestName(testToTake.title);
            if (isLive) {
                testPausedAttributes.setType("Live");
            } else if (isDemo) {
                testPausedAttributes.setType("Demo");
            } else if (isFree) {
                testPausedAttributes.setType("Free");
            } else {
                testPausedAttributes.setType("Paid");
            }
            testPausedAttributes.setCategory(category);
            testPausedAttributes.setScreenName(ScreenTracker.getScreenName());
            Target[] target = testToTake.target;
            if (target != null && target.length > 0) {
                testPausedAttributes.setTargetName(target[0].getTitle());
            }
            if (isPaused) {
                testPausedAttributes.setStatus("pause");
            } else {
                testPausedAttributes.setStatus("interrupted");
            }
            Analytics.trackEvent(new TestPausedEvent(testPausedAttributes), getBaseContext());
        }
    }

    /**
     * isPaused is set before logging, so onPause does not log the visit a second time.
     */
    private void onPauseConfirmed(AlertDialogBuilder dialog, View view) {
        isPaused = true;
        dialog.dismiss();
        updateVisitLog("", true);
    }

    private void showPassInfo() {
        PassBottomSheetAttributes attributes = new PassBottomSheetAttributes();
        attributes.setTestId(testId);
        if (testName != null) {
            attributes.setTestName(testName);
        }
        if (examName != null) {
            attributes.setTargetName(examName);
        }
        attributes.setLanguage(viewModel.getSelectedLang());
        attributes.setScreenName(ScreenTracker.getScreenName());
        Analytics.trackEvent(new PassBottomSheetShownEvent(attributes), this);
    }

    private void bindSectionSubmitButton() {
        sectionalSubmitButton.setOnClickListener(this::onSectionSubmitClicked);
    }

    private static void dismissDialog(AlertDialogBuilder dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Returning to a course opens the next activity with slide animations; otherwise it may return
     * to the lesson explorer.
     */
    public void finishExit() {
        if (shouldShowNextActivity) {
            finish();
            NextactivityStartParams nextParams = new NextactivityStartParams(courseId, courseName, testId, sectionId,
                    sectionName, false, "Test", " ", " ", " ", true, instanceFrom, testId);
            Pair params = new Pair<>(this, nextParams);
            TestModule.INSTANCE.initTestChannel(params);
            overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.slide_in_left,
                    com.dornerio.tbapp.resource_module.R.anim.slide_out_right);
        } else {
            finish();
            if (isFromLessonSubmodule()) {
                StartLessonExploreFragmentParams lessonParams = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                Pair params = new Pair<>(this, lessonParams);
                TestModule.INSTANCE.initTestChannel(params);
            }
        }
    }

    /**
     * The overlay is hidden and the pane slides out, and it is set to GONE when the animation
     * ends. The visit records the pane closing.
     */
    public void closeSidePane() {
        isSidePaneOpen = false;
        overlay.setVisibility(View.GONE);
        ViewUtils.fadeOut(overlay);
        sidePane.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                sidePane.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        if (currentVisit != null) {
            currentVisit.addSidePaneLog(false);
        }
    }

    /**
     * Can run more than once. The progress bar and title views are created or found only once and
     * then reused.
     */
    public void setupToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(com.dornerio.tbapp.test.R.id.toolbar_actionbar);
        }
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        UiHelper.configureToolbar(toolbar, "00:00:00", getString(com.dornerio.tbapp.resource_module.R.string.test_question_title))
                .setOnClickListener(this::onToolbarNavClicked);

        // Add the timer progress bar to the toolbar
        if (progressBar == null) {
            progressBar = View.inflate(this, com.dornerio.tbapp.test.R.layout.test_progress_bar, null);
            toolbar.addView(progressBar, 0);
        }
        if (titleText == null) {
            titleText = (TextView) toolbar.findViewById(com.dornerio.tbapp.ui.R.id.toolbar_title_tv);
        }
        if (subtitleText == null) {
            subtitleText = (TextView) toolbar.findViewById(com.dornerio.tbapp.ui.R.id.toolbar_sub_title);
        }
        toolbar.findViewById(com.dornerio.tbapp.ui.R.id.toolbar_navigation_iv).setVisibility(View.GONE);
        findViewById(com.dornerio.tbapp.test.R.id.viewPdfCTA).setVisibility(View.GONE);
        progressCircle = (ProgressCircle) findViewById(com.dornerio.tbapp.test.R.id.test_progress);
        // Live tests cannot be paused, so the pause control is hidden and the progress bar gets no
        // tap listener.
        findViewById(com.dornerio.tbapp.test.R.id.test_pause).setVisibility(isLive ? View.GONE : View.VISIBLE);
        if (isLive) {
            progressBar.setOnClickListener(null);
        } else {
            progressBar.setOnClickListener(this::onPauseClicked);
        }
    }

    public String getMasterclassLabel(String label) {
        // Returns the label only for a masterClassSeries parent, compared case-insensitively;
        // otherwise null.
        boolean hasParentType = parentType != null;
        if (parentType.equalsIgnoreCase("masterClassSeries") & hasParentType) {
            return label;
        }
        return null;
    }

    /**
     * The dialog cannot be cancelled and its close icon is hidden, so the only way out is "update
     * now".
     */
    public void showUpdateDialog(AppUpdateInfo appUpdateInfo, int appUpdateType) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(com.dornerio.tbapp.test.R.layout.dialog_inapp_update_for_test);

        TextView subtitle = (TextView) dialog.findViewById(com.dornerio.tbapp.test.R.id.update_subtitle_tv);
        ImageView closeIcon = (ImageView) dialog.findViewById(com.dornerio.tbapp.test.R.id.update_close_iv);
        ConstraintLayout updateNow = (ConstraintLayout) dialog.findViewById(com.dornerio.tbapp.test.R.id.update_now_cl);

        subtitle.setText(analyticsConfig.getInAppUpdateText());
        closeIcon.setVisibility(View.GONE);

        updateNow.setOnClickListener(view -> onUpdateNowClicked(dialog, appUpdateInfo, appUpdateType, view));
        dialog.show();
    }

    // Position of a question within its section
    public int questionIndexInSection(int position) {
        // Subtracts the question counts of earlier sections. With sections of 10 and 15, position
        // 13 gives 3. A position past every section gives -1, and separate pagers return the
        // position unchanged.
        if (testToTake.sectionTimeSharedFlag) {
            int offset = 0;
            for (int i = 0; i < testToTake.sections.length; i++) {
                if (testToTake.sections[i].qCount + offset > position) {
                    return position - offset;
                }
                offset += testToTake.sections[i].qCount;
            }
            return -1;
        }
        return position;
    }

    public void updateLanguageMenu(int position) {
        TestQuestion question = questions.get(position);
        // Without a test-level language list the languages come from the question's English and
        // Hindi text. The menu is hidden when fewer than two are present.
        if (!hasMultipleLanguages) {
            if (pagerAdapter != null) {
                languages = new ArrayList<>();
                if (question.en != null && question.en.value != null && question.en.value.length() > 0) {
                    languages.add("English");
                }
                if (question.hn != null && question.hn.value != null && question.hn.value.length() > 0) {
                    languages.add("Hindi");
                }
                if (languages.size() > 1) {
                    isSingleLanguage = Boolean.FALSE;
                    languageMenuItem.getIcon().setAlpha(255);
                } else {
                    isSingleLanguage = Boolean.TRUE;
                    languageMenuItem.setVisible(false);
                }
            }
            return;
        }
        if (languages != null) {
            if (languages.size() > 1) {
                // A question with its own subject language is treated as single-language and the
                // menu is hidden.
                if (question.subjectLang != null && question.subjectLang.length() > 0) {
                    isSingleLanguage = Boolean.TRUE;
                    languageMenuItem.setVisible(false);
                    return;
                }
                isSingleLanguage = Boolean.FALSE;
                showLanguageMenu();
                return;
            }
            isSingleLanguage = Boolean.TRUE;
            languageMenuItem.setVisible(false);
        }
        isSingleLanguage = Boolean.TRUE;
        languageMenuItem.setVisible(false);
    }

    // Section of a question, used to select the proper group in the side pane
    public int sectionForQuestion(int questionIndex) {
        // Shared-time, non-sectional tests find the section whose running question total passes
        // the index. With sections of 10 and 15, index 12 gives section 1. Any other test stays in
        // the current section.
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit) {
            if (testToTake.sections.length == 1) {
                return 0;
            }
            int questionCount = 0;
            for (int i = 0; i < testToTake.sections.length; i++) {
                questionCount += testToTake.sections[i].qCount;
                if (questionCount > questionIndex) {
                    return i;
                }
            }
            return -1;
        }
        return currentSection;
    }

    @Override
    public void finish() {
        // The timer is stopped here so it cannot tick or submit after the screen starts closing.
        if (testTimer != null) {
            testTimer.stop();
            testTimer = null;
        }
        if (submitDialog != null) {
            submitDialog = null;
        }
        super.finish();
    }

    void loadInstructionsFragment() {
        // Skipped when the caller asked to skip instructions, unless the test data came back
        // without sections.
        if (!loadState.skipInstructions || testDataMissing) {
            int toolbarId = com.dornerio.tbapp.test.R.id.toolbar_actionbar;
            toolbar = (Toolbar) findViewById(toolbarId);
            String examCode = IntentExtras.ExamCodeMap.examCodes.get(MySharedPreferences.getSelectedExam());
            String specificExamCode = examCode == null ? "" : examCode;
            Analytics.trackEvent(new ClickActionEvent("TestInterface", specificExamCode, "Test Started",
                    specExamNames + " - " + testId), this);

            Toolbar instructionsToolbar = (Toolbar) findViewById(toolbarId);
            UiHelper.configureToolbar(instructionsToolbar, getString(com.dornerio.tbapp.resource_module.R.string.test_question_title), "")
                    .setOnClickListener(this::onBackClicked);
            setSupportActionBar(instructionsToolbar);

            // The language item is dimmed and disabled while the instructions are shown.
            if (languageMenuItem != null && testMenuItem != null) {
                languageMenuItem.setEnabled(false);
                languageMenuItem.getIcon().setAlpha(130);
                testMenuItem.setVisible(isTestMenuVisible);
            }

            // A leftover intro fragment is removed before the instructions fragment is added to
            // the same container.
            if (getSupportFragmentManager().getFragments().size() > 0
                    && getSupportFragmentManager().getFragments().get(0) instanceof TestIntroFragment) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(0)).commit();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(com.dornerio.tbapp.test.R.id.instructions_container,
                            TestInstructionsFragment.Companion.newInstance(testId, false, null, false, false, false, true)).commit();
            showViewPdfButton();
        }
    }

    /**
     * Question pages may call this from a JavaScript thread, so it re-posts itself to the main
     * thread before touching views or the responses map.
     */
    @Override
    @JavascriptInterface
    public void onAnswered(int position, String markedOption, String[] multiMarkedOptions) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> onAnswered(position, markedOption, multiMarkedOptions));
            return;
        }
        String positionKey = Integer.valueOf(position).toString();
        if (!answeredQuestionIds.contains(positionKey)) {
            answeredQuestionIds.add(positionKey);
        }
        String questionId = QuestionUtils.getQuestionIdAt(questions, position);
        // An empty marked option with no multi options counts as clearing the answer. The side
        // pane gets the negated flag, and the visit logs "0".
        boolean isAnswered = multiMarkedOptions != null && multiMarkedOptions.length > 0 || !TextUtils.isEmpty(markedOption);
        groupAdapter.setAnswered(currentSection, questionId, !isAnswered);
        TestResponse response = responses.get(questionId);
        // A new response is created with zero time and no visits; its time is added later by visit
        // logging.
        if (response == null) {
            responses.put(questionId, new TestResponse(false, markedOption, 0, null, multiMarkedOptions));
        } else {
            response.markedOption = markedOption;
            response.multiMarkedOptions = multiMarkedOptions;
        }
        String answeredOption = TextUtils.isEmpty(markedOption) ? "0" : markedOption;
        currentVisit.addAnsweredLog(answeredOption, multiMarkedOptions);
        if (tabAdapter != null) {
            refreshTabCount();
        } else {
            updateAnsweredCountText();
        }
    }

    /**
     * The order matters: the open side pane closes first. A loaded test outside lessons asks to
     * pause, or, when live, to submit. Lessons go through the questions-left check, and only when
     * nothing is loaded does the default back run.
     */
    @Override
    public void onBackPressed() {
        if (isSidePaneOpen) {
            closeSidePane();
            return;
        }
        if (loadState.isAllLoaded() && !isFromLessons()) {
            if (!isLive) {
                showPauseDialog(getString(com.dornerio.tbapp.resource_module.R.string.do_you_want_to_pause_the_test));
            } else {
                showSubmitDialog(false, "submit_button");
            }
            return;
        }
        if (isFromLessons()) {
            handleBackWithOpenQuestions();
            return;
        }
        if (!loadState.isAllLoaded() && isTestLoaded && !isFromLessons()) {
            if (!isLive) {
                showPauseDialog(getString(com.dornerio.tbapp.resource_module.R.string.do_you_want_to_pause_the_test));
                return;
            }
            showSubmitDialog(false, "submit_button");
            return;
        }
        super.onBackPressed();
        overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.slide_in_left,
                com.dornerio.tbapp.resource_module.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Default language and base extras are read first, because the legacy-flow check below
        // already needs the test id and the unlock flag.
        super.onCreate(savedInstanceState);
        setContentView(com.dornerio.tbapp.test.R.layout.activity_test);

        loadDefaultLanguage();
        readBaseExtras();
        initViewModel();
        readCanUnlockExtra();

        // Without the legacy flow the test is opened in TestAttemptActivity
        if (!RemoteConfigValues.getInstance().shouldUseLegacyTestFlow()) {
            // The remote switch sends the attempt to TestAttemptActivity with the extras copied
            // across; this activity finishes without building any UI.
            testId = getIntent().getExtras().getString("test_id", "");
            isFromPyp = getIntent().getExtras().getBoolean("is_from_pyp", false);
            isPdfAvailable = getIntent().getExtras().getBoolean("is_pdf_available", false);
            category = getIntent().getExtras().getString("category", "");
            testName = getIntent().getExtras().getString("test_name", "");
            examName = getIntent().getExtras().getString("target_name", "");
            targetGroupName = getIntent().getExtras().getString("target_group_name", "");
            superGroupName = getIntent().getExtras().getString("super_group_name", "");
            testStartTime = getIntent().getExtras().getString("start_time", "");
            testEndTime = getIntent().getExtras().getString("end_time", "");
            isScholarship = getIntent().getExtras().getBoolean("is_scholarship", false);
            isSuper = getIntent().getExtras().getBoolean("is_super", false);
            goalId = getIntent().getExtras().getString("goal_id", "");
            goalTitle = getIntent().getExtras().getString("goal_title", "");

            if (getIntent().getExtras().containsKey("course_name")) {
                courseName = getIntent().getExtras().getString("course_name");
            }
            if (getIntent().hasExtra("is_from_premium_course")) {
                isFromPremiumCourse = getIntent().getBooleanExtra("is_from_premium_course", false);
            }
            if (getIntent().hasExtra("course_id")) {
                courseId = getIntent().getStringExtra("course_id");
            }
            if (isPdfAvailable != null && isPdfAvailable) {
                pdfId = getIntent().getExtras().getString("pdf_id", "");
            }

            Intent intent = new Intent(this, TestAttemptActivity.class);
            intent.putExtra("test_id", testId);
            intent.putExtra("is_test", true);
            intent.putExtra("is_from_pyp", isFromPyp);
            intent.putExtra("is_pyp_test_acessible", canTestUnlock);
            intent.putExtra("is_pdf_available", isPdfAvailable);
            intent.putExtra("pdf_id", pdfId);
            intent.putExtra("category", category);
            intent.putExtra("is_from_premium_course", isFromPremiumCourse);
            intent.putExtra("course_name", courseName);
            intent.putExtra("course_id", courseId);
            intent.putExtra("test_name", testName);
            intent.putExtra("examName", examName);
            intent.putExtra("target_group_name", targetGroupName);
            intent.putExtra("super_group_name", superGroupName);
            intent.putExtra("start_time", testStartTime);
            intent.putExtra("end_time", testEndTime);
            intent.putExtra("is_scholarship", isScholarship);
            intent.putExtra("is_super", isSuper);
            intent.putExtra("goal_id", goalId);
            intent.putExtra("goal_title", goalTitle);
            startActivity(intent);
            finish();
            return;
        }

        fromScreen = getIntent().getExtras().getString("from", "");
        parentId = getIntent().getExtras().getString("parent_id", "");
        parentType = getIntent().getExtras().getString("parent_type", "");
        parentProductId = getIntent().getExtras().getString("parent_product_id", "");
        parentProductName = getIntent().getExtras().getString("parent_product_name", "");
        parentProductType = getIntent().getExtras().getString("parent_product_type", "");
        getIntent().getExtras().getString("parent_product_category", "");

        sectionResumePositions = new HashMap<>();

        Analytics.trackScreen(new ScreenEvent("", "TestInterface", false), this);
        loadingHandler = new LoadingDialog(this);

        // The service is bound to this test and parent, and its fetch results arrive as EventBus
        // events handled below.
        contentManager = new StudentsService(testId, parentId, parentType);
        new BlogPostSyncApi(false);
        isSidePaneOpen = false;
        slideInAnimation = AnimationUtils.loadAnimation(this, com.dornerio.tbapp.resource_module.R.anim.slide_in_right);
        slideOutAnimation = AnimationUtils.loadAnimation(this, com.dornerio.tbapp.resource_module.R.anim.slide_out_right);

        activityAddress = hashCode();

        viewModel.setTestId(testId);
        readIsFromPremiumExtra();
        readIsDemoExtra();
        initAttemptDetails();
        readPdfAvailableExtra();
        readTestNameExtra();
        readTargetNameExtra();
        if (isPdfAvailable) {
            readPdfIdExtra();
        }
        readFromPypExtra();

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        initViews();
        readSpecExamExtra();
        readSpecExamNames();
        readTestExtras();
        // The instructions flag decides whether LoadState skips the instructions. With
        // instructions the server state is fetched; without them the toolbar is set up and loading
        // starts with the default language.
        loadState = new LoadState(!shouldShowInstructions());

        if (shouldShowInstructions()) {
            isFirstLoad = Boolean.TRUE;
            viewModel.getStateData("source_activity_screen", false);
        } else {
            setupToolbar();
            isTestMenuVisible = true;
            selectedLanguage = defaultLanguage;
            loadTestData();
        }

        logScreenView();

        isVisible = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindSectionSubmitButton();
        registerEvents();
        initViewModelObservers();
        reportTestStarted();
        // The backend is asked whether an update is required; the reply comes back through
        // handleUpdateRequest.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        viewModel.getForceUpdateInfo(testId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.dornerio.tbapp.ui.R.menu.menu_test_questions, menu);
        languageMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_language);
        calculatorMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_calculator);
        languageMenuItem.setIcon(com.dornerio.tbapp.resource_module.R.drawable.ic_universal_lang);
        languageMenuItem.setVisible(false);
        refreshCalculatorMenu();
        updateLanguageIcon();
        return true;
    }

    /**
     * finishTestTimer runs the timer's onFinish with "onDestroy", which may submit, before the
     * timer is stopped. The pager adapter and bus subscriptions are released after that.
     */
    @Override
    protected void onDestroy() {
        finishTestTimer("onDestroy");
        if (pagerAdapter != null) {
            pagerAdapter.clearCurrentItem();
            pagerAdapter = null;
        }
        com.dornerio.tbapp.base.EventBus.INSTANCE.unsubscribe(this);
        super.onDestroy();
    }

    public void onEvent(EventFailure event) {
        FirebaseCrashlytics.getInstance().recordException(event.error);
    }

    /**
     * A pause confirmed for this instance stops the timer and leaves through finishExit.
     */
    public void onEventMainThread(TestPause event) {
        if (event.getActivityAddress() == activityAddress) {
            Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "Pause", ""), this);
            pauseTestTimer();
            finishExit();
        }
    }

    /**
     * Called from the page's JavaScript. A non-negative index zooms that option's HTML; a negative
     * index zooms the comprehension, if any, followed by the question. The dialog opens on the
     * main thread.
     */
    @Override
    @JavascriptInterface
    public void onImageClicked(int optionIndex) {
        int questionIndex = questionPager.getCurrentItem();
        TestQuestion question = questions.get(questionIndex);
        String html;
        if (optionIndex >= 0) {
            html = Questions.stringToArray(question.getOptionsColumn(selectedLanguage))[optionIndex][1];
        } else {
            html = (question.getComprehension(selectedLanguage) != null && !question.getComprehension(selectedLanguage).isEmpty()
                    ? question.getComprehension(selectedLanguage) : "") + question.getHTMLValue(selectedLanguage);
        }
        String finalHtml = html;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZoomContentDialogFragment.Companion.newInstance(finalHtml, false)
                        .show(getSupportFragmentManager(), "ZoomTestContentDialogFragment");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Submit only works once every part of the test has loaded.
        if (id == com.dornerio.tbapp.test.R.id.action_submit) {
            if (loadState.isAllLoaded()) {
                showSubmitDialog(false, "submit_button");
            }
            return true;
        }

        if (id == com.dornerio.tbapp.ui.R.id.action_analytics) {
            if (fromScreen != null && fromScreen.equals("Live Courses")) {
                TestAnalysis2Activity.Companion.openLiveCourses(this, testId);
            } else {
                TestAnalysis2Activity.Companion.openAnalysis(this, testId);
            }
            finish();
            return true;
        }

        if (id == com.dornerio.tbapp.ui.R.id.drawer_menu_test) {
            if (testToTake != null) {
                if (isSidePaneOpen) {
                    closeSidePane();
                } else {
                    openSidePane();
                }
            }
            return true;
        }

        // The switching flag tells setupUi and the test response handler to keep the current page.
        if (id == com.dornerio.tbapp.ui.R.id.action_language) {
            isLanguageSwitching = Boolean.TRUE;
            switchLanguage();
            return true;
        }

        if (id == com.dornerio.tbapp.ui.R.id.action_calculator) {
            toggleCalculator();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tests that are not live suspend the timer and log the current visit as skipped, unless a
     * user pause already logged it. The exit is reported to analytics unless the test has ended.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
        if (!isLive) {
            if (pagerAdapter != null) {
                pagerAdapter.refreshPage(currentPosition);
                suspendCountdown();
                if (!isPaused) {
                    updateVisitLog("", true);
                }
            }
        }
        if (!isTestEnded) {
            trackTestExit();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every prepare, so the item references are refreshed and
        // visibility is set again from the stored flags.
        menu.clear();
        getMenuInflater().inflate(com.dornerio.tbapp.ui.R.menu.menu_test_questions, menu);
        languageMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_language);
        languageMenuItem.setIcon(com.dornerio.tbapp.resource_module.R.drawable.ic_universal_lang);
        languageMenuItem.setVisible(false);
        testMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.drawer_menu_test);
        calculatorMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_calculator);
        testMenuItem.setVisible(false);
        refreshCalculatorMenu();
        updateLanguageIcon();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after a pause of a loaded test first asks the server to resume. The pager
        // and timer restart only on TEST_RESUME_SUCCESS.
        if (wasPaused && isTestLoaded) {
            fetchResumeState();
            wasPaused = false;
        } else {
            refreshPagerAndTimer();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The language item is shown again when the test set its own language.
        if (!TextUtils.isEmpty(languageOverride) && languageMenuItem != null) {
            showLanguageMenu();
        }
        isVisible = true;

        String screenName;
        // The screen name depends on the source screen, with the exam screen name put into the
        // specific-exam label.
        if (fromScreen != null && fromScreen.equals("Live Courses")) {
            screenName = "TestInterface - Course";
        } else {
            screenName = fromScreen != null && fromScreen.equals("Main Exam Screen Test")
                    ? "Specific Exam Screen ~ {examName}".replace("{examName}", getSpecificExamScreenName()) : "TestInterface";
        }
        Analytics.trackScreen(new ScreenEvent(screenName), this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.trackActivity(Analytics.ServicesName.WEB_ENGAGE, this);
        isVisible = false;
        // Before unregistering, the test list is told to reload, so it shows progress made on this
        // screen.
        EventBus.getDefault().post(new RefreshFragment(ClassToReload.TEST_FRAGMENT));
        EventBus.getDefault().unregister(this);
    }

    @Override
    @JavascriptInterface
    public void onTipsVideoClicked(String itemId, String qid, String videoUrl, String lang, String questionDesc, String itemType) {
        Log.e("tips", "onTipsVideoClicked: ");
    }

    @Override
    public void onUiChangeShowTransactionSuccess(Object data) {
        super.onUiChangeShowTransactionSuccess(data);
        // Assumes the pass sheet is the second fragment. It is removed, then the test starts as if
        // the pass were valid.
        if (getSupportFragmentManager().getFragments().get(1) instanceof PassBottomSheetFragment) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().getFragments().get(1)).commit();
        }
        proceedToTest(Boolean.TRUE);
    }

    @Override
    public void openAllPaymentActivity(ToPurchaseModel toPurchaseModel) {
        toPurchaseModel.setScreen("TestInterface");
        getOpenAllPaymentIntentContract().launch(toPurchaseModel);
    }

    @Override
    public void setBookmark(int position, boolean isBookmarked) {
        Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "QuestionMarkedForReview", ""), this);
        // A missing response is created with only the bookmark. An existing one updates the side
        // pane only when the flag actually changes.
        TestResponse response = responses.get(QuestionUtils.getQuestionIdAt(questions, position));
        if (response == null) {
            responses.put(QuestionUtils.getQuestionIdAt(questions, position), new TestResponse(isBookmarked, null, 0, null, null));
            groupAdapter.setBookmarked(currentSection, QuestionUtils.getQuestionIdAt(questions, position));
        } else if (response.isBookmarked != isBookmarked) {
            response.isBookmarked = isBookmarked;
            groupAdapter.setBookmarked(currentSection, QuestionUtils.getQuestionIdAt(questions, position));
        }

        if (isBookmarked) {
            ToastUtils.showToast(getApplicationContext(), getString(com.dornerio.tbapp.resource_module.R.string.test_marked_for_review));
            // The page icon is changed only when that page's view has been created.
            if (pagerAdapter.pageViews.get(position) != null && pagerAdapter.pageViews.get(position).getBookmarkIcon() != null) {
                pagerAdapter.pageViews.get(position).getBookmarkIcon().setImageDrawable(ContextCompat.getDrawable(this,
                        com.dornerio.tbapp.resource_module.R.drawable.ic_test_question_marked_for_review));
            }
        } else if (pagerAdapter.pageViews.get(position) != null && pagerAdapter.pageViews.get(position).getBookmarkIcon() != null) {
            pagerAdapter.pageViews.get(position).getBookmarkIcon().setImageDrawable(ContextCompat.getDrawable(this,
                    com.dornerio.tbapp.resource_module.R.drawable.ic_test_question_mark_for_review));
        }
        currentVisit.addBookmarkLog(isBookmarked);
    }

    @Override
    @JavascriptInterface
    public boolean shouldMarkOption(int position) {
        // An answered question can always be changed. A new answer is allowed unless the section
        // has optional questions and its answered count has reached the maximum: with a maximum of
        // 5 and 5 answered it returns false.
        String questionId = QuestionUtils.getQuestionIdAt(questions, position);
        TestResponse response = responses.get(questionId);
        boolean isAnswered = false;
        if (response != null) {
            String[] multiMarkedOptions = response.multiMarkedOptions;
            isAnswered = multiMarkedOptions != null && multiMarkedOptions.length > 0 || !TextUtils.isEmpty(response.markedOption);
        }
        if (isAnswered) {
            return true;
        }
        return !testToTake.sections[currentSection].hasOptionalQuestions
                || groupAdapter.getAnsweredCount(currentSection) < testToTake.sections[currentSection].maxAttemptableCount;
    }

    @Override
    @JavascriptInterface
    public void showDialogPopup(int position) {
        // Opens the max-attempts dialog with the section's answered count and limit; this activity
        // receives the dialog's callbacks.
        String questionId = QuestionUtils.getQuestionIdAt(questions, position);
        MaxAttemptableTestDetails details = new MaxAttemptableTestDetails(questionId, testId, currentSection,
                testToTake.sections.length, groupAdapter.getAnsweredCount(currentSection),
                testToTake.sections[currentSection].maxAttemptableCount);
        MaxAttemptDialog.Companion.newInstance(details, this).show(getSupportFragmentManager(), "MaxAttemptableQuestionsExceededDialog");
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        // Tapping the error view hides it and retries by loading the instructions.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setVisibility(View.GONE);
                loadInstructionsFragment();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void stopParentScroll() {
        ((ViewPager) findViewById(com.dornerio.tbapp.test.R.id.test_questions_pager)).requestDisallowInterceptTouchEvent(true);
    }

    /**
     * The side pane opens with its section group expanded and the visit log updated. A failure is
     * logged with the intent extras instead of being thrown.
     */
    public void openSidePane() {
        try {
            isSidePaneOpen = true;
            overlay.setVisibility(View.VISIBLE);
            ViewUtils.fadeIn(overlay);
            sidePane.startAnimation(slideInAnimation);
            sidePane.setVisibility(View.VISIBLE);
            expandableList.expandGroup(currentSection + 1);
            if (currentVisit != null) {
                currentVisit.addSidePaneLog(true);
            }
        } catch (Exception e) {
            DateUtils3.logError(new Exception(buildDebugInfo()));
        }
    }

    @Override
    public void testingClick(int position, String value) {
        Log.e("TQA", "webview item clicked");
    }

    @Override
    public void onSubmit() {
        showSubmitDialog(false, "submit_button");
    }

    @Override
    public void onNextSection(int section) {
        // Moving to the next section is the same as tapping its tab, so it follows the same rules.
        TabAdapter.TabClickListener listener = tabAdapter.listener;
        if (listener != null) {
            listener.onTabSelected(section + 1);
        }
    }

    public void refreshToolbarAndMenu() {
        setupToolbar();
        // The menu rebuild is posted to the UI thread, so this can be called from anywhere.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * A backend time-over for this instance opens the forced submit dialog.
     */
    public void onEventMainThread(TestFinish event) {
        if (event.getActivityAddress() == activityAddress) {
            showSubmitDialog(true, "backend_time_over");
        }
    }

    public void onEventMainThread(TestSubmitted event) {
        // The Test model is filled from the loaded test before the address check, so it is updated
        // even for events meant for another instance.
        if (test == null) {
            Test newTest = new Test();
            test = newTest;
            newTest.title = testTitle;
            newTest.id = testId;
            newTest.isFree = isFree;
            newTest.specificExams = null;
        }
        Target[] target = testToTake.target;
        if (target != null && target.length > 0) {
            test.target = target;
        }
        SuperGroup[] targetSuperGroup = testToTake.targetSuperGroup;
        if (targetSuperGroup != null && targetSuperGroup.length > 0) {
            test.targetSuperGroup = targetSuperGroup;
        }
        TargetGroup[] targetGroup = testToTake.targetGroup;
        if (targetGroup != null && targetGroup.length > 0) {
            test.targetGroup = targetGroup;
        }
        if (courseName != null && !courseName.isEmpty()) {
            if (isFromPremiumCourse) {
                test.setParentProductCategory("SelectCourse");
            } else {
                test.setParentProductCategory("LearnCourse");
            }
        } else {
            test.setParentProductCategory("TestSeries");
        }
        if (parentProductType.equals("Test Series")) {
            test.parentProductId = parentProductId;
            test.parentProductName = parentProductName;
            test.parentProductType = parentProductType;
        }
        test.servesOn = testToTake.servesOn;
        test.isFree = isFree;
        test.courseId = testToTake.courseId;
        test.courseName = testToTake.courseName;
        test.isScholarship = isScholarship;
        test.isSectionalTest = isSectionalTest;

        if (event.getActivityAddress() == activityAddress) {
            pauseTestTimer();
            // Analytics are sent once per instance, even if more than one submit reply arrives;
            // finishAfterSubmit runs every time.
            if (!isSubmitLogged) {
                Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "Submit", isAutoSubmit ? "Auto" : "Manual"), this);
                if (test == null) {
                    Test newTest = new Test();
                    test = newTest;
                    newTest.title = testTitle;
                    newTest.id = testId;
                    newTest.isFree = isFree;
                    newTest.specificExams = null;
                }
                test.liveIs = isLive;
                if (isFromPremiumCourse) {
                    SelectTestSubmittedAttributes selectTestSubmittedAttributes = new SelectTestSubmittedAttributes();
                    selectTestSubmittedAttributes.setTestTitle(testToTake.title);
                    selectTestSubmittedAttributes.setCourseName(testToTake.courseName);
                    if (isDemo) {
                        selectTestSubmittedAttributes.setType("Demo");
                    } else if (isFree) {
                        selectTestSubmittedAttributes.setType("Free");
                    } else {
                        selectTestSubmittedAttributes.setType("Paid");
                    }
                    selectTestSubmittedAttributes.setTestId(testToTake._id);
                    if (courseId != null && courseId.length() > 0) {
                        selectTestSubmittedAttributes.setCourseId(courseId);
                    }
                    if (testToTake.target != null && testToTake.target.length > 0) {
                        selectTestSubmittedAttributes.setTargetName(testToTake.target[0].getTitle());
                    }
                    selectTestSubmittedAttributes.setLabel("Test :" + testToTake.title);
                    selectTestSubmittedAttributes.setAction("Submit");
                    Analytics.trackEvent(new SelectTestSubmittedEvent(selectTestSubmittedAttributes), getBaseContext());
                } else if (courseId != null && courseId.length() > 0) {
                    ShippingInfo shippingInfo = new ShippingInfo();
                    shippingInfo.setWarehouse(testToTake.title);
                    shippingInfo.setEta(testToTake.courseName);
                    if (isDemo) {
                        shippingInfo.setNote("Demo");
                    } else if (isFree) {
                        shippingInfo.setNote("Free");
                    } else {
                        shippingInfo.setNote("Paid");
                    }
                    shippingInfo.setTracking(testToTake._id);
                    if (courseId != null && courseId.length() > 0) {
                        shippingInfo.setCarrier(courseId);
                    }
                    if (testToTake.target != null && testToTake.target.length > 0) {
                        shippingInfo.setSignature(testToTake.target[0].getTitle());
                    }
                    shippingInfo.setMethod("Test :" + testToTake.title);
                    shippingInfo.setDestination("Submit");
                    Analytics.trackEvent(new CourseTestSubmittedEvent(shippingInfo), getBaseContext());
                }
                TestSubmittedEvent testSubmittedEvent = new TestSubmittedEvent(test, isAutoSubmit ? "Auto" : "Manual",
                        selectedLanguage, fromScreen, getMasterclassLabel("masterclass_test_submitted"), isPdfAvailable, "PYP", isFromPyp);
                Analytics.trackEvent(testSubmittedEvent, this);
                isSubmitLogged = true;
            }
            finishAfterSubmit();
        }
    }

    public void onEventMainThread(SectionSubmit event) {
        loadingHandler.endLoading();
        isSubmitting = Boolean.FALSE;
        if (event.getActivityAddress() == activityAddress) {
            if (sectionSubmitDialog != null && sectionSubmitDialog.isShowing()) {
                sectionSubmitDialog.dismiss();
            }
            // For separate-time sections the timer is dropped and remaining time becomes the
            // duration minus the time of every section up to the current one. With a 1800 second
            // test and 600 second sections, finishing section 0 leaves 1200.
            if (!testToTake.sectionTimeSharedFlag) {
                pauseTestTimer();
                int elapsedTime = 0;
                for (int i = 0; i <= currentSection; i++) {
                    elapsedTime += testToTake.sections[i].time;
                }
                setRemainingTime(testToTake.duration - elapsedTime);
            }
            // setupUi with "section_submit" moves to the next section and starts a new timer.
            setupUi("section_submit");
        }
    }

    public void onEventMainThread(EventSuccess event) {
        switch (event.type) {
            case TEST_RESUME_SUCCESS:
                onResumeSuccess();
                break;
            // Each resume error counts toward the three-retry limit in retryResume.
            case TEST_RESUME_ERROR:
                retryResume();
                break;
            case CANNOT_SUBMIT_TEST:
                loadingHandler.endLoading();
                isSubmitting = Boolean.FALSE;
                showSubmissionFailed();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EventGoToQuestion event) {
        // The side pane passes the section and in-section position; the pager moves there, then
        // the pane closes and the highlight updates.
        scrollToSection(event.section, event.position, false, true);
        closeSidePane();
        groupAdapter.setCurrentQuestion(currentSection, QuestionUtils.getQuestionIdAt(questions,
                globalQuestionIndex(questionPositions[currentSection], currentSection)));
    }

    public void onEventMainThread(EventGsonTestResponse event) {
        if (loadingHandler != null) {
            loadingHandler.endLoading();
        }
        if (event.success) {
            TestToTake data = event.data;
            if (data != null) {
                // A payload without sections cannot be shown. The timer and pause controls are
                // hidden and the instructions are shown instead.
                if (data.sections == null) {
                    testDataMissing = true;
                    findViewById(com.dornerio.tbapp.test.R.id.test_progress).setVisibility(View.GONE);
                    findViewById(com.dornerio.tbapp.test.R.id.test_pause).setVisibility(View.GONE);
                    setSupportActionBar(toolbar);
                    loadInstructionsFragment();
                    return;
                }

                testToTake = data;

                ArrayList<String> testLanguages = data.languages;
                // A test-level language list replaces the one built per question. If it lacks the
                // selected language the first one is taken and the questions are fetched again.
                if (testLanguages != null) {
                    languages = testLanguages;
                    hasMultipleLanguages = Boolean.TRUE;
                    if (!testLanguages.contains(selectedLanguage)) {
                        selectedLanguage = event.data.languages.get(0);
                        if (!loadState.testLoaded) {
                            contentManager.fetchTestQuestions(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);
                        }
                    }
                    showLanguageMenu();
                }

                if (testToTake.containsBothLanguages()) {
                    if (languages == null || languages.size() <= 2) {
                        languageOverride = testToTake.lang;
                        if (!TextUtils.isEmpty(languageOverride) && !shouldShowInstructions()) {
                            isEnglish = false;
                        }
                        updateLanguageIcon();
                    }
                }

                applyTestDetails(event);

                if (testToTake.containsBothLanguages()) {
                    showLanguageMenu();
                }

                if (actionBar != null) {
                    actionBar.setTitle(testToTake.title);
                    if (subtitleText != null) {
                        subtitleText.setText(testToTake.title);
                    }
                    testTitle = testToTake.title;
                }
                // Arrives after a language switch or a first load. setupUi runs either when every
                // part is loaded or when a switch with two languages or fewer needs a rebuild.
                loadState.testLoaded = true;
                if (loadState.isAllLoaded()) {
                    setupUi("test");
                }
                if (isLanguageSwitching) {
                    if (languages == null || languages.size() <= 2) {
                        setupUi("test");
                    }
                    isLanguageSwitching = Boolean.FALSE;
                }

                // On the first load after the instructions, the Test model is filled from the
                // loaded test and the start events are sent once.
                if (isFirstLoad) {
                    isFirstLoad = Boolean.FALSE;
                    if (testToTake.target != null && testToTake.target.length > 0) {
                        test.target = testToTake.target;
                    }
                    if (testToTake.targetSuperGroup != null && testToTake.targetSuperGroup.length > 0) {
                        test.targetSuperGroup = testToTake.targetSuperGroup;
                    }
                    if (testToTake.targetGroup != null && testToTake.targetGroup.length > 0) {
                        test.targetGroup = testToTake.targetGroup;
                    }
                    if (courseName != null && !courseName.isEmpty()) {
                        if (isFromPremiumCourse) {
                            test.setParentProductCategory("SelectCourse");
                        } else {
                            test.setParentProductCategory("LearnCourse");
                        }
                    } else {
                        test.setParentProductCategory("TestSeries");
                    }
                    if (parentProductType.equals("Test Series")) {
                        test.parentProductId = parentProductId;
                        test.parentProductName = parentProductName;
                    }
                    test.category = category;
                    test.servesOn = testToTake.servesOn;
                    test.isFree = isFree;
                    test.courseId = testToTake.courseId;
                    test.courseName = testToTake.courseName;
                    test.isScholarship = isScholarship;
                    test.isSectionalTest = isSectionalTest;
                    if (test == null) {
                        Test newTest = new Test();
                        test = newTest;
                        newTest.title = testTitle;
                        newTest.id = testId;
                        newTest.isFree = isFree;
                        newTest.specificExams = null;
                        newTest.liveIs = isLive;
                    } else {
                        test.liveIs = isLive;
                    }
                    String identifier = Analytics.getFirebaseIdentifier();
                    if (isFromPremiumCourse) {
                        SelectTestStartedAttributes selectTestStartedAttributes = new SelectTestStartedAttributes();
                        if (courseId != null && courseId.length() > 0) {
                            selectTestStartedAttributes.setCourseId(courseId);
                        }
                        selectTestStartedAttributes.setTestId(testToTake._id);
                        selectTestStartedAttributes.setTestTitle(testToTake.title);
                        selectTestStartedAttributes.setCourseName(testToTake.courseName);
                        if (isDemo) {
                            selectTestStartedAttributes.setType("Demo");
                        } else if (isFree) {
                            selectTestStartedAttributes.setType("Free");
                        } else {
                            selectTestStartedAttributes.setType("Paid");
                        }
                        if (testToTake.target != null && testToTake.target.length > 0) {
                            selectTestStartedAttributes.setTargetName(testToTake.target[0].getTitle());
                        }
                        selectTestStartedAttributes.setLabel("Test :" + testToTake.title);
                        selectTestStartedAttributes.setAction("click_tag_test_attempt");
                        Analytics.trackEvent(new SelectTestStartedEvent(selectTestStartedAttributes), getBaseContext());
                    } else if (courseId != null && courseId.length() > 0) {
                        CourseTestStartedAttributes courseTestStartedAttributes = new CourseTestStartedAttributes();
                        courseTestStartedAttributes.setTestTitle(testToTake.title);
                        courseTestStartedAttributes.setCourseName(testToTake.courseName);
                        if (isDemo) {
                            courseTestStartedAttributes.setType("Demo");
                        } else if (isFree) {
                            courseTestStartedAttributes.setType("Free");
                        } else {
                            courseTestStartedAttributes.setType("Paid");
                        }
                        if (testToTake.target != null && testToTake.target.length > 0) {
                            courseTestStartedAttributes.setTargetName(testToTake.target[0].getTitle());
                        } else {
                            courseTestStartedAttributes.setTargetName("");
                        }
                        courseTestStartedAttributes.setTestId(testToTake._id);
                        if (courseId != null && courseId.length() > 0) {
                            courseTestStartedAttributes.setCourseId(courseId);
                        }
                        courseTestStartedAttributes.setLabel("Test :" + testToTake.title);
                        courseTestStartedAttributes.setAction("click_tag_test_attempt");
                        Analytics.trackEvent(new CourseTestStartedEvent(courseTestStartedAttributes), getBaseContext());
                    }
                    String label = getIntent().getExtras().getString("label", "");
                    Analytics.trackEvent(new TestStartedEvent(test, selectedLanguage, identifier, Boolean.TRUE,
                            getMasterclassLabel("masterclass_test_started"), isPdfAvailable, "PYP", isFromPyp, label), getBaseContext());
                }
                return;
            }
        }
        // Reached for a failed event and for a successful one with no data.
        ErrorMessages.show(this, event.message);
        showErrorView();
        if (loadingHandler != null) {
            loadingHandler.endLoading();
        }
    }

    public void onEventMainThread(EventGsonTestStateResponse event) {
        if (event.success) {
            TestState data = event.data;
            // No state, or an inactive one, means the test is already finished, so the user goes
            // to analysis and the screen closes. Lesson flows also report the module as done.
            if (data == null) {
                if (fromScreen != null && fromScreen.equals("Live Courses")) {
                    TestAnalysis2Activity.Companion.openLiveCourses(this, testId);
                } else {
                    TestAnalysis2Activity.Companion.openAnalysis(this, testId);
                }
                finish();
                return;
            }
            if (!data.isActive) {
                if (fromScreen != null && fromScreen.equals("Live Courses")) {
                    TestAnalysis2Activity.Companion.openLiveCourses(this, testId);
                } else {
                    if (isFromLessons()) {
                        ModuleAlreadyAttemptedParams moduleAlreadyAttemptedParams = new ModuleAlreadyAttemptedParams(testId);
                        EventBus.getDefault().post(moduleAlreadyAttemptedParams);
                        reportLessonComplete();
                    }
                    TestAnalysis2Activity.Companion.openAnalysis(this, testId);
                }
                finish();
                return;
            }
            // Remaining time comes from the server state before setupUi reads it to place the user
            // and start the timer.
            setRemainingTime(data.remainingTimeInSec);
            testState = event.data;
            loadState.stateLoaded = true;
            if (loadState.isAllLoaded()) {
                setupUi("test_state");
            }
        } else if (event.message.equals(getString(com.dornerio.tbapp.resource_module.R.string.test_looks_like_you_are_in_hurry))) {
            // Take the user to the promotion screen
            Date finishTime = DateUtils2.INSTANCE.addDuration(new Date(), event.data.remainingTimeInSec, TimeUnit.SECONDS);
            TestPromotionBundle testPromotionBundle = isScholarship
                    ? new TestPromotionBundle(testId, -1, false, finishTime, "TEST", "", testToTake.title, true, true, scholarshipId, true, true)
                    : new TestPromotionBundle(testId, -1, false, finishTime, "TEST", "", testToTake.title, true, false, "", true, true);
            Pair params = new Pair<>(this, testPromotionBundle);
            TestModule.INSTANCE.initTestChannel(params);
            finish();
        } else {
            ErrorMessages.show(this, event.message);
            showErrorView();
        }
    }

    public void onEventMainThread(EventGsonBookmarkQids event) {
        if (event.success) {
            // The bookmark ids are read but not stored here; a successful reply only rebuilds the
            // UI once everything is loaded.
            event.getBookmarkQidsList();
            if (loadState.isAllLoaded()) {
                setupUi("bookmark_q_ids");
            }
        } else {
            ErrorMessages.show(this, event.message);
            showErrorView();
        }
    }

    public void onEventMainThread(EventGsonTestResponsesResponse event) {
        if (event.success) {
            // The server's map replaces the local responses, keyed by question id.
            responses = event.data;
            loadState.responsesLoaded = true;
            if (loadState.isAllLoaded()) {
                setupUi("test_responses");
            }
        } else {
            ErrorMessages.show(this, event.message);
            showErrorView();
        }
    }

    public void onEventMainThread(EventGsonTestAnswersResponse event) {
        if (event.success) {
            loadState.answersLoaded = true;
            if (loadState.isAllLoaded()) {
                setupUi("test_answer_response");
            }
        } else {
            showErrorView();
            ErrorMessages.show(this, event.message);
        }
    }

    /**
     * The language chosen in the picker or on the instructions screen. Choices from the
     * instructions screen show no toast and fetch no questions.
     */
    public void onEventMainThread(Pair2<String, String> event) {
        selectedLanguage = event.getFirst();
        if (isLanguageLoadPending) {
            viewModel.postTestLanguage(selectedLanguage, testId);
        }
        // Language changes from the instructions screen show no toast
        if (!event.getSecond().equals("Instruction")) {
            ToastUtils.showToast(getBaseContext(), "Language changed to " + selectedLanguage);
            contentManager.fetchTestQuestions(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);
        }
    }

    /**
     * Pausing from the questions-left dialog logs the current visit as skipped.
     */
    public void onEventMainThread(TestPausedFromQuestionsLeftDialog event) {
        isPaused = true;
        updateVisitLog("", true);
    }

    private void onModuleUpdate(RequestResult<Object> requestResult) {
    }

    @Override
    public void calculatorClicked() {
    }

    @Override
    @JavascriptInterface
    public void onDislikeSolution(String qid) {
    }

    @Override
    public void onInactiveLikeDislikeSolution(String qid) {
    }

    @Override
    @JavascriptInterface
    public void onLikeSolution(String qid) {
    }

    @Override
    public void reportQuestion(int position) {
    }

    @Override
    @JavascriptInterface
    public void showDetailedTimeIndicatorDialog() {
    }

    @Override
    public void onCancel() {
    }

    // Tracks which parts of the test data have been loaded
    private class LoadState {
        boolean testLoaded;
        boolean responsesLoaded;
        boolean stateLoaded;
        boolean answersLoaded;
        boolean skipInstructions;

        LoadState(boolean skipInstructions) {
            this.skipInstructions = skipInstructions;
        }

        /**
         * Needs the test and the responses plus either the answers or the state. A fresh LoadState
         * after a language switch returns false until the new data arrives.
         */
        boolean isAllLoaded() {
            if (testLoaded && responsesLoaded) {
                if (answersLoaded) {
                    return true;
                }
                if (stateLoaded) {
                    return true;
                }
            }
            return false;
        }
    }
}
