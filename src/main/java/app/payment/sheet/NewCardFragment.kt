/*
 * Collects a new card's number, expiry, CVV and name, formats the number and expiry as they are
 * typed, and shows an inline error under each field. Once the number reaches its first six digits,
 * the number watcher asks the activity-scoped view model for card metadata. The cardMetaLiveData
 * result then goes through handleResult, which either enables the proceed button and shows the
 * card-type image, or marks the number invalid. Proceed checks every field again and, when all
 * pass and metadata is cached, registers a callback that builds NewCardDetails and starts the
 * new-card process with the partner id from the arguments. A successful auth event clears the
 * form.
 */
package app.payment.sheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.allPayments.activity.AllPaymentsActivity
import com.dornerio.tbapp.allPayments.ui.PaymentInfoPopUp
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentCardDetailsFilledEvent
import com.dornerio.tbapp.models.payment.PaymentUiInfo
import com.dornerio.tbapp.models.payment.card.NewCardDetails
import com.dornerio.tbapp.models.payment.juspay.CardMetaResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R

import common.EventObserver
import app.utils.ToastUtils

import allpayments.AllPaymentsViewModel
import allpayments.AllPaymentsViewModelFactory

import databinding.FragmentNewCardBinding

import analytics.payment.PaymentCardDetailsFilledAttributes

import utils.CvvMaskTransformation
import app.utils.ImageUtils
import app.utils.KeyboardUtils
import app.utils.KeyboardUtils2
import utils.setOnSafeClickListener

import java.util.Calendar

class NewCardFragment : Fragment() {

    /**
     * Set in onCreate from the arguments and read only when the proceed callback runs. It stays
     * uninitialized when the fragment has no arguments, and newInstance always sets them.
     */
    private lateinit var cardPPId: String
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    lateinit var binding: FragmentNewCardBinding
    /**
     * Scoped to the activity, so this fragment and its host activity share one instance. The
     * factory casts the host to AllPaymentsActivity, so the first access needs an attached
     * AllPaymentsActivity.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            AllPaymentsViewModelFactory(requireActivity() as AllPaymentsActivity)
        )[AllPaymentsViewModel::class.java]
    }

    /**
     * The touch listeners below consume touches without calling performClick, which is why the
     * lint check is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTextWatchers() {
        binding.layoutCard.run {

            // Position 2 puts the slash after the two month digits, giving "MM/YY".
            setupDigitFormatter(intArrayOf(2), etExpiryOn)

            // Spaces after 4, 9 and 14 characters turn 16 digits into 19 characters, e.g. "1234
            // 5678 9012 3456"; other checks compare against that 19.
            setupDigitSpacing(intArrayOf(4, 9, 14), etCardNumber)

            etName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Clears the name error only when the length becomes exactly 3; proceed sets
                    // that error for shorter names.
                    if (s?.length == 3) {
                        binding.layoutCard.nameLayout.error = ""
                    }
                }
            })
            etCvv.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Removes the CVV error once at least three characters are entered, matching
                    // the minimum that proceed checks.
                    if (s != null && s.length >= 3) {
                        binding.layoutCard.cvvLayout.error = ""
                    }
                }
            })
            // An empty field returns false so normal touch handling focuses it. Otherwise the
            // touch is consumed, the cursor is moved to the end and the keyboard is shown, so
            // edits happen only at the end, where the formatters expect them.
            etCardNumber.setOnTouchListener { _, _ ->
                if (etCardNumber.text.isNullOrEmpty()) {
                    etCardNumber.isClickable = true
                    return@setOnTouchListener false
                }
                etCardNumber.isClickable = true
                etCardNumber.setSelection(etCardNumber.text?.length ?: 0)
                etCardNumber.requestFocus()
                KeyboardUtils2.showKeyboard(this@NewCardFragment)
                true
            }
            // Same end-of-text cursor handling for the expiry field.
            etExpiryOn.setOnTouchListener { _, _ ->
                if (etExpiryOn.text.isNullOrEmpty()) {
                    etExpiryOn.isClickable = true
                    return@setOnTouchListener false
                }
                etExpiryOn.isClickable = true
                etExpiryOn.setSelection(etExpiryOn.text?.length ?: 0)
                etExpiryOn.requestFocus()
                KeyboardUtils2.showKeyboard(this@NewCardFragment)
                true
            }
        }
    }

    // Adds "/" after the month while typing, drops the last character when deleting,
    // and validates the expiry once MM/YY is complete.
    private fun setupDigitFormatter(positions: IntArray, text: EditText) {
        // Shared by the two callbacks: onTextChanged records the direction of each edit and
        // afterTextChanged reads it.
        var isDeleting = false
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // More characters replaced than inserted means this edit removed text.
                isDeleting = before > count
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Typing "1" then "2" reaches length 2 and becomes "12/". That setText runs this
                // watcher again at length 3, which is not a listed position, so it does not loop.
                // Backspacing "12/" down to "12" also drops the "2", leaving "1".
                if (s.length in positions) {
                    if (!isDeleting) {
                        text.setText("$s/")
                        // setText moves the cursor to the start, so it is put back at the end.
                        text.setSelection(text.text.length)
                    } else {
                        text.setText(
                            s.removeRange(
                                s.length - 1,
                                s.length
                            ).toString()
                        )
                        text.setSelection(text.text.length)
                    }
                }
                // Validation runs only at exactly five characters, a full "MM/YY". Shorter text
                // clears the error, and longer text leaves the current error unchanged.
                if (s.isNullOrEmpty().not() && s.length >= 5) {
                    if (s.length == 5) {
                        // "07/27" splits into month "07" and year "27".
                        val yyyymmdd = text.text.toString().split("/")
                        if (!isExpiryValid(yyyymmdd[0], yyyymmdd[1])) {
                            binding.layoutCard.expiryLayout.error = getString(R.string.invalid_date)
                        } else {
                            binding.layoutCard.expiryLayout.error = ""
                        }
                    }
                } else {
                    binding.layoutCard.expiryLayout.error = ""
                }
            }
        })
    }

    private fun setTextColor(text: EditText, color: Int) {
        text.setTextColor(color)
    }

    /**
     * Hides the card-type icon and clears the view model's metadata result. It runs whenever the
     * number is shorter than seven characters.
     */
    private fun resetCardType() {
        binding.layoutCard.ivCardType.visibility = View.INVISIBLE
        viewModel.resetCardMetaLiveData()
    }

    // Groups the card number in blocks of four and looks up the card type from its first digits.
    private fun setupDigitSpacing(positions: IntArray, text: EditText) {
        // Records the direction of the last edit, as in the expiry formatter.
        var isDeleting = false

        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isDeleting = before > count
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // "1234" becomes "1234 ". Deleting back to four characters removes the fourth
                // digit along with the space.
                if (s.length in positions) {
                    if (!isDeleting) {
                        text.setText("$s ")
                        text.setSelection(text.text.length)
                    } else {
                        text.setText(
                            s.removeRange(
                                s.length - 1,
                                s.length
                            ).toString()
                        )
                        text.setSelection(text.text.length)
                    }
                }
                // Seven characters are six digits plus one space, so "1234 56" sends "123456".
                // Every change at seven or more characters calls getCardDetails again.
                if (s.length >= 7) {
                    viewModel.getCardDetails(s.toString().substring(0, 7).replace(" ", ""))
                } else if (s.length < 7) {
                    // Below seven characters the lookup state is cleared, the text goes back to
                    // white and the error is removed.
                    resetCardType()
                    setTextColor(
                        binding.layoutCard.etCardNumber,
                        ContextCompat.getColor(requireContext(), R.color.white)
                    )
                    binding.layoutCard.cardNumberLayout.error = ""
                }
                // At a full 19 characters, the error is cleared only when the six-digit prefix
                // equals the id of the cached metadata. An error caused by a different prefix
                // stays.
                if (s.isNullOrEmpty()) {
                    binding.layoutCard.cardNumberLayout.error = ""
                } else if (s.length == 19) {
                    if (s.toString().substring(0, 7)
                            .replace(" ", "") == viewModel.cardMetaDetails?.id
                    ) {
                        binding.layoutCard.cardNumberLayout.error = ""
                    }
                }
            }
        })
    }

    // The year is given as two digits (years since 2000).
    private fun isExpiryValid(month: String, year: String): Boolean {
        var yearMonth = 0
        // Two-digit years are compared, so 2025 gives 25. Calendar.MONTH counts from 0, hence the
        // +1.
        val presentYear = Calendar.getInstance().get(Calendar.YEAR) - 2000
        val presentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
        try {
            yearMonth = year.toInt()
            val expMonth = month.toInt()
            // Example in March 2025: "03/25" is valid, "02/25" is not, and "01/26" is valid. A
            // month outside 1-12 is invalid. Non-numeric parts reach the catch and return false.
            return when {
                expMonth > 12 || expMonth < 1 -> false
                yearMonth > presentYear -> true
                yearMonth < presentYear -> false
                else -> if (yearMonth == presentYear) expMonth >= presentMonth else false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and a new
        // one is added on each onViewCreated.
        viewModel.cardMetaLiveData.observe(
            viewLifecycleOwner,
            EventObserver { response ->
                handleResult(response)
            }
        )
        // Every auth event hides the keyboard. Only WalletBalance.Success clears the fields and
        // the card-type state.
        viewModel.authEventLiveData.observe(
            viewLifecycleOwner,
            EventObserver {
                KeyboardUtils2.hideKeyboard(this)
                if (it is AllPaymentsViewModel.WalletBalance.Success) {
                    resetForm()
                    resetCardType()
                }
            }
        )
    }

    /**
     * Disables proceed on any lookup failure. An IllegalArgumentException or a message containing
     * "Bad status code 404" counts as an unrecognised card number and gets the inline error and
     * red text. Any other failure shows a toast instead: the server-error text when the device is
     * online, or the network message when it is not.
     */
    private fun handleError(resultError: RequestResult.Error<Any>) {
        binding.layoutCard.run {
            run {
                btnProceed.isEnabled = false

                if (resultError.exception !is IllegalArgumentException && resultError.exception.message?.contains(
                        "Bad status code 404"
                    ) != true
                ) {
                    KeyboardUtils2.hideKeyboard(this@NewCardFragment)
                    if (NetworkUtils.isOnline(requireContext())) {
                        onServerError(getString(R.string.server_error_occurred))
                    } else {
                        onNetworkError()
                    }
                    return
                } else {
                    cardNumberLayout.error = getString(R.string.card_no_invalid_error)
                    setTextColor(
                        binding.layoutCard.etCardNumber,
                        ContextCompat.getColor(requireContext(), R.color.red_200)
                    )
                }
            }
        }
    }

    /**
     * Proceed stays disabled while a lookup is pending, until handleSuccess or handleError
     * decides.
     */
    private fun showLoading() {
        binding.layoutCard.btnProceed.isEnabled = false
    }

    private fun handleResult(result: RequestResult<Any>) {

        // RequestResult types other than Loading, Success and Error are ignored.
        return when (result) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                handleSuccess(result)
            }
            is RequestResult.Error -> {
                handleError(result)
            }
            else -> {
            }
        }
    }

    private fun handleSuccess(success: RequestResult.Success<Any>) {
        binding.layoutCard.run {
            run {
                val response = success.data
                // A result counts only when it is a CardMetaResponse with success true and a
                // non-blank type. Anything else falls to the invalid-number branch.
                if (response is CardMetaResponse && response.success && response.metaDetails.type.isBlank().not()) {
                    btnProceed.isEnabled = true
                    setTextColor(
                        binding.layoutCard.etCardNumber,
                        ContextCompat.getColor(requireContext(), R.color.white)
                    )
                    binding.layoutCard.cardNumberLayout.error = ""
                    // Without an image URL the method returns here, after proceed is enabled, and
                    // the icon keeps its earlier visibility.
                    val img = response.metaDetails.img ?: return
                    binding.layoutCard.ivCardType.visibility = View.VISIBLE
                    ImageUtils.loadImageWithOptions(
                        binding.layoutCard.ivCardType.context,
                        binding.layoutCard.ivCardType,
                        img,
                        R.drawable.bg_transparent
                    )
                } else {
                    cardNumberLayout.error = getString(R.string.card_no_invalid_error)
                    setTextColor(
                        binding.layoutCard.etCardNumber,
                        ContextCompat.getColor(requireContext(), R.color.red_200)
                    )
                }
            }
        }
    }

    /**
     * Clearing the number and expiry fires their watchers, which remove their errors and reset the
     * card type. Proceed is disabled again.
     */
    private fun resetForm() {
        binding.layoutCard.etCardNumber.text?.clear()
        binding.layoutCard.etCvv.text?.clear()
        binding.layoutCard.etExpiryOn.text?.clear()
        binding.layoutCard.etName.text?.clear()
        binding.layoutCard.btnProceed.run { isEnabled = false }
    }

    fun init() {
        // Hides the keyboard and then shows it on the card number field, so input starts there.
        KeyboardUtils2.hideKeyboard(this@NewCardFragment)
        KeyboardUtils.showKeyboard(requireContext(), binding.layoutCard.etCardNumber)

        binding.backArrowIv.setOnSafeClickListener {
            // Hides the keyboard before leaving so it does not stay open over the previous screen.
            this.activity?.let { KeyboardUtils.hideKeyboard(it) }
            activity?.onBackPressed()
        }

        binding.layoutCard.btnProceed.setOnSafeClickListener(1000) {
            // All four fields are checked without stopping at the first failure, so each shows its
            // own error. hasError then blocks the rest.
            val count = binding.layoutCard.etCardNumber.text.toString().length
            var hasError = false

            // Fewer than 19 characters means fewer than 16 digits in the spaced format.
            if (count < 19) {
                binding.layoutCard.cardNumberLayout.error =
                    getString(R.string.card_no_invalid_error)
                hasError = true
            } else {
                binding.layoutCard.cardNumberLayout.error = ""
            }
            // Split before the checks, but index 1 is read only after the length check passes.
            val yyyymmdd = binding.layoutCard.etExpiryOn.text.toString().split("/")

            if (binding.layoutCard.etExpiryOn.text.toString().length < 5) {
                binding.layoutCard.expiryLayout.error = getString(R.string.invalid_date)
                hasError = true
            } else if (!isExpiryValid(yyyymmdd[0], yyyymmdd[1])) {
                binding.layoutCard.expiryLayout.error = getString(R.string.invalid_date)
                hasError = true
            } else {
                binding.layoutCard.expiryLayout.error = ""
            }

            if (binding.layoutCard.etCvv.text.toString().length < 3) {
                binding.layoutCard.cvvLayout.error = getString(R.string.invalid_cvv)
                hasError = true
            } else {
                binding.layoutCard.cvvLayout.error = ""
            }

            if (binding.layoutCard.etName.text.toString().length < 3) {
                binding.layoutCard.nameLayout.error = getString(R.string.invalid_name)
                hasError = true
            } else {
                binding.layoutCard.nameLayout.error = ""
            }
            if (hasError) return@setOnSafeClickListener

            KeyboardUtils.hideKeyboard(requireActivity())

            // When no metadata has been cached from a successful lookup, the click ends here after
            // hiding the keyboard. Analytics are sent before the callback is registered.
            val cardDetails = viewModel.cardMetaDetails ?: return@setOnSafeClickListener
            sendCardAnalytics(cardDetails)
            // The number and CVV are read from the fields when the callback runs, while the month
            // and year come from the split made at click time.
            viewModel.setProcessCallback {
                val newCardDetails = NewCardDetails(
                    cardNo = binding.layoutCard.etCardNumber.text.toString().replace(" ", ""),
                    month = yyyymmdd[0],
                    year = yyyymmdd[1],
                    cvv = binding.layoutCard.etCvv.text.toString()
                )
                viewModel.startNewCardProcessAction(
                    newCardDetails,
                    cardPPId,
                    cardDetails
                )
            }
        }
        binding.layoutCard.ivInfo.setOnSafeClickListener {
            // Shows a popup anchored to the info icon with a CVV explanation image and text, tied
            // to the view lifecycle.
            PaymentInfoPopUp(
                binding.root.context,
                viewLifecycleOwner.lifecycle,
                PaymentUiInfo(
                    "http://cdn.payments.example/images/production/cvv_info_png.png",
                    null,
                    getString(R.string.cvv_info)
                )
            ).show(binding.layoutCard.ivInfo)
        }
        // Sets how the CVV text is displayed; the stored text is what proceed reads.
        binding.layoutCard.etCvv.transformationMethod = CvvMaskTransformation()

        // The Done action moves focus in order: number, expiry, CVV, name, and from the name it
        // triggers proceed.
        binding.layoutCard.etCardNumber.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.layoutCard.etExpiryOn.requestFocus()
                return@setOnEditorActionListener true
            } else false
        }

        binding.layoutCard.etExpiryOn.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.layoutCard.etCvv.requestFocus()
                return@setOnEditorActionListener true
            } else false
        }

        binding.layoutCard.etCvv.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.layoutCard.etName.requestFocus()
                return@setOnEditorActionListener true
            } else false
        }

        binding.layoutCard.etName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Runs the same validation and submission as tapping the button.
                binding.layoutCard.btnProceed.callOnClick()
                return@setOnEditorActionListener true
            } else false
        }
    }

    private fun onNetworkError() {
        ToastUtils.showToast(requireContext(), getString(R.string.network_not_found))
    }

    private fun onServerError(msg: String) {
        ToastUtils.showToast(requireContext(), msg)
    }

    private fun sendCardAnalytics(cardMetaDetails: CardMetaResponse.CardMetaDetails) {
        // Bank and brand may be null and are sent as empty strings; the type is sent as is.
        Analytics.trackEvent(
            PaymentCardDetailsFilledEvent(
                PaymentCardDetailsFilledAttributes(
                    ppCardType = cardMetaDetails.type,
                    ppCardBank = cardMetaDetails.bank.orEmpty(),
                    ppCardBrand = cardMetaDetails.brand.orEmpty()
                )
            ),
            activity
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when arguments exist but lack the partner id, so the error shows at creation
        // rather than at submission.
        arguments?.let {
            cardPPId = it.getString(CARD_PAYMENT_PARTNER_ID)
                ?: throw IllegalArgumentException("Card Payment Partner Missing")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root view.
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.payment.R.layout.fragment_new_card,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init wires the click, editor and CVV display settings, then the text watchers are added,
        // then the observers start.
        init()
        setupTextWatchers()
        observeViewModel()
    }

    companion object {

        /**
         * The same key is written by newInstance and read in onCreate.
         */
        private const val CARD_PAYMENT_PARTNER_ID = "card_payment_partner_id"

        /**
         * Creates the fragment with the partner id in its arguments, which onCreate then requires.
         */
        fun newInstance(
            ppId: String
        ) = NewCardFragment().apply {
            arguments = Bundle().apply {
                putString(CARD_PAYMENT_PARTNER_ID, ppId)
            }
        }
    }
}
