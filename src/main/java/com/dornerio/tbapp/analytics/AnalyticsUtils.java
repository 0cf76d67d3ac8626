package com.dornerio.tbapp.analytics;

import android.text.TextUtils;

import com.dornerio.tbapp.models.misc.TestSpecificExam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns values into the single strings that analytics params carry.
 */
public class AnalyticsUtils {

    /**
     * Joins the items with commas, e.g. "SSC CGL,SSC CHSL"; null items are skipped.
     */
    public static String formatCollection(Collection<String> items) {
        List<String> values = new ArrayList<>();
        for (String item : items) {
            if (item != null) values.add(item);
        }
        return TextUtils.join(",", values);
    }

    public static String getLanguageName(boolean isHindi) {
        return isHindi ? "Hindi" : "English";
    }

    /**
     * The names of the exams, comma-joined; exams that are null or have no name are skipped.
     */
    public static String getExamNames(TestSpecificExam[] exams) {
        List<String> names = new ArrayList<>();
        for (TestSpecificExam exam : exams) {
            if (exam != null && !TextUtils.isEmpty(exam.name)) names.add(exam.name);
        }
        return TextUtils.join(",", names);
    }
}
