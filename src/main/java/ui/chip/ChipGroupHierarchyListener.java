/*
 * Keeps a ChipGroup's selection group in step with its children. Each Chip added gets an id if it
 * has none, is registered, and has its internal listener set; each Chip removed is unregistered
 * and its listener cleared. Any outside hierarchy listener stored in delegate still receives every
 * event, after this bookkeeping.
 */
package ui.chip;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.ui.legacy.ResultCallback;
import widget.ChipSelectionGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public ViewGroup.OnHierarchyChangeListener delegate;
    public final ChipGroup group;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.group = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View view, View child) {
        ChipGroup chipGroup = this.group;
        if (view == chipGroup && (child instanceof Chip)) {
            // -1 is View.NO_ID; every chip needs a real id because checkables and checkedIds are
            // keyed by view id.
            if (child.getId() == -1) {
                child.setId(ViewCompat.generateViewId());
            }
            ChipSelectionGroup selectionGroup = chipGroup.h;
            Chip chip = (Chip) child;
            selectionGroup.checkables.put(chip.getId(), chip);
            // A chip that arrives already checked is passed to check immediately, so the group's
            // state matches what is shown.
            if (chip.isChecked()) {
                selectionGroup.check(chip);
            }
            // Installs ResultCallback 8 over the selection group as the chip's internal listener;
            // removal below clears it again.
            chip.setInternalOnCheckedChangeListener(new ResultCallback(8, selectionGroup));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(view, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View child) {
        ChipGroup chipGroup = this.group;
        if (view == chipGroup && (child instanceof Chip)) {
            ChipSelectionGroup selectionGroup = chipGroup.h;
            Chip chip = (Chip) child;
            // The listener is cleared first so the removed chip no longer calls into the group;
            // then both the registry and the checked set drop its id.
            chip.setInternalOnCheckedChangeListener(null);
            selectionGroup.checkables.remove(Integer.valueOf(chip.getId()));
            selectionGroup.checkedIds.remove(chip.getId());
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(view, child);
        }
    }
}
