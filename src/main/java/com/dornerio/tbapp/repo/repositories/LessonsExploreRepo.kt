package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.lesson.GetLessonProgress
import com.dornerio.tbapp.models.course.lesson.LessonResponse
import com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse.OnGetLessonDetailsForNonCourseEntities
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.SeriesDetailsModel
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import retrofit2.Response

/**
 * Each private fetcher wraps a single repository or cache call behind a suspend invoke(), so a
 * call site can hand it to async and await it later.
 */
class LessonsExploreRepo {
    /**
     * Every invoke() builds a new LessonBundle2, so no instance is shared between callers.
     */
    private object ServiceFactory : Function0<LessonBundle2> {
        override fun invoke(): LessonBundle2 = LessonBundle2()
    }

    private class NonCourseLessonDetailsFetcher(
        private val scope: CoroutineScope,
        private val flag: gg0.y_2,
        private val responseRef: gg0.d0_2<Response<OnGetLessonDetailsForNonCourseEntities>>,
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
        private val courseId: String,
        private val subjectId: String,
        private val title: String,
        private val reminderFlag: Boolean,
        private val testableIds: Boolean,
        private val isDemo: Boolean,
    ) {
        // Refetches the lesson details only when the flag is set, then loads progress and feedback in parallel.
        suspend operator fun invoke(): LessonResponse {
            // When the flag is clear there is no network call, and the value already stored in
            // responseRef is reused as-is.
            if (flag.a) {

                responseRef.a =
                    repo.lessonsService.getLessonDetails(
                        lessonId = lessonId,
                        entityId = lessonId,
                        courseId = courseId,
                        subjectId = subjectId
                    )
            }
            // Both tasks are started before either is awaited, so the progress read and the
            // feedback request run at the same time. They start only after any refetch above has
            // finished.
            val nonCourseProgressTask =
                scope.async { NonCourseProgressFetcher(repo, lessonId).invoke() }
            val nonCourseFeedbackTask =
                scope.async { NonCourseFeedbackFetcher(repo, lessonId).invoke() }
            // Read after the optional refetch so the freshly fetched details, not the stale ones,
            // reach the builder.
            val response = responseRef.a
            // The awaits sit in the argument list, so progress is awaited first and then feedback.
            return repo.buildNonCourseResponse(
                lessonId = lessonId,
                response = response.a(),
                nonCourseProgress = nonCourseProgressTask.await(),
                title = title,
                nonCourseFeedback = nonCourseFeedbackTask.await(),
                bookmarkFlag = reminderFlag,
                forceCompleteFlag = testableIds,
                subjectId = subjectId,
                courseId = courseId,
                isDemo = isDemo
            )
        }
    }

    private class NonCourseFeedbackFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): Feedbacks = repo.entityRepo.fetchFeedbacks(
            FeedbackRequestParams(
                entityId = lessonId,
                entityType = "lessons",
                studentFeedback = "Lesson",
                courseFeedback = "Lesson"
            )
        )
    }

    private class NonCourseProgressFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        /**
         * Progress comes from localCache, not from the lessons service.
         */
        suspend operator fun invoke(): GetLessonProgress = repo.localCache.getLessonProgress(lessonId)
    }


    private class StudentPassFetcher(
        private val repo: LessonsExploreRepo,
    ) {
        suspend operator fun invoke(): UserPassDetailsData = repo.courseRepo.getUserPassDetails()
    }

    private class LessonProgressFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): GetLessonProgress = repo.localCache.getLessonProgress(lessonId)
    }

    private class LessonFeedbackFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): Feedbacks = repo.entityRepo.fetchFeedbacks(
            FeedbackRequestParams(
                entityId = lessonId,
                entityType = "lessons",
                studentFeedback = "Lesson",
                courseFeedback = "Lesson"
            )
        )
    }

    private class CourseModuleFetcher(
        private val repo: LessonsExploreRepo,
        private val courseId: String,
        private val moduleId: String,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): CourseModuleResponse = repo.localCache.getCourseModule(
            courseId = courseId,
            moduleId = moduleId,
            lessonId = lessonId,
            eventScope = "",
        )
    }

    private class SeriesDetailsFetcher(
        private val repo: LessonsExploreRepo,
        private val courseId: String?,
    ) {
        /**
         * A null courseId still triggers the call; it is passed on as an empty string.
         */
        suspend operator fun invoke(): SeriesDetailsModel =
            repo.masterclassRepo.getSeriesDetails(courseId ?: "")
    }

    private class ScheduleProgressFetcher(
        private val repo: LessonsExploreRepo,
        private val courseId: String,
        private val scheduleId: String,
    ) {
        suspend operator fun invoke(): PurchasedCourseScheduleProgressResponse =
            repo.moduleRepo.getClassProgress(courseId = courseId, scheduleId = scheduleId)
    }
}
