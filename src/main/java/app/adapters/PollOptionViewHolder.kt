package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.liveClassPolling.Option
import com.google.android.material.card.MaterialCardView
import de.greenrobot.event.EventBus

/**
 * One option of a live poll's option question. While the question is open a tap posts the option
 * on the event bus with the question kind ([questionType]) and its new ticked state, for the
 * question screen to hand to its view model. Once the result shows (the option disabled) the card
 * shows the share of students who chose it, green for a right option and red for a ticked wrong one.
 */
class PollOptionViewHolder(itemView: View, private val questionType: String) :
    RecyclerView.ViewHolder(itemView) {

    private val card: MaterialCardView = itemView.findViewById(R.id.poll_option_card)
    private val optionTv: TextView = itemView.findViewById(R.id.poll_option_tv)
    private val scoreTv: TextView = itemView.findViewById(R.id.poll_option_score_tv)

    fun bind(option: Option) {
        val context = itemView.context
        optionTv.text = option.value ?: option.prompt
        val color = when {
            option.isCorrect == true -> R.color.green
            option.isCorrect == false -> R.color.red
            option.isChecked -> R.color.dodger_blue
            else -> R.color.dark_gray
        }
        card.strokeColor = ContextCompat.getColor(context, color)
        card.setCardBackgroundColor(
            ContextCompat.getColor(context, if (option.isChecked) R.color.dodger_blue else R.color.dark_gray)
        )
        if (option.isEnabled) {
            scoreTv.visibility = View.GONE
        } else {
            // 33.3 shows as "33%".
            scoreTv.text = "${option.score.toInt()}%"
            scoreTv.visibility = View.VISIBLE
        }
        card.isEnabled = option.isEnabled
        card.setOnClickListener {
            if (option.isEnabled) {
                EventBus.getDefault().post(
                    option.copy(isChecked = !option.isChecked || questionType == "mcq", questionType = questionType)
                )
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, questionType: String): PollOptionViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_live_poll_option, parent, false)
            return PollOptionViewHolder(view, questionType)
        }
    }

    /** Options are the same when their prompts are. */
    class OptionDiffCallback : DiffUtil.ItemCallback<Option>() {
        override fun areItemsTheSame(oldItem: Option, newItem: Option): Boolean = oldItem.prompt == newItem.prompt

        override fun areContentsTheSame(oldItem: Option, newItem: Option): Boolean = oldItem == newItem
    }
}
