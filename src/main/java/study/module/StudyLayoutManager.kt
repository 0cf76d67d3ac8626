/*
 * Smooth scroller whose vertical preference of -1 (SNAP_TO_START) lines the target item up with
 * the top.
 */
package study.module

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class StudyLayoutManager(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
