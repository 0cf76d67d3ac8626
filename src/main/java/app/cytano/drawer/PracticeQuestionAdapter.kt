/*
 * Adapter for the revamped practice drawer. Like CourseQuestionAdapter, it binds submitted items
 * as CytaNoQuestion rows with a shared util and a language code. It also holds the CytaNoResponses
 * and NorraRioSharedViewModel that each PracticeQuestionViewHolder needs to save or remove
 * bookmarks.
 */
package app.cytano.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diffing.ItemDiffCallback
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import norrario.NorraRioSharedViewModel

/**
 * Adapter for PracticeQuestionViewHolder rows. Every item is bound as a CytaNoQuestion.
 */
class PracticeQuestionAdapter constructor(
                                    private var    context: Context,
                                    private var viewModel: CytaNoDrawerViewModel,
                                    private val cytaNoResponses: CytaNoResponses,
                                    private val norraRioSharedViewModel: NorraRioSharedViewModel

    ): ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()){

    /**
     * One util instance is shared by all rows.
     */
    private var util = CytaNoQuestionUtil()
    /**
     * Defaults to "en". setLanguage changes it only for rows bound afterwards, so visible rows
     * need a notify call to refresh.
     */
    private var language = "en"

    fun setLanguage(language: String) {
        this.language = language
    }

    /**
     * Always returns the drawer item layout id, which onCreateViewHolder then compares against.
     */
    public override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val data: Any = getItem(position)
        return R.layout.practice_revamp_drawer_question_item
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: Any = getItem(position)
        if(holder is PracticeQuestionViewHolder) {
            // Any item that is not a CytaNoQuestion throws ClassCastException at this
            // cast.
            holder.bind(viewModel,data as CytaNoQuestion,util,language,cytaNoResponses,norraRioSharedViewModel)
        }
    }

    public override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        // This is the only type getItemViewType produces, so this branch is taken for every row
        // and the !! below does not see null.
        if (viewType == R.layout.practice_revamp_drawer_question_item) {
            viewHolder = PracticeQuestionViewHolder.create(context,inflater, viewGroup)
        }
        return viewHolder!!

    }

}
