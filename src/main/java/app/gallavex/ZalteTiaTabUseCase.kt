/*
 * Loads the goal's curriculum link and, for a purchased goal, its pitch data, then emits one
 * Success with both, or one Error if a lookup throws. Goal info is fetched before purchase state,
 * and both are skipped when goalId is null.
 */
package app.gallavex

import app.educator.usecases.PurchaseStateUseCase
import app.purchase.models.PitchData
import app.purchase.models.PurchaseState
import obredex.mivero.usecases.GetGoalInfoUseCase
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ZalteTiaTabUseCase(
    val purchaseStateUseCase: PurchaseStateUseCase,
    val goalInfoUseCase: GetGoalInfoUseCase,
    productsRepo: CourseModuleRepository
) {

    suspend fun loadTabScreen(goalId: String?): Flow<RequestResult<ZalteTiaUiModel?>> = flow {
        try {
            val goalInfo = if (goalId == null) {
                null
            } else {
                goalInfoUseCase.getGoalInfo(
                    goalId,
                    "{ \"goal\": { \"_id\": 1, \"properties\": { \"currPdf\": 1, \"title\": 1, \"pitch\": 1, \"icon\": 1 } } }"
                )
            }
            // Null when goal info, its curriculum or the url is missing.
            val curricularLink = goalInfo?.curriculum?.url

            val purchaseState = if (goalId == null) null else purchaseStateUseCase.getPurchaseState(goalId)

            // The pitch is only shown for a purchased goal
            val pitch = if (purchaseState is PurchaseState.Purchased) PitchData(mode = purchaseState, goalInfo) else null

            emit(RequestResult.Success(ZalteTiaUiModel(curricularLink, pitch)))

        } catch (e: Exception) {
            // Exceptions from either lookup are caught inside the flow and emitted as an Error
            // rather than thrown to the collector.
            emit(RequestResult.Error(e))
        }
    }
}
