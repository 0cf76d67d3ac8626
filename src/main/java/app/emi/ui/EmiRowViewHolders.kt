/*
 * Row view holders for the EMI list: a course title header and an instalment row. ProductAdapter
 * uses each companion's layoutId as the view type and calls create and bind with it. The
 * instalment row shows either a scheduled Instalment or one part of an EMI plan, and both go
 * through show so they lay out alike.
 */
package app.emi.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.payment.instalment.Instalment
import com.dornerio.tbapp.models.velviRa.EMIPaymentStructure
import com.dornerio.tbapp.select.R
import models.CourseHeaderItem

/** The course's title at the head of the EMI list. */
class CourseHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: CourseHeaderItem) {
        itemView.findViewById<TextView>(R.id.emi_course_title_tv).text = item.title
    }

    companion object {
        /**
         * This value doubles as the view type, so it must differ from the other rows' layouts in
         * that adapter.
         */
        val layoutId = R.layout.item_emi_course_header

        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseHeaderViewHolder =
            CourseHeaderViewHolder(inflater.inflate(layoutId, parent, false))
    }
}

/**
 * One instalment of an EMI plan: its number, amount and due date. A framed instalment (one paid
 * now) shows selected.
 */
class InstalmentRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleTv: TextView = itemView.findViewById(R.id.emi_instalment_title_tv)
    private val amountTv: TextView = itemView.findViewById(R.id.emi_instalment_amount_tv)
    private val dueTv: TextView = itemView.findViewById(R.id.emi_instalment_due_tv)

    fun bind(instalment: Instalment) {
        show(instalment.installmentNumber, instalment.amount.toString(), instalment.dueOn)
        // Any stroke direction other than NONE marks the row selected. It is set on every bind
        // because holders are recycled.
        itemView.isSelected = instalment.strokeDirection != Instalment.StrokeEnum.NONE
    }

    /** A part of a plan; number counts from 1. */
    fun bind(part: EMIPaymentStructure, number: Int) {
        show(number, part.amount.toInt().toString(), part.dueDate)
        // Cleared explicitly so that a recycled holder which last showed a framed instalment does
        // not stay selected.
        itemView.isSelected = false
    }

    private fun show(number: Int, amount: String, dueOn: String?) {
        val context = itemView.context
        titleTv.text = context.getString(com.dornerio.tbapp.resource_module.R.string.emi_instalment_number)
            .replace("{number}", number.toString())
        amountTv.text = "₹ $amount"
        // A null or blank date hides the line. Visibility is set in both branches so that a
        // recycled row does not keep an earlier date.
        if (dueOn.isNullOrBlank()) {
            dueTv.visibility = View.GONE
        } else {
            dueTv.visibility = View.VISIBLE
            dueTv.text = context.getString(com.dornerio.tbapp.resource_module.R.string.emi_instalment_due_on)
                .replace("{date}", DateUtils2.formatDate(dueOn, "dd MMM yyyy"))
        }
    }

    companion object {
        val layoutId = R.layout.item_emi_instalment

        fun create(inflater: LayoutInflater, parent: ViewGroup): InstalmentRowViewHolder =
            InstalmentRowViewHolder(inflater.inflate(layoutId, parent, false))
    }
}
