package app.settings.ui;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.y_2;
import com.google.android.material.datepicker.z_2;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;

import app.util.AppUtils;

import java.util.Arrays;
import java.util.List;

/**
 * viewType 0 closes the screen. Any other value opens a date picker for the comment date.
 */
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
                y_2 builder = new y_2(new SingleDateSelector());
                builder.b = R.style.MaterialCalendarTheme;
                builder.e = a.getResources().getString(R.string.SelectCommentDate);
                // The picker opens with the selection preset to today.
                builder.d = 0;
                b_2 constraintsBuilder = new b_2();
                // Selectable dates: from the epoch up to today
                CalendarConstraints.DateValidator dateValidatorMin = new DateValidatorPointForward(0L);
                CalendarConstraints.DateValidator dateValidatorMax = new DateValidatorPointBackward(AppUtils.today());
                List<CalendarConstraints.DateValidator> validators = Arrays.asList(dateValidatorMin, dateValidatorMax);
                CompositeDateValidator dateValidator = new CompositeDateValidator(validators, CompositeDateValidator.d);
                constraintsBuilder.d = dateValidator;
                builder.c = constraintsBuilder.a();
                builder.f = AppUtils.today();
                z_2 picker = builder.a();
                // The change and confirm listeners are added before show, so the first selection
                // is delivered.
                picker.t0.add(new DateChangeListener(0));
                picker.r0.add(new DateConfirmListener(a, 0));
                picker.show(a.getSupportFragmentManager(), "DatePicker");
        }
    }
}
