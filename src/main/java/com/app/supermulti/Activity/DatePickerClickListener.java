/*
 * Opens the date picker for the Summary activity's date row, set to the year, month and day given
 * at construction. It passes itself to DateSetListener, which reads its calendar and activity.
 */
package com.app.supermulti.Activity;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import app.utils.NetworkUtils;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final Summary summary;
    final Calendar calendar;
    /**
     * Fixed at construction, so each open of the picker starts on that day, not on the last one
     * picked.
     */
    final int year;
    final int month;
    final int day;

    DatePickerClickListener(Summary summary, Calendar calendar, int year, int month, int day) {
        this.summary = summary;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.hideKeyboard(summary);
        DatePickerDialog dialog = new DatePickerDialog(summary, R.style.DialogTheme, new DateSetListener(this), year, month, day);
        dialog.show();
    }
}
