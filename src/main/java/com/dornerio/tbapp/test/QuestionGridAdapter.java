/*
 * A grid adapter that draws one label cell per question in a Section and routes taps to
 * navigation. The first constructor is for taking a test: it starts with an empty answers map and
 * highlights currentIndex. The second is for review: it takes the answers and shows answer state
 * and bookmarks. getView reuses cells through a holder kept in the view tag. Tapping a cell logs
 * an analytics event, then posts EventGoToQuestion with the section and position on the default
 * EventBus.
 */
package com.dornerio.tbapp.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.models.events.EventGoToQuestion;
import com.dornerio.tbapp.models.misc.Section;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class QuestionGridAdapter extends BaseAdapter {
    Map<String, TestResponse> responses;
    Map<String, TestAnswer> answers;
    Section section;
    int currentIndex;
    boolean reviewMode;

    QuestionGridAdapter(Section section,
                        Map<String, TestResponse> responses,
                        int currentIndex) {
        super();
        this.responses = responses;
        this.reviewMode = false;
        this.answers = new HashMap<>();
        this.section = section;

        this.currentIndex = currentIndex;
    }

    QuestionGridAdapter(Section section, Map<String, TestResponse> responses, Map<String, TestAnswer> answers) {
        super();
        this.responses = responses;
        this.answers = answers;
        // currentIndex keeps its default 0 here, so cell 0 is the one drawn selected in review
        // mode.
        this.reviewMode = true;
        this.section = section;
    }

    @Override
    public int getCount() {
        // A null questions array gives an empty grid, not a crash.
        return this.section.questions == null ? 0 : this.section.questions.length;
    }

    @Override
    public Object getItem(int position) {
        return this.section.questions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionLabelHolder questionLabelHolder;

        // A recycled view carries the holder stored in its tag at creation, so its child views are
        // not looked up again.
        if (convertView != null) {
            // Reuse convertview
            questionLabelHolder = (QuestionLabelHolder) convertView.getTag();
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.dornerio.tbapp.base_question.R.layout.grid_item_test_question_label, parent, false);
            questionLabelHolder = new QuestionLabelHolder(view, this.reviewMode);
            convertView = view;
            convertView.setTag(questionLabelHolder);

        }

        questionLabelHolder.setSelected(this.currentIndex == position);

        // While taking a test, answers is empty, so the holder receives a null answer for every
        // question.
        if (!this.reviewMode)
            questionLabelHolder.bindResponse(this.responses.get(this.section.questions[position]._id), position, this.answers.get(this.section.questions[position]._id), this.section.questions[position].isNum);
        else {
            TestResponse response = this.responses.get(this.section.questions[position]._id);
            questionLabelHolder.bindAnswerState(response, position,
                    this.answers.get(this.section.questions[position]._id),
                    this.section.questions[position].isNum, response != null && response.isBookmarked);
        }

        // The listener is set on every bind so the captured position matches the row a recycled
        // view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "Question Selected", "Grid"), v.getContext());
                EventBus.getDefault().post(new EventGoToQuestion(QuestionGridAdapter.this.section, position));

            }
        });
        return convertView;
    }
}
