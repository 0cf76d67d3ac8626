/*
 * Analysis row with no content of its own, placed only by its section and index.
 */
package com.dornerio.tbapp.android.practise.analysis;

public class AnalysisDividerItem extends AnalysisItem {

    public AnalysisDividerItem(ZensaVexAnalysisRows.AnalysisSection section, ZensaVexAnalysisRows.ViewType viewType, int count) {
        super(section, viewType, count);
    }
}
