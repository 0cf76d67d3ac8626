package com.dornerio.tbapp.models.galveVan.components

/**
 * A chapter practice card: the practice, the student's accuracy and speed in it (with their
 * grades, 3 the best), how many of its questions were done (progress of totalProgress) and the
 * pictures of students who finished it. The screen it is shown on sets examName, chapterId,
 * isFromExamScreen and isSuper.
 */
data class ChapterPracticeCard(
    val id: String,
    val sectionId: String,
    val sectionTitle: String,
    val practiceTitle: String,
    val chapterTitle: String?,
    val chapterTitleWithFormatting: CharSequence?,
    val accuracy: String,
    val speed: Float,
    val accuracyStage: Int,
    val speedStage: Int,
    val quesCount: Int,
    val completedQuestionCount: Int,
    val studentImages: List<String>?,
    val iconUrl: String,
    val completedStudentCount: Int,
    val languages: List<String>?,
    val type: String?
) {
    /**
     * The card as the goal dashboard builds it, under the names it uses: id2 is the section,
     * description the subtitle, time the speed, rankerImages and rankerIcons the students'
     * pictures and the icon, practiceID the card type.
     */
    constructor(
        id: String,
        id2: String,
        title: String,
        description: String?,
        accuracy: String,
        time: Float,
        chapterTitle: String?,
        questionCount: Int,
        completedCount: Int,
        accuracyStage: Int,
        speedStage: Int,
        rankerImages: List<String>?,
        rankerIcons: String,
        practiceID: String?,
        completedStudentCount: Int,
        sectionTitle: String,
        languages: List<String>?
    ) : this(
        id, id2, sectionTitle, title, chapterTitle, null, accuracy, time, accuracyStage,
        speedStage, questionCount, completedCount, rankerImages, rankerIcons,
        completedStudentCount, languages, practiceID
    ) {
        subTitle = description
    }

    var subTitle: String? = null
    var examName: String? = null
    var chapterId: String? = null
    var isFromExamScreen: Boolean = false
    var isSuper: Boolean = false
    var topicIndex: Int = 0
    var searchId: String? = null
    var searchTerm: String? = null
    var category: String? = null

    val title: String
        get() = practiceTitle

    val progress: Int
        get() = completedQuestionCount

    val totalProgress: Int
        get() = quesCount

    val studentProfileImage: List<String>?
        get() = studentImages
}
