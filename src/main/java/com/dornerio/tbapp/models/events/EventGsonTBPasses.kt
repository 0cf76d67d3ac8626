package com.dornerio.tbapp.models.events

import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.referral.ReferInformationItem

/** The passes on sale, the student's referrer, if any, and the students who hold a pass now. */
data class EventGsonTBPasses(
    val success: Boolean,
    val data: Data
) {
    data class Data(
        val tbPasses: ArrayList<TBPass>,
        val referrer: ReferInformationItem?,
        val activePassStudents: ArrayList<String>?
    )
}
