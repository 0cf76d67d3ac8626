package com.dornerio.tbapp.models.dailyQuiz;

import com.dornerio.tbapp.models.misc.Test;

/**
 * A quiz row: the quiz, its 1-based place in its list and the tag shown on it (its subject or
 * the exams it is for). Without a section it belongs to today's quizzes.
 */
public class DailyQuizQuizItem extends DailyQuizDataItem implements Comparable<DailyQuizQuizItem> {
    public int index;
    public Test quiz;
    public String tag;

    public DailyQuizQuizItem(int index, Test quiz, String tag) {
        this(index, quiz, tag, SECTION_TODAY);
    }

    public DailyQuizQuizItem(int index, Test quiz, String tag, int section) {
        super(TYPE_QUIZ, section);
        this.index = index;
        this.quiz = quiz;
        this.tag = tag;
    }

    @Override
    protected int getOrder() {
        return index;
    }

    @Override
    protected String getKey() {
        return quiz.id == null ? "" : quiz.id;
    }

    /** Quiz rows sort by section, then by their place in it, as the quiz lists show them. */
    @Override
    public int compareTo(DailyQuizQuizItem other) {
        if (section != other.section) {
            return Integer.compare(section, other.section);
        }
        return Integer.compare(index, other.index);
    }
}
