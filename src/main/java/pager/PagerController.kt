package pager

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.fentavio.peltedor.data.PeltedorGroupItem
import peltedor.group.StoryGroupStyling

/**
 * The progress pager of a story header: one bar a story of the group, the ones before the
 * current story full, the ones after it empty. pagerView holds the bars when it is a
 * LinearLayout.
 */
internal class PagerController(
    private val pagerView: View,
    private val peltedorTheme: StoryGroupStyling
) {
    private var onTimeCompleted: (() -> Unit)? = null
    private var onTimeUpdated: ((Long, Long) -> Unit)? = null

    val items: MutableList<PagerItem> = mutableListOf()

    var currentIndex: Int? = null
        set(value) {
            // A new current story starts from an empty bar; setting the same index again leaves
            // its bar running.
            val changed = field != value
            field = value
            value ?: return
            items.forEachIndexed { index, item ->
                if (index != value || changed) {
                    item.release()
                    item.progress = if (index < value) PagerItem.MAX_PROGRESS else 0
                }
            }
        }

    fun setOnTimeCompleted(onTimeCompleted: () -> Unit) {
        this.onTimeCompleted = onTimeCompleted
        items.forEach { it.onTimeCompleted = onTimeCompleted }
    }

    fun setOnTimeUpdated(onTimeUpdated: (Long, Long) -> Unit) {
        this.onTimeUpdated = onTimeUpdated
        items.forEach { it.onTimeUpdated = onTimeUpdated }
    }

    /**
     * Builds one bar a story of the group; a null group leaves no bars.
     */
    fun setPeltedorItem(groupItem: PeltedorGroupItem?) {
        items.forEach { it.release() }
        items.clear()
        val container = pagerView as? LinearLayout
        container?.removeAllViews()
        val colors = peltedorTheme.peltedorItemProgressBarColor.filterNotNull()
        groupItem?.stories?.forEach { _ ->
            val bar = ProgressBar(pagerView.context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = PagerItem.MAX_PROGRESS
                progress = 0
                colors.firstOrNull()?.let { progressTintList = ColorStateList.valueOf(it) }
                colors.getOrNull(1)?.let { progressBackgroundTintList = ColorStateList.valueOf(it) }
            }
            container?.addView(
                bar,
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = BAR_SPACING
                    marginEnd = BAR_SPACING
                }
            )
            items.add(PagerItem(bar).also {
                it.onTimeCompleted = onTimeCompleted
                it.onTimeUpdated = onTimeUpdated
            })
        }
    }

    /**
     * Stops every bar and empties it; no story is current any more.
     */
    fun reset() {
        items.forEach {
            it.release()
            it.progress = 0
        }
        currentIndex = null
    }

    companion object {
        private const val BAR_SPACING = 2
    }
}
