/*
 * Handles the edit and delete buttons of a reminder row, finding the row's CalendarEvent through
 * the holder's adapter and layout position. Mode 0 puts the event in the static
 * RemindersActivity.editEvent and starts EditReminderActivity with action ACTION_EDIT through the
 * activity's launcher. RemindersCallback later uses that action and static field to update the
 * row. Any other mode deletes the event and its first reminder from the calendar, then removes the
 * row.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.EditReminderActivity;
import com.dorrano.superledger.ui.main.settings.RemindersActivity;

import app.util.CalendarEvent;
import app.util.CalendarManager;
import app.util.CalendarReminder;

public final class ReminderClickListener2 implements View.OnClickListener {
    public final int mode;
    public final ReminderViewHolder holder;

    public ReminderClickListener2(ReminderViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ReminderListAdapter adapter = holder.adapter;
                // The static field is how the editor and the result callback get this exact event
                // object; the callback later finds the row again with indexOf on it.
                RemindersActivity.editEvent = (CalendarEvent) adapter.activity.reminders.get(holder.getLayoutPosition());
                Intent intent = new Intent(adapter.activity, EditReminderActivity.class);
                intent.setAction("ACTION_EDIT");
                adapter.activity.editReminderLauncher.launch(intent);
                // Sets the slide animation for the transition that launch has just started.
                adapter.activity.overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left
                );
                break;
            }
            default: {
                ReminderListAdapter adapter = holder.adapter;
                CalendarEvent event = (CalendarEvent) adapter.activity.reminders.get(holder.getLayoutPosition());
                CalendarManager calendarManager = CalendarManager.getInstance(adapter.activity.getApplicationContext());
                // Without a CalendarManager, nothing is deleted and the row stays.
                if (calendarManager != null) {
                    // Only the first reminder's recordId is passed, so the event must hold at
                    // least one reminder or get(0) throws.
                    calendarManager.removeEventWithReminder(event.id, ((CalendarReminder) event.reminders.get(0)).recordId);
                    // The list entry is removed before notifyItemRemoved, so getItemCount already
                    // reflects the removal when RecyclerView asks again.
                    adapter.activity.reminders.remove(holder.getLayoutPosition());
                    adapter.notifyItemRemoved(holder.getLayoutPosition());
                }
                break;
            }
        }
    }
}
