package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Copies the picked year, 0-based month and day into the to calendar, then updates toDate and the
 * dialog label.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ToDateClickListener clickListener;
    ToDateSetListener(ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        clickListener.calendar.set(Calendar.YEAR, i);
        clickListener.calendar.set(Calendar.MONTH, i1);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, i2);
        // Must run before the setText below, because it sets toDateDisplay.
        clickListener.fragment.toDate = clickListener.fragment.formatToDate(clickListener.calendar);
        LedgerReportFragment.DateRangeDialog.toText.setText(clickListener.fragment.toDateDisplay);
    }
}
