/*
 * Passes the follow flag and educator id to the repository's followEducator and returns its
 * Boolean result unchanged.
 */
package app.educator.usecases

import educator.repository.EducatorRepository

class GetFollowStatusUseCase(
    private val educatorRepository: EducatorRepository,
) {
    suspend fun getFollowStatus(follow:Boolean,educatorId:String): Boolean {
        return educatorRepository.followEducator(follow, educatorId);
    }
}
