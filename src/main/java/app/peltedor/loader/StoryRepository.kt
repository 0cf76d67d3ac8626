/*
 * Loads, filters, orders and personalizes story groups for display. requestStories saves seen
 * flags, parses any cached JSON for an immediate local result, then posts a network request.
 * parseStories decodes a config, drops expired content, restores seen flags from shared
 * preferences, and then re-runs personalization and sorting. Groups with an ad placeholder are
 * kept as templates in actionStories, and updateStories turns them into personalized groups by
 * filling template layers from peltedorUserTemplateData. Parses, sorts and personalization passes
 * hand the current list to onStoriesLoaded.
 */
package app.peltedor.loader

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.ad.PeltedorAdViewListener
import com.fentavio.peltedor.analytics.AnalyticsEventType
import com.fentavio.peltedor.data.PeltedorButtonLayer
import com.fentavio.peltedor.data.PeltedorConfig
import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorProductTagLayer
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer
import com.fentavio.peltedor.data.TextLayer
import app.peltedor.cache.CacheManager
import app.peltedor.util.PeltedorTracker
import java.io.File
import kotlin.math.min
import kotlin.properties.Delegates
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StoryRepository(val appContext: Context,
                      peltedorInit: PeltedorInit,
                      var peltedorTracker: PeltedorTracker,
                      onAdRequest: (PeltedorAdViewListener) -> Unit,
                      onAdLoad: (PeltedorGroupItem, PeltedorGroupItem) -> Unit) {
    /**
     * Current groups in display order; each successful parse replaces this list, and updateStories
     * edits it in place.
     */
    var stories: MutableList<PeltedorGroupItem>? = null
    /**
     * Ad placeholder groups from the last parse, kept unmodified as templates so updateStories can
     * rebuild personalized groups on every run.
     */
    var actionStories: List<PeltedorGroupItem>? = null
    var onStoriesLoaded: ((List<PeltedorGroupItem>) -> Unit)? = null
    var config: PeltedorConfig? = null


    /**
     * Keeps the lazily created cacheManager on the same PeltedorInit. The first change here also
     * forces cacheManager to be created.
     */
    internal var peltedorInit: PeltedorInit by Delegates.observable(peltedorInit) { _, _, newValue ->
        cacheManager.peltedorInit = newValue
    }

    /**
     * Setting new rows re-runs personalization at once; each map fills one personalized copy,
     * keyed by the placeholder values in template layers.
     */
    internal var peltedorUserTemplateData: List<Map<String, Any?>> by Delegates.observable<List<Map<String, Any?>>>(mutableListOf()) { _, _, _ ->
        updateStories()
    }

    /**
     * Locks the repository instance so calls from the template-data setter and from parseStories
     * cannot interleave their edits of stories.
     */
    @Synchronized
    fun updateStories() {
        // With no templates from a parse, or an empty template list, nothing changes and no
        // callback fires.
        actionStories ?: return

        // Deep copies leave actionStories untouched, so repeated runs start from the same
        // templates.
        val adGroups = actionStories?.map { it.deepCopy() }
        if (adGroups.isNullOrEmpty()) {
            return
        }

        // Drops every placeholder group, including personalized copies from an earlier run,
        // because copies keep their adPlaceholder; this prevents duplicates on repeat calls.
        this.stories?.removeAll { it.adPlaceholder != null }

        // With no template rows, placeholder groups are removed and the remaining list is
        // delivered.
        if (peltedorUserTemplateData.isEmpty()) {
            stories?.let { onStoriesLoaded?.invoke(it) }
            return
        }

        // Personalized copies get negative story ids.
        var id = -1

        adGroups.forEach { item ->
            val adPlaceholder = item.adPlaceholder ?: return
            // Only the first story of a placeholder group is the template; an empty stories list
            // throws here.
            val story = item.stories[0]

            val stories: MutableList<PeltedorItem> = mutableListOf()
            // One copy per template row, capped by the placeholder count: 5 rows with a count of 3
            // give copies for rows 0, 1 and 2.
            for (i in 0 until min(peltedorUserTemplateData.size, adPlaceholder.count)) {
                val clone = story.clone()
                clone.order = i

                // requiredItemCount counts template layers and addedLayers counts those actually
                // filled; the copy is kept only when the two match.
                var requiredItemCount = 0
                var addedLayers = 0

                clone.media.layers?.forEach { layer ->
                    layer?.let {
                        if (it.isTemplateLayer) {
                            requiredItemCount++
                        }
                    }
                    when (val l = layer?.peltedorLayer) {
                        is TextLayer -> {
                            // The layer's current text is the lookup key: text "title" with the
                            // row {"title": "Sale"} becomes "Sale"; a missing or non-string value
                            // leaves the layer unfilled.
                            val value = peltedorUserTemplateData[i][l.text] as? String
                            if (layer?.isTemplateLayer == true && value != null) {
                                addedLayers++
                                l.text = value
                            }
                        }
                        is PeltedorButtonLayer -> {
                            val text = peltedorUserTemplateData[i][l.buttonText] as? String
                            val actionUrl = peltedorUserTemplateData[i][l.actionUrl] as? String
                            // A button counts as filled only when the row has both its text and
                            // its URL.
                            if (layer?.isTemplateLayer == true && text != null && actionUrl != null) {
                                addedLayers++
                                l.buttonText = text
                                l.actionUrl = actionUrl
                            }
                        }
                        is PeltedorProductTagLayer -> {
                            val value = peltedorUserTemplateData[i][l.title] as? String
                            if (layer?.isTemplateLayer == true && value != null) {
                                addedLayers++
                                l.title = value
                            }
                        }
                        is PeltedorImageLayer -> {
                            // Only URL-sourced image layers are filled; a template image layer
                            // with another source counts as required but is never filled, so its
                            // copy is dropped.
                            if (l.imageSource == PeltedorImageLayer.ImageSourceType.ImageUrl) {
                                val value = peltedorUserTemplateData[i][l.imageUrl] as? String
                                if (layer?.isTemplateLayer == true && value != null) {
                                    addedLayers++
                                    l.imageUrl = value
                                }
                            }
                        }
                        is PeltedorSwipeActionLayer -> {
                            val value = peltedorUserTemplateData[i][l.actionUrl] as? String
                            if (layer?.isTemplateLayer == true && value != null) {
                                addedLayers++
                                l.actionUrl = value
                            }
                        }
                    }
                }

                // Any unfilled template layer discards the copy; a story with no template layers
                // always passes.
                if (addedLayers == requiredItemCount) {
                    // Ids descend across all groups in one run (-1, -2, ...), so no two copies
                    // share an id.
                    clone.storyId = id--
                    stories.add(clone)
                }
            }

            if (stories.isNotEmpty()) {
                item.stories = stories
                item.isSeen = false
                item.isPersonalized = true
                // An empty list takes the group at the front; a null list leaves it out.
                if (this.stories?.isEmpty() == true) {
                    this.stories?.add(0, item)
                } else {
                    this.stories?.let { groups ->
                        for (index in 0 until groups.size) {
                            val base = groups[index]
                            if (base.priority > item.priority) {
                                groups.add(index, item)
                                break
                            } else if (!base.isPersonalized) {
                                groups.add(index, item)
                                break
                            } else if (index + 1 == groups.size) {
                                groups.add(index + 1, item)
                                break
                            }
                        }
                    }
                }
            }
        }

        stories?.let { onStoriesLoaded?.invoke(it) }
    }


    fun requestStories(item: NetworkQueueItem?) {
        // A null item does nothing.
        item ?: return

        val onDataLoaded = OnGroupsLoaded(this, item)
        val onDataLoadFailed = LocalFallbackHandler(this, item)
        // A blank peltedorId stops the load and reports through the fallback handler instead.
        if (peltedorInit.peltedorId.isBlank()) {
            onDataLoadFailed.invoke("Please set peltedorId to a valid value. peltedorId is ${peltedorInit.peltedorId}")
            return
        }

        // Saves the current list's seen flags before parsing replaces it, so parseStories can
        // restore them.
        saveSeenState()

        val cacheManager = cacheManager
        // Cache lookup checks memory first, then the cache file, whose text is kept in memory for
        // later calls.
        var cachedData = cacheManager.data
        if (cachedData == null) {
            if (File(cacheManager.context.filesDir, cacheManager.fileName).exists()) {
                cachedData = cacheManager.context.openFileInput(cacheManager.fileName)
                    .bufferedReader()
                    .use { it.readText() }
                cacheManager.data = cachedData
            }
        }

        // Valid cached data is delivered at once with false and the local source; the network
        // request is sent either way.
        val hasLocalData = parseStories(cachedData)
        if (hasLocalData) {
            onDataLoaded.invoke(stories ?: emptyList(), false, PeltedorDataSource.local)
        }

        val request = PeltedorJsonRequest2(
            this,
            onDataLoaded,
            onDataLoadFailed,
            hasLocalData,
            Request.Method.POST,
            PeltedorEndpoint.CONFIG.value.replace("{token}", peltedorInit.peltedorId),
            null,
            ApiResponseListener(this, onDataLoaded, onDataLoadFailed),
            ApiErrorListener(this, hasLocalData, onDataLoaded, onDataLoadFailed)
        )
        // With a multiplier of 1.0, Volley doubles the timeout on each retry: 10, 20, 40, then 80
        // seconds.
        request.retryPolicy = DefaultRetryPolicy(
            10000,
            3,
            1.0f
        )
        // Volley's own response cache is bypassed for this request.
        request.setShouldCache(false)
        requestQueue.add(request)
    }


    /**
     * Replaces each group's stories with those not yet expired, then keeps only groups that are
     * unexpired and still have stories. A null endTime never expires, an endTime equal to
     * System.currentTimeMillis counts as expired, and null input gives an empty list.
     */
    fun filterExpired(groups: List<PeltedorGroupItem>?): List<PeltedorGroupItem> {
        groups?.forEach { group ->
            group.stories = group.stories.filterTo(ArrayList()) { storyItem ->
                val endTime = storyItem.endTime
                !(endTime != null && endTime <= System.currentTimeMillis())
            }
        }
        return groups?.filter { group ->
            val endTime = group.endTime
            !(endTime != null && endTime <= System.currentTimeMillis() || group.stories.isEmpty())
        } ?: emptyList()
    }

    /**
     * Returns false for null or undecodable input; a failed decode leaves config and stories from
     * the previous parse, and the error is printed and tracked as ParseFailed.
     */
    fun parseStories(s: String?): Boolean {
        s ?: return false

        try {
            config = Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString(PeltedorConfig.serializer(), s)
            stories = filterExpired(config?.groups).toMutableList()
        } catch (e: Exception) {
            e.printStackTrace()
            peltedorTracker.trackEvent(
                AnalyticsEventType.ParseFailed,
                null,
                null,
                jsonObject = buildJsonObject { put("error", e.localizedMessage) }
            )
            return false
        }

        // Seen flags come back from preferences under the key "groupId_storyId", and a missing key
        // means unseen; each group is then refreshed.
        seenStatePrefs.all.let { map ->
            stories?.forEach { peltedorStory ->
                peltedorStory.stories.forEach { storyItem ->
                    storyItem.hasSeen = (map["${peltedorStory.id}_${storyItem.storyId}"] as? Boolean) ?: false
                }
                peltedorStory.refresh()
            }
        }

        // Placeholder groups become the templates that updateStories works from.
        actionStories = stories?.filter { it.adPlaceholder != null }


        // Personalization runs before sorting so the new copies are ordered along with the rest.
        updateStories()
        reindexStories()
        return true
    }



    /**
     * The sort treats false as before true and is stable, and index then holds each group's
     * position. For example, [N seen p1, N unseen p2, P p9] becomes [P p9, N unseen p2, N seen
     * p1].
     */
    fun reindexStories() {
        stories?.forEach { it.refresh() }
        // Personalized groups first, then unseen ones, then by priority.
        stories = stories
            ?.sortedWith(compareBy<PeltedorGroupItem>(
                { !it.isPersonalized },
                { !it.isPersonalized && it.isSeen },
                { it.priority }
            ))
            ?.apply {
                forEachIndexed { index, peltedorStory ->
                    peltedorStory.index = index
                }
            }
            ?.toMutableList()

        stories?.let { onStoriesLoaded?.invoke(it) }
    }

    private val seenStatePrefs by lazy {
        appContext.getSharedPreferences("stryly-seen-state", Context.MODE_PRIVATE)
    }

    /**
     * Only true flags are written, so once seen, a story stays seen in preferences; unseen stories
     * leave existing keys alone.
     */
    fun saveSeenState() {
        seenStatePrefs.edit().apply {
            stories?.forEach {
                it.stories.forEach { storyItem ->
                    if (storyItem.hasSeen) {
                        putBoolean("${it.id}_${storyItem.storyId}", true)
                    }
                }
            }
            apply()
        }.apply()
    }

    inner class PendingQueue {
        val items = mutableListOf<NetworkQueueItem>()
    }

    /**
     * Callbacks for one load; requestStories passes the item to its success and fallback handlers.
     */
    data class NetworkQueueItem(
        val onDataLoaded: (List<PeltedorGroupItem>) -> Unit,
        val onDataLoadFailed: (String) -> Unit
    )

    val dataLoader: PeltedorAdController by lazy {
        PeltedorAdController(onAdRequest, onAdLoad)
    }

    val queue by lazy { PendingQueue() }

    /**
     * Built with the peltedorInit given at construction; later changes reach it through the
     * observer.
     */
    val cacheManager by lazy { CacheManager(appContext, peltedorInit) }

    /**
     * One Volley queue per repository, created on the first request.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(appContext) }
}
