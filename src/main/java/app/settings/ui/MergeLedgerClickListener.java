/*
 * Handles two kinds of taps on the merge-ledger screen. Kind 0 acts on the info banner's operation
 * code, then hides the banner. Any other kind toggles the user-selection panel and updates its
 * toggle label to match.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.view.InfoBannerView;

public final class MergeLedgerClickListener implements View.OnClickListener
{
    public final int kind;
    public final MergeLedgerActivity activity;

    public MergeLedgerClickListener(MergeLedgerActivity mergeLedgerActivity, int i) {
        this.kind = i;
        this.activity = mergeLedgerActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final InfoBannerView banner = this.activity.infoBanner;
                // An operation code of -1 skips the operation; the banner is hidden either way.
                if (banner.operationCode != -1) {
                    // Operation code 2 opens the service sale screen with service id 7
                    // preselected. Code 1 opens login. Any other code only hides the banner.
                    switch (banner.getOperationCode()) {
                        default: {
                            break;
                        }
                        case 2: {
                            final Intent intent = new Intent(this.activity, ServiceSaleActivity.class);
                            intent.putExtra("EXTRA_SELECT_SERVICE_IDS:int[]", new int[] { 7 });
                            this.activity.startActivity(intent);
                            break;
                        }
                        case 1: {
                            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                            break;
                        }
                    }
                }
                this.activity.infoBanner.hide();
                return;
            }
            default: {
                // 0 is VISIBLE. Both INVISIBLE and GONE count as hidden, so a tap then shows the
                // panel and sets the label to HideSelect. A tap on a visible panel sets it to GONE
                // and restores the SelectUsers label.
                if (this.activity.usersLayout.getVisibility() != 0) {
                    this.activity.selectToggleTextView.setText(this.activity.getResources().getString(R.string.HideSelect));
                    this.activity.usersLayout.setVisibility(0);
                    return;
                }
                this.activity.selectToggleTextView.setText(this.activity.getResources().getString(R.string.SelectUsers));
                this.activity.usersLayout.setVisibility(8);
                return;
            }
        }
    }
}
