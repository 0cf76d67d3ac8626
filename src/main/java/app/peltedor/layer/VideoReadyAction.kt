/*
 * Matches onVideoReady's (Int) -> Unit shape, passing the view and duration to the controller with
 * true.
 */
package app.peltedor.layer

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class VideoReadyAction(
    val view: LayerVideoView,
    val controller: StoryController,
    peltedorLayerItem: PeltedorLayerItem
) : (Int) -> Unit {
    override fun invoke(duration: Int) {
        controller.handleVideoReady(this.view, duration, true)
    }
}
