/*
 * Returns the repo's cached list for the tag; a null tag yields null.
 */
package app.dashboard

internal class OngoingSeriesLoader(
    private val tag: String?,
    private val repo: ExamScreenRepo
) {
    suspend operator fun invoke(): List<Any>? {
        return tag?.let { repo.callFetchCachedList(it) }
    }
}
