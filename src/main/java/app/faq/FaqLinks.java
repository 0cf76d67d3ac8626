package app.faq;

import android.content.Context;
import android.text.TextUtils;

import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The questions and answers of the plans' and coins' FAQ dialog (Common.showFaqDialog). They are
 * kept in Remote Config as a JSON array of [question, answer] pairs; none when it holds none.
 */
public class FaqLinks {

    private FaqLinks() {
    }

    /**
     * Each row is {question, answer}. A value that does not parse, or rows of fewer than two
     * entries, are left out.
     */
    public static String[][] getLinks(Context context) {
        String json = RemoteConfigValues.getInstance().getFaqLinks();
        if (TextUtils.isEmpty(json)) {
            return new String[0][];
        }
        String[][] rows;
        try {
            rows = new Gson().fromJson(json, String[][].class);
        } catch (JsonSyntaxException e) {
            return new String[0][];
        }
        if (rows == null) {
            return new String[0][];
        }
        int count = 0;
        for (String[] row : rows) {
            if (row != null && row.length >= 2) count++;
        }
        String[][] faqs = new String[count][];
        int i = 0;
        for (String[] row : rows) {
            if (row != null && row.length >= 2) faqs[i++] = row;
        }
        return faqs;
    }
}
