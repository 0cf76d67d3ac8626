package com.dornerio.tbapp.models.course.cytaNoQuestions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A practice of a course or of a study chapter: the class and module it belongs to, the chapter
 * and exam it is for, and how it was opened. courseName, moduleAvailable and reattemptMode are
 * set after construction by the screen that opens it.
 */
@Parcelize
data class CytaNoBundle(
    val classId: String = "",
    val moduleId: String = "",
    val parentId: String? = null,
    val chapterId: String? = null,
    val isFromMasterclass: Boolean = false,
    val className: String? = null,
    val isSaved: Boolean = false,
    /** The practice's section as the study cards pass it eighth; the study channel opens the practice in it (its class id). */
    val chapterName: String? = null,
    val parentType: String? = null,
    val sectionId: String? = null,
    val category: String? = null,
    val sectionName: String? = null,
    val examName: String? = null,
    val isFromExamScreen: Boolean = false,
    val courseId: String = "",
    var goalId: String? = null,
    var goalTitle: String? = null,
    val isNewUserFlow: Boolean = false,
    var isSuper: Boolean = false,
    val isFromLesson: Boolean = false,
    val moduleName: String? = null,
    val type: String? = null,
    val screen: String? = null,
    var courseName: String = "",
    var isModuleAvailable: Boolean = true,
    var reattemptMode: Boolean = false
) : Parcelable {

    @set:JvmName("updateModuleAvailable")
    var moduleAvailable: Boolean
        get() = isModuleAvailable
        set(value) {
            isModuleAvailable = value
        }
}
