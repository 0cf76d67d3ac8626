package doubt.util

import androidx.recyclerview.widget.LinearLayoutManager

/** True when the list's last item is at least partly on screen. */
fun isLastItemVisible(layoutManager: LinearLayoutManager): Boolean {
    val itemCount = layoutManager.itemCount
    if (itemCount == 0) return false
    return layoutManager.findLastVisibleItemPosition() >= itemCount - 1
}
