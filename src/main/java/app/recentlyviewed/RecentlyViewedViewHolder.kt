/*
 * Holds a nested vertical list inside one row of an outer list, showing recently viewed headings,
 * courses and faculties. The inner layout manager and adapter are set up once, when the holder is
 * made; each bind only filters the given items and hands them to ItemsAdapter, which redraws the
 * whole inner list. A row's layout id serves as its view type and is turned back into the matching
 * holder, whose class then decides which cast and bind run. FACTORY inflates the outer row.
 */
package app.recentlyviewed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.recentlyViewed.LessonTypeHeadingItem
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedCourseData
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedFacultyData
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedItemsList
import tbsuperbinding.LayoutSuperRecentlyViewedListBinding

/**
 * The recently viewed section: its headings, courses and faculties in one vertical list, each
 * shown by its own holder.
 */
class RecentlyViewedViewHolder(val binding: LayoutSuperRecentlyViewedListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val adapter = ItemsAdapter()

    /**
     * This is done once per holder rather than in bind, so a recycled row keeps its adapter and
     * only its items change.
     */
    init {
        binding.recentlyViewedRv.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
        binding.recentlyViewedRv.adapter = adapter
    }

    fun bind(item: RecentlyViewedItemsList) {
        // Items of other types have no row here and are left out.
        adapter.items = item.list.filter {
            it is LessonTypeHeadingItem || it is RecentlyViewedCourseData || it is RecentlyViewedFacultyData
        }
    }

    private class ItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<Any> = emptyList()
            set(value) {
                field = value
                // Every assignment redraws all rows, even when the new list equals the old one,
                // because the old and new items are never compared.
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        /**
         * Anything that is neither a heading nor a course is taken as a faculty; the filter in
         * bind keeps that true.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is LessonTypeHeadingItem -> LessonTypeHeadingViewHolder.layoutRes
            is RecentlyViewedCourseData -> RecentlyViewedCourseViewHolder.layoutRes
            else -> RecentlyViewedFacultyViewHolder.layoutRes
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The three layout ids must differ, because a shared id would always match the first
            // branch and build the wrong holder for the cast in onBindViewHolder.
            return when (viewType) {
                LessonTypeHeadingViewHolder.layoutRes -> LessonTypeHeadingViewHolder.inflate(inflater, parent)
                RecentlyViewedCourseViewHolder.layoutRes -> RecentlyViewedCourseViewHolder.inflate(inflater, parent)
                else -> RecentlyViewedFacultyViewHolder.inflate(inflater, parent)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is LessonTypeHeadingViewHolder -> holder.bind(items[position] as LessonTypeHeadingItem)
                is RecentlyViewedCourseViewHolder -> holder.bind(items[position] as RecentlyViewedCourseData)
                is RecentlyViewedFacultyViewHolder -> holder.bind(items[position] as RecentlyViewedFacultyData)
            }
        }
    }

    companion object FACTORY {
        val layoutId: Int = R.layout.layout_super_recently_viewed_list

        fun create(inflater: LayoutInflater, parent: ViewGroup): RecentlyViewedViewHolder {
            // The row is inflated with attachToRoot set to false, which leaves the RecyclerView to
            // attach it.
            val binding: LayoutSuperRecentlyViewedListBinding =
                DataBindingUtil.inflate(inflater, layoutId, parent, false)
            return RecentlyViewedViewHolder(binding)
        }
    }
}
