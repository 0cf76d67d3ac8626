/*
 * Lists daily quizzes and subjects for the chosen exam. onCreate sets up the adapter, whose
 * listeners call the presenter, then the data source and the presenter, which hands itself back
 * through setPresenter, and then a toolbar spinner of registered exams. onStart asks the presenter
 * to load and onStop stops it. The view methods switch between the list, the progress bar and the
 * server, network and no-quiz views. Changing the spinner's exam updates the data source, the
 * stored preference and the server's current course, and posts EventExamChange.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.android.dailyquiz.list.subjectwise.DailyQuizSubjectListActivity;
import com.dornerio.tbapp.android.home.ExamSpinnerAdapter;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.revampedTest.TestAttemptActivity;
import com.dornerio.tbapp.volley.ProfileApi;

import de.greenrobot.event.EventBus;

import exams.ExamCodeMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

public class DailyQuizListActivity extends BaseActivity implements DailyQuizListView, View.OnClickListener {
    DailyQuizAdapter adapter;
    private DailyQuizListPresenter presenter;
    private DailyQuizDataSource dataSource;

    private Spinner examSpinner;
    private ExamSpinnerAdapter spinnerAdapter;

    /**
     * Exam code shown now; the spinner listener compares its choice with it, so picking the same
     * exam again does not reload.
     */
    private String selectedExam = "";

    @BindView(R.id.daily_quiz_rv)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    View progressBarView;
    @BindView(R.id.server)
    View serverErrorView;
    @BindView(R.id.no_quiz)
    View noQuizView;
    @BindView(R.id.network)
    View networkErrorView;

    /**
     * Runs in onCreate, before onStart calls presenter.loadData, which needs the presenter set.
     */
    private void initCourseList(String courseId) {

        dataSource = new DailyQuizDataSource(this, courseId);


        DailyQuizAnalytics reporter = new DailyQuizAnalytics(this);

        // the presenter hands itself back through setPresenter
        new DailyQuizListPresenterImpl(this, dataSource, reporter);
    }


    /**
     * Nothing is set up, and the spinner stays as inflated, when no exam is stored. Codes are
     * turned into display names, and codes without one are left out. A set removes duplicate
     * names, which are then sorted alphabetically.
     */
    private void setupExamSpinner(ArrayList<String> registeredExams) {
        if (TextUtils.isEmpty(MySharedPreferences.getSelectedExam()))
            return;

        // unique exam names
        HashSet<String> mSet = new HashSet<>();

        for (String exam : registeredExams) {
            // display name for the exam code
            String courseId = ExamCodeMap.examNames.get(exam);
            if (courseId != null) {
                mSet.add(courseId);
            }
        }

        ArrayList<String> registeredExamss = new ArrayList<>(mSet);

        Collections.sort(registeredExamss);


        spinnerAdapter = new ExamSpinnerAdapter(this, R.layout.exam_spinner_item_layout, registeredExamss);
        examSpinner.setAdapter(spinnerAdapter);

        // indexOf gives -1 when the stored exam's name is not in the list.
        int index = registeredExamss.indexOf(ExamCodeMap.examNames.get(selectedExam));
        examSpinner.setSelection(index);

        examSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // The value returned for the display name is used as the exam code.
                String code = Common.keyForValue(selectedItem);
                // A null code or the code already shown is skipped, so the first selection set
                // above does not trigger a reload.
                if (code != null && code.compareTo(selectedExam) != 0) {
                    // The list is hidden until the reload for the new exam shows it again.
                    recyclerView.setVisibility(View.GONE);
                    dataSource.subjectId = code;
                    selectedExam = code;
                    presenter.loadData();
                    MySharedPreferences.setSelectedExam(code);
                    ProfileApi api = new ProfileApi();
                    api.updateCurrentCourse(getApplicationContext(), code);
                    EventBus.getDefault().post(new EventExamChange(code));


                    Analytics.trackEvent(new ClickActionEvent("Quizzes", "",
                            "CourseChanged", selectedItem), getApplicationContext());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        examSpinner.setVisibility(View.VISIBLE);

    }

    private void setupToolbar(LayoutInflater inflater) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.toolbar_navigation_iv);
        backButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_menu_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Inflated against the toolbar for its layout params but not attached, then added by hand.
        examSpinner = (Spinner) inflater.inflate(R.layout.exam_spinner, toolbar, false);
        toolbar.addView(examSpinner);

        ArrayList<String> registeredExams = MySharedPreferences.getRegisteredExams();
        setupExamSpinner(registeredExams);
    }

    /**
     * The courseId extra is read back in onCreate and passed to the data source.
     */
    public static void start(Context context, String courseId){
        Intent intent = new Intent(context, DailyQuizListActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    private void initViews(LayoutInflater inflater) {
        setupToolbar(inflater);
    }

    @Override
    public void showQuizStart(String id, String subjectId, Test test) {
        Intent intent = new Intent(this, TestAttemptActivity.class);
        intent.putExtra("test_id", id);
        intent.putExtra("is_quiz", true);
        intent.putExtra("parent_type", "class");
        intent.putExtra("parent_id", subjectId);
        intent.putExtra("from", "All Quizzes");
        startActivity(intent);
    }

    @Override
    public void showAttemptedQuiz(String quizId, String subjectId) {

        TestPromoStartParams startParams = new TestPromoStartParams(subjectId, -1, true, new Date(),
                "QUIZ", quizId, "Quiz", false, false, true,
                false, "", false);
        TestPromotionActivity.Companion.start(this, startParams);
        overridePendingTransition(com.dornerio.tbapp.resource_module.R.anim.slide_in_right,
                com.dornerio.tbapp.resource_module.R.anim.slide_out_left);
    }

    @Override
    public void setPresenter(DailyQuizListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Hides the server, network and no-quiz views; the list and the loader are left as they are.
     */
    @Override
    public void hideErrors() {
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    @Override
    public void clearAdapter() {
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubjectQuizzes(String subjectId, String subjectName, ArrayList<Test> tests, String course, long passedQuizCount) {
        DailyQuizSubjectListActivity.startWithDetails(this, subjectId, tests, course, subjectName, passedQuizCount);
    }

    /**
     * Empties the list and shows only the server error view.
     */
    @Override
    public void showServerError() {
        clearAdapter();
        recyclerView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    /**
     * Shows the no-quiz view with the stored exam's display name and leaves the other views as
     * they are.
     */
    @Override
    public void showEmptyState() {
        noQuizView.setVisibility(View.VISIBLE);
        TextView message = noQuizView.findViewById(com.dornerio.tbapp.ui.R.id.no_quiz_message);
        message.setText(getResources().getString(com.dornerio.tbapp.resource_module.R.string.no_quiz_available_course, ExamCodeMap.examNames.get(MySharedPreferences.getSelectedExam())));
    }

    @Override
    public void onClick(View v) {
        // Both error views' retry buttons come here.
        if (v.getId() == R.id.retry) {
            presenter.retry();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz);
        ButterKnife.bind(this);

        serverErrorView.findViewById(R.id.retry).setOnClickListener(this);
        networkErrorView.findViewById(R.id.retry).setOnClickListener(this);

        adapter = new DailyQuizAdapter();
        adapter.setSubjectListener(new DailyQuizSubjectViewHolder.OnSubjectClickListener() {
            @Override
            public void onSubjectClicked(String subjectId, String subjectName) {
                presenter.onSubjectSelected(subjectId);
            }
        });

        adapter.setQuizListener(new DailyQuizViewHolder.OnQuizClickListener() {
            @Override
            public void onQuizStart(Test test) {
                presenter.onQuizClicked(test);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        selectedExam = MySharedPreferences.getSelectedExam();

        // getStringExtra returns null when the extra is absent.
        String courseId = (getIntent() != null) ? getIntent().getStringExtra("courseId") : "";

        initCourseList(courseId);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews(inflater);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so quizzes are fetched again after
        // returning from another screen.
        presenter.loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showToast(String message) {
        Common.showError(this, message);
    }

    /**
     * Appends quiz items, then subject items, without clearing; showLoading is what empties the
     * adapter first.
     */
    @Override
    public void showQuizzes(ArrayList<DailyQuizQuizItem> quizItems, Collection<DailyQuizSubjectDataItem> subjectItems) {
        for (DailyQuizQuizItem item : quizItems) {
            adapter.addQuizItem(item);
        }

        for (DailyQuizSubjectDataItem item : subjectItems) {
            adapter.addQuizItem(item);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the list, shows the progress bar and hides all three error views; the list's
     * visibility is left alone.
     */
    @Override
    public void showLoading(boolean initialLoading) {
        clearAdapter();
        progressBarView.setVisibility(View.VISIBLE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    @Override
    public void showDataLoaded() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.GONE);
    }

    /**
     * Empties the list and shows only the network error view.
     */
    @Override
    public void showNetworkError() {
        clearAdapter();
        recyclerView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }
}
