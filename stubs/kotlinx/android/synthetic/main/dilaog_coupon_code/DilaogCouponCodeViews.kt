// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout dilaog_coupon_code: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Dialog showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.dilaog_coupon_code

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Dialog.coupon_code_button: View
    get() = syntheticView(R.id.coupon_code_button)

val Dialog.redeem_coupon_code_et: AppCompatEditText
    get() = syntheticView(R.id.redeem_coupon_code_et)
