/*
 * Shows one survey question in a list row. bind sets the question text, stores the view model, and
 * rebuilds a vertical radio group with one button per option in the options container. A click on
 * an option, throttled through UiHelper, runs an OptionClickAction that passes the question id and
 * the option id to the view model's updateAnswer.
 */
package app.scholarship.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.databinding.ScholarshipTestSuccessfulQuestionItemBinding
import app.scholarship.survey.ScholarshipSurveyViewModel
import app.utils.UiHelper
import com.dornerio.tbapp.models.scholarshipTest.survey.Option
import com.dornerio.tbapp.models.scholarshipTest.survey.Question
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R

class ScholarshipQuestionViewHolder(private val binding: ScholarshipTestSuccessfulQuestionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * This is set in bind before addOptionButtons creates the clickable buttons, which is why the
     * click action can read it.
     */
    lateinit var viewModel: ScholarshipSurveyViewModel

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ScholarshipQuestionViewHolder {
            // attachToParent is false because RecyclerView attaches row views itself.
            val bind: ScholarshipTestSuccessfulQuestionItemBinding =
                DataBindingUtil.inflate(
                    inflater,
                    com.dornerio.tbapp.scholarship_module.R.layout.scholarship_test_successful_question_item,
                    viewGroup,
                    false
                )
            return ScholarshipQuestionViewHolder(bind)
        }
    }

    fun bind(question: Question, scholarshipSurveyViewModel: ScholarshipSurveyViewModel) {
        binding.questionText.text = question.ques
        viewModel = scholarshipSurveyViewModel
        addOptionButtons(question)
    }

    private fun addOptionButtons(question: Question) {
        val options = question.options
        // options!! throws if the question has no options list. An empty list gives an empty radio
        // group.
        val radioButtons = arrayOfNulls<RadioButton>(options!!.size)
        val radioGroup = RadioGroup(itemView.context)
        radioGroup.orientation = LinearLayout.VERTICAL
        for (i in options.indices) {
            radioButtons[i] = RadioButton(itemView.context)
            radioButtons[i]?.text = options[i].text
            radioButtons[i]?.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
            // Theme 1 replaces the black text set just above with white; any other value keeps
            // black.
            if (MySharedPreferences.getTheme() == 1) {
                radioButtons[i]?.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
            }
            // Ids are the index plus 100, so options 0, 1 and 2 get 100, 101 and 102. This gives
            // each button a distinct id within the group, which RadioGroup uses to track the
            // checked button.
            radioButtons[i]?.id = i + 100
            radioGroup.addView(radioButtons[i])
            radioButtons[i]?.let {
                with(UiHelper) {
                    it.setThrottledClickListener(
                        action =
                        OptionClickAction(
                            options = options,
                            index = i,
                            holder = this@ScholarshipQuestionViewHolder,
                            question = question
                        )
                    )
                }
            }
        }
        // Clearing first stops a recycled holder from stacking radio groups from earlier binds.
        binding.optionsContainer.removeAllViews()
        binding.optionsContainer.addView(radioGroup)
    }

    /**
     * Captures one option's index together with its question and holder, so the throttled listener
     * can report that choice when it fires.
     */
    internal class OptionClickAction(
        private val options: List<Option>,
        private val index: Int,
        private val holder: ScholarshipQuestionViewHolder,
        private val question: Question
    ) : () -> Unit {
        override fun invoke() {
            selectOption()
        }

        fun selectOption() {
            val id = options[index].id
            // An option without an id is not sent to the view model, even though its button still
            // shows as checked.
            if (id != null) {
                holder.viewModel.updateAnswer(question.qid, id)
            }
        }
    }
}
