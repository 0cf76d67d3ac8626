package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.PreviousYearPapersApi
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.models.common.pyp.PypCollapsedStateViewType
import com.dornerio.tbapp.models.common.pyp.PypExpandedStateViewType
import com.dornerio.tbapp.models.common.pyp.PypFiltersViewType
import com.dornerio.tbapp.models.exam.ExamOverviewResponse
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.models.tests.pdfLanguages.LanguageView
import com.dornerio.tbapp.models.tests.pypSubmodule.Test.PYPTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dornerio.tbapp.models.common.pyp.JumpBackInResponse
import com.dornerio.tbapp.models.common.pyp.PdfResourceData
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.models.events.EventGsonTBPasses
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.tests.pypSubmodule.Target.PYPTarget

/**
 * Each use case is an inner class, so an instance needs an enclosing repo.
 */
class PreviousYearPaperRepo(private val resources: Resources) : BaseRepository() {

    inner class CylaTixCoroutine {

        /**
         * Fetch the Exam Categories
         */
        suspend operator fun invoke(): TargetSuperGroupResponse {
            return getStudentsRepo()
                .getTargetSuperGroup("")
        }
    }

    /**
     * This and IndividualSuperGroupTargetCoroutine make the same call with the same argument, so
     * they return the same data.
     */
    inner class SuperGroupFirstTargetSelectedCoroutine {
        /**
         *  Fetch the Super Group First Target Selected using targetId
         */
        suspend operator fun invoke(targetId: String): SuperGroupTargets_PyPResponse {
            return getStudentsRepo()
                .getSuperGroupTargets(targetId)
        }

    }

    inner class IndividualSuperGroupTargetCoroutine {

        /**
         *  Fetch the Individual Super Group Targets using targetId
         */
        suspend operator fun invoke(targetId: String): SuperGroupTargets_PyPResponse {
            return getStudentsRepo()
                .getSuperGroupTargets(targetId)
        }

    }

    inner class SearchExamResponseCoroutine {

        /**
         * Search the PYP targets of examId, 10 per page
         */
        suspend operator fun invoke(examId: String, page: Int): PYPTarget {
            // Page size is fixed at 10, so page n covers items 10*(n-1)+1 to 10*n if pages start
            // at 1. The language is read on each call, so a changed exam language affects the next
            // page.
            return getPypApi().searchPypTargets(
                examId,
                "targets",
                getExamLanguage(),
                "pyp",
                page,
                10
            )
        }
    }

    inner class IndividualYearFiltersTargetCoroutine {

        suspend operator fun invoke(
            useFilter: Boolean,
            examId: String,
            subjectId: String,
            year: Int?,
            page: Int,
            limit: Int
        ): IndividualYearFiltersTargetResponse {
            // The return inside also is a non-local return from invoke, legal because also is
            // inline, so the chosen response is what invoke yields.
            getPypApi().also { pypApi ->
                return if (useFilter) {
                    // Only this branch passes the caller's subjectId along with getPypFilter();
                    // year may be null and is forwarded as is.
                    pypApi.getPypTargetPapers(
                        targetId = examId,
                        stage = subjectId,
                        year = year,
                        skip = page,
                        limit = limit,
                        projection = getPypFilter()
                    )
                } else {
                    // Without the filter the caller's subjectId is ignored and getExamType() and
                    // getFilterSource() are sent instead, so only useFilter = true honours
                    // subjectId.
                    pypApi.getPypTargetPapers(
                        targetId = examId,
                        stage = getExamType(),
                        year = year,
                        skip = page,
                        limit = limit,
                        projection = getFilterSource()
                    )
                }
            }
        }
    }

    inner class PdfSearchCoroutine {
        suspend operator fun invoke(resourceId: String, langId: String): PdfResourceData {
            return getPypApi()
                .getResourceData(resourceId, langId)
        }

    }

    /**
     * Same request as PdfSearchCoroutine; the language comes only from langId.
     */
    inner class PdfLanguageSearchCoroutine {
        suspend operator fun invoke(resourceId: String, langId: String): PdfResourceData {
            return getPypApi()
                .getResourceData(resourceId, langId)
        }
    }

    inner class JumpBackInCoroutine {
        suspend operator fun invoke(): JumpBackInResponse {
            return getPypApi()
                .getJumpBackInSection()
        }

    }

    private inner class ReferralCardCoroutine {
        /**
         * Fetch the Referral Card
         */
        suspend operator fun invoke(): ReferralCardResponse {
            return getReferralRepo()
                .fetchReferralCard("", "", "testSeries")
        }
    }

    private inner class StudentPassDetailsCoroutine {
        /**
         * Fetch the Student Pass Details Coroutine
         */
        suspend operator fun invoke(): UserPassDetailsData {
            return getDashboardRepo()
                .getUserPassDetails()
        }
    }

    private inner class TbPassesCoroutine {
        /**
         * Fetch the TB Passes
         */
        suspend operator fun invoke(): EventGsonTBPasses {
            return getCourseModuleRepo()
                .getTbPasses()
        }
    }

    val api: PreviousYearPapersApi by lazy { retrofit.create(PreviousYearPapersApi::class.java) }

    private val students by lazy { StudentsRepo() }

    private val dashboard by lazy { DashboardRepository() }

    private val courseModules by lazy { CourseModuleRepo() }

    /** The exam groups last loaded, so a group can be marked selected without a new request. */
    private var targetSuperGroups: TargetSuperGroupResponse? = null

    /** The years of the last year-wise list, with how many papers each has. */
    private var yearFilters: List<IndividualYearFiltersTargetResponse.Data.YearFilter> = emptyList()

    /** The year rows of the papers list as last handed out, one a year. */
    private var yearRows: List<Any> = emptyList()

    fun getStudentsRepo(): StudentsRepo = students

    fun getPypApi(): PreviousYearPapersApi = api

    fun getReferralRepo(): ReferralRepository = ReferralRepository.getInstance()

    fun getDashboardRepo(): DashboardRepository = dashboard

    fun getCourseModuleRepo(): CourseModuleRepo = courseModules

    /** The language of the app's resources, e.g. "en" or "hi". */
    fun getCurrentUserLanguage(): String = resources.configuration.locales[0].language

    /** The papers' language: the app's language, which the student picks in the app's settings. */
    fun getSelectedLanguage(): String = getCurrentUserLanguage()

    fun getExamLanguage(): String = getSelectedLanguage()

    /** The stage sent when no subject filter is chosen: the papers of every stage. */
    fun getExamType(): String = ""

    /** The year-wise list asked for with the year filters, when a filter is chosen. */
    fun getPypFilter(): String = "{\"yearWiseTests\":1,\"yearFilters\":1}"

    /** The year-wise list alone, when no filter is chosen. */
    fun getFilterSource(): String = "{\"yearWiseTests\":1}"

    fun getFilterQuery(flag: Boolean, filterData: String): String? =
        if (flag && filterData.isNotBlank()) filterData else null

    suspend fun getStudentTargets(): StudentTargetsResponse = api.getEnrolledExamComponent()

    /**
     * The tests of a search in the language asked for: without a user language every test is
     * kept, otherwise those in the selected language (or with no language given). Index 0 holds
     * the tests, index 1 the exam searched.
     */
    fun testFilterPairList(pypResponse: PYPTest, selectedExam: String, hasUserLanguage: Boolean): List<Any?>? {
        val tests = pypResponse.data?.tests ?: return null
        val language = getSelectedLanguage()
        val kept = if (hasUserLanguage) {
            tests.filter { it.languages.isNullOrEmpty() || it.languages.any { lang -> lang.equals(language, true) } }
        } else tests
        return listOf(kept, selectedExam)
    }

    /**
     * Marks the group at position selected (or not) and the others not selected, in the groups
     * last loaded by loadTargetSuperGroups.
     */
    fun getTargetSuperGroups(flag: Boolean, position: Int): TargetSuperGroupResponse? {
        targetSuperGroups?.data?.superGroup?.forEachIndexed { index, group ->
            group.isSelected = flag && index == position
        }
        return targetSuperGroups
    }

    private suspend fun loadTargetSuperGroups(): TargetSuperGroupResponse =
        CylaTixCoroutine()().also { targetSuperGroups = it }

    fun getYearCount(): Int = yearFilters.size

    /**
     * One page of the exam's papers. With isFilter the year filters come back as chips, otherwise
     * the year-wise lists; a year of 0 asks for every year.
     */
    suspend fun getYearTargets(
        targetId: String,
        query: String?,
        skip: Int?,
        year: Int,
        pageSize: Int,
        isFilter: Boolean,
        isSwipeRefresh: Boolean?
    ): List<Any> {
        val response = IndividualYearFiltersTargetCoroutine()(
            query != null,
            targetId,
            query ?: "",
            year.takeIf { it != 0 },
            skip ?: 0,
            pageSize
        )
        response.data?.yearFilters?.let { yearFilters = it }
        return if (isFilter) {
            ArrayList(yearFilters.map { PypFiltersViewType(it.year?.toString()) })
        } else {
            ArrayList(toYearRows(year, skip ?: 0, response.data?.yearWiseTests.orEmpty()))
        }
    }

    /**
     * The rows the papers list draws, one a year: a year whose papers came is an open card of
     * them (a later page of one year adds to the papers it holds), a year without them a closed
     * row with its count, which asks for its papers when tapped. Asking for every year (year 0)
     * draws the rows afresh; asking for one year keeps the other rows as they are.
     */
    private fun toYearRows(
        year: Int,
        skip: Int,
        loaded: List<IndividualYearFiltersTargetResponse.Data.YearWiseTest>
    ): List<Any> {
        val came = loaded.associateBy { it.year }
        val held = if (year == 0) emptyMap() else yearRows.associateBy { rowYear(it) }
        val years = yearFilters.map { it.year }.ifEmpty { loaded.map { it.year } }
        yearRows = years.map { y ->
            val papers = came[y]
            val row = held[y]
            when {
                papers != null -> {
                    val before = (row as? PypExpandedStateViewType)?.yearWiseTests?.tests.orEmpty()
                    val tests = if (skip > 0) before + papers.tests.orEmpty() else papers.tests.orEmpty()
                    PypExpandedStateViewType(papers.copy(tests = tests)).apply { expanded = true }
                }
                row != null -> row
                else -> PypCollapsedStateViewType(yearFilters.firstOrNull { it.year == y }, null, false)
            }
        }
        return yearRows
    }

    private fun rowYear(row: Any): Int? = when (row) {
        is PypExpandedStateViewType -> row.yearWiseTests?.year
        is PypCollapsedStateViewType -> row.yearFilters?.year
        else -> null
    }

    /** Reloads the stored year from its stored skip when the screen comes back. */
    suspend fun getOnResumeYearTargets(
        targetId: String,
        rid: String?,
        skip: Int?,
        year: Int,
        pageSize: Int,
        isFilter: Boolean,
        isSwipeRefresh: Boolean?,
        isResume: Boolean
    ): List<Any> = getYearTargets(targetId, rid, skip, year, pageSize, isFilter, isSwipeRefresh)

    suspend fun getIndividualSuperGroupTargets(tsgId: String): SuperGroupTargets_PyPResponse =
        IndividualSuperGroupTargetCoroutine()(tsgId)

    /** Index 0: the languages the paper's PDF comes in; index 1: the paper's subject (exam) name. */
    suspend fun getLanguages(type: String, rid: String): List<Any> {
        val info = PdfLanguageSearchCoroutine()(rid, type).data?.resourceInfo
        val languages = info?.resources.orEmpty().mapIndexed { index, resource ->
            LanguageView(index, resource.language ?: "", false, resource.url ?: "")
        }.toMutableList()
        return listOf(languages, info?.targets?.firstOrNull()?.title ?: "")
    }

    /** Index 0: the PDFs of the resource; index 1: the exams it belongs to. */
    suspend fun getPdfFromResourceId(type: String, rid: String): List<Any> {
        val info = PdfSearchCoroutine()(rid, type).data?.resourceInfo
        return listOf(info?.resources.orEmpty(), info?.targets.orEmpty())
    }

    /** The searches the student made in this session, latest first. */
    fun getTerms(): List<String> = synchronized(searchTerms) { searchTerms.toList() }

    fun saveSearchQuery(query: String, type: String) {
        if (query.isBlank()) return
        synchronized(searchTerms) {
            searchTerms.remove(query)
            searchTerms.add(0, query)
            while (searchTerms.size > MAX_TERMS) searchTerms.removeAt(searchTerms.size - 1)
        }
    }

    /**
     * The rows of the papers page: the student's exams, the papers to go back to, the exam groups
     * (kept for getTargetSuperGroups) and the trending exams, one row each, as the page's adapter
     * takes them.
     */
    suspend fun getPreviousYearPaperData(): List<Any> = mutableListOf<Any>(pypYourExamsFetch()).apply {
        addAll(JumpBackInCoroutine()().data?.tests.orEmpty())
        add(loadTargetSuperGroups())
        addAll(pypTrendingExamsFetch().data?.targets.orEmpty())
    }

    /** The papers of one year of the exam. */
    suspend fun getTestDetails(targetId: String, year: Int): List<Any> =
        getPypApi().getPypTargetPapers(targetId, getExamType(), year, 0, null, getFilterSource())
            .data?.yearWiseTests.orEmpty().filter { it.year == year }.flatMap { it.tests.orEmpty() }

    suspend fun getTargetList(query: String, count: Int): PYPTarget = SearchExamResponseCoroutine()(query, count)

    suspend fun getTestList(query: String, skip: Int): PYPTest =
        api.getQuesPaperList(query, "pyp", getSelectedLanguage(), skip)

    suspend fun getExamOverview(targetId: String): ExamOverviewResponse = api.getTargetTitle(targetId)

    /** The exam's papers from skip on, with whether each can be unlocked now. */
    suspend fun getTestsUnlockState(targetId: String, skip: Int, useFilter: Boolean): List<Any> =
        IndividualYearFiltersTargetCoroutine()(useFilter, targetId, "", null, skip, 10)
            .data?.yearWiseTests.orEmpty().flatMap { it.tests.orEmpty() }

    private suspend fun ReferralRepository.fetchReferralCard(
        entityId: String,
        entityType: String,
        pageType: String
    ): ReferralCardResponse = withContext(Dispatchers.IO) {
        getReferralCard(entityId, entityType, pageType).blockingGet()
    }

    companion object {
        private const val MAX_TERMS = 10

        /** Shared by every screen's repo, so a search made on one screen shows on the next. */
        private val searchTerms = ArrayList<String>()
    }
}
