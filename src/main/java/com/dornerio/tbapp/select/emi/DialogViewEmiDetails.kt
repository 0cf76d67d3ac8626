/*
 * Inflates its layout, then in onViewCreated fills in the product name and pending amount and
 * appends one plain TextView row per instalment to a LinearLayout. newInstance only attaches the
 * given bundle, so the caller must put the details under INSTALLMENT_DETAILS.
 */
package com.dornerio.tbapp.select.emi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The instalments of a course bought in parts, opened with the InstalmentDetails under
 * "installmentDetails": the course, the amount still due, and each instalment with its amount,
 * due date (as "10 Jan 2025") and status.
 */
class DialogViewEmiDetails : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_view_emi_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or details, the sheet stays as inflated, with no text set.
        val details = arguments?.getParcelable<InstalmentDetails>(INSTALLMENT_DETAILS) ?: return
        view.findViewById<TextView>(R.id.emi_details_product_name).text = details.productName
        view.findViewById<TextView>(R.id.emi_details_pending_amount).text = "₹${details.pendingAmount}"
        val list = view.findViewById<LinearLayout>(R.id.emi_details_instalments)
        // Rows follow installmentNumber, whatever order the list arrives in.
        details.instalmentPayments.sortedBy { it.installmentNumber }.forEach { instalment ->
            val row = TextView(requireContext())
            // An empty status becomes null and listOfNotNull drops it, so instalment 2 of 1500
            // with a blank status reads "#2  ·  ₹1500  ·  " followed by the date, with no trailing
            // separator.
            row.text = listOfNotNull(
                "#${instalment.installmentNumber}",
                "₹${instalment.amount}",
                DateUtils2.getFormattedDate(instalment.dueOn),
                instalment.status.takeIf { it.isNotEmpty() }
            ).joinToString("  ·  ")
            list.addView(row)
        }
    }

    companion object {
        const val INSTALLMENT_DETAILS = "installmentDetails"

        fun newInstance(args: Bundle): DialogViewEmiDetails =
            DialogViewEmiDetails().apply { arguments = args }
    }
}
