/*
 * Connects the keyboard view to date-time picking and to label-field events. A picked date-time is
 * written into the keyboard's calendar, and the edited item records whether a time was chosen
 * before the date text is refreshed. Pressing Enter moves focus to the comment field. Clearing the
 * selection deselects the row in the host activity's label list.
 */
package app.ui.picker;

import com.dorrano.superledger.view.KeyboardView;

import app.autoplay.AddItemCallbacks;
import app.autoplay.LabelAdapter;
import app.util.DateTimeCallback;

public final class KeyboardCallbacks implements DateTimeCallback, EditorActionListener {
    public final com.dorrano.superledger.view.KeyboardView keyboard;

    public KeyboardCallbacks(com.dorrano.superledger.view.KeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void clearSelection() {
        AddItemCallbacks host = keyboard.actionListener;

        if (host != null) {
            LabelAdapter adapter = ((AddItemCallbacks) host).activity.ledgerAdapter;
            // An empty label list has no selection to clear.
            if (adapter.labels.size() > 0) {
                int selected = adapter.selectedPosition;
                // -1 means no selection. Otherwise the position is reset to -1 and only the
                // previously selected row is redrawn.
                if (selected != -1) {
                    adapter.selectedPosition = -1;
                    adapter.notifyItemChanged(selected);
                }
            }
        }
    }

    @Override
    public void onDateTimeSelected(boolean timeUsed, long dateTime) {
        KeyboardView v = keyboard;

        v.calendar.setTimeInMillis(dateTime);
        if (v.editingItem != null) {
            // Stored as a byte, 1 when a time was chosen and 0 otherwise, which
            // KeyboardAnimatorListener reads back with timeUsed == 1.
            v.editingItem.timeUsed = timeUsed ? (byte) 1 : (byte) 0;
        }
        KeyboardView.refreshDateText(v, timeUsed);
    }

    @Override
    public void onEnterPressed() {
        keyboard.commentLabelEditText.getFocus();
    }
}
