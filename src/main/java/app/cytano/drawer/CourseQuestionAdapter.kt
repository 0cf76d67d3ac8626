/*
 * Feeds a RecyclerView with drawer question rows. Items arrive through ListAdapter.submitList and
 * are diffed by ItemDiffCallback. Each row is inflated as a data-bound
 * CoursePracticeDrawerQuestionItemBinding and handed to CourseQuestionViewHolder. The holder
 * receives the shared util, the current language and the drawer view model as its click listener.
 */
package app.cytano.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diffing.ItemDiffCallback
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import bindings.CoursePracticeDrawerQuestionItemBinding

/**
 * Adapter to manage a [CytaNoQuestion] list.
 */
class CourseQuestionAdapter
/**
 * Adapter for CourseQuestionViewHolder rows. Every item is bound as a CytaNoQuestion.
 */
constructor(
                private var    context: Context,
                private var viewModel: CytaNoDrawerViewModel
): ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()){

    private var   util = CytaNoQuestionUtil()
    // Language used for question text. It starts as "en" and changes only through setLanguage.
    private var language =  "en"

    // Only stores the code, so rows already on screen keep their old text until they are rebound.
    // That is why the drawer fragment calls notifyDataSetChanged after this.
    fun setLanguage(language: String) {
        this.language = language
    }

    // Every position maps to the same layout id, so the view type also serves as the layout to
    // inflate in onCreateViewHolder.
    public override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val data: Any = getItem(position)
        return R.layout.course_practice_drawer_question_item
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: Any = getItem(position)
        if(holder is CourseQuestionViewHolder) {
            // The drawer view model is passed as the row's QuestionSelectionListener. Any item
            // that is not a CytaNoQuestion throws ClassCastException at this cast.
            holder.bind(viewModel,data as CytaNoQuestion,util,language)
        }
    }

   public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        if (viewType == R.layout.course_practice_drawer_question_item) {
            val binding =
                DataBindingUtil.inflate<CoursePracticeDrawerQuestionItemBinding>(inflater, viewType, viewGroup, false)
            viewHolder = CourseQuestionViewHolder(context,binding)
        }
        return viewHolder!!
    }

}
