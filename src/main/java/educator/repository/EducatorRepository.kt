/*
 * Calls EducatorApi endpoints through BaseRepository's safeAsync, awaits each one and reduces the
 * reply to a single field. Calls that need the student read its id from MySharedPreferences inside
 * the async block. A missing reply becomes null, or false for following. Only
 * getIndividualEducator also turns thrown exceptions into null.
 */
package educator.repository

import app.network.api.EducatorApi
import com.dornerio.tbapp.models.bralara.faculty.GoalFaculty
import com.dornerio.tbapp.models.bralara.faculty.follow.request.FollowRequestModel
import com.dornerio.tbapp.models.bralara.faculty.follow.status.FollowerInfo
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences

class EducatorRepository : BaseRepository() {

    private val api = retrofit.create(EducatorApi::class.java)

    /**
     * follow picks the path segment, for example true sends "follow". It returns false when the
     * reply or its success flag is null.
     */
    suspend fun followEducator(follow: Boolean, educatorId: String) : Boolean {
        val response = safeAsync {
            val studentId = MySharedPreferences.getStudent()._id
            val body = FollowRequestModel(educatorId, studentId)
            val followApi = if (follow) {
                "follow"
            } else {
                "unfollow"
            }
            api.followEducator(body, followApi, educatorId)
        }.await()
        return response?.success ?: false
    }

    suspend fun getEducatorsByIds(ids: String) : List<GoalFaculty>?{
        return safeAsync { api.getEducatorsByIds(ids) }.await()?.data?.faculty
    }

    suspend fun getFollowStatus(educatorId: String): FollowerInfo? {
        val response = safeAsync {
            val studentId = MySharedPreferences.getStudent()._id
            api.getFollowStatus(studentId, educatorId)
        }.await()
        return response?.data?.followerInfo
    }

    /**
     * type defaults to empty, and any exception from the request or await is swallowed into null.
     */
    suspend fun getIndividualEducator(educatorId: String, type:String = ""): GoalFaculty? {
        return try {
            safeAsync { api.getDorriVex(educatorId, type) }.await()?.data?.faculty
        }
        catch (e : Exception) {
            null
        }
    }
}
