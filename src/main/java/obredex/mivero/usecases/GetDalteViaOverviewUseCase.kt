/*
 * Fetches a course overview on the IO dispatcher and maps its first class into a
 * CourseDetailsModel for a details screen, building a feature count map, a FAQ list, a media
 * section and purchase ids from that one product. It returns null when there are no classes or any
 * step throws.
 */
package obredex.mivero.usecases

import com.dornerio.tbapp.models.passes.models.FaqItem
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import educators.models.FaqSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obredex.mivero.models.CourseDetailsMedia
import obredex.mivero.models.CourseDetailsMediaSection
import obredex.mivero.models.CourseDetailsModel

class GetDalteViaOverviewUseCase(
    val productsRepo : CourseModuleRepository
) {

    /**
     * Any of the three identifiers may be null; they are passed unchanged to the repository.
     */
    suspend operator fun invoke(courseId: String?, courseSlug: String?,courseKey: String?) : CourseDetailsModel? {
        try {
            val courseResponse = withContext(Dispatchers.IO) {
                productsRepo.getCourseOverview(courseId, courseSlug,courseKey)
            }
            val data = courseResponse.data
            // Only the first class is used; a missing data payload or an empty class list gives
            // null.
            if (data != null && !data.classes.isNullOrEmpty() ) {
                val product = data.classes?.firstOrNull()
                val promoId = product?.promoEntityLessonId
                // Takes the id of the first purchase option whose type is exactly goalSubs, or
                // null if none matches.
                val skuId = product?.purchaseInfo?.firstOrNull {
                    it.type == "goalSubs"
                }?.id
                val features = mutableMapOf<String, String>()
                product?.classInfo?.classFeature?.features?.forEach { feature ->
                    feature?.let {
                        // Video is renamed to Videos and other types keep their name, so a Video
                        // feature with count 12 becomes Videos mapped to 12.
                        val label = if (it.type == "Video") {
                            "Videos"
                        } else {
                            it.type
                        }
                        // A later feature with the same label replaces the earlier count.
                        features[label] = it.count.toString()
                    }
                }
                val super_courseFaq = mutableListOf<FaqItem>()
                product?.classInfo?.faqs?.forEach {
                    // Each FAQ group contributes only its first entry; null or empty groups are
                    // skipped.
                    val faq = it?.firstOrNull() ?: return@forEach
                    val faqItem = FaqItem(
                        title = faq.question,
                        description = faq.answer,
                        isRenderAsHtml = false
                    )
                    super_courseFaq.add(element = faqItem)
                }

                // A promoted video is preferred; otherwise the promoted images are shown.
                val promotionList = product?.classInfo?.promotedMedia
                val promotedVideoMedia = promotionList?.find { media ->
                    media.type.equals("video", ignoreCase = true) && !media.itemId.isNullOrEmpty()
                }
                // Declared var because the image branch replaces the list, which becomes null when
                // there is no promoted media.
                var media: MutableList<CourseDetailsMedia>? = mutableListOf()
                if (promotedVideoMedia != null) {
                    media?.add(
                        CourseDetailsMedia(
                            facultyId = promotedVideoMedia.facultyId,
                            type = promotedVideoMedia.type,
                            courseId = courseId,
                            itemId = promotedVideoMedia.itemId,
                            entityId = promoId,
                        )
                    )
                } else {
                    // Keeps media whose type contains image, matched case-sensitively, unlike the
                    // video check above.
                    media = promotionList?.filter { it -> it.type.contains("image") }?.map { it ->
                        CourseDetailsMedia(
                            facultyId = it.facultyId,
                            imageUrl = it.imageUrl,
                            type = it.type,
                        )
                    }?.toMutableList()
                }
                // A null courseId becomes an empty string, and faqSection stays null when no FAQ
                // was collected.
                return CourseDetailsModel(
                    courseId = courseId.orEmpty(),
                    courseName = product?.titles.orEmpty(),
                    language = product?.classProperties?.languageInfo.orEmpty(),
                    materialLang = product?.classProperties?.materialLangInfo.orEmpty(),
                    features = features,
                    mediaSection = CourseDetailsMediaSection(media),
                    skuId = skuId,
                    faqSection = if (super_courseFaq.isNotEmpty()) FaqSection(super_courseFaq) else null,
                    promotedId = promoId,
                    curriculumLink = product?.classProperties?.curriculum?.url,
                    coachingName = product?.coachingName
                )
            } else {
                return null
            }
        } catch (e: Exception) {
            // Repository and mapping errors are reported as null, the same result as an empty
            // response.
            return null
        }
    }
}
