package app.peltedor.layer

import android.content.Context
import android.widget.FrameLayout
import com.fentavio.peltedor.data.PeltedorLayerItem

/**
 * Base of the views that draw one layer of a story. A still layer has nothing to play, so the
 * playback calls do nothing unless a layer that plays (a video) takes them over.
 */
internal abstract class LayerView(context: Context) : FrameLayout(context) {

    /** The layer item this view shows; set by bindLayerItem. */
    internal lateinit var peltedorLayerItem: PeltedorLayerItem

    /** Called once the layer has what it shows (or gave up loading it). */
    internal lateinit var onLayerLoad: () -> Unit

    /** Called when the layer's media can't be played. */
    internal lateinit var onLayerLoadFail: () -> Unit

    open fun bindLayerItem(peltedorLayerItem: PeltedorLayerItem) {
        this.peltedorLayerItem = peltedorLayerItem
    }

    /** Shows the layer with a short fade in. */
    open fun animateIn() {
        alpha = 0f
        animate().alpha(1f).setDuration(ANIMATE_IN_DURATION).start()
    }

    open fun play() = Unit

    open fun pause() = Unit

    open fun seekTo(percentage: Int) = Unit

    open fun rewind() = Unit

    open fun fastForward() = Unit

    /** Lets go of what the layer holds; for a still layer that is its child views. */
    open fun release() {
        clear()
    }

    open fun clear() {
        removeAllViews()
    }

    companion object {
        private const val ANIMATE_IN_DURATION = 200L
    }
}
