package app.dashboard

import android.content.res.Resources
import android.view.View
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.repo.repositories.StudentsRepo
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.withContext

/**
 * The rows of the explore-exams screen: the student's own exams (the first few, the rest behind a
 * "view all" row), the exams suggested beside them, and the exam groups that the passes cover.
 */
class ExploreExamsRepository(private val resources: Resources) : BaseRepository() {

    private val studentsRepo = StudentsRepo()
    private val dashboardRepository = DashboardRepository(resources)

    /** Every target of the student as last loaded; the screen's rows show a part of them. */
    var studentTargets: MutableList<Any?>? = null

    /** The targets already placed in the screen's rows. */
    private val shownTargets = mutableListOf<Any?>()

    suspend fun getCoveredExams(listener: View.OnClickListener): List<Any> = withContext(ioDispatcher) {
        val items = mutableListOf<Any>()
        val targets = studentsRepo.getStudentTargetsResponse().studentTargetsData.targets
        studentTargets = targets.toMutableList<Any?>()
        shownTargets.clear()
        items.add(
            ImgTitleViewAllModel(
                heading = resources.getString(R.string.your_exams),
                cta = resources.getString(R.string.add_exam),
                listener = listener
            )
        )
        val visible = targets.take(VISIBLE_TARGETS)
        shownTargets.addAll(visible)
        items.addAll(visible)
        if (targets.size > visible.size) {
            items.add(ViewAllModel(resources.getString(R.string.view_all), VIEW_ALL_TARGETS))
        }

        val suggested = studentsRepo.getSuggestedTargets(ArrayList(targets.map { it.id }))
        if (!suggested.targetsData.targets.isNullOrEmpty()) {
            items.add(ImgTitleViewAllModel(heading = resources.getString(R.string.popular_exam)))
            items.add(suggested.targetsData)
        }

        items.addAll(dashboardRepository.getCoveredExams().data?.superGroup.orEmpty().filterNotNull())
        items
    }

    /**
     * The targets behind the "view all" row: all of them (mode -1), or only the next one after a
     * shown target was removed (mode 1), followed by a new "view all" row while more stay hidden.
     */
    fun loadViewAllItems(mode: Int, list: MutableList<Any>) {
        val hidden = studentTargets.orEmpty().filter { it != null && it !in shownTargets }
        val next = if (mode == 1) hidden.take(1) else hidden
        shownTargets.addAll(next)
        next.filterNotNullTo(list)
        if (mode == 1 && hidden.size > next.size) {
            list.add(ViewAllModel(resources.getString(R.string.view_all), VIEW_ALL_TARGETS))
        }
    }

    suspend fun deleteStudentTarget(targetId: String) = withContext(ioDispatcher) {
        studentsRepo.deleteTargets(arrayListOf(targetId))
    }

    suspend fun addStudentTarget(targetId: String) = withContext(ioDispatcher) {
        studentsRepo.postTargets(arrayListOf(targetId))
    }

    companion object {
        private const val VISIBLE_TARGETS = 3

        /** The view type of the student targets' "view all" row. */
        const val VIEW_ALL_TARGETS = 0
    }
}
