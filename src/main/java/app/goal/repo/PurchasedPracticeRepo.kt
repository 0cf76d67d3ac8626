/*
 * Builds the item lists shown on a practice screen from the results of a chapter, practice and
 * subject service. getLandingPageData starts three requests on ioDispatcher through safeAsync and
 * awaits them. buildLandingItems then turns the results into headings, cards and a subject
 * selector, and copies them into the shared items list. getChaptersBySubjectId records the
 * requested subject and rebuilds only the progress-card section of items, keeping whatever entries
 * an earlier landing load left there. subjectId, selectedSubject, items and firstProgressIndex are
 * mutable state shared across these calls and the public getters and setters.
 */
package app.goal.repo

import android.content.res.Resources
import app.network.api.GalveVanService
import app.galvevan.repository.ChapterRepository
import com.dornerio.tbapp.models.galveVan.NoDataComponent
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCardWithProgress
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItemHorizontal
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.withContext

class PurchasedPracticeRepo(private val resources: Resources) : BaseRepository() {
    private val galveVanService = getRetrofit().create(GalveVanService::class.java)
    /**
     * Only formats chapter summaries, subtitles, practice subtitles and progress percentages for
     * the cards built here.
     */
    private val cardBuilder = ChapterRepository(resources)
    /**
     * Set by getChaptersBySubjectId and setSelectedSubjectId, and read in addSubjectCategories;
     * null or empty there means the first returned subject is selected.
     */
    private var subjectId: String? = null
    private var selectedSubject: CategoryItem? = null
    /**
     * Shared across calls: buildLandingItems replaces its contents, and addContinueChapters edits
     * it and returns this same list object to the caller.
     */
    private val items = mutableListOf<Any>()
    /**
     * Field selections sent as the query argument; chaptersQuery is used by both chapter requests.
     */
    private val chaptersQuery = "{\"chapters\":{\"_id\":1,\"meta\":1,\"properties\":{\"title\":1},\"subId\":1,\"summary\":1}}"
    private val subjectsQuery = "{\"subjects\":{\"_id\":1,\"meta\":1,\"properties\":{\"title\":1}}}"

    private fun addSubjectCategories(
        subjectResponse: BaseResponse<SubjectsResponse>?,
        list: MutableList<Any>,
        bundle: SuperRequestBundle
    ) {
        // The heading is added only when at least one subject came back.
        if (!subjectResponse?.data?.subjects.isNullOrEmpty()) {
            list.add(SyriLinScreenHeading(R.string.all_subjects_filter))
        }
        val horizontal = CategoryItemHorizontal()
        // This local items shadows the items field; it holds only the mapped subjects.
        val items = subjectResponse?.data?.subjects?.mapIndexed { index, subject ->
            CategoryItem(
                id = subject.id,
                name = subject.properties?.title.orEmpty(),
                isSelected = if (subjectId.isNullOrEmpty()) index == 0 else subject.id == subjectId
            )
        }
        // With no subjects, selectedSubject and bundle.subjectId keep their old values and no
        // selector is added.
        if (!items.isNullOrEmpty()) {
            selectedSubject = if (subjectId.isNullOrEmpty()) {
                items.first()
            } else {
                // If subjectId matches no returned subject, selectedSubject becomes null and
                // bundle.subjectId becomes empty. isSelected marks the subject matching subjectId.
                items.firstOrNull { it.id == subjectId }
            }
            // Mutates the bundle passed in by the caller, for example subjects [A, B] with no
            // subjectId leaves bundle.subjectId as A's id.
            bundle.subjectId = selectedSubject?.id.orEmpty()
            horizontal.categories.addAll(items)
            list.add(horizontal)
        }
    }

    /**
     * Position in items where the progress section starts after the latest addContinueChapters
     * call; 0 until that method first runs.
     */
    private var firstProgressIndex = 0

    fun getFirstProgressIndex() = firstProgressIndex

    // Remembers where the progress cards start, then drops them so fresh ones can be appended.
    private fun removeProgressItems() {
        // When items holds no progress card or NoDataComponent, the new cards start at the end
        // of items.
        firstProgressIndex = items.indexOfFirst {
            it is SimpleCardWithProgress || it is NoDataComponent
        }
        // The index was taken before this removal, so it refers to where the first removed entry
        // sat.
        items.removeAll { it is SimpleCardWithProgress || it is NoDataComponent }
        if (firstProgressIndex == -1) firstProgressIndex = items.size
    }

    fun addRecentChapterCards(
        continueChapterResponse: BaseResponse<ContinueChapterResponse>?,
        list: MutableList<Any>,
        examName: String = ""
    ) {
        // The heading is added only for a non-empty list, and mapIndexed then walks the same list;
        // a null response adds nothing.
        continueChapterResponse?.data?.chapters?.also {
            if (it.isNotEmpty()) {
                list.add(SyriLinScreenHeading(R.string.practice_recent_chapters))
            }
        }?.mapIndexed { index, chapter ->
            if (index <= 1) {
                // Only indexes 0 and 1 produce a card, so three chapters give one heading and two
                // cards; the values mapIndexed returns are discarded.
                list.add(
                    SimpleCard(
                        subjectId = chapter.subId,
                        packageId = chapter.subId,
                        id = chapter.id,
                        title = chapter.properties?.title.orEmpty(),
                        subTitle = cardBuilder.buildChapterSummary(chapter),
                        cta = "continue",
                        shouldShowTymIcon = true
                    ).apply {
                        this.onScreen = "screen_landing"
                        // buildLandingItems passes no examName, so landing cards get the empty
                        // default.
                        this.examName = examName
                        this.screen = "practice"
                        this.singleScreen = 1
                    }
                )
            }
        }
    }

    fun addRecentPractice(
        recentChapterPracticeResponse: BaseResponse<RecentChapterPracticeResponse>?,
        list: MutableList<Any>
    ) {
        // A null practice adds nothing, not even a heading.
        recentChapterPracticeResponse?.data?.practice?.let {
            // The same type value is also passed on as practiceID.
            val practiceCard = ChapterPracticeCard(
                id = it.id,
                id2 = it.sectionId.orEmpty(),
                title = it.title.orEmpty(),
                description = cardBuilder.buildPracticeSubtitle(it),
                accuracy = it.accuracy.toString(),
                time = it.speed,
                chapterTitle = it.chapterTitle,
                questionCount = it.quesCount,
                completedCount = it.completedQuestionsCount,
                accuracyStage = it.accuracyStage,
                speedStage = it.speedStage,
                rankerImages = it.studentImages,
                rankerIcons = it.iconUrl.orEmpty(),
                practiceID = it.type,
                completedStudentCount = it.completedStudentCount ?: 0,
                sectionTitle = it.sectionTitle.orEmpty(),
                languages = it.languages
            )
            // Only "continue" and "next" add a heading; any other type adds the card without one.
            when (it.type) {
                "continue" -> {
                    list.add(SyriLinScreenHeading(R.string.continue_practice))
                }

                "next" -> {
                    list.add(SyriLinScreenHeading(R.string.next_chapter))
                }
            }
            list.add(practiceCard)
        }
    }

    private fun buildLandingItems(
        bundle: SuperRequestBundle,
        recentChapterPracticeResponse: BaseResponse<RecentChapterPracticeResponse>?,
        continueChapterResponse: BaseResponse<ContinueChapterResponse>?,
        subjectResponse: BaseResponse<SubjectsResponse>?
    ): List<Any> {
        // Cleared first so items holds only this load; entries are added in a fixed order of
        // practice card, recent chapters, then subject selector.
        items.clear()
        val list = mutableListOf<Any>().apply {
            addRecentPractice(recentChapterPracticeResponse, this)
            addRecentChapterCards(continueChapterResponse, this)
            // This call can change selectedSubject and the bundle's subjectId as a side effect.
            addSubjectCategories(subjectResponse, this, bundle)
        }
        // items gets the same entries, but the returned list is a separate object from items.
        items.addAll(list)
        return list
    }

    fun setSelectedSubjectValue(subject: CategoryItem?) {
        // Does not touch subjectId, so selectedSubject and subjectId can refer to different
        // subjects.
        selectedSubject = subject
    }

    fun getSelectedSubjectValue(): CategoryItem? = selectedSubject

    fun setSelectedSubjectId(id: String?) {
        subjectId = id
    }

    fun getSelectedSubjectId(): String? = subjectId

    private fun addContinueChapters(
        continueChapterResponse: BaseResponse<ContinueChapterResponse>?,
        examName: String = ""
    ): List<Any> {
        val list = mutableListOf<Any>()
        // Clears the old progress section and records its start before new cards are built.
        removeProgressItems()
        // A null response or missing chapters leaves list empty, which leads to a NoDataComponent
        // below.
        continueChapterResponse?.data?.chapters?.map { chapter ->
            list.add(
                SimpleCardWithProgress(
                    subjectId = chapter.subId,
                    packageId = chapter.subId,
                    id = chapter.id,
                    title = chapter.properties?.title.orEmpty(),
                    subTitle = cardBuilder.buildChapterSubtitle(chapter, "practice"),
                    cta = "continue",
                    shouldShowTymIcon = true,
                    progress = cardBuilder.getChapterProgressPercent(chapter, "practice")
                ).apply {
                    this.onScreen = "screen_landing"
                    this.examName = examName
                    this.screen = "practice"
                    this.singleScreen = 1
                }
            )
        }
        if (list.isNotEmpty()) {
            items.addAll(list)
        } else {
            // Exactly one placeholder stands in for an empty chapter result, and the next call
            // removes it again.
            items.add(NoDataComponent())
        }
        // Returns the shared items, holding the landing entries plus the rebuilt progress section.
        return items
    }

    /**
     * All three requests are started before the first await, and their results are passed to
     * buildLandingItems in parameter order.
     */
    suspend fun getLandingPageData(bundle: SuperRequestBundle): List<Any> = withContext(ioDispatcher) {
        val recentChapterPracticeResponse =
            safeAsync { galveVanService.getRecentPractice(bundle.subjectId, bundle.groupId) }
        val continueChapterResponse = safeAsync {
            galveVanService.getRecentChapters(
                bundle.subjectId,
                bundle.groupId,
                "practice",
                chaptersQuery,
                0,
                2
            )
        }
        val subjectResponse = safeAsync {
            galveVanService.getSubjects(
                bundle.groupId,
                type = "practice",
                query = subjectsQuery
            )
        }
        buildLandingItems(
            bundle,
            recentChapterPracticeResponse.await(),
            continueChapterResponse.await(),
            subjectResponse.await()
        )
    }

    suspend fun getChaptersBySubjectId(bundle: SuperRequestBundle): List<Any> {
        // Stored before the request, so the subject stays recorded even if the request fails, and
        // a later landing load marks it as selected.
        setSelectedSubjectId(bundle.subjectId)
        return withContext(ioDispatcher) {
            val continueChapterResponse = safeAsync {
                galveVanService.getChapters(
                    bundle.subjectId,
                    bundle.groupId,
                    "practice",
                    false,
                    0,
                    100,
                    chaptersQuery
                )
            }
            // No examName is passed, so these progress cards get the empty default.
            addContinueChapters(continueChapterResponse.await())
        }
    }
}
