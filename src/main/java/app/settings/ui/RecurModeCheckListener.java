/*
 * Shows the recurrence-count picker only while the N-times radio button is checked, and hides it
 * for every other choice in the group.
 */
package app.settings.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.EditReminderActivity;

public final class RecurModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final EditReminderActivity activity;

    public RecurModeCheckListener(EditReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        EditReminderActivity a = activity;
        // The picker is hidden with GONE rather than INVISIBLE, so it also gives up its layout
        // space.
        if (checkedId != R.id.RecurNTimesRadioButton)
            a.recurCountPickerLayout.setVisibility(View.GONE);
        else
            a.recurCountPickerLayout.setVisibility(View.VISIBLE);
    }
}
