/*
 * Opens another screen for a tapped VIP card row. CardViewHolder builds one instance for its icon
 * image and one for the whole row. Both read the row's current layout position and the activity's
 * cards list at tap time. When AppPrefs.isWithinFreePeriod() is false, either mode starts
 * PromoteVipActivity instead. Otherwise the branch stores the position in selectedPosition and
 * launches through the activity's cardLauncher.
 */
package app.vipcard;

import app.db.dao.VipCard;

import android.content.Intent;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;

import app.util.ActionTask;
import app.util.AppPrefs;

public final class CardItemClickListener extends ActionTask {
    /**
     * 0 opens the card editor; any other value opens the card's records screen.
     */
    public final int mode;
    public final CardViewHolder holder;

    public CardItemClickListener(CardViewHolder holder, int mode) {
        super();
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void perform() {
        final CardViewHolder holder = this.holder;
        switch (this.mode) {
            case 0:
                if (AppPrefs.isWithinFreePeriod()) {
                    // selectedPosition and the card both come from the same layout position, so
                    // activity.cards must match the adapter's rows at click time.
                    holder.adapter.activity.selectedPosition = holder.getLayoutPosition();
                    final CardListAdapter adapter = holder.adapter;
                    final VipCard card = (VipCard) adapter.activity.cards.get(holder.getLayoutPosition());
                    final VipCardManagementActivity activity = adapter.activity;
                    final Intent intent = new Intent(activity, VipCardEditorActivity.class);
                    // The editor gets ACTION_EDIT with the card's user ID and card ID as extras.
                    intent.setAction("ACTION_EDIT");
                    intent.putExtra("EXTRA_USER_ID", card.userId);
                    intent.putExtra("EXTRA_CARD_ID", card.cardId);
                    activity.cardLauncher.launch(intent);
                } else {
                    // Outside the free period no position is stored and nothing is launched for
                    // the card.
                    PromoteVipActivity.start(holder.adapter.activity);
                }
                break;
            default:
                if (AppPrefs.isWithinFreePeriod()) {
                    holder.adapter.activity.selectedPosition = holder.getLayoutPosition();
                    final CardListAdapter adapter = holder.adapter;
                    final VipCard card = (VipCard) adapter.activity.cards.get(holder.getLayoutPosition());
                    final VipCardManagementActivity activity = adapter.activity;
                    // Unlike the edit branch, only the card ID is passed, with ACTION_MANAGE.
                    final Intent intent = new Intent(activity, VipCardRecordsManagementActivity.class);
                    intent.setAction("ACTION_MANAGE");
                    intent.putExtra("EXTRA_CARD_ID", card.cardId);
                    activity.cardLauncher.launch(intent);
                } else {
                    PromoteVipActivity.start(holder.adapter.activity);
                }
                break;
        }
    }
}
