package com.dornerio.tbapp.models.params

import android.os.Bundle

/** The extras a quiz attempt in the new interface opens with. */
data class DailyQuizAttemptActivityParamsForNewInterface(
    var extras: Bundle? = null,
)
