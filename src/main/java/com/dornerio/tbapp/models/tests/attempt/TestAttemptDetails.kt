package com.dornerio.tbapp.models.tests.attempt

import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam
import com.dornerio.tbapp.models.misc.TargetGroup
import com.dornerio.tbapp.models.onboarding.models.TargetSuperGroup
import com.dornerio.tbapp.models.stateHandling.course.response.Target

/**
 * Everything the attempt screens know of a test being attempted: where it was opened from, its
 * name, languages, instructions and timing (seconds), its sections by 1-based number and its
 * questions by id, the student's state (remaining time, current question, language) and the
 * exams it belongs to.
 */
class TestAttemptDetails {
    var testId: String = ""
    var parentId: String = ""
    var parentType: String = ""
    var lessonId: String = ""
    var testName: String? = null
    var targetName: String? = null
    var isTest: Boolean = false
    var isQuiz: Boolean = false
    var isSuper: Boolean = false
    var isFromPYP: Boolean = false
    var isPYPTestAccessible: Boolean = false
    var isPYPPDFAvailable: Boolean = false
    var pdfId: String? = null

    var totalDuration: Int = 0
    var remTime: Int = 0
    var endTime: String = ""
    var liveTest: Boolean = false
    var free: Boolean = false
    var timeShared: Boolean = false
    var sectionalSubmit: Boolean = false
    var hasSectionWithOptionalQuestions: Boolean = false
    var hasChosenSections: Boolean = false
    var showCalculator: Boolean = false
    var showNormalCalculator: Boolean = false
    var refresh: Boolean = false
    var asm: Boolean = false
    var maxMarks: Float = 0f

    var testInstructions: List<String> = ArrayList()
    var testLanguages: List<String> = ArrayList()
    var lastAttemptedTestLang: String = ""
    var currentQuestion: String = ""

    var servesOn: String = ""
    var specificExams: MutableList<SpecificExam> = ArrayList()
    var target: MutableList<Target> = ArrayList()
    var targetGroup: MutableList<TargetGroup> = ArrayList()
    var targetSuperGroup: MutableList<TargetSuperGroup> = ArrayList()

    val sectionDetailsHashMap: HashMap<Int, GenericSectionDetails> = HashMap()
    val questionsMap: HashMap<String, QuestionDetails> = HashMap()

    /** Where the attempt was opened from, as the attempt screen reads it from its intent. */
    var isFromLesson: Boolean = false
    var isDemo: Boolean = false
    var isFromPremiumCourse: Boolean = false
    var isFromMasterClass: Boolean = false
    var isFromExamScreen: Boolean = false
    var isScholarshipTest: Boolean = false
    var scholarshipId: String? = null
    var targetId: String = ""
    var courseId: String = ""
    var courseName: String = ""
    var tempCourseId: String = ""
    var examName: String = ""
    var chapterTitle: String = ""
    var label: String = ""
    var from: String = ""
    var category: String = ""
    var targetGroupName: String = ""
    var targetSuperGroupName: String = ""
    var startTime: String = ""
    var goalId: String = ""
    var goalTitle: String = ""

    /** The free flag under the name the intent extras set it by. */
    @set:JvmName("setIsFree")
    var isFree: Boolean
        get() = free
        set(value) {
            free = value
        }
}
