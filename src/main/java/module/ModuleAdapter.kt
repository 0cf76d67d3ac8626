/*
 * Turns a mixed list of module-page items into rows by item class. getItemViewType maps each class
 * to a holder's layout id, onCreateViewHolder builds the holder for that id, and onBindViewHolder
 * binds by holder class. The three when blocks must agree, because the casts in onBindViewHolder
 * assume each holder only gets the item class its view type was chosen for. The listener reaches
 * lesson rows at bind time, and reaches horizontal rows at creation together with the lifecycle.
 */
package module

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.HeadingViewHolder
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.OngoingSeriesViewHolder
import app.masterclass.holders.SeriesLessonViewHolder
import app.masterclass.holders.ViewMoreViewHolder
import app.masterclass.series.MixedItemDiff
import app.network.api.MasterclassItemListener
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.HeadingModel
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

/**
 * The rows of a masterclass module page: lessons, series, headings, horizontal rows and the
 * view-more row, each in its holder; the layout id of each holder is its view type. Taps on a
 * lesson's reminder and on a super group go to [vmListener]. On an exam page ([isExam]) the
 * lesson rows hide their Select tag.
 */
open class ModuleAdapter(
    private val context: Context,
    private val vmListener: MasterclassItemListener,
    private val lifecycle: Lifecycle,
    private val isExam: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(MixedItemDiff()) {

    override fun getItemViewType(position: Int): Int {
        // Lesson data and generic models share the horizontal row. An item of any other class gets
        // the default view type, which no branch of onCreateViewHolder accepts, so it throws
        // there.
        return when (getItem(position)) {
            is Lesson -> SeriesLessonViewHolder.getLayoutRes()
            is MasterclassSeries -> OngoingSeriesViewHolder.layoutId
            is ViewMoreModel -> ViewMoreViewHolder.FACTORY.getLayoutRes()
            is HeadingModel -> HeadingViewHolder.factory.layoutRes
            is LessonsModel.Data, is GenericModel -> HorizontalRecyclerViewHolder.factory.layoutRes
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Branches are tried in order, so the layout ids must be distinct. isExam is fixed at
        // creation, so every lesson row of one adapter behaves the same way.
        return when (viewType) {
            SeriesLessonViewHolder.getLayoutRes() -> SeriesLessonViewHolder.create(context, inflater, parent, isExam)
            // Series rows are built and bound with the item alone; they get neither the listener
            // nor isExam.
            OngoingSeriesViewHolder.layoutId -> OngoingSeriesViewHolder.create(context, inflater, parent)
            ViewMoreViewHolder.FACTORY.getLayoutRes() -> ViewMoreViewHolder.FACTORY.create(context, inflater, parent)
            HeadingViewHolder.factory.layoutRes -> HeadingViewHolder.factory.create(context, inflater, parent)
            HorizontalRecyclerViewHolder.factory.layoutRes -> HorizontalRecyclerViewHolder.factory.create(
                context, inflater, parent, vmListener, lifecycle1 = lifecycle
            )
            else -> throw IllegalArgumentException("No module row for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SeriesLessonViewHolder -> holder.bind(item, vmListener)
            is OngoingSeriesViewHolder -> holder.bind(item as MasterclassSeries)
            is ViewMoreViewHolder -> holder.bind(item as ViewMoreModel)
            is HeadingViewHolder -> holder.bind(item as HeadingModel)
            is HorizontalRecyclerViewHolder -> holder.bind(item)
        }
    }
}
