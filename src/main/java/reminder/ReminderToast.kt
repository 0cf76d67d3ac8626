package reminder

import android.content.Context
import android.widget.Toast

/** The toast confirming a class reminder; a null duration means a short toast. */
class ReminderToast {
    fun show(context: Context?, message: String?, duration: Int? = null) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, duration ?: Toast.LENGTH_SHORT).show()
    }
}
