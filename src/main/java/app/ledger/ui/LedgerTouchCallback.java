/*
 * Lets the user reorder one user's ledger tiles by dragging, on the ledger list that
 * UserViewHolder attaches it to. A dragged tile is dimmed to half opacity and restored when
 * released. Each move swaps two entries in the user's cachedList and then notifies the adapter.
 * Moves onto or away from the trailing add tile are refused.
 */
package app.ledger.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.db.dao.UserEntity;
import app.util.Logger;

public final class LedgerTouchCallback extends ItemTouchHelper.Callback {

    private static final String TAG = "UserListActivity";

    public final UserViewHolder holder;

    public LedgerTouchCallback(final UserViewHolder holder) {
        this.holder = holder;
    }

    /**
     * getMovementFlags passes 0 for swipe, so swiping is disabled and nothing is needed here.
     */
    @Override
    public void onSwiped(@NonNull final RecyclerView.ViewHolder viewHolder, final int direction) {

    }

    @Override
    public void onSelectedChanged(@Nullable final RecyclerView.ViewHolder viewHolder, final int actionState) {
        Logger.warn(TAG, "ledgerTouchHelper:onSelectedChanged: actionState = " + actionState);
        // When the state returns to idle the holder passed in can be null, so dimming only happens
        // for an active drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setAlpha(0.5f);
        }
    }

    @Override
    public void clearView(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        Logger.warn(TAG, "ledgerTouchHelper:clearView");
    }

    @Override
    public final int getMovementFlags(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder) {
        Logger.warn(TAG, "ledgerTouchHelper:getMovementFlags");
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder source, @NonNull final RecyclerView.ViewHolder target) {
        Logger.warn(TAG, "ledgerTouchHelper:onMove");
        final int fromPosition = source.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();
        LedgerAdapter adapter = (LedgerAdapter) recyclerView.getAdapter();
        // The list's own adapter supplies the user key, while the activity is reached through the
        // row holder that created this callback.
        UserEntity entity = holder.adapter.activity.dataStore.findUser(adapter.ledgerId);
        // An index equal to the ledger count is the add tile; with 3 ledgers, moving tile 0 to
        // position 3 returns false and nothing changes.
        if (fromPosition == entity.cachedList.size() || toPosition == entity.cachedList.size()) {
            // the last position holds the "add ledger" item
            return false;
        }
        Collections.swap(entity.cachedList, fromPosition, toPosition);
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
