package app.emi

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.search2.EmiAccessViewModel
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils
import com.dornerio.tbapp.resource_module.R

/**
 * Stops a module of a course bought in instalments from opening while an instalment is unpaid.
 * While the instalment is due, or in its grace period, the student may go on this once; once it is
 * overdue, paying is the only way on. Paying hands the instalment to the activity's shared
 * EmiAccessViewModel, whose instalment result the screens observe to start the payment.
 * Arguments: "installmentDetails" (InstalmentDetails).
 */
class EmiAccessDialog : DialogFragment() {

    companion object {
        fun create(bundle: Bundle): EmiAccessDialog = EmiAccessDialog().apply { arguments = bundle }

        fun newInstance(bundle: Bundle): EmiAccessDialog = create(bundle)
    }

    private val emiAccessViewModel: EmiAccessViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelInitializerFactory(EmiAccessViewModel::class) { EmiAccessViewModel(resources) }
        )[EmiAccessViewModel::class.java]
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val details = arguments?.getParcelable<InstalmentDetails>("installmentDetails")
        val overdue = details == null ||
            InstalmentUtils.getInstalmentStatus(details) == InstalmentUtils.STATUS_OVERDUE
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(R.string.payment_alert)
            .setMessage(getMessage(details, overdue))
        details?.let {
            builder.setPositiveButton(R.string.pay_in_emi) { dialog, _ ->
                emiAccessViewModel.fetchCourseForInstalment(it)
                dialog.dismiss()
            }
        }
        if (!overdue) {
            builder.setNegativeButton(R.string.continue_text) { dialog, _ ->
                emiAccessViewModel.setResultShown(true)
                dialog.dismiss()
            }
        }
        return builder.create()
    }

    /** The numbers of the unpaid instalments that are due, e.g. "2, 3". */
    private fun getMessage(details: InstalmentDetails?, overdue: Boolean): String {
        val numbers = details?.instalmentPayments
            ?.filter { it.instalmentId in details.duePayments }
            ?.joinToString(", ") { it.installmentNumber.toString() }
            .orEmpty()
        val courseName = details?.productName.orEmpty()
        return if (overdue) {
            getString(R.string.emi_warning_disabled)
                .replace("{number}", numbers)
                .replace("{courseName}", courseName)
        } else {
            getString(R.string.emi_warning_deadline)
                .replace("{number}", numbers)
                .replace("{courseName}", courseName)
                .replace("{gracePeriod}", details?.gracePeriod?.toString().orEmpty())
        }
    }
}
