package vaultdata

import android.content.res.Resources

import com.dornerio.tbapp.models.galveVan.components.LandingScreenSearch
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.savedItems.vault.ItemType
import com.dornerio.tbapp.models.savedItems.vault.VaultGridItem
import com.dornerio.tbapp.models.savedItems.vault.VaultGridParent
import com.dornerio.tbapp.models.vault.DefaultPageTitle
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.resource_module.R

import app.network.api.SavedItemsApi

import kotlinx.coroutines.withContext

/**
 * Builds the vault page as two lists, read by the keys "top" and "bottom". The top list is the
 * search bar and the grid of saved kinds; the bottom list is the recently saved items under their
 * heading. A page once built is kept: a load without forceLoad (offline) hands the last page back,
 * or a page without recent items when none was built yet.
 */
class VaultPageLoader(private val resources: Resources) : BaseRepository() {

    private val api: SavedItemsApi = getRetrofit().create(SavedItemsApi::class.java)

    private var lastPage: Map<String, List<Any>>? = null

    suspend fun loadPage(forceLoad: Boolean): Map<String, List<Any>> {
        lastPage?.let { if (!forceLoad) return it }
        val top: List<Any> = listOf(
            LandingScreenSearch(resources.getString(R.string.library_search_hint), action = 2),
            VaultGridParent(ItemType.values().map { VaultGridItem(it) })
        )
        val bottom = mutableListOf<Any>()
        if (forceLoad) {
            val recent = withContext(getIoDispatcher()) { api.getRecentSavedItems() }
            val items = recent.data.cyroLia.orEmpty().map {
                SavedItemData(
                    id = it.id.orEmpty(),
                    parentId = it.parentDetails?.id.orEmpty(),
                    parentType = it.parentDetails?.type.orEmpty(),
                    lessonId = it.parentDetails?.lessonId.orEmpty(),
                    childType = "Video",
                    title = it.title,
                    date = it.savedOn
                )
            }
            if (items.isNotEmpty()) {
                bottom.add(DefaultPageTitle(resources.getString(R.string.recently_saved)))
                bottom.addAll(items)
            }
        }
        val page = mapOf("top" to top, "bottom" to bottom)
        if (forceLoad || lastPage == null) lastPage = page
        return page
    }
}
