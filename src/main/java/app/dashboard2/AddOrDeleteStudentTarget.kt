/*
 * Sends an add or remove request for a student's exam target through targetService and publishes
 * the outcome to enrollResult as Success carrying the model or as Error carrying the exception.
 */
package app.dashboard2

import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel
import com.dornerio.tbapp.network.RequestResult

suspend fun DashboardViewModel.addOrDeleteStudentTarget(model: EventBusTargetModel) {
    try {
        // Only the value 1 adds; 0 or any other value takes the remove branch.
        if (model.addOrRemoveExam == 1) {
            targetService.addExam(model.targetId)
        } else {
            targetService.removeExam(model.targetId)
        }
        enrollResult.value = RequestResult.Success(model)
    } catch (e: Exception) {
        enrollResult.value = (RequestResult.Error(e))
    } finally {
        // Refresh only when the target change went through
        if (enrollResult.value !is RequestResult.Error) {
            // The same flag is passed on, so the refreshes know which way the target changed.
            refreshTargetCourses(model.targetId, model.addOrRemoveExam)
            refreshTargetExams(model.targetId, model.addOrRemoveExam)
        }
    }
}
