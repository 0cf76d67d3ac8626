/*
 * Shows a mixed list of heading rows and doubt rows. getItemViewType sorts each item by its class,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item back
 * according to the holder's class. Changes between submitted lists are worked out by
 * DoubtDiffCallback. fragmentManager is handed only to doubt rows.
 */
package app.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.doubts.similar.DoubtDiffCallback
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.models.viewType.HeadingItemViewType
import doubt.moderation.DoubtItemViewHolder
import doubt2.HeadingViewHolder

/**
 * The doubts list of a doubts page: a row per doubt, with any section headings among them.
 * screenName is the page the list is shown on.
 */
class DailyPlanAdapterHolder(
    private val fragmentManager: FragmentManager,
    val screenName: String?
) : ListAdapter<Any, RecyclerView.ViewHolder>(DoubtDiffCallback()) {

    /**
     * Any item that is not a HeadingItemViewType counts as a doubt row, so it will be cast to
     * DoubtItemViewType when bound.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is HeadingItemViewType) HEADING_TYPE else DOUBT_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADING_TYPE) HeadingViewHolder.create(parent, inflater)
        else DoubtItemViewHolder.create(inflater, parent, fragmentManager)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other class is left unbound.
        when (holder) {
            is HeadingViewHolder -> holder.bind(getItem(position) as HeadingItemViewType)
            is DoubtItemViewHolder -> holder.bind(getItem(position) as DoubtItemViewType)
        }
    }

    companion object {
        /**
         * These values only need to differ from each other.
         */
        private const val DOUBT_TYPE = 1
        private const val HEADING_TYPE = 2
    }
}
