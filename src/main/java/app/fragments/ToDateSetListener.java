package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked day into the shared calendar. Then it updates toDate and the dialog's label.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        clickListener.calendar.set(Calendar.YEAR, year);
        clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // formatToDate must run first because it fills toDateDisplay, which the next line reads.
        ProfitReportFragment.toDate=clickListener.fragment.formatToDate(clickListener.calendar);
        ProfitReportFragment.DateRangeDialog.toDateText.setText(clickListener.fragment.toDateDisplay);

    }
}
