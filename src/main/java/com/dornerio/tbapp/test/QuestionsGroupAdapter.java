package com.dornerio.tbapp.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent;
import com.dornerio.tbapp.base.LanguageCodes;
import com.dornerio.tbapp.libs.DateUtils3;
import com.dornerio.tbapp.models.events.EventGoToQuestion;
import com.dornerio.tbapp.models.misc.Section;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The side pane of the test screen: group 0 sums up the attempt (answered, marked, not answered,
 * not visited) and each section follows as group section + 1. A section's children are its
 * question labels, five to a row in grid mode, or one row per question with its text in list mode.
 * Tapping a question posts an EventGoToQuestion with the section and the question's index in it.
 */
public class QuestionsGroupAdapter extends BaseExpandableListAdapter {
    private static final int GRID_COLUMNS = 5;

    private final List<Section> sections;
    private final Map<String, TestResponse> responses;
    private final String languageCode;
    private final ExpandableListView expandableList;
    // Answered questions by id. The test screen reports a change before it updates the response,
    // so the counts are kept here rather than read back from the responses.
    private final Set<String> answeredIds = new HashSet<>();
    // Seconds left in each section, counted down by updateTime while that section is timed alone.
    private final int[] sectionTimeLeft;
    private boolean gridMode = true;
    private boolean sectionTimeShared;
    private int currentSection;
    private int currentIndex;

    public QuestionsGroupAdapter(List<Section> sections, Map<String, TestResponse> responses,
                                 String selectedLanguage, ExpandableListView expandableList) {
        this.sections = sections;
        this.responses = responses;
        this.languageCode = LanguageCodes.Companion.toLanguageCode(selectedLanguage);
        this.expandableList = expandableList;
        this.sectionTimeLeft = new int[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            sectionTimeLeft[i] = sections.get(i).time;
            for (TestQuestion question : questionsOf(i)) {
                TestResponse response = responses == null ? null : responses.get(question._id);
                if (response != null && response.isAnswered()) {
                    answeredIds.add(question._id);
                }
            }
        }
    }

    /** Highlights the question at position in section. */
    public void selectQuestion(int section, int position) {
        currentSection = section;
        currentIndex = position;
        refresh();
    }

    /** Highlights the question with this id, wherever it stands in section. */
    public void setCurrentQuestion(int section, String questionId) {
        TestQuestion[] questions = questionsOf(section);
        for (int i = 0; i < questions.length; i++) {
            if (questions[i]._id != null && questions[i]._id.equals(questionId)) {
                selectQuestion(section, i);
                return;
            }
        }
    }

    /** A shared clock runs for the whole test, so no section shows its own time left. */
    public void setSectionTimeShared(boolean sectionTimeShared) {
        this.sectionTimeShared = sectionTimeShared;
        refresh();
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        refresh();
    }

    /** cleared is true when the question no longer has an answer. */
    public void setAnswered(int section, String questionId, Boolean cleared) {
        if (cleared) {
            answeredIds.remove(questionId);
        } else {
            answeredIds.add(questionId);
        }
        refresh();
    }

    /** The question's response already carries the new flag; its label is drawn again. */
    public void setBookmarked(int section, String questionId) {
        refresh();
    }

    /** One second of section went by. */
    public void updateTime(int section) {
        if (section >= 0 && section < sectionTimeLeft.length && sectionTimeLeft[section] > 0) {
            sectionTimeLeft[section]--;
            refresh();
        }
    }

    public int getAnsweredCount(int section) {
        int count = 0;
        for (TestQuestion question : questionsOf(section)) {
            if (answeredIds.contains(question._id)) {
                count++;
            }
        }
        return count;
    }

    public int getAnsweredCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += getAnsweredCount(i);
        }
        return count;
    }

    public int getMarkedCount(int section) {
        int count = 0;
        for (TestQuestion question : questionsOf(section)) {
            TestResponse response = responseOf(question);
            if (response != null && response.isBookmarked) {
                count++;
            }
        }
        return count;
    }

    public int getMarkedCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += getMarkedCount(i);
        }
        return count;
    }

    /** Visited but left without an answer. */
    public int getUnansweredCount(int section) {
        int count = 0;
        for (TestQuestion question : questionsOf(section)) {
            TestResponse response = responseOf(question);
            if (!answeredIds.contains(question._id) && response != null && response.isSeen()) {
                count++;
            }
        }
        return count;
    }

    /** Neither answered nor visited. */
    public int getNotVisitedCount(int section) {
        int count = 0;
        for (TestQuestion question : questionsOf(section)) {
            TestResponse response = responseOf(question);
            if (!answeredIds.contains(question._id) && (response == null || !response.isSeen())) {
                count++;
            }
        }
        return count;
    }

    public int getTotalCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += questionsOf(i).length;
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        return sections.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int section = groupPosition - 1;
        if (section < 0 || section >= sections.size()) {
            return 0;
        }
        int questions = questionsOf(section).length;
        if (!gridMode) {
            return questions;
        }
        return (questions + GRID_COLUMNS - 1) / GRID_COLUMNS;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition == 0 ? null : sections.get(groupPosition - 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gridMode ? null : questionsOf(groupPosition - 1)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.test_questions_group_header, parent, false);
        TextView title = view.findViewById(R.id.test_section_title);
        TextView summary = view.findViewById(R.id.test_section_summary);
        if (groupPosition == 0) {
            title.setText(parent.getContext().getString(R.string.test_side_pane_summary_title));
            summary.setText(parent.getContext().getString(R.string.test_side_pane_summary,
                    getAnsweredCount(), getMarkedCount(), unansweredTotal(), notVisitedTotal()));
        } else {
            int section = groupPosition - 1;
            title.setText(sections.get(section).title);
            String counts = parent.getContext().getString(R.string.test_side_pane_section_summary,
                    getAnsweredCount(section), questionsOf(section).length);
            if (!sectionTimeShared && sectionTimeLeft[section] > 0) {
                counts = counts + "  " + DateUtils3.formatTimer(sectionTimeLeft[section]);
            }
            summary.setText(counts);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int section = groupPosition - 1;
        QuestionGridAdapter labels = new QuestionGridAdapter(sections.get(section), responses,
                section == currentSection ? currentIndex : -1);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (gridMode) {
            // One row of labels; the last row is padded so every label keeps the same width.
            row.setWeightSum(GRID_COLUMNS);
            int first = childPosition * GRID_COLUMNS;
            int last = Math.min(first + GRID_COLUMNS, labels.getCount());
            for (int position = first; position < last; position++) {
                row.addView(labels.getView(position, null, row),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            return row;
        }
        // List mode: the question's label, then its text in the test's language.
        row.addView(labels.getView(childPosition, null, row),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View textRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_questions_list_item, row, false);
        TextView text = textRow.findViewById(R.id.test_question_text);
        TestQuestion question = questionsOf(section)[childPosition];
        text.setText(HtmlCompat.fromHtml(question.getHTMLValue(languageCode), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim());
        textRow.setOnClickListener(v -> {
            Analytics.trackEvent(new ClickActionEvent("TestInterface", "", "Question Selected", "List"), v.getContext());
            EventBus.getDefault().post(new EventGoToQuestion(sections.get(section), childPosition));
        });
        row.addView(textRow);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int unansweredTotal() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += getUnansweredCount(i);
        }
        return count;
    }

    private int notVisitedTotal() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += getNotVisitedCount(i);
        }
        return count;
    }

    private TestQuestion[] questionsOf(int section) {
        if (section < 0 || section >= sections.size() || sections.get(section).questions == null) {
            return new TestQuestion[0];
        }
        return sections.get(section).questions;
    }

    private TestResponse responseOf(TestQuestion question) {
        return responses == null ? null : responses.get(question._id);
    }

    // Answers and bookmarks arrive from the question page's script, off the main thread, so the
    // list is redrawn on the main thread.
    private void refresh() {
        if (expandableList != null) {
            expandableList.post(this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }
}
