/*
 * A ViewPager adapter that shows one page per TestQuestion, rendered into a web view by
 * QuestionRenderer together with that question's saved response. Each page's own view is the key
 * object returned by instantiateItem. isViewFromObject compares by identity, and destroyItem
 * removes that same view from the container. A page is tagged with its question id and rendered
 * only when the question has an en value. Other pages are added with just their label card.
 */
package com.dornerio.tbapp.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dornerio.tbapp.base_question.ObservableWebView;
import com.dornerio.tbapp.base_question.QuestionHost;
import com.dornerio.tbapp.base_question.QuestionRenderer;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;

import java.util.ArrayList;
import java.util.Map;

public class QuestionPagerAdapter extends androidx.viewpager.widget.PagerAdapter {


    private final Context context;
    private final QuestionHost host;
    ArrayList<TestQuestion> questions;
    protected LayoutInflater inflater;
    protected QuestionRenderer renderer;
    private Map<String, TestResponse> responses;
    private String testId;

    public QuestionPagerAdapter(Context context, QuestionHost host, ArrayList<TestQuestion> q, Map<String, TestResponse> responses, String testId) {
        super();
        this.context = context;
        this.host = host;
        this.inflater = LayoutInflater.from(context);
        this.renderer = new QuestionRenderer();
        this.questions = q;
        this.responses = responses;
        this.testId = testId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public String getQuestionId(int pos) {
        // Returns null when the list is empty rather than indexing into it.
        if (this.questions.size() > 0) return this.questions.get(pos)._id;
        else return null;
    }

    public TestQuestion getQuestion(int pos) {
        if (this.questions != null && this.questions.size() > 0) return this.questions.get(pos);
        else return null;
    }
    @Override
    public int getCount() {
        return this.questions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based, so position 0 shows "1".
        return "" + (position + 1);
    }

    public int getAttemptState(int index) {
        TestQuestion q = this.questions.get(index);
        // A null entry counts as state 0. Otherwise the question's own logic decides, and the
        // response it receives may be null if it is unanswered.
        if (q == null) return 0;
        else return q.getQuestionAttemptState(this.responses.get(q._id));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view_page = inflater.inflate(R.layout.pager_question, container, false);
        if (this.getQuestion(position).en != null) {
            view_page.setTag(this.getQuestionId(position));
            ObservableWebView completeWebView = (ObservableWebView) view_page.findViewById(R.id.complete_webview);
            RelativeLayout propertyLayout = (RelativeLayout) view_page.findViewById(R.id.layout_property);
            TestQuestion currentQuestion = this.questions.get(position);
            renderer.renderQuestion(this.host, currentQuestion, null, this.responses.get(currentQuestion._id), completeWebView, position, false, this.testId);

            setupPageViews(completeWebView, propertyLayout);
        }
        container.addView(view_page);

        // Position plus one is passed as both numbers, so position 4 labels the card 5.
        QuestionCardView view = new QuestionCardView(view_page, this.context, position + 1, position + 1, 0, 0, 0, false);
        view.bindLabelOnly();
        // Returning the page view itself is what isViewFromObject and destroyItem depend on.
        return view_page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    private void setupPageViews(ObservableWebView completeWebView, RelativeLayout propertyLayout) {

    }

}
