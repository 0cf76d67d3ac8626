package com.dornerio.tbapp.feedback.commonFeedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the shared feedback sheet and the rating dialog need to know about the thing being rated:
 * the document and collection the feedback is stored under, its type, names for the header and
 * analytics, and where it was opened from. It travels in the sheet's arguments ("start_params").
 */
@Parcelize
data class CommonFeedbackExtras @JvmOverloads constructor(
    var docId: String = "",
    var collection: String = "",
    var type: String = "",
    var subjectId: String = "",
    var testName: String? = "",
    var title: String? = "",
    var screen: String? = "",
    var isFromLesson: Boolean = false,
    var pid: String? = "",
    var source: String? = "",
    var courseId: String = "",
    var moduleType: String? = "",
    var moduleName: String? = "",
    var entityId: String = "",
    var originalEntityId: String? = "",
    var locateType: String? = "",
    var productId: String? = "",
    var entityType: String? = "",
    var entityName: String? = "",
    var eventSource: String? = "",
    var section: String? = "",
    var fromRating: Boolean = false,
    var moduleId: String? = "",
    var category: String? = "",
    var subType: String? = "",
    var productType: String? = "",
    var categoryId: String? = "",
    var examId: String? = "",
    var sessionId: String? = "",
    var sectionName: String? = "",
    var sourceName: String? = "",
    var referenceId: String? = "",
) : Parcelable
