/*
 * Records one question's response: the marked single or multiple options, the time, the language
 * and a list of visits. isAnswered and isSeen feed getState, which grades the marks against the
 * correct answer. Each Visit times one stay, either by wall clock through start and end or by the
 * test's countdown through startForTest and endForTest. A Visit also keeps timestamped logs of
 * language, side pane, bookmark and answer events.
 */
package com.dornerio.tbapp.models.misc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** What a student did on one question: the marked answer, time spent and each visit. */
public class TestResponse {
    public boolean isBookmarked;
    public String markedOption;
    public String[] multiMarkedOptions;
    public int time;
    public String lang;
    public ArrayList<Visit> visits;

    public TestResponse(boolean isBookmarked, String markedOption, int time, Visit visit, String[] multiMarkedOptions) {
        this.isBookmarked = isBookmarked;
        this.markedOption = markedOption;
        this.time = time;
        this.multiMarkedOptions = multiMarkedOptions;
        // The list always exists after construction; a null visit leaves it empty, so isSeen stays
        // false until a visit is added.
        this.visits = new ArrayList<>();
        if (visit != null) visits.add(visit);
    }

    public boolean isAnswered() {
        // An empty single mark does not count, and either kind of mark is enough.
        return (markedOption != null && !markedOption.isEmpty())
                || (multiMarkedOptions != null && multiMarkedOptions.length > 0);
    }

    public boolean isSeen() {
        return visits != null && !visits.isEmpty();
    }

    /**
     * Grades the response against the answer. Several correct options: all of them and no other is
     * correct, a part of them is partial in practice and wrong otherwise.
     */
    public Questions.QuestionState getState(String answer, boolean isPractice, String[] multiCorrectOptions) {
        if (!isAnswered()) {
            // An unanswered response is never graded: a visited one gives SKIPPED, otherwise
            // UNSEEN.
            return isSeen() ? Questions.QuestionState.SKIPPED : Questions.QuestionState.UNSEEN;
        }
        if (multiCorrectOptions != null && multiCorrectOptions.length > 0) {
            // For a multi-correct question a single markedOption alone is WRONG, even if it names
            // a correct option.
            if (multiMarkedOptions == null || multiMarkedOptions.length == 0) return Questions.QuestionState.WRONG;
            HashSet<String> correct = new HashSet<>(Arrays.asList(multiCorrectOptions));
            HashSet<String> marked = new HashSet<>(Arrays.asList(multiMarkedOptions));
            // Compared as sets, so order and duplicates do not matter. With correct {A,C}: marked
            // {C,A} is CORRECT, {A} is PARTIAL in practice and WRONG otherwise, and {A,B} is
            // WRONG.
            if (!correct.containsAll(marked)) return Questions.QuestionState.WRONG;
            if (marked.size() == correct.size()) return Questions.QuestionState.CORRECT;
            return isPractice ? Questions.QuestionState.PARTIAL : Questions.QuestionState.WRONG;
        }
        // Exact, case-sensitive match; a null answer always gives WRONG.
        return markedOption != null && markedOption.equals(answer)
                ? Questions.QuestionState.CORRECT : Questions.QuestionState.WRONG;
    }

    /** One stay on a question, with what happened during it; time is in seconds. */
    public static class Visit {
        public int time;
        public String nextqid;
        public ArrayList<Log> logs = new ArrayList<>();
        private long startedAt;
        private int remainingAtStart;

        public void start() {
            startedAt = System.currentTimeMillis();
        }

        public void end() {
            // Whole seconds, truncated, so 2.9 s gives 2; end expects start to have run first.
            time = (int) ((System.currentTimeMillis() - startedAt) / 1000);
        }

        public void startForTest(int remainingTime) {
            remainingAtStart = remainingTime;
            // startedAt is set too, so end still works on a visit begun this way.
            startedAt = System.currentTimeMillis();
        }

        public void endForTest(int remainingTime) {
            // Measured on the test countdown: 600 remaining at start and 545 at end give 55, and a
            // rise in remaining time clamps to 0.
            time = Math.max(0, remainingAtStart - remainingTime);
        }

        public void addLanguageLog(boolean isEnglish) {
            // Any non-English language is logged as "hn".
            logs.add(new Log("language", isEnglish ? "en" : "hn"));
        }

        public void addSidePaneLog(boolean opened) {
            logs.add(new Log("sidePane", String.valueOf(opened)));
        }

        public void addBookmarkLog(boolean bookmarked) {
            logs.add(new Log("bookmark", String.valueOf(bookmarked)));
        }

        public void addAnsweredLog(String markedOption, String[] multiMarkedOptions) {
            // Multi marks join with a bare comma, so ["A","C"] gives "A,C"; otherwise the single
            // mark is logged, which may be null.
            String value = multiMarkedOptions != null && multiMarkedOptions.length > 0
                    ? String.join(",", multiMarkedOptions) : markedOption;
            logs.add(new Log("answered", value));
        }
    }

    public static class Log {
        public String type;
        public String value;
        public long at;

        public Log(String type, String value) {
            this.type = type;
            this.value = value;
            // Stamped in epoch milliseconds at the moment the log is created.
            this.at = System.currentTimeMillis();
        }
    }
}
