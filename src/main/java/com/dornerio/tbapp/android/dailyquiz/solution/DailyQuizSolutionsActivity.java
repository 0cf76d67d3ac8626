/*
 * Shows the solutions of a finished daily quiz as a swipeable pager of questions with a numbered
 * tab strip, in a display language the user can switch. onCreate reads the intent extras, creates
 * the view models and builds a SolutionsPresenterImpl over a SolutionsRepository. The presenter
 * reference is stored only through setPresenter, and from then on the presenter drives the screen
 * through the SolutionsView callbacks. The language fields are shared by those callbacks, the
 * options menu and the page listener. Bookmark, report and like results arrive over two event
 * buses, and pressing back may first open a feedback dialog or jump to another screen.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skydoves.balloon.Balloon;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity;
import com.dornerio.tbapp.android.practise.QuestionsPagerAdapter;
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.BaseUiModule;
import com.dornerio.tbapp.base.EventBus;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.test.solutions.utils.TestCustomDurationViewPager;
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView;
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.commonFeedback.Feedbacks;
import com.dornerio.tbapp.models.events.EventAskAFriend;
import com.dornerio.tbapp.models.events.EventGeneral;
import com.dornerio.tbapp.models.events.EventGsonLikeDislikePostResponse;
import com.dornerio.tbapp.models.events.EventQuestionBookmarked;
import com.dornerio.tbapp.models.events.EventQuestionReported;
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.test.QuestionTypeConstants;
import com.dornerio.tbapp.volley.VolleyHelper;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import zoomcontent.ZoomTestContentDialogFragment;

import java.util.ArrayList;
import java.util.Date;

import languagepicker.ChooseLanguageBottomSheet;

import norrario.NorraRioSharedViewModel;

import app.feedback.CommonFeedbackLauncher;

import app.rating.RatingDialog;

import pairs.KeyValuePair;

import app.utils.ThemeUtils;
import app.utils.ToastUtils;
import app.utils.UiHelper;

import app.utils2.TextHelper;

/**
 * Acts as the view for SolutionsPresenter, as click listener for the two retry buttons and as
 * attempt and review listener for the pager adapter it creates in showQuestions.
 */
public class DailyQuizSolutionsActivity extends BaseActivity implements SolutionsView, View.OnClickListener, QuestionsPagerAdapter.AttemptListener, QuestionsPagerAdapter.ReviewListener {

    /**
     * Built once per activity instance with the user id stored in preferences when the field is
     * initialised; used only to post solution actions.
     */
    private VolleyHelper volleyHelper = new VolleyHelper(MySharedPreferences.getUserId());

    private Balloon gotItBalloon;

    /**
     * Stays null until the first showQuestions call, so every use before then must be guarded, as
     * onDestroy does.
     */
    private QuestionsPagerAdapter pagerAdapter;
    @BindView(R.id.pager) TestCustomDurationViewPager pager;
    @BindView(R.id.tabs) TestQuestionsTabsRecyclerView tabs;
    @BindView(R.id.progressBarView) View progressBarView;
    @BindView(R.id.networkErrorView) View networkErrorView;
    @BindView(R.id.serverErrorView) View serverErrorView;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_sub_title) TextView toolbarSubTitle;
    private Toolbar toolbar;
    private MenuItem changeLanguageItem;
    private MenuItem analysisItem;
    /**
     * Never assigned in this class except through setPresenter; the new SolutionsPresenterImpl in
     * onCreate is not stored here.
     */
    private SolutionsPresenter presenter;

    /**
     * Languages offered for switching: replaced by showLanguages for multi-language quizzes, or
     * rebuilt from the current question by updateLanguageToggle otherwise.
     */
    ArrayList<String> languages = new ArrayList<>();
    /**
     * Current display language name, compared literally with "English" and "Hindi"; initLanguage
     * sets it before the repository is created, so the first load uses it.
     */
    String language = "";
    String docId = "";
    String courseId = "";
    /**
     * Page last selected by the user; restores the page when the adapter is first built and
     * filters question report events to the visible page.
     */
    int currentPosition = 0;
    /**
     * True when the current question cannot change language; showEmptyState then only shows a
     * toast instead of switching.
     */
    Boolean languageSwitchDisabled = false;
    /**
     * Starting page from the intent extra "currentQuestion", later overwritten by the position of
     * an EventAskAFriend.
     */
    private int currentQuestion = 0;
    private String targetId = "";
    private String targetName = "";
    private NorraRioSharedViewModel quizViewModel;

    ArrayList<Questions.Question> questions = new ArrayList<>();
    /**
     * True only when the presenter reported more than one language for the whole quiz; selects
     * which branch of updateLanguageToggle applies.
     */
    Boolean hasMultipleLanguages = false;

    /**
     * Set once a language switch is requested, so a rebuilt pager opens at currentPosition rather
     * than the intent's starting question.
     */
    Boolean languageChanged = false;

    /**
     * Starts from the intent extra "should_show_feedback" and is cleared after the feedback dialog
     * is opened once from onBackPressed.
     */
    private boolean feedbackShown = false;
    /**
     * Starts true so no feedback dialog appears until a Feedbacks response with null data has
     * arrived.
     */
    private Boolean hasFeedbackData = true;

    private DailyQuizSolutionViewModel solutionViewModel;
    /**
     * Holds the subtitle from setSubtitle; reused as the screen title for the feedback dialog and
     * the bookmark save call.
     */
    private String screenTitle = "";
    /**
     * User's stored name run through TextHelper.formatName; openFeedbackDialog further reduces it
     * to a first name.
     */
    private String getUserSegment() {
        return TextHelper.Companion.formatName(MySharedPreferences.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_solutions);
        ButterKnife.bind(this);

        // Quiz id, course id, starting question and language must be read before the repository is
        // constructed below, because they are passed to it by value.
        docId = getQuizId();
        courseId = getCourseId();
        readCurrentQuestion();
        initLanguage();
        // View models must exist before observeViewModels and initFeedback use them.
        initViewModel();
        observeViewModels();
        targetId = getTargetId();
        targetName = getTargetName();
        // Both retry buttons share the id R.id.retry, so onClick sends either one to
        // presenter.retry.
        serverErrorView.findViewById(R.id.retry).setOnClickListener(this);
        networkErrorView.findViewById(R.id.retry).setOnClickListener(this);

        // The repository receives the quiz id, course id, current language, lesson id and parent
        // id and type; parent type becomes "class" when the intent has no "parent_type" extra.
        new SolutionsPresenterImpl(this, new SolutionsRepository(this, docId, courseId, language, getLessonId(), getParentId(), getParentType()));

        //for custom tab design
        tabs.setCustomLayout(new TestQuestionsTabsRecyclerView.TabCustomizer() {
            @Override
            public int getLayoutRes() {
                return R.layout.tabs_custom_layout;
            }

            @Override
            public boolean applyCustomTab(View tabView, int position) {
                TextView tabTitleTv = tabView.findViewById(R.id.textTabs);
                tabTitleTv.setText(pagerAdapter.getPageTitle(position));
                Drawable drawable;
                int themeTextColor;

                // CORRECT, WRONG and PARTIAL use fixed drawables with white text, SKIPPED uses a
                // theme-attribute drawable with white text, and any other state falls back to the
                // theme's secondary text colour and unseen drawable.
                switch (pagerAdapter.getQuestionState(position)) {
                    case CORRECT: {
                        themeTextColor = Color.WHITE;
                        drawable = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, com.dornerio.tbapp.resource_module.R.drawable.circle_correct_drawable);
                        break;
                    }

                    case WRONG: {
                        themeTextColor = Color.WHITE;
                        drawable = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, com.dornerio.tbapp.resource_module.R.drawable.circle_wrong_drawable);
                        break;
                    }

                    case PARTIAL: {
                        themeTextColor = Color.WHITE;
                        drawable = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, com.dornerio.tbapp.resource_module.R.drawable.circle_partial_drawable);
                        break;
                    }

                    case SKIPPED: {
                        themeTextColor = Color.WHITE;
                        drawable = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, ThemeUtils.getAttrResourceId(DailyQuizSolutionsActivity.this, com.dornerio.tbapp.resource_module.R.attr.circle_skip_drawable));
                        break;
                    }

                    default:
                        themeTextColor = ThemeUtils.getAttrColor(DailyQuizSolutionsActivity.this, com.dornerio.tbapp.resource_module.R.attr.color_textSecondary);
                        drawable = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, ThemeUtils.getAttrResourceId(DailyQuizSolutionsActivity.this, com.dornerio.tbapp.resource_module.R.attr.circle_unseen_drawable));
                        break;
                }

                tabTitleTv.setBackground(drawable);
                tabTitleTv.setTextColor(themeTextColor);

                // Returning true tells the tab view the custom styling has been applied.
                return true;
            }
        });

        setupToolbar();

        subscribeQuestionEvents();

        // Runs after initViewModel, because it fetches feedback through solutionViewModel.
        initFeedback();

    }

    /**
     * Handler for "report_question_event"; its body is empty, so reports are acted on only through
     * onEventMainThread(EventQuestionReported).
     */
    private static void onReportQuestionEvent(Object o) throws Exception {

    }

    /**
     * Subscriptions are keyed by this activity and removed together in onDestroy through
     * unsubscribe(this).
     */
    private void subscribeQuestionEvents() {
        final EventBus eventBus = EventBus.INSTANCE;
        eventBus.subscribe("bookmark_question_event", this, this::onQuestionBookmarked);
        eventBus.subscribe("report_question_event", this, DailyQuizSolutionsActivity::onReportQuestionEvent);
    }

    /**
     * Builds the feedback title by replacing "{student}" in the rate_quiz_quality string with the
     * user's first name; the user type is "liveQuizzes" when the "is_live" extra is true,
     * otherwise "quizzes".
     */
    private void openFeedbackDialog() {
        String segment = TextHelper.Companion.normalizeFirstName(getUserSegment());
        String userType = "";
        userType = isRenroVel() ? "liveQuizzes" : "quizzes";

        String title = getString(R.string.rate_quiz_quality).replace("{student}", segment);
        CommonFeedbackExtras extras = new CommonFeedbackExtras(docId, "tests", userType, "",
                screenTitle, title, "Solution & Analysis - Analysis", false, "");

        CommonFeedbackLauncher.INSTANCE.show(this, getSupportFragmentManager(), extras);
    }

    /**
     * Observers are tied to this activity's lifecycle, so callbacks stop once it is destroyed.
     */
    private void observeViewModels() {
        quizViewModel.getBookmarkAddedEvent().observe(this, this::onQuestionSaved);
        quizViewModel.getBookmarkRemovedEvent().observe(this, this::onQuestionRemoved);
        solutionViewModel.getResult().observe(this, this::onFeedbackLoaded);
    }

    /**
     * Refreshes filters elsewhere via UPDATE_FILTERS, then saves or removes the question on the
     * currently shown page according to the event's bookmarked flag; the save records the current
     * language, "Quiz", the screen title and the quiz id.
     */
    private void onQuestionBookmarked(java.lang.Object event) throws Exception {
        de.greenrobot.event.EventBus.getDefault().post(new EventGeneral(EventGeneral.Type.UPDATE_FILTERS));

        Questions.Question question = this.questions.get(this.pager.getCurrentItem());

        boolean bookmarked = ((EventQuestionBookmarked) event).bookmarked;

        if (bookmarked) {
            quizViewModel.saveQuestion(question._id, true, this.language, "Quiz",
                    this.screenTitle, this.docId);
        } else {
            quizViewModel.removeQuestion(question._id);
        }
        // Runs after either a save or a removal, so a user without a stored mobile number is
        // prompted on every bookmark toggle.
        checkMobileVerification();
    }

    private void onQuestionSaved(String id) {
        ToastUtils.show(this.getBaseContext(), "Question Saved");
    }

    /**
     * An empty or missing stored mobile number triggers the verification dialog, tagged with this
     * class's simple name.
     */
    private void checkMobileVerification() {
        if (TextUtils.isEmpty(MySharedPreferences.getMobile())) {
            MobileVerificationUtil.INSTANCE.showVerificationDialog(this, getLifecycle(), this.getClass().getSimpleName());
        }
    }

    private void onQuestionRemoved(String id) {
        ToastUtils.show(this.getBaseContext(), "Question Removed");
    }

    /**
     * False when there is no intent or the extra is absent; only an explicit true from
     * "is_from_lesson_subm" returns true.
     */
    private boolean isFromLessonSubmission() {
        if(getIntent() == null)
            return false;
        if(getIntent().hasExtra("is_from_lesson_subm"))
            return getIntent().getBooleanExtra("is_from_lesson_subm", false);
        return false;
    }

    /**
     * Returns null when there is no intent or the "courseId" extra is absent.
     */
    private String getCourseId() {
        if(getIntent() == null)
            return null;
        return getIntent().getStringExtra("courseId");
    }

    /**
     * Only a Feedbacks response changes the flag; any other response type leaves hasFeedbackData
     * at its previous value.
     */
    private void onFeedbackLoaded(Object response) {
        if (response instanceof Feedbacks) {
            Feedbacks feedbacks = ((Feedbacks) response);
            hasFeedbackData = feedbacks.data != null;
        }
    }

    /**
     * Starts the test promotion screen as a "QUIZ" with the current time and a fixed -1 argument,
     * and forwards the section, instance, course name and temporary course id extras.
     */
    private void openTestPromotion(String previousScreen, String quizTitle, String segment) {
        Date date = new Date();
        TestPromoStartParams startParams = new TestPromoStartParams(previousScreen, -1, true, date, "QUIZ", quizTitle, segment, false, false, false, false, "", false);
        TestPromotionActivity.Companion.start(this, startParams, getSectionId(), getSectionName(), getInstanceFrom(), getCourseName(), getTempCourseId());
    }

    /**
     * The first toolbar title is the generic quiz string with an empty subtitle; setTitle later
     * replaces it once the presenter supplies the quiz title.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.quiz), "")
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The custom title and subtitle container is made visible here.
        View toolbarTexts = toolbar.findViewById(R.id.toolbar_texts);
        toolbarTexts.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when the "courseName" extra is absent.
     */
    private String getCourseName() {
        if(getIntent().hasExtra("courseName"))
            return getIntent().getStringExtra("courseName");
        return null;
    }

    /**
     * The fetch result reaches onFeedbackLoaded through the observer set in observeViewModels.
     */
    private void initFeedback() {
        fetchFeedbackConfig();
        feedbackShown = shouldShowFeedback();
    }

    /**
     * Requests feedback configuration for this quiz id with type "quizzes", collection "tests" and
     * an empty inner type.
     */
    private void fetchFeedbackConfig() {
        FeedbackRequestParams feedbackRequestParams = new FeedbackRequestParams();
        feedbackRequestParams.setDocId(this.docId);
        feedbackRequestParams.setType("quizzes");
        feedbackRequestParams.setCollection("tests");
        feedbackRequestParams.setInnerType("");

        solutionViewModel.fetchFeedbacks(feedbackRequestParams);
    }

    private String getInstanceFrom() {
        if(getIntent().hasExtra("instanceFrom"))
            return getIntent().getStringExtra("instanceFrom");
        return "";
    }

    private boolean isFromLesson() {
        if(getIntent() == null)
            return false;
        if(getIntent().hasExtra("isFromLesson"))
            return getIntent().getBooleanExtra("isFromLesson", false);
        return false;
    }

    private String getLessonId() {
        if(getIntent() == null)
            return null;
        if(getIntent().hasExtra("lesson_id"))
            return getIntent().getStringExtra("lesson_id");
        return null;
    }

    private String getTargetId() {
        if(getIntent() == null)
            return null;
        return getIntent().getStringExtra("targetId");
    }

    private String getTargetName() {
        if(getIntent() == null)
            return null;
        return getIntent().getStringExtra("targetName");
    }

    private String getSectionName() {
        if(getIntent().hasExtra("sectionName")) {
            return getIntent().getStringExtra("sectionName");
        }

        return null;
    }

    private String getSectionId() {
        if(getIntent().hasExtra("sectionId")) {
            return getIntent().getStringExtra("sectionId");
        }

        return null;
    }

    private String getTempCourseId() {
        if(getIntent().hasExtra("tempCourseId"))
            return getIntent().getStringExtra("tempCourseId");
        return null;
    }

    /**
     * Defaults to false, so the feedback dialog on back appears only when the launcher asks for
     * it.
     */
    private Boolean shouldShowFeedback() {
        if(getIntent().hasExtra("should_show_feedback"))
            return getIntent().getBooleanExtra("should_show_feedback", false);
        return false;
    }

    /**
     * Defaults to false; when true, onBackPressed may route to the module state screen instead of
     * going back.
     */
    private boolean shouldShowNextActivity() {
        if(getIntent().hasExtra("shouldShowNextActivity"))
            return getIntent().getBooleanExtra("shouldShowNextActivity", false);
        return false;
    }


    /**
     * Both view models are scoped to this activity through ViewModelProvider, so they survive
     * configuration changes.
     */
    private void initViewModel() {
        quizViewModel = new ViewModelProvider(this).get(NorraRioSharedViewModel.class);
        solutionViewModel = new ViewModelProvider(this).get(DailyQuizSolutionViewModel.class);
    }

    private String getQuizId() {
        if(getIntent() == null)
            return null;
        return getIntent().getStringExtra("quizId");
    }

    /**
     * Reads the "is_live" extra, defaulting to false; it only selects the feedback user type.
     */
    private Boolean isRenroVel() {
        if(getIntent().hasExtra("is_live"))
            return getIntent().getBooleanExtra("is_live", false);
        return false;
    }

    private String getParentId() {
        if(getIntent() == null)
            return null;
        if(getIntent().hasExtra("parent_id"))
            return getIntent().getStringExtra("parent_id");
        return null;
    }

    /**
     * Returns null without an intent, but "class" when the intent lacks "parent_type".
     */
    private String getParentType() {
        if(getIntent() == null)
            return null;
        if(getIntent().hasExtra("parent_type"))
            return getIntent().getStringExtra("parent_type");
        return "class";
    }

    /**
     * A null list leaves the previous languages untouched and marks the quiz single-language; a
     * multi-entry list enables the multi-language branch of updateLanguageToggle.
     */
    @Override
    public void showLanguages(ArrayList<String> languages1) {
        if(languages1 == null) {
            hasMultipleLanguages = false;
        } else {
            hasMultipleLanguages = languages1.size() > 1;
            languages = languages1;
            // Only "English" and "Hindi" are checked; if the current one is not offered, the first
            // offered language is taken and reloaded. Example: language "English", list ["Hindi"]
            // gives language "Hindi" and presenter.onLanguageSelected("Hindi").
            if(language.equals("English")) {
                if(!languages1.contains("English")) {
                    language = languages1.get(0);
                    presenter.onLanguageSelected(language);
                }
            } else if(language.equals("Hindi")) {
                if(!languages1.contains("Hindi")) {
                    language = languages1.get(0);
                    presenter.onLanguageSelected(language);
                }
            }
        }
    }

    // Dims the language icon when the question at this position can't be switched to another language
    public void updateLanguageToggle(int position) {
        // Before the options menu is created there is no icon to dim, so nothing is updated.
        if(changeLanguageItem == null)
            return;
        // For a single-language quiz the languages list is rebuilt from this question's own
        // English and Hindi text, which also changes what showEmptyState toggles between.
        if(!hasMultipleLanguages) {
            if(pagerAdapter != null) {
                languages = new ArrayList<String>();
                Questions.Question question = this.questions.get(position);

                if(question.en != null && question.en.value != null && question.en.value.length() > 0)
                    languages.add("English");

                if(question.hn != null && question.hn.value != null && question.hn.value.length() > 0)
                    languages.add("Hindi");

                // Both texts present gives full icon alpha 255 and enables switching; otherwise
                // alpha 130 and switching is disabled.
                if(languages.size() > 1) {
                    languageSwitchDisabled = false;
                    changeLanguageItem.getIcon().setAlpha(255);
                } else {
                    languageSwitchDisabled = true;
                    changeLanguageItem.getIcon().setAlpha(130);
                }
            }
        } else {
            // For a multi-language quiz, a question with a non-empty subjectLang is treated as
            // fixed to that language. Example: languages ["English", "Hindi"] and subjectLang
            // "Hindi" gives alpha 130 and switching disabled.
            if (languages == null || languages.size() <= 1) {
                languageSwitchDisabled = true;
                changeLanguageItem.getIcon().setAlpha(130);
            } else {
                if (questions != null) {
                    if (questions.get(position).subjectLang != null && questions.get(position).subjectLang.length() > 0) {
                        languageSwitchDisabled = true;
                        changeLanguageItem.getIcon().setAlpha(130);
                    } else {
                        languageSwitchDisabled = false;
                        changeLanguageItem.getIcon().setAlpha(255);
                    }
                } else {
                    languageSwitchDisabled = false;
                    changeLanguageItem.getIcon().setAlpha(255);
                }
            }
        }
    }

    @Override
    public void showShareDialog(String previousScreen, String quizTitle) {
        if(!TextUtils.isEmpty(this.targetId) && !TextUtils.isEmpty(this.targetName)) {
            openTestPromotion(quizTitle, previousScreen, screenTitle);
        } else {
            if(getFromScreen() != null && getFromScreen().equals("Live Courses"))
                openTestPromotion(quizTitle, previousScreen, screenTitle);
            else
                openTestPromotion(quizTitle, previousScreen, screenTitle);
        }
        // The activity finishes right after starting the promotion screen, so back does not return
        // here, and the transition slides in from the right.
        finish();
        overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.slide_in_right, com.dornerio.tbapp.resource_module.R.anim.slide_out_left);
    }

    /**
     * Starts from the app locale language and falls back to "English" when it is null or empty.
     */
    public void initLanguage() {
        language = BaseUiModule.localeManager.getLanguage();
        if(language == null || language.isEmpty())
            language = "English";
    }

    @Override
    public void setPresenter(SolutionsPresenter presenter) {
        this.presenter = presenter;
    }

    public void showInfoDialog() {
        RatingDialog.RatingHelper.show(this, getSupportFragmentManager(), null);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // Stored rather than shown; the toolbar subtitle is set by setTitle instead.
        this.screenTitle = subtitle;
    }

    @Override
    public void setTitle(String title) {
        // Rebuilds the toolbar with the "quizzes" heading and the given title, and reattaches the
        // back handler to the returned view.
        UiHelper.configureToolbar(toolbar, getString(com.dornerio.tbapp.resource_module.R.string.quizzes), title)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void readCurrentQuestion() {
        if(getIntent() == null)
            return;
        // Defaults to page 0 when the extra is missing.
        currentQuestion = getIntent().getIntExtra("currentQuestion", 0);
    }

    /**
     * Acts as the language switch. A disabled switch only shows the subject_lang toast; otherwise
     * languageChanged is set even if there is nothing to switch to.
     */
    @Override
    public void showEmptyState() {
        if (languageSwitchDisabled) {
            ToastUtils.show(getBaseContext(), getString(com.dornerio.tbapp.resource_module.R.string.subject_lang));
        } else {
            languageChanged = true;
            if (languages != null && languages.size() > 1) {
                // With exactly two languages the other one is chosen. Example: ["English",
                // "Hindi"] with language "English" becomes "Hindi", followed by a toast and a
                // reload through the presenter.
                if (languages.size() == 2) {
                    if (languages.get(0).equals(language))
                        language = languages.get(1);
                    else
                        language = languages.get(0);

                    ToastUtils.show(this.getBaseContext(), "Language changed to " + language);
                    presenter.onLanguageSelected(language);
                } else {
                    // With three or more languages a bottom sheet lists them and marks the current
                    // one when it is non-empty.
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("LanguageInfo", languages);
                    bundle.putString("ScreenName", "DailyQuizSolutionActivity");
                    if (language.length() > 0)
                        bundle.putString("SelectedLanguage", language);
                    ChooseLanguageBottomSheet.Factory.newInstance(bundle).show(getSupportFragmentManager(), "ChooseLanguage");
                }
            }
        }
    }

    @Override
    public void onSolutionAction(String action, String solutionId) {
        // Solution actions are posted with the current display language.
        volleyHelper.postSolutionAction(this.getBaseContext(), action, solutionId, language);
    }

    /**
     * Leaves only the server error view visible; showNetworkError and setLoading keep the three
     * views mutually exclusive in the same way.
     */
    @Override
    public void showServerError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The first back press with feedback requested and no feedback data opens the dialog and
        // stays on screen; clearing the flag lets the next press leave.
        if(feedbackShown && !this.hasFeedbackData) {
            openFeedbackDialog();
            feedbackShown = false;
        } else if(shouldShowNextActivity()) {
            // Routing to the module state screen needs section name, section id and course name
            // all present; otherwise it is a plain back.
            if(getSectionName() != null && getSectionId() != null && getCourseName() != null) {
                finish();
                ModuleStateHandlingActivity.Companion.start(this, "Quiz", docId, getTempCourseId(), getInstanceFrom(), getSectionName(), getSectionId(), getCourseName(), false, null, null, false);
                overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.slide_in_left, com.dornerio.tbapp.resource_module.R.anim.slide_out_right);
            } else
                super.onBackPressed();
        } else {
            // Coming back from a lesson submission first reopens the lesson explorer for the
            // course and lesson, then finishes through the normal back.
            if(isFromLesson() && isFromLessonSubmission()) {
                LessonsExploreActivity.Companion.start(this, getCourseId(), getLessonId(), false, false, null);
            }
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        // Both error views' retry buttons land here.
        if(v.getId() == R.id.retry) {
            presenter.retry();
        }
        if (v.getId() == R.id.gotItBtn3) {
            gotItBalloon.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.dornerio.tbapp.ui.R.menu.view_quiz, menu);
        // The icon is replaced on every menu creation; updateLanguageToggle later only changes its
        // alpha.
        changeLanguageItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_change_language);
        changeLanguageItem.setIcon(com.dornerio.tbapp.resource_module.R.drawable.ic_universal_lang);
        // The analysis item is hidden when the screen was opened from a lesson.
        if(isFromLesson()) {
            analysisItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_analysis);
            analysisItem.setVisible(false);
        }
        // changeLanguageItem is assigned before this call; setBothLanguagesVisible and
        // updateLanguageToggle do nothing while it is null.
        presenter.onLanguageToggle();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Drops the subscriptions made in subscribeQuestionEvents before the adapter is released.
        EventBus.INSTANCE.unsubscribe(this);
        if(pagerAdapter != null) {
            pagerAdapter.release();
        }
        super.onDestroy();
    }

    public void onEventMainThread(EventQuestionReported eventQuestionReported) {
        // Only a report for the visible page is handled; the source is "quiz-solution" outside
        // lessons when there is no course id, otherwise "course-quiz-solution".
        if(currentPosition == eventQuestionReported.position) {
            if (!isFromLesson() && TextUtils.isEmpty(courseId))
                pagerAdapter.reportQuestion(eventQuestionReported.position, docId, "quiz-solution");
            else
                pagerAdapter.reportQuestion(eventQuestionReported.position, docId, "course-quiz-solution");
        }
    }

    @Override
    public void onImageClicked(int imageNo) {
        int pos = pager.getCurrentItem();
        Questions.Question question = this.questions.get(pos);
        String message = "";
        // A non-negative imageNo selects an option row and zooms its second column, so imageNo 2
        // shows options[2][1]; a negative value zooms the comprehension, when present, followed by
        // the question HTML.
        if (imageNo >= 0) {
            String[][] options = Questions.stringToArray(question.getOptionsColumn(this.language));
            message = options[imageNo][1];
        } else {
            String comprehension = question.getComprehension(language);
            if (comprehension != null && !comprehension.isEmpty())
                message = comprehension;
            message += question.getHTMLValue(this.language);
        }
        final String messageFinal = message;
        // The dialog is shown on the UI thread because this callback may come from the question
        // view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZoomTestContentDialogFragment.Companion
                        .newInstance(messageFinal, false)
                        .show(getSupportFragmentManager(), "ZoomTestContentDialogFragment");
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The language item goes to presenter.onEmptyStateClicked and the analysis item to
        // presenter.onShareClicked; the call still falls through to the superclass.
        if(id == com.dornerio.tbapp.ui.R.id.action_change_language) {
            presenter.onEmptyStateClicked();
        } else if(id == com.dornerio.tbapp.ui.R.id.action_analysis) {
            presenter.onShareClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The screen is tracked as "Quiz Solutions - Course" when opened from "Live Courses",
        // otherwise as "Quiz Solutions".
        if(getFromScreen() != null && getFromScreen().equals("Live Courses")) {
            Analytics.trackScreen(new ScreenEvent("Quiz Solutions - Course"), this);

        } else {
            Analytics.trackScreen(new ScreenEvent("Quiz Solutions"), this);
        }

        // greenrobot registration is paired with unregister in onStop, so the onEventMainThread
        // handlers run only while the activity is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        presenter.stop();
    }

    public String getFromScreen() {
        if(getIntent() == null)
            return null;
        return getIntent().getStringExtra("fromScreen");
    }

    @Override
    public void openUrl(String url) {
        // The URL is handed to Common.showError rather than opened in a browser.
        Common.showError(this, url);
    }

    @Override
    public void showQuestions(ArrayList<String> languageList, ArrayList<Questions.Question> questions1) {
        // The field is replaced on every call; the pager only receives a question list when the
        // adapter is first created.
        questions = questions1;
        if(pagerAdapter != null) {

            pagerAdapter.setLanguage(language);

            pagerAdapter.notifyDataSetChanged();
        } else {
            // The adapter is created empty, non-interactive and in DAILY_QUIZ mode, then filled
            // with languages and questions after being attached to the pager and tabs.
            pagerAdapter = new QuestionsPagerAdapter(this, new ArrayList<>(), "", "", true, QuestionTypeConstants.FROM.DAILY_QUIZ, this, this, language, null);
            pagerAdapter.setInteractive(false);
            pagerAdapter.setLanguage(language);

            pager.setAdapter(pagerAdapter);
            tabs.setViewPager(pager);
            pagerAdapter.setLanguages(languageList);
            pagerAdapter.setQuestions(questions1);

            // Opens at the intent's question unless it is 0 or the language was changed, in which
            // case currentPosition is used. Example: currentQuestion 4 with no language change
            // opens page 4.
            if (currentQuestion != 0 && !languageChanged) {
                pager.setCurrentItem(currentQuestion);
                updateLanguageToggle(currentQuestion);
            }
            else {
                pager.setCurrentItem(currentPosition);
                updateLanguageToggle(currentPosition);
            }
            pagerAdapter.notifyDataSetChanged();
        }

        // Keeps currentPosition and the language icon in step with each page the user swipes to.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateLanguageToggle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setLoading(boolean show) {
        // Both error views are hidden whether loading starts or stops.
        progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void setBothLanguagesVisible(boolean show) {
        // Has no effect until the options menu exists.
        if(changeLanguageItem != null)
            changeLanguageItem.setVisible(show);
    }

    @Override
    public void showNetworkError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(EventAskAFriend message) {
        // Remembering the position makes a later adapter rebuild open on this question.
        currentQuestion = message.position;
        pagerAdapter.openAskAFriend(message.position, pager);
    }

    public void onEventMainThread(final EventGsonLikeDislikePostResponse eventGsonLikeDislikePostResponse) {
        // A state of 1 means liked, -1 disliked, and any other value resets the like buttons to
        // inactive.
        final int state = Integer.parseInt(eventGsonLikeDislikePostResponse.state);

        int pos = pager.getCurrentItem();
        for (Integer key : pagerAdapter.getViewMap().keySet()) {

            View myView = pagerAdapter.getViewMap().get(key);
            // Only the view for the page currently shown is updated, both in its web view and in
            // the adapter's like state.
            if (key == pos) {
                final WebView webView = myView.findViewById(com.dornerio.tbapp.test.R.id.complete_webview);
                // The JavaScript call is posted to the web view's own queue rather than run
                // immediately.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 1) {
                            webView.loadUrl("javascript:showLikeOnSolution()");
                            ToastUtils.show(DailyQuizSolutionsActivity.this.getBaseContext(), "Liked this Solution");
                        } else if (state == -1) {
                            webView.loadUrl("javascript:showDislikeOnSolution()");
                            ToastUtils.show(DailyQuizSolutionsActivity.this.getBaseContext(), "Disliked this Solution");
                        } else {
                            webView.loadUrl("javascript:showInactiveLikeDislikeOnSolution()");
                        }
                    }
                });
                pagerAdapter.updateLikeState(pager, key, state);
            }
        }
    }

    /**
     * The pair's value becomes the new language name and the questions are reloaded through the
     * presenter.
     */
    public void onEventMainThread(KeyValuePair<String, String> languagePair) {
        this.language = languagePair.getValue();
        ToastUtils.show(this.getBaseContext(), "Language changed to "+this.language);
        presenter.onLanguageSelected(this.language);
    }

}
