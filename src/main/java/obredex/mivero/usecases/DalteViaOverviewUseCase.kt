package obredex.mivero.usecases

import com.dornerio.tbapp.models.passes.models.FaqItem
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import educators.models.FaqSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obredex.mivero.models.CourseDetailsMedia
import obredex.mivero.models.CourseDetailsMediaSection
import obredex.mivero.models.CourseDetailsModel
import obredex.mivero.models.CourseOverviewResponse

/**
 * The overview of a course as a goal's course page shows it. Read like GetDalteViaOverviewUseCase,
 * but with the caller's projection and goal; the promoted media also form the page's playlist.
 */
class DalteViaOverviewUseCase(
    val productsRepo: CourseModuleRepository
) {

    /** Null when the course has no class in the answer; request failures reach the caller. */
    suspend fun fetchDalteViaOverview(courseId: String, goalId: String, query: String): CourseDetailsModel? {
        val response = withContext(Dispatchers.IO) {
            productsRepo.getCourseOverview(courseId, null, null, query, goalId)
        }
        val product = response.data?.classes?.firstOrNull() ?: return null
        val media = promotedMedia(courseId, product)
        return CourseDetailsModel(
            courseId = courseId,
            courseName = product.titles.orEmpty(),
            language = product.classProperties?.languageInfo.orEmpty(),
            materialLang = product.classProperties?.materialLangInfo.orEmpty(),
            features = features(product),
            mediaSection = CourseDetailsMediaSection(media),
            skuId = product.purchaseInfo?.firstOrNull { it.type == "goalSubs" }?.id,
            faqSection = faqs(product).takeIf { it.isNotEmpty() }?.let { FaqSection(it) },
            promotedId = product.promoEntityLessonId,
            curriculumLink = product.classProperties?.curriculum?.url,
            coachingName = product.coachingName,
            mediaPlaylist = media
        )
    }

    /** Feature counts by label; "Video" is shown as "Videos". */
    private fun features(product: CourseOverviewResponse.OverviewClass): Map<String, String> =
        product.classInfo?.classFeature?.features.orEmpty().filterNotNull()
            .associate { (if (it.type == "Video") "Videos" else it.type) to it.count.toString() }

    /** The first question of each FAQ group. */
    private fun faqs(product: CourseOverviewResponse.OverviewClass): List<FaqItem> =
        product.classInfo?.faqs.orEmpty().mapNotNull { group ->
            group?.firstOrNull()?.let { FaqItem(title = it.question, description = it.answer, isRenderAsHtml = false) }
        }

    /** The promoted video when there is one, else the promoted images; null without promoted media. */
    private fun promotedMedia(
        courseId: String,
        product: CourseOverviewResponse.OverviewClass
    ): List<CourseDetailsMedia>? {
        val promotions = product.classInfo?.promotedMedia ?: return null
        val video = promotions.find { it.type.equals("video", ignoreCase = true) && !it.itemId.isNullOrEmpty() }
        if (video != null) {
            return listOf(
                CourseDetailsMedia(
                    facultyId = video.facultyId,
                    type = video.type,
                    courseId = courseId,
                    itemId = video.itemId,
                    entityId = product.promoEntityLessonId
                )
            )
        }
        return promotions.filter { it.type.contains("image") }
            .map { CourseDetailsMedia(facultyId = it.facultyId, imageUrl = it.imageUrl, type = it.type) }
    }
}
