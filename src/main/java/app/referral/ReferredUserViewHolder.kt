/*
 * Fills a referred-user row. The discount percent is put into a remote-config text template, and
 * the button label depends on whether the user has a course id. A click does not open anything
 * here: it emits the view's context with a ReferredCourse through ReferralEvents. The boolean in
 * ReferredCourse tells the receiver which of the two cases applied.
 */
package app.referral

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.referral.ReferredUser
import com.dornerio.tbapp.models.referral.referAndEarnPopup.ReferredCourse
import com.dornerio.tbapp.referral.R
import databinding.ReferredUserBinding

/**
 * The button always routes through ReferralEvents rather than opening a screen itself.
 */
class ReferredUserViewHolder(private val binding: ReferredUserBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * One remote-config reference per holder, read each time the expiry text is built.
     */
    private val remoteConfig = RemoteConfigValues.getInstance()

    companion object {
        private val LAYOUT_ID = R.layout.referral_coupon_expires
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ReferredUserViewHolder {
            val binding: ReferredUserBinding = DataBindingUtil.inflate(
                inflater,
                getLayout(),
                viewGroup, false
            )
            return ReferredUserViewHolder(binding)
        }

        fun getLayout(): Int = LAYOUT_ID
    }

    /**
     * Replaces every placeholder occurrence; for example, "Get {discountPercentage}% off" with
     * "20" gives "Get 20% off". A template without the placeholder is returned unchanged.
     */
    private fun buildExpiresText(discountPercent: String): String {
        var expiresText = remoteConfig.referralCouponExpiresText
        return expiresText.replace("{discountPercentage}", discountPercent)
    }

    fun bind(referredUser: ReferredUser) {
        binding.textView2.text = buildExpiresText(referredUser.percentage)
        // A blank id such as "  " fails this check and falls through to the pass branch.
        if (referredUser.courseId.isNotEmpty() && !referredUser.courseId.isBlank()) {
            binding.exploreCourseButton.text = itemView.context.getString(R.string.explore_course)
            binding.exploreCourseButton.setOnClickListener {
                // The context is read at click time, not at bind time.
                val ctx: Context? = itemView.context
                ctx?.let {
                    ReferralEvents.emit(Pair(ctx, ReferredCourse(referredUser.courseId, true)))
                }
            }
        } else {
            binding.exploreCourseButton.text = itemView.context.getString(R.string.offers_get_pass)
            binding.exploreCourseButton.setOnClickListener {
                val ctx: Context? = itemView.context
                ctx?.let {
                    // The course id is sent as-is, possibly empty or blank, with false marking the
                    // no-course case.
                    ReferralEvents.emit(Pair(ctx, ReferredCourse(referredUser.courseId, false)))
                }
            }
        }
    }
}
