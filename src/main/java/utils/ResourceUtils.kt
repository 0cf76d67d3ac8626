package utils

import android.content.Context
import androidx.annotation.StringRes

object ResourceUtils {

    /** The string [resId] of the context's resources; empty when there is no context. */
    @JvmStatic
    fun getString(context: Context?, @StringRes resId: Int): String =
        context?.getString(resId) ?: ""
}
