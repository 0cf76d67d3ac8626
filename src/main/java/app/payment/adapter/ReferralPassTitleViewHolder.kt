/*
 * Renders the referral header of the post-payment screen with a copyable referral code and a share
 * button. bind fills the heading, subtitle and description lines from the referral card when
 * present, and wires the back, copy and share actions. A copy writes the code to the clipboard,
 * swaps the copy button for a Copied label, and starts a two-second timer that swaps them back.
 * setCopiedState is where the share button's start constraint moves to whichever view shows, and
 * isCopied is the state these calls share.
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
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemPostPaymentReferralPassTitleBinding
import app.referral.ShareHelper
import app.utils.ToastUtils
import app.utils.setClickListener
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentReferralPassTitle
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.prefs.MySharedPreferences

class ReferralPassTitleViewHolder(val binding: ItemPostPaymentReferralPassTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    private lateinit var inviteShare: ShareHelper
    /**
     * Read once when the holder is constructed; later changes to the stored id are not seen by
     * this holder.
     */
    val referralCode = MySharedPreferences.getRefId()
    /**
     * True from a copy tap until the reset timer ends; it lives on the holder, so a rebind inside
     * that window still shows the Copied label.
     */
    var isCopied = false

    companion object Factory {
        @JvmStatic
        @LayoutRes
        val layoutId =
            R.layout.item_post_payment_referral_pass_screen_title

        fun create(inflater: LayoutInflater, parent: ViewGroup): ReferralPassTitleViewHolder {
            return ReferralPassTitleViewHolder(
                DataBindingUtil.inflate(inflater, layoutId, parent, false)
            )
        }
    }

    fun bind(postPaymentReferralPassTitle: PostPaymentReferralPassTitle) {
        binding.backArrowReferIv.setClickListener {
            (itemView.context as Activity).finish()
        }
        val ctx = itemView.context
        postPaymentReferralPassTitle.referralCardResponse.apply {
            data?.let { data ->
                data.card?.let { card ->
                    val subTitle = card.subTitle
                    // Only non-blank text replaces the subtitle; with a null card or blank
                    // subtitle the previous text stays, including one from an earlier bind of this
                    // recycled holder.
                    if (!subTitle.isNullOrBlank() && subTitle.isNotEmpty()) {
                        binding.subTitle.text = HtmlCompat.fromHtml(subTitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }
            }
        }

        // Rebuilt on every bind with the row's context; onShareClicked uses the one from the
        // latest bind.
        inviteShare = ShareHelper(itemView.context)

        // Runs before the block below, so with no referral code the copy button is left GONE and
        // never gets a listener.
        setCopiedState(isCopied)
        if (!referralCode.isNullOrEmpty()) {
            binding.copyButton.apply {
                visibility = View.VISIBLE
                text = referralCode
                setOnClickListener {
                    onCopyClicked(ctx, it)
                }
            }
        }

        postPaymentReferralPassTitle.referralCardResponse.apply {
            data?.let { data ->
                data.card?.let { card ->
                    val heading = card.heading
                    if (!heading.isNullOrBlank() && heading.isNotEmpty()) {
                        binding.heading.text = HtmlCompat.fromHtml(heading, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    if (!card.descriptionThread.isNullOrEmpty()) {
                        // The cast changes only the static type; renderDescription reads the list
                        // without modifying it.
                        renderDescription(card.descriptionThread as MutableList<String?>)
                    } else {
                        // Emptied so that rows left from a previous bind of this holder disappear.
                        binding.descriptionContainer.removeAllViews()
                    }
                }
            }
        }

        // The lambda captures this bind's response, so share sends the postPurchase info of the
        // item last bound; a null anywhere in that chain passes null to ShareHelper.share.
        binding.shareButton.setOnClickListener { onShareClicked(postPaymentReferralPassTitle.referralCardResponse, it) }
    }

    /**
     * isCopied is set first so setCopiedState shows the Copied label, then the timer flips it
     * back. The copy button is hidden meanwhile, so a second tap can only come after the reset.
     */
    private fun onCopyClicked(ctx: Context, v: View) {
        isCopied = true
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is only the clip's description; the copied text is the code read at
        // construction.
        val clip = ClipData.newPlainText("referral_code", referralCode)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showToast(ctx, ctx.getString(com.dornerio.tbapp.resource_module.R.string.coupon_code_copied))
        setCopiedState(isCopied)
        startCopiedResetTimer(isCopied)
    }

    private fun onShareClicked(response: ReferralCardResponse, v: View) {
        inviteShare.share(response.data?.card?.referralInfo?.postPurchase)
    }

    /**
     * Clears the container, then inflates one item_referral_text row per entry and adds it; a null
     * entry gives a row whose text is set to null.
     */
    private fun renderDescription(descriptionList: List<String?>?) {
        binding.descriptionContainer.removeAllViews()
        descriptionList?.forEach {
            val descriptionView = LayoutInflater.from(itemView.context).inflate(com.dornerio.tbapp.referral.R.layout.item_referral_text, binding.descriptionContainer, false)
            descriptionView.findViewById<TextView>(R.id.referral_pointer_first_tv).text = it?.let { text -> HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) }
            binding.descriptionContainer.addView(descriptionView)
        }
    }

    fun startCopiedResetTimer(isCopied: Boolean) {
        if (isCopied)
            // CountDownTimer(2000, 1000) calls onFinish about 2000 ms after start; onTick is empty
            // because only the end matters. The timer is not stored, so nothing cancels it, and
            // onFinish resets whatever item the holder shows by then.
            object: CountDownTimer(2000, 1000) {
                override fun onTick(p0: Long) {}
                override fun onFinish() {
                    // The qualified name targets the holder's field; the function's isCopied
                    // parameter would otherwise shadow it.
                    this@ReferralPassTitleViewHolder.isCopied = false
                    setCopiedState(this@ReferralPassTitleViewHolder.isCopied)
                }
            }.start()
    }

    /**
     * Toggles which of copyButton and copiedText is visible and re-anchors shareButton's start to
     * the visible one; the margin 8 is in pixels, as ConstraintSet.connect takes it.
     */
    fun setCopiedState(isCopied: Boolean) {
        if (isCopied) {
            binding.copyButton.visibility = View.GONE
            binding.copiedText.apply {
                visibility = View.VISIBLE
                text = "Copied"
            }

            // clone copies the card's current constraints so only the share button's start link
            // changes; applyTo writes them back.
            ConstraintSet().also {
                it.clone(binding.buttonsCardview)
                it.connect(binding.shareButton.id, ConstraintSet.START, binding.copiedText.id, ConstraintSet.END, 8)
                it.applyTo(binding.buttonsCardview)
            }

        } else {
            binding.copiedText.visibility = View.GONE
            binding.copyButton.apply {
                // The copy button returns only when a referral code exists; with none it stays
                // GONE after the timer too.
                visibility = if (!referralCode.isNullOrEmpty()) View.VISIBLE else View.GONE
                text = referralCode
            }

            ConstraintSet().also {
                it.clone(binding.buttonsCardview)
                it.connect(binding.shareButton.id, ConstraintSet.START, binding.copyButton.id, ConstraintSet.END, 8)
                it.applyTo(binding.buttonsCardview)
            }
        }
    }
}
