/*
 * Shows one mixed list of practice rows: plain scores, a score paired with a label, page titles, a
 * filter group and questions. getItemViewType picks a row type from each item's runtime class and
 * uses that row's layout id as the type. onCreateViewHolder builds the matching holder from the
 * same id, and onBindViewHolder casts the item back according to the holder's class. Diffing goes
 * through FilterDataDiffCallback. The language set through setLanguage and one shared
 * CytaNoQuestionUtil are passed to every question row when it binds.
 */
package app.practice.reattempt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import norrario.NorraRioSharedViewModel
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.models.practice.models.ReattemptScore
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.models.viewType.PassPageTitle
import viewholders.CytaNoQuestionViewHolder
import viewholders.PassPageTitleViewHolder
import viewholders.ReattemptScoreItemViewHolder
import viewholders.ReattemptScoreViewHolder
import app.practice.filter.FilterGroupViewHolder

class PracticeListAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val viewModel: ReattemptPracticeViewModel,
    private val activity: Activity,
    private val cytaNoResponses: CytaNoResponses,
    private val norraRioSharedViewModel: NorraRioSharedViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(FilterDataDiffCallback()) {

    /**
     * One instance is handed to the bind of every question row, so all question rows share it.
     */
    private var questionUtil = CytaNoQuestionUtil()

    /**
     * Changing this does not rebind any row by itself; the caller must notify the adapter
     * afterwards, as the fragment does.
     */
    private var language: String = "en"

    fun setLanguage(language: String) {
        this.language = language
    }

    override fun getItemViewType(position: Int): Int {
        if (position >= 0) {
            val item = getItem(position)

            when {
                item is ReattemptScore ->
                    return ReattemptScoreItemViewHolder.LAYOUT
                // A Pair whose first is not a String, or whose second is not a ReattemptScore,
                // matches no other branch and falls through to the default type, which
                // onCreateViewHolder has no branch for.
                item is Pair<*, *> ->
                    if (item.first is String && item.second is ReattemptScore)
                        return ReattemptScoreViewHolder.LAYOUT
                item is PassPageTitle ->
                    return PassPageTitleViewHolder.LAYOUT
                // Any ArrayList becomes the filter group row, whatever its elements;
                // onBindViewHolder then casts it to List<FilterData> without checking.
                item is ArrayList<*> ->
                    return FilterGroupViewHolder.getLayoutRes()
                item is CytaNoQuestion ->
                    return CytaNoQuestionViewHolder.LAYOUT
            }
        }
        return super.getItemViewType(position)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder was created from this item's view type, so each cast below matches the kind
        // of item getItemViewType saw at this position.
        when (holder) {

            is ReattemptScoreItemViewHolder -> holder.bind(item as ReattemptScore)

            is PassPageTitleViewHolder -> holder.bind(item as PassPageTitle, viewModel)

            is ReattemptScoreViewHolder -> {
                // Only the score half of the pair is bound; the String label is not passed to the
                // holder.
                val itemList = item as? Pair<*, *>
                if (itemList != null && itemList.second is ReattemptScore)
                    holder.bind(itemList.second as ReattemptScore, viewModel)
            }

            is FilterGroupViewHolder -> holder.bind(viewModel, item as List<FilterData>)

            is CytaNoQuestionViewHolder -> holder.bind(
                viewModel,
                item as CytaNoQuestion,
                questionUtil,
                language,
                cytaNoResponses,
                norraRioSharedViewModel
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Assigned in exactly one branch. A viewType outside these five leaves it uninitialized,
        // and reading it on return throws.
        lateinit var viewHolder: RecyclerView.ViewHolder
        when (viewType) {

            ReattemptScoreItemViewHolder.LAYOUT ->
                viewHolder = ReattemptScoreItemViewHolder.create(inflater, parent, fragmentManager)

            ReattemptScoreViewHolder.LAYOUT ->
                viewHolder = ReattemptScoreViewHolder.create(inflater, parent)

            PassPageTitleViewHolder.LAYOUT ->
                viewHolder = PassPageTitleViewHolder.create(inflater, parent)

            FilterGroupViewHolder.getLayoutRes() ->
                viewHolder = FilterGroupViewHolder.create(inflater, parent, fragmentManager, activity)

            CytaNoQuestionViewHolder.LAYOUT ->
                viewHolder = CytaNoQuestionViewHolder.create(context, inflater, parent)
        }
        return viewHolder
    }
}
