package app.ui.state

import app.model.course.Course2
import app.coaching.model.CourseInfo2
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
    val goalMeta: CourseInfo2? = null,
    val dorriVex: SubjectWiseEducatorModel? = null,
    val entityInfo: EntityInfo? = null,
    val dalteViaPitch: PitchData? = null,
    val curriculumPdf : String? = null,
    val courses : List<Course2>? = null
)
