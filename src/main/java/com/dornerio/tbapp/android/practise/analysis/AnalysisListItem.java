/*
 * Analysis row with a title, a subtitle and an array of options, all set together by setContent.
 * Each AnalysisOption holds a label and a position, and optionally a score and a description. A
 * click listener can be attached after construction.
 */
package com.dornerio.tbapp.android.practise.analysis;

import android.view.View;

public class AnalysisListItem extends AnalysisItem {

    public String title;
    public String subtitle;
    AnalysisOption[] options;

    public AnalysisListItem(ZensaVexAnalysisRows.AnalysisSection section, ZensaVexAnalysisRows.ViewType viewType, int count) {
        super(section, viewType, count);
    }

    /**
     * Note the argument order: subtitle comes before title.
     */
    public void setContent(AnalysisOption[] options, String subtitle, String title) {
        this.options = options;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static class AnalysisOption {
        public String label;
        public int    position;
        public double score;
        public String description;

        public View.OnClickListener clickListener;

        public AnalysisOption(String l, int p) {
            label = l;
            position = p;
        }

        public void setClickListener(View.OnClickListener l) {
            clickListener = l;
        }

        /**
         * The int score is widened into the double field.
         */
        public AnalysisOption(String l, int p, int s, String d) {
            label = l;
            position = p;
            score = s;
            description = d;
        }
    }

}
