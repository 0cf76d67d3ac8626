/*
 * Dialog that takes a coupon code, asks a CouponViewModel to apply it for the item named in its
 * arguments, and hands a successful CouponCodeResponse to a CouponSelectionViewModel before
 * closing. Both view models used here come from the activity scope, so the activity can read the
 * chosen coupon after the dialog is gone. Arguments arrive as a parcelable CouponCodeExtras built
 * by newInstance. A code is sent either on a debounced button click or at once when the extras
 * carry a prefilled code. Loading, success and error states come back through the observed
 * couponResult stream.
 */
package com.dornerio.tbapp.payment.applyCoupon

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.repo.repositories.ContentRepository

import coupon.viewmodel.CouponViewModel
import coupon.viewmodel.CouponSelectionViewModel

import kotlinx.parcelize.Parcelize

import app.utils.UiHelper

import app.toast.LiveDataConverter
import app.viewmodel.ViewModelInitializerFactory
import app.utils.ToastUtils
import app.utils.setDebouncedClickListener

class CouponCodeApplyDialogFragment : DialogFragment() {

    /**
     * Activity-scoped, so the applied coupon stays readable once this dialog is dismissed.
     */
    private lateinit var couponSharedViewModel: CouponSelectionViewModel
    private lateinit var couponCodeApplyViewModel: CouponViewModel
    private val viewModel: CouponViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            ViewModelInitializerFactory(CouponViewModel::class) {
                CouponViewModel(ContentRepository())
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dilaog_coupon_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews, because a prefilled code calls applyCouponCodeFor, which
        // reads the lateinit view model.
        initViewModel()
        initViews()
        initViewModelObservers()
    }

    private fun onCouponApplied(couponCodeResponse: CouponCodeResponse) {
        couponSharedViewModel.setCouponResponse(couponCodeResponse)
        dismiss()
    }


    private fun initViewModel() {
        couponSharedViewModel = ViewModelProvider(requireActivity())
            .get(CouponSelectionViewModel::class.java)

        // Activity scope with the same factory: the factory is only used if the activity has no
        // CouponViewModel yet.
        couponCodeApplyViewModel = ViewModelProvider(requireActivity(),
            ViewModelInitializerFactory(CouponViewModel::class) {
                CouponViewModel(ContentRepository())
            }
        ).get(CouponViewModel::class.java)
    }

    private fun initViewModelObservers() {
        LiveDataConverter.convert(couponCodeApplyViewModel.couponResult).observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun initViews() {
        registerListeners()
        prefillCouponCode()
    }


    private fun registerListeners() {
        with(UiHelper) {
            view?.findViewById<View>(R.id.coupon_code_button)!!.setDebouncedClickListener {
                val editText = view?.findViewById<AppCompatEditText>(R.id.redeem_coupon_code_et)
                val couponCode = editText!!.text.toString()

                // The emptiness check runs before spaces are stripped, so "AB 12" is sent as
                // "AB12".
                if (couponCode.isNotEmpty()) {
                    applyCouponCodeFor(couponCode.replace(" ", ""))
                } else {
                    Toast.makeText(requireActivity(), "Enter coupon code!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun applyCouponCodeFor(couponCode: String) {
        // With no extras in the arguments, nothing is sent and no message is shown.
        val bundle = getCouponExtras()
        bundle?.let {
            couponCodeApplyViewModel.applyCoupon(couponCode, bundle.itemId, bundle.itemType)
        }
    }

    private fun prefillCouponCode() {
        val bundle = getCouponExtras()
        bundle?.let {
            // The default empty code skips auto-apply, leaving the user to type one.
            if (bundle.preFilledCouponCode.isNotEmpty()) {
                setProgressVisible(true)
                view?.findViewById<AppCompatEditText>(R.id.redeem_coupon_code_et)!!
                    .setText(bundle.preFilledCouponCode)
                applyCouponCodeFor(bundle.preFilledCouponCode)
            }
        }
    }

    fun getCouponExtras(): CouponCodeExtras? {
        // The key must match the one newInstance writes, or this returns null and no code is ever
        // applied.
        return arguments?.getParcelable("COUPON_EXTRAS")
    }

    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> {
                // The cast throws if the success data is not a CouponCodeResponse.
                onCouponApplied(result.data as CouponCodeResponse)
            }
            is RequestResult.Error -> showError(result.error)
        }
    }

    private fun showLoading() {
        // no-op
    }

    fun setProgressVisible(isVisible: Boolean) {
        // no-op
    }

    private fun showError(error: Throwable) {
        // localizedMessage can be null when the error carries no message.
        ToastUtils.showToast(requireContext(), error.localizedMessage)
    }

    companion object {
        fun newInstance(couponCodeExtras: CouponCodeExtras): CouponCodeApplyDialogFragment {
            val bundle = Bundle()
            val couponCodeFragment = CouponCodeApplyDialogFragment()
            bundle.putParcelable("COUPON_EXTRAS", couponCodeExtras)
            couponCodeFragment.arguments = bundle
            return couponCodeFragment
        }
    }

    /**
     * Parcelable so it can travel in the fragment arguments Bundle, and survive the fragment being
     * recreated from them.
     */
    @Keep
    @Parcelize
    data class CouponCodeExtras(
        val itemId: String,
        val itemType: String,
        val preFilledCouponCode: String = ""
    ) : Parcelable
}
