package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import app.utils.NetworkUtils;

import java.util.Calendar;

/**
 * Opens the "to" date picker. The calendar it keeps is the one that ToDateSetListener updates.
 */
class ToDateClickListener implements View.OnClickListener {

    final Calendar calendar;
    final int year;
    final int month;
    final int day;
    final ProfitReportFragment fragment;

    ToDateClickListener(ProfitReportFragment fragment, Calendar calendar, int year, int month, int day) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.getActivity());
        final ToDateSetListener toDateSetListener =new ToDateSetListener(this);
        // The initial day never changes after construction, so earlier picks do not move where the
        // picker opens. Month is zero-based.
        new DatePickerDialog(fragment.getContext(), R.style.DialogTheme, toDateSetListener, year, month, day).show();

    }
}
