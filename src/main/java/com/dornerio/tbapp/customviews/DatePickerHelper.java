package com.dornerio.tbapp.customviews;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date in a dialog between a first and a last allowed date, starting on a given one. The
 * picked date comes to onDateSelected as day, month (counted from 1) and year, the order in which
 * the profile settings hand it to their presenter's onDateSet.
 */
public abstract class DatePickerHelper {

    private final Context context;

    public DatePickerHelper(Context context) {
        this.context = context;
    }

    public abstract void onDateSelected(int dayOfMonth, int month, int year);

    public void showDatePicker(Activity activity, Date minDate, Date maxDate, Date initialDate) {
        Calendar start = Calendar.getInstance();
        start.setTime(initialDate);
        DatePickerDialog dialog = new DatePickerDialog(activity != null ? activity : context,
                (view, year, month, dayOfMonth) -> onDateSelected(dayOfMonth, month + 1, year),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minDate.getTime());
        dialog.getDatePicker().setMaxDate(maxDate.getTime());
        dialog.show();
    }
}
