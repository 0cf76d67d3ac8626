package com.dornerio.tbapp.models.params

import com.dornerio.tbapp.models.bundles.activities.DoubtBundle

/** What the add-answer screen opens with. */
data class AddAnswerActivityParams(
    var doubtBundle: DoubtBundle,
)
