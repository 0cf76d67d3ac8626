package testseries.viewmodel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

// true when the list is scrolled to within five items of its end
fun LinearLayoutManager.isNearEnd(): Boolean {
    val visibleItemCount = getChildCount()
    val totalItemCount = getItemCount()
    val firstVisibleItemPosition = findFirstVisibleItemPosition()
    // E.g. first 10, visible 6, total 20: 16 >= 15, so true.
    return (firstVisibleItemPosition + visibleItemCount >= totalItemCount - 5)
}

/**
 * Throws if itemAnimator is null or not a SimpleItemAnimator.
 */
fun RecyclerView.disableChangeAnimations(){
    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
}
