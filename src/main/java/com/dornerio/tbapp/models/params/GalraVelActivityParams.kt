package com.dornerio.tbapp.models.params

/** Opens the GalraVel screen on a goal. */
class GalraVelActivityParams(
    val goalId: String? = null,
    val goalTitle: String? = null
)
