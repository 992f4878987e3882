/*
 * Runs one of several background jobs chosen by an integer opcode, casting the three untyped
 * fields to whatever that job expects. Jobs 0, 3 and 4 call the server through ApiClient with the
 * stored uid and access token. They report back either by posting a UiTaskRunnable to an
 * activity's UI thread or by handing the result to a callback. Jobs 1 and 2 swap a list into an
 * adapter and refresh it, and any other opcode adds a new user and passes its ledger to
 * DataHelper. Each opcode must be paired with arguments of the matching types, or the cast throws.
 */
package app.helper;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import app.task.UiTaskRunnable;

import com.dorrano.superledger.ui.main.settings.UserProfileActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;

import app.settings.ui.FeedbackActivityHolder;
import app.settings.ui.MergeLedgerAdapter2;
import app.settings.ui.MergeLedgerAdapter;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import app.membership.ServiceSaleCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import app.membership.ServiceSaleHelper;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;

import app.net.ApiClient;

public final class BackgroundTask implements Runnable {
  public final int opcode;
  public final Object receiver;
  public final Object extra;
  public final Object data;

  /**
   * Puts the user in extra and the list in data; the other constructor takes data before extra, so
   * the argument order differs between the two.
   */
  public BackgroundTask(RecyclerView.Adapter adapter, Cloneable user, List list, int opcode) {
    this.opcode = opcode;
    receiver = adapter;
    extra = user;
    data = list;
  }

  public BackgroundTask(Object receiver, Object data, Object extra, int opcode) {
    this.opcode = opcode;
    this.receiver = receiver;
    this.data = data;
    this.extra = extra;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0: {
        final FeedbackModel receiver = (FeedbackModel) this.receiver;
        final List<ChatMessage> data = (List<ChatMessage>) this.data;
        final FeedbackActivityHolder extra = (FeedbackActivityHolder) this.extra;
        // Pushes a batch of chat messages. The chat id in the URL comes from the first message, so
        // an empty list throws inside this try and is only logged, with no UI callback.
        try {
          JSONObject dataSent = new JSONObject();
          JSONArray items = new JSONArray();
          for (ChatMessage msg : data) {
            items.put(msg.toJson());
          }
          dataSent.put("Data", items);
          // Locale.US keeps the %d values in ASCII digits, and uid and token are URL-encoded as
          // UTF-8.
          JSONObject json = ApiClient.post(String.format(Locale.US, "/chat/pushChatItems?uid=%s&token=%s&chatId=%d&version=%d",
                                                    URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                                                    URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                                                    data.get(0).chatId, 1),
                          dataSent);
          boolean ok = ApiClient.isSuccess(json);
          if (ok) {
            json.getString("Data");
          }
          // The UI thread hears the outcome only when a holder was given; ok is false when the
          // reply is not a success.
          if (extra != null) {
            extra.activity.runOnUiThread(new UiTaskRunnable(3, extra, ok));
          }
        } catch (Exception x) {
          Logger.exception("FeedbackModel", "pushChatItems: failed", x);
        }
        break;
      }
      case 1: {
        final MergeLedgerAdapter receiver = (MergeLedgerAdapter) this.receiver;
        final List data = (List) this.data;
        // Takes the given list object as is and redraws every row.
        receiver.items = data;
        receiver.notifyDataSetChanged();
        break;
      }
      case 2: {
        final MergeLedgerAdapter2 receiver = (MergeLedgerAdapter2) this.receiver;
        final UserEntity extra = (UserEntity) this.extra;
        final List data = (List) this.data;
        // A null user leaves the adapter untouched and only logs a warning.
        if (extra == null) {
          Logger.warn("MergeLedgerActivity", "LedgerListAdapter:setUser() user should NOT be null");
        } else {
          receiver.items = data;
          receiver.notifyDataSetChanged();
        }
        break;
      }
      case 3: {
        final UserProfileActivity receiver = (UserProfileActivity) this.receiver;
        final String data = (String) this.data;
        final String extra = (String) this.extra;
        // The mask goes up before the request and comes down in finally, so it is hidden even when
        // the call throws.
        receiver.loading.showMask();
        boolean ok = false;
        try {
          JSONObject json = ApiClient.get(String.format("/accountOn/changeProfile?uid=%s&token=%s&userName=%s&pwd=%s",
                                                   URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                                                   URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                                                   URLEncoder.encode(data, "UTF-8"),
                                                   URLEncoder.encode(extra, "UTF-8")));
          // Success means a reply whose Rc is 0. The access token from Data replaces the stored
          // one before the trimmed name is committed under the AppPrefs class lock, while the
          // server was sent the untrimmed name.
          if (json != null && json.getInt("Rc") == 0) {
            final String accessToken = json.getJSONObject("Data").getString("AccessToken");
            AppPrefs.setAccessToken(accessToken);
            synchronized (AppPrefs.class) {
              SharedPreferences.Editor editor = AppPrefs.prefs.edit();
              editor.putString("USER_NAME", data.trim());
              editor.commit();
            }
            ok = true;
          }
        } catch (Exception x) {
          Logger.exception("UserProfileActivity", "changeUserProfile: failed ", x);
        } finally {
          receiver.loading.hideMask();
        }
        // Posted whether or not the change went through; ok stays false on a bad reply or any
        // exception.
        receiver.runOnUiThread(new UiTaskRunnable(5, receiver, ok));
        break;
      }
      case 4: {
        final ServiceSaleHelper receiver = (ServiceSaleHelper) this.receiver;
        final int[] data = (int[]) this.data;
        final ServiceSaleCallback extra = (ServiceSaleCallback) this.extra;
        final Context appContext = receiver.context;
        try {
          JSONObject json = ApiClient.get(String.format("/pay/prepay?uid=%s&token=%s&channel=%s&saleIds=%s",
                                                   URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                                                   URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                                                   "wechat",
                                                   URLEncoder.encode(ServiceSaleHelper.joinServiceIds(data), "UTF-8")));
          // A null reply or a nonzero Rc delivers null, as does any exception, so the callback is
          // reached on every path.
          if (json == null || json.getInt("Rc") != 0) {
            ServiceSaleHelper.getInstance(appContext).deliverResult(null, extra);
          } else {
            final JSONObject dataDic = json.getJSONObject("Data");
            ServiceSaleHelper.getInstance(appContext).deliverResult(dataDic, extra);
          }
        } catch (Exception x) {
          Logger.exception("ServiceSaleHelper", "getPrepayResult: failed", x);
          ServiceSaleHelper.getInstance(appContext).deliverResult(null, extra);
        }
        break;
      }
      // Any opcode outside 0 to 4 adds a user. Its timestamp, trimmed name, list entry and
      // database row are set under the UserModel lock, then its ledger and categories are inserted
      // outside that lock and the user id is put on the intent.
      default: {
        final UserEntity receiver = (UserEntity) this.receiver;
        final Ledger data = (Ledger) this.data;
        final Intent extra = (Intent) this.extra;
        int defaultCustomOrder = UserLedgerWizardActivity.STEP_NONE;
        final UserModel userModel = UserModel.getInstance();
        synchronized (userModel) {
          final long now = AppUtils.now();
          receiver.lastModified = now;
          receiver.name = receiver.name.trim();
          userModel.users.add(receiver);
          userModel.db.userDao().insert(receiver);
        }
        DataHelper.insertLedger(data);
        DataHelper.insertCategories(data);
        extra.putExtra("EXTRA_USER_ID", receiver.userId);
      }
    }
  }
}
