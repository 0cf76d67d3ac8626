/*
 * Lists the sections of a test analysis screen, each with a display title and a numeric position.
 * Most titles are read from string resources through TestModule.application when the enum class
 * initialises, so that field must be set before any constant is touched. One title is a literal
 * and five are null. Positions run 0 to 13, then jump to 18 and 19.
 */
package com.dornerio.tbapp.test.analysis.analysis;

import com.dornerio.tbapp.resource_module.R;
import com.dornerio.tbapp.test.TestModule;

public enum TestAnalysisRecyclerAdapter$AnalysisSection {
    /**
     * A literal title, not a string resource, so it is not localised.
     */
    EDITORS_NOTE("Exam Expert's Note", 0),
    QUICK_STATUS(TestModule.application.getString(R.string.analysis_quick_summary), 1),
    TEST_DISCUSSION(TestModule.application.getString(R.string.test_discussion), 2),
    SECTIONAL_COMPARE(TestModule.application.getString(R.string.anlysis_compare_sectional_summary), 3),
    /**
     * Null title: code reading name must accept null here and for the other null entries.
     */
    SELECT_PITCH_CARD(null, 4),
    TESTBOOK_PASS(null, 5),
    STRENGTHS_WEAKNESSES(TestModule.application.getString(R.string.analysis_strength_weakness), 6),
    QUESTIONS_LEVEL(TestModule.application.getString(R.string.analysis_questions_level), 7),
    COMPARE(TestModule.application.getString(R.string.analysis_compare), 8),
    RATING(null, 9),
    RANK_PREDICTOR(TestModule.application.getString(R.string.analysis_rank_predictor), 10),
    LEADER_BOARD(TestModule.application.getString(R.string.analysis_leaderboard), 11),
    VIDEO_ITEM(TestModule.application.getString(R.string.analysis_learn_from_topper), 12),
    FEEDBACK(TestModule.application.getString(R.string.analysis_feedback), 13),
    DOUBT_ON_ANALYSIS_INFORMATIION_VIEW(null, 18),
    DOUBT_ON_ANALYSIS_DATA(null, 19);

    /**
     * This public field is separate from Enum.name(): `.name` gives the title, while `.name()`
     * still gives the constant's identifier.
     */
    public String name;
    public int position;

    TestAnalysisRecyclerAdapter$AnalysisSection(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
