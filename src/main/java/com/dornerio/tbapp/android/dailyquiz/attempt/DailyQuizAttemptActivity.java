/*
 * Acts as the screen side of the daily quiz attempt. onCreate reads the launch extras, builds the
 * model and the analytics tracker, and creates the presenter, which registers itself through
 * setPresenter before anything else uses it. The lifecycle hooks forward to the presenter's
 * start2, stop and onDestroy, and the presenter calls back to show loading, errors, the timer and
 * the question list. From showQuestionList on, the questions and the responses map are shared with
 * the QuestionPagerAdapter. The QuestionHost callbacks from the pages either read or change that
 * same map or go back to the presenter.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.ui.customViews.ProgressCircle;
import com.dornerio.tbapp.base_question.QuestionHost;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParamsForNewInterface;
import com.dornerio.tbapp.models.tests.DailyQuizSolutionActivityParams;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.test.QuestionPagerAdapter;
import com.dornerio.tbapp.test.TestModule;
import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;

import reportquestion.ReportQuestionDialogFragment;
import zoom.ZoomContentDialogFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The daily quiz attempt screen: the view of DailyQuizAttemptPresenter. It opens with the extras of
 * a quiz launched for the attempt interface (test_id, parent_id, is_free, ...), builds the model,
 * the analytics tracker and the presenter from them, and shows the questions in a pager with a
 * strip of question tabs.
 */
public class DailyQuizAttemptActivity extends BaseActivity implements DailyQuizAttemptView, QuestionHost {

    View serverErrorView;
    View networkErrorView;
    View progressBarView;
    TestQuestionsTabsRecyclerView tabs;
    TestCustomDurationViewPager pager;
    TextView toolbarTitle;
    TextView toolbarSubTitle;
    ProgressCircle progressCircle;
    FrameLayout pauseContainer;
    TextView pauseIcon;
    ConstraintLayout nextCl;
    ConstraintLayout previousCl;
    LinearLayout bottomButtonsLL;

    /**
     * Set only through setPresenter, which the presenter's constructor calls. Every click listener
     * and lifecycle callback below dereferences it.
     */
    DailyQuizQuestionView presenter;

    private QuestionPagerAdapter pagerAdapter;
    private ArrayList<TestQuestion> questions = new ArrayList<>();
    /**
     * Null until showQuestionList runs. It is the same map that is handed to the pager adapter,
     * and setBookmark writes into it.
     */
    private Map<String, TestResponse> responses;
    /**
     * Filled by showAnswers. showTest labels the language only when this list has more than one
     * entry.
     */
    private ArrayList<String> languages = new ArrayList<>();
    private String testId = "";
    private String courseId = "";
    private boolean liveTest;
    private String language = "";

    /**
     * Opens the attempt with the extras the quiz was launched with.
     */
    public static void start(Context context, DailyQuizAttemptActivityParamsForNewInterface params) {
        Intent intent = new Intent(context, DailyQuizAttemptActivity.class);
        // The launch extras are copied unchanged, and onCreate reads keys such as test_id and
        // parent_id from them. Without extras, the screen opens with empty ids.
        if (params.getExtras() != null) {
            intent.putExtras(params.getExtras());
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_attempt);
        ButterKnife.bind(this);

        // A missing extras bundle is read as an empty one, so every id below falls back to an
        // empty string or null instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        testId = extras.getString("test_id", "");
        // parent_id takes precedence. course_id is read only when parent_id is absent or null, and
        // the result is empty when both are missing.
        courseId = extras.getString("parent_id", extras.getString("course_id", ""));
        liveTest = extras.getBoolean("is_live");
        // The preferred language picks the question text in onImageClicked and the subtitle in
        // showTest.
        language = MySharedPreferences.getPrefLanguage();
        String from = extras.getString("from", "");
        String sectionId = extras.getString("section_id");
        String sectionName = extras.getString("section_name");

        DailyQuizAttemptModel model = new DailyQuizAttemptModel(this, testId, courseId, null, liveTest,
                null, extras.getString("test_name"), extras.getString("targetId"),
                extras.getString("session_token"), extras.getString("attempt_id"), sectionId, sectionName);
        // label falls back to the value of from when the extras carry no label.
        DailyQuizAnalyticsTracker tracker = new DailyQuizAnalyticsTracker(this, extras.getString("category"), courseId,
                sectionName, from, extras.getBoolean("is_free"), extras.getBoolean("is_demo"),
                extras.getBoolean("is_from_premium_course"), extras.getBoolean("is_from_masterclass"),
                extras.getString("label", from), sectionId, extras.getString("exam_name"),
                extras.getBoolean("FROM_EXAM_SCREEN"), extras.getString("goal_id"));
        // The presenter hands itself to this screen through setPresenter.
        new DailyQuizAttemptPresenter(this, this, model, tracker, liveTest, language);

        serverErrorView.setOnClickListener(v -> presenter.retry());
        networkErrorView.setOnClickListener(v -> presenter.retry());
        nextCl.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
        previousCl.setOnClickListener(v -> {
            // The guard keeps the page index from going below zero on the first question.
            if (pager.getCurrentItem() > 0) pager.setCurrentItem(pager.getCurrentItem() - 1);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start2();
    }

    @Override
    protected void onStop() {
        // The presenter is told before the base class stops, and onDestroy follows the same order,
        // so the presenter acts while the views are still in place.
        presenter.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        presenter.showPreviousQuestion();
    }

    void onClickPause() {
        presenter.showNextQuestion();
    }

    @Override
    public void setPresenter(DailyQuizQuestionView presenter) {
        this.presenter = presenter;
    }

    /**
     * The quiz is being submitted: the questions give way to the progress until the screen closes.
     */
    @Override
    public void showStartScreen() {
        pager.setVisibility(View.GONE);
        bottomButtonsLL.setVisibility(View.GONE);
        setLoading(true);
    }

    @Override
    public void showQuestionList(int position, ArrayList<TestQuestion> questionList, Map<String, TestResponse> responses) {
        this.questions = questionList;
        this.responses = responses;
        pagerAdapter = new QuestionPagerAdapter(this, this, questionList, responses, testId);
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new QuizPageChangeListener(this, tabs));
        // A negative position from the presenter is clamped to 0, so -1 opens the first question.
        int start = Math.max(position, 0);
        pager.setCurrentItem(start);
        // Setting the pager's current page fires no page change, so the first visit starts here.
        presenter.selectQuestion(start);
        // The pager and the buttons become visible only after the adapter and the first page are
        // set.
        pager.setVisibility(View.VISIBLE);
        bottomButtonsLL.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    @Override
    public void setLoading(boolean show) {
        // Showing the progress hides both error views. Hiding it leaves them as they are, so
        // showServerError and showNetworkError decide which one stays visible.
        progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            serverErrorView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Opens the solutions of the quiz (the presenter passes its test and course id); closes this
     * screen too when asked.
     */
    @Override
    public void showDialog(String message, String positiveButtonText, boolean shouldClose) {
        TestModule.INSTANCE.initTestChannel(new Pair<Object, Object>(this, new DailyQuizSolutionActivityParams(message, positiveButtonText)));
        if (shouldClose) {
            finish();
        }
    }

    /**
     * progress is the remaining seconds of total; the circle fills with the time used.
     */
    @Override
    public void showProgress(int progress, int total, String timeString) {
        if (total > 0) {
            // Worked case: a total of 600 with 150 seconds left gives (600 - 150) * 100 / 600 = 75
            // percent filled. A zero total leaves the circle unchanged, which avoids dividing by
            // zero.
            progressCircle.setProgressValue((total - progress) * 100 / total);
        }
        toolbarTitle.setText(timeString);
        // Shows the remaining seconds as minutes and seconds, so 150 becomes 02:30. Locale.US
        // keeps the digits Western whatever the device locale is.
        toolbarSubTitle.setText(String.format(Locale.US, "%02d:%02d", progress / 60, progress % 60));
    }

    @Override
    public void showAnswers(ArrayList<String> answers) {
        // A null list becomes empty, so showTest can call size on it.
        languages = answers != null ? answers : new ArrayList<>();
    }

    @Override
    public void showResult() {
        // This screen's test id and course id travel as the dialog's message and button text, and
        // true closes the attempt behind the solutions.
        showDialog(testId, courseId, true);
    }

    @Override
    public void showSubmitInfo(String live, String english, Date endDate, String time) {
        // Without an end date, the message gets an empty date.
        String date = endDate != null ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(endDate) : "";
        Toast.makeText(this, getString(R.string.daily_quiz_result_on, time, date), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        bottomButtonsLL.setEnabled(enabled);
        // Dimmed to half opacity while disabled.
        bottomButtonsLL.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void showQuestionNumber(int index) {
        pager.setCurrentItem(index);
    }

    @Override
    public void showTest(TestToTake testToTake) {
        toolbarTitle.setText(testToTake.title);
        // The language is shown only for a quiz offered in several languages that includes the
        // preferred one. Otherwise the subtitle keeps what showProgress last wrote.
        if (languages.size() > 1 && languages.contains(language)) {
            toolbarSubTitle.setText(language);
        }
    }

    @Override
    public void showTimer() {
        pauseContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void markAnswered(int position) {
        // Skipped while the tab strip has no adapter yet.
        if (tabs.getAdapter() != null) {
            tabs.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        nextCl.setEnabled(enabled);
        nextCl.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.daily_quiz_exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> {
                    presenter.showSubmitDialog();
                    finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showPaused() {
        // The dialog can't be cancelled, so the user has to choose resume, which only closes the
        // dialog, or exit, which finishes the screen.
        new AlertDialog.Builder(this)
                .setMessage(R.string.daily_quiz_paused)
                .setCancelable(false)
                .setPositiveButton(R.string.daily_quiz_resume, null)
                .setNegativeButton(R.string.exit, (dialog, which) -> finish())
                .show();
    }

    @Override
    public void showReportDialog(String questionId) {
        // The report type is live-quiz for a live test and quiz otherwise.
        ReportQuestionDialogFragment.Companion.newInstance(questionId, testId, liveTest ? "live-quiz" : "quiz", language, 0)
                .show(getSupportFragmentManager(), "ReportQuestionDialogFragment");
    }

    @Override
    public void showServerError() {
        // Each error view hides the other view and the progress, so only one of these states shows
        // at a time.
        progressBarView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    // QuestionHost: what the question pages report.

    @Override
    public void onAnswered(int position, String markedOption, String[] multiMarkedOptions) {
        presenter.onAnswered(position, markedOption, multiMarkedOptions);
    }

    /**
     * A question may be answered while the quiz is on screen and its page is the current one.
     */
    @Override
    public boolean shouldMarkOption(int position) {
        // Also false once the screen is finishing, so an answer given while the screen closes is
        // not marked.
        return !isFinishing() && pager.getCurrentItem() == position;
    }

    @Override
    public void showDialogPopup(int position) {
        presenter.reportQuestion(position);
    }

    /**
     * A non-negative index zooms into that option; a negative one into the comprehension, when
     * present, followed by the question body.
     */
    @Override
    public void onImageClicked(int optionIndex) {
        // Reads the question on the current page, so it relies on the pager showing the page that
        // was tapped.
        TestQuestion question = questions.get(pager.getCurrentItem());
        String html;
        if (optionIndex >= 0) {
            // Takes element 1 of the chosen option's entry. For example, optionIndex 2 reads the
            // second element of the third entry.
            html = Questions.stringToArray(question.getOptionsColumn(language))[optionIndex][1];
        } else {
            // A null or empty comprehension adds nothing, so the zoom shows the question body
            // alone.
            html = (question.getComprehension(language) != null && !question.getComprehension(language).isEmpty()
                    ? question.getComprehension(language) : "") + question.getHTMLValue(language);
        }
        String finalHtml = html;
        // Called on the WebView's bridge thread; the dialog is shown on the main thread.
        runOnUiThread(() -> ZoomContentDialogFragment.Companion.newInstance(finalHtml, false)
                .show(getSupportFragmentManager(), "ZoomTestContentDialogFragment"));
    }

    @Override
    public void setBookmark(int position, boolean isBookmarked) {
        // Responses are keyed by the question's _id. A question with no response yet gets a new
        // response built with the bookmark flag.
        TestResponse response = responses.get(questions.get(position)._id);
        if (response == null) {
            responses.put(questions.get(position)._id, new TestResponse(isBookmarked, null, 0, null, null));
        } else {
            response.isBookmarked = isBookmarked;
        }
        // Reuses markAnswered to redraw that question's tab.
        markAnswered(position);
    }

    @Override
    public void reportQuestion(int position) {
        presenter.reportQuestion(position);
    }

    @Override
    public void testingClick(int position, String value) {
        android.util.Log.e("DQAttempt", "webview item clicked " + position + " " + value);
    }

    @Override
    public void calculatorClicked() {
    }

    @Override
    public void stopParentScroll() {
        // Asks the pager's parents not to intercept the touch gesture in progress.
        pager.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void showDetailedTimeIndicatorDialog() {
    }

    @Override
    public void onLikeSolution(String qid) {
    }

    @Override
    public void onDislikeSolution(String qid) {
    }

    @Override
    public void onInactiveLikeDislikeSolution(String qid) {
    }

    @Override
    public void onTipsVideoClicked(String itemId, String qid, String videoUrl, String lang, String questionDesc, String itemType) {
        android.util.Log.e("tips", "onTipsVideoClicked: ");
    }
}
