package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import java.util.Calendar;

import app.utils.NetworkUtils;

/**
 * Opens the end date picker. year, month and day are fixed at construction, so the picker opens on
 * that day every time. month is zero-based, as in Calendar.
 */
class ToDateClickListener implements View.OnClickListener {
    final ProfitPrepaidFragment fragment;
    final Calendar calendar;
    final int year, month, day;

    ToDateClickListener(ProfitPrepaidFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.o());
        DatePickerDialog dp = new DatePickerDialog(this.fragment.z(), R.style.DialogTheme,
                new ToDateSetListener(this), year, month, day);
        dp.show();
    }
}
