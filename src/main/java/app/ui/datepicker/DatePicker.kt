/*
 * Shows a date held by the caller as UTC epoch millis in a read-only text field. A tap anywhere on
 * the field opens the Material date picker. Confirming a day passes its millis to updatedDate, and
 * the field only shows the new text once the caller stores that value and passes it back as date.
 * Both the picker's selection and formatDate work in UTC, so the day that is picked is the day
 * that is shown.
 */
package app.ui.datepicker

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import app.theme.Typography
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.dornerio.ui_kit.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Composable
fun DatePickerField(date: Long?, updatedDate: (Long?) -> Unit, label: String = "Date Of Birth", focusManager: FocusManager) {
    // The composable must be hosted in an AppCompatActivity, because the picker needs its
    // supportFragmentManager. Any other context makes this cast throw.
    val activity = LocalContext.current as AppCompatActivity

    Box {

        // The empty onValueChange drops anything typed, so the text changes only when the date
        // parameter changes.
        OutlinedTextField(
            value = formatDate(date) ?: "",
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            textStyle = Typography.bodyLarge,
            label = {
                Text(
                    text = label,
                    style = Typography.bodySmall
                )
            },
            placeholder = {
                Text(text = label)
            },
            trailingIcon = {
                Icon(imageVector = Icons.Default.DateRange, contentDescription = "Open Calendar")
            }
        )
        // Invisible overlay over the field that opens the picker on tap
        Box(
            modifier = Modifier
                .matchParentSize()
                .alpha(0f)
                .clickable {
                    // Focus is cleared before the dialog opens so the text field does not keep
                    // focus or bring up the keyboard behind the picker.
                    focusManager.clearFocus()
                    showDatePicker(activity, updatedDate)
                }
        )


    }

}

/**
 * Returns null for a null date, and the field then shows an empty string. For example, 0 millis
 * formats as 01/01/1970.
 */
private fun formatDate(date: Long?): String? {
    return date?.let {
        val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // The formatter and calendar use UTC, so the millis are shown as the picked day whatever
        // the device's time zone.
        val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            this.timeInMillis = it
        }

        dateFormatter.format(utcCalendar.time)
    }
}

private fun showDatePicker(
    activity: AppCompatActivity,
    updatedDate: (selectedDate: Long?) -> Unit
) {
    // Ends the calendar's range at today, taken in UTC millis.
    val constraints = CalendarConstraints.Builder()
        .setEnd(MaterialDatePicker.todayInUtcMilliseconds())

    val date = MaterialDatePicker.Builder.datePicker()
        .setTheme(R.style.MaterialCalendarTheme)
        .setCalendarConstraints(constraints.build())
        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        .build()
    date.show(activity.supportFragmentManager, "Date Picker")
    // This listener fires only on the positive button. Cancelling or dismissing the dialog leaves
    // the caller's date as it was.
    date.addOnPositiveButtonClickListener { selectedDate: Long? ->
        updatedDate(selectedDate)
    }


}
