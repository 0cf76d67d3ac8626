/*
 * Fills a RecyclerView card that shows the stored referral code, a heading and description lines,
 * and a share-and-earn button. Tapping the code copies it to the clipboard and swaps it for a
 * "Copied" label. A two-second timer then swaps the code back. The click listener, the timer and
 * setCopiedState all read and write the shared isCopied flag, and each state re-anchors the share
 * button beside whichever label is visible. bind must run before the share button can do anything,
 * because it creates inviteShare and installs the share click listener.
 */
package app.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.InviteFriendsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.referral.R
import databinding.ReferralCardBinding
import de.greenrobot.event.EventBus
import app.utils.ToastUtils

/**
 * pageType is used only when logging the invite event; null leaves the attribute's page type
 * untouched.
 */
class ReferralCardViewHolder(val binding: ReferralCardBinding, private val pageType: String?) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Becomes true when the code is tapped and goes back to false when the reset timer finishes;
     * setCopiedState reads it to choose which label to show.
     */
    var isCopied = false
    /**
     * Read once when the holder is constructed, so a referral id stored later is not picked up by
     * an existing holder.
     */
    val referralCode = MySharedPreferences.getRefId()

    /**
     * Assigned in bind, and the only listener that uses it is installed in that same bind call, so
     * it is set before any share tap.
     */
    private lateinit var inviteShare: ShareHelper

    companion object {
        private val LAYOUT_ID = R.layout.referral_card_layout
        /**
         * attachToRoot is false because the RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, pageType: String?): ReferralCardViewHolder {
            val binding: ReferralCardBinding = DataBindingUtil.inflate(
                inflater,
                getLayout(),
                viewGroup, false
            )
            return ReferralCardViewHolder(binding, pageType)
        }

        fun getLayout(): Int = LAYOUT_ID
    }

    fun bind(referralCardResponse: ReferralCardResponse) {
        val context = itemView.context
        // A new helper is built on every bind so the share image follows the current response; any
        // null link in the chain passes a null image.
        inviteShare = ShareHelper(context, referralCardResponse?.data?.card?.shareInfo?.image, true)
        // Applied first so a recycled holder whose timer has not yet finished keeps showing the
        // state that matches isCopied.
        setCopiedState(isCopied)
        if (!referralCode.isNullOrEmpty()) {
            binding.referralCode.visibility = if (isCopied) View.GONE else View.VISIBLE
            binding.referralCode.text = referralCode
            binding.referralCode.setOnClickListener {
                isCopied = true
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("referral_code", referralCode)
                clipboard.setPrimaryClip(clip)
                ToastUtils.showToast(context, context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_code_copied))
                setCopiedState(isCopied)
                // For example, a tap at t=0 shows "Copied" at once, and at about 2000 ms onFinish
                // clears the flag and brings the code back.
                scheduleCopiedReset(isCopied)
            }
        }
        // When card is null, the heading and description keep whatever this recycled view last
        // showed.
        referralCardResponse?.data?.card?.let { card ->
            card.heading?.let { heading ->
                if (!heading.isBlank() && heading.isNotEmpty()) {
                    binding.heading.text = HtmlCompat.fromHtml(heading, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
            if (!card.descriptionThread.isNullOrEmpty()) {
                showDescription(card.descriptionThread as MutableList<String?>)
            } else {
                // Clears rows left from an earlier binding when the new card has no description
                // lines.
                binding.descriptionThread.removeAllViews()
            }
        }
        binding.shareAndEarnButton.setOnClickListener {
            inviteShare.share(referralCardResponse?.data?.card?.shareInfo?.text)
            logInviteEvent()
        }
    }

    fun scheduleCopiedReset(copied: Boolean) {
        if (copied) {
            // Runs for 2000 ms in total; the 1000 ms ticks do nothing, so only onFinish has an
            // effect.
            object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    isCopied = false
                    setCopiedState(isCopied)
                }
            }.start()
        }
    }

    /**
     * Each branch clones the container's current constraints, reconnects only the share button's
     * start edge with an 8 px margin, and applies the result back.
     */
    fun setCopiedState(copied: Boolean) {
        if (copied) {
            binding.referralCode.visibility = View.GONE
            binding.copied.visibility = View.VISIBLE
            binding.copied.text = "Copied"
            binding.container.let {
                // Place the share button right after the "Copied" label
                val set = ConstraintSet()
                set.clone(it)
                set.connect(binding.shareAndEarnButton.getId(), ConstraintSet.START, binding.copied.getId(), ConstraintSet.END, 8)
                set.applyTo(it)
            }
        } else {
            binding.copied.visibility = View.GONE
            // With no stored code the label stays hidden, even in the non-copied state.
            binding.referralCode.visibility = if (referralCode.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.referralCode.text = referralCode
            binding.container.let {
                // Place the share button right after the referral code button
                val set = ConstraintSet()
                set.clone(it)
                set.connect(binding.shareAndEarnButton.getId(), ConstraintSet.START, binding.referralCode.getId(), ConstraintSet.END, 8)
                set.applyTo(it)
            }
        }
    }

    /**
     * Rebuilds the list from scratch with one inflated row per entry; a null entry gives a row
     * with empty text.
     */
    private fun showDescription(descriptionList: List<String?>?) {
        binding.descriptionThread.removeAllViews()
        descriptionList?.let {
            for (text in it) {
                val view = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.item_referral_text, binding.descriptionThread, false)

                val referralTextTv = view.findViewById(R.id.referral_pointer_first_tv) as TextView

                referralTextTv.text = text?.let { referralText ->
                    HtmlCompat.fromHtml(referralText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }

                binding.descriptionThread.addView(view)
            }
        }
    }

    /**
     * client and source are fixed strings and sid comes from the stored student. After the
     * analytics call, a SelectExploreEvent is posted to EventBus subscribers.
     */
    private fun logInviteEvent() {

        val attributes = ReferralEventAttributes()
        attributes.sid = MySharedPreferences.getStudent()._id
        pageType?.let { attributes.pageType = it }
        attributes.client = "tbApp"
        attributes.source = "normal"
        Analytics.trackEvent(InviteFriendsEvent(attributes), itemView.context)
        EventBus.getDefault()
            .post(
                SelectExploreEvent(
                    "InviteFriends",
                    "Invite Friends"
                )
            )
    }
}
