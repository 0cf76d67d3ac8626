package app.dashboard

import com.dornerio.tbapp.models.ralneRa.childInfo.ChildPage
import kotlin.coroutines.cancellation.CancellationException

class ExamChildPageCall(
    private val repository: DashboardRepository,
    private val examId: String,
    private val childId: String
) {
    suspend operator fun invoke(): ChildPage? {
        // Any exception from the repository other than cancellation becomes null, so callers must treat null as a failure.
        return try {
            repository.examPageRepository.getChildPage(examId, childId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
