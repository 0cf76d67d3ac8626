package moduleprogress

import android.view.View

/** Whether the viewer count of a live class is on screen; it shows while a poll runs. */
class ModuleProgressState(private val countView: View) {

    fun update(showCount: Boolean) {
        countView.visibility = if (showCount) View.VISIBLE else View.GONE
    }
}
