package app.coaching.model

import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.misc.ProductPitchesNumber
import com.dornerio.tbapp.models.passes.models.FaqItem

/**
 * What a page shows of a goal: its id and title, pitch numbers, FAQs, icon and curriculum PDF.
 */
data class GoalInfo(
    val goalId: String,
    val goalTitle: String,
    val goalPitchNumber: List<ProductPitchesNumber>? = null,
    val faqs: List<FaqItem>? = null,
    val icon: String? = null,
    val curriculum: SuperCurriculumItem? = null
) {
    val id: String get() = goalId
    val title: String get() = goalTitle
    val name: String get() = goalTitle
    val goalName: String get() = goalTitle
    val pitches: List<ProductPitchesNumber>? get() = goalPitchNumber

    /** The goal's icon, which the callback request sheet shows beside the goal's name. */
    val callbackSource: String? get() = icon

    /** The goal as the product a course is sold in. */
    val productId: String get() = goalId
    val productName: String get() = goalTitle
}
