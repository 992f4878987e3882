/*
 * Handles confirmation of a single-date Material picker: it stores the picked milliseconds in the
 * activity's selectedDate and shows them in dateText, formatted with the pattern from the YyyyMmDd
 * string resource.
 */
package app.settings.ui;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * The comment date picked on the gift request form: kept as milliseconds and shown as the date the
 * request sends.
 */
public final class DateConfirmListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final RequestGiftEventActivity activity;
    public final int kind;

    public DateConfirmListener(RequestGiftEventActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        // A null selection leaves both the stored date and the text as they were.
        if (selection == null) {
            return;
        }
        activity.selectedDate = selection;
        String format = activity.getResources().getString(R.string.YyyyMmDd);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // The picker's selection is midnight UTC of the chosen day, so formatting in UTC shows
        // that day, where the device zone could show the day before.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        activity.dateText.setText(formatter.format(selection));
    }
}
