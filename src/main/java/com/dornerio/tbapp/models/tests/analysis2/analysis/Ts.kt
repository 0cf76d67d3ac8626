/*
 * Holds two lists from a test analysis, which Gson fills from the JSON keys named in the field
 * annotations; a missing key leaves its list null.
 */
package com.dornerio.tbapp.models.tests.analysis2.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dornerio.tbapp.models.misc.TestSummary
import com.dornerio.tbapp.models.tests.analysis2.analysis.GetTestAnalysisData.StrengthAndWeakness

@Keep
data class Ts(
    @SerializedName("strengthAndWeaknesses")
    var strengthAndWeaknesses: List<StrengthAndWeakness>?,
    @SerializedName("subjectAnalysis")
    var subjectAnalysis: ArrayList<TestSummary.SubjectAnalysis>?
)
