/*
 * Shows the current affairs quiz list and its loading, server error and no-network states, acting
 * as the QuizView for a QuizPresenterImpl. onCreateView binds the views, wires both retry buttons
 * to this fragment, then builds the presenter. The presenter's constructor calls back
 * setPresenter, so loading starts at once. Results come back through showQuizList, which builds a
 * fresh QuizAdapter each time. A tapped quiz goes to the presenter's startTest, which calls either
 * showTestPromotion or openTestAttempt. Each state method sets the visibility of all the state
 * views together.
 */
package com.dornerio.tbapp.android.current_affairs.ca_quiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsDataManager;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsStartBundleWrapper;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.revampedTest.TestAttemptActivity;

import java.util.ArrayList;
import java.util.Date;

public class QuizFragment extends BaseFragment implements QuizView, View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_state_error_container)
    View serverErrorView;

    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;

    @BindView(R.id.empty_state_no_quiz_container)
    View noQuizView;

    @BindView(R.id.progress_bar)
    View progressBarView;

    QuizPresenter presenter;
    QuizAdapter adapter;

    ArrayList<String> languages = new ArrayList<>();
    public static String startBundleKey = "start_bundle";

    /**
     * Reads the CurrentAffairsStartBundleWrapper parcelable stored under startBundleKey, only when
     * arguments were supplied.
     */
    private void readStartBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CurrentAffairsStartBundleWrapper startBundleWrapper = bundle.getParcelable(startBundleKey);
        }
    }

    /**
     * Hands a tapped quiz to the presenter, which chooses between the promotion screen and a new
     * attempt.
     */
    private void onTestClicked(Test test) {
        presenter.startTest(test);
    }

    @Override
    public void showTestPromotion(String testId) {
        // The promotion is scheduled at the moment of the call.
        final Date scheduledAt = new Date();
        TestPromoStartParams params = new TestPromoStartParams(testId, -1, true, scheduledAt, "QUIZ", "557af9de0ea5ce31f052918b",
                " ", false, false, false, false, "", false);
        TestPromotionActivity.Companion.start(requireContext(), params);
    }

    @Override
    public void openTestAttempt(String testId, Test test) {

        languages.add("English");
        languages.add("Hindi");
        // The intent carries the test id, is_quiz set to true and a fixed source label.
        Intent intent = new Intent(getContext(), TestAttemptActivity.class);
        intent.putExtra("test_id", testId);
        intent.putExtra("is_quiz", true);
        intent.putExtra("from", "GK & Current Affairs");
        getContext().startActivity(intent);
    }

    @Override
    public void showServerError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    @Override
    public void showQuizList(ArrayList<DailyQuizQuizItem> quizList) {
        // A new adapter replaces the previous one on every load, so a retry redraws the list from
        // scratch.
        adapter = new QuizAdapter(getContext(), quizList, test -> {
            onTestClicked(test);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Both error containers hold their own view with id retry, so this one check covers both
        // buttons.
        if (v.getId() == R.id.retry) {
            presenter.retry();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readStartBundle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quiz, container, false);
        // Binding must come before the retry lookups and before the presenter, because building
        // the presenter starts loading and calls showLoading on these views.
        ButterKnife.bind(this, v);
        serverErrorView.findViewById(R.id.retry).setOnClickListener(this);
        networkErrorView.findViewById(R.id.retry).setOnClickListener(this);
        // The instance is not kept here: its constructor hands itself to setPresenter, which
        // stores it.
        new QuizPresenterImpl(this, new CurrentAffairsDataManager(getContext()));
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Relies on presenter having been set from onCreateView through setPresenter.
        presenter.stop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The screen is tracked only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            Analytics.trackScreen(new ScreenEvent("GK & Current Affairs"), getActivity());
        }
    }

    @Override
    public void showMessage(String msg) {
        // Skips the message once the fragment is no longer attached, when getContext() would give
        // null.
        if (isAdded()) {
            Common.showError(getContext(), msg);
        }
    }

    @Override
    public void setPresenter(QuizPresenter presenter) {
        this.presenter = presenter;
        // Starting here means loading begins while the presenter's constructor is still running,
        // inside onCreateView.
        presenter.start();
    }

    @Override
    public void showLoading(boolean show) {
        // All error views are hidden whether show is true or false, so ending a load leaves only
        // the list visible.
        progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        noQuizView.setVisibility(View.GONE);
    }
}
