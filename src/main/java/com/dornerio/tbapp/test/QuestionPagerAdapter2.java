/*
 * Pager adapter that inflates one page per test question and renders the question into the page's
 * web view through QuestionRenderer. When answers are not enabled, it also attaches a
 * QuestionCardView showing the number, marks, bookmark and a per-question timer. Cards are kept in
 * pageViews by pager position. refreshPages and refreshPage stop and restart those timers so the
 * card at the current position runs and its neighbours stop. getItemPosition returns
 * POSITION_NONE, so every notifyDataSetChanged makes the pager rebuild all pages through
 * instantiateItem.
 */
package com.dornerio.tbapp.test;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.dornerio.tbapp.base_question.ObservableWebView;
import com.dornerio.tbapp.base_question.QuestionHost;
import com.dornerio.tbapp.base_question.QuestionRenderer;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuestionPagerAdapter2 extends PagerAdapter {
    ArrayList<TestQuestion> questions;
    private Map<String, TestResponse> responses;
    private String TAG = QuestionPagerAdapter2.class.getSimpleName();
    /**
     * firstLoad and resumed together decide whether bindProperty starts a new card's timer on its
     * own.
     */
    private boolean showAnswers, answersEnabled, analysisMode, firstLoad = false, resumed = false;
    QuestionCardView currentPropertyView;
    /**
     * autoScroll and currentPosition are set from outside; bindProperty reads them to decide
     * whether to hand timer control to refreshPages.
     */
    public boolean autoScroll = false;
    public int currentPosition = 0;
    /**
     * Keyed by pager position. An entry is replaced when its page is instantiated again and is not
     * removed in destroyItem.
     */
    public Map<Integer, QuestionCardView> pageViews = new HashMap<>();
    protected LayoutInflater inflater;
    protected QuestionRenderer renderer;
    int[] sectionIds;
    private Map<String, TestAnswer> answers;
    protected Activity activity;
    private String sectionTitle;

    public QuestionPagerAdapter2(Activity activity, ArrayList<TestQuestion> questions,
                                 Map<String, TestResponse> responses,
                                 boolean showAnswers,
                                 int[] sectionIds,
                                 boolean analysisMode,
                                 String sectionTitle)
    {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        renderer = new QuestionRenderer();
        this.questions = questions;
        this.responses = responses;
        this.showAnswers = showAnswers;
        this.sectionIds = sectionIds;
        // Starts false, so pages render without an answer and get a timer card.
        answersEnabled = false;
        this.analysisMode = analysisMode;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so the pager destroys and re-creates pages rather than
        // keeping them.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void clearCurrentItem() {
        currentPropertyView = null;
    }

    /**
     * Returns null for a null list or a position at or beyond the end; a negative position still
     * reaches ArrayList.get and throws.
     */
    public TestQuestion getQuestion(int position) {
        if (questions != null && questions.size() > position) {
            return questions.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    /**
     * Re-renders an existing page in place. Unlike instantiateItem it skips questions whose isNum
     * is false, leaves question.position unchanged and binds no timer card.
     */
    public void bindPage(int position, View page) {
        if (getQuestion(position).en == null || page == null) {
            return;
        }

        TestQuestion question = questions.get(position);
        if (question == null || !question.isNum) {
            return;
        }

        page.setTag(QuestionUtils.getQuestionIdAt(questions, position));
        ObservableWebView webView = page.findViewById(R.id.complete_webview);

        // The displayed number is regenerated from the section ids, analysis mode and position on
        // each bind.
        question.setQuestionNumber(QuestionNumbering.numbering.generate(sectionIds, analysisMode, position));
        if (answersEnabled) {
            TestAnswer answer = answers.get(question._id);
            renderer.render((QuestionHost) activity, question, answer, responses.get(question._id), webView, position, showAnswers, sectionTitle);
        } else {
            renderer.render((QuestionHost) activity, question, null, responses.get(question._id), webView, position, showAnswers, sectionTitle);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d(TAG, " called for position " + position);
        View page = inflater.inflate(R.layout.pager_question, container, false);
        RelativeLayout layoutProperty;

        // A question without en content yields an empty page: no tag, no rendering and no card.
        if (getQuestion(position).en != null) {
            page.setTag(QuestionUtils.getQuestionIdAt(questions, position));
            ObservableWebView webView = page.findViewById(R.id.complete_webview);
            layoutProperty = page.findViewById(R.id.layout_property);
            TestQuestion question = questions.get(position);
            question.setQuestionNumber(QuestionNumbering.numbering.generate(sectionIds, analysisMode, position));
            // The card shows this 1-based value, so index 2 is stored as 3.
            question.position = position + 1;

            if (answersEnabled) {
                TestAnswer answer = answers.get(question._id);
                renderer.render((QuestionHost) activity, question, answer, responses.get(question._id), webView, position, showAnswers, sectionTitle);
            } else {
                renderer.render((QuestionHost) activity, question, null, responses.get(question._id), webView, position, showAnswers, sectionTitle);
                bindProperty(page, question, position);
            }

            onPageBound(webView, layoutProperty);
        }

        // The page must be in the container before it is returned, because isViewFromObject
        // matches the view itself.
        container.addView(page);

        return page;
    }

    /**
     * With a saved response, the card takes that response's time and bookmark state. Otherwise it
     * carries over the remaining seconds of the card already stored for this position, or 0 when
     * there is none, and shows no bookmark.
     */
    private void bindProperty(View page, TestQuestion question, int position) {
        Log.e("position:" + position, String.valueOf(question.isBookmarked));
        if (responses.get(question._id) != null) {
            currentPropertyView = new QuestionCardView(
                    page.findViewById(R.id.layout_property),
                    activity.getBaseContext(),
                    question.getQuestionNumber(),
                    question.position,
                    responses.get(question._id).time,
                    question.posMarks,
                    question.negMarks,
                    responses.get(question._id).isBookmarked);
        } else {
            Long timer = pageViews.get(position) != null ? pageViews.get(position).getRemainingSeconds() : 0L;
            currentPropertyView = new QuestionCardView(
                    page.findViewById(R.id.layout_property),
                    activity.getBaseContext(),
                    question.getQuestionNumber(),
                    question.position,
                    timer,
                    question.posMarks,
                    question.negMarks,
                    false);
        }
        // Replaces any card previously stored for this position, stopping its timer first.
        QuestionCardView previousView = pageViews.get(position);
        // A running timer on the replaced card is stopped so two cards for one position do not
        // both keep counting.
        if (previousView != null && previousView.isTimerRunning()) {
            previousView.stopTimer();
        }
        pageViews.put(position, currentPropertyView);
        currentPropertyView.bindMarksAndListeners();
        // `&&` binds tighter than `||`, so the else branch starts a timer when no card has started
        // one yet, or when refreshPages has not run and position is above 1. For example, position
        // 0 starts and sets firstLoad; position 1 then starts nothing; position 2 starts, until
        // refreshPages sets resumed.
        if (autoScroll && this.currentPosition == position) {
            refreshPages(position, false);
        } else if (!firstLoad || !resumed && position > 1) {
            firstLoad = true;
            currentPropertyView.startTimer(-1L);
        }
    }

    private void onPageBound(ObservableWebView webView, RelativeLayout layoutProperty) {
    }


    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /**
     * Skipped only when autoScroll and postBack are both true. Otherwise it sets resumed, which
     * turns off the position-above-1 start rule in bindProperty. It then stops running timers on
     * the two neighbouring positions and restarts the timer at position.
     */
    void refreshPages(int position, boolean postBack) {
        if (autoScroll && postBack) {
            return;
        }
        resumed = true;
        if (pageViews.get(position - 1) != null && pageViews.get(position - 1).isTimerRunning()) {
            pageViews.get(position - 1).stopTimer();
        }
        if (pageViews.get(position + 1) != null && pageViews.get(position + 1).isTimerRunning()) {
            pageViews.get(position + 1).stopTimer();
        }
        if (pageViews.get(position) != null) {
            // Stopped before starting, so the current card restarts even if its timer is already
            // running.
            pageViews.get(position).stopTimer();
            pageViews.get(position).startTimer(-1L);
        }
    }

    /**
     * Stops the card's timer without restarting it; a missing card is ignored.
     */
    public void refreshPage(int position) {
        if (pageViews.get(position) != null) {
            pageViews.get(position).stopTimer();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
