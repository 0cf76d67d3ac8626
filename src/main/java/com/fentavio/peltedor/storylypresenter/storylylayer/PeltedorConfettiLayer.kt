package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.widget.FrameLayout
import app.peltedor.layer.LayerView
import confetti.ConfettiView
import confetti.ParticleSystem

/**
 * A layer that bursts confetti from the middle of its container; the particles are drawn by
 * playbackSession, which covers the whole layer.
 */
internal class PeltedorConfettiLayer(context: Context) : LayerView(context) {

    internal val confettiContainer = FrameLayout(context)

    internal val playbackSession = ConfettiView(context)

    /** The last burst, kept so it can be stopped when the layer is let go. */
    internal var particleSystem: ParticleSystem? = null

    init {
        addView(confettiContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playbackSession, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun release() {
        particleSystem?.let { playbackSession.systems.remove(it) }
        particleSystem = null
        playbackSession.invalidate()
    }
}
