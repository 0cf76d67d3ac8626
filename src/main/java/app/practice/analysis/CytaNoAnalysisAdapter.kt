/*
 * Shows a list of question items from a practice analysis. Each item is drawn with the
 * questions-grid layout. The view type is that layout's resource id, so onCreateViewHolder can use
 * it both to choose a holder and to inflate. onBindViewHolder hands each CytaNoQuestionViewHolder
 * the optional listener, one shared question util and the fixed language "en". ItemDiffCallback
 * decides which rows change when a new list is submitted.
 */
package app.practice.analysis

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cytano.CytaNoAnalysisViewModel
import app.diffing.ItemDiffCallback
import app.practice.databinding.CytaNoQuestionBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisYourAnswersViewType
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil

class CytaNoAnalysisAdapter(
    private val context: Context,
    private val listener: CytaNoAnalysisViewModel?,
    viewType: CytaNoAnalysisYourAnswersViewType
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * One instance serves every row, so binding creates no new util per position.
     */
    private val practiceQuestionUtil = CytaNoQuestionUtil()

    /**
     * Both branches return the same layout id, so the adapter has exactly one view type whatever
     * the item is.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when(getItem(position)){
            is CytaNoQuestion -> R.layout.course_practice_analysis_item_questions_grid
            else -> return R.layout.course_practice_analysis_item_questions_grid
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Every item must be a CytaNoQuestion, because the cast throws ClassCastException for any
        // other type.
        when (holder) {
            is CytaNoQuestionViewHolder -> holder.bind(this.listener, item as CytaNoQuestion, this.practiceQuestionUtil, "en")
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Only the grid layout id can arrive here; any other value gives null, and the !! below
        // turns that into a NullPointerException.
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            R.layout.course_practice_analysis_item_questions_grid -> {
                val binding: CytaNoQuestionBinding = DataBindingUtil.inflate(
                    inflater,
                    viewType,
                    viewGroup,
                    false
                )
                CytaNoQuestionViewHolder(context, binding)
            }
            else -> null
        }
        return viewHolder!!
    }

}
