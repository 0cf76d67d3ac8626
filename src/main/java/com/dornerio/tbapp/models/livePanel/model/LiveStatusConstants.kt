package com.dornerio.tbapp.models.livePanel.model

import com.dornerio.tbapp.resource_module.R

/**
 * Where a live test stands for the student, as the string its button shows: register for it,
 * registered, start it, check the result, view the result, or time over.
 */
object LiveStatusConstants {
    @JvmField val REGISTER: Int = R.string.register
    @JvmField val REGISTERED: Int = R.string.registered
    @JvmField val START: Int = R.string.start_test
    @JvmField val CHECK: Int = R.string.check_status
    @JvmField val VIEW_RESULT: Int = R.string.view_results
    @JvmField val TIMEOVER: Int = R.string.test_over
}
