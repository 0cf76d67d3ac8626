/*
 * Each tick reports the position and duration, adds 200 ms to sessionTime while playing, then
 * reposts itself until release() removes it.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

internal class TimeUpdateRunnable(
    private val layer: PeltedorVideoLayer
) : Runnable {

    override fun run() {
        // Both values are null when there is no player.
        layer.onTimeUpdated.invoke(layer.player?.getCurrentPosition(), layer.player?.getDuration())

        layer.player?.let {
            if (it.isPlaying) {
                layer.sessionTime += 200L
                layer.onSessionTimeUpdated.invoke(layer.sessionTime)
            }
        }

        layer.timerHandler.postDelayed(this, 200L)
    }

}
