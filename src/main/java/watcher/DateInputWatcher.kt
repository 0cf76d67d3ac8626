package watcher

import android.text.Editable
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/**
 * Keeps a date typed into [editText] in the dd/MM/yyyy form: the slashes are put in as the digits
 * come, and at most eight digits are kept. It starts watching as soon as it is made.
 */
class DateInputWatcher(editText: EditText) {

    private var editing = false

    init {
        editText.doAfterTextChanged { format(it) }
    }

    private fun format(s: Editable?) {
        if (editing || s == null) return
        val digits = s.filter { it.isDigit() }.take(8)
        val formatted = buildString {
            digits.forEachIndexed { index, c ->
                if (index == 2 || index == 4) append('/')
                append(c)
            }
        }
        if (formatted == s.toString()) return
        editing = true
        s.replace(0, s.length, formatted)
        editing = false
    }
}
