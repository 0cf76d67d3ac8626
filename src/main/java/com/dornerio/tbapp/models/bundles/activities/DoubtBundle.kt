/*
 * Parcelable arguments for opening one doubt: the ids of its product, doubt, question, filter,
 * subject and user, plus flags for the screen that opened it and what to show. @JvmOverloads lets
 * Java callers pass only the leading arguments, and the defaults fill the rest. showAppBar
 * defaults to true; every other flag defaults to false.
 */
package com.dornerio.tbapp.models.bundles.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Opens one doubt: the product it belongs to, the doubt and where it was opened from. */
@Parcelize
data class DoubtBundle @JvmOverloads constructor(
    var productId: String? = null,
    var doubtId: String? = null,
    var questionId: String? = null,
    var showOwnerOptions: Boolean = false,
    var fromSimilarDoubt: Boolean = false,
    var userName: String? = null,
    var isMyDoubt: Boolean = false,
    var filterId: String? = null,
    var subjectId: String? = null,
    var fromSingleDoubtView: Boolean = false,
    var fromDashboard: Boolean = false,
    var fromExamScreen: Boolean = false,
    var subject: String? = null,
    var subjectName: String? = null,
    var entityType: String? = null,
    var userId: String? = null,
    var showAppBar: Boolean = true,
    var moderation: Boolean = false
) : Parcelable {
    /**
     * A read-only view of fromExamScreen; change it through fromExamScreen.
     */
    val isFromExamScreen: Boolean
        get() = fromExamScreen
}
