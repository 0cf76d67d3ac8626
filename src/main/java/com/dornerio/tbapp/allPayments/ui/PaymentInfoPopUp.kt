/*
 * show builds the pop-up's view from the layout each time it is called. It fills that view from
 * the PaymentUiInfo given at construction and opens it under the anchor. The pop-up and the
 * lifecycle are tied both ways: show registers this object as an observer, and onDestroy dismisses
 * the pop-up. The window's dismiss listener then removes the observer again.
 */
package com.dornerio.tbapp.allPayments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.utils.ImageUtils
import com.dornerio.tbapp.models.payment.PaymentUiInfo
import com.dornerio.tbapp.payment.R

/**
 * A small pop-up under an info icon with the partner's image, title and subtitle. It closes on a
 * touch outside it, and by itself when the screen's lifecycle is destroyed.
 */
class PaymentInfoPopUp(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val paymentInfo: PaymentUiInfo
) : DefaultLifecycleObserver {

    /**
     * This is null until show runs and again after dismiss, so a repeated dismiss does nothing.
     */
    private var popupWindow: PopupWindow? = null

    fun show(view: View) {
        val content = LayoutInflater.from(context).inflate(R.layout.payment_info_popup, null, false)
        ImageUtils.loadImageWithTransforms(context, content.findViewById<ImageView>(R.id.info_img), paymentInfo.img)
        bindText(content.findViewById(R.id.info_title), paymentInfo.title)
        bindText(content.findViewById(R.id.info_subtitle), paymentInfo.subtitle)

        // The last argument makes the window focusable, so it takes touches and the back key while
        // open.
        popupWindow = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            // This runs on every close, including a touch outside, so the lifecycle never keeps a
            // closed pop-up as an observer.
            setOnDismissListener { lifecycle.removeObserver(this@PaymentInfoPopUp) }
            showAsDropDown(view)
        }
        lifecycle.addObserver(this)
    }

    private fun bindText(textView: TextView, text: String?) {
        // A null or blank text hides its line, so no empty gap is left in the pop-up.
        textView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        textView.text = text
    }

    fun dismiss() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }
}
