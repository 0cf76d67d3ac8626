/*
 * The holder reuses the FAQ-style ids of its layout: heading, content, and a down-arrow icon that
 * is hidden here. bind sets a fixed heading and builds the content as one string, one winner a
 * line.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.scholarshipTest.marketing.PrevWinners
import com.dornerio.tbapp.scholarship_module.R

/**
 * The previous winners (scholarship_test_winner_parent): one line a winner, name and reward.
 * Winners without a name are left out.
 */
class PrevWinnersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headingTv: TextView = itemView.findViewById(R.id.faqs_heading_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.faq_content_tv)
    private val downButtonIv: ImageView = itemView.findViewById(R.id.faq_down_button_iv)

    fun bind(prevWinners: PrevWinners) {
        val context = itemView.context
        headingTv.setText(R.string.scholarship_previous_winners)
        // A winner with both a name and a reward fills the scholarship_winner_line string with the
        // two. One without a reward is just the name. The !! cannot throw because the filter has
        // already dropped null and empty names.
        contentTv.text = prevWinners.winners
            .filter { !it.name.isNullOrEmpty() }
            .joinToString("\n") { winner ->
                if (winner.reward.isNullOrEmpty()) winner.name!!
                else context.getString(R.string.scholarship_winner_line, winner.name, winner.reward)
            }
        contentTv.visibility = View.VISIBLE
        downButtonIv.visibility = View.GONE
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): PrevWinnersViewHolder =
            PrevWinnersViewHolder(
                inflater.inflate(R.layout.scholarship_test_winner_parent, parent, false)
            )
    }
}
