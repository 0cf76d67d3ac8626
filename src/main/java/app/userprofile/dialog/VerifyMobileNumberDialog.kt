/*
 * Confirms the typed number through the activity-scoped EditProfileViewModel by means of LiveData
 * results. onCreateDialog asks for the OTP, attaches observers to otpEditNumberResult and
 * confirmOtpResult, and builds the alert. Its Verify button sends the typed code together with the
 * view model's otpSms. A confirmed code writes the number into mobileVerified, calls
 * updateMobileVerificationNumber and dismisses the dialog. Other outcomes show a toast and leave
 * the dialog open.
 */
package app.userprofile.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.profile.edit.EditProfileViewModel
import app.utils.ToastUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.userprofile.edit.models.ConfirmOtpSuccessData
import com.dornerio.tbapp.userprofile.edit.models.OtpSentData

/**
 * Verifies the number typed in the profile editor: an OTP is sent to it when the dialog opens, the
 * student types it, and a confirmed OTP marks the number verified through the editor's view model
 * (mobileVerified, mobileVerificationResult), which the profile observes.
 */
class VerifyMobileNumberDialog : DialogFragment() {

    /**
     * Scoped to the host activity, so this dialog and the profile editor read and write the same
     * LiveData.
     */
    private val viewModel: EditProfileViewModel by activityViewModels()

    /**
     * Empty when no argument was set. newInstance is what puts the number in.
     */
    private val mobile: String
        get() = arguments?.getString(ARG_MOBILE).orEmpty()

    /**
     * Falls back to "EditProfile" while the view model's screen name is unset.
     */
    private val screenName: String
        get() = viewModel.screenName.value ?: "EditProfile"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val otpInput = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.verify_mobile_otp_hint)
        }
        // Sent once per dialog, not again when it is recreated.
        if (savedInstanceState == null) {
            viewModel.getOTPEditNumber(mobile, "false", viewModel.appType.value ?: "android", screenName)
        }
        // The observers use this fragment as their lifecycle owner, so they stop when it is
        // destroyed.
        observeResults()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.verify_mobile)
            .setMessage(getString(R.string.otp_sent_message).replace("{phone_number}", mobile))
            .setView(otpInput)
            .setPositiveButton(R.string.Verify, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        // The positive button is wired after show so an empty OTP keeps the dialog open.
        dialog.setOnShowListener {
            // Setting the listener on the button itself replaces the dialog's automatic dismiss.
            // The dialog then closes only through dismissAllowingStateLoss after a confirmed code,
            // while Cancel keeps the builder's default and closes it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val otp = otpInput.text.toString().trim()
                if (otp.isEmpty()) {
                    otpInput.error = getString(R.string.verify_mobile_incorrect_otp)
                } else {
                    // The otpSms value held in the view model goes along with the typed code, and
                    // an unset value is sent as empty.
                    viewModel.confirmOTPEditNumber(otp, viewModel.otpSms.value.orEmpty(), mobile, screenName)
                }
            }
        }
        return dialog
    }

    private fun observeResults() {
        viewModel.otpEditNumberResult.observe(this) { result ->
            if (result is RequestResult.Success) {
                // otpSent becomes true only when the payload is OtpSentData whose success is true.
                // Any other payload sets it to false.
                viewModel.otpSent.value = (result.data as? OtpSentData)?.success == true
            } else if (result is RequestResult.Error) {
                ToastUtils.showToast(context, getString(R.string.verify_mobile_incorrect_phone))
            }
        }
        viewModel.confirmOtpResult.observe(this) { result ->
            when (result) {
                is RequestResult.Success -> {
                    // A Success result can still carry success false or a different payload type,
                    // and both are treated as a wrong code.
                    if ((result.data as? ConfirmOtpSuccessData)?.success == true) {
                        viewModel.mobileVerified.value = mobile
                        viewModel.updateMobileVerificationNumber(mobile)
                        // Unlike dismiss, dismissAllowingStateLoss does not throw when the
                        // fragment's state has already been saved.
                        dismissAllowingStateLoss()
                    } else {
                        ToastUtils.showToast(context, getString(R.string.verify_mobile_incorrect_otp))
                    }
                }
                is RequestResult.Error ->
                    ToastUtils.showToast(context, getString(R.string.verify_mobile_incorrect_otp))
                else -> {
                }
            }
        }
    }

    companion object {
        private const val ARG_MOBILE = "mobile"

        fun newInstance(mobile: String): VerifyMobileNumberDialog =
            VerifyMobileNumberDialog().apply {
                // The number travels in the arguments bundle, so it is still there when the
                // fragment is recreated.
                arguments = Bundle().apply { putString(ARG_MOBILE, mobile) }
            }
    }
}
