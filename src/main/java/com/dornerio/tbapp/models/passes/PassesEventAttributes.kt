/*
 * Collects the mutable attributes a pass screen event is sent with; each starts empty or false
 * until set.
 */
package com.dornerio.tbapp.models.passes

/** The attributes sent with pass screen events. */
class PassesEventAttributes {
    var productCategory: String = ""
    var module: String = ""
    var clickText: String = ""

    @get:JvmName("isOnOffer")
    var onOffer: Boolean = false
    var hasActiveCoursePass: Boolean = false
    var hasExpiredCoursePass: Boolean = false

    companion object {
        val GLOBAL_PASS = "GlobalPass"
    }
}
