package app.ui.state

import app.model.course.CourseCardItem
import app.coaching.model.GoalInfo
import app.educator.model.Educator
import app.model.course.GoalSubscriptionInfo
import app.purchase.models.PitchData
import app.purchase.models.PurchaseState
import educators.SubjectWiseEducatorModel
import entity.EntityInfo

/**
 * Video screen state. showLoading is a nullable Boolean that defaults to false, so consumers must
 * also handle null. componentList holds elements of any type.
 */
data class DalteViaVideoUiState(
    val error: String? = null,
    val showLoading: Boolean? = false,
    val componentList: List<Any>? = null,
    val purchaseState: PurchaseState? = null,
    val alnoLia: GoalSubscriptionInfo? = null,
    val goalMeta: GoalInfo? = null,
    val dorriVex: SubjectWiseEducatorModel? = null,
    val entityInfo: EntityInfo? = null,
    val dalteViaPitch: PitchData? = null,
    val curriculumPdf : String? = null,
    val courses : List<CourseCardItem>? = null
) {
    /** The free-lesson page's loading flag: null counts as not loading. */
    val isLoading: Boolean? get() = showLoading

    /** The goal the page sells, under the name the free-lesson page reads it by. */
    val goalInfo: GoalInfo? get() = goalMeta

    /**
     * The lesson's educator as the educator card shows one: designation, then coaching, and the
     * pitch numbers as labelled stats. Null until an educator is loaded.
     */
    val educators: Educator?
        get() = dorriVex?.let { educator ->
            Educator(
                educatorId = educator.educatorId,
                educatorName = educator.name,
                educatorImage = educator.photo,
                primaryInfo = educator.designation,
                secondaryInfo = educator.coaching,
                stats = educator.pitchPoints?.map { Educator.Stat(it.type.orEmpty(), it.count) }
            )
        }
}
