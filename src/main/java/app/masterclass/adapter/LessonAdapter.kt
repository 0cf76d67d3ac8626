package app.masterclass.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.UpcomingClassViewHolder
import app.masterclass.series.MixedItemDiff
import app.masterclass.series.SeriesViewModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson

/**
 * The paged lessons of one masterclass series, each an upcoming-class row (the layout
 * [clickListener] names) whose reminder bell goes to [masterclassViewModel]. The goal, the series
 * and the titles are those the screen was opened for.
 */
class LessonAdapter(
    private val context: Context,
    private val clickListener: Int,
    private val masterclassViewModel: SeriesViewModel,
    private val isDalteVia: Boolean,
    val goalID: String,
    val title: String,
    val masterclassID: String,
    val seriesTitle: String
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(MixedItemDiff()) {

    override fun getItemViewType(position: Int): Int = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        UpcomingClassViewHolder.create(context, LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lesson = getItem(position) as? Lesson ?: return
        (holder as UpcomingClassViewHolder).bind(lesson, masterclassViewModel, isDalteVia, null, null)
    }
}
