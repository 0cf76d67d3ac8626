package com.dornerio.tbapp.models.misc;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A question as the solution screens show it, with the states a question can be in and the
 * helpers that turn the stored option columns and answers into what the pages print.
 */
public class Questions {

    public static final String NUMERICAL_BOUNDS_SEPARATOR = "~!!~";

    public enum QuestionState {
        UNSEEN, SEEN, SKIPPED, CORRECT, WRONG, PARTIAL, OVERTIME, PERSONALITY_QUESTION
    }

    public enum TimeState {
        SUPERFAST, ONTIME, SLOW
    }

    /** The text of a question in one language. */
    public static class Content {
        public String value;
        public String comp;
        public Option[] options;
        public String[] mco;
    }

    public static class Option {
        public String prompt;
        public String value;
    }

    /** What the student marked on a question and how long it took. */
    public static class Response {
        /** The one marked option of a single-choice question. */
        public String mo;
        public String[] mmo;
        public long time;
    }

    public static class Question {
        public String _id;
        public Content en;
        public Content hn;
        public String subjectLang;
        public Response response;
        public QuestionState questionState = QuestionState.UNSEEN;
        public int timeSpent;
        public boolean isBookmarked;
        public int pageNumber;
        /** The language the student saves the question in. */
        public String preferredLanguage;

        public Content getContent(String lang) {
            if ("hn".equals(lang) && hn != null && hn.value != null && !hn.value.isEmpty()) return hn;
            return en != null ? en : hn;
        }

        public String getHTMLValue(String lang) {
            Content content = getContent(lang);
            return content == null || content.value == null ? "" : content.value;
        }

        public String getComprehension(String lang) {
            Content content = getContent(lang);
            return content == null || content.comp == null ? "" : content.comp;
        }

        public String getOptionsColumn(String lang) {
            Content content = getContent(lang);
            return content == null ? null : optionsToString(content.options);
        }
    }

    static String optionsToString(Option[] options) {
        if (options == null || options.length == 0) return null;
        String[][] rows = new String[options.length][2];
        for (int i = 0; i < options.length; i++) {
            rows[i][0] = options[i].prompt;
            rows[i][1] = options[i].value;
        }
        return TestQuestion.ArrayToString(rows);
    }

    /** Reads back an options column written by TestQuestion.ArrayToString; null when there is none. */
    public static String[][] stringToArray(String column) {
        if (column == null || column.isEmpty()) return null;
        try {
            return new Gson().fromJson(column, String[][].class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Image sources without a scheme ("//host/a.png") are given https so the web view loads them. */
    public static String correctImagesSrc(String html) {
        if (html == null) return "";
        return html.replace("src=\"//", "src=\"https://").replace("src='//", "src='https://");
    }

    /** A numeric answer "start~!!~end" split into its two bounds. */
    public static String[] getNumericalBounds(String answer) {
        if (answer == null || answer.isEmpty()) return new String[0];
        String[] parts = answer.split(NUMERICAL_BOUNDS_SEPARATOR);
        for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
        return parts;
    }
}
