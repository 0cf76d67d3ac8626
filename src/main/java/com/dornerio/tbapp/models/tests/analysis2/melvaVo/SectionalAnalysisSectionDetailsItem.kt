package com.dornerio.tbapp.models.tests.analysis2.melvaVo

import com.dornerio.tbapp.models.tests.analysis2.tests.CutOffsItem

/**
 * One section's row of a sectional block (category names the block): the student's value against
 * the maximum, the percentage the bar fills (null for a negative score), the cut-offs by career
 * category as fractions and as ranges, the student's category, a T-score block's cut-off, and a
 * percentile block's percentile, number of students and rank.
 */
data class SectionalAnalysisSectionDetailsItem(
    val title: String,
    val hasCutOffs: Boolean = false,
    val score: String? = null,
    val maxScore: String? = null,
    val percentage: Int? = null,
    val careerCutOffs: HashMap<String, Float>? = null,
    val isNegative: Boolean = false,
    val category: String,
    val careerCutOffsTotal: HashMap<String, CutOffsItem>? = null,
    val userCategory: String? = null,
    val cutoff: Float? = null,
    val isTScore: Boolean = false,
    val percentile: String? = null,
    val totalStudents: String? = null,
    val rank: String? = null
)
