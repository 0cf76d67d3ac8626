/*
 * Loads a group's subjects as a heading plus a horizontal filter row, and remembers both the
 * chosen subject and that list. It then loads the chosen subject's chapters as progress cards.
 * getSelectedPosition and getChapters read the stored landing list, so getLandingPage should run
 * before them. setSubject and setLandingData overwrite the same state from outside.
 */
package repository

import android.content.res.Resources
import app.network.api.GalveVanService
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItemHorizontal
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.galveVan.NoDataComponent
import com.dornerio.tbapp.models.galveVan.components.SimpleCardWithProgress
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.withContext

/**
 * The study notes tab of a purchased goal: the group's subjects as a filter row, and the chapters
 * of the chosen subject with the student's progress in their notes.
 */
class StudyNotesRepository(private val resources: Resources) : BaseRepository() {
    private val galveVanService = getRetrofit().create(GalveVanService::class.java)
    private var subject: CategoryItem? = null
    private var landingData: List<Any>? = null
    /**
     * JSON field selections sent with the subjects and chapters calls.
     */
    private val subjectsQuery = "{\"subjects\":{\"_id\":1,\"meta\":1,\"properties\":{\"title\":1}}}"
    private val chaptersQuery = "{\"chapters\":{\"_id\":1,\"meta\":1,\"properties\":{\"title\":1},\"subId\":1,\"summary\":1}}"

    fun getSubject(): CategoryItem? = subject

    fun setSubject(subject: CategoryItem?) {
        this.subject = subject
    }

    fun setLandingData(data: List<Any>?) {
        landingData = data
    }

    /** Where the chosen subject stands in the filter row; 0 when none is chosen. */
    fun getSelectedPosition(): Int {
        val row = landingData?.filterIsInstance<CategoryItemHorizontal>()?.firstOrNull() ?: return 0
        // With subjects a, b, c and b chosen, this gives 1; a chosen subject missing from the row
        // gives -1, raised to 0.
        return row.categories.indexOfFirst { (it as? CategoryItem)?.id == subject?.id }.coerceAtLeast(0)
    }

    /** The subjects heading and filter row; the bundle's subject, or the first, is chosen. */
    suspend fun getLandingPage(bundle: SuperRequestBundle): List<Any> = withContext(ioDispatcher) {
        val response = galveVanService.getSubjects(bundle.groupId, NOTES_TYPE, subjectsQuery)
        val items = response.data?.subjects?.map { subject ->
            CategoryItem(id = subject.id, name = subject.properties?.title.orEmpty(), isSelected = false)
        }.orEmpty()
        val list = mutableListOf<Any>()
        // With no subjects the list stays empty and the previous subject is kept, but the empty
        // list still replaces the stored landing data.
        if (items.isNotEmpty()) {
            // A bundle subject id that matches no subject falls back to the first one.
            val chosen = items.firstOrNull { it.id == bundle.subjectId } ?: items.first()
            chosen.isSelected = true
            subject = chosen
            list.add(SyriLinScreenHeading(R.string.all_subjects_filter))
            list.add(CategoryItemHorizontal().apply { categories.addAll(items) })
        }
        landingData = list
        list
    }

    /** The chosen subject's chapters, each with its notes progress; a placeholder when there are none. */
    suspend fun getChapters(bundle: SuperRequestBundle): List<Any> = withContext(ioDispatcher) {
        // Picks the bundle's subject out of the stored filter row; when it isn't there, the
        // previous subject stays chosen.
        subject = landingData?.filterIsInstance<CategoryItemHorizontal>()?.firstOrNull()
            ?.categories?.filterIsInstance<CategoryItem>()?.firstOrNull { it.id == bundle.subjectId } ?: subject
        // One request from offset 0 that asks for at most 100 chapters; no later page is fetched.
        val response = galveVanService.getChapters(
            bundle.subjectId, bundle.groupId, NOTES_TYPE, false, 0, CHAPTERS_LIMIT, chaptersQuery
        )
        val cards = response.data?.chapters?.map { chapter ->
            val summary = chapter.summary?.get(NOTES_TYPE)
            // The count falls back from the notes summary to the chapter's meta count, then to 0.
            val total = summary?.total ?: chapter.meta?.drariRoCount ?: 0
            val completed = summary?.completed ?: 0
            SimpleCardWithProgress(
                subjectId = chapter.subId,
                packageId = chapter.subId,
                id = chapter.id,
                title = chapter.properties?.title.orEmpty(),
                subTitle = "$completed/$total " + resources.getString(R.string.notes),
                cta = "continue",
                progress = if (total > 0) completed * 100 / total else 0
            ).apply {
                this.onScreen = "screen_landing"
                this.screen = NOTES_TYPE
                this.singleScreen = 1
            }
        }.orEmpty()
        // An empty or missing chapter list becomes a single placeholder item.
        if (cards.isEmpty()) listOf(NoDataComponent()) else cards
    }

    private companion object {
        /**
         * Used as the content type in both calls, as the summary key and as each card's screen.
         */
        const val NOTES_TYPE = "drariRo"
        const val CHAPTERS_LIMIT = 100
    }
}
