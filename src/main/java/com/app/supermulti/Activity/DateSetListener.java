/*
 * Applies a day picked in the date dialog: it writes the day into the click listener's shared
 * calendar, stores the formatted text as the activity's dateText for later loads, and swaps the
 * date placeholder for a label.
 */
package com.app.supermulti.Activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener listener;

    DateSetListener(DatePickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        listener.calendar.set(Calendar.YEAR, year);
        // DatePicker and Calendar both count months from zero, so index 2 sets March and prints as
        // 03.
        listener.calendar.set(Calendar.MONTH, month);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        listener.summary.dateText = listener.summary.formatDate(listener.calendar);

        listener.summary.dateLayout.setVisibility(View.GONE);
        listener.summary.dateTextLayout.setVisibility(View.VISIBLE);
        listener.summary.dateLabel.setText("Date : "+listener.summary.dateText);
    }
}
