/*
 * Wraps a follow status as data.followerInfo, with each level nullable.
 */
package com.dornerio.tbapp.models.bralara.faculty.follow.status

data class FacultyFollowStatusResponse(val data: Data?) {
    data class Data(val followerInfo: FollowerInfo?)
}
