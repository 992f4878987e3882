/*
 * Callbacks for the widget setup screen. One takes the ledger picker's result and the other turns
 * the range chip selection into a saved range code. A picked ledger updates the activity's user
 * and ledger fields and redraws them; a chip selection writes the value that
 * BalanceWidgetRefresher later reads.
 */
package app.widget;

import app.db.dao.UserEntity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.widget.WidgetSetupActivity;

import app.helper.DataHelper;
import app.helper.UserModel;

import java.util.ArrayList;

import app.util.AppPrefs;

import ui.chip.ChipItemCollector;

public final class WidgetSetupResultHandler implements ActivityResultCallback<ActivityResult>, ChipItemCollector {

    public final WidgetSetupActivity activity;

    public WidgetSetupResultHandler(WidgetSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Results are used only when they are OK and carry the pick-ledger action; anything else
        // leaves the current selection unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (null != data) {
                String act = data.getAction();
                if (null != act) {
                    if (act.equals("ACTION_PICK_LEDGER")) {
                        // Missing extras default to ids of 0; what findUser and findLedger return
                        // for them is up to those helpers.
                        long userId = data.getLongExtra("EXTRA_USER_ID:long", 0);
                        long ledgerId = data.getLongExtra("EXTRA_LEDGER_ID:long", 0);
                        UserEntity user = UserModel.getInstance().findUser(userId);
                        activity.user = user;
                        activity.ledger = DataHelper.findLedger(ledgerId, user);
                        activity.showUserLedger();
                    }
                }
            }
        }
    }

    @Override
    public void collectItems(ArrayList items) {
        // Only a single selected chip counts; no selection or several chips leave the saved range
        // as it is.
        if (items.size() != 1) {
            return;
        }

        // Items are chip view ids boxed as Integer; any id not matched below saves 0, which the
        // refresher treats as the week range.
        int chipId = (Integer) items.get(0);
        if (chipId == R.id.ThisMonthChip) {
            AppPrefs.setWidgetBalanceRange(1);
        } else if (chipId == R.id.ThisYearChip) {
            AppPrefs.setWidgetBalanceRange(2);
        } else if (chipId == R.id.TillNowChip) {
            AppPrefs.setWidgetBalanceRange(-1);
        } else {
            AppPrefs.setWidgetBalanceRange(0);
        }
    }
}
