package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import app.utils.NetworkUtils;

import java.util.Calendar;

/**
 * Opens the "from" date picker. The calendar it keeps is the one that FromDateSetListener updates.
 */
class FromDateClickListener implements View.OnClickListener {

    final Calendar calendar;
    final int year;
    final int month;
    final int day;
    final ProfitReportFragment fragment;

    FromDateClickListener(ProfitReportFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        final FromDateSetListener fromDateSetListener =new FromDateSetListener(this);
        // year/month/day were fixed at construction, so the picker always opens on that day. Month
        // is zero-based, as in Calendar.
        new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, fromDateSetListener, year, month, day).show();
    }
}
