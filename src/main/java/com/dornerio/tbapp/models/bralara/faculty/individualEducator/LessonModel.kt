package com.dornerio.tbapp.models.bralara.faculty.individualEducator

/**
 * A video lesson shown on educator and course pages, built from the lesson's title, subject,
 * teacher and image. Some callers read it through getter functions.
 */
data class LessonModel(
    val lessonTitle: String? = null,
    val subject: String? = null,
    val image: String? = null,
    val teacherName: String? = null,
    val id: String? = null,
    val courseId: String? = null
) {
    val moduleId: String? get() = courseId
    val lessonName: String? get() = lessonTitle
    val instructorName: String? get() = teacherName
    val instructorPic: String? get() = image

    @JvmName("idOf")
    fun getId(): String? = id

    @JvmName("moduleIdOf")
    fun getModuleId(): String? = moduleId

    @JvmName("lessonNameOf")
    fun getLessonName(): String? = lessonName

    @JvmName("instructorNameOf")
    fun getInstructorName(): String? = instructorName
}
