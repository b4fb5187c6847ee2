package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Copies the picked year, 0-based month and day into the from calendar, then updates the
 * fragment's fromDate and the dialog label.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener clickListener ;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        clickListener.calendar.set(Calendar.YEAR, i);
        clickListener.calendar.set(Calendar.MONTH, i1);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, i2);
        // Must run before the setText below, because it sets fromDateDisplay.
        clickListener.fragment.fromDate = clickListener.fragment.formatFromDate(clickListener.calendar);
        LedgerReportFragment.DateRangeDialog.fromText.setText(clickListener.fragment.fromDateDisplay);

    }
}
