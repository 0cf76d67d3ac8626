/*
 * Shows a custom tooltip layout as a short toast near the bottom of the screen. Each helper keeps
 * a single Toast, which is cancelled before the next tooltip is shown and then reused. The toast
 * is dismissed by the tooltip's button or by callers.
 */
package app.scholarship

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.scholarship.databinding.TooltipLayoutBinding
import app.toast.TextFormatter
import com.dornerio.tbapp.resource_module.R

class TooltipHelper {
    private var toast: Toast? = null

    private fun dismiss(view: View) {
        toast?.cancel()
    }

    fun dismiss() {
        toast?.cancel()
    }

    fun getToast(): Toast? {
        return toast
    }

     fun showTooltip(
        context: Context,
        text: String,
        icon: Int?
    ) {
        val inflater = LayoutInflater.from(context)
        val binding = TooltipLayoutBinding.inflate(inflater)
        binding.messageText.text = text
        binding.gotItButton.text = TextFormatter.format(context.getString(R.string.tooltip_got_it))
        icon?.let { binding.icon.setImageResource(it) }
        // If a toast already exists it is cancelled and reused. A new Toast is created only on the
        // first call.
        toast?.let {
            it.cancel()
        } ?: run {
            toast = Toast(context)
        }

        try {
            toast?.apply {
                // Gravity.BOTTOM centres the tooltip horizontally, and the y offset lifts it 170
                // pixels above the bottom edge.
                setGravity(
                    Gravity.BOTTOM,
                    0, 170
                    )
                duration = Toast.LENGTH_SHORT
                view = binding.root
                show()
            }
            binding.gotItButton.setOnClickListener {
                dismiss(it)
            }
        } catch (e: NullPointerException) {

        }

    }



}
