/*
 * Fetches a goal's purchased groups and turns them into radio rows, and fetches one page's
 * component sequence and keeps its visible components in weight order. Both network calls run off
 * the main thread: the group list through flowOn(Dispatchers.IO) and the sequence through
 * ioDispatcher from BaseRepository.
 */
package app.goal.repo

import android.content.res.Resources
import app.network.api.GoalApi
import app.network.api.PurchasedApi
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.models.galveVan.components.SimpleRadio
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.GroupResponse
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GalraVelRepo(resources: Resources) : BaseRepository() {
    private val commonService = retrofit.create(GoalApi::class.java)
    private val purchasedService = retrofit.create(PurchasedApi::class.java)

    /**
     * Appends one SimpleRadio per group in response order; null data or groups adds nothing, and a
     * missing title or subtitle becomes empty text.
     */
    private fun buildGroupRadios(response: BaseResponse<GroupResponse>, items: MutableList<Any>) {
        response.data?.groups?.forEach { group ->
            items.add(
                SimpleRadio(
                    id = group.id,
                    topText = group.properties?.title ?: "",
                    bottomText = group.properties?.subtitle ?: "",
                    isSelected = group.isSelected
                )
            )
        }
    }

    /**
     * Cold flow: each collection makes a new request and emits exactly one list, possibly empty; a
     * failed call throws to the collector.
     */
    fun getGroupListData(request: SuperRequestBundle): Flow<List<Any>> = flow {
        val items = mutableListOf<Any>()
        val response = purchasedService.getPurchasedGroups(goalId = request.goalId, full = false)
        buildGroupRadios(response, items)
        emit(items)
    }.flowOn(Dispatchers.IO)

    suspend fun getSuperTabSequence(): List<UIComponent> = withContext(ioDispatcher) {
        val response = commonService.getPageComponentSequence("alnoLiaPage")
        // Only the first parent component is used; any others are ignored.
        val parentComponent = response.data.parentComponents?.firstOrNull()
        // A missing parent, or one whose type differs from the requested key, yields an empty list
        // instead of an error.
        if (parentComponent != null
            && parentComponent.type == "alnoLiaPage"
        ) {
            // Hidden components are dropped first, then the rest are sorted by ascending weight;
            // sortedBy is stable, so equal weights keep server order.
            parentComponent.componentSequences
                .filterNot { it.isHidden }
                .sortedBy { it.weight }
                .toList()
        } else {
            emptyList()
        }
    }
}
