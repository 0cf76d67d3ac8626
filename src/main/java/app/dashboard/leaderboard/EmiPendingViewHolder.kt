/*
 * Renders an instalment-payment card for one InstalmentDetails entry and wires its actions. bind()
 * resets per-item state, computes hours to the due date, styles the card from that figure, and
 * then attaches click listeners that read the same state. Computing the hours also fills the
 * instalment label, the due date and the grace-period flag. The card has three styles: a reminder
 * before the due date, a grace-period alert and an after-deadline alert. Each sets
 * paymentAlertTypeValue, which sendAnalytics reports on every click. Clicks open a details dialog,
 * start payment through EmiAccessViewModel, or dismiss the card through
 * PurchasedCourseDashboardViewModel.
 */
package app.dashboard.leaderboard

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
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel
import app.search2.EmiAccessViewModel
import app.utils.UiHelper.setThrottledClickListener
import app.utils2.HtmlText
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.payment.instalment.Instalment
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.select.databinding.SelectEmiPendingItemBinding
import com.dornerio.tbapp.select.emi.DialogViewEmiDetails
import java.util.Date
import kotlin.math.abs

class EmiPendingViewHolder constructor(private val binding: SelectEmiPendingItemBinding) :
		RecyclerView.ViewHolder(binding.root) {

	/**
	 * Set only when exactly one instalment is due and its unpaid entry is found. The reminder
	 * style reads it, and that style is reachable only through the same path.
	 */
	lateinit var installmentDueDate: Date
	private var inGracePeriod: Boolean = false
	var instalmentNumbers: String = ""
	lateinit var paymentAlertTypeValue: String
	private var dueCount: Int = 0
	/**
	 * The icon as inflated, kept so the reminder style can restore it after a recycled view showed
	 * the wallet icon.
	 */
	private val defaultIcon = binding.iconIv.drawable

	fun bind(
		instalmentDetails: InstalmentDetails,
		purchasedCourseDashboardViewModel: PurchasedCourseDashboardViewModel,
		emiAccessSharedViewModel: EmiAccessViewModel
	) {
		// Reset first because the holder is recycled and computeDaysToDue appends to
		// instalmentNumbers when several instalments are due.
		instalmentNumbers = ""
		inGracePeriod = false
		paymentAlertTypeValue = ""
		// Order matters: computeDaysToDue fills instalmentNumbers, installmentDueDate and
		// inGracePeriod, which bindStatus and bindClickListeners then read.
		val days = computeDaysToDue(instalmentDetails)
		bindPendingAmount(days, instalmentDetails)
		bindClickListeners(purchasedCourseDashboardViewModel, instalmentDetails, emiAccessSharedViewModel)
	}

	private fun bindClickListeners(
		purchasedCourseDashboardViewModel: PurchasedCourseDashboardViewModel,
		instalmentDetails: InstalmentDetails,
		emiAccessViewModel: EmiAccessViewModel
	) {
		// Opens the details dialog with the instalment details as a Parcelable argument; the cast
		// requires a FragmentActivity host.
		binding.detailsCl.setThrottledClickListener {
			val viewEmiDetailsFragment = DialogViewEmiDetails.newInstance(Bundle().apply {
				putParcelable("installmentDetails", instalmentDetails)
			})
			viewEmiDetailsFragment.show((itemView.context as FragmentActivity).supportFragmentManager, "EmiDetails")
			sendAnalytics(instalmentDetails, "ViewDetails")
		}
		binding.payCl.setThrottledClickListener {
			emiAccessViewModel.fetchCourseForInstalment(instalmentDetails)
			sendAnalytics(instalmentDetails, "PayAmount")
		}
		// No close listener is attached during the grace period, and bindStatus hides the close
		// icon in that state.
		if(!inGracePeriod) {
			binding.crossIv.setThrottledClickListener {
				// Stores the dismissal time before removing the card by its id and skill-course
				// flag.
				MySharedPreferences.saveEmiReminderDisabledTime()
				purchasedCourseDashboardViewModel.removeEmiElement(instalmentDetails._id, instalmentDetails.isSkillCourse)
				sendAnalytics(instalmentDetails, "CloseIcon")
			}
		}
	}

	private fun bindPendingAmount(days: Int, instalmentDetails: InstalmentDetails) {
		bindStatus(days, instalmentDetails)
		// Replaces the {money} placeholder in the button text with the pending amount.
		binding.payTv.text = itemView.context.getString(R.string.pay_money)
				.replace("{money}", instalmentDetails.pendingAmount.toString())
	}

	/**
	 * @param days hours left until the due date, negative once it has passed
 	 */
	private fun bindStatus(days: Int, instalmentDetails: InstalmentDetails) {
		// Hours from 1 to 120 show the reminder, and zero or below show an alert; values above 120
		// match neither branch.
		when (days) {
			in 1..120 -> {
				binding.titleTv.text = itemView.context.getString(R.string.hi_student)
						.replace("{studentName}", MySharedPreferences.getName())
				binding.iconIv.setImageDrawable(defaultIcon)
				binding.crossIv.visibility = View.VISIBLE

				// Theme value 0 picks the light background; any other value picks the dark one.
				if (MySharedPreferences.getTheme() == 0) {
					binding.containerView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_light_green_emi)
				} else {
					binding.containerView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_dark_green_emi)
				}
				binding.payCl.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_button_green_7dp)
				HtmlText.setHtmlText(binding.descTv,
						itemView.context.getString(R.string.emi_warning_first)
								.replace("{number}", "<b>$instalmentNumbers</b>")
								.replace("{courseName}", "<b>${instalmentDetails.productName}</b>")
								.replace("{date}", "<b>${DateUtils2.formatDate(installmentDueDate)}</b>")
				)
				paymentAlertTypeValue = "InitialNotification"
			}
			in Int.MIN_VALUE..0 -> {
				// Grace period example: 3 grace days and -30 hours give -30 / 24 = -1 (integer
				// division truncates toward zero) plus 3, so 2 days are shown.
				if (inGracePeriod) {
					binding.titleTv.text = itemView.context.getString(R.string.payment_alert)
					binding.iconIv.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_wallet_black))

					if (MySharedPreferences.getTheme() == 0) {
						binding.containerView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_light_black_emi)
					} else {
						binding.containerView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_black_emi)
					}
					binding.payCl.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_button_7dp)
					HtmlText.setHtmlText(binding.descTv,
							itemView.context.getString(R.string.emi_warning_deadline)
									.replace("{number}", "<b>$instalmentNumbers</b>")
									.replace("{courseName}", "<b>${instalmentDetails.productName}</b>")
									.replace("{gracePeriod}", "<b>${days / 24 + instalmentDetails.gracePeriod}</b>")
					)
					binding.crossIv.visibility = View.GONE
					paymentAlertTypeValue = "GracePeriod"
				} else {
					// Reached past the grace period, or when the hours default to 0 or -1. Those
					// defaults come from no dues, a single due with no unpaid match, or several
					// dues.
					binding.titleTv.text = itemView.context.getString(R.string.payment_alert)
					binding.iconIv.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_wallet_black))

					if (MySharedPreferences.getTheme() == 0) {
						binding.containerView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_light_black_emi)
					} else {
						binding.containerView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_black_emi)
					}
					binding.payCl.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_red_button_7dp)
					HtmlText.setHtmlText(
                            binding.descTv,
                            itemView.context.getString(R.string.emi_warning_disabled)
					        .replace("{number}", "<b>$instalmentNumbers</b>")
							.replace("{courseName}", "<b>${instalmentDetails.productName}</b>"))
					binding.crossIv.visibility = View.GONE
					paymentAlertTypeValue = "AfterDeadline"
				}
			}
		}
	}

	/**
	 * Returns signed hours to the due date for a single due instalment. It returns -1 when several
	 * are due, and 0 when none are due or the single due id has no unpaid match.
	 */
	private fun computeDaysToDue(instalmentDetails: InstalmentDetails): Int {
		dueCount = instalmentDetails.duePayments.size
		var days: Int = -1
		when {
			dueCount == 1 -> {
				val dueInstalment = instalmentDetails.duePayments[0]
				days = 0
				for ((duePosition, installment: Instalment) in instalmentDetails.instalmentPayments.withIndex()) {
					if (installment.instalmentId == dueInstalment &&
							installment.status == "unpaid") {
						// The label is the instalment number followed by the ordinal suffix of its
						// list position plus one.
						instalmentNumbers = "${installment.installmentNumber}${DateUtils3.getOrdinalSuffix(duePosition + 1)}"
						installmentDueDate = DateUtils3.parseServerTime(installment.dueOn)
						days = DateUtils2.getHoursDifference(Date(), installmentDueDate)
						// When compareDates reports -1 for the due date against now, the hours are
						// forced negative, so a passed due date yields a negative count.
						if (DateUtils3.compareDates(installmentDueDate, Date()) == -1) days = -abs(days)
						// Hours left in grace: e.g. 3 grace days and -30 hours give 72 - 30 = 42.
						// That is positive while days is negative, so inGracePeriod is set.
						val gracePeriodHours: Int = (instalmentDetails.gracePeriod * 24) + days
						if (gracePeriodHours > 0 && days < 0) {
							inGracePeriod = true
						}
					}
				}
			}
			dueCount > 1 -> {
				// Several dues never count as a grace period, and days stays -1, so bindStatus
				// shows the after-deadline alert.
				inGracePeriod = false
				for (dueInstalment in instalmentDetails.duePayments) {
					for ((duePosition, installment: Instalment) in instalmentDetails.instalmentPayments.withIndex()) {
						if (dueInstalment == installment.instalmentId) {
								// Each due id matched in the instalment list adds its label plus a
								// comma separator; status is not checked here.
								instalmentNumbers += "${installment.installmentNumber}${DateUtils3.getOrdinalSuffix(duePosition + 1)}" + ", "
						}
					}
				}
				// Drops the trailing separator, so two matches yield two labels joined by a single
				// comma.
				instalmentNumbers = instalmentNumbers.removeSuffix(", ")
			}
			else -> days = 0
		}
		return days
	}

	/**
	 * Builds the click event from the holder's fields at click time, so instalmentNumbers and
	 * paymentAlertTypeValue reflect the latest bind.
	 */
	private fun sendAnalytics(instalmentDetails: InstalmentDetails, action: String) {
		val productId = instalmentDetails.productId
		val productName = instalmentDetails.productName
		val pendingAmount = instalmentDetails.pendingAmount
		val instalmentNumbersFormatted = "Instalment-${instalmentNumbers.trim()}"

		val eventAttributes = PaymentAlertClickedAttributes(
			productName = productName,
			productId = productId,
			productType = "SelectCourseEntity",
			pendingAmount = pendingAmount,
			paymentAlertType = paymentAlertTypeValue,
			action = action,
			instalmentNumber = instalmentNumbersFormatted
		)

		Analytics.trackEvent(PaymentAlertClickedEvent(eventAttributes), binding.root.context)
	}

	companion object Factory {
		/**
		 * Inflates the select module's layout without attaching it to the parent; the RecyclerView
		 * adds it.
		 */
		fun create(inflater: LayoutInflater, viewGroup: ViewGroup): EmiPendingViewHolder =
			EmiPendingViewHolder(DataBindingUtil.inflate(inflater,
					com.dornerio.tbapp.select.R.layout.select_emi_pending_item, viewGroup, false))
	}
}
