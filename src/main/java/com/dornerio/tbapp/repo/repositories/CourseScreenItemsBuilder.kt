/*
 * Builds the ordered item list for a course start screen: a heading with the course name, one
 * content entry for each non-zero count of videos, quizzes and articles, then a premium banner and
 * three fixed feature cards. The list is typed as Any, so the screen that shows it has to tell the
 * items apart by their class. Counts are rounded down to a multiple of five and shown with a
 * trailing plus sign.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.coursescreenanimation.CourseContent
import com.dornerio.tbapp.models.coursescreenanimation.CourseFeature
import com.dornerio.tbapp.models.coursescreenanimation.CourseName
import com.dornerio.tbapp.models.coursescreenanimation.PremiumFeatureForFree
import com.dornerio.tbapp.resource_module.R

class CourseScreenItemsBuilder {

    /**
     * Each count field is written during buildCourseItems and read only to build that call's
     * label, so a later call with a zero count leaves the earlier value in place.
     */
    private var videoCount = 0
    private var quizCount = 0
    private var pdfCount = 0

    fun buildCourseItems(
        courseName: String,
        videoCount: Int,
        articleCount: Int,
        quizCount: Int
    ): List<Any> {

        val diff = mutableListOf<Any>()

        diff.add(
            CourseName(
                title = courseName,
                subTitle = "Congratulations on starting New Course"
            )
        )

        // A zero count adds no entry, so the list holds from five to eight items. Content entries
        // always appear in the order videos, quizzes, PDFs, whatever the parameter order is.
        if (videoCount != 0) {
            this.videoCount = videoCount.roundDownToFive()
            diff.add(CourseContent("${this.videoCount}+ Videos", R.drawable.ic_video_course_green))
        }
        if (quizCount != 0) {
            this.quizCount = quizCount.roundDownToFive()
            diff.add(CourseContent("${this.quizCount}+ Quizzes", R.drawable.ic_quiz_course_green))
        }
        if (articleCount != 0) {
            // The article count is shown with a PDF label and icon.
            this.pdfCount = articleCount.roundDownToFive()
            diff.add(CourseContent("${this.pdfCount}+ PDFs", R.drawable.ic_pdf_course_green))
        }

        diff.add(
            PremiumFeatureForFree(R.drawable.ic_premium_features_free_course)
        )
        diff.add(
            CourseFeature(
                iconId = R.drawable.ic_download_videos_free_course,
                title = "Download Videos",
                description = "Save video lectures to watch offline and save big on mobile data"
            )
        )
        diff.add(
            CourseFeature(
                iconId = R.drawable.ic_personal_notes_free_course,
                title = "Personal Notes",
                description = "Create and save your personal notes in class for quick revision"
            )
        )

        diff.add(
            CourseFeature(
                iconId = R.drawable.ic_resolve_doubts_free_course,
                title = "Resolve Doubts",
                description = "Ask doubts and get them solved by experts and fellow students"
            )
        )

        return diff
    }


    /**
     * Counts under five are kept as they are, since rounding would make them zero. For example, 3
     * stays 3, 23 becomes 20 and 25 stays 25.
     */
    private fun Int.roundDownToFive(): Int {
        return if(this < 5) this else {
            this / 5 * 5
        }
    }

}
