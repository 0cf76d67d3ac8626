package com.fentavio.peltedor

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.peltedor.layer.LayerView
import app.peltedor.loader.StoryRepository
import app.peltedor.util.PeltedorTracker
import com.fentavio.peltedor.analytics.AnalyticsEventType
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.storylypresenter.PeltedorDialogFragment
import com.fentavio.peltedor.storylypresenter.StoryDialog
import peltedor.bridge.PeltedorDataHandler
import peltedor.bridge.PeltedorDialogHandler
import peltedor.bridge.PeltedorDialogShower
import peltedor.group.StoryGroupStyling

/**
 * The stories strip: once given a [PeltedorInit] it loads the story groups the user is to see and
 * lists their icons; a tap on one plays the stories from that group on in a full-screen dialog.
 * The app hears what happens through its [PeltedorListener].
 */
class PeltedorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var listener: PeltedorListener? = null

    val peltedorListener: PeltedorListener?
        get() = listener

    internal val peltedorTheme = StoryGroupStyling()

    private val peltedorTracker = PeltedorTracker { eventType, groupItem, storyItem, _ ->
        if (eventType == AnalyticsEventType.GroupComplete) {
            reportEvent(PeltedorEvent.StoryGroupCompleted, groupItem, storyItem, null)
        }
    }

    private var repository: StoryRepository? = null

    /** The groups as loaded, in the order of their index. */
    private var groupItems: List<PeltedorGroupItem> = emptyList()

    /** The groups the strip lists, as the app sees them; the dialog opens with these. */
    internal class LoadedStoryGroups {
        var items: List<StoryGroup> = emptyList()
    }

    private val loadedGroups = LoadedStoryGroups()

    private var isStoryShowing = false

    private val listAdapter = StoryGroupListAdapter(
        peltedorTheme,
        { index -> groupItems.firstOrNull { it.index == index } },
        { position -> showStories(position) }
    )

    private val dataHandler = PeltedorDataHandler(this)

    private val storyDialog: StoryDialog by lazy {
        StoryDialog(context, peltedorTheme, peltedorTracker) { groupItems }.also { dialog ->
            PeltedorDialogHandler(this).attach(dialog)
            dialog.onGroupOpened = { groupItem -> reportEvent(PeltedorEvent.StoryGroupOpened, groupItem, null, null) }
            dialog.groupAdapter.onStoryStarted = { groupItem, story -> reportEvent(PeltedorEvent.StoryViewed, groupItem, story, null) }
            dialog.groupAdapter.onActionClicked = { groupItem, story, url -> onActionClicked(groupItem, story, url) }
            dialog.groupAdapter.onLayerAction = { groupItem, story, item -> onLayerAction(groupItem, story, item) }
        }
    }

    private val dialogFragment: PeltedorDialogFragment by lazy {
        PeltedorDialogFragment(storyDialog, peltedor.bridge.PeltedorDismissAction(this))
    }

    init {
        val listView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = listAdapter
            clipToPadding = false
        }
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Loads the groups for the given stories token and user segments; the groups listed are
     * replaced when they arrive, and the listener hears of them (or of the failure).
     */
    fun setPeltedorInit(peltedorInit: PeltedorInit) {
        val loader = repository?.also { it.peltedorInit = peltedorInit }
            ?: StoryRepository(context.applicationContext, peltedorInit, peltedorTracker, { _ -> }, { _, _ -> })
                .also { repository = it }
        val request = StoryRepository.NetworkQueueItem(
            onDataLoaded = { groups -> onGroupsLoaded(groups) },
            onDataLoadFailed = { message -> listener?.peltedorLoadFailed(this, message) }
        )
        val startNow = synchronized(loader.queue) {
            loader.queue.items.add(request)
            loader.queue.items.size == 1
        }
        if (startNow) {
            loader.requestStories(request)
        }
    }

    fun setPeltedorListener(peltedorListener: PeltedorListener?) {
        listener = peltedorListener
    }

    /**
     * Opens the stories at the group a story link names: its `g` query parameter holds the group's
     * id. Returns false when no loaded group has that id.
     */
    fun openStory(uri: Uri): Boolean {
        val groupId = uri.getQueryParameter("g")?.toIntOrNull() ?: return false
        val index = groupItems.firstOrNull { it.id == groupId }?.index ?: return false
        val position = loadedGroups.items.indexOfFirst { it.index == index }
        if (position < 0) return false
        showStories(position)
        return true
    }

    /** Closes the stories if they are showing. */
    fun dismissStories() {
        if (!isStoryShowing) return
        if (dialogFragment.isAdded) {
            dialogFragment.dismissAllowingStateLoss()
        } else {
            storyDialog.dismiss()
        }
    }

    private fun showStories(position: Int) {
        if (position !in loadedGroups.items.indices) {
            listener?.peltedorStoryShowFailed(this, "No story group at $position")
            return
        }
        post(PeltedorDialogShower(this, loadedGroups.items, position))
    }

    private fun onGroupsLoaded(groups: List<PeltedorGroupItem>) {
        groupItems = groups.sortedBy { it.index }
        val storyGroups = groupItems.map { it.toStoryGroup() }
        dataHandler.onGroupsLoaded(storyGroups)
        listener?.peltedorLoaded(this, storyGroups)
    }

    /** The stories were closed: the seen marks are kept and the strip shows them. */
    private fun onStoriesDismissed() {
        isStoryShowing = false
        repository?.saveSeenState()
        groupItems.forEach { it.refresh() }
        listAdapter.notifyDataSetChanged()
        reportEvent(PeltedorEvent.StoryGroupClosed, null, null, null)
        listener?.peltedorStoryDismissed(this)
    }

    private fun onActionClicked(groupItem: PeltedorGroupItem?, story: PeltedorItem, url: String) {
        val appStory = story.toStory().also { it.media.actionUrl = url }
        reportEvent(PeltedorEvent.StoryCTAClicked, groupItem, story, null)
        listener?.peltedorActionClicked(this, appStory)
    }

    private fun onLayerAction(groupItem: PeltedorGroupItem?, story: PeltedorItem?, item: Any) {
        val layerItem = (item as? LayerView)?.peltedorLayerItem ?: return
        val component = StoryComponent.from(layerItem)
        reportEvent(PeltedorEvent.StoryLayerInteracted, groupItem, story, component)
        if (groupItem != null && story != null) {
            listener?.peltedorUserInteracted(this, groupItem.toStoryGroup(), story.toStory(), component)
        }
    }

    private fun reportEvent(
        event: PeltedorEvent,
        groupItem: PeltedorGroupItem?,
        story: PeltedorItem?,
        component: StoryComponent?
    ) {
        listener?.peltedorEvent(this, event, groupItem?.toStoryGroup(), story?.toStory(), component)
    }

    private fun PeltedorGroupItem.toStoryGroup() = StoryGroup(title, index)

    /**
     * The accessors the bridge classes (peltedor.bridge) read the view's parts through.
     */
    internal companion object {
        /** Whether the stories are showing. */
        fun isStoryShowing(view: PeltedorView): Boolean = view.isStoryShowing

        fun setStoryShowing(view: PeltedorView, showing: Boolean) {
            view.isStoryShowing = showing
        }

        fun getStoryDialog(view: PeltedorView): StoryDialog = view.storyDialog

        fun getDialogFragment(view: PeltedorView): PeltedorDialogFragment = view.dialogFragment

        fun getLoadedGroups(view: PeltedorView): LoadedStoryGroups = view.loadedGroups

        fun getListAdapter(view: PeltedorView): StoryGroupListAdapter = view.listAdapter

        /** The stories were closed. */
        fun onStoriesDismissed(view: PeltedorView) {
            view.onStoriesDismissed()
        }
    }
}
