package com.dornerio.tbapp.payment

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.payment.applyCoupon.CouponCodeApplyDialogFragment
import com.google.gson.Gson
import coupon.viewmodel.CouponSelectionViewModel
import de.greenrobot.event.EventBus

/**
 * Coupon entry for one pass. It shows the coupon dialog for the pass; once the server answers for a
 * code it posts a CouponDetailsEvent (success 1 when the coupon covers this pass, else 0) and
 * closes. Closing the dialog without a code closes it too.
 */
class ApplyCouponActivity : AppCompatActivity() {

    companion object {
        private const val PASS_KEY = "apply_coupon_pass"
        private const val DIALOG_TAG = "apply_coupon_dialog"
        private const val PASS_ITEM_TYPE = "globalPass"

        /** The pass travels as JSON, since TBPass is not Parcelable. */
        fun start(fragment: Fragment, pass: TBPass?) {
            val intent = Intent(fragment.requireContext(), ApplyCouponActivity::class.java)
            intent.putExtra(PASS_KEY, Gson().toJson(pass))
            fragment.startActivity(intent)
        }
    }

    private var pass: TBPass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pass = Gson().fromJson(intent.getStringExtra(PASS_KEY), TBPass::class.java)

        val couponSharedViewModel =
            ViewModelProvider(this).get(CouponSelectionViewModel::class.java)
        couponSharedViewModel.couponResponseResult.observe(this) { response ->
            onCouponAccepted(response)
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f is CouponCodeApplyDialogFragment && !isChangingConfigurations) {
                        finish()
                    }
                }
            }, false
        )
        // After recreation the fragment manager restores the dialog that is already showing.
        if (savedInstanceState == null) {
            CouponCodeApplyDialogFragment.newInstance(
                CouponCodeApplyDialogFragment.CouponCodeExtras(pass?._id.orEmpty(), PASS_ITEM_TYPE)
            ).show(supportFragmentManager, DIALOG_TAG)
        }
    }

    /**
     * The event carries this pass as its item and, when the coupon covers it, its title, id and
     * duration, the way the pass sheet reports an applied coupon.
     */
    private fun onCouponAccepted(response: CouponCodeResponse) {
        val couponData = response.couponCodeDetails.couponData
        val coveredPass = pass?.takeIf { current -> couponData.any { it.id == current._id } }
        val event = CouponDetailsEvent(
            response.couponCode,
            if (coveredPass != null) 1 else 0,
            pass,
            coveredPass?.let { listOf(it.title) } ?: emptyList(),
            coveredPass?.let { listOf(it._id) } ?: emptyList(),
            coveredPass?.let { listOf(it.durationInDays ?: 0) } ?: emptyList()
        )
        EventBus.getDefault().post(event)
        finish()
    }
}
