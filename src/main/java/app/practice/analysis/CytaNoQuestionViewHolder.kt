/*
 * Binds one question row. It puts the optional view model and the question into the data-binding
 * layout. It then asks PracticeQuestionRenderer to fill the question-number TextView, using the
 * language and the util that the adapter passes in.
 */
package app.practice.analysis

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.cytano.CytaNoAnalysisViewModel
import app.practice.databinding.CytaNoQuestionBinding
import renderer.PracticeQuestionRenderer
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil

class CytaNoQuestionViewHolder(
    val context: Context,
    private val binding: CytaNoQuestionBinding
):RecyclerView.ViewHolder(binding.root) {

    fun bind(
        viewModel: CytaNoAnalysisViewModel?,
        question: CytaNoQuestion,
        practiceQuestionUtil: CytaNoQuestionUtil,
        language: String
    ){
        // May be null when the adapter was built without a listener.
        binding.viewModel = viewModel
        binding.question = question
        val questionNumTv = binding.questionNumberTv
        PracticeQuestionRenderer.render(context, questionNumTv, question, language, practiceQuestionUtil)
    }

}
