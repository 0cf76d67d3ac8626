// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout course_pass_item_buy_button on a View: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the View showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.course_pass_item_buy_button.view

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dornerio.tbapp.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlinx.android.synthetic.syntheticView

val View.apply_tv: MaterialTextView
    get() = syntheticView(R.id.apply_tv)

val View.bestOfferTv: TextView
    get() = syntheticView(R.id.bestOfferTv)

val View.buy_pass_tv: TextView
    get() = syntheticView(R.id.buy_pass_tv)

val View.celebration_animation_lav: LottieAnimationView
    get() = syntheticView(R.id.celebration_animation_lav)

val View.coupon_applied_container_cl: ConstraintLayout
    get() = syntheticView(R.id.coupon_applied_container_cl)

val View.coupon_code_remove_tv: TextView
    get() = syntheticView(R.id.coupon_code_remove_tv)

val View.coupon_code_tv: TextView
    get() = syntheticView(R.id.coupon_code_tv)

val View.coupon_description_tv: TextView
    get() = syntheticView(R.id.coupon_description_tv)

val View.coupon_offer_timer: TextView
    get() = syntheticView(R.id.coupon_offer_timer)

val View.description_tv: TextView
    get() = syntheticView(R.id.description_tv)

val View.imageView17: ImageView
    get() = syntheticView(R.id.imageView17)

val View.logo_iv: ImageView
    get() = syntheticView(R.id.logo_iv)

val View.lucky_deal_timer: TextView
    get() = syntheticView(R.id.lucky_deal_timer)

val View.lucky_deal_timer_tv: TextView
    get() = syntheticView(R.id.lucky_deal_timer_tv)

val View.more_offer_tv: TextView
    get() = syntheticView(R.id.more_offer_tv)

val View.new_price_tv: TextView
    get() = syntheticView(R.id.new_price_tv)

val View.offerTv: TextView
    get() = syntheticView(R.id.offerTv)

val View.offer_icon_iv: ImageView
    get() = syntheticView(R.id.offer_icon_iv)

val View.offer_layout: ConstraintLayout
    get() = syntheticView(R.id.offer_layout)

val View.old_price_tv: TextView
    get() = syntheticView(R.id.old_price_tv)

val View.passCard: MaterialCardView
    get() = syntheticView(R.id.passCard)

val View.pass_maincard_container_cl: ConstraintLayout
    get() = syntheticView(R.id.pass_maincard_container_cl)

val View.pass_title_tv: TextView
    get() = syntheticView(R.id.pass_title_tv)

val View.radioPassSelect: RadioButton
    get() = syntheticView(R.id.radioPassSelect)

val View.rupees_tv: TextView
    get() = syntheticView(R.id.rupees_tv)

val View.tick_animation_lav: LottieAnimationView
    get() = syntheticView(R.id.tick_animation_lav)

val View.tick_iv: ImageView
    get() = syntheticView(R.id.tick_iv)

val View.timer_card: MaterialCardView
    get() = syntheticView(R.id.timer_card)

val View.title_tv: TextView
    get() = syntheticView(R.id.title_tv)

val View.validityTv: TextView
    get() = syntheticView(R.id.validityTv)
