/*
 * Shows a section heading card with a title, a subtitle and an optional call-to-action. bind takes
 * the title either from a string resource id or from a plain value, and it hides title and
 * subtitle together. A CTA tap posts the heading item on the default EventBus and also tracks an
 * analytics event with the item's goal id and title. create inflates the binding for the adapter.
 */
package app.zaltetia.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SyriLinHeadingBinding
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.bralara.R
import de.greenrobot.event.EventBus
import analytics.payment.ZalteTiaIndividualPageActivityAttributes

class SyriLinHeadingViewHolder(val binding: SyriLinHeadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SyriLinScreenHeading) {

        // An Int title is treated as a string resource id and shows both title and subtitle.
        // An empty string hides both title and subtitle.
        if (item.title is Int) {
            // The subtitle's visibility always follows the title's, but its text is never set
            // here.
            binding.subtitleTv.visibility = View.VISIBLE
            binding.titleTv.visibility = View.VISIBLE
            binding.titleTv.text = binding.root.context.getString(item.title as Int)
        } else if (item.title == "") {
            binding.subtitleTv.visibility = View.GONE
            binding.titleTv.visibility = View.GONE
        } else {
            binding.subtitleTv.visibility = View.VISIBLE
            binding.titleTv.visibility = View.VISIBLE
            binding.titleTv.text = item.title.toString()
        }
        // A cta of 0 means there is no resource. The CTA then keeps whatever text the view already
        // had, which on a reused view comes from an earlier heading.
        if (item.cta != 0) {
            binding.ctaTv.text = binding.root.context.getString(item.cta)
        }
        // Visibility is set on every bind apart from the text, so a hidden CTA can still have
        // text.
        binding.ctaTv.visibility = if (item.isCtaVisible) View.VISIBLE else View.GONE
        binding.ctaTv.setOnClickListener {

            // The item itself is posted, so EventBus subscribers for SyriLinScreenHeading
            // receive the tap. The analytics event name is the same for every heading.
            EventBus.getDefault().post(item)
            // The screen name is read when the tap happens, not when the card is bound.
            val event = ZalteTiaIndividualPageActivityAttributes().apply {
                setGoalId(item.goalId)
                setEventName("ZalteTiaUpcomingLiveClasses-viewAll")
                setScreenName(Analytics.getCurrentScreenName())
                setGoalTitle(item.goalTitle)
            }
            // The event is tracked with the card view's context.
            Analytics.trackEvent(MockCategoryChangedEvent(event), binding.root.context)
        }
    }

    companion object {
        @LayoutRes
        private val layoutRes: Int = R.layout.item_super_landing_screen_heading

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SyriLinHeadingViewHolder {
            return DataBindingUtil.inflate<SyriLinHeadingBinding>(
                inflater,
                getLayoutId(),
                viewGroup,
                false
            ).run {
                SyriLinHeadingViewHolder(this)
            }
        }
    }

}
