/*
 * Each function reads only its argument and keeps no state, so the readers can be called in any
 * order. Kind checks compare the lowercased first segment, while sub-kind checks such as
 * segment(1) == "news" compare exactly. Many predicates overlap: isPracticeLink also holds for
 * chapter links, and both isDiscussLink and isDiscussQuestionLink hold for /discuss/question. A
 * caller that tests them in turn must therefore try the narrower ones first. Readers built on
 * queryOr prefer a non-empty query parameter and then fall back to a fixed path position.
 */
package unnamed

import android.net.Uri

/*
 * Reads the app's deep links for the dashboard's router. A link names its kind in its first path
 * segment (e.g. /quizzes/<examId>, /goal/<goalId>/test-series/<seriesId>) and carries its ids in
 * the segments that follow, or in query parameters (?courseId=...). A missing segment or
 * parameter reads as an empty string.
 */

private fun Uri.segments(): List<String> = pathSegments ?: emptyList()

/**
 * An index past the end gives "", so a missing segment and an empty one read the same; for
 * example, /quizzes gives "" for index 1.
 */
private fun Uri.segment(index: Int): String = segments().getOrNull(index) ?: ""

/**
 * Only the first segment is lowercased, so /Quizzes/ab matches "quizzes" while later segments keep
 * their case.
 */
private fun Uri.kind(): String = segment(0).lowercase()

/**
 * True when the kind equals any of the given names; a name with an uppercase letter can never
 * match, because the kind is lowercased.
 */
private fun Uri.isKind(vararg kinds: String): Boolean = kind() in kinds

/**
 * An empty value counts as absent, so ?courseId= with nothing after it lets the path fallback win.
 */
private fun Uri.query(key: String): String? = getQueryParameter(key)?.takeIf { it.isNotEmpty() }

/** The query parameter when the link has it, else the path segment at [index]. */
private fun Uri.queryOr(key: String, index: Int): String = query(key) ?: segment(index)

/**
 * Case is ignored and every segment is searched, including the kind and id positions, so an id
 * spelled like the name also matches.
 */
private fun Uri.hasSegment(name: String): Boolean = segments().any { it.equals(name, true) }

// ---- general reading -------------------------------------------------------------------------

/**
 * The link with surrounding blanks and trailing slashes removed; a dynamic link that wraps the
 * real one in its "link" parameter gives the wrapped link.
 */
fun normalizeDeepLink(link: String): String =
    DeepLinkUtil.resolveDeepLink(link.trim()).trimEnd('/')

/**
 * Public form of the private segment reader, giving "" past the end.
 */
fun getPathSegment(uri: Uri, index: Int): String = uri.segment(index)

/**
 * Unlike the private query reader, an empty value stays "" and there is no path fallback.
 */
fun getQueryValue(uri: Uri, key: String): String = uri.getQueryParameter(key) ?: ""

/** The index of the path segment [name], or null when the link has none. */
fun findSegment(uri: Uri, name: String): Int? =
    uri.segments().indexOfFirst { it.equals(name, true) }.takeIf { it >= 0 }

/** The segment that follows [name], or null when the link has no [name] segment. */
fun getSegmentValue(uri: Uri, name: String): String? =
    findSegment(uri, name)?.let { uri.segment(it + 1) }

/** The first [params] path segments joined by "/", or null when the link has fewer. */
fun getDeepLinkKey(uri: Uri, params: Int): String? {
    // For /goal/g1/test-series/s2, params 2 gives "goal/g1" and params 5 gives null.
    val segments = uri.segments()
    // A count of zero or less gives null rather than an empty key.
    if (params <= 0 || segments.size < params) return null
    return segments.take(params).joinToString("/")
}

/** A link the app can open: an app or web link with at least one path segment. */
fun isSupportedDeepLink(uri: Uri): Boolean =
    !uri.isOpaque && uri.segments().isNotEmpty()

/** A deferred link worth handling in this session: a supported link that is not the home page. */
fun isValidSessionLink(uri: Uri): Boolean = isSupportedDeepLink(uri) && !isHomeLink(uri)

/** The whole path, e.g. ["select", "<slug>", "modules", "<moduleId>"]. */
fun getMenuPath(uri: Uri): List<String> = ArrayList(uri.segments())

/**
 * A non-empty ?section= wins over the kind; the fallback keeps the first segment's original case,
 * unlike kind().
 */
fun getSection(uri: Uri): String = uri.query("section") ?: uri.segment(0)

fun getCourseType(uri: Uri): String = uri.segment(1)

// ---- ids shared by several kinds -------------------------------------------------------------

fun getGoalId(uri: Uri): String = uri.queryOr("goalId", 1)

/**
 * Reads a position the caller chooses, with no query lookup.
 */
fun getGoalId(uri: Uri, index: Int): String = uri.segment(index)

/**
 * Tries ?courseId=, then a non-empty segment after "course", then the second segment:
 * /goal/g1/course/c2 gives "c2" and /x/c7 gives "c7".
 */
fun getCourseId(uri: Uri): String =
    uri.query("courseId") ?: getSegmentValue(uri, "course")?.takeIf { it.isNotEmpty() } ?: uri.segment(1)

fun getBoardId(uri: Uri): String = uri.queryOr("boardId", 1)

/**
 * Falls back to the third segment: /x/e1/t5 gives "t5" unless ?testId= is non-empty.
 */
fun getTestId(uri: Uri): String = uri.queryOr("testId", 2)

/**
 * No fixed-position fallback here: with neither the parameter nor a topic segment, or with topic
 * as the last segment, the result is "".
 */
fun getTopicId(uri: Uri): String = uri.query("topicId") ?: getSegmentValue(uri, "topic") ?: ""

fun getLessonId(uri: Uri): String = uri.query("lessonId") ?: getSegmentValue(uri, "lesson") ?: ""

fun getChapterId(uri: Uri): String = uri.query("chapterId") ?: getSegmentValue(uri, "chapter") ?: ""

fun getQuestionId(uri: Uri): String = uri.query("questionId") ?: getSegmentValue(uri, "question") ?: ""

fun getSenderId(uri: Uri): String = getQueryValue(uri, "senderId")

fun getSubIds(uri: Uri): String = getQueryValue(uri, "subIds")

fun getSubscriptionId(uri: Uri): String = uri.queryOr("subscriptionId", 2)

/**
 * Reads the same places as getGoalId, so the two always agree.
 */
fun getSelectedGoalId(uri: Uri): String = uri.queryOr("goalId", 1)

/**
 * Same parameter as getSenderId, which getPaymentSenderId and getPlanSenderId also read.
 */
fun getGoalSenderId(uri: Uri): String = getSenderId(uri)

/** The page to open, from ?page=; the first page when the link has none or it is not a number. */
fun getPageNumber(uri: Uri): Int = uri.query("page")?.toIntOrNull() ?: 1

// ---- quizzes, practice and tests -------------------------------------------------------------

fun isQuizzesLink(uri: Uri): Boolean = uri.isKind("quizzes")

/**
 * Links of this kind carry the exam id second: /quizzes/e1 gives "e1".
 */
fun getQuizzesExamId(uri: Uri): String = uri.segment(1)

fun isDailyQuizLink(uri: Uri): Boolean = uri.isKind("daily-quiz")

fun getDailyQuizExamId(uri: Uri): String = uri.segment(1)

/**
 * The subject of a daily-quiz link (daily-quiz/{examId}/{subject}): the dashboard hands it to the
 * subject's quiz list, which looks the subject up by its name, so the link names it so.
 */
fun getDailyQuizSubjectId(uri: Uri): String = uri.segment(2)

fun isQuizAttemptLink(uri: Uri): Boolean = uri.isKind("quiz-attempt")

fun getQuizId(uri: Uri): String = uri.segment(1)

/**
 * /quiz-attempt/q1/t2 gives "t2", and a non-empty ?testId= wins over the path.
 */
fun getQuizTestId(uri: Uri): String = uri.queryOr("testId", 2)

fun isQuizTestLink(uri: Uri): Boolean = uri.isKind("quiz-test")

fun getQuizzesTestId(uri: Uri): String = uri.segment(1)

fun isExamQuizzesLink(uri: Uri): Boolean = uri.isKind("exam-quizzes")

fun isBoardQuizzesLink(uri: Uri): Boolean = uri.isKind("board-quizzes")

fun getQuizBoardId(uri: Uri): String = uri.segment(1)

/**
 * At most two segments, so /live-quizzes/board/b1 is left to the board check below, while
 * /live-quizzes/board matches both.
 */
fun isLiveQuizzesLink(uri: Uri): Boolean = uri.isKind("live-quizzes") && uri.segments().size <= 2

fun isLiveQuizzesBoardLink(uri: Uri): Boolean = uri.isKind("live-quizzes") && uri.hasSegment("board")

fun isLiveTestsLink(uri: Uri): Boolean = uri.isKind("live-tests")

/** The board of a live tests or quizzes link: the segment after "board", else the second. */
fun getLiveBoardId(uri: Uri): String =
    getSegmentValue(uri, "board")?.takeIf { it.isNotEmpty() } ?: uri.segment(1)

/** A practice link for one chapter: /practice/<examId>/chapter/<chapterId>[/question/<id>]. */
fun isPracticeChapterLink(uri: Uri): Boolean = uri.isKind("practice") && uri.hasSegment("chapter")

/**
 * The exam sits second in /practice/<examId>/..., chapter links included.
 */
fun getPracticeExamId(uri: Uri): String = uri.segment(1)

/**
 * Also true for every chapter link, so isPracticeChapterLink must be tested first.
 */
fun isPracticeLink(uri: Uri): Boolean = uri.isKind("practice")

/**
 * Prefers a non-empty ?boardId=, else the same second segment that getPracticeExamId reads.
 */
fun getPracticeBoardId(uri: Uri): String = uri.queryOr("boardId", 1)

fun isPracticeTabLink(uri: Uri): Boolean = uri.isKind("practice-tab")

fun isTestAnalysisLink(uri: Uri): Boolean = uri.isKind("test-analysis")

fun getAnalysisTestId(uri: Uri): String = uri.segment(1)

fun isTestResultLink(uri: Uri): Boolean = uri.isKind("test-result")

fun getResultTestId(uri: Uri): String = uri.segment(1)

fun isReportedQuestionsLink(uri: Uri): Boolean = uri.isKind("reported-questions")

fun getReportedQuestionsSlug(uri: Uri): String = uri.segment(1)

fun isTestsCategoryLink(uri: Uri): Boolean = uri.isKind("tests-category")

/**
 * The two live-panel checks split on a topic segment, so exactly one of them holds for any
 * live-panel link.
 */
fun isLivePanelTopicLink(uri: Uri): Boolean = uri.isKind("live-panel") && uri.hasSegment("topic")

fun isLivePanelLink(uri: Uri): Boolean = uri.isKind("live-panel") && !uri.hasSegment("topic")

fun getCategoryExamId(uri: Uri): String = uri.segment(1)

/**
 * The segment after topic when it is non-empty, else the third: /live-panel/e1/topic/t4 and
 * /tests-category/e1/t4 both give "t4".
 */
fun getCategoryTopicId(uri: Uri): String =
    getSegmentValue(uri, "topic")?.takeIf { it.isNotEmpty() } ?: uri.segment(2)

/**
 * At least two segments here and exactly one for the tab check below, so the two never both hold.
 */
fun isTestSeriesSectionsLink(uri: Uri): Boolean = uri.isKind("test-series") && uri.segments().size >= 2

fun getTestSeriesId(uri: Uri): String = uri.segment(1)

fun isTestSeriesTabLink(uri: Uri): Boolean = uri.isKind("test-series") && uri.segments().size == 1

fun isTestSeriesExploreLink(uri: Uri): Boolean = uri.isKind("test-series-explore")

/**
 * One segment opens the list and two the year-wise paper; three or more, such as
 * /previous-year-papers/pdf/x, match only the pdf check below.
 */
fun isPreviousYearPapersLink(uri: Uri): Boolean = uri.isKind("previous-year-papers") && uri.segments().size == 1

fun isYearWisePaperLink(uri: Uri): Boolean = uri.isKind("previous-year-papers") && uri.segments().size == 2

fun getPaperSlug(uri: Uri): String = uri.segment(1)

fun getPaperName(uri: Uri): String = getQueryValue(uri, "name")

fun isPreviousYearPaperPdfLink(uri: Uri): Boolean =
    uri.isKind("previous-year-papers") && uri.hasSegment("pdf")

fun getPaperTitle(uri: Uri): String = getQueryValue(uri, "title")

/**
 * Gives "" both when there is no pdf segment and when pdf is the last one.
 */
fun getPaperPdfSlug(uri: Uri): String = getSegmentValue(uri, "pdf") ?: ""

// ---- blog, news and discussions --------------------------------------------------------------

fun isBlogLink(uri: Uri): Boolean = uri.isKind("blog")

/**
 * isBlogLink holds for any blog link, and this check only when something follows the kind.
 */
fun isBlogPostLink(uri: Uri): Boolean = uri.isKind("blog") && uri.segments().size >= 2

fun isBlogFeedLink(uri: Uri): Boolean = uri.isKind("blog-feed")

/** A blog post opened from the web site's address rather than the app's own. */
fun isWebBlogPostLink(uri: Uri): Boolean =
    uri.scheme?.startsWith("http") == true && uri.hasSegment("blog") && uri.segments().size >= 2

/**
 * The sub-kind comparison is case-sensitive, so /current-affairs/News matches none of the
 * current-affairs checks.
 */
fun isCurrentAffairsNewsLink(uri: Uri): Boolean = uri.isKind("current-affairs") && uri.segment(1) == "news"

fun isCurrentAffairsQuizLink(uri: Uri): Boolean = uri.isKind("current-affairs") && uri.segment(1) == "quiz"

fun isCurrentAffairsVideoLink(uri: Uri): Boolean = uri.isKind("current-affairs") && uri.segment(1) == "video"

fun isCurrentAffairsModuleLink(uri: Uri): Boolean = uri.isKind("current-affairs") && uri.segments().size == 1

fun isObjectiveQuestionLink(uri: Uri): Boolean = uri.isKind("objective-questions")

fun isQuestionAnswerLink(uri: Uri): Boolean = uri.isKind("question-answer")

fun getQuestionSlug(uri: Uri): String = uri.segment(1)

/**
 * Exactly two segments, so /discuss/q1 matches, /discuss/question/q1 goes only to
 * isDiscussQuestionLink, and /discuss/question alone matches both.
 */
fun isDiscussLink(uri: Uri): Boolean = uri.isKind("discuss") && uri.segments().size == 2

fun getDiscussQuestionId(uri: Uri): String = uri.segment(1)

fun isDiscussTabLink(uri: Uri): Boolean = uri.isKind("discuss") && uri.segments().size == 1

/**
 * Reads only ?questionId=, with no path fallback, unlike getQuestionId.
 */
fun getDiscussionId(uri: Uri): String = getQueryValue(uri, "questionId")

fun isDiscussQuestionLink(uri: Uri): Boolean = uri.isKind("discuss") && uri.segment(1) == "question"

/**
 * Third segment, after the question, answer or comment word: /discuss/question/d3 gives "d3".
 */
fun getQuestionDiscussionId(uri: Uri): String = uri.segment(2)

fun isDiscussAnswerLink(uri: Uri): Boolean = uri.isKind("discuss") && uri.segment(1) == "answer"

fun getAnswerDiscussionId(uri: Uri): String = uri.segment(2)

fun isDiscussCommentLink(uri: Uri): Boolean = uri.isKind("discuss") && uri.segment(1) == "comment"

fun getCommentDiscussionId(uri: Uri): String = uri.segment(2)

fun isCircularLink(uri: Uri): Boolean = uri.isKind("circular")

fun getCircularId(uri: Uri): String = uri.segment(1)

fun getCircularFilter(uri: Uri): String = getQueryValue(uri, "filter")

fun isNoticeLink(uri: Uri): Boolean = uri.isKind("notice")

fun getNoticeId(uri: Uri): String = uri.segment(1)

fun getNoticeFilter(uri: Uri): String = getQueryValue(uri, "filter")

fun isSearchLink(uri: Uri): Boolean = uri.isKind("search")

/**
 * Tries ?q= first, then the second segment: /search/physics gives "physics".
 */
fun getSearchText(uri: Uri): String = uri.query("q") ?: uri.segment(1)

fun getSearchType(uri: Uri): String = getQueryValue(uri, "type")

// ---- dashboard tabs and account --------------------------------------------------------------

fun isDashboardTabLink(uri: Uri): Boolean = uri.isKind("dashboard")

fun getDashboardTab(uri: Uri): String = uri.segment(1)

/**
 * An empty path counts as home, and isSupportedDeepLink already needs a segment, so a supported
 * link fails isValidSessionLink only when its kind is home.
 */
fun isHomeLink(uri: Uri): Boolean = uri.segments().isEmpty() || uri.isKind("home")

fun isHomeTabLink(uri: Uri): Boolean = uri.isKind("home-tab")

/**
 * Only the bare /select path; /select/<slug>/curriculum is read by isSelectCurriculumLink instead.
 */
fun isSelectTabLink(uri: Uri): Boolean = uri.isKind("select") && uri.segments().size == 1

fun isSelectCoursesTabLink(uri: Uri): Boolean = uri.isKind("select-courses")

/** The bottom bar's third tab (select). */
fun isTab3Link(uri: Uri): Boolean = isSelectTabLink(uri)

/** The bottom bar's fourth tab (settings). */
fun isTab4Link(uri: Uri): Boolean = isSettingsLink(uri)

/** The bottom bar's seventh tab (doubts). */
fun isTab7Link(uri: Uri): Boolean = isDoubtsTabLink(uri)

/** The bottom bar's eighth tab (select courses). */
fun isTab8Link(uri: Uri): Boolean = isSelectCoursesTabLink(uri)

fun isGoalTabLink(uri: Uri): Boolean = uri.isKind("goal-tab")

fun isCustomGroupLink(uri: Uri): Boolean = uri.isKind("custom-group")

/**
 * In /custom-group/<key>/<value>, the key sits second and the value third.
 */
fun getCustomGroupKey(uri: Uri): String = uri.segment(1)

fun getCustomGroupValue(uri: Uri): String = uri.segment(2)

fun isChangeLanguageLink(uri: Uri): Boolean = uri.isKind("change-language")

/**
 * Bare /referral only; /referral/pass and /referral/course go to the referral checks below.
 */
fun isReferralLink(uri: Uri): Boolean = uri.isKind("referral") && uri.segments().size == 1

fun isCoinsLink(uri: Uri): Boolean = uri.isKind("coins")

fun isSettingsLink(uri: Uri): Boolean = uri.isKind("settings")

fun isDoubtsTabLink(uri: Uri): Boolean = uri.isKind("doubts")

fun isFeedbackLink(uri: Uri): Boolean = uri.isKind("feedback")

fun isYourExamsLink(uri: Uri): Boolean = uri.isKind("your-exams")

fun isVaultLink(uri: Uri): Boolean = uri.isKind("vault")

fun isWelnoLorLink(uri: Uri): Boolean = uri.isKind("welnolor")

fun isInstanceLink(uri: Uri): Boolean = uri.isKind("instance")

fun isProjectLink(uri: Uri): Boolean = uri.isKind("project")

fun getProjectId(uri: Uri): String = uri.segment(1)

fun getLinkTitle(uri: Uri): String = getQueryValue(uri, "title")

fun isGenericLink(uri: Uri): Boolean = uri.isKind("generic")

// ---- passes, payments and referrals ----------------------------------------------------------

fun isPassesLink(uri: Uri): Boolean = uri.isKind("pass") && uri.segments().size == 1

fun getPassIds(uri: Uri): String = getQueryValue(uri, "passIds")

fun getCouponCode(uri: Uri): String = getQueryValue(uri, "couponCode")

fun isPassListLink(uri: Uri): Boolean = uri.isKind("passes")

/**
 * Two or more segments, so this never holds together with isPassesLink.
 */
fun isPassTypeLink(uri: Uri): Boolean = uri.isKind("pass") && uri.segments().size >= 2

fun isOrderSummaryLink(uri: Uri): Boolean = uri.isKind("order-summary")

/**
 * A non-empty ?transId= first, else the second segment.
 */
fun getTransactionId(uri: Uri): String = uri.queryOr("transId", 1)

fun isPaymentLink(uri: Uri): Boolean = uri.isKind("payment")

fun getPaymentPlanId(uri: Uri): String = uri.segment(1)

fun getPaymentSenderId(uri: Uri): String = getSenderId(uri)

fun isEmiLink(uri: Uri): Boolean = uri.isKind("emi")

fun isEmiPaymentLink(uri: Uri): Boolean = uri.isKind("emi-payment")

fun isEnrollLink(uri: Uri): Boolean = uri.isKind("enroll")

fun isPassReferralLink(uri: Uri): Boolean = uri.isKind("referral") && uri.segment(1) == "pass"

fun isCourseReferralLink(uri: Uri): Boolean = uri.isKind("referral") && uri.segment(1) == "course"

fun getReferralSubIds(uri: Uri): String = getSubIds(uri)

fun isCourseReferralInviteLink(uri: Uri): Boolean =
    uri.isKind("invite") && uri.segment(1) == "course"

fun isPassReferralInviteLink(uri: Uri): Boolean =
    uri.isKind("invite") && uri.segment(1) == "pass"

fun getReferralType(uri: Uri): String = getQueryValue(uri, "type")

fun getReferrerImageUrl(uri: Uri): String = getQueryValue(uri, "image")

fun getReferrerName(uri: Uri): String = getQueryValue(uri, "name")

fun getReferralMessage(uri: Uri): String = getQueryValue(uri, "message")

/**
 * Tries ?code= first, else the third segment: /invite/course/ABC gives "ABC".
 */
fun getReferralCode(uri: Uri): String = uri.query("code") ?: uri.segment(2)

fun isScholarshipLink(uri: Uri): Boolean = uri.isKind("scholarship")

fun getScholarshipId(uri: Uri): String = uri.segment(1)

// ---- courses ---------------------------------------------------------------------------------

fun isSelectCurriculumLink(uri: Uri): Boolean = uri.isKind("select") && uri.hasSegment("curriculum")

/**
 * The curriculum and video checks are independent, so a link with both segments passes both.
 */
fun isSelectVideoLink(uri: Uri): Boolean = uri.isKind("select") && uri.hasSegment("video")

fun getSelectCourseSlug(uri: Uri): String = uri.segment(1)

/**
 * The segment after video, or "" when there is none or it is last.
 */
fun getSelectModuleId(uri: Uri): String = getSegmentValue(uri, "video") ?: ""

/**
 * An empty ?examId= counts as no selection, while getSelectExamId returns "" in both cases.
 */
fun hasExamSelection(uri: Uri): Boolean = uri.query("examId") != null

fun getSelectExamId(uri: Uri): String = getQueryValue(uri, "examId")

fun isPurchasedCourseLink(uri: Uri): Boolean = uri.isKind("purchased-course")

fun getPurchasedCourseId(uri: Uri): String = uri.segment(1)

fun getPurchasedCourseSubId(uri: Uri): String = uri.segment(2)

/**
 * Detail, explore and result links carry the course id second and the sub-page third, as in
 * /courses/c1/details.
 */
fun isAllCoursesLink(uri: Uri): Boolean = uri.isKind("courses") && uri.segments().size == 1

fun isCourseDetailsLink(uri: Uri): Boolean = uri.isKind("courses") && uri.segment(2) == "details"

fun isCourseExploreLink(uri: Uri): Boolean = uri.isKind("courses") && uri.segment(2) == "explore"

fun isCourseResultLink(uri: Uri): Boolean = uri.isKind("courses") && uri.segment(2) == "result"

fun isMyCoursesLink(uri: Uri): Boolean = uri.isKind("my-courses")

fun isCreateCourseLink(uri: Uri): Boolean = uri.isKind("create-course")

fun getCoursesCourseId(uri: Uri): String = uri.segment(1)

fun isCourseNotesLink(uri: Uri): Boolean = uri.isKind("course-notes")

fun isCourseVideoLink(uri: Uri): Boolean = uri.isKind("course-video")

fun isPendingCourseLink(uri: Uri): Boolean = uri.isKind("pending-course")

fun isEnrolledCourseLink(uri: Uri): Boolean = uri.isKind("enrolled-course")

/**
 * Split on a plan segment, so exactly one of the two velvira checks holds for a velvira link.
 */
fun isVelviRaLink(uri: Uri): Boolean = uri.isKind("velvira") && !uri.hasSegment("plan")

fun isVelviRaPlanLink(uri: Uri): Boolean = uri.isKind("velvira") && uri.hasSegment("plan")

fun getPlanId(uri: Uri): String = getSegmentValue(uri, "plan") ?: ""

fun getPlanSenderId(uri: Uri): String = getSenderId(uri)

fun isLessonCategoryLink(uri: Uri): Boolean = uri.isKind("lesson-category")

fun getCategoryTitle(uri: Uri): String = uri.query("title") ?: uri.segment(2)

fun isLessonListLink(uri: Uri): Boolean = uri.isKind("lessons") && uri.segments().size == 1

fun isLessonsExploreLink(uri: Uri): Boolean = uri.isKind("lessons-explore")

/** The lesson, series and goal of a lesson link: /<kind>/<lessonId>/<seriesId>/<goalId>. */
fun getLessonIds(uri: Uri): Triple<String, String, String> =
    Triple(uri.segment(1), uri.segment(2), uri.segment(3))

fun isMasterclassLessonLink(uri: Uri): Boolean = uri.isKind("masterclass-lesson")

/**
 * Tries a non-empty ?lessonId= first, else the second segment.
 */
fun getMasterclassLessonId(uri: Uri): String = uri.queryOr("lessonId", 1)

fun isSuperLessonLink(uri: Uri): Boolean = uri.isKind("super-lesson")

/**
 * Same /<kind>/<lessonId>/<seriesId>/<goalId> layout as getLessonIds, with "" for absent
 * positions.
 */
fun getSuperLessonIds(uri: Uri): Triple<String, String, String> = getLessonIds(uri)

fun isPromotedLessonLink(uri: Uri): Boolean = uri.isKind("promoted-lesson")

fun isMasterclassSeriesLink(uri: Uri): Boolean = uri.isKind("masterclass-series")

fun getMasterclassSeriesId(uri: Uri): String = uri.segment(1)

/**
 * At most two segments, as in /masterclass or /masterclass/<goalId>.
 */
fun isAllMasterclassLink(uri: Uri): Boolean = uri.isKind("masterclass") && uri.segments().size <= 2

fun getMasterclassGoalId(uri: Uri): String = uri.segment(1)

fun isLiveMasterclassLink(uri: Uri): Boolean = uri.isKind("live-masterclass")

fun getParentId(uri: Uri): String = getQueryValue(uri, "parentId")

fun getParentType(uri: Uri): String = getQueryValue(uri, "parentType")

/**
 * Content falls back to the third segment here, not the fourth as in getContentId.
 */
fun getMasterclassContentId(uri: Uri): String = uri.queryOr("contentId", 2)

fun isIxbeVexLink(uri: Uri): Boolean = uri.isKind("live-course")

fun getSegmentId(uri: Uri): String = uri.segment(1)

/**
 * The class id falls back to the third segment and getContentId to the fourth:
 * /live-course/s1/c2/x3 gives "c2" and "x3".
 */
fun getClassId(uri: Uri): String = uri.queryOr("classId", 2)

fun getContentId(uri: Uri): String = uri.queryOr("contentId", 3)

fun getContentType(uri: Uri): String = getQueryValue(uri, "contentType")

/**
 * Study links name their sub-kind second, compared exactly, and their ids follow from the third
 * segment on.
 */
fun isStudyLessonLink(uri: Uri): Boolean = uri.isKind("study") && uri.segment(1) == "lesson"

fun getStudyLessonModuleId(uri: Uri): String = uri.segment(2)

fun getStudyLessonCourseId(uri: Uri): String = getQueryValue(uri, "courseId")

fun isStudyChapterLink(uri: Uri): Boolean = uri.isKind("study") && uri.segment(1) == "chapter"

fun getChapterSubjectId(uri: Uri): String = uri.segment(2)

/**
 * In /study/chapter/<subjectId>/<chapterId>, the chapter sits fourth.
 */
fun getStudyChapterId(uri: Uri): String = uri.segment(3)

fun isStudyChapterPracticeLink(uri: Uri): Boolean =
    uri.isKind("study") && uri.segment(1) == "chapter-practice"

fun getPracticeChapterSubjectId(uri: Uri): String = uri.segment(2)

fun getPracticeChapterId(uri: Uri): String = uri.segment(3)

fun isStudyPracticeLink(uri: Uri): Boolean = uri.isKind("study") && uri.segment(1) == "practice"

fun getStudyPracticeCourseId(uri: Uri): String = getQueryValue(uri, "courseId")

fun getStudyPracticeSubjectId(uri: Uri): String = uri.segment(2)

fun getStudyPracticeChapterId(uri: Uri): String = uri.segment(3)

fun getStudyPracticeModuleId(uri: Uri): String = getQueryValue(uri, "moduleId")

fun isSubjectLessonsLink(uri: Uri): Boolean = uri.isKind("subject") && uri.segment(2) == "lessons"

fun getLessonSubjectId(uri: Uri): String = uri.segment(1)

fun isSubjectPracticeLink(uri: Uri): Boolean = uri.isKind("subject") && uri.segment(2) == "practice"

fun getPracticeSubjectId(uri: Uri): String = uri.segment(1)

fun isDownloadsLink(uri: Uri): Boolean = uri.isKind("downloads")

/**
 * A downloads link with anything after the kind; getDownloadCourseId reads that second segment.
 */
fun isPurchasedCourseDownloadLink(uri: Uri): Boolean = isDownloadsLink(uri) && uri.segments().size >= 2

fun getDownloadCourseId(uri: Uri): String = uri.segment(1)

fun isDownloadPdfLink(uri: Uri): Boolean = uri.isKind("download-pdf")

fun isSubscriptionPdfLink(uri: Uri): Boolean = uri.isKind("subscription-pdf")

fun isCourseTypePdfLink(uri: Uri): Boolean = uri.isKind("course-pdf")

fun getPdfCourseId(uri: Uri): String = uri.segment(1)

fun getPdfCourseType(uri: Uri): String = uri.segment(2)

fun isVideoListLink(uri: Uri): Boolean = uri.isKind("videos") && uri.segments().size == 1

fun isVideoSectionLink(uri: Uri): Boolean = uri.isKind("videos") && uri.segments().size >= 2

fun getVideoSectionId(uri: Uri): String = uri.segment(1)

/**
 * Unlike isKind, "video" is compared with its case kept, and the video id segment must be
 * non-empty.
 */
fun isVideoLink(uri: Uri): Boolean = DeepLinkUtil.isTbDynamicLinkForVideo(uri)

/**
 * Second segment, matching the layout that isVideoLink checks.
 */
fun getVideoId(uri: Uri): String = uri.segment(1)

fun isPlayerLink(uri: Uri): Boolean = uri.isKind("player")

fun getPlayerVideoId(uri: Uri): String = uri.segment(1)

fun isModuleLink(uri: Uri): Boolean = uri.isKind("module")

// ---- exams and goals -------------------------------------------------------------------------

fun isExamInfoLink(uri: Uri): Boolean = uri.isKind("exam-info") && uri.segments().size == 2

/**
 * Two segments is the info page; three or more name a section, which getExamSectionName reads.
 */
fun isExamInfoSectionLink(uri: Uri): Boolean = uri.isKind("exam-info") && uri.segments().size >= 3

fun getExamSectionName(uri: Uri): String = uri.segment(2)

fun isExamScreenLink(uri: Uri): Boolean = uri.isKind("exam") && uri.segments().size == 2

fun isExamScreenTabLink(uri: Uri): Boolean = uri.isKind("exam") && uri.segments().size >= 3

fun isExamPreparationLink(uri: Uri): Boolean = uri.isKind("exam-preparation")

fun isExamDoubtsLink(uri: Uri): Boolean = uri.isKind("exam-doubts")

fun isExamDoubtLink(uri: Uri): Boolean = uri.isKind("exam-doubt")

fun isGoalLink(uri: Uri): Boolean = uri.isKind("goal")

/**
 * Kind goal with its third segment exactly equal to part: /goal/g1/doubts passes for "doubts".
 */
private fun Uri.isGoalPart(part: String): Boolean = isKind("goal") && segment(2) == part

/**
 * Four segments name one series, as in /goal/g1/live-series/s2; three give the list of all series.
 */
fun isGoalCaltaZaLink(uri: Uri): Boolean = uri.isGoalPart("live-series") && uri.segments().size == 4

fun isGoalAllCaltaZaLink(uri: Uri): Boolean = uri.isGoalPart("live-series") && uri.segments().size == 3

/** /goal/<goalId>/series/<seriesId>/lesson/<videoId>. */
fun isGoalLessonLink(uri: Uri): Boolean = uri.isGoalPart("series") && uri.segment(4) == "lesson"

/** /goal/<goalId>/subject/<subjectId>/chapter/<chapterId>. */
fun isGoalChapterLink(uri: Uri): Boolean = uri.isGoalPart("subject") && uri.segment(4) == "chapter"

/** The screen a chapter link asks for ("note", "practice"), from ?screen=. */
fun getDefaultScreen(uri: Uri): String = getQueryValue(uri, "screen")

fun isGoalDoubtsLink(uri: Uri): Boolean = uri.isGoalPart("doubts")

fun isGoalDrariRoLink(uri: Uri): Boolean = uri.isGoalPart("drariro")

/**
 * A separate kind from /goal/<goalId>/educators, which isGoalEducatorListLink reads; both take the
 * goal from the second segment.
 */
fun isGoalEducatorsLink(uri: Uri): Boolean = uri.isKind("educators")

fun getEducatorGoalId(uri: Uri): String = uri.segment(1)

fun isGoalEducatorListLink(uri: Uri): Boolean = uri.isGoalPart("educators")

fun getEducatorsGoalId(uri: Uri): String = uri.segment(1)

fun isAlvoFenLink(uri: Uri): Boolean = uri.isGoalPart("alvofen")

fun isSelbeBexLink(uri: Uri): Boolean = uri.isGoalPart("selbebex")

/**
 * Split on a plans segment, so exactly one of the two alnolia checks holds.
 */
fun isAlnoLiaLink(uri: Uri): Boolean = uri.isKind("alnolia") && !uri.hasSegment("plans")

fun isAlnoLiaPlansLink(uri: Uri): Boolean = uri.isKind("alnolia") && uri.hasSegment("plans")

fun isDalteViaLink(uri: Uri): Boolean = uri.isKind("daltevia")

fun getDalteViaGoalId(uri: Uri): String = uri.segment(1)
