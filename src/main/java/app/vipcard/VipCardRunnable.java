/*
 * Carries out the vip card editor's steps according to actionType: 0 loads or creates the card, 1
 * saves it, 2 deletes it, and any other value fills the form. Mode 0 ends by posting the
 * form-filling mode to the root view, so the form is filled on the UI thread once the card exists.
 * VipCardSaveAction posts modes 1 and 2 to BackgroundExecutor after showing a loading mask. The
 * card lives in the static VipCardEditorActivity.card, and each failure path finishes the activity
 * with a null result.
 */
package app.vipcard;

import app.db.dao.AppDatabase;
import app.db.dao.VipCard;
import app.db.dao.VipCardDao;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import app.helper.DataHelper;
import app.core.AppUtils;
import app.util.Logger;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;

import java.util.ArrayList;

public final class VipCardRunnable implements Runnable {

    public final int actionType;
    public final VipCardEditorActivity activity;

    public VipCardRunnable(VipCardEditorActivity a, int i) {
        actionType = i;
        activity = a;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                VipCardEditorActivity a = activity;
                // The mask stays up on the failure paths, which finish the activity instead;
                // hideMask runs only at the end of the form-filling mode.
                a.loader.showMask();
                Intent i = a.getIntent();
                if ("ACTION_CREATE".equals(a.action)) {
                    // -1 marks a missing extra, so it is treated as having no owner.
                    long userId1 = i.getLongExtra("EXTRA_USER_ID", -1L);
                    if (userId1 == -1L) {
                        Logger.error("VipCardEditorActivity", "initialize: did not find vip card owner by id = " + userId1);
                        a.finishWithResult(null);
                        return;
                    }
                    // A new card stores the owner id in userId and the current time as its cardId.
                    // Status 1 matches the count chip.
                    VipCardEditorActivity.card = new VipCard();
                    VipCardEditorActivity.card.userId = userId1;
                    // cardId and startDate come from separate now() calls, so they may differ
                    // slightly.
                    VipCardEditorActivity.card.cardId = AppUtils.now();
                    VipCardEditorActivity.card.status = 1;
                    VipCardEditorActivity.card.level = ContextCompat.getColor(a, R.color.gray_50_800);
                    VipCardEditorActivity.card.startDate = AppUtils.now();
                    // Long.MAX_VALUE leaves the end open, so any start date passes
                    // VipCardDateListener's check.
                    VipCardEditorActivity.card.endDate = Long.MAX_VALUE;
                } else if ("ACTION_EDIT".equals(a.action)) {
                    long vipCardId = i.getLongExtra("EXTRA_CARD_ID", -1L);
                    // A missing extra becomes -1 and is looked up as is; a null result finishes
                    // the activity.
                    VipCardEditorActivity.card = AppDatabase.getDatabase().vipCardDao().getCardById(vipCardId);
                    if (VipCardEditorActivity.card == null) {
                        Logger.error("VipCardEditorActivity", "initialize: did not find vip card by id = " + vipCardId);
                        a.finishWithResult(null);
                        return;
                    }
                } else {
                    Logger.error("VipCardEditorActivity", "onCreate: unknown intent action = " + i.getAction());
                    a.finishWithResult(null);
                    return;
                }
                // Check whether any owner exists.
                ArrayList ownerList1 = (ArrayList) a.userSource.loadUsers(false);
                if (ownerList1.size() == 0) {
                    Logger.error("VipCardEditorActivity", "initialize: ZERO users!!!");
                    a.finishWithResult(null);
                    return;
                }
                // Posting to the root view hands the form filling to the UI thread.
                a.binding.root.post(new VipCardRunnable(a, 3));
                break;
            case 1:
                if ("ACTION_CREATE".equals(activity.action)) {
                    long timestamp = AppUtils.now();
                    // Only new cards get updatedAt here; edits go through
                    // DataHelper.updateSubscription.
                    VipCardEditorActivity.card.updatedAt = timestamp;
                    AppDatabase.getDatabase().vipCardDao().insertCard(VipCardEditorActivity.card);
                } else {
                    DataHelper.updateSubscription(VipCardEditorActivity.card);
                }
                Intent i2 = new Intent();
                // The result intent repeats the editor's action, so the caller can tell a create
                // from an edit.
                i2.setAction(activity.action);
                activity.finishWithResult(i2);
                break;
            case 2:
                VipCardEditorActivity a1 = activity;
                final VipCard subscription = VipCardEditorActivity.card;
                // Delete the card inside a transaction.
                VipCardDao dao = AppDatabase.getDatabase().vipCardDao();
                RoomDatabase database = (RoomDatabase) dao.database;
                // Room rejects this blocking transaction inside a suspending one. The finally
                // block always ends the transaction, so a failure in handle leaves it uncommitted.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    ((EntityDeletionOrUpdateAdapter) dao.updateAdapter).handle(subscription);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Runs only after the card's transaction committed. Records are matched by the
                // card's cardId, outside that transaction.
                AppDatabase.getDatabase().vipCardRecordDao().deleteByCardId(subscription.cardId);
                DataHelper.addDeletion2(subscription, true);
                Intent i3 = new Intent();
                i3.setAction("ACTION_DELETE");
                a1.finishWithResult(i3);
                break;
            default:
                VipCardEditorActivity a2 = activity;
                // Type chips are shown only for new cards, with the count chip checked first.
                if (!"ACTION_CREATE".equals(a2.action)) {
                    a2.typeLayout.setVisibility(View.GONE);
                } else {
                    a2.typeLayout.setVisibility(View.VISIBLE);
                    a2.typeChipGroup.check(a2.countChip.getId());
                }

                // Select the chip of the card's type.
                int cardType = VipCardEditorActivity.card.status;
                // Statuses 1, 2 and 3 map to the count, cost and time chips, the same values
                // VipCardOptionListener writes. Any other status finishes the activity with the
                // mask still shown.
                if (cardType == 1) {
                    a2.typeChipGroup.check(a2.countChip.getId());
                } else if (cardType == 2) {
                    a2.typeChipGroup.check(a2.costChip.getId());
                } else if (cardType == 3) {
                    a2.typeChipGroup.check(a2.timeChip.getId());
                } else {
                    Logger.error("VipCardEditorActivity", "initialize: unknown vip card type");
                    a2.finishWithResult(null);
                    return;
                }

                // Price and total are filled only when editing, so on create they start blank and
                // VipCardSaveAction asks for them; used is always filled from the card.
                if (!"ACTION_CREATE".equals(a2.action)) {
                    a2.priceInput.setInput(AppUtils.formatAmount(VipCardEditorActivity.card.price, false));
                    a2.totalInput.setInput(AppUtils.formatAmount(VipCardEditorActivity.card.totalAmount, false));
                }
                a2.usedInput.setInput(AppUtils.formatAmount(VipCardEditorActivity.card.usedAmount, false));
                a2.colorIndicator.setColorFilter(VipCardEditorActivity.card.level);

                // cardNo goes to nameInput and cardName to noteInput; VipCardSaveAction writes
                // them back the same way.
                a2.nameInput.setInput(VipCardEditorActivity.card.cardNo);
                a2.noteInput.setInput(VipCardEditorActivity.card.cardName);

                // refreshView runs before the mask is hidden, so the form appears already filled.
                a2.refreshView();
                a2.loader.hideMask();
                break;
        }
    }

}
