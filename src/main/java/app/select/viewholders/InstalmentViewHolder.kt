/*
 * Renders one pending-instalment card in a RecyclerView and reacts to its three buttons. bind
 * first runs computeDaysLeft, which fills the shared fields installmentNumbers, deadlinePassed and
 * sometimes installmentDueDate. bindWarning then reads those fields to pick one of three card
 * styles and to record the alert type, and bindClickListeners reads deadlinePassed to decide
 * whether the close button gets a handler. Later clicks send analytics built from the values left
 * by the latest bind, so these steps must run in this order.
 */
package app.select.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentAlertClickedEvent
import analytics.payment.PaymentAlertClickedAttributes
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import select.viewmodels.TestBookSelectViewModel
import app.search2.EmiAccessViewModel
import app.utils.setThrottledClickListener
import app.utils2.HtmlText
import com.dornerio.tbapp.select.databinding.SelectEmiPendingItemBinding
import com.dornerio.tbapp.select.emi.DialogViewEmiDetails
import java.util.Date
import kotlin.math.abs

class InstalmentViewHolder(private val binding: SelectEmiPendingItemBinding, private val fromScreen: String) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Set true only in computeDaysLeft, when a single due instalment is overdue but still inside
     * its grace period. It is cleared at the start of each computeDaysLeft.
     */
    private var deadlinePassed = false
    /**
     * Assigned only when exactly one due payment matches an unpaid entry. Only that path can give
     * a positive daysLeft, the branch that reads this.
     */
    lateinit var installmentDueDate: Date
    /**
     * Holds the ordinal label of the due instalment, or a comma-separated list when several are
     * due, and stays empty when nothing matched. It is reset on every bind so a recycled row never
     * shows the previous row's label.
     */
    var installmentNumbers: String = ""
    /**
     * bindWarning writes this on every bind, because its three branches cover every daysLeft
     * value. Clicks can only come after a bind, so the field is set by the time sendAnalytics
     * reads it.
     */
    lateinit var paymentAlertTypeValue: String

    companion object Factory {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, fromScreen: String): InstalmentViewHolder {
            // Inflates without attaching to the parent, because RecyclerView attaches the returned
            // holder's root itself.
            val binding: SelectEmiPendingItemBinding =
                DataBindingUtil.inflate(
                    inflater,
                    com.dornerio.tbapp.select.R.layout.select_emi_pending_item,
                    viewGroup,
                    false
                )
            return InstalmentViewHolder(binding, fromScreen)
        }
    }

    fun bind(
        instalmentDetails: InstalmentDetails,
        testBookSelectViewModel: TestBookSelectViewModel,
        emiAccessSharedViewModel: EmiAccessViewModel
    ) {
        installmentNumbers = ""
        val daysLeft = computeDaysLeft(instalmentDetails)
        bindPendingAmount(daysLeft, instalmentDetails)
        bindClickListeners(testBookSelectViewModel, instalmentDetails, emiAccessSharedViewModel)
    }

    private fun bindClickListeners(
        testBookSelectViewModel: TestBookSelectViewModel,
        instalmentDetails: InstalmentDetails,
        emiAccessSharedViewModel: EmiAccessViewModel
    ) {
        binding.detailsCl.setThrottledClickListener {
            val bundle = Bundle()
            bundle.putParcelable("installmentDetails", instalmentDetails)
            // The cast requires the row to be inflated with a FragmentActivity context; any other
            // context throws ClassCastException when the details row is tapped. The dialog gets
            // the whole InstalmentDetails as a parcelable under installmentDetails.
            DialogViewEmiDetails.newInstance(bundle).show((itemView.context as FragmentActivity).supportFragmentManager, "EmiDetails")
            sendAnalytics(instalmentDetails, "ViewDetails")
        }
        binding.payCl.setThrottledClickListener {
            emiAccessSharedViewModel.fetchCourseForInstalment(instalmentDetails)
            sendAnalytics(instalmentDetails, "PayAmount")
        }
        // The close handler is attached only outside the grace period. Closing stores the
        // reminder-disabled time, asks the select view model to remove this instalment by its _id,
        // and then logs the click.
        if (!deadlinePassed) {
            binding.crossIv.setThrottledClickListener {
                MySharedPreferences.saveEmiReminderDisabledTime()
                testBookSelectViewModel.removeInstalment(instalmentDetails._id)
                sendAnalytics(instalmentDetails, "CloseIcon")
            }
        }
    }

    private fun bindPendingAmount(daysLeft: Int, instalmentDetails: InstalmentDetails) {
        bindWarning(daysLeft, instalmentDetails)
        // The pay label comes from a string resource whose {money} placeholder is replaced by
        // pendingAmount as plain text.
        binding.payTv.text = itemView.context.getString(R.string.pay_money).replace(
            "{money}",
            instalmentDetails.pendingAmount.toString()
        )
    }

    private fun bindWarning(daysLeft: Int, instalmentDetails: InstalmentDetails) {
        // daysLeft holds hours, so 1..120 means due within the next five days; the feed shows no
        // card due later unless it could not read the due date, and such a card reads the same.
        when {
            (daysLeft >= 1) -> {
                // For a future due date the card shows a greeting with the student's name, green
                // styling, the due date and a visible close button. A theme value of 0 selects the
                // light background, and any other value selects the dark one.
                binding.titleTv.text =
                    itemView.context.getString(R.string.hi_student)
                        .replace("{studentName}", MySharedPreferences.getName())
                if (MySharedPreferences.getTheme() == 0) {
                    binding.containerView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_light_green_emi)
                } else {
                    binding.containerView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_dark_green_emi)
                }

                binding.payCl.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_button_green_7dp)

                HtmlText.setHtmlText(
                    binding.descTv,
                    itemView.context.getString(R.string.emi_warning_first)
                        .replace("{number}", "<b>$installmentNumbers</b>")
                        .replace("{courseName}", "<b>${instalmentDetails.productName}</b>")
                        .replace("{date}", "<b>${DateUtils2.getFormattedDate(installmentDueDate)}</b>")
                )
                binding.iconIv.setImageDrawable(null)
                binding.crossIv.visibility = View.VISIBLE
                paymentAlertTypeValue = "InitialNotification"
            }

            // This branch covers a due date that has passed but is still inside the grace period,
            // as flagged by computeDaysLeft. The card gets a red pay button, no close button and
            // the remaining grace days.
            daysLeft < 1 && deadlinePassed -> {
                binding.titleTv.text =
                    itemView.context.getString(R.string.payment_alert)
                binding.iconIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_wallet_black
                    )
                )
                if (MySharedPreferences.getTheme() == 0) {
                    binding.containerView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_light_black_emi)
                } else {
                    binding.containerView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_black_emi)
                }

                binding.payCl.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_button_7dp)

                // {gracePeriod} shows the whole grace days left. daysLeft is a negative count of
                // hours, and integer division truncates toward zero. With a 3-day grace, 30 hours
                // overdue gives -30 / 24 + 3 = -1 + 3 = 2, and 10 hours overdue gives 0 + 3 = 3.
                HtmlText.setHtmlText(
                    binding.descTv,
                    itemView.context.getString(R.string.emi_warning_deadline)
                        .replace("{number}", "<b>$installmentNumbers</b>")
                        .replace("{courseName}", "<b>${instalmentDetails.productName}</b>")
                        .replace(
                            "{gracePeriod}",
                            "<b>${daysLeft / 24 + instalmentDetails.gracePeriod}</b>"
                        )
                )

                binding.crossIv.visibility = View.GONE
                paymentAlertTypeValue = "GracePeriod"
            }

            // This branch is reached past the grace period. It is also reached when several
            // instalments are due (daysLeft -1) or when nothing matched (daysLeft 0), because
            // deadlinePassed is false in both cases.
            daysLeft < 1 && !deadlinePassed -> {
                binding.titleTv.text =
                    itemView.context.getString(R.string.payment_alert)
                binding.iconIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_wallet_black
                    )
                )
                if (MySharedPreferences.getTheme() == 0) {
                    binding.containerView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_light_black_emi)
                } else {
                    binding.containerView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_black_emi)
                }

                binding.payCl.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_button_7dp)

                HtmlText.setHtmlText(
                    binding.descTv,
                    itemView.context.getString(R.string.emi_warning_disabled)
                        .replace("{number}", "<b>$installmentNumbers</b>")
                        .replace("{courseName}", "<b>${instalmentDetails.productName}</b>")
                )

                binding.crossIv.visibility = View.GONE
                paymentAlertTypeValue = "AfterDeadline"
            }
        }
    }

    // Returns the hours left until the due date (negative once it has passed),
    // -1 when several instalments are due and 0 when none are.
    private fun computeDaysLeft(instalmentDetails: InstalmentDetails): Int {
        var daysLeft = -1
        installmentNumbers = ""
        deadlinePassed = false
        when {
            // With a single due id, the loop walks every payment entry, counting 1-based
            // positions, and takes the entry whose id matches and whose status is unpaid. If none
            // matches, daysLeft stays 0; if several match, the last one wins.
            instalmentDetails.duePayments.size == 1 -> {
                val unpaidInstallmentId = instalmentDetails.duePayments[0]
                var instalmentNumbering = 0
                daysLeft = 0
                instalmentDetails.instalmentPayments.forEach {
                    instalmentNumbering += 1
                    if (it.instalmentId == unpaidInstallmentId && it.status == "unpaid") {
                        // The label is the entry's installmentNumber followed by the ordinal
                        // suffix of its position in instalmentPayments, not of installmentNumber
                        // itself.
                        val instalmentNumberWithOrdinal =
                            "${it.installmentNumber}${DateUtils3.getOrdinalSuffix(instalmentNumbering)}"
                        installmentNumbers = instalmentNumberWithOrdinal
                        installmentDueDate = DateUtils3.parseServerTime(it.dueOn)
                        daysLeft = DateUtils2.getHoursBetween(Date(), installmentDueDate)
                        val compareDatesResult = DateUtils3.compareDates(installmentDueDate, Date())
                        // Forcing the sign keeps past due dates negative, whatever sign
                        // getHoursBetween returns.
                        if (compareDatesResult == -1) daysLeft = -abs(daysLeft)
                        // The grace test works in hours. With a 3-day grace, 30 hours overdue
                        // gives 72 - 30 = 42 > 0, so the flag is set; 80 hours overdue gives 72 -
                        // 80 = -8, so the flag stays false. A future due date never sets it.
                        if ((instalmentDetails.gracePeriod * 24) + daysLeft > 0 && daysLeft < 0) {
                            deadlinePassed = true
                        }
                    }
                }
            }

            // With several due ids, daysLeft stays -1 and only a label is built. It lists the
            // matched entries in duePayments order without checking their status, and
            // installmentDueDate is not touched.
            instalmentDetails.duePayments.size > 1 -> {
                deadlinePassed = false
                instalmentDetails.duePayments.forEach { unpaidInstallmentId ->
                    var instalmentNumbering = 0
                    instalmentDetails.instalmentPayments.forEach {
                        instalmentNumbering += 1
                        if (unpaidInstallmentId == it.instalmentId) {
                            val instalmentNumberWithOrdinal =
                                "${it.installmentNumber}${DateUtils3.getOrdinalSuffix(instalmentNumbering)}"
                            installmentNumbers += "$instalmentNumberWithOrdinal, "
                        }

                    }
                }
                installmentNumbers = installmentNumbers.removeSuffix(", ")
            }
            else -> {
                // With no due ids the result is 0, which bindWarning shows in the after-deadline
                // style.
                daysLeft = 0
            }
        }
        return daysLeft
    }

    private fun sendAnalytics(instalmentDetails: InstalmentDetails, buttonName: String) {
        // These values are read at click time, so they come from the latest bind of this holder.
        // The instalment attribute is Instalment- followed by the trimmed numbers, which is just
        // Instalment- when nothing matched.
        val payload = PaymentAlertClickedAttributes(
            instalmentDetails.productName,
            instalmentDetails.productId,
            fromScreen,
            instalmentDetails.pendingAmount,
            paymentAlertTypeValue,
            buttonName,
            "Instalment-${installmentNumbers.trim()}"
        )

        payload.run {
            Analytics.trackEvent(PaymentAlertClickedEvent(this), binding.root.context)
        }
    }
}
