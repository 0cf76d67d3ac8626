/*
 * Analysis row holding a score label with correct and total counts, filled in by setScore after
 * construction.
 */
package com.dornerio.tbapp.android.practise.analysis;

public class AnalysisScoreItem extends AnalysisItem {

    String text;
    int correct;
    int total;

    public AnalysisScoreItem(ZensaVexAnalysisRows.AnalysisSection section, ZensaVexAnalysisRows.ViewType viewType, int count) {
        super(section, viewType, count);
    }

    public void setScore(String text, int correct, int total) {
        this.text = text;
        this.correct = correct;
        this.total = total;
    }

}
