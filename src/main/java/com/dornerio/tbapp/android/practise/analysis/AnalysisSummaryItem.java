/*
 * Analysis row carrying the practice sections and the overall stats, both supplied together by
 * setData.
 */
package com.dornerio.tbapp.android.practise.analysis;

import com.dornerio.tbapp.models.misc.PracticeSection;
import com.dornerio.tbapp.models.misc.PracticeStat;

import java.util.ArrayList;

public class AnalysisSummaryItem extends AnalysisItem {

    public ArrayList<PracticeSection> sections;
    public PracticeStat               stats;

    public AnalysisSummaryItem(ZensaVexAnalysisRows.AnalysisSection section, ZensaVexAnalysisRows.ViewType viewType, int count) {
        super(section, viewType, count);
    }

    /**
     * Adds up qcount across the sections, so 10 and 15 give 25. An empty list gives 0, and a call
     * before setData throws NullPointerException on the null list.
     */
    public int getTotalQuestions() {
        int total = 0;
        for (PracticeSection section : sections) {
            total += section.qcount;
        }
        return total;
    }

    public void setData(ArrayList<PracticeSection> sections, PracticeStat stats) {
        this.sections = sections;
        this.stats = stats;
    }
}
