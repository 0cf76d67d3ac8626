/*
 * Holds the empty-state row: the factory inflates layout_empty_enrolled_tests unattached, and bind
 * shows the string resource that the NoItems item names, so each list supplies its own message.
 */
package quizlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.quizzes.models.NoItems

/** The empty state of a list: the text its NoItems names. */
class NoItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val text: TextView = view.findViewById(R.id.empty_tests_tv)

    fun bind(item: NoItems) {
        // An Int passed to setText is read as a resource id.
        text.setText(item.resourceId)
    }

    companion object factory {
        val layoutRes = R.layout.layout_empty_enrolled_tests

        fun create(inflater: LayoutInflater, parent: ViewGroup): NoItemsViewHolder =
            NoItemsViewHolder(inflater.inflate(layoutRes, parent, false))
    }
}
