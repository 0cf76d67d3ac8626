package com.dornerio.tbapp.models.tests.analysis2.melvaVo

import com.dornerio.tbapp.models.tests.analysis2.tests.CutOffsItem

/**
 * One sectional block (score, T-score, percentile, accuracy…, named by type): its overall value,
 * its rows per section, the test's overall cut-offs and whether the test has no overall analysis.
 */
data class SectionalAnalysisItem(
    val type: String,
    val overallValue: String? = null,
    val sectionDetails: List<Any>,
    val overallCutOffs: List<CutOffsItem>? = null,
    val noOverallAnalysis: Boolean = false
)
