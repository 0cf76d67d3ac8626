/*
 * A singleton with one function that builds a fresh one-item list of string and drawable resource
 * ids on each call.
 */
package com.dornerio.tbapp.models.testbookSelect

import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.FeatureDetails
import com.dornerio.tbapp.resource_module.R

/** The features the coach card's detail sheet shows. */
object ZennoNixUniqueFeaturesModel {
    fun getTBCoachFeatureList(): List<FeatureDetails> = listOf(
        FeatureDetails(R.string.personal_coach, R.string.personal_coach_shortly, R.drawable.ic_personal_mentor)
    )
}
