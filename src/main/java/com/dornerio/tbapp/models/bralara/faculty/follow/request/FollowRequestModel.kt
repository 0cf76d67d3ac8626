package com.dornerio.tbapp.models.bralara.faculty.follow.request

/** The body of a follow request: the educator followed and the student following. */
data class FollowRequestModel(
    val eid: String,
    val sid: String
)
