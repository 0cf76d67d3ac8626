package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.peltedor.layer.LayerView

/**
 * A layer that answers a tap: the tap is reported with the layer's id, and the layer shows itself
 * tapped for a moment, after which tapHandler puts it back.
 */
internal abstract class PeltedorTapLayer(context: Context) : LayerView(context) {

    /** Called with the tapped layer's id and whether it is tapped now. */
    internal lateinit var onTap: (String, Boolean) -> Unit

    internal val tapHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    var isTapped: Boolean = false
        private set

    /**
     * Shows the layer tapped (pressed) or not; a tapped state is undone by the handler after
     * TAP_STATE_DURATION.
     */
    fun applyTapState(tapped: Boolean, handler: Handler) {
        handler.removeCallbacksAndMessages(null)
        isTapped = tapped
        isPressed = tapped
        if (tapped) {
            handler.postDelayed({ applyTapState(false, handler) }, TAP_STATE_DURATION)
        }
    }

    override fun release() {
        tapHandler.removeCallbacksAndMessages(null)
        super.release()
    }

    companion object {
        private const val TAP_STATE_DURATION = 300L
    }
}
