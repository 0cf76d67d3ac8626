package com.dornerio.tbapp.models.misc

import com.google.gson.annotations.SerializedName

/**
 * The summary of a test attempt. Its per-subject part (SubjectAnalysis) is read with the analysis
 * and sent as it is to ask for the doubts on those subjects.
 */
class TestSummary {
    data class SubjectAnalysis(
        @SerializedName("_id") val id: String? = null,
        val title: String? = null
    )
}
