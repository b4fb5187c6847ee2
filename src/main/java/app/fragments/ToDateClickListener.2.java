package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import java.util.Calendar;

import app.utils.NetworkUtils;

/**
 * Opens a date picker that starts on the day given at construction. ToDateSetListener writes the
 * picked date into the shared calendar, not into these fields.
 */
class ToDateClickListener implements View.OnClickListener{

    final Calendar calendar;
    final int year,month,day;
    final LedgerReportFragment fragment;

    ToDateClickListener(LedgerReportFragment fragment, Calendar calendar, int toyear, int tomonth, int today) {
        this.calendar = calendar;
        this.year = toyear;
        this.month = tomonth;
        this.day = today;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.o());
        ToDateSetListener  todate = new ToDateSetListener(this);
        new DatePickerDialog(fragment.z(), R.style.DialogTheme, todate,
                year, month, day).show();
    }
}
