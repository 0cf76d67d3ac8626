/*
 * A test question as it is attempted, holding English and Hindi content and picking one of them
 * per requested language. It maps a TestResponse to a palette state. toQuestion joins the question
 * with its TestAnswer and TestResponse into the Questions.Question the solution screens use,
 * grading through TestResponse.getState. Options are stored as a Gson JSON column written by
 * ArrayToString.
 */
package com.dornerio.tbapp.models.misc;

import com.google.gson.Gson;

/** A question of a test or quiz as it is attempted, in English (en) and Hindi (hn). */
public class TestQuestion {
    /**
     * The five palette states, 0 to 4, that getQuestionAttemptState returns.
     */
    public static final int STATE_NOT_VISITED = 0;
    public static final int STATE_VISITED = 1;
    public static final int STATE_ANSWERED = 2;
    public static final int STATE_MARKED = 3;
    public static final int STATE_ANSWERED_MARKED = 4;

    public String _id;
    public Questions.Content en;
    public Questions.Content hn;
    public String subjectLang;
    public String languageShown;
    public boolean isNum;
    public boolean isBookmarked;
    public int position;
    public double posMarks;
    public double negMarks;
    private int questionNumber;

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    private Questions.Content content(String lang) {
        // Hindi is used only for lang exactly "hn" with non-empty text; otherwise English, or
        // Hindi when English is absent, so asking for "hn" when hn.value is empty gives en.
        if ("hn".equals(lang) && hn != null && hn.value != null && !hn.value.isEmpty()) return hn;
        return en != null ? en : hn;
    }

    public String getHTMLValue(String lang) {
        Questions.Content c = content(lang);
        return c == null || c.value == null ? "" : c.value;
    }

    public String getComprehension(String lang) {
        Questions.Content c = content(lang);
        // Unlike getHTMLValue this passes null through, both when no content exists and when comp
        // is unset.
        return c == null ? null : c.comp;
    }

    public String getOptionsColumn(String lang) {
        Questions.Content c = content(lang);
        return c == null ? null : Questions.optionsToString(c.options);
    }

    /** The palette state of this question for the given response (null: not visited). */
    public int getQuestionAttemptState(TestResponse response) {
        if (response == null) return STATE_NOT_VISITED;
        // Being answered outranks the bookmark: answered and bookmarked gives 4, while bookmarked
        // alone gives 3.
        if (response.isAnswered()) return response.isBookmarked ? STATE_ANSWERED_MARKED : STATE_ANSWERED;
        return response.isBookmarked ? STATE_MARKED : STATE_VISITED;
    }

    /** The question as the solution screens show it, with its answer and the student's response. */
    public Questions.Question toQuestion(TestAnswer answer, TestResponse response) {
        Questions.Question q = new Questions.Question();
        q._id = _id;
        // Each language gets a copy, so the stored en and hn keep their own mco; the options array
        // inside is shared, not copied.
        q.en = withAnswer(en, answer);
        q.hn = withAnswer(hn, answer);
        q.subjectLang = subjectLang;
        q.isBookmarked = isBookmarked;
        if (response != null) {
            Questions.Response r = new Questions.Response();
            // Multi-marked options take precedence; otherwise a non-empty single mark becomes a
            // one-element array, and anything else gives null.
            r.mmo = response.multiMarkedOptions != null ? response.multiMarkedOptions
                    : response.markedOption != null && !response.markedOption.isEmpty() ? new String[]{response.markedOption} : null;
            r.mo = response.markedOption;
            r.time = response.time;
            q.response = r;
            q.timeSpent = response.time;
            // Bookmarked if either the question or the response says so.
            q.isBookmarked = isBookmarked || response.isBookmarked;
            // Without an answer no grading is possible, so any mark gives SEEN and none gives
            // SKIPPED, even for an unvisited question; with an answer, passing isPractice false
            // makes a partial multi-option pick WRONG.
            q.questionState = answer == null ? (response.isAnswered() ? Questions.QuestionState.SEEN : Questions.QuestionState.SKIPPED)
                    : response.getState(answer.getAnswer(), false, answer.multiCorrectOptions);
        }
        return q;
    }

    private static Questions.Content withAnswer(Questions.Content content, TestAnswer answer) {
        if (content == null) return null;
        Questions.Content copy = new Questions.Content();
        copy.value = content.value;
        copy.comp = content.comp;
        copy.options = content.options;
        // The answer's multi-correct list comes first, then its single option wrapped in an array,
        // else null; with no answer the content's own mco stays.
        copy.mco = answer == null ? content.mco
                : answer.multiCorrectOptions != null ? answer.multiCorrectOptions
                : answer.correctOption != null ? new String[]{answer.correctOption} : null;
        return copy;
    }

    /** Writes options as rows of [prompt, value]; Questions.stringToArray reads them back. */
    public static String ArrayToString(String[][] rows) {
        // A null table gives null; rows {"A","x"},{"B","y"} become [["A","x"],["B","y"]].
        return rows == null ? null : new Gson().toJson(rows);
    }
}
