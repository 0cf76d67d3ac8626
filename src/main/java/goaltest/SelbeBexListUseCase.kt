package goaltest

import app.dradato.usecases.GetGoalSectionPitchImage
import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.network.RequestResult
import goal.testseries.SelbeBexListItemModel
import model.GoalTestSeriesPageModel
import selbebex.repo.SelbeBexListRepositoryImpl

/**
 * Builds a goal's all-test-series page: one row per test series, the goal's cheapest
 * subscription for the buy card, and the test series pitch images.
 */
class SelbeBexListUseCase(
    private val selbeBexListRepo: SelbeBexListRepositoryImpl,
    private val alnoLiaPageRepo: AlnoLiaPageRepo
) {

    suspend fun execute(goalId: String): RequestResult<Any> {
        return try {
            val pageData = selbeBexListRepo.getSelbeBexList(goalId)
            val items: MutableList<SelbeBexListItemModel> = ArrayList()
            pageData?.testSeriesList?.forEach { testSeries ->
                val details = testSeries.details
                // Each highlight is a section's paid plus free test count followed by its name,
                // for the first four sections.
                val highlights = details.sections.take(4).map { section ->
                    "${section.paidTestCount + section.freeTestCount} ${section.sectionName}"
                }
                items.add(
                    SelbeBexListItemModel(
                        details.testSeriesId,
                        details.testSeriesName,
                        (details.paidTestCount + details.freeTestCount).toString(),
                        highlights,
                        details.icon
                    )
                )
            }

            val cheapestSubscription =
                GetCheapestSubscriptionForGoalUseCase(alnoLiaPageRepo).getCheapestSubscription(goalId)
            val images = GetGoalSectionPitchImage(alnoLiaPageRepo).invoke(goalId)

            RequestResult.Success(
                GoalTestSeriesPageModel(
                    items,
                    cheapestSubscription,
                    images?.sectionPitchImages?.get("test_series_dark") ?: "",
                    images?.sectionPitchImages?.get("test_series_light") ?: ""
                )
            )
        } catch (e: Exception) {
            RequestResult.Error(e)
        }
    }
}
