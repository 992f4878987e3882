/*
 * Shows a full-screen popup for choosing a date and, optionally, a time, and reports the choice
 * through a DateTimeCallback. showDateTimePicker inflates the layout and seeds one Calendar from
 * the given time truncated to the minute. That same Calendar goes to the date listener, the time
 * listener and the confirm action, so edits from both pickers build up in one object that the
 * positive button reads. A tab listener is given both pickers and the enable-time row, and the
 * negative button only dismisses the popup.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.tabs.TabLayout;
import com.dorrano.superledger.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ui.chip.CheckedChangeListener;

public abstract class DateTimePickerDialog {
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm");

  /**
   * view supplies the context for inflation and the window token for showAtLocation, so it must be
   * attached to a window.
   */
  public static void showDateTimePicker(View view, long dateTime,
                                        boolean enableTime, DateTimeCallback callback) {
    LayoutInflater inflater =
        (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View v = inflater.inflate(R.layout.date_time_picker, null);
    // The final true makes the popup focusable, so it takes input focus from the window beneath
    // it.
    final PopupWindow w = new PopupWindow(
        v, LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT, true);
    w.showAtLocation(view, Gravity.CENTER, 0, 0);
    Calendar c = Calendar.getInstance();
    Calendar current = Calendar.getInstance();
    // Seconds and milliseconds are dropped: a dateTime of 125000 becomes 120000.
    current.setTimeInMillis(dateTime - dateTime % 60000);
    c.setTimeInMillis(current.getTimeInMillis());
    DatePicker datePicker = v.findViewById(R.id.DatePicker);
    datePicker.setVisibility(LinearLayout.VISIBLE);
    datePicker.setMinDate(0);

    // The platform header is looked up by its name; where no such view is found the lookup yields
    // null and nothing is hidden.
    View tv2 = datePicker.findViewById(Resources.getSystem().
        getIdentifier("date_picker_header", "id", "android"));
    if (tv2 != null) {
      tv2.setVisibility(View.GONE);
    }

    datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
        c.get(Calendar.DAY_OF_MONTH), new DateChangeListener(c)
    );
    TimePicker timePicker = v.findViewById(R.id.TimePicker);
    // The time picker and the checkbox row start invisible and are both handed to the tab listener
    // below.
    timePicker.setVisibility(View.INVISIBLE);
    timePicker.setEnabled(enableTime);
    timePicker.setIs24HourView(true);
    timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
    timePicker.setMinute(c.get(Calendar.MINUTE));

    // A disabled time picker is drawn at half opacity so its state is visible.
    if (enableTime) {
      timePicker.setAlpha(1);
    } else {
      timePicker.setAlpha(0.5f);
    }

    View tv1 = timePicker.findViewById(Resources.getSystem().
        getIdentifier("time_header", "id", "android"));
    if (tv1 != null) {
      tv1.setVisibility(View.GONE);
    }

    timePicker.setOnTimeChangedListener(new TimeChangeListener(c));
    ViewGroup linearLayout = v.findViewById(R.id.EnableTimeLayout);
    linearLayout.setVisibility(View.INVISIBLE);
    AppCompatCheckBox enableTimeCheckBox = v.findViewById(R.id.EnableTimeCheckBox);
    // Tapping anywhere on the row is passed to the checkbox through ClickHandler code 0.
    linearLayout.setOnClickListener(new ClickHandler(0, enableTimeCheckBox));
    enableTimeCheckBox.setChecked(enableTime);
    enableTimeCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(1, timePicker));
    TabLayout dateTabLayout = v.findViewById(R.id.DateTabLayout);
    dateTabLayout.addOnTabSelectedListener(new DateTimeVisibilityToggle(datePicker, timePicker, linearLayout));
    dateTabLayout.getTabAt(0).select();
    Button positiveButton = v.findViewById(R.id.PositiveButton);
    positiveButton.setOnClickListener(new DateTimeConfirmAction(callback, c, enableTimeCheckBox, w));
    Button negativeButton = v.findViewById(R.id.NegativeButton);
    // ActionClickListener code 0 dismisses the popup, subject to ActionTask's shared 750 ms click
    // gate.
    negativeButton.setOnClickListener(new ActionClickListener(0, w));
  }
}
