package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.doubts.DoubtsResponseOnAnalysis
import com.dornerio.tbapp.models.tests.analysis2.analysis.GetTestAnalysisData
import com.dornerio.tbapp.models.tests.analysis2.personalitySkillsItem.PersonalitySkillsResponse
import com.dornerio.tbapp.models.tests.recommend.RecommendResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.QuestionsResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.percentileSection.PercentileSectionResponse
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.NorraRioListResponse
import kotlinx.coroutines.Deferred

/**
 * Each helper forwards one request to a service. Only the personality-skills call turns a failure
 * into null; the others pass exceptions on to the caller.
 */
class TestSolutionsRepo {

    /**
     * Suspends until the analysis finishes and rethrows its failure. The !! makes this throw
     * NullPointerException when data, ts or subjectAnalysis is null, so no doubts request is sent.
     */
    private suspend fun analysisDoubtsCoroutine(analysis: Deferred<GetTestAnalysisData>): DoubtsResponseOnAnalysis {
        return getSuperService().getDoubtsOnAnalysis(
            analysis.await().data?.ts?.subjectAnalysis!!,""
        )
    }

    private suspend fun personalitySkillsCoroutine(testId: String): PersonalitySkillsResponse? {
        var personalitySkillResponse: PersonalitySkillsResponse? = null
        // Any Exception, CancellationException included, is caught here, so the caller gets null
        // instead of an exception.
        try {
            personalitySkillResponse = getTestAnalysisService().getPersonalitySkills(testId)
        }catch (e: Exception) {
            // A failed request yields no personality skills
        }
        return personalitySkillResponse
    }

    private suspend fun analysisDataCoroutine(
        testId: String, lan: String, context: String,
        filters: String, version: String
    ): GetTestAnalysisData {
        return getTestAnalysisService().getAnalysis(
            testId, lan,
            context,
            filters, version
        )
    }

    private suspend fun recommendCoroutine(
        testId: String, context: String
    ): RecommendResponse {
        return getTestAnalysisService().getRecommendations(
            testId, context
        )
    }
    private suspend fun feedbackCoroutine(
        testId: String,
        lan: String,
        filters: String,
        context: String
    ): Feedbacks {
        // Only testId, lan, filters and context vary between calls; the other three arguments are
        // fixed.
        return getTestAnalysisService().getFeedbacks(
            testId,
            "tests",
            "tests",
            "",
            lan,
            filters,
            context
        )
    }

    private suspend fun percentileSectionCoroutine(
        testId: String
    ): PercentileSectionResponse {
        return getTestAnalysisService().getPercentileSection(testId)
    }

    private suspend fun norraRioCoroutine(
        testId: String,
        lan: String,
        reviewTabFilter: String,
        context: String
    ): NorraRioListResponse {
        return getTestAnalysisService().getNorraRio(
            testId,
            lan,
            reviewTabFilter,
            context
        )
    }

    private suspend fun testQuestionsCoroutine(
        testId: String,
        lan: String,
        reviewTabFilter: String,
        context: String,
        context2: String,
        type: String,
        v: String
    ): QuestionsResponse {
        return getTestAnalysisService().getTestQuestions(
            testId,
            lan,
            reviewTabFilter,
            context,
            context2,
            type,
            v
        )
    }
}
