/*
 * Wraps a courses data source: two plain calls pass an integer to its free and popular course
 * lists, and invoking with a community suspends on loadCourses and wraps the list in Success.
 */
package testseries.usecase

import com.dornerio.tbapp.network.RequestResult
import courses.repository.CoursesDataSource

class TestTabGetAllListUseCase(
    private val testRepoI: CoursesDataSource
) {
    fun getTestsForSeries(params: Int): List<Any> {
        return testRepoI.getFreeCourses(params)
    }

    fun getTestsForTab(params: Int): List<Any> {
        return testRepoI.getPopularCourses(params)
    }

    suspend operator fun invoke(
        community: String
    ): RequestResult<List<Any>> {
        val final = testRepoI.loadCourses(community)
        return RequestResult.Success(final)
    }
}
