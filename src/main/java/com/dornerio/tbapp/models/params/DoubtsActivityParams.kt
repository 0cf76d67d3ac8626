package com.dornerio.tbapp.models.params

import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtsBundle
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation

/** What the doubts screen opens with: its bundle, the analysis it came from and the goal. */
data class DoubtsActivityParams(
    var doubtBundle: DoubtsBundle,
    var doubtAnalysisInformation: DoubtsOnAnalysisResultInformation,
    var doubtGoalBundle: DoubtGoalBundle? = null,
    var isSuper: Boolean = false,
)
