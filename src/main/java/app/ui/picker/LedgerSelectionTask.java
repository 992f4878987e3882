/*
 * Carries out a tap on a ledger row in two steps. Mode 0 compares the tapped ledger with the outer
 * JumboRecyclerView's selectedLedger. If they differ, it flags the pick listener's view as
 * changed, records the tapped ledger as the single selection, and posts a mode-1 task carrying the
 * previous ledger. Any mode other than 0 finds that previous ledger's row under its owning user
 * and redraws it, then redraws the tapped row at the stored position.
 */
package app.ui.picker;

import android.os.Handler;
import android.os.Looper;

import app.budget.list.ClickAdapterListener;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.util.Logger;

import com.dorrano.superledger.view.JumboRecyclerView;

public final class LedgerSelectionTask implements Runnable {

    public final int mode;
    public final ClickAdapterListener listener;
    public final Ledger ledger;
    public final int position;

    public LedgerSelectionTask(ClickAdapterListener listener, Ledger ledger, int position, int mode) {
        this.listener = listener;
        this.ledger = ledger;
        this.position = position;
        this.mode = mode;
    }

    public final void run() {
        int mode = this.mode;
        int position = this.position;
        Ledger ledger = this.ledger;
        ClickAdapterListener listener = this.listener;

        switch (mode) {
            case 0:
                LedgerViewHolder holder = (LedgerViewHolder) listener.holder;
                JumboRecyclerView recyclerView = holder.adapter.recyclerView;
                Ledger currentLedger = recyclerView.selectedLedger;

                // Ledgers are compared by ledgerId, so tapping the already selected ledger does
                // nothing, even through a different Ledger object with the same ID.
                if (currentLedger.ledgerId != ledger.ledgerId) {
                    ItemListFilterCallback changeListener = recyclerView.pickListener;
                    if (changeListener != null) {
                        changeListener.view.stateChanged = true;
                    }

                    recyclerView.selectedLedger = ledger;
                    recyclerView.chartState.setSingleSelectedLedger(ledger);
                    // Refresh the previously selected ledger's views on the main thread
                    (new Handler(Looper.getMainLooper())).post(new LedgerSelectionTask(listener, currentLedger, position, 1));
                }
                break;

            default:
                holder = (LedgerViewHolder) listener.holder;
                JumboUserListAdapter userAdapter = holder.adapter.recyclerView.userAdapter;
                // Here ledger is the previously selected one, so userId names the user row whose
                // nested list holds the row to redraw.
                long userId = ledger.userId;
                long ledgerId = ledger.ledgerId;
                int index = 0;

                // Linear search of the user adapter's items by userId; index ends at -1 when no
                // user matches. For example, users with IDs 5 and 7 and a ledger owned by user 7
                // give index 1.
                while (true) {
                    if (index >= userAdapter.items.size()) {
                        index = -1;
                        break;
                    }

                    if (((UserEntity) userAdapter.items.get(index)).userId == userId) {
                        break;
                    }

                    ++index;
                }

                LedgerListAdapter ledgerAdapter;
                if (index != -1) {
                    // findViewHolderForAdapterPosition returns null for a user row that is not
                    // currently laid out; in that case nothing is logged and only the tapped row
                    // is redrawn.
                    UserAvatarViewHolder userHolder = (UserAvatarViewHolder) userAdapter.recyclerView.findViewHolderForAdapterPosition(index);
                    if (userHolder != null) {
                        ledgerAdapter = (LedgerListAdapter) userHolder.recyclerView.getAdapter();
                        if (ledgerAdapter != null) {
                            index = 0;

                            while (true) {
                                if (index >= ledgerAdapter.items.size()) {
                                    holder.adapter.notifyItemChanged(position);
                                    return;
                                }

                                // For example, if the user row lists ledgers with IDs 40 and 42
                                // and the previous ledger is 42, ledger row 1 is redrawn along
                                // with the tapped row. If no ID matches, only the tapped row is
                                // redrawn.
                                if (((Ledger) ledgerAdapter.items.get(index)).ledgerId == ledgerId) {
                                    ledgerAdapter.notifyItemChanged(index);
                                    holder.adapter.notifyItemChanged(position);
                                    return;
                                }

                                ++index;
                            }
                        }

                        Logger.warn("JumboRecyclerView", "unselectSingleLedger: ledgerListAdapter = null for userId = " + userId + ", ledgerId = " + ledgerId);
                    }
                } else {
                    StringBuilder message = (new StringBuilder()).append("unselectSingleLedger: user holder view not found for userId = ");
                    Logger.error("JumboRecyclerView", message.append(userId).toString());
                }

                // Every path that did not return early still redraws the tapped row, so the tapped
                // row is redrawn on each path.
                holder.adapter.notifyItemChanged(position);
        }
    }
}
