/*
 * Analysis row carrying a count. The constructor's count only feeds the sort key, and the count
 * field is set by setCount.
 */
package com.dornerio.tbapp.android.practise.analysis;

public class AnalysisCountItem extends AnalysisItem {

    public int count;

    public AnalysisCountItem(ZensaVexAnalysisRows.AnalysisSection section, ZensaVexAnalysisRows.ViewType viewType, int count) {
        super(section, viewType, count);
    }

    public void setCount(int count) {
        this.count = count;
    }
}
