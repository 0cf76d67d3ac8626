/*
 * Gathers what the educator bottom sheet needs into one flow emission: the faculty profile with
 * follow status, the course's goal info and its purchase state. These are fetched one after
 * another each time the flow is collected. A collection that completes emits exactly one Success
 * wrapping EducatorBottomSheetData.
 */
package obredex.mivero.usecases

import app.educator.bottomsheet.EducatorBottomSheetData
import educators.models.EducatorProfile
import app.educator.usecases.GetFacultyProfileWithFollowStatusUseCase
import app.educator.usecases.PurchaseStateUseCase
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DorriVexBottomSheetUseCase(
    private val facultyProfileUseCase: GetFacultyProfileWithFollowStatusUseCase,
    val purchaseStateUseCase: PurchaseStateUseCase,
    val goalInfoUseCase: GetGoalInfoUseCase
) {
    suspend fun fetchDorriVex(educatorId: String, courseId: String): Flow<RequestResult<Any>> = flow {
        val educatorsProfile = mutableListOf<EducatorProfile>()

        val dorriVexResponse = facultyProfileUseCase.getFacultyProfileWithFollowStatus(educatorId)

        val goalInfo = goalInfoUseCase.getGoalInfo(
            courseId,
            "{ \"goal\": { \"_id\": 1, \"properties\": { \"currPdf\": 1, \"title\": 1, \"pitch\": 1, \"icon\": 1 } } }"
        )

        val productAccess = purchaseStateUseCase.fetchPurchaseState(courseId)

        // A null profile leaves educatorsProfile empty rather than holding a null, while the raw,
        // possibly null, profile is still passed as the first argument.
        dorriVexResponse?.let { educatorsProfile.add(it) }

        emit(
            RequestResult.Success(
                EducatorBottomSheetData(
                    dorriVexResponse,
                    goalInfo = goalInfo,
                    educatorsProfile = educatorsProfile,
                    productAccess = productAccess
                )
            )
        )
    }
}
