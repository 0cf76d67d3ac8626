// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout searches_cateogory_fragment: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Fragment showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.searches_cateogory_fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.google.android.material.textview.MaterialTextView
import kotlinx.android.synthetic.syntheticView

val Fragment.apply_tv: MaterialTextView
    get() = syntheticView(R.id.apply_tv)

val Fragment.coupon_code_remove_tv: TextView
    get() = syntheticView(R.id.coupon_code_remove_tv)

val Fragment.coupon_code_tv: TextView
    get() = syntheticView(R.id.coupon_code_tv)

val Fragment.description_tv: TextView
    get() = syntheticView(R.id.description_tv)

val Fragment.empty_state_error_container: View
    get() = syntheticView(R.id.empty_state_error_container)

val Fragment.empty_state_no_network_container: View
    get() = syntheticView(R.id.empty_state_no_network_container)

val Fragment.logo_iv: ImageView
    get() = syntheticView(R.id.logo_iv)

val Fragment.more_offer_tv: TextView
    get() = syntheticView(R.id.more_offer_tv)

val Fragment.retry: TextView
    get() = syntheticView(R.id.retry)

val Fragment.searches_category_rv: RecyclerView
    get() = syntheticView(R.id.searches_category_rv)

val Fragment.tick_iv: ImageView
    get() = syntheticView(R.id.tick_iv)

val Fragment.title_tv: TextView
    get() = syntheticView(R.id.title_tv)
