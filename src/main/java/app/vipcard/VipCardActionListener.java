/*
 * Handles clicks on the card management screen: mode 0 closes the screen, and any other mode shows
 * the help dialog.
 */
package app.vipcard;

import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import app.util.AppPrefs;
import app.util.DialogUtils2;

public final class VipCardActionListener implements View.OnClickListener {
    public final int mode;
    public final VipCardManagementActivity activity;

    public VipCardActionListener(VipCardManagementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final VipCardManagementActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // VipCardInitializer mode 1 finishes the activity with a fade transition. Going
                // through runOnUiThread matches the path the initializer uses when no users exist.
                activity.runOnUiThread(new VipCardInitializer(activity, 1));
                break;
            default:
                // The help is marked as shown before the dialog opens. The HTML text gets a single
                // GotIt button, and the two other options are null.
                AppPrefs.markHelpShown();
                DialogUtils2.showHelpDialog(activity.binding.getRoot(),
                        "<h5>\u50a8\u503c\u7ba1\u7406</h5><p>\u7ba1\u7406\u50a8\u503c\u578b\u6d88\u8d39\u8bb0\u5f55\uff0c\u4e0d\u62c5\u5fc3\u5546\u5bb6\u8bb0\u8d26\u6df7\u4e71\u3002</p><p>\u60a8\u53ef\u4ee5\u6e05\u6670\u7ba1\u7406\u5982\u5065\u8eab\u5361\u3001\u79c1\u6559\u8bfe\u3001\u8d2d\u7269\u5361\u3001\u57f9\u8bad\u8bfe\u7b49\u50a8\u503c\u6d88\u8d39\u660e\u7ec6\u3002</p>",
                        activity.getResources().getString(R.string.GotIt), null, null);
                break;
        }
    }
}
