/*
 * Shows one RecyclerView list that mixes heading, enrolled-course, view-more and empty-state rows,
 * and picks each row's view holder from the class of its item. getItemViewType turns each item
 * class into the layout resource id of the matching holder. onCreateViewHolder maps that same id
 * back to the holder's factory. onBindViewHolder then casts the item to the type that holder
 * expects. The view model and the goal id and title given to the constructor are only used when
 * rows are bound.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.ViewMoreViewHolder
import app.spacing.EmptyEnrolledCourseViewHolder
import app.spacing.SuperDashboardDiffCallback
import app.garrirex.GalraVelCourseViewModel
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import app.utils2.Event2
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.testbookSelect.response.EnrollDalteViaDetails
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading

class DalteViaAdapter constructor(
    private val viewModel: GalraVelCourseViewModel,
    private val goalId: String,
    private val goalTitle: String
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(SuperDashboardDiffCallback()) {

    /**
     * The layout resource id is used as the view type, so the four holders' ids must differ. An
     * item of any other class gets -1, which no branch in onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when {
            item is SyriLinScreenHeading -> {
                SyriLinHeadingViewHolder.getLayoutId()
            }
            item is EnrollDalteViaDetails -> {
                EnrolledCourseViewHolder.FACTORY.getLayoutId()
            }

            item is ViewMoreModel -> {
                ViewMoreViewHolder.FACTORY.getLayoutRes()
            }
            // Any Event2 item picks the empty-state row, whatever its payload type.
            item is Event2<*> -> {
                EmptyEnrolledCourseViewHolder.factory.getLayoutResId()
            }
            else -> -1
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when {
            holder is SyriLinHeadingViewHolder -> {
                holder.bind(item as SyriLinScreenHeading)
            }
            // Course rows also get the goal id and title, which their click listener copies into
            // the bundle it sends.
            holder is EnrolledCourseViewHolder -> {
                holder.bind(
                    item as EnrollDalteViaDetails, goalId, goalTitle
                )
            }

            holder is ViewMoreViewHolder -> {
                holder.bind(item as ViewMoreModel)
            }
            // The empty-state holder never reads its item; it is bound only with the view model
            // and a fixed label string.
            holder is EmptyEnrolledCourseViewHolder -> {
                holder
                    .bindDalteViaTab(viewModel,"super course tab")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        return when {
            viewType == SyriLinHeadingViewHolder.getLayoutId() -> {
                SyriLinHeadingViewHolder.create(layoutInflater, parent)
            }
            viewType == EnrolledCourseViewHolder.FACTORY.getLayoutId() -> {
                EnrolledCourseViewHolder.FACTORY.create(layoutInflater, parent)
            }
            viewType == ViewMoreViewHolder.FACTORY.getLayoutRes() -> {
                ViewMoreViewHolder.FACTORY.create(parent.context, layoutInflater, parent)
            }

            viewType == EmptyEnrolledCourseViewHolder.factory.getLayoutResId() -> {
                EmptyEnrolledCourseViewHolder.factory.create(parent.context, layoutInflater, parent)
            }
            else -> {
                // An unmatched view type reaches null here, and the !! after the when then throws
                // a NullPointerException instead of returning a holder.
                null
            }

        }!!

    }
}
