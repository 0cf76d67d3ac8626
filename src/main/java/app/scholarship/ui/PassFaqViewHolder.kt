/*
 * Shows a list of FAQ entries as expandable rows inside one LinearLayout in a RecyclerView item.
 * bind first drops null entries from the model and clears the container. It then inflates one row
 * per entry. Each row reads and writes its entry's isExpanded flag, so an open row stays open
 * after a rebind. A click goes through the companion's onFaqClicked, which animates the content
 * open or shut and turns the arrow.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PassFaqBinding
import app.utils.ViewUtils
import com.dornerio.tbapp.models.passes.models.FaqItem
import com.dornerio.tbapp.models.passes.models.PassFAQs
import com.dornerio.tbapp.ui.R

class PassFaqViewHolder(private val binding: PassFaqBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(passFAQs: PassFAQs) {
        val container = binding.faqListLl
        // This must run before addFaqItems because it removes nulls from faqItems, so the
        // last-item flag lands on a real entry.
        filterNullFaqs(passFAQs)
        // Holders are reused, so the old rows are removed first; otherwise a rebind would add rows
        // after those of the previous item.
        container.removeAllViews()
        addFaqItems(passFAQs.faqItems, container)
    }

    private fun addFaqItems(faqItems: List<FaqItem?>, container: LinearLayout) {
        // The counter counts down from the size so that only the final element sees zero; for
        // three items it goes 2, 1, 0.
        var counter = faqItems.size
        faqItems.forEach { faqItem ->
            --counter
            val isLastItem = counter == 0
            faqItem ?: return@forEach

            addFaqView(faqItem, container, isLastItem)
        }
    }

    private fun addFaqView(faqItem: FaqItem, container: LinearLayout, isLastItem: Boolean) {
        val faqLayout = LayoutInflater.from(container.context).inflate(R.layout.passes_faq_items, container, false)
        val tvHeading = faqLayout.findViewById<TextView>(R.id.faqs_heading_tv)
        val tvContent = faqLayout.findViewById<TextView>(R.id.faq_content_tv)
        val clItem = faqLayout.findViewById<ConstraintLayout>(R.id.faq_item_cl)
        val ivButton = faqLayout.findViewById<ImageView>(R.id.faq_down_button_iv)
        tvHeading.text = faqItem.header
        tvContent.text = faqItem.content

        // The last row hides its divider and gets bottom padding. setPadding sets all four sides
        // in pixels, so left, top and right become zero.
        if (isLastItem) {
            faqLayout.findViewById<View>(R.id.passes_faq_item_divider).visibility = View.GONE
            clItem.setPadding(0, 0, 0, 26)
        }

        if (faqItem.isExpanded) {
            tvContent.visibility = View.VISIBLE
            ivButton.rotation = 180f
            ivButton.rotation = 180f
        }

        // The listener holds this row's entry and views, so each row toggles only itself.
        clItem.setOnClickListener {
            onFaqClicked(faqItem, tvContent, ivButton, this, it)
        }

        container.addView(faqLayout)
    }

    /**
     * The listener's callbacks are empty, so nothing else runs when the collapse animation ends.
     */
    private fun collapseContent(view: View) {
        ViewUtils.collapse(view, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        }, 3)
    }

    /**
     * Builds a new list of the non-null entries and stores it back on passFAQs, which changes the
     * caller's model too; for example, [a, null, b] becomes [a, b].
     */
    private fun filterNullFaqs(passFAQs: PassFAQs): List<FaqItem> {
        val faqs = mutableListOf<FaqItem>()
        passFAQs.faqItems.forEach { faqItem ->
            faqItem ?: return@forEach
            faqs.add(faqItem)
        }

        passFAQs.faqItems = faqs
        return faqs
    }

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PassFaqViewHolder {
            val binding = DataBindingUtil.inflate<PassFaqBinding>(
                inflater,
                com.dornerio.tbapp.scholarship_module.R.layout.passes_faq,
                viewGroup,
                false
            )

            return PassFaqViewHolder(binding)
        }

        /**
         * This sits in the companion, so it takes the holder to reach the private collapseContent.
         * It flips isExpanded and turns the arrow between 0 and 180 degrees to match.
         */
        private fun onFaqClicked(
            faqItem: FaqItem,
            tvContent: TextView,
            ivButton: ImageView,
            viewHolder: PassFaqViewHolder,
            it: View
        ) {
            if (!faqItem.isExpanded) {
                ViewUtils.expand(tvContent)
                faqItem.isExpanded = true
                ViewUtils.animateRotation(ivButton, 0, 180)
            } else {
                viewHolder.collapseContent(tvContent)
                faqItem.isExpanded = false
                ViewUtils.animateRotation(ivButton, 180, 0)
            }
        }
    }
}
