/*
 * Turns a course module's server times, progress, access and stage into what its row shows and
 * which screen a tap opens. Click tags are plain strings, and many aliases and getter functions
 * resolve to the same values, so videoTag, RECORDED_VIDEO and Keys.CLICK_EVENT_MODULE_VIDEO
 * compare equal. The video, notes, practice, quiz and test button builders check access through
 * lockedOr, then availability through comingSoonOr, and only then read progress through
 * isCompleted and isStarted; the live and doubt class builders compare the current time with the
 * class's start and end instead. Download rows read their state from a DownloadSource and map it
 * to named actions. No state is kept between calls.
 */
package app.download

import android.content.res.Resources
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.purchasedCourse.Entity
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadStateActions
import com.dornerio.tbapp.resource_module.R
import java.util.concurrent.TimeUnit

/**
 * The click tags and action keys of course modules (lessons, videos, live and doubt classes,
 * notes, tests, quizzes and practice), and the small rules that build a module row from its
 * server times and progress: dates, call-to-action texts, meta data, availability and the
 * download actions.
 *
 * Server times are ISO strings (see DateUtils3). A module is available once the server's current
 * time has reached its availableFrom; a pre-launch module never is.
 */
object LessonActionKeys {

    /** Where the download state of a video is read from (the video download repository). */
    interface DownloadSource {
        /**
         * Returns one of the STATE_ values below; the progress may be null, which
         * getDownloadProgress turns into 0.
         */
        fun getDownloadState(videoId: String): Int
        fun getDownloadProgress(videoId: String): Int?
    }

    // Download states, as the download repository stores them.
    const val STATE_NOT_DOWNLOADED = 0
    const val STATE_QUEUED = 1
    const val STATE_DOWNLOADING = 2
    const val STATE_DOWNLOADED = 3
    /**
     * Failed and licence-expired are the only states for which getDownloadActions offers two
     * actions, each with Delete as the second.
     */
    const val STATE_FAILED = 4
    const val STATE_LICENSE_EXPIRED = 5

    // Module stages.
    private const val STAGE_DRAFT = "draft"
    /**
     * Only the draft stage changes a result here: isUnavailable and the video and notes buttons
     * treat a draft like a pre-launch module.
     */
    private const val STAGE_PUBLISHED = "published"

    // Module click tags: one value per kind of click.
    const val lesson = "lesson"
    const val videoClass = "videoClass"
    const val liveClass = "liveClass"
    const val selectLiveClass = "selectLiveClass"
    const val doubtClass = "doubtClass"
    const val notes = "notes"
    const val test = "test"
    /**
     * The inactive and locked variants are returned by getTestClickTag and getQuizClickTag ahead
     * of the plain tag, so a tap handler must match them separately to react to a locked or not
     * yet available test or quiz.
     */
    const val inactiveTest = "inactiveTest"
    const val lockedTest = "lockedTest"
    const val quiz = "quiz"
    const val inactiveQuiz = "inactiveQuiz"
    const val lockedQuiz = "lockedQuiz"
    const val practice = "practice"
    const val inactivePractice = "inactivePractice"
    const val learningPass = "learningPass"
    const val coursePass = "coursePass"
    const val testAnalysis = "testAnalysis"
    const val quizAnalysis = "quizAnalysis"
    const val testQuestions = "testQuestions"
    const val testStart = "testStart"
    const val quizStart = "quizStart"
    const val testState = "testState"
    const val quizState = "quizState"
    const val practiceState = "practiceState"
    const val testModule = "testModule"
    const val quizModule = "quizModule"
    const val practiceModule = "practiceModule"
    const val attempted = "attempted"
    const val zensaVex = "zensaVex"
    const val courseVideo = "courseVideo"
    const val noActionTag = "noAction"

    // The same tags under the names the module lists use.
    const val videoTag = videoClass
    /**
     * Unlike the aliases around them, videoItemTag, videoCardTag, testItemTag, quizAttemptTag,
     * quizItemTag and practiceItemTag hold values of their own that match no tag above.
     */
    const val videoItemTag = "videoItem"
    const val videoCardTag = "videoCard"
    const val courseVideoTag = courseVideo
    const val notesTag = notes
    const val testTag = test
    const val testQuestionsTag = testQuestions
    const val testItemTag = "testItem"
    const val quizTag = quiz
    const val quizAttemptTag = "quizAttempt"
    const val quizItemTag = "quizItem"
    const val practiceTag = practice
    const val lessonsTag = lesson
    const val practiceItemTag = "practiceItem"

    // Entity screens that the entities-left dialog opens.
    const val KEY_CACHE = "cache"
    const val KEY_NOTES = notes
    const val KEY_COURSE_PRACTICE = practice
    /**
     * KEY_CACHE, KEY_TEST_ATTEMPT, KEY_COURSE_PRACTICE_QUESTIONS and KEY_REATTEMPT hold new
     * values; the other keys equal module tags, so such a key and its tag can't be told apart by
     * value.
     */
    const val KEY_TEST_ATTEMPT = "testAttempt"
    const val KEY_TEST_QUESTIONS = testQuestions
    const val KEY_COURSE_PRACTICE_QUESTIONS = "practiceQuestions"
    const val KEY_TEST_ANALYSIS = testAnalysis
    const val KEY_REATTEMPT = "reattempt"

    // Module actions of the course home.
    const val openVideo = "openVideo"
    const val playVideo = "playVideo"
    const val resumeVideo = "resumeVideo"
    const val watchVideo = "watchVideo"
    const val openNotes = "openNotes"
    /**
     * These equal testAnalysis, testStart, quizAnalysis and quizStart, so a course-home action and
     * the matching click tag compare equal.
     */
    const val openTestAnalysis = testAnalysis
    const val startTest = testStart
    const val resumeTest = "resumeTest"
    const val openQuizAnalysis = quizAnalysis
    const val startQuiz = quizStart
    const val resumeQuiz = "resumeQuiz"
    const val startPractice = "startPractice"
    const val resumePractice = "resumePractice"
    const val noAction = noActionTag
    const val exploreLesson = "exploreLesson"

    // Module kinds of the practice screen.
    const val LESSON = lesson
    const val RECORDED_VIDEO = videoClass
    const val LIVE_CLASS = liveClass
    const val DOUBT_CLASS = doubtClass
    const val NOTES = notes
    const val TEST_ANALYSIS = testAnalysis
    const val TEST = test
    const val QUIZ_ANALYSIS = quizAnalysis
    const val QUIZ = quiz
    const val COURSE_PRACTICE = practice
    /**
     * The only practice-screen kind with a value not shared with a click tag.
     */
    const val PRACTICE_SCORE = "practiceScore"

    // Keys of the test analysis screen.
    const val liveClassKey = liveClass
    /**
     * recordedClassKey, videoLessonKey and secondCourseQuizKey hold values no other constant here
     * uses.
     */
    const val recordedClassKey = "recordedClass"
    const val videoKey = videoClass
    const val videoLessonKey = "videoLesson"
    const val notesKey = notes
    const val testAnalysisKey = testAnalysis
    const val testKey = test
    const val questionsKey = testQuestions
    const val quizAnalysisKey = quizAnalysis
    const val quizKey = quiz
    const val secondCourseQuizKey = "secondCourseQuiz"
    const val practiceKey = practice
    const val practiceModuleKey = practiceModule
    const val noActionKey = noActionTag
    const val lessonKey = lesson

    /** The tags as functions and the keys of the search and download screens. */
    object Keys {
        /**
         * Keys refers to the outer constants, so changing a tag above changes the matching event
         * name here too.
         */
        const val CLICK_EVENT_MODULE_LESSON = lesson
        const val CLICK_EVENT_MODULE_VIDEO = videoClass
        const val CLICK_EVENT_MODULE_COURSE_VIDEO = courseVideo
        const val CLICK_EVENT_MODULE_LIVE_CLASS = liveClass
        const val CLICK_EVENT_MODULE_DOUBT_CLASS = doubtClass
        /**
         * Qualified because Keys declares its own notes, quizAnalysis, testQuestions and
         * coursePass below, which would otherwise be read instead of the outer constants.
         */
        const val CLICK_EVENT_MODULE_NOTES = LessonActionKeys.notes
        const val CLICK_EVENT_MODULE_TEST = test
        const val CLICK_EVENT_MODULE_TEST_MODULE = testModule
        const val CLICK_EVENT_MODULE_QUIZ = quiz
        /**
         * The second quiz flow maps to quizStart, not to quiz.
         */
        const val CLICK_EVENT_MODULE_QUIZ_FLOW_V2 = quizStart
        const val CLICK_EVENT_MODULE_QUIZ_ANALYSIS = LessonActionKeys.quizAnalysis
        const val CLICK_EVENT_MODULE_QUIZ_EVALUATION = "quizEvaluation"
        const val CLICK_EVENT_MODULE_PRACTICE = practice
        const val CLICK_EVENT_MODULE_PRACTICE_MODULE = practiceModule

        /**
         * These numbered keys and lessonsExplore have values of their own, shared with no module
         * tag.
         */
        const val videoOne = "videoOne"
        const val videoTwo = "videoTwo"
        const val videoThree = "videoThree"
        const val videoFour = "videoFour"
        const val notes = LessonActionKeys.notes
        const val testOne = "testOne"
        const val testTwo = "testTwo"
        const val testQuestions = LessonActionKeys.testQuestions
        const val quizOne = "quizOne"
        const val quizTwo = "quizTwo"
        const val quizAnalysis = LessonActionKeys.quizAnalysis
        const val practiceOne = "practiceOne"
        const val practiceTwo = "practiceTwo"
        const val coursePass = LessonActionKeys.coursePass
        const val lessonsExplore = "lessonsExplore"

        const val lessonVideoKey = "lessonVideo"
        const val moduleVideoKey = "moduleVideo"
        const val courseVideoKey = courseVideo
        const val packageVideoKey = "packageVideo"
        const val notesKey = LessonActionKeys.notes
        const val analysisKey = testAnalysis
        const val testKey = test
        const val promotionKey = "promotion"
        const val quizKey = LessonActionKeys.quiz

        fun lesson() = LessonActionKeys.lesson
        fun test() = LessonActionKeys.test
        fun selectLiveClass() = LessonActionKeys.selectLiveClass
        fun liveClass() = LessonActionKeys.liveClass
        fun doubtClass() = LessonActionKeys.doubtClass

        /**
         * These call the outer getter functions, while testTag, lockedTestTag and quizTag read the
         * outer constants directly; either way the result is the same string.
         */
        fun selectLiveClassTag() = LessonActionKeys.selectLiveClassTag()
        fun liveClassTag() = LessonActionKeys.liveClassTag()
        fun doubtClassTag() = LessonActionKeys.doubtClassTag()
        fun videoTag() = LessonActionKeys.videoTag()
        fun notesTag() = LessonActionKeys.notesTag()
        fun testTag() = LessonActionKeys.test
        fun lockedTestTag() = LessonActionKeys.lockedTest
        fun testStateTag() = LessonActionKeys.testStateTag()
        fun quizTag() = LessonActionKeys.quiz
        fun quizAttemptTag() = LessonActionKeys.quizAttemptTag()
        fun quizStateTag() = LessonActionKeys.quizStateTag()
        fun practiceTag() = LessonActionKeys.practiceTag()
        fun practiceStateTag() = LessonActionKeys.practiceStateTag()
        fun lessonTag() = LessonActionKeys.lessonTag()

        fun formatDuration(resources: Resources, duration: Long?): CharSequence =
            LessonActionKeys.formatDuration(resources, duration)
    }

    /**
     * Lets callers reach Keys as a property of the object as well as by its nested name.
     */
    val keys = Keys

    fun selectLiveClassTag() = selectLiveClass
    fun liveClassTag() = liveClass
    fun doubtClassTag() = doubtClass
    fun videoTag() = videoClass
    fun notesTag() = notes
    fun testModuleTag() = testModule
    fun testQuestionsTag() = testQuestions
    fun testStateTag() = testState
    fun quizModuleTag() = quizModule
    /**
     * Returns "quizAttempt", not the quiz tag, unlike quizModuleTag and quizStateTag.
     */
    fun quizAttemptTag() = quizAttemptTag
    fun quizStateTag() = quizState
    fun practiceTag() = practice
    fun practiceStateTag() = practiceState
    fun coursePassTag() = coursePass
    fun lessonTag() = lesson
    fun zensaVexTag() = zensaVex
    fun quizAnalysisTag() = quizAnalysis
    fun quizStartTag() = quizStart
    fun testAnalysisTag() = testAnalysis
    fun testStartTag() = testStart
    fun getAttemptedTag() = attempted
    fun notesClickTag() = notes
    fun videoClickTag() = videoClass
    fun lessonClickTag() = lesson
    fun liveClassClickTag() = liveClass

    /**
     * The click tag of a video's row as the video screen builds it for its download: the stored
     * row's tap on the course's downloads page opens the video again (a video key).
     */
    fun getClickTag() = Keys.courseVideoKey

    /**
     * The same learningPass tag the locked click tags below return.
     */
    fun getLiveClassPassClickTag() = learningPass
    /**
     * The live-state tags exist only as these literals.
     */
    fun getIsLiveTag() = "IS_LIVE"
    fun getWasLiveTag() = "WAS_LIVE"
    fun getWillBeLiveTag() = "WILL_BE_LIVE"
    fun draftStage() = STAGE_DRAFT
    fun getPublishedStage() = STAGE_PUBLISHED

    /** A locked click opens the pass; an open one the module. */
    fun getLiveClassClickTag(locked: Boolean) = if (locked) learningPass else liveClass
    fun getVideoClickTag(locked: Boolean) = if (locked) learningPass else videoClass
    fun getNotesClickTag(locked: Boolean) = if (locked) learningPass else notes
    fun getDoubtClassClickTag(locked: Boolean) = if (locked) learningPass else doubtClass
    fun getLessonClickTag(locked: Boolean) = if (locked) learningPass else lesson

    /**
     * Practice has no availability check: locked gives inactivePractice, completed gives
     * practiceState, else practice. For example, unlocked with progress true gives practiceState,
     * whatever the module's dates.
     */
    fun getPracticeClickTag(locked: Boolean, progress: Any?): String = when {
        locked -> inactivePractice
        isCompleted(progress) -> practiceState
        else -> practice
    }

    /**
     * The order ranks lock over availability and availability over completion: a completed quiz
     * whose availableFrom lies after curTime still gets inactiveQuiz, not quizAnalysis.
     */
    fun getQuizClickTag(
        locked: Boolean, progress: Any?, curTime: String?, availableFrom: String?, isPrelaunch: Boolean
    ): String = when {
        locked -> lockedQuiz
        !isAvailable(curTime, availableFrom, isPrelaunch) -> inactiveQuiz
        isCompleted(progress) -> quizAnalysis
        else -> quiz
    }

    /**
     * The same ranking as getQuizClickTag, with the test tags.
     */
    fun getTestClickTag(
        locked: Boolean, progress: Any?, curTime: String?, availableFrom: String?, isPrelaunch: Boolean
    ): String = when {
        locked -> lockedTest
        !isAvailable(curTime, availableFrom, isPrelaunch) -> inactiveTest
        isCompleted(progress) -> testAnalysis
        else -> test
    }

    // Availability.

    private fun time(value: String?): Long = DateUtils3.parseServerTime(value).time

    /**
     * A pre-launch module is unavailable whatever its dates; otherwise a null or empty
     * availableFrom is available without parsing anything, and two times are compared in
     * milliseconds with equality counting as available, so curTime and availableFrom both at 10:00
     * give true.
     */
    private fun isAvailable(curTime: String?, availableFrom: String?, isPrelaunch: Boolean): Boolean =
        !isPrelaunch && (availableFrom.isNullOrEmpty() || time(curTime) >= time(availableFrom))

    /**
     * The two-argument forms pass isPrelaunch false, so they can't report a pre-launch module as
     * unavailable.
     */
    fun isAvailable(curTime: String?, availableFrom: String?): Boolean = isAvailable(curTime, availableFrom, false)
    fun hasStarted(curTime: String?, startTime: String?, isPrelaunch: Boolean) = isAvailable(curTime, startTime, isPrelaunch)
    /**
     * The exact negation, so a module without an availableFrom is never coming soon.
     */
    fun isComingSoon(curTime: String?, availableFrom: String?) = !isAvailable(curTime, availableFrom, false)
    fun isActive(curTime: String?, availableFrom: String?) = isAvailable(curTime, availableFrom, false)
    fun isActiveClass(curTime: String?, availableFrom: String?) = isAvailable(curTime, availableFrom, false)
    fun isLiveClassActive(curTime: String?, availableFrom: String?) = isAvailable(curTime, availableFrom, false)
    fun isTestStarted(curTime: String?, availableFrom: String?) = isAvailable(curTime, availableFrom, false)
    fun isQuizStarted(curTime: String?, availableFrom: String?) = isAvailable(curTime, availableFrom, false)
    /**
     * These pass isPrelaunch straight through; no kind of module adds a rule of its own.
     */
    fun isVideoActive(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isPracticeActive(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isQuizActive(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isNotesActive(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isTestActive(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isDoubtClassActive(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isNotesAvailable(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isPracticeAvailable(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)
    fun isVideoAvailable(curTime: String?, availableFrom: String?, isPrelaunch: Boolean) = isAvailable(curTime, availableFrom, isPrelaunch)

    /** A draft module, or one not yet available, can't be opened. */
    fun isUnavailable(stage: String?, availableFrom: String?, curTime: String?, isPrelaunch: Boolean): Boolean =
        stage == STAGE_DRAFT || !isAvailable(curTime, availableFrom, isPrelaunch)

    // Progress.

    private fun statusOf(progress: Any?): String? = (progress as? ProgressModule)?.status

    /**
     * A ProgressModule counts when its status is complete, completed or attempted in any letter
     * case; a Boolean is taken as it is; null and anything else are not completed.
     */
    private fun isCompleted(progress: Any?): Boolean = when (progress) {
        is ProgressModule -> progress.status.equals("complete", true) || progress.status.equals("completed", true) ||
            progress.status.equals("attempted", true)
        is Boolean -> progress
        else -> false
    }

    /**
     * A status of started or inProgress, in any case, or a positive video watchProgress counts as
     * started. A null status compares false, so a Boolean progress is never started.
     */
    private fun isStarted(progress: Any?): Boolean = statusOf(progress).let {
        it.equals("started", true) || it.equals("inProgress", true) ||
            ((progress as? ProgressModule)?.videoEvent?.watchProgress ?: 0L) > 0L
    }

    fun isModuleCompleted(progress: Any?) = isCompleted(progress)

    /** A module counts as seen once its progress shows it was opened. */
    fun isSeen(progress: Any?): Boolean = isCompleted(progress) || isStarted(progress)

    // Dates.

    private fun format(value: String?, pattern: String): String =
        if (value.isNullOrEmpty()) "" else DateUtils3.formatDate(DateUtils3.parseServerTime(value), pattern)

    /** Dates are shown for modules the server dated. */
    fun isDateVisible(value: String?): Boolean = DateUtils3.isValidServerDate(value)

    /**
     * The day-only patterns give day and short month with no year; the others add a 12-hour time
     * with AM/PM. Null or empty input gives an empty string without parsing.
     */
    fun formatDateOnly(value: String?) = format(value, "dd MMM")
    fun formatDate(value: String?) = format(value, "dd MMM, hh:mm a")
    fun formatTimeForDisplay(value: String?) = format(value, "dd MMM | hh:mm a")
    fun getLiveClassDate(value: String?) = format(value, "dd MMM, hh:mm a")
    fun getDoubtClassDate(value: String?) = format(value, "dd MMM, hh:mm a")
    fun getVideoDate(value: String?) = format(value, "dd MMM")
    fun getLessonDate(value: String?) = format(value, "dd MMM")
    fun getQuizDate(value: String?) = format(value, "dd MMM")
    fun getNotesDate(value: String?) = format(value, "dd MMM")
    fun getTestDate(value: String?) = format(value, "dd MMM")

    // Durations and meta data.

    /** A duration in seconds as "N mins". */
    fun formatDuration(resources: Resources, duration: Long?): CharSequence =
        "${TimeUnit.SECONDS.toMinutes(duration ?: 0L)} ${resources.getString(R.string.mins)}"

    fun getFormattedDuration(resources: Resources, duration: Long?) = formatDuration(resources, duration)
    /**
     * Seconds are truncated to whole minutes by TimeUnit: 150 seconds gives 2, anything under 60
     * gives 0, and a null duration gives 0.
     */
    fun getDurationText(resources: Resources, duration: Long?) = formatDuration(resources, duration).toString()
    fun getVideoMetaData(resources: Resources, duration: Long?) = getDurationText(resources, duration)
    fun getLiveClassMetaData(resources: Resources, duration: Long?) = getDurationText(resources, duration)
    fun getDoubtClassMetaData(resources: Resources, duration: Long?) = getDurationText(resources, duration)
    /**
     * Notes show a fixed label with no count or length.
     */
    fun getNotesMetaData(resources: Resources): String = resources.getString(R.string.notes)

    /** A lesson shows its length. */
    fun getLessonMetaData(resources: Resources, entity: Entity?): String = getDurationText(resources, entity?.duration)

    /** Practice shows its question count: the added questions, else the planned count. */
    fun getPracticeMetaData(resources: Resources, entity: Entity?, qsAdded: Int?): String =
        "${qsAdded?.takeIf { it > 0 } ?: entity?.qsAdded ?: entity?.qCount ?: 0} ${resources.getString(R.string.qs)}"

    /**
     * With attempt info the result is a score over the total of correct, incorrect and skipped: 7
     * correct, 2 incorrect and 1 skipped gives "7/10". Otherwise it shows qsAdded when positive,
     * else qCount (empty when null), then the duration.
     */
    fun getQuizMetaData(resources: Resources, qCount: String?, duration: Long?, attemptInfo: Any?, qsAdded: Int): String {
        val info = attemptInfo as? com.dornerio.tbapp.models.course.cytaNoInfo.AttemptInfo
        if (info != null) {
            return "${info.correct}/${info.correct + info.incorrect + info.skipped}"
        }
        return "${if (qsAdded > 0) qsAdded.toString() else qCount.orEmpty()} ${resources.getString(R.string.qs)} | " +
            getDurationText(resources, duration)
    }

    /**
     * Only a status of completed or attempted, in any case, shows marks over max marks; every
     * other status, null included, shows the count, max marks and duration.
     */
    fun getTestMetaData(
        resources: Resources, status: String?, marks: String?, maxMarks: String?,
        duration: Long?, qCount: String?, qsAdded: Int
    ): String =
        if (status.equals("completed", true) || status.equals("attempted", true)) {
            "$marks/$maxMarks ${resources.getString(R.string.marks)}"
        } else {
            "${if (qsAdded > 0) qsAdded.toString() else qCount.orEmpty()} ${resources.getString(R.string.qs)} | " +
                "$maxMarks ${resources.getString(R.string.marks)} | ${getDurationText(resources, duration)}"
        }

    // Calls to action.

    private fun lockedOr(access: Boolean?, resources: Resources, text: () -> String): String =
        if (access == false) resources.getString(R.string.unlock) else text()

    /**
     * Callers fold the draft stage into isPrelaunch here, so a draft shows coming soon the same
     * way a pre-launch module does.
     */
    private fun comingSoonOr(curTime: String?, availableFrom: String?, isPrelaunch: Boolean, resources: Resources, text: () -> String) =
        if (!isAvailable(curTime, availableFrom, isPrelaunch)) resources.getString(R.string.coming_soon) else text()

    /**
     * Only a Boolean true counts as pre-launch; null or any other type counts as not pre-launch.
     */
    private fun isPrelaunch(value: Any?) = value as? Boolean ?: false

    /**
     * Only access false shows Unlock, so a null access falls through to the availability and
     * progress checks.
     */
    fun getVideoCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?,
        availableFrom: String?, module: Any?, isPrelaunch: Any?
    ): String = lockedOr(access, resources) {
        // module is compared with the draft stage string, so it counts only when the caller passes
        // the stage itself; the typed overload below passes module.stage.
        comingSoonOr(curTime, availableFrom, isPrelaunch(isPrelaunch) || module == STAGE_DRAFT, resources) {
            resources.getString(if (isSeen(progress)) R.string.watch_again else R.string.watch_now)
        }
    }

    /** A lesson's video row: its stage and pre-launch flag come from the module itself. */
    fun getVideoCta(
        access: Boolean, resources: Resources, progress: Any?, curTime: String?, availableFrom: String?,
        module: com.dornerio.tbapp.models.stateHandling.course.response.Entity, hasAccess: Boolean
    ): String = getVideoCta(access && hasAccess, resources, progress, curTime, availableFrom, module.stage, module.isPrelaunch)

    /**
     * In this overload only a draft stage makes the button show coming soon; the overload at the
     * end of the object adds the pre-launch flag.
     */
    fun getNotesCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?,
        availableFrom: String?, module: Any?, stage: String?
    ): String = lockedOr(access, resources) {
        comingSoonOr(curTime, availableFrom, stage == STAGE_DRAFT, resources) { resources.getString(R.string.view_notes) }
    }

    /**
     * The pre-launch flag is the last extra argument and counts only as a Boolean true; with no
     * extra arguments it is false.
     */
    fun getPracticeCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?,
        availableFrom: String?, stage: String?, vararg rest: Any?
    ): String = lockedOr(access, resources) {
        comingSoonOr(curTime, availableFrom, isPrelaunch(rest.lastOrNull()), resources) {
            resources.getString(if (isSeen(progress)) R.string.resume_practice else R.string.start_practice)
        }
    }

    /**
     * Completion is checked before start, so a progress that is both completed and started shows
     * analysis.
     */
    fun getQuizCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?,
        availableFrom: String?, stage: String?, isPrelaunch: Boolean
    ): String = lockedOr(access, resources) {
        comingSoonOr(curTime, availableFrom, isPrelaunch, resources) {
            when {
                isCompleted(progress) -> resources.getString(R.string.analysis)
                isStarted(progress) -> resources.getString(R.string.resume_quiz)
                else -> resources.getString(R.string.start_quiz)
            }
        }
    }

    /**
     * The same order as getQuizCta, with the test texts.
     */
    fun getTestCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?,
        availableFrom: String?, stage: String?, isPrelaunch: Boolean
    ): String = lockedOr(access, resources) {
        comingSoonOr(curTime, availableFrom, isPrelaunch, resources) {
            when {
                isCompleted(progress) -> resources.getString(R.string.analysis)
                isStarted(progress) -> resources.getString(R.string.resume_test)
                else -> resources.getString(R.string.start_test)
            }
        }
    }

    /** Live until the class has run its duration (seconds); watched again after. */
    fun getLiveClassCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?, availableFrom: String?,
        startTime: String?, duration: Long?, isLive: Boolean, isBroken: Boolean, isPrelaunch: Boolean = false
    ): String = lockedOr(access, resources) {
        // For example, a start of 10:00 with a duration of 3600 gives an end of 11:00: at 10:30
        // the class is joinable unless broken, at 09:00 it is coming soon, and from 11:00 on,
        // since until excludes the end, it is watched again.
        val now = time(curTime)
        val start = time(startTime)
        val end = start + TimeUnit.SECONDS.toMillis(duration ?: 0L)
        when {
            // Pre-launch, or a time before availableFrom, wins even over an isLive flag.
            isPrelaunch || now < time(availableFrom) -> resources.getString(R.string.coming_soon)
            // isLive forces the join text even for a broken class; without it, a broken class
            // inside its window falls through to watch again.
            isLive || (now in start until end && !isBroken) -> resources.getString(R.string.join_class)
            now < start -> resources.getString(R.string.coming_soon)
            else -> resources.getString(R.string.watch_again)
        }
    }

    /**
     * Delegates to the live class rules; here the duration can't be null.
     */
    fun getDoubtClassCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?, availableFrom: String?,
        startTime: String?, duration: Long, isLive: Boolean, isBroken: Boolean, isPrelaunch: Boolean
    ): String = getLiveClassCta(access, resources, progress, curTime, availableFrom, startTime, duration, isLive, isBroken, isPrelaunch)

    /**
     * availableFrom plays no part here; a class that is broken inside its window, or that has
     * ended, gets an empty tag.
     */
    fun getLiveClassTag(
        resources: Resources, progress: Any?, curTime: String?, availableFrom: String?, startTime: String?,
        duration: Long?, isLiveCurrently: Boolean?, isBrokenCurrently: Boolean?
    ): String {
        val now = time(curTime)
        val start = time(startTime)
        val end = start + TimeUnit.SECONDS.toMillis(duration ?: 0L)
        return when {
            // Null flags count as not live and not broken, so with both null only the time window
            // decides.
            isLiveCurrently == true || (now in start until end && isBrokenCurrently != true) ->
                resources.getString(R.string.live_now)
            now < start -> getLiveClassDate(startTime)
            else -> ""
        }
    }

    /**
     * Pre-launch shows coming soon before any time is compared.
     */
    fun getDoubtClassTag(
        resources: Resources, progress: Any?, curTime: String?, availableFrom: String?, startTime: String?,
        duration: Long?, isPrelaunch: Boolean, isLiveCurrently: Boolean?, isBrokenCurrently: Boolean?
    ): String = if (isPrelaunch) resources.getString(R.string.coming_soon)
    else getLiveClassTag(resources, progress, curTime, availableFrom, startTime, duration, isLiveCurrently, isBrokenCurrently)

    // Attachments: the server sends lists of resource groups.

    private fun flatten(resourceUrls: Any?): List<Any> =
        (resourceUrls as? List<*>)?.flatMap { (it as? List<*>)?.filterNotNull() ?: listOfNotNull(it) } ?: emptyList()

    /**
     * Only a List input yields items: each element that is itself a list adds its non-null items,
     * any other non-null element adds itself, so [[a, null, b], c, null] becomes [a, b, c].
     */
    fun hasAttachments(resourceUrls: Any?) = flatten(resourceUrls).isNotEmpty()
    fun getAttachmentToShow(resourceUrls: Any?): Any? = flatten(resourceUrls).firstOrNull()
    fun getAllAttachments(resourceUrls: Any?): Any = flatten(resourceUrls)

    // Downloads.

    fun isAvailableForDownload(access: Boolean?, availableForDownload: Boolean?) =
        access == true && availableForDownload == true

    /**
     * A null videoId gives not downloaded without asking the source.
     */
    fun getDownloadState(source: DownloadSource, videoId: String?): Int =
        if (videoId == null) STATE_NOT_DOWNLOADED else source.getDownloadState(videoId)

    fun getActionStatus(source: DownloadSource, videoId: String?) = getDownloadState(source, videoId)

    /**
     * Both a null videoId and a null progress from the source give 0.
     */
    fun getDownloadProgress(source: DownloadSource, videoId: String?): Int =
        if (videoId == null) 0 else source.getDownloadProgress(videoId) ?: 0

    /** The actions a download row offers in its state. */
    fun getDownloadActions(moduleId: String?, state: Int): ArrayList<DownloadStateActions> {
        // Any state not named here, not downloaded included, offers Download; the action names are
        // fixed English strings, not resources.
        val names = when (state) {
            STATE_QUEUED, STATE_DOWNLOADING -> listOf("Cancel")
            STATE_DOWNLOADED -> listOf("Delete")
            STATE_FAILED -> listOf("Retry", "Delete")
            STATE_LICENSE_EXPIRED -> listOf("Renew", "Delete")
            else -> listOf("Download")
        }
        // Builds one action per name in list order, each carrying the same moduleId and state, so
        // a failed download gives Retry then Delete.
        return ArrayList(names.map { name ->
            DownloadStateActions().apply {
                this.moduleId = moduleId
                this.state = state
                actionName = name
            }
        })
    }

    fun buildActions(moduleId: String?, state: Int) = getDownloadActions(moduleId, state)

    /** The notes button text when the caller passes the module's stage and prelaunch flag. */
    fun getNotesCta(
        access: Boolean?, resources: Resources, progress: Any?, curTime: String?,
        availableFrom: String?, stage: String?, isPrelaunch: Boolean
    ): String = lockedOr(access, resources) {
        // Both a pre-launch flag and a draft stage make the notes button show coming soon.
        comingSoonOr(curTime, availableFrom, isPrelaunch || stage == STAGE_DRAFT, resources) { resources.getString(R.string.view_notes) }
    }
}
