package com.dornerio.tbapp.models.dailyQuiz;

import com.dornerio.tbapp.models.misc.TestCategory;

/** A subject row: the subject's id and name and how many of its quizzes were attempted. */
public class DailyQuizSubjectDataItem extends DailyQuizDataItem {
    public String id;
    public String name;
    public int order;
    public int total;
    public int attempted;

    public DailyQuizSubjectDataItem(TestCategory category) {
        super(TYPE_SUBJECT, SECTION_SUBJECTS);
        this.id = category._id;
        this.name = category.name;
        this.order = category.order;
    }

    @Override
    protected int getOrder() {
        return order;
    }

    @Override
    protected String getKey() {
        return id == null ? "" : id;
    }
}
