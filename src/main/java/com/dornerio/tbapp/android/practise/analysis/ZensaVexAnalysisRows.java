package com.dornerio.tbapp.android.practise.analysis;

/**
 * The practice analysis list's row kinds and sections, as its rows (AnalysisItem and the items
 * built on it) are made with them: a row knows the section it belongs to and the kind of view
 * that shows it, and is ordered by the section's position.
 */
public class ZensaVexAnalysisRows {

    /** The kind of view a row of the practice analysis is shown with, one per row class. */
    public enum ViewType {
        SCORE,
        SUMMARY,
        COUNT,
        LIST,
        DIVIDER
    }

    /** A section of the practice analysis: its place in the list orders its rows. */
    public static class AnalysisSection {
        public int position;

        public AnalysisSection(int position) {
            this.position = position;
        }
    }
}
