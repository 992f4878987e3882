/*
 * Handles the terms screen's buttons by action code. Code 0 closes with a slide and marks the
 * result as cancelled when termsAction is ACTION_BOTH; code 1 defers to back handling; any other
 * code sets RESULT_OK and closes with a fade.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.TermsActivity;

public final class TermsClickListener implements View.OnClickListener {
  public final TermsActivity activity;
  public final int action;

  public TermsClickListener(TermsActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: {
        if ("ACTION_BOTH".equals(activity.termsAction)) {
          activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        break;
      }
      case 1: {
        activity.onBackPressed();
        break;
      }
      default: {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      }
    }
  }
}
