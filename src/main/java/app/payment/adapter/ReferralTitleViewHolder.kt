/*
 * Binds the referral header of the post-payment screen: the course logo and title, a back arrow,
 * the card's subtitle, heading and description lines, and copy and share buttons. Copying puts the
 * stored referral code on the clipboard and swaps the copy button for a "Copied" label. A
 * two-second timer then swaps them back. updateCopyButtons re-anchors the share button to
 * whichever of the two is visible. The copied flag is holder-level state shared by bind, the copy
 * handler and the timer callback.
 */
package app.payment.adapter

import android.app.Activity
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
import app.payment.databinding.ItemPostPaymentReferralSelectScreenTitleBinding
import app.referral.ShareHelper
import app.utils.ToastUtils
import app.utils.setThrottledClickListener
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralSelectTitle
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.prefs.MySharedPreferences

class ReferralTitleViewHolder(val binding: ItemPostPaymentReferralSelectScreenTitleBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The code is read from preferences once, when the holder is created, and later binds do not
     * read it again.
     */
    val referralCode = MySharedPreferences.getRefId()
    /**
     * Assigned on every bind. shareReferral runs only from the share click set up in bind, so this
     * field is set before it is used.
     */
    private lateinit var inviteShare: ShareHelper
    /**
     * The flag outlives a single bind. When the holder is recycled, bind restores whichever copy
     * or copied state the flag currently holds.
     */
    var copied: Boolean = false
    fun bind(item: PostPaymentReferralSelectTitle) {
        val context = itemView.context
        val referralCardResponse: ReferralCardResponse = item.referralCardResponse
        val data = item.courseResponse.data
        val courseLogo = data?.product?.courseLogo.orEmpty()
        val courseTitle = data?.product?.titles.orEmpty()
        Glide.with(itemView.context).load("https:$courseLogo").into(binding.courseLogoIv)
        binding.titleTv.text = courseTitle
        binding.backArrowReferIv.setThrottledClickListener {
            (itemView.context as Activity).finish()
        }
        // A missing subtitle sets the text to null, which clears any earlier subtitle.
        binding.subTitleTv.text = referralCardResponse.data?.card?.subTitle?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        val shareInfo = referralCardResponse.data?.card?.shareInfo
        inviteShare = ShareHelper(context, shareInfo?.image, true)
        // The button state is restored before the copy button's visibility and listener are set
        // below.
        updateCopyButtons(copied)
        // When there is no code, nothing here changes the copy button, and updateCopyButtons has
        // already hidden it in the non-copied state.
        if (!referralCode.isNullOrEmpty()) {
            binding.copyButton.visibility = View.VISIBLE
            binding.copyButton.text = referralCode
            binding.copyButton.setOnClickListener {
                copyReferralCode(context, it)
            }
        }
        referralCardResponse.data?.card?.let { card ->
            card.heading?.let { heading ->
                if (!heading.isBlank() && heading.isNotEmpty()) {
                    binding.headingTv.text = HtmlCompat.fromHtml(heading, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
            if (!card.descriptionThread.isNullOrEmpty()) {
                // Only a non-empty list reaches addDescriptionLines. A null or empty list clears
                // the container in the branch below.
                addDescriptionLines(card.descriptionThread as MutableList<String?>)
            } else {
                // Clears the lines left over from an earlier bind of this holder.
                binding.descriptionContainer.removeAllViews()
            }
        }

        binding.shareButton.setOnClickListener {
            shareReferral(referralCardResponse, it)
        }
    }

    private fun copyReferralCode(context: Context, view: View) {
        // The flag is set before the UI update, so updateCopyButtons and the timer both see the
        // copied state.
        copied = true
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is "referral_code", and the text is the code read from preferences.
        val clip = ClipData.newPlainText("referral_code", referralCode)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showToast(context, context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_code_copied))

        updateCopyButtons(copied)
        // Each tap starts its own timer, and the first timer to finish resets the flag and the
        // buttons.
        scheduleCopyReset(copied)
    }

    fun scheduleCopyReset(copied: Boolean) {
        if (copied) {
            // Switches back to the copy button two seconds after copying
            object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    // Writes the holder's field rather than the method's parameter, which has the
                    // same name.
                    this@ReferralTitleViewHolder.copied = false
                    updateCopyButtons(this@ReferralTitleViewHolder.copied)
                }
            }.start()
        }
    }

    /**
     * Shows either the copy button or the "Copied" label, then pins the share button's start edge
     * to the end of the visible one, with a margin of 8.
     */
    fun updateCopyButtons(copied: Boolean) {
        if (copied) {
            binding.copyButton.visibility = View.GONE
            binding.copiedTv.visibility = View.VISIBLE
            binding.copiedTv.text = "Copied"

            val constraintLayout = binding.buttonsCardview
            val constraintSet = ConstraintSet()
            // The current constraints are cloned first, so only the share button's start link
            // changes when applyTo runs.
            constraintSet.clone(constraintLayout)

            // Keep the share button next to whichever button is visible
            constraintSet.connect(binding.shareButton.id, ConstraintSet.START, binding.copiedTv.id, ConstraintSet.END, 8)
            constraintSet.applyTo(constraintLayout)
        } else {
            binding.copiedTv.visibility = View.GONE
            // Even in the reset state, the copy button stays hidden when no referral code is
            // stored.
            binding.copyButton.visibility = if (referralCode.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.copyButton.text = referralCode

            val constraintLayout = binding.buttonsCardview
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            constraintSet.connect(binding.shareButton.id, ConstraintSet.START, binding.copyButton.id, ConstraintSet.END, 8)
            constraintSet.applyTo(constraintLayout)
        }
    }

    private fun shareReferral(
        referralCardResponse: ReferralCardResponse,
        view: View
    ) {
        // Shares the card's postPurchase referral value, not the stored code shown on the copy
        // button. This local name hides the field.
        val referralCode = referralCardResponse.data?.card?.referralInfo?.postPurchase
        inviteShare.share(referralCode)
    }

    private fun addDescriptionLines(list: List<String?>?) {
        // The container is emptied first, so rebinding a recycled holder does not stack up
        // duplicate lines.
        binding.descriptionContainer.removeAllViews()
        list?.forEach {
            val lineView = LayoutInflater.from(itemView.context)
                .inflate(com.dornerio.tbapp.referral.R.layout.item_referral_text, binding.descriptionContainer, false)
            // A null entry still gets a row, and that row's text is null.
            lineView.findViewById<TextView>(R.id.referral_pointer_first_tv).text =
                it?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
            binding.descriptionContainer.addView(lineView)
        }
    }

    companion object {
        val layoutId = R.layout.item_post_payment_referral_select_screen_title

        /**
         * The binding is inflated unattached, and the RecyclerView adds the row to its parent.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ReferralTitleViewHolder {
            val binding: ItemPostPaymentReferralSelectScreenTitleBinding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return ReferralTitleViewHolder(binding)
        }
    }
}
