/*
 * Loads the event from RemindersActivity.editEvent when editing, or builds a default one at the
 * current minute, then fills in the views. The chip group, radio group, number picker and date and
 * time listeners keep timeMillis, frequency and recurCount up to date; these fields are public so
 * those listeners can write them. The screen leaves through finishWithResult. That method passes
 * the saved event back through the same static, so the list screen must read it before it opens
 * another editor.
 */
package com.dorrano.superledger.ui.main.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.databinding.ActivityEditReminderBinding;
import app.settings.ui.RecurModeCheckListener;
import app.settings.ui.ReminderClickListener;
import app.settings.ui.ReminderPickerListener;
import app.settings.ui.ReminderPickerListener2;
import app.util.CalendarEvent;
import app.util.CalendarManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Creates (ACTION_CREATE) or edits (ACTION_EDIT, the event in RemindersActivity.editEvent) one
 * reminder: its title, date and time, and its repetition (daily, weekly, monthly, for ever or N
 * times). The result hands the event back through RemindersActivity.editEvent.
 */
public class EditReminderActivity extends BaseActivity {
    public ActivityEditReminderBinding binding;
    public CalendarEvent reminder;
    public boolean isNewReminder = true;
    public long timeMillis;
    /**
     * Frequency codes follow the switch below: 1 daily, 2 weekly, 3 monthly, anything else no
     * repetition.
     */
    public int frequency = 1;
    /**
     * 0 means repeat for ever, and a positive number means repeat that many times.
     */
    public int recurCount = 0;
    public LabelEditText nameEditText;
    public LinearLayout recurCountLayout;
    public RadioGroup recurCountRadioGroup;
    public LinearLayout recurCountPickerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ACTION_EDIT with a null editEvent falls through to creating a new reminder.
        if ("ACTION_EDIT".equals(getIntent().getAction()) && RemindersActivity.editEvent != null) {
            isNewReminder = false;
            reminder = RemindersActivity.editEvent;
            timeMillis = reminder.startTime;
            frequency = CalendarManager.parseFrequency(reminder.rrule);
            recurCount = CalendarManager.parseRecurrenceCount(reminder.rrule);
        } else {
            isNewReminder = true;
            reminder = new CalendarEvent();
            reminder.title = getResources().getString(R.string.DailyAccountingReminder);
            reminder.description = getResources().getString(R.string.DailyAccountingReminderDesc);
            Calendar calendar = Calendar.getInstance();
            // Seconds and milliseconds are zeroed, so a new reminder starts on a whole minute,
            // e.g. 08:30:47.215 becomes 08:30:00.000.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeMillis = calendar.getTimeInMillis();
        }

        binding = ActivityEditReminderBinding.inflate(getLayoutInflater());
        nameEditText = binding.nameEditText;
        recurCountLayout = binding.recurCountLayout;
        recurCountRadioGroup = binding.recurCountRadioGroup;
        recurCountPickerLayout = binding.recurCountPickerLayout;
        nameEditText.setLabel("提醒内容");
        nameEditText.setInput(reminder.title);

        binding.closeImageView.setOnClickListener(new ReminderPickerListener(this, 0));
        binding.saveImageView.setOnClickListener(new ReminderPickerListener(this, 1));
        binding.timeTextView.setOnClickListener(new ReminderClickListener(this, 0));
        binding.dateTextView.setOnClickListener(new ReminderClickListener(this, 1));
        ActivityCallbackHandler chipsHandler = new ActivityCallbackHandler(0, this);
        binding.frequencyChipGroup.setOnCheckedChangeListener((group, checkedId) ->
                chipsHandler.onCheckedChanged(new ArrayList<>(group.getCheckedChipIds())));
        recurCountRadioGroup.setOnCheckedChangeListener(new RecurModeCheckListener(this));
        // The count can only be chosen from 1 to 99, because 0 already means repeat for ever.
        binding.recurCountNumberPicker.setMinValue(1);
        binding.recurCountNumberPicker.setMaxValue(99);
        binding.recurCountNumberPicker.setOnValueChangedListener(new ReminderPickerListener2(this));

        // The stored repetition selects its chip; the chip listener then shows or hides the count.
        switch (frequency) {
            case 1:
                binding.frequencyChipGroup.check(R.id.DailyChip);
                break;
            case 2:
                binding.frequencyChipGroup.check(R.id.WeeklyChip);
                break;
            case 3:
                binding.frequencyChipGroup.check(R.id.MonthlyChip);
                break;
            default:
                binding.frequencyChipGroup.check(R.id.NoRecurChip);
                break;
        }
        // A positive recurCount selects "N times" and puts it in the picker; 0 selects repeat for
        // ever.
        if (recurCount > 0) {
            recurCountRadioGroup.check(R.id.RecurNTimesRadioButton);
            binding.recurCountNumberPicker.setValue(recurCount);
        } else {
            recurCountRadioGroup.check(R.id.InfiniteRadioButton);
        }
        refreshTime();
        setContentView(binding.root);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The date and time are formatted again on every resume, so a timeMillis changed while
        // another window was on top is shown.
        refreshTime();
    }

    @Override
    public final void onBackPressed() {
        finishWithResult(false);
    }

    public final void refreshTime() {
        // Formatted in the device's default time zone, e.g. 2024/03/05 and 21:07 for the same
        // timeMillis.
        binding.dateTextView.setText(new SimpleDateFormat("yyyy/MM/dd").format(timeMillis));
        binding.timeTextView.setText(new SimpleDateFormat("HH:mm").format(timeMillis));
    }

    /**
     * A true result hands the saved event back to the list through RemindersActivity.editEvent.
     */
    public final void finishWithResult(boolean saved) {
        if (saved) {
            RemindersActivity.editEvent = reminder;
            // The intent action tells the list whether to add the event or replace the edited one.
            setResult(Activity.RESULT_OK, new Intent(isNewReminder ? "ACTION_CREATE" : "ACTION_EDIT"));
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
        // The slide-out animation is used for both save and cancel.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
