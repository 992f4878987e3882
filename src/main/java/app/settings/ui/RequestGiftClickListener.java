/*
 * Handles two kinds of click on the gift-request screen, chosen by viewType. A value of 0 closes
 * the activity with a fade transition. Any other value opens a Material date picker for the
 * comment date, which preselects AppUtils.today() and only allows dates from the epoch up to that
 * value. The confirmed choice goes to a DateConfirmListener of kind 0.
 */
package app.settings.ui;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;

import app.core.AppUtils;

import java.util.Arrays;
import java.util.List;

public final class RequestGiftClickListener implements View.OnClickListener {
    public final int viewType;
    public final RequestGiftEventActivity activity;

    public RequestGiftClickListener(RequestGiftEventActivity activity, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestGiftEventActivity a = activity;
        switch (viewType) {
            case 0:
                a.finish();
                a.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
                builder.setTheme(R.style.MaterialCalendarTheme);
                builder.setTitleText(a.getResources().getString(R.string.SelectCommentDate));
                builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
                CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
                // Epoch 0 as the forward bound allows any date from 1970 onward, and the backward
                // validator sets the upper bound at AppUtils.today().
                CalendarConstraints.DateValidator dateValidatorMin = DateValidatorPointForward.from(0L);
                CalendarConstraints.DateValidator dateValidatorMax = DateValidatorPointBackward.before(AppUtils.today());
                List<CalendarConstraints.DateValidator> validators = Arrays.asList(dateValidatorMin, dateValidatorMax);
                // allOf accepts a day only if every validator in the list accepts it, so the only
                // selectable days lie between the two bounds.
                CalendarConstraints.DateValidator dateValidator = CompositeDateValidator.allOf(validators);
                constraintsBuilder.setValidator(dateValidator);
                builder.setCalendarConstraints(constraintsBuilder.build());
                // The initial selection is the same instant used as the upper bound, so the picker
                // opens on the last allowed day.
                builder.setSelection(AppUtils.today());
                MaterialDatePicker<Long> picker = builder.build();
                // The listener gets the chosen day only when the positive button is pressed. No
                // cancel or dismiss listener is added here.
                picker.addOnPositiveButtonClickListener(new DateConfirmListener(a, 0));
                // The picker is shown through the activity's support fragment manager under the
                // tag DatePicker.
                picker.show(a.getSupportFragmentManager(), "DatePicker");
        }
    }
}
