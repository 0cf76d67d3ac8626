/*
 * Shows a borderless dialog pinned to the top of the screen with the coupon discount amount, and
 * closes it three seconds later. showDialog builds and shows the dialog, then launches a coroutine
 * in the given LifecycleCoroutineScope that dismisses it if it is still visible; destroying that
 * lifecycle cancels the coroutine. Window styling happens in init, the layout and amount text in
 * onCreate, and the final sizing in onStart.
 */
package com.dornerio.tbapp.payment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CouponAppliedSuccessfulDialog(context: Context,
                                    private val amount: Int) : Dialog(context) {

    private var dialog: Dialog? = null

    companion object{
        fun showDialog(context: Context, amount: Int, lifecycleScope: LifecycleCoroutineScope) {
            val couponAppliedSuccessfulDialog = CouponAppliedSuccessfulDialog(context, amount)
            if (!couponAppliedSuccessfulDialog.isShowing){
                couponAppliedSuccessfulDialog.setCancelable(true)
                couponAppliedSuccessfulDialog.setCanceledOnTouchOutside(true)
                couponAppliedSuccessfulDialog.show()
                // If the user has already tapped outside or pressed back, the dialog is gone when
                // the delay ends and the isShowing check skips a second dismiss.
                lifecycleScope.launch{
                    delay(3000)
                    with(Dispatchers.Main) {
                        if (couponAppliedSuccessfulDialog.isShowing)
                            couponAppliedSuccessfulDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Runs in the constructor, before show() triggers onCreate, which requestWindowFeature needs
     * because it must come before setContentView.
     */
    init {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wlp = window!!.attributes
        wlp.gravity = Gravity.TOP
        // Plain assignment replaces any flags already on the window with FLAG_DIM_BEHIND alone.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.windowAnimations = com.dornerio.tbapp.resource_module.R.style.ScaleTopToBottomTransition
        window!!.attributes = wlp
        dialog = this
    }

    private fun showAmount() {
        // Fills the "{amount}" placeholder in the string resource; an amount of 150 puts "150"
        // where "{amount}" was.
        findViewById<TextView>(R.id.discounted_value_tv).text = context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount_nospace).replace("{amount}", amount.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coupon_applied_successful_dialog)
        showAmount()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after init, so this MATCH_PARENT height replaces the WRAP_CONTENT height
        // set there.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
