package com.fentavio.peltedor.storylypresenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.peltedor.layer.ImageLayerView
import app.peltedor.layer.LayerContainer
import app.peltedor.layer.LayerLoadAction
import app.peltedor.layer.LayerVideoView
import app.peltedor.layer.LayerView
import app.peltedor.layer.StoryController
import app.peltedor.layer.VideoReadyAction
import app.peltedor.views.StoryGroupViewItemBinding
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.VideoLayer
import com.fentavio.peltedor.storylypresenter.storylyheader.PeltedorHeaderView
import peltedor.group.StoryGroupStyling
import peltedor.presenter.support.GroupLayoutRunnable

/**
 * Plays one story group: the header shows the group and runs the current story's time, the layer
 * container holds the current story's layers. When a story's time is up the next one starts; after
 * the last one onCompleted runs.
 */
@SuppressLint("ViewConstructor")
internal class StoryGroupView(
    context: Context,
    peltedorTheme: StoryGroupStyling
) : FrameLayout(context) {

    enum class State {
        Initiated,
        Started,
        Paused
    }

    var state: State = State.Initiated
        private set

    private val binding = StoryGroupViewItemBinding.inflate(LayoutInflater.from(context))

    val headerHolder = PeltedorHeaderView(binding.headerViewHolder, peltedorTheme)

    private val layerContainer = LayerContainer(context)

    val storyController = StoryController(layerContainer)

    /** Called once the last story of the group has run its time. */
    var onCompleted: () -> Unit = {}

    /** Called when the user closes the stories from the header. */
    var onClosed: () -> Unit = {}

    /** Called as each story of the group starts. */
    var onStoryStarted: (PeltedorGroupItem, PeltedorItem) -> Unit = { _, _ -> }

    /** Called with the story and the link when a layer's action opens one. */
    var onActionClicked: (PeltedorGroupItem?, PeltedorItem, String) -> Unit = { _, _, _ -> }

    /** Called with the story and the layer a user acted on. */
    var onLayerAction: (PeltedorGroupItem?, PeltedorItem?, Any) -> Unit = { _, _, _ -> }

    var currentIndex: Int = 0
        private set

    /** True while the story is held only by a buffering video. */
    private var heldByBuffer = false

    var peltedorGroupItem: PeltedorGroupItem? = null
        set(value) {
            // The header of the group shown before lets its timers go.
            if (field != null) headerHolder.headerView.onDestroy()
            field = value
            currentIndex = value?.stories?.indexOfFirst { !it.hasSeen }?.takeIf { it >= 0 } ?: 0
            state = State.Initiated
            storyController.release()
            storyController.peltedorGroupItem = value
            headerHolder.peltedorGroupItem = value
        }

    init {
        headerHolder.onClosed = { onClosed() }
        storyController.onActionLink = { story, url -> onActionClicked(peltedorGroupItem, story, url) }
        storyController.onAction = { item, _ -> onLayerAction(peltedorGroupItem, storyController.peltedorItem, item) }
        headerHolder.onTimeCompleted = { showNext() }
        headerHolder.onTimeUpdated = { current, _ ->
            peltedorGroupItem?.stories?.getOrNull(currentIndex)?.currentTime = current
        }
        addView(binding.root, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.layerView.addView(layerContainer)
        binding.loadingLayoutWrapper.isVisible = false
    }

    /**
     * Shows the current story and starts its time.
     */
    fun start() {
        // A running story keeps its one timer.
        if (state == State.Started) return
        val groupItem = peltedorGroupItem ?: return
        val story = groupItem.stories.getOrNull(currentIndex) ?: return
        storyController.release()
        storyController.peltedorItem = story
        state = State.Started
        addLayers(groupItem, story)
        headerHolder.peltedorCurrentIndex = currentIndex
        headerHolder.headerView.start()
        story.hasSeen = true
        onStoryStarted(groupItem, story)
    }

    /** Holds the story where it is: its time and its layers stop. */
    fun pause() {
        heldByBuffer = false
        if (state != State.Started) return
        state = State.Paused
        if (peltedorGroupItem != null) {
            headerHolder.headerView.onPause()
        }
        forEachLayer { it.pause() }
    }

    /** Goes on with a paused story from where it stopped. */
    fun resume() {
        heldByBuffer = false
        if (state != State.Paused) return
        state = State.Started
        headerHolder.headerView.onResume()
        forEachLayer { it.play() }
    }

    /** The group's page stopped being the one shown: a running story holds. */
    fun onPause() {
        pause()
    }

    /**
     * While the story is pulled down it holds and its header hides; when let go the header shows
     * again.
     */
    fun onPullDown(isPulling: Boolean) {
        if (peltedorGroupItem == null) return
        if (isPulling) {
            pause()
            headerHolder.headerView.hide()
        } else {
            headerHolder.headerView.show()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The layer frame has its new size once this layout pass is over.
        post(GroupLayoutRunnable(this))
    }

    /** Sizes the layers after the frame they are drawn in. */
    fun updateLayout() {
        layerContainer.onParentSizeChanged(binding.layerView.width, binding.layerView.height)
    }

    /**
     * Puts the story's image and video layers into the layer frame; the story counts as loaded
     * once each has loaded (or failed to). A video plays once it is ready while the story runs,
     * and its buffering holds the story.
     */
    private fun addLayers(groupItem: PeltedorGroupItem, story: PeltedorItem) {
        story.media.layers?.filterNotNull()?.forEach { layerItem ->
            val layerView: LayerView = when (layerItem.peltedorLayer) {
                is PeltedorImageLayer -> ImageLayerView(context, groupItem)
                is VideoLayer -> LayerVideoView(context, story, groupItem).also { videoView ->
                    val onReady = VideoReadyAction(videoView, storyController, layerItem)
                    videoView.onVideoReady = { duration ->
                        onReady(duration)
                        if (state == State.Started) videoView.play()
                    }
                    videoView.onBufferStart = { if (state == State.Started) { pause(); heldByBuffer = true } }
                    videoView.onBufferEnd = { if (heldByBuffer) resume() }
                }
                else -> return@forEach
            }
            layerView.onLayerLoad = LayerLoadAction(layerView, storyController, layerItem)
            layerView.onLayerLoadFail = { storyController.onLayerLoad(layerView) }
            storyController.addLayer(layerView)
            layerView.bindLayerItem(layerItem)
        }
    }

    private fun showNext() {
        val stories = peltedorGroupItem?.stories ?: return
        if (currentIndex + 1 < stories.size) {
            currentIndex += 1
            state = State.Initiated
            start()
        } else {
            state = State.Initiated
            onCompleted()
        }
    }

    private fun forEachLayer(action: (LayerView) -> Unit) {
        for (index in 0 until layerContainer.childCount) {
            (layerContainer.getChildAt(index) as? LayerView)?.let(action)
        }
    }
}
