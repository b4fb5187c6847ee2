package app.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the shared end calendar first, because formatToDate reads it. It
 * then shows toDisplay in the dialog.
 */
class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ToDateClickListener clickListener;

    ToDateSetListener(ToDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, final int monthOfYear, int dayOfMonth) {
        this.clickListener.calendar.set(Calendar.YEAR, year);
        this.clickListener.calendar.set(Calendar.MONTH, monthOfYear);
        this.clickListener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        ProfitPrepaidFragment.toDate = this.clickListener.fragment.formatToDate(clickListener.calendar);
        ProfitPrepaidFragment.DateRangeDialog.toDateText.setText(this.clickListener.fragment.toDisplay);
    }

}
