package com.dornerio.tbapp.models.bralara.faculty.follow

/** The answer to a follow or unfollow request. */
data class FollowEducatorResponse(val success: Boolean?)
