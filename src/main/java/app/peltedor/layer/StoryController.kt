package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem

/**
 * Presents the layers of one story in its [LayerContainer]: each layer added is awaited until it
 * reports that it has loaded (or gave up), then the story counts as loaded and [onLoaded] runs.
 * User actions on the layers and the links they open are handed to the story's listeners.
 */
internal class StoryController(val layerContainer: LayerContainer) {

    var peltedorGroupItem: PeltedorGroupItem? = null
    var peltedorItem: PeltedorItem? = null

    /** Set once every layer of the story has loaded. */
    var isStoryLoaded: Boolean = false

    /** The play time the story's media reported, in milliseconds; null while none has. */
    var mediaDuration: Int? = null
        private set

    /** Called when the story has loaded. */
    var onLoaded: () -> Unit = {}

    /** Called with the item a user acted on, and whether it still takes actions afterwards. */
    var onAction: (Any, Boolean) -> Unit = { _, _ -> }

    /** Called with the story and the link a layer's action opens. */
    var onActionLink: (PeltedorItem, String) -> Unit = { _, _ -> }

    private val pendingLayers = mutableSetOf<Any>()
    private val layerPresenter = LayerPresenter()

    fun layerPresenter(): LayerPresenter = layerPresenter

    /**
     * Puts a layer into the container and waits for it to load before the story counts as loaded.
     */
    fun addLayer(layer: LayerView) {
        isStoryLoaded = false
        pendingLayers.add(layer)
        layerContainer.addView(layer)
    }

    /**
     * A layer (or what loads on its behalf) has loaded. The last one of the story marks the story
     * loaded.
     */
    fun onLayerLoad(layer: Any) {
        pendingLayers.remove(layer)
        if (pendingLayers.isEmpty() && !isStoryLoaded) {
            isStoryLoaded = true
            onStoryLoaded()
        }
    }

    /**
     * A media layer has loaded and reported its play time; hasDuration says whether the time is
     * the story's own (a null time keeps the one reported before).
     */
    fun onLayerLoad(layer: Any, duration: Int?, hasDuration: Boolean) {
        if (hasDuration && duration != null) {
            mediaDuration = duration
        }
        onLayerLoad(layer)
    }

    /** The video of a layer is ready to play, with its length in milliseconds. */
    fun handleVideoReady(view: LayerVideoView, duration: Int, hasDuration: Boolean) {
        onLayerLoad(view, duration, hasDuration)
    }

    fun onStoryLoaded() {
        onLoaded()
    }

    /**
     * Hands a user action on a layer on; a layer view keeps taking taps only while enabled.
     */
    fun dispatchAction(item: Any, enabled: Boolean = true) {
        (item as? LayerView)?.isEnabled = enabled
        onAction(item, enabled)
    }

    /**
     * Lets go of every layer of the story, so the container can take the next one.
     */
    fun release() {
        for (index in layerContainer.childCount - 1 downTo 0) {
            val child = layerContainer.getChildAt(index)
            if (child is LayerView) {
                child.release()
                layerContainer.removeViewAt(index)
            }
        }
        pendingLayers.clear()
        isStoryLoaded = false
        mediaDuration = null
    }

    /**
     * Opens the links the layers' actions point at.
     */
    inner class LayerPresenter {
        fun handleAction(peltedorItem: PeltedorItem, navigationUrl: String?) {
            navigationUrl ?: return
            onActionLink(peltedorItem, navigationUrl)
        }
    }
}
