/*
 * Renders one pass card in the pass bottom sheet list and drives its offer countdown. bind sets
 * each view state from a TBPass in a fixed order: selection styling, title and prices, coupon
 * text, then the offer area. Later steps can override earlier ones on the same views. Offer
 * countdowns go through a single CountDownTimer per holder: startCountdown replaces it, and the
 * attach listener pauses and resumes it. Card and offer clicks go to analytics and the
 * TestPassCouponViewModel, while a companion flag shared by all holders limits the coupon-applied
 * animation until create re-arms it.
 */
package app.passes.bottomsheet

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.toast.ImageLoader
import app.utils.ThemeUtils
import app.utils.UiHelper
import app.utils2.HtmlText
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseClickEvent
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.payment.R
import analytics.payment.CourseEventBuilder
import java.util.Date
import java.util.concurrent.TimeUnit
import androidx.core.content.ContextCompat

/**
 * Binds one pass card. Each bind with an offer replaces the holder's countdown timer.
 */
class PassViewHolder(view: View, val viewModel: TestPassCouponViewModel) : RecyclerView.ViewHolder(view) {

    /**
     * The one live timer for this holder. It is cancelled by startCountdown, by detaching from the
     * window and by a bind with no offer, so a recycled card never keeps ticking text from an
     * earlier pass.
     */
    private var countDownTimer: CountDownTimer? = null

    /** Starts the bound offer's countdown again from now; null while the card shows no offer. */
    private var restartCountdown: (() -> Unit)? = null

    init {
        // The offer countdown stops while the card is off the window (scrolled away or its sheet
        // closed) and goes on from the time left when the card comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                restartCountdown?.invoke()
            }

            override fun onViewDetachedFromWindow(v: View) {
                countDownTimer?.cancel()
            }
        })
    }

    /**
     * Undoes the view swap made by showCouponAppliedAnimation; it runs from the callback posted
     * there 3000 ms later.
     */
    private fun restoreMainCard() {
        itemView?.apply {
            itemView.findViewById<ConstraintLayout>(R.id.pass_maincard_container_cl).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.coupon_applied_container_cl).visibility = View.GONE
        }
    }

    /**
     * Touches no views itself: the card's selected look changes only when bind runs again with new
     * isSelected and coupon flags.
     */
    private fun onItemClick(item: TBPass, view: View) {
            trackPassClick(item)
            viewModel.refreshPassListForId(item._id)
    }

    /**
     * Returns HTML that HtmlText.setHtmlText renders; for example, title "Gold" and prize "Watch"
     * give "Buy Gold Pass to win <b>Watch</b>. <u>Know More</u>".
     */
    private fun buildOfferText(title: String, prizeName: String): String {
        return "Buy $title Pass to win <b>$prizeName</b>. <u>Know More</u>"
    }

    private fun trackPassClick(pass: TBPass) {
        // TextUtils.isEmpty is true for both null and "", so a pass without a screen name sends no
        // click event.
        if (TextUtils.isEmpty(pass.screen))
            return

        CourseEventBuilder().apply {
            setTitle(pass.title)
            setId(pass._id)
            setType("GlobalPass")
            // adapterPosition is read at click time and is RecyclerView.NO_POSITION (-1) if the
            // item is no longer at a known position.
            setPosition(adapterPosition)
            setCost(pass.cost)
            setOldCost(pass.oldCost)
            setScreen(pass.screen)
        }.run { Analytics.trackEvent(CourseClickEvent(this), itemView.context) }
    }

    /**
     * Only the lucky-deal branch makes the offer text clickable; the regular branch clears this
     * listener, so a recycled card does not keep an earlier pass's handler.
     */
    private fun bindTimerClick(pass: TBPass) {
        itemView.findViewById<TextView>(R.id.coupon_offer_timer).setOnClickListener { v -> onOfferTimerClick(pass, v) }
    }

    private fun onOfferTimerClick(pass: TBPass, v: View) {
        viewModel.onPassSelected(pass)
    }

    /**
     * Lucky-deal layout: the timer card, prize icon and timer label show and the plain offer text
     * hides; the countdown goes to lucky_deal_timer and the offer HTML to coupon_offer_timer.
     */
    private fun showLuckyDealOffer() {
        itemView.findViewById<TextView>(R.id.offerTv).visibility = View.GONE
        itemView.findViewById<ConstraintLayout>(R.id.offer_layout).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.lucky_deal_timer_tv).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.offer_icon_iv).visibility = View.VISIBLE
        itemView.findViewById<MaterialCardView>(R.id.timer_card).visibility = View.VISIBLE
    }

    /**
     * Regular layout, the reverse of showLuckyDealOffer: plain offer text shows and the timer card
     * and icon hide, so the countdown text lands in coupon_offer_timer.
     */
    private fun showRegularOffer() {
        itemView.findViewById<TextView>(R.id.offerTv).visibility = View.VISIBLE
        itemView.findViewById<ConstraintLayout>(R.id.offer_layout).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.lucky_deal_timer_tv).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.offer_icon_iv).visibility = View.GONE
        itemView.findViewById<MaterialCardView>(R.id.timer_card).visibility = View.GONE
    }

    /**
     * s is the amount saved, put in place of {amount}; for oldCost 999 and cost 799 it is "200".
     * The main card goes INVISIBLE rather than GONE, so it keeps its space while the overlay
     * shows.
     */
    private fun showCouponAppliedAnimation(s: String) {
        itemView!!.findViewById<ConstraintLayout>(R.id.pass_maincard_container_cl).visibility = View.INVISIBLE
        itemView!!.findViewById<ConstraintLayout>(R.id.coupon_applied_container_cl).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.rupees_tv).text =
                itemView!!.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount).replace("{amount}", s)

        itemView.findViewById<LottieAnimationView>(R.id.tick_animation_lav).apply {
            setImageAssetsFolder("images/")
            setAnimation("coupon_applied_tick.json")
            // loop(false) plays each animation once; the overlay is taken down by the delayed
            // restore, not by the animation ending.
            loop(false)
            playAnimation()
        }

        itemView.findViewById<LottieAnimationView>(R.id.celebration_animation_lav).apply {
            setImageAssetsFolder("images/")
            setAnimation("celebration.json")
            loop(false)
            playAnimation()
        }

        // Handler() binds to the looper of the calling thread, which is the main thread during
        // bind.
        Handler().postDelayed({
            restoreMainCard()
        }, 3000)
        // The flag lives in the companion, so clearing it stops every holder from replaying the
        // animation until create or setShouldAnimateCoupon sets it back to true.
        shouldAnimateCoupon = false
    }

    /**
     * Each branch below sets both the shown and the hidden state of its views, because a recycled
     * holder still carries the previous pass's visibility, text and listeners.
     */
    fun bind(item: TBPass) {

        if (item.isRecommended)
            itemView.findViewById<TextView>(R.id.bestOfferTv).visibility = View.VISIBLE
        else
            itemView.findViewById<TextView>(R.id.bestOfferTv).visibility = View.INVISIBLE

        // The coupon block below sets stroke colour and radio tint again, so for a pass with a
        // coupon its green styling wins over this selection styling.
        if (item.isSelected) {
            itemView!!.findViewById<RadioButton>(R.id.radioPassSelect).isChecked = true
            itemView!!.findViewById<MaterialCardView>(R.id.passCard).setStrokeColor(ThemeUtils.getThemeColor(itemView!!.context, com.dornerio.tbapp.resource_module.R.attr.tbpass_selector_color))
            itemView!!.findViewById<MaterialCardView>(R.id.passCard).setStrokeWidth(UiHelper.scaleByXdpi(itemView!!.context, 1.0f))
            itemView!!.findViewById<MaterialCardView>(R.id.passCard).setElevation(UiHelper.dpToPxSystem(5).toFloat())
            itemView!!.findViewById<RadioButton>(R.id.radioPassSelect).buttonTintList = ColorStateList.valueOf(ThemeUtils.getThemeColor(itemView!!.context, com.dornerio.tbapp.resource_module.R.attr.tbpass_selector_color))

        } else {
            itemView!!.findViewById<MaterialCardView>(R.id.passCard).setStrokeColor(ThemeUtils.getThemeColor(itemView!!.context, com.dornerio.tbapp.resource_module.R.attr.tbpass_unselected_color))
            itemView!!.findViewById<RadioButton>(R.id.radioPassSelect).isChecked = false
            itemView!!.findViewById<RadioButton>(R.id.radioPassSelect).buttonTintList = ColorStateList.valueOf(ThemeUtils.getThemeColor(itemView!!.context, com.dornerio.tbapp.resource_module.R.attr.tbpass_selector_color_unselected))
            itemView!!.findViewById<MaterialCardView>(R.id.passCard).setStrokeWidth(UiHelper.scaleByXdpi(itemView!!.context, 0.5f))
            itemView!!.findViewById<MaterialCardView>(R.id.passCard).setElevation(0f)
        }

        itemView.findViewById<TextView>(R.id.pass_title_tv).text = item.title
        // Matched case-insensitively, so "testbook" in any case shows the image.
        itemView.findViewById<ImageView>(R.id.imageView17).visibility = if (item.title.contains("Testbook", true)) View.VISIBLE else View.GONE

        itemView.findViewById<TextView>(R.id.validityTv).text = "Valid for " + item.durationDesc


        itemView.findViewById<TextView>(R.id.new_price_tv).text =
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount_nospace).replace("{amount}", item.cost.toString())
        // The choice uses per-month prices but the struck-out text shows the total oldCost; for
        // example 300 > 250 per month shows oldCost with the strike flag. OR-ing the flag leaves
        // it set if already present.
        if (item.oldPricePerMonth > item.newPricePerMonth) {
            itemView.findViewById<TextView>(R.id.old_price_tv).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.old_price_tv).text =
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount_nospace).replace("{amount}", item.oldCost.toString())
            itemView.findViewById<TextView>(R.id.old_price_tv).paintFlags = itemView.findViewById<TextView>(R.id.old_price_tv).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            itemView.findViewById<TextView>(R.id.old_price_tv).visibility = View.GONE
        }

        if (item.isCouponApplied) {
            itemView.findViewById<TextView>(R.id.coupon_description_tv).visibility = View.VISIBLE
            // Hiding offer_layout here is not final: if an offer is available, the offer block
            // below makes it VISIBLE again.
            itemView.findViewById<ConstraintLayout>(R.id.offer_layout).visibility = View.GONE
            if (item.discountType == "passDays") {

                // discountValue goes to DateUtils2.formatDuration as a Long, and the result fills
                // {duration} in the extra-validity string.
                val days = DateUtils2.formatDuration(item.discountValue.toLong(), itemView.context)
                itemView.findViewById<TextView>(R.id.coupon_description_tv).text =
                        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_applied_you_are_getting_x_extra_validity)
                                .replace("{duration}", days)
            } else {
                itemView.findViewById<TextView>(R.id.coupon_description_tv).text =
                        itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_applied_you_save_extra_x)
                                .replace("{amount}", (item.oldCost - item.cost).toString())
            }
            // Same difference as the saved-amount text above, e.g. 999 - 799 gives "200".
            val diff = (item.oldCost - item.cost).toString()
            // Plays only when the pass asks for it and the shared companion flag is still set.
            if (item.shouldShowCouponAppliedAnimation && shouldAnimateCoupon)
                showCouponAppliedAnimation(diff)

            itemView!!.findViewById<MaterialCardView>(R.id.passCard).setStrokeColor(ContextCompat.getColor(itemView!!.context, com.dornerio.tbapp.resource_module.R.color.green_60))
            itemView!!.findViewById<RadioButton>(R.id.radioPassSelect).buttonTintList =
                    ColorStateList.valueOf(ThemeUtils.getThemeColor(itemView!!.context, com.dornerio.tbapp.resource_module.R.attr.tbpass_selector_color_with_coupon))
        } else {
            itemView.findViewById<TextView>(R.id.coupon_description_tv).visibility = View.GONE
        }


        if (item.testPassOffersMetadata.isOfferAvailable) {
            if (item.testPassOffersMetadata.offerType == item.testPassOffersMetadata.OFFER_TYPE_LUCKYDEAL) {
                showLuckyDealOffer()
                HtmlText.setHtmlText(itemView.findViewById(R.id.coupon_offer_timer),
                        buildOfferText(item.title, item.testPassOffersMetadata.prizeName)
                )
                // Counts from now; the restart lambda set in startCountdown takes a fresh Date()
                // each time, so the countdown resumes with the time left.
                startCountdown(itemView.findViewById(R.id.lucky_deal_timer), item.testPassOffersMetadata.offerEndTime, Date(), true)

                val imageView: ImageView = itemView.findViewById(R.id.offer_icon_iv)
                ImageLoader.load(imageView, item.testPassOffersMetadata.prizeIcon.min)

                bindTimerClick(item)
            } else {
                itemView.findViewById<TextView>(R.id.offerTv).text = item.testPassOffersMetadata.offerDescription
                showRegularOffer()
                itemView.findViewById<TextView>(R.id.coupon_offer_timer).setOnClickListener(null)
                startCountdown(itemView.findViewById(R.id.coupon_offer_timer), item.testPassOffersMetadata.offerEndTime, Date(), false)
            }
        } else {
            //cancel any previous timer
            countDownTimer?.cancel()
            countDownTimer = null
            restartCountdown = null
            if (item.testPassOffersMetadata.offerDescription.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.offerTv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.offerTv).text = item.testPassOffersMetadata.offerDescription
            } else
                itemView.findViewById<TextView>(R.id.offerTv).visibility = View.INVISIBLE

            itemView.findViewById<ConstraintLayout>(R.id.offer_layout).visibility = View.GONE
        }
        // Set again on each bind so the click handler uses the pass bound now, not one from before
        // recycling.
        itemView.setOnClickListener { v -> onItemClick(item, v) }
    }

    /**
     * Cancels any running timer and starts a new one for this end time. An end
     * time already passed gives a negative span, and CountDownTimer then goes straight to
     * onFinish.
     */
    fun startCountdown(textView: TextView, endTime: Date, curTime: Date, isLuckyDeal:Boolean) {
        // For an end of 10:00:00 and a current time of 09:58:30 this is 90000 ms, which a
        // lucky-deal timer shows as " 00:01:30".
        val diffMiliSecond = endTime.time - curTime.time  //Time in Milli Seconds
        countDownTimer?.cancel()
        countDownTimer = CountdownTimer(diffMiliSecond, isLuckyDeal, textView)
        countDownTimer!!.start()
        // Calling startCountdown from this lambda replaces the timer and sets this field again, so
        // each reattach resumes from the time left at that moment.
        restartCountdown = { startCountdown(textView, endTime, Date(), isLuckyDeal) }
    }

    /**
     * Ticks every 1000 ms. totalMillis is the span when the timer started and only decides whether
     * the day format is allowed.
     */
    private class CountdownTimer(private val totalMillis: Long, private val isLuckyDeal: Boolean, private val textView: TextView) : CountDownTimer(totalMillis, 1000) {

        override fun onFinish() {
            textView.text = textView.context.getString(com.dornerio.tbapp.resource_module.R.string.offer_ended)
        }

        /**
         * 259200000 ms is 3 × 86400000, three days. Hours are not capped at 24, so a lucky deal 2
         * days away shows "48:00:00". For 5 h 3 min 9 s left, minutes are 303 - 300 = 3 and
         * seconds 18189 - 18180 = 9, giving " 05:03:09 Left, Hurry up".
         */
        override fun onTick(millisUntilFinished: Long) {

            //Hide seconds if offer time lasts at least 3 days and a full day remains
            if(totalMillis >= 259200000L && !isLuckyDeal && millisUntilFinished >= TimeUnit.DAYS.toMillis(1)){
                // %2d pads one digit with a space, so one day left reads " 1 Days Left, Hurry up".
                textView.text =  "" + java.lang.String.format("%2d Days Left, Hurry up",
                    TimeUnit.MILLISECONDS.toDays(millisUntilFinished))
            }else{
                textView.text = " " + java.lang.String.format(
                    if (isLuckyDeal) "%02d:%02d:%02d" else "%02d:%02d:%02d Left, Hurry up",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                )
            }
        }
    }

    companion object FACTORY {
        private var shouldAnimateCoupon = true
        /**
         * Each new holder re-arms the shared animation flag. attachToRoot is false because
         * RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, viewModel: TestPassCouponViewModel): PassViewHolder {
            setShouldAnimateCoupon(true)
            return PassViewHolder(inflater.inflate(R.layout.tb_pass_bottomsheet_item_card_new, viewGroup, false), viewModel)
        }

        fun setShouldAnimateCoupon(shouldAnimate: Boolean) {
            shouldAnimateCoupon = shouldAnimate
        }
    }
}
