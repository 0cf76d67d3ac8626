/*
 * Feeds the practice analysis RecyclerView, whose items are of mixed classes. getItemViewType uses
 * a layout resource id as each class's view type, onCreateViewHolder inflates that layout into the
 * matching holder, and onBindViewHolder casts each item back to the class its holder binds. The
 * header, answers and stats holders are inflated with data binding, are given the adapter's
 * context and are bound with the shared analysis view model. The rating row is plain-inflated and
 * binds only the listener with a fixed prompt string, and the sale row builds itself through its
 * holder's factory.
 */
package app.cytano

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diffing.ItemDiffCallback
import app.rating.OnRatingListener
import app.velvira.ui2.VelviRaViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisHeaderViewType
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisStatsViewType
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisYourAnswersViewType
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import cytano.CytaNoSharedViewModel
import rating.RatingSectionItem
import sysadex.RatingViewHolder
import zensavex.PracticeAnswersViewHolder
import zensavex.PracticeHeaderViewHolder
import zensavex.PracticeStatsViewHolder

/**
 * The practice analysis list: the header with the marks, the grid of answers, the counts by
 * result, the rating row while the student has left no feedback, and the course on sale after a
 * free demo. The layout id of each row is its view type.
 */
class CytaNoAdapter(
    private val context: Context,
    private val viewModel: CytaNoAnalysisViewModel,
    private val questionViewModel: CytaNoSharedViewModel?,
    private val cytaNoResponses: CytaNoResponses,
    private val ratingListener: OnRatingListener
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so the types stay distinct without extra constants; any
        // other class gets 0.
        return when (getItem(position)) {
            is CytaNoAnalysisHeaderViewType -> R.layout.course_practice_analysis_item_header
            is CytaNoAnalysisYourAnswersViewType -> R.layout.course_practice_analysis_item_your_answers
            is CytaNoAnalysisStatsViewType -> R.layout.course_practice_analysis_item_question_stats
            is RatingSectionItem -> R.layout.course_practice_analysis_item_rating
            is VelviRaResponse -> com.dornerio.tbapp.select.R.layout.item_demo_module
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the parent's context, while the data-bound holders receive the adapter's
        // context.
        val inflater = LayoutInflater.from(parent.context)
        // A view type with no branch, such as the 0 from an unknown class, ends in null, and the
        // trailing !! then throws NullPointerException.
        return when (viewType) {
            // attachToParent is false because RecyclerView attaches the row itself.
            R.layout.course_practice_analysis_item_header ->
                PracticeHeaderViewHolder(context, DataBindingUtil.inflate(inflater, viewType, parent, false))
            R.layout.course_practice_analysis_item_your_answers ->
                PracticeAnswersViewHolder(context, DataBindingUtil.inflate(inflater, viewType, parent, false))
            R.layout.course_practice_analysis_item_rating ->
                RatingViewHolder(inflater.inflate(viewType, parent, false))
            // The sale row is told it sits on the "Practice Analysis" screen.
            com.dornerio.tbapp.select.R.layout.item_demo_module ->
                VelviRaViewHolder.create(inflater, parent, "Practice Analysis")
            R.layout.course_practice_analysis_item_question_stats ->
                PracticeStatsViewHolder(context, DataBindingUtil.inflate(inflater, viewType, parent, false))
            else -> null
        }!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The rating row ignores the item and binds only the listener and prompt; every other
        // holder casts the item to the class that selected its layout.
        val item = getItem(position)
        when (holder) {
            is PracticeHeaderViewHolder -> holder.bind(viewModel, item as CytaNoAnalysisHeaderViewType)
            is PracticeAnswersViewHolder -> holder.bind(viewModel, item as CytaNoAnalysisYourAnswersViewType)
            is PracticeStatsViewHolder -> holder.bind(viewModel, item as CytaNoAnalysisStatsViewType)
            is RatingViewHolder -> holder.bind(ratingListener, R.string.practice_analysis_rate_text)
            is VelviRaViewHolder -> holder.bind(item as VelviRaResponse)
        }
    }
}
