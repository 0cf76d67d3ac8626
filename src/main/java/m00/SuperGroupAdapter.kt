/*
 * Shows a mixed list of masterclass items by choosing a row holder from each item's class.
 * getItemViewType maps the class to that holder's layout id, onCreateViewHolder maps the id back
 * to a holder built by its factory, and onBindViewHolder passes the item to whichever holder it
 * received. These three when blocks must stay in step, because the casts in onBindViewHolder
 * assume each view type only ever gets its own item class. The view model and lifecycle given at
 * construction go to the lesson rows and the horizontal rows.
 */
package m00

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.HeadingViewHolder
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.SeriesLessonViewHolder
import app.masterclass.holders.ViewMoreViewHolder
import app.masterclass.series.MixedItemDiff
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.HeadingModel
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

/**
 * The lessons of the selected masterclass category, one row each, with headings, horizontal rows
 * and the view-more row. The layout id of each holder is its view type.
 */
class SuperGroupAdapter(
    private val context: Context,
    private val viewModel: ModuleViewModel,
    private val lifecycle: Lifecycle
) : ListAdapter<Any, RecyclerView.ViewHolder>(MixedItemDiff()) {

    override fun getItemViewType(position: Int): Int {
        // Lesson data and generic models both become horizontal rows. An item of any other class
        // falls back to the default view type, which matches no layout id, so onCreateViewHolder
        // throws for it.
        return when (getItem(position)) {
            is Lesson -> SeriesLessonViewHolder.getLayoutRes()
            is ViewMoreModel -> ViewMoreViewHolder.FACTORY.getLayoutRes()
            is HeadingModel -> HeadingViewHolder.factory.layoutRes
            is LessonsModel.Data, is GenericModel -> HorizontalRecyclerViewHolder.factory.layoutRes
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The first matching branch wins, so the holders' layout ids must all differ for each view
        // type to reach its own holder.
        return when (viewType) {
            SeriesLessonViewHolder.getLayoutRes() -> SeriesLessonViewHolder.create(context, inflater, parent)
            ViewMoreViewHolder.FACTORY.getLayoutRes() -> ViewMoreViewHolder.FACTORY.create(context, inflater, parent)
            HeadingViewHolder.factory.layoutRes -> HeadingViewHolder.factory.create(context, inflater, parent)
            HorizontalRecyclerViewHolder.factory.layoutRes -> HorizontalRecyclerViewHolder.factory.create(
                context, inflater, parent, viewModel, lifecycle1 = lifecycle
            )
            else -> throw IllegalArgumentException("No masterclass row for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SeriesLessonViewHolder -> holder.bind(item, viewModel)
            is ViewMoreViewHolder -> holder.bind(item as ViewMoreModel)
            is HeadingViewHolder -> holder.bind(item as HeadingModel)
            is HorizontalRecyclerViewHolder -> holder.bind(item)
        }
    }
}
