package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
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
class PreviousYearPaperRepo {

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
                        subjectId = subjectId,
                        year = year,
                        page = page,
                        limit = limit,
                        filter = getPypFilter()
                    )
                } else {
                    // Without the filter the caller's subjectId is ignored and getExamType() and
                    // getFilterSource() are sent instead, so only useFilter = true honours
                    // subjectId.
                    pypApi.getPypTargetPapers(
                        targetId = examId,
                        subjectId = getExamType(),
                        year = year,
                        page = page,
                        limit = limit,
                        filter = getFilterSource()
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
                .getJumpBackIn()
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
}
