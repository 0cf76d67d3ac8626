/*
 * Holds an untyped item list with goal title and id; other fields default null.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

data class SyriLinResponse(
    var itemsList: List<Any>,

    var goalTitle: String,
    var goalId: String,
    var index: Int? = null,
    var enrolledCourseItemsList: List<Any>? = null,
)
