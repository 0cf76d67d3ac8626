/*
 * Validates a coupon code with the server for one item and passes the result to the shared view
 * model. onCreate sets the layout and wires the button, and each tap runs applyCoupon. applyCoupon
 * sends the code with the purpose, item type and item id on an IO thread, then returns the
 * response, or the mapped error, on the main thread to the view model along with the code that was
 * sent.
 */
package app.passes.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.repo.repositories.ContentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dilaog_coupon_code.*

class CouponCodeDialog(context: Context,
                       private val viewModel: TestPassCouponViewModel,
                       private val _for: String,
                       private val itemType: String,
                       private val itemId: String
) : Dialog(context) {
    private lateinit var repo: ContentRepository
    private val couponStatusMLD = MutableLiveData<ResponseOrError<CouponCodeResponse>>()

    // When this preset code is non-empty, it is sent instead of the typed text.
    private var couponCode: String = ""

    @SuppressLint("CheckResult")
    fun applyCoupon() {
        // A new repository is created on every apply and replaces the one from the previous tap.
        repo = ContentRepository()

        // Falls back to the entered text, without spaces, when no code is preset
        val code = if (TextUtils.isEmpty(couponCode)) {
                // For example, typed text "SAVE 20 " is sent as "SAVE20"; only spaces are removed,
                // not other whitespace.
                redeem_coupon_code_et.text.toString().replace(" ", "")
            } else {
                couponCode
            }

        // The chain is null-safe, so if validateCoupon returns null nothing is sent and neither
        // callback runs; an error that mapError turns into null is dropped and never reaches the
        // view model.
        repo.validateCoupon(code, _for, itemType, itemId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { response -> handleResponse(response, code) },
                        { throwable -> repo.mapError(throwable)?.let { reportError(it, code) } }
                )
    }

    private fun setupListeners() {
        coupon_code_button.setOnClickListener {
            applyCoupon()
        }
    }

    private fun reportError(throwable: Throwable, couponCode: String) {
        viewModel.onCouponError(throwable, couponCode)
    }

    private fun handleResponse(response: CouponCodeResponse, couponCode: String) {
        viewModel.applyCouponCode(response, couponCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dilaog_coupon_code)
        setupListeners()
    }
}
