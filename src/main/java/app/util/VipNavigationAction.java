/*
 * Runs one of two exits from the promotion screen: mode 0 only closes the promotion, and any other
 * mode first starts the service sale screen and then closes it.
 */
package app.util;

import android.content.Intent;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

public final class VipNavigationAction extends ActionTask {
	public final int mode;
	public final PromoteVipActivity activity;

	public VipNavigationAction(PromoteVipActivity activity, int mode) {
		super();
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void perform() {
		switch (mode) {
			case 0:
				int requestCode = PromoteVipActivity.requestCode;
				activity.closePromotion();
				break;
			// Any non-zero mode takes this path, not only 1.
			default:
				activity.startActivity(new Intent(activity, ServiceSaleActivity.class));
				requestCode = PromoteVipActivity.requestCode;
				activity.closePromotion();
		}
	}
}
