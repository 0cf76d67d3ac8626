/*
 * Binds one recycler row that shows a pass card. bind fills the call-to-action text, the coupon
 * and referral strips, the monthly price, the unlock counts, the offer timer and the title. It
 * then hands the pass and listener to the data binding and logs three analytics events. The card's
 * starting top margin and CTA text are saved at construction so later binds can restore them on a
 * recycled row. The holder owns one countdown helper and cancels it at the start of each offer
 * bind; the companion object handles the start and know-more clicks.
 */
package app.passes.startsfrom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.GlobalPassViewEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewItemEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewItemListEvent
import com.dornerio.tbapp.models.bundles.PassesActivityBundle
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.referral.ReferInformationItem
import com.dornerio.tbapp.models.tbPassBottomSheet.ShowTestPassesStartEvent
import com.dornerio.tbapp.payment.PaymentModule
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.payment.R as PaymentR

import app.payment.databinding.TestPassStartsFromItemBinding
import app.mocktest.listeners.PassSelectListener
import app.utils.CountdownTimerHelper
import app.utils.ThemeUtils
import app.utils2.HtmlText
import analytics.payment.EventTimingState
import analytics.payment.GlobalPassEventBuilder
import analytics.payment.ItemListState

import de.greenrobot.event.EventBus

import java.util.Date

/**
 * When compact is true, bind hides the know-more link; create always passes false.
 */
class TestPassStartsFromViewHolder (val context: Context, private  val binding: TestPassStartsFromItemBinding,
                                    fragmentManager: FragmentManager, private val compact: Boolean = false
): RecyclerView.ViewHolder(binding.root)  {
    /**
     * Read once at construction, before any bind changes it, so bindOfferTimer can restore the
     * layout's margin after resetTopMargin has set it to 0 for a pass with no offer.
     */
    private val defaultTopMargin =
        (binding.testPassStartsFromCard.cardStartsFrom.layoutParams as ConstraintLayout.LayoutParams).topMargin
    /**
     * The layout's own CTA text, kept so a recycled holder that showed the add-more-days text goes
     * back to it when the next item has no pass.
     */
    private val defaultStartPassCtaText: CharSequence = binding.testPassStartsFromCard.startPassCta.text
    /**
     * Null until the first bind of a pass with an available offer; each later such bind replaces
     * it.
     */
    private var countdownHelper: CountdownTimerHelper? = null

    /**
     * Logs a view-item-list event whose list holds only this pass, with the current screen name as
     * the section title.
     */
    private fun trackEvent(tBPass: TBPass) {

        val itemListState = ItemListState()

        val items: ArrayList<Any> = arrayListOf()
        items.add(tBPass)
        itemListState.items = items
        itemListState.sectionTitle = Analytics.getCurrentScreenName()

        Analytics.trackEvent(ViewItemListEvent(itemListState), context)
    }

    /**
     * Sets the card's top margin to 0; the params are assigned back so the view picks up the
     * change and lays out again.
     */
    private fun resetTopMargin(binding: TestPassStartsFromItemBinding){
        val layoutParams = binding.testPassStartsFromCard.cardStartsFrom.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = 0
        binding.testPassStartsFromCard.cardStartsFrom.layoutParams = layoutParams
    }

    /**
     * Writes the offer's claimed text from a string template. For an offer named Special Offer,
     * {passesClaimed} gets the normal deal's used count. For any other name,
     * {passesRemainingCount} gets the lightning deal's quantity minus its used count, so a
     * quantity of 50 with 12 used gives 38.
     */
    private fun setOfferClaimedText(tbPasses: TBPass) {
        if (tbPasses.testPassOffersMetadata.getOfferName().equals("Special Offer")) {
            tbPasses.testPassOffersMetadata.setClaimedText(
                context.getString(R.string.x_claimed).replace(
                    "{passesClaimed}",
                    tbPasses.offers.normalDeal.numUsed.toString(), false
                )
            )
        } else {
            val passesRemaining =
                (tbPasses.offers.lightningDeal.quantity - tbPasses.offers.lightningDeal.numUsed).toString()
            tbPasses.testPassOffersMetadata.setClaimedText(
                context.getString(R.string.x_passes_remaining).replace(
                    "{passesRemainingCount}", passesRemaining, false
                )
            )
        }
    }

    /**
     * Shows or hides the offer block for the pass. With an available offer, it restores the
     * default top margin, shows the offer rows, and writes the claimed text and description. It
     * also picks an icon by offer type and starts a countdown from now to the offer's end time.
     * Without one, it zeroes the margin and hides the offer views. The claimed-count text and the
     * claimed-users image end up hidden on both paths.
     */
    private fun bindOfferTimer(binding: TestPassStartsFromItemBinding, pass: TBPass) {

        itemView.findViewById<TextView>(PaymentR.id.claimed_count_tv).visibility = View.GONE
        // The countdown of the pass this holder showed before stops, or it goes on writing here.
        countdownHelper?.cancel()
        if (pass.testPassOffersMetadata != null && pass.testPassOffersMetadata.isOfferAvailable) {
            itemView.findViewById<View>(PaymentR.id.include_offer_timer_layout).visibility = View.VISIBLE
            val cardLayoutParams = binding.testPassStartsFromCard.cardStartsFrom.layoutParams as ConstraintLayout.LayoutParams
            cardLayoutParams.topMargin = defaultTopMargin
            binding.testPassStartsFromCard.cardStartsFrom.layoutParams = cardLayoutParams
            itemView.findViewById<LinearLayout>(PaymentR.id.offer_ll).visibility = View.VISIBLE
            itemView.findViewById<Space>(PaymentR.id.space).visibility = View.VISIBLE
            setOfferClaimedText(pass)
            // This compares against the literal text, so it matches only when the template
            // produced exactly 0 claimed.
            if (pass.testPassOffersMetadata.claimedText.equals("0 claimed")) {
                itemView.findViewById<ImageView>(PaymentR.id.claimed_users_iv).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(PaymentR.id.claimed_users_iv).visibility = View.VISIBLE
                ThemeUtils.getThemeColor(context, R.attr.color_textSecondary)
            }
            itemView.findViewById<TextView>(PaymentR.id.offer_descriptions_tv)
                .setText(pass.testPassOffersMetadata.offerDescription)
            // Lightning deals get the lightning icon; every other offer type gets the generic
            // offers icon.
            if (pass.testPassOffersMetadata.offerType
                    .equals(pass.testPassOffersMetadata.OFFER_TYPE_LIGHTNINGDEAL)
            ) {
                itemView.findViewById<ImageView>(PaymentR.id.offer_icon_iv)
                    .setImageResource(R.drawable.lightning)
                itemView.findViewById<ImageView>(PaymentR.id.claimed_users_iv).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(PaymentR.id.offer_icon_iv)
                    .setImageResource(R.drawable.ic_offers)
            }
            // Stored before starting so that the next bind of this holder can cancel this
            // countdown.
            val helper = CountdownTimerHelper().also { countdownHelper = it }
            helper.startCountdown(
                itemView.findViewById<TextView>(PaymentR.id.offer_endtime_tv),
                pass.testPassOffersMetadata.offerEndTime,
                Date()
            )
        } else {
            resetTopMargin(binding)
            itemView.findViewById<View>(PaymentR.id.include_offer_timer_layout).visibility = View.GONE
            itemView.findViewById<LinearLayout>(PaymentR.id.offer_ll).visibility = View.GONE
            itemView.findViewById<Space>(PaymentR.id.space).visibility = View.GONE
        }
        itemView.findViewById<ImageView>(PaymentR.id.claimed_users_iv).visibility = View.GONE
    }

    /**
     * The title is fixed HTML and is the same for every pass.
     */
    private fun bindTitle() {
        HtmlText.setHtmlText(binding.testPassStartsFromCard.testPassCardTitleTv,"<b>One Pass</b> to ace<br><b>All Exams</b></br>");
    }

    private fun bindPricePerMonth(binding: TestPassStartsFromItemBinding, pass: TBPass) {
        val perMonthStr = context.getString(R.string.course_pass_per_month)
        // For example, a newPricePerMonth of 99 gives ₹99/ followed by the per-month string.
        val price = "₹" + pass.newPricePerMonth + "/" + perMonthStr
        binding.testPassStartsFromCard.pricePerMonthTv.text = price
    }

    /**
     * Fills {name} and {discount} in the referral message; a null name or discount is written as
     * the text null, because toString on a null receiver returns that.
     */
    private fun bindReferral(binding: TestPassStartsFromItemBinding, item: ReferInformationItem?) {
        var text = context.resources.getString(R.string.hurray_referral_message)
        text = text.replace("{name}", item?.name.toString(), false)
        val referralAmount = item?.discount.toString()
        text = text.replace("{discount}", referralAmount, false)
        binding.testPassStartsFromCard.referralMessageTv.text = text
    }

    /**
     * The test and course counts come from shared preferences, not from the pass argument.
     */
    private fun bindUnlockText(binding: TestPassStartsFromItemBinding, pass: TBPass) {
        val mockCount = MySharedPreferences.getMockTestCount().toString()
        val courseCount = MySharedPreferences.getSelfPacedCount().toString()
        var test_pass_unlock_text = context.getString(R.string.test_pass_unlock_text)
        test_pass_unlock_text = test_pass_unlock_text.replace("{testCount}", mockCount, false)
        test_pass_unlock_text = test_pass_unlock_text.replace("{courseCount}", courseCount, false)
        binding.testPassStartsFromCard.unlockTextTv.text = test_pass_unlock_text
    }

    /**
     * Logs a global-pass view event with oldCost as the amount, cost as the discount, INR as the
     * currency and a fixed duration of 1.
     */
    private fun trackGlobalPassView(pass: TBPass) {
        val state = GlobalPassEventBuilder()

        state.eventId = pass._id
        state.title = pass.title
        state.category = "GlobalPass"
        state.screen = Analytics.getCurrentScreenName()
        state.durationMillis = 1
        state.amount = pass.oldCost
        state.discount = pass.cost
        state.currency = "INR"

        Analytics.trackEvent(GlobalPassViewEvent(state), context)
    }

    /**
     * Logs a view-item event built from the pass id, the title, both costs as doubles and the
     * current screen name.
     */
    private fun trackPassView(tBPass: TBPass) {
        val eventTimingState = EventTimingState()

        eventTimingState.screen = tBPass._id
        eventTimingState.source = tBPass.title
        eventTimingState.category = "GlobalPass"
        eventTimingState.action = Analytics.getCurrentScreenName()
        eventTimingState.durationMillis = 1
        eventTimingState.amount = tBPass.oldCost.toDouble()
        eventTimingState.discount = tBPass.cost.toDouble()
        eventTimingState.eventId = "INR"

        Analytics.trackEvent(ViewItemEvent(eventTimingState), context)
    }

    /**
     * Each toggled view is set to both of its states across the branches, so leftovers from a
     * recycled row do not carry over. The CTA text is read after it is set, so the pass's
     * clickText and the click event carry the text that is actually shown.
     */
    fun bind(listener: PassSelectListener?, testPassStartsFrom: TestPassStartsFrom, module: String) {
        val tbPasses = testPassStartsFrom.tbPass

        if (testPassStartsFrom.haveTestPass) {
            binding.testPassStartsFromCard.startPassCta.text = context.getString(R.string.add_more_days)
        } else {
            binding.testPassStartsFromCard.startPassCta.text = defaultStartPassCtaText
        }

        if (compact) {
            binding.testPassStartsFromCard.knowMoreCta.visibility = View.INVISIBLE
        }
        val text = binding.testPassStartsFromCard.startPassCta.text.toString()

        // Captured now so the click lambda keeps the value from this bind.
        val offerAvailable =
            tbPasses.testPassOffersMetadata != null && tbPasses.testPassOffersMetadata.isOfferAvailable
        // module and clickText are written onto the pass object itself, before binding.setPass
        // hands it to the layout.
        tbPasses.module = module
        tbPasses.clickText = text

        if(testPassStartsFrom.tbPass.isCouponApplied){
            itemView.findViewById<TextView>(PaymentR.id.coupon_applied_tv).visibility=View.VISIBLE
        }else{
            itemView.findViewById<TextView>(PaymentR.id.coupon_applied_tv).visibility=View.GONE
        }

        if (testPassStartsFrom.referralStripItem != null) {
            binding.testPassStartsFromCard.referralStrip.visibility = View.VISIBLE
            bindReferral(binding, testPassStartsFrom.referralStripItem)
        } else {
            binding.testPassStartsFromCard.referralStrip.visibility = View.GONE
        }
        bindPricePerMonth(binding, tbPasses)
        bindUnlockText(binding, tbPasses)
        bindOfferTimer(binding, tbPasses)
        setupKnowMore()
        bindTitle()
        binding.setPass(tbPasses)
        binding.setListener(listener)

        // Runs the pending bindings now rather than on the next frame, so the row is complete
        // before it is measured.
        binding.executePendingBindings()
        // A click handler is set here only when no listener is given; it posts through
        // onStartClicked.
        if (listener == null)
            binding.testPassStartsFromCard.startPassCta.setOnClickListener { view: View ->
                onStartClicked(module, text, offerAvailable, testPassStartsFrom, view)
            }

        // All three events are logged on every bind, so a row that is rebound while scrolling logs
        // them again.
        trackEvent(tbPasses)
        trackPassView(tbPasses)
        trackGlobalPassView(tbPasses)

        if (testPassStartsFrom.tbPass.itemType == "pyp") {
            onPypPass()
        }
    }

    /**
     * Gives the link underlined text; a click opens the payment channel through the companion
     * object.
     */
    private fun setupKnowMore() {
        HtmlText.setHtmlText(binding.testPassStartsFromCard.knowMoreCta,"<u>Know More</u>");
        binding.testPassStartsFromCard.knowMoreCta.setOnClickListener { view: View  -> openPassesSheet(this, view)}
    }

    private fun onPypPass() {
    }

    companion object FACTORY {
        /**
         * Inflates the item layout without attaching it to parent, as RecyclerView requires, and
         * builds a non-compact holder.
         */
        fun create(
            context: Context, inflater: LayoutInflater, parent: ViewGroup, fragmentManager: FragmentManager): TestPassStartsFromViewHolder {
            val binding: TestPassStartsFromItemBinding = DataBindingUtil.inflate(inflater, PaymentR.layout.test_pass_starts_from_item, parent, false)
            return TestPassStartsFromViewHolder(context, binding, fragmentManager)
        }

        /**
         * Posts on the default EventBus with the fixed kind testPass plus the pass's item type and
         * id; the view argument is not read.
         */
        private fun onStartClicked(module: String, text: String, offerAvailable: Boolean, passes: TestPassStartsFrom, view: View) {
            EventBus.getDefault().post(ShowTestPassesStartEvent(
                module,
                text,
                offerAvailable,
                "testPass",
                passes.tbPass.itemType,
                passes.tbPass.itemId
            ))
        }

        /**
         * Pairs the holder's context with a new passes bundle and starts the payment channel with
         * that pair.
         */
        private fun openPassesSheet(holder: TestPassStartsFromViewHolder, view: View) {
            val passesActivityBundle = PassesActivityBundle("")
            val pair = Pair(holder.context, passesActivityBundle)
            PaymentModule.initPaymentChannel(pair)
        }
    }

}
