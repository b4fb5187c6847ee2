package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked day into the shared calendar. Then it updates fromDate and the dialog's label.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based, the same as Calendar.MONTH, so no offset is needed.
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        ProfitReportFragment.fromDate=clickListener.fragment.formatFromDate(clickListener.calendar);
        ProfitReportFragment.DateRangeDialog.fromDateText.setText(clickListener.fragment.fromDateDisplay);
    }
}
