package tracking

import android.content.Context

/** Told when an item of a list that reports its clicks (a test series card) is tapped. */
interface EventClickListener {
    fun onEventClicked(event: Any, index: Int, context: Context)
}
