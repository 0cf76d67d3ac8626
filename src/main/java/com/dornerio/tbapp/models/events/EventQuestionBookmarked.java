package com.dornerio.tbapp.models.events;

import com.dornerio.tbapp.models.misc.Questions;

/**
 * Posted when a question is bookmarked or unbookmarked: its index, the new state and, where the
 * card has it, the question itself.
 */
public class EventQuestionBookmarked {
    public int index;
    public boolean bookmarked;
    public Questions.Question question;

    public EventQuestionBookmarked(int index, boolean bookmarked) {
        this(index, bookmarked, null);
    }

    public EventQuestionBookmarked(int index, boolean bookmarked, Questions.Question question) {
        this.index = index;
        this.bookmarked = bookmarked;
        this.question = question;
    }

    /** The question's index, as the test screen reads it. */
    public int getPosition() {
        return index;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }
}
