/*
 * Loads and displays terms text in steps selected by action codes. Code 0 chooses privacy or
 * service terms from the activity's termsAction. Codes 1 and 2 fetch privacy or service terms from
 * the API into activity.terms and then post a follow-up task to the UI thread: 4 for privacy and 3
 * for service. Code 3, and the default that covers 4, cache the text in a static field, render it
 * as HTML and hide the loading mask; activity.terms carries the text between the steps.
 */
package app.util;

import android.text.Html;
import android.text.TextUtils;

import com.dorrano.superledger.common.TermsActivity;

import org.json.JSONObject;

import app.net.ApiClient;

public final class TermsLoadTask implements Runnable {
  public final TermsActivity activity;
  public final int action;

  public TermsLoadTask(TermsActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (action) {
      default: {
        TermsActivity.privacyTerms = activity.terms;
        // Flag 0 is the legacy HTML parsing mode.
        activity.termsView.setText(Html.fromHtml(TermsActivity.privacyTerms, 0));
        activity.loadingView.hideMask();
        break;
      }
      case 3: {
        TermsActivity.serviceTerms = activity.terms;
        activity.termsView.setText(Html.fromHtml(TermsActivity.serviceTerms, 0));
        activity.loadingView.hideMask();
        break;
      }
      case 2: {
        try {
          JSONObject JSONObject = ApiClient.request("/software/getServiceTerms");
          if (ApiClient.isSuccess(JSONObject)) {
            activity.terms = JSONObject.getString("Data");
          }
        } catch (Exception e) {
          Logger.exception("TermsActivity", "setServiceTerms: failed", e);
        }
        activity.runOnUiThread(new TermsLoadTask(activity, 3));
        break;
      }
      case 1: {
        try {
          JSONObject JSONObject = ApiClient.request("/software/getPrivacyTerms");
          if (ApiClient.isSuccess(JSONObject)) {
            activity.terms = JSONObject.getString("Data");
            String channel2 = MarketHelper.getInstance(activity.getApplicationContext()).getChannel2();
            // The three extra right-aligned paragraphs are appended only for one specific channel
            // name, compared ignoring case; a null or empty channel is skipped first.
            if (!TextUtils.isEmpty(channel2) && channel2.equalsIgnoreCase("meizu")) {
              activity.terms += "<p style=\"text-align:right\">公司地址 示例市示例区示例路1号</p>";
              activity.terms += "<p style=\"text-align:right\">联系方式 (QQ)10000000</p>";
              activity.terms += "<p style=\"text-align:right\">隐私咨询 13000000000</p>";
            }
          }
        } catch (Exception e) {
          Logger.exception("TermsActivity", "setServiceTerms: failed", e);
        }
        activity.runOnUiThread(new TermsLoadTask(activity, 4));
        break;
      }
      case 0: {
        final String action = activity.termsAction;
        // Only ACTION_SERVICE shows service terms; every other value shows privacy terms.
        switch (action) {
          case "ACTION_SERVICE": {
            activity.showServiceTerms();
            break;
          }
          case "ACTION_PRIVACY":
          case "ACTION_BOTH":
          default: {
            activity.showPrivacyTerms();
            break;
          }
        }
        break;
      }
    }
  }
}
