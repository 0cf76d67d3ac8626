/*
 * A RecyclerView list adapter shows a mixed list of exam-related items and picks each row's holder
 * from the item's runtime class. getItemViewType turns the item class into a layout resource id,
 * and that id doubles as the view type. onCreateViewHolder maps the id back to a holder factory,
 * passing the stored context and, for two holders, the view model. onBindViewHolder casts the item
 * to what each holder expects. ExamsDiffCallback decides which rows change when a new list is
 * submitted.
 */
package examlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.passes.ExamsCoveredHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.SuperGroup
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.onboarding.Data
import com.dornerio.tbapp.models.students.StudentTarget
import com.dornerio.tbapp.models.suggestedTargets.TargetsData
import dashboard.YourTargetsViewHolder
import exam.holders.ImgTitleViewAllViewHolder
import popularcourses.ViewAllViewHolder
import exam.targets.ui.YourTargetsFullWidthHolder
import explore.exams.ExamsDiffCallback
import explore.exams.ExploreExamsViewModel

class ExamItemAdapter(
    private var context: Context,
    private val viewModel: ExploreExamsViewModel
) :
    ListAdapter<Any,
            RecyclerView.ViewHolder>(
        ExamsDiffCallback()
    ) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // The order of branches matters. TargetsData falls through to the Data branch, so both use
        // YourTargetsViewHolder's layout. Any other item class yields 0, and onCreateViewHolder
        // has no branch for 0.
        return when (getItem(position)) {
            is SuperGroup -> R.layout.item_exams_covered_list
            is ImgTitleViewAllModel -> ImgTitleViewAllViewHolder.layoutRes
            is StudentTarget -> YourTargetsFullWidthHolder.FACTORY.getLayoutRes()
            is TargetsData,

            is Data -> YourTargetsViewHolder.layoutRes
            is ViewAllModel -> ViewAllViewHolder.layoutRes
            else -> 0
        }
    }


    /**
     * Overriding with public widens ListAdapter's protected getItem, so code holding the adapter
     * can read items by position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * The casts are safe only because the holder was created from the view type that
     * getItemViewType chose for this same item. The two target holders take the item uncast
     * because one holder serves both TargetsData and Data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ExamsCoveredHolder -> {
                holder.bind(item as SuperGroup)
            }
            is ImgTitleViewAllViewHolder -> {
                holder.bind(item as ImgTitleViewAllModel)
            }
            is YourTargetsFullWidthHolder -> {
                holder.bind(item)
            }
            is YourTargetsViewHolder -> {
                holder.bind(item)
            }
            is ViewAllViewHolder -> {
                holder.bind(item as ViewAllModel)
            }
        }
    }


    /**
     * For example, a StudentTarget row gets YourTargetsFullWidthHolder's layout id as its view
     * type. It lands in the branch that also hands the holder the view model.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            R.layout.item_exams_covered_list -> ExamsCoveredHolder.create(
                context, inflater, parent
            )
            ImgTitleViewAllViewHolder.layoutRes -> ImgTitleViewAllViewHolder.create(
                context, inflater, parent
            )
            YourTargetsFullWidthHolder.FACTORY.getLayoutRes() -> {
                YourTargetsFullWidthHolder.FACTORY.create(
                    context,
                    inflater,
                    parent,
                    viewModel
                )
            }
            YourTargetsViewHolder.layoutRes -> {
                YourTargetsViewHolder.create(
                    context,
                    inflater, parent
                )
            }
            ViewAllViewHolder.layoutRes -> {
                ViewAllViewHolder.create(
                    inflater,
                    parent,
                    viewModel
                )
            }
            else -> {
                // An unmatched view type produces null here, and the trailing !! turns that into a
                // NullPointerException.
                null
            }
        }!!
    }


}
