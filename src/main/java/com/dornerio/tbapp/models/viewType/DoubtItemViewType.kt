package com.dornerio.tbapp.models.viewType

import com.dornerio.tbapp.models.misc.Details
import com.dornerio.tbapp.models.misc.DoubtTag
import com.dornerio.tbapp.models.misc.User
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter

/**
 * A row of the doubt pages: a doubt, an answer to it or a comment on an answer (type says which),
 * with its author, text, votes and counts, what the student may do with it, and, on the "my
 * answers" page, the student's own answer (the myAnswer fields).
 */
class DoubtItemViewType : Cloneable {
    var id: String? = null
    var type: String? = null
    var pageType: String? = null
    var user: User? = null
    var details: Details? = null
    var doubtTag: DoubtTag? = null
    var tags: String = ""
    var entityId: String? = null
    var entityType: String? = null
    var subjectId: String? = null
    var subjectFilter: SubjectFilter? = null
    var examName: String = ""
    var on: String? = null
    var upVotes: Int? = null
    var upvoted: Boolean? = null
    var answerId: String? = null
    /** "" on doubts and answers: the comment cursor (DoubtsRepo.commentsLastItem) reads it off any last row. */
    var commentId: String? = ""
    var answersCount: Int? = null
    var commentsCount: Int? = null
    var answered: Boolean? = null
    var solved: Boolean? = null
    var bestAnswer: Boolean? = null
    var bestAnswerExists: Boolean? = null
    var moderatorAns: Boolean? = null
    var similarDoubt: Boolean? = null
    var addedToMyDoubt: Boolean? = null
    var requiresReview: Boolean? = null
    var myDoubt: Boolean = false
    var fromExamScreen: Boolean = false
    var canBeDeleted: Boolean = false
    var canBeReported: Boolean = false
    var allCommentsFetched: Boolean = false
    var showLoadMoreComments: Boolean = false
    var containComments: Boolean = false
    var lastItem: Boolean = false
    var myAnswerId: String? = null
    var myAnswerOn: String? = null
    var myAnswerCount: Int? = null
    var myAnswerupVotes: Int? = null
    var myAnswerupvoted: Boolean? = null
    var myAnswerDetails: Details? = null
    var myAnswerUser: User? = null
    var myAnswercanBeDeleted: Boolean = false
    var myAnswercanBeReported: Boolean = false
    var score: Double? = null
    var isFirstElement: Boolean = false
    var isLastElement: Boolean = false

    var isSolved: Boolean?
        get() = solved
        @JvmName("setIsSolved")
        set(value) { solved = value }
    var isBestAnswer: Boolean?
        get() = bestAnswer
        @JvmName("setIsBestAnswer")
        set(value) { bestAnswer = value }
    var isModeratorAns: Boolean?
        get() = moderatorAns
        @JvmName("setIsModeratorAns")
        set(value) { moderatorAns = value }
    var isSimilarDoubt: Boolean?
        get() = similarDoubt
        @JvmName("setIsSimilarDoubt")
        set(value) { similarDoubt = value }
    var isMyDoubt: Boolean
        get() = myDoubt
        @JvmName("setIsMyDoubt")
        set(value) { myDoubt = value }
    val isFromExamScreen: Boolean get() = fromExamScreen
    var isUpvoted: Boolean?
        get() = upvoted
        @JvmName("setIsUpvoted")
        set(value) { upvoted = value }
    var isAddedToMyDoubt: Boolean?
        get() = addedToMyDoubt
        @JvmName("setIsAddedToMyDoubt")
        set(value) { addedToMyDoubt = value }

    /** A shallow copy: the copy shares the author, text and tag with this row. */
    public override fun clone(): Any = super.clone()

    companion object
}
