package app.payment.util

import android.content.res.Resources
import app.toast.TextFormatter
import com.dornerio.tbapp.models.velviRa.Emi

/** The unit an instalment plan's parts are paid in, for "per …" labels. */
object EmiFrequencyUtil {

    /** A frequency in months ("1", "3") gives "month" or "3 months"; a word is shown as sent. */
    fun getFrequency(emi: Emi, resources: Resources): String {
        val frequency = emi.frequency?.trim()
        return TextFormatter.formatFrequency(frequency?.toIntOrNull() ?: frequency)
    }
}
