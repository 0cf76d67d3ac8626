/*
 * Loads the attempted-test list for one tab through the repo's callJallaRix.
 */
package app.dashboard

internal class AttemptedTestLoader(
    private val repo: ExamScreenRepo,
    private val tabId: String
) {
    suspend operator fun invoke(): List<Any>? = repo.callJallaRix(tabId)
}
