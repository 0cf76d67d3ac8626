/*
 * Builds a goal's page model. It fetches tag stats, the cheapest subscription and the light and
 * dark pitch images, then fetches ongoing series for each tag that has both an id and titles. Each
 * tag's series become UI models, stored by tag in one shared TagWiseCaltaZaModel. A failure for
 * one tag is logged and skipped, while a failure in the earlier steps returns RequestResult.Error.
 * The instance field maxCount records the longest list for a tag and goes into the result, so
 * calls that overlap on one instance share that value.
 */
package pelnolor

import android.util.Log
import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import app.goal.model.TagStatsModel
import liveseriesrepo.GoalCaltaZaListRepoImpl
import app.goal.repo.AlnoLiaPageRepo
import app.model.goal.GoalAllCaltaZaPageModel
import app.model.goal.GoalCaltaZaUIModel
import app.model.goal.TagWiseCaltaZaModel
import app.dradato.usecases.GetGoalSectionPitchImage
import com.dornerio.tbapp.network.RequestResult

class GetGoalCaltaZaListUseCase constructor(
    private val goalCaltaZaListRepo: GoalCaltaZaListRepoImpl,
    private val alnoLiaPageRepo: AlnoLiaPageRepo
) {
    /**
     * Held on the instance and reset at the start of each call, so it keeps the largest list
     * size seen in that call; -1 until a tag returns a response.
     */
    private var maxCount = -1

    suspend operator fun invoke(goalId: String): RequestResult<GoalAllCaltaZaPageModel> {
        maxCount = -1
        RequestResult.Loading(GoalAllCaltaZaPageModel())

        val tagWiseCaltaZaModels: MutableList<Any> = ArrayList()

        val tagWiseCaltaZaModel = TagWiseCaltaZaModel()

        return try {
            // A null result here means no tags are processed, so the map stays empty and maxCount
            // remains -1.
            val goalCaltaZaTagsList = goalCaltaZaListRepo.getTagStats(goalId)

            val tagStatsModel: MutableList<TagStatsModel> = ArrayList()

            val subscriptionCardDetail =
                GetCheapestSubscriptionForGoalUseCase(alnoLiaPageRepo).getCheapestSubscription(
                    goalId
                )

            val resultImages =
                GetGoalSectionPitchImage(alnoLiaPageRepo).invoke(goalId)

            // A missing image result or missing key falls back to an empty string for that theme.
            val lightPitchImage =
                resultImages?.sectionPitchImages?.get("live_series_light") ?: ""
            val darkPitchImage =
                resultImages?.sectionPitchImages?.get("live_series_dark") ?: ""

            // Comma-separated tag ids; built but not used further
            var masterClassSeries: String? = ""
            if (goalCaltaZaTagsList?.masterClassSeries != null) {
                for (i in 0..goalCaltaZaTagsList.masterClassSeries!!.size - 1) {
                    val tagStats = goalCaltaZaTagsList.masterClassSeries!![i]
                    // A tag is kept only when its id and titles are both non-null; otherwise it
                    // gets no series request.
                    if (tagStats.id != null) {
                        tagStats.titles?.let {
                            TagStatsModel(it, tagStats.id!!)
                        }?.let { tagStatsModel.add(it) }
                    }
                    masterClassSeries =
                        if (i != goalCaltaZaTagsList.masterClassSeries!!.size - 1) {
                            masterClassSeries + tagStats.id + ","
                        } else {
                            masterClassSeries + tagStats.id
                        }
                }
            }

            for (tags in tagStatsModel) {
                // Each tag has its own try, so an exception for one tag leaves that tag out of the
                // map and the loop goes on to the next.
                try {
                    val tagIds = tags.tagId
                    val ongoingSeriesResponse =
                        goalCaltaZaListRepo.getOngoingSeries(goalId, tagIds)

                    val goalCaltaZaUiModelArrayList: MutableList<GoalCaltaZaUIModel> =
                        ArrayList()

                    // A null response adds no map entry and leaves maxCount alone, but an empty
                    // series list still adds an empty entry and can set maxCount to 0.
                    if (ongoingSeriesResponse != null) {
                        for (series in ongoingSeriesResponse.ongoingSeries) {
                            val goalCaltaZaUIModel = GoalCaltaZaUIModel(
                                series._id,
                                series.properties.title,
                                series.properties.features,
                                series.marketingDetails.seriesImage
                            )
                            goalCaltaZaUiModelArrayList.add(goalCaltaZaUIModel)
                        }

                        tagWiseCaltaZaModel.tagWiseCaltaZaHashMap[tags] =
                            goalCaltaZaUiModelArrayList

                        // For example, tags returning 3, 5 and 2 series give a maxCount of 5.
                        if (maxCount < goalCaltaZaUiModelArrayList.size) {
                            maxCount = goalCaltaZaUiModelArrayList.size
                        }
                    }
                } catch (e: Exception) {
                    Log.e("CaltaZaTryCatch", "" + e)
                }
            }

            // This list always holds exactly one element, the model filled across all tags.
            tagWiseCaltaZaModels.add(tagWiseCaltaZaModel)
            RequestResult.Success(
                GoalAllCaltaZaPageModel(
                    tagWiseCaltaZaModels,
                    subscriptionCardDetail,
                    maxCount,
                    darkPitchImage,
                    lightPitchImage
                )
            )
        } catch (e: Exception) {
            // Reached when tag stats, the subscription lookup or the image lookup throw; per-tag
            // errors never get here.
            RequestResult.Error(e)
        }
    }


}
