package livecoaching

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.ui.R

/**
 * One live coaching class of the student's on the dashboard, by title.
 */
class LiveCoachingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.live_coaching_title_tv)

    /** The row shows the class's title the same on both dashboards and takes no action of the view model's. */
    fun bind(data: LiveCoaching, viewModel: Any?, isSuper: Boolean) {
        titleText.text = data.title.orEmpty()
    }

    companion object Factory {
        @LayoutRes
        private val LAYOUT_ID = R.layout.item_live_coaching

        fun getLayoutId(): Int = LAYOUT_ID

        /** The layout id is the view type the adapters give this row. */
        val viewType: Int get() = LAYOUT_ID

        /** Lets callers write LiveCoachingViewHolder.factory.viewType. */
        val factory: Factory get() = this

        fun create(inflater: LayoutInflater, parent: ViewGroup): LiveCoachingViewHolder =
            LiveCoachingViewHolder(inflater.inflate(LAYOUT_ID, parent, false))
    }
}
