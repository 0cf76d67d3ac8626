// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout deeplink_payment_dialog: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.deeplink_payment_dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.dornerio.tbapp.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import kotlinx.android.synthetic.syntheticView

val Fragment.back_mtv: MaterialTextView
    get() = syntheticView(R.id.back_mtv)

val Fragment.error_details_tv: TextView
    get() = syntheticView(R.id.error_details_tv)

val Fragment.error_heading_tv: TextView
    get() = syntheticView(R.id.error_heading_tv)

val Fragment.error_state_cl: ConstraintLayout
    get() = syntheticView(R.id.error_state_cl)

val Fragment.include_pass_details: View
    get() = syntheticView(R.id.include_pass_details)

val Fragment.intermediate_state_iv: ImageView
    get() = syntheticView(R.id.intermediate_state_iv)

val Fragment.loading_state_cl: ConstraintLayout
    get() = syntheticView(R.id.loading_state_cl)

val Fragment.payment_failed_animation_lav: LottieAnimationView
    get() = syntheticView(R.id.payment_failed_animation_lav)

val Fragment.payment_loading_animation_lav: LottieAnimationView
    get() = syntheticView(R.id.payment_loading_animation_lav)

val Fragment.retry_mtv: MaterialButton
    get() = syntheticView(R.id.retry_mtv)
