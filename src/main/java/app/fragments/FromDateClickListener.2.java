package app.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.app.supermulti.R;

import java.util.Calendar;

import app.utils.NetworkUtils;

/**
 * Opens a date picker that starts on the day given at construction. FromDateSetListener writes the
 * picked date into the shared calendar, not into these fields.
 */
class FromDateClickListener implements View.OnClickListener{

    final Calendar calendar;
    final int year,month,day;
    final LedgerReportFragment fragment;

    FromDateClickListener(LedgerReportFragment fragment, Calendar calendar, int fromyear, int frommonth, int fromday) {
        this.calendar = calendar;
        this.year = fromyear;
        this.month = frommonth;
        this.day = fromday;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.hideKeyboard(fragment.o());
        FromDateSetListener  fromDate = new FromDateSetListener(this);
        new DatePickerDialog(fragment.z(), R.style.DialogTheme, fromDate,
                year, month, day).show();
    }
}
