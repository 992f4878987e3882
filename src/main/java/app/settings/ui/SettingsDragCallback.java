/*
 * Lets the user reorder settings rows by dragging in any of the four directions; swiping is
 * disabled. onMove shifts the dragged entry of the activity's settingsItems one step at a time
 * toward the target, then reports the move to the adapter, so the list and the rows stay in the
 * same order. onSelectedChanged dims the picked-up row to half opacity. clearView restores full
 * opacity when the drag ends. Each callback also logs a warning tagged SettingsActivity.
 */
package app.settings.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;

import java.util.Collections;

public final class SettingsDragCallback extends ItemTouchHelper.Callback {

    public final SettingsActivity activity;

    public SettingsDragCallback(final SettingsActivity act) {
        activity = act;
    }

    @Override
    public final void clearView(final RecyclerView recyclerView,
                                final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        Logger.warn("SettingsActivity", "setItemTouchHelper:clearView");
    }

    @Override
    public final int getMovementFlags(final RecyclerView recyclerView,
                                      final RecyclerView.ViewHolder viewHolder) {
        Logger.warn("SettingsActivity", "setItemTouchHelper:getMovementFlags");
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are 0, so ItemTouchHelper never starts a swipe and onSwiped is left empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public final boolean onMove(final RecyclerView recyclerView,
                                final RecyclerView.ViewHolder viewHolder,
                                final RecyclerView.ViewHolder target) {
        Logger.warn("SettingsActivity", "setItemTouchHelper:onMove");
        final int dragPosition = viewHolder.getAdapterPosition();
        final int targetPosition = target.getAdapterPosition();
        final SettingsActivity a = this.activity;
        // Adjacent swaps move one element while the others keep their order, like a remove and an
        // insert. For example, dragging from 4 to 1 swaps (3,4), (2,3), (1,2). The dragged item
        // ends at 1, and the old items 1 to 3 end at 2 to 4.
        if(dragPosition > targetPosition) {
            for(int ii = dragPosition; ii > targetPosition; --ii) {
                Collections.swap(a.settingsItems, ii - 1, ii);
            }
        }
        else if(dragPosition < targetPosition) {
            for(int ii = dragPosition; ii < targetPosition; ++ii) {
                Collections.swap(a.settingsItems, ii + 1, ii);
            }
        }

        // notifyItemMoved describes the net effect of the swaps as one move. Returning true
        // accepts the move, so the drag continues from the new position.
        recyclerView.getAdapter().notifyItemMoved(dragPosition, targetPosition);
        return true;
    }

    @Override
    public final void onSelectedChanged(final RecyclerView.ViewHolder viewHolder,
                                        final int actionState) {
        Logger.warn("SettingsActivity",
                "setItemTouchHelper:onSelectedChanged: actionState = " + actionState);
        // ItemTouchHelper reports IDLE when the drag ends and may pass a null holder then. The
        // guard keeps the alpha change to active drags and avoids touching a null holder.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setAlpha(0.5f);
        }
    }

    @Override
    public final void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }
}
