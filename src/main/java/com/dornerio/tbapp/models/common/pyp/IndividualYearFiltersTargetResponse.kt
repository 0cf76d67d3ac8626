/*
 * Gson model of an exam's previous year papers: a success flag and a data block holding the papers
 * grouped by year, plus one filter entry per year. Every field is nullable, so a missing JSON key
 * comes back as null and readers must check each level. JumpBackInResponse reuses the Test type,
 * and PypCollapsedStateViewType pairs one YearFilter with one YearWiseTest for each year row.
 */
package com.dornerio.tbapp.models.common.pyp

import com.dornerio.tbapp.models.stateHandling.course.response.Target
import com.google.gson.annotations.SerializedName

/**
 * The previous year papers of an exam, year by year, with the years it has papers for and how
 * many each has. Each paper carries the student's attempt and the exam's cut-offs.
 */
data class IndividualYearFiltersTargetResponse(
    val success: Boolean,
    val data: Data?
) {
    /**
     * The two lists arrive separately, and neither type points to the other.
     */
    data class Data(
        val yearWiseTests: List<YearWiseTest>?,
        val yearFilters: List<YearFilter>?
    ) {
        /**
         * pypCount is how many papers that year has; it drives the count shown on the year row.
         */
        data class YearFilter(val year: Int?, val pypCount: Int?)

        /**
         * tests may hold only part of the year's papers.
         */
        data class YearWiseTest(val year: Int?, val tests: List<Test>?) {
            /**
             * id is read from the JSON key "_id". marksOfUser is a Double while totalMark is an
             * Int, so a score can be fractional.
             */
            data class Test(
                @SerializedName("_id")
                val id: String?,
                val title: String?,
                val description: String?,
                val status: String?,
                val isFree: Boolean?,
                val isPdfAvailable: Boolean?,
                val isTestAvailable: Boolean?,
                val canUnlockTest: Boolean?,
                val pdf: String?,
                val languages: List<String>?,
                val pdfLanguages: List<String>?,
                val questionCount: Int?,
                val duration: Int?,
                val totalMark: Int?,
                val totalAttempts: Int?,
                val marksOfUser: Double?,
                val userRank: Int?,
                val target: List<Target>?,
                val cutOffs: CutOffs?
            ) {
                /**
                 * A cut-off is three levels deep: cutOffs.overAll.cutOffs.
                 */
                data class CutOffs(val overAll: OverAll?) {
                    data class OverAll(val cutOffs: List<CutOff?>?) {
                        /**
                         * One cut-off per category, as the lowest qualifying mark. Each item of
                         * the list may itself be null.
                         */
                        data class CutOff(val category: String?, val lowerBound: Double?)
                    }
                }
            }
        }
    }
}
