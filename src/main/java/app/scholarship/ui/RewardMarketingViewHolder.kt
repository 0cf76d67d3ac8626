/*
 * Binds a RewardMarketing into a row that shares the FAQ ids. The heading shows the title and the
 * content text is hidden. The view with id faq_down_button_iv holds the reward image rather than
 * an arrow.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.scholarshipTest.marketing.RewardMarketing
import com.dornerio.tbapp.scholarship_module.R

/**
 * The banner of what the rewards are worth (scholarship_test_worth_placeholder_item): its title,
 * and its image when it has one.
 */
class RewardMarketingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headingTv: TextView = itemView.findViewById(R.id.faqs_heading_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.faq_content_tv)
    private val imageIv: ImageView = itemView.findViewById(R.id.faq_down_button_iv)

    fun bind(reward: RewardMarketing) {
        // A null title shows as empty, so a recycled row doesn't keep an earlier title.
        headingTv.text = reward.title ?: ""
        contentTv.visibility = View.GONE
        if (reward.image.isNullOrEmpty()) {
            // With no image the view is hidden. Otherwise Glide loads the image into it, tied to
            // that view's lifecycle.
            imageIv.visibility = View.GONE
        } else {
            imageIv.visibility = View.VISIBLE
            Glide.with(imageIv).load(reward.image).into(imageIv)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): RewardMarketingViewHolder =
            RewardMarketingViewHolder(
                inflater.inflate(R.layout.scholarship_test_worth_placeholder_item, parent, false)
            )
    }
}
