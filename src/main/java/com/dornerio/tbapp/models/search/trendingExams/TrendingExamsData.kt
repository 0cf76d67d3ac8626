package com.dornerio.tbapp.models.search.trendingExams

import com.dornerio.tbapp.models.common.Target

/** The exams most searched for now. */
data class TrendingExamsData(val targets: List<Target> = emptyList())
