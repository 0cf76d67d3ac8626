package com.dornerio.tbapp.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.utils2.ItemSelectCallback

/**
 * The field for an OTP's digits. It tells its focus handler when it gains or loses focus, and when
 * animation is on, each typed digit gives the field a short pulse.
 */
class PinEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var animationEnabled = false

    fun setFocusHandler(handler: ItemSelectCallback<Boolean, Int>) {
        setOnFocusChangeListener { _, hasFocus -> handler.onFocusChanged(hasFocus) }
    }

    fun setAnimationEnable(enable: Boolean) {
        animationEnabled = enable
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (animationEnabled && lengthAfter > lengthBefore) {
            animate().cancel()
            scaleX = 1f
            scaleY = 1f
            animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(PULSE_MS)
                .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(PULSE_MS).start() }
                .start()
        }
    }

    private companion object {
        const val PULSE_SCALE = 1.04f
        const val PULSE_MS = 80L
    }
}
