package coupon

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.repo.repositories.CouponService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The dialog in which a student types a coupon code for a product (_for, itemType and itemId name
 * it). The code, without spaces, is checked with the server; the response, with the code filled
 * in, or the error is posted to couponResult. Closing the dialog drops a check still running.
 */
class CouponDialog(
    context: Context,
    private val _for: String,
    private val itemType: String,
    private val itemId: String
) : Dialog(context) {

    private val couponService = CouponService()
    private val scope = MainScope()
    private var check: Job? = null
    private val result = MutableLiveData<RequestResult<Any>>()

    @get:JvmName("couponResultLiveData")
    val couponResult: LiveData<RequestResult<Any>> = result

    fun getCouponResult(): LiveData<RequestResult<Any>> = result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dilaog_coupon_code)
        findViewById<android.view.View>(R.id.coupon_code_button).setOnClickListener {
            applyCoupon(findViewById<EditText>(R.id.redeem_coupon_code_et).text.toString().replace(" ", ""))
        }
    }

    private fun applyCoupon(code: String) {
        check?.cancel()
        result.value = RequestResult.Loading(code)
        check = scope.launch {
            result.value = try {
                val response = couponService.verifyCouponCode(code, "android", _for, itemId, itemType)
                response.couponCode = code
                RequestResult.Success(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        check?.cancel()
    }
}
