package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the shared start calendar first, because formatFromDate reads it. It
 * then shows fromDisplay in the dialog.
 */
class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener clickListener;

    FromDateSetListener(FromDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, final int monthOfYear, int dayOfMonth) {
        this.clickListener.calendar.set(Calendar.YEAR, year);
        this.clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        ProfitPrepaidFragment.fromDate = this.clickListener.fragment.formatFromDate(clickListener.calendar);
        ProfitPrepaidFragment.DateRangeDialog.fromDateText.setText(this.clickListener.fragment.fromDisplay);
    }

}
