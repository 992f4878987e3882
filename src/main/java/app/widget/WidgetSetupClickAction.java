/*
 * Click handler for the widget setup screen, dispatching on the action code given at construction.
 * Code 0 finishes the activity and updates the widget, and codes 1 and 2 both open the ledger
 * picker. Any other code opens ServiceSaleActivity with a one-element service id array and hides
 * the message banner.
 */
package app.widget;

import android.content.Intent;

import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.widget.WidgetSetupActivity;

import app.util.ActionTask;

public final class WidgetSetupClickAction extends ActionTask {

    public final int action;
    public final WidgetSetupActivity activity;

    public WidgetSetupClickAction(WidgetSetupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void perform() {
        switch (action) {
            case 0: {
                activity.finishAndUpdateWidget();
                break;
            }
            case 1: {
                WidgetSetupActivity.launchLedgerPicker(activity);
                break;
            }
            case 2: {
                WidgetSetupActivity.launchLedgerPicker(activity);
                break;
            }
            // WidgetSetupTask registers this handler with code 3 on the promotion banner, so a
            // banner click lands in this branch.
            default: {
                WidgetSetupActivity activity = this.activity;
                Intent intent = new Intent(activity, ServiceSaleActivity.class);
                intent.putExtra("EXTRA_SELECT_SERVICE_IDS:int[]",
                        new int[]{5});
                activity.startActivity(intent);
                activity.messageBanner.hide();
                break;
            }
        }
    }
}
