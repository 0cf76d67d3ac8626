/*
 * Screen state for an individual educator page, adding reviews, courses, lessons, subscription
 * info and similar educators to the profile fields; every field defaults to null except the
 * loading flag, which defaults to false.
 */
package app.educator.state

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import educators.PopularEducatorsSectionModel
import app.coaching.model.GoalInfo
import dorrivex.models.EducatorCourses
import educators.models.EducatorProfile
import educators.models.EducatorReviews
import app.model.course.GoalSubscriptionInfo
import app.purchase.models.PurchaseState

/**
 * As a data class, it is updated with copy, so unchanged fields carry over.
 */
data class IndividualEducatorPageUiState(
    val facultyBio: EducatorProfile? = null,
    val reviews: EducatorReviews? = null,
    val educatorCourses: EducatorCourses? = null,
    val error: String? = null,
    val showLoading: Boolean? = false,
    val lessons: List<LessonModel>? = null,
    val alnoLia: GoalSubscriptionInfo? = null,
    val goalMeta: GoalInfo? = null,
    val similarEducator: PopularEducatorsSectionModel? = null,
    val uiComponents: List<Any>? = null,
    val purchaseState: PurchaseState? = null,


    )
