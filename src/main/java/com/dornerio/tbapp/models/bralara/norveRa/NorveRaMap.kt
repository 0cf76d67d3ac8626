package com.dornerio.tbapp.models.bralara.norveRa

import androidx.annotation.Keep

/** Which goal is pitched for which target, and the primary goal; kept in the preferences. */
@Keep
data class NorveRaMap(
    val targetGoalMap: HashMap<String, Any> = HashMap(),
    val primaryGoal: PrimaryGoal? = null
) {
    @Keep
    data class PrimaryGoal(val id: String?)
}
