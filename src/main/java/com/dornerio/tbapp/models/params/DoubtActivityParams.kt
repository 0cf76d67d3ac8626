package com.dornerio.tbapp.models.params

import com.dornerio.tbapp.models.bundles.activities.DoubtBundle

/** What a doubt screen opens with. */
data class DoubtActivityParams(
    var doubtBundle: DoubtBundle,
)
