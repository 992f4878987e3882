/*
 * Routes click handling for many screens through one listener class: each instance pairs an
 * integer action code with the object that code acts on, and perform switches on the code and
 * casts the object to the type that case expects. perform is reached through ActionTask's onClick,
 * whose 750 ms gate is shared by every listener instance, so a second quick tap on any button is
 * dropped. Most cases close a screen or open another one with named extras and a fade transition.
 * Others open dialogs, check login input before posting a background task, or dismiss a popup.
 */
package app.util;

import app.core.AppUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.login.EmailLoginActivity;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;
import com.dorrano.superledger.ui.main.chart.BalanceActivity;
import com.dorrano.superledger.ui.main.settings.AboutActivity;
import com.dorrano.superledger.ui.main.settings.DailyCheckInActivity;
import com.dorrano.superledger.ui.main.settings.MyAppsActivity;
import com.dorrano.superledger.ui.main.settings.PagedItemListViewActivity;
import com.dorrano.superledger.ui.main.settings.PreferencesActivity;
import com.dorrano.superledger.ui.main.settings.RemindersActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;
import com.dorrano.superledger.ui.main.settings.UnregisterAccountActivity;
import com.dorrano.superledger.ui.main.settings.UpdateActivity;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.KeyboardView;
import com.dorrano.superledger.view.graphics.BalanceLayout;

import animation.AnimatorEndHandler;
import app.auth.AuthSetupFragment;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.db.dao.VipCard;
import app.db.dao.VipCardRecord;
import app.inout.BalanceFragment;
import app.inout.BudgetFragment;
import app.ledger.ui.AvatarCallback;
import app.ledger.ui.EditUserInfoFragment;
import app.task.AuthRequestTask;
import app.vipcard.EditVipCardRecordDialog;
import dialogs.AccountDialogFragment;

public final class ActionClickListener extends ActionTask {
  /**
   * The target of the action; its runtime type must match what the chosen case casts it to, or
   * perform throws ClassCastException.
   */
  public final Object object;
  /**
   * Selects the case in perform; codes 0 to 20 are handled explicitly and any other value is
   * treated as a keyboard toggle.
   */
  public final int action;

  public ActionClickListener(int action, Object object) {
    this.action = action;
    this.object = object;
  }

  @Override
  public final void perform() {
    switch (action) {
      case 20: {
        ItemListFilterView.applyFilter((ItemListFilterView) object);
        break;
      }
      case 19: {
        VipCardRecordsManagementActivity activity = (VipCardRecordsManagementActivity) object;
        // The new record gets the card's user and card ids and takes both its id and its date-time
        // from the same clock helper. It starts with zero time and amount used unless an earlier
        // record exists.
        final VipCardRecord item = new VipCardRecord();
        VipCard card = activity.vipCard;
        item.userId = card.userId;
        item.cardId = card.cardId;
        item.id = AppUtils.now();
        item.dateTime = AppUtils.now();
        item.timeUsed = 0;
        item.cardType = activity.vipCard.status;
        item.usedAmount = 0;
        if (activity.records.size() > 0) {
          // The first entry of records serves as the template: if it holds timeUsed 2 and
          // usedAmount 5, the dialog opens prefilled with 2 and 5 and with that entry's comment.
          VipCardRecord card1 = activity.records.get(0);
          item.timeUsed = card1.timeUsed;
          item.usedAmount = card1.usedAmount;
          item.comment = card1.comment;
        }
        final ActionClickListener listener = this;
        // Index -1 is passed with the fresh record, and the dialog reports back through an
        // ActivityCallbackHandler built with code 19 and this listener.
        EditVipCardRecordDialog dialog = new EditVipCardRecordDialog(item, -1, new ActivityCallbackHandler(19, listener));
        // The upper bound is the total less the used amount, so a total of 10 with 3 used allows
        // values from 1 to 7.
        dialog.maxValue = activity.vipCard.totalAmount - activity.vipCard.usedAmount;
        dialog.minValue = 1;
        dialog.show(activity.getSupportFragmentManager(), null);
        break;
      }
      case 18: {
        // When the free period is over, the user is sent to the promotion screen instead.
        // Otherwise the editor opens with the create action, the selected user id and card id -1,
        // and its result returns through cardLauncher.
        if (!AppPrefs.isWithinFreePeriod()) {
          PromoteVipActivity.start((VipCardManagementActivity)object);
        } else {
          VipCardManagementActivity activity = (VipCardManagementActivity)object;
          Intent intent = new Intent(activity, VipCardEditorActivity.class);
          intent.setAction("ACTION_CREATE");
          intent.putExtra("EXTRA_USER_ID", activity.selectedUserId);
          intent.putExtra("EXTRA_CARD_ID", -1L);
          activity.cardLauncher.launch(intent);
        }
        break;
      }
      case 17: {
        EditUserInfoFragment fragment = (EditUserInfoFragment) object;
        // The same control toggles between photo and text. With a photo drawable present, it shows
        // the typed name on the avatar, reveals the color picker and relabels the photo control;
        // without one, it opens the picture picker.
        boolean hasImage = fragment.avatar.avatarImage.getDrawable() != null;
        if (hasImage) {
          fragment.avatar.setText(fragment.userNameInput.getInput());
          fragment.colorPicker.setVisibility(View.VISIBLE);
          fragment.usePhotoText.setText(fragment.getResources().getString(R.string.AddPhoto));
        } else {
          // The picker key is built from the user id, so user 42 gives AVATAR_42; the picked image
          // is limited to 256 by 256 at quality 80 and handed to AvatarCallback.
          String key = "AVATAR_" + fragment.user.userId;
          AvatarCallback callback = new AvatarCallback(fragment);
          fragment.picturePicker = new PicturePickerDialog(key, callback);
          fragment.picturePicker.quality = 80;
          fragment.picturePicker.enabled = Boolean.TRUE;
          fragment.picturePicker.outputWidth = 256;
          fragment.picturePicker.outputHeight = 256;
          fragment.picturePicker.show(fragment.getParentFragmentManager(), null);
        }
        break;
      }
      case 16: {
        WeeklyUseActivity activity = (WeeklyUseActivity) object;
        activity.goBack();
        break;
      }
      case 15: {
        UpdateActivity activity = (UpdateActivity) object;
        activity.finish();
        // The fade replaces the default closing animation, which is why it is called right after
        // finish.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      }
      case 14: {
        final UnregisterAccountActivity activity = (UnregisterAccountActivity) object;
        activity.onBackPressed();
        break;
      }
      case 13: {
        SyncDataActivity activity = (SyncDataActivity) object;
        activity.confirmExit();
        break;
      }
      case 12: {
        SettingsActivity activity = (SettingsActivity) object;
        // Logging out is only attempted when a token exists, but the login screen opens either
        // way.
        if (AppPrefs.hasAccessToken()) {
          AppPrefs.logout();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setAction("ACTION_GO_MAIN");
        // NEW_TASK with CLEAR_TASK discards the activities of the existing task, so pressing back
        // from login cannot return to settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      }
      case 11: {
        RemindersActivity activity = (RemindersActivity) object;
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      }
      case 10: {
        PagedItemListViewActivity activity = (PagedItemListViewActivity) object;
        activity.goBack();
        break;
      }
      case 9: {
        MyAppsActivity activity = (MyAppsActivity) object;
        boolean installed = true;
        PackageManager pm = activity.getPackageManager();
        try {
          // getPackageInfo throws NameNotFoundException when the package is absent, which is the
          // only way installed becomes false.
          pm.getPackageInfo("com.jimo.supermemory", 0);
        } catch (PackageManager.NameNotFoundException e) {
          installed = false;
        }
        if (!installed) {
          MarketHelper.getInstance(activity.getApplicationContext()).openMarket("com.jimo.supermemory");
        } else {
          try {
            Intent intent = pm.getLaunchIntentForPackage("com.jimo.supermemory");
            // getLaunchIntentForPackage returns null for a package with no launchable activity,
            // and then nothing starts; launch errors are swallowed, and this screen finishes in
            // every branch.
            if (intent != null) {
              activity.startActivity(intent);
            }
          } catch (Exception ignored) {
          }
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      }
      case 8: {
        DailyCheckInActivity activity = (DailyCheckInActivity) object;
        activity.goBack();
        break;
      }
      case 7: {
        AboutActivity activity = (AboutActivity) object;
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        break;
      }
      case 6: {
        BudgetFragment fragment = (BudgetFragment) object;
        // Without a ledger, only an error is logged and no screen opens.
        if (fragment.ledger == null) {
          Logger.error("BudgetFragment", "openMoreActivity: ledger should NOT be null");
        } else {
          FragmentActivity activity = fragment.requireActivity();
          Intent intent = new Intent(activity, BudgetMgrActivity.class);
          intent.setAction("ACTION_BUDGET_FRAGMENT");
          // Extra keys carry their value type in the name, and the date given is the current time
          // from the clock helper.
          intent.putExtra("EXTRA_INIT_DATE:long", AppUtils.now());
          intent.putExtra("EXTRA_USER_ID:long", fragment.ledger.userId);
          intent.putExtra("EXTRA_LEDGER_ID:long", fragment.ledger.ledgerId);
          fragment.userListLauncher.launch(intent, null);
          // The fade is applied to the host activity after the launch, since the launcher call
          // here passes no options.
          fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        break;
      }
      case 5: {
        BalanceFragment fragment = (BalanceFragment) object;
        if (fragment.ledger == null) {
          Logger.error("BalanceFragment", "openMoreActivity: ledger should NOT be null");
        } else {
          FragmentActivity activity = fragment.requireActivity();
          Intent intent = new Intent(activity, BalanceActivity.class);
          intent.putExtra("EXTRA_QUERY_TYPE:int", 1);
          // The query value is a one-element array holding this ledger's id. The range type and
          // times come from the fragment's navController, so the new screen opens on the same
          // period.
          intent.putExtra("EXTRA_QUERY_VALUE:long[]", new long[]{fragment.ledger.ledgerId});
          intent.putExtra("EXTRA_DATE_RANGE_TYPE:int", fragment.navController.rangeType);
          intent.putExtra("EXTRA_START_TIME:long", fragment.navController.startTime);
          intent.putExtra("EXTRA_END_TIME:long", fragment.navController.endTime);
          intent.putExtra("EXTRA_INOUT:int", 2);
          intent.putExtra("EXTRA_ORDER:int", 1);
          intent.putExtra("EXTRA_INCOME:double", fragment.totalIncome);
          intent.putExtra("EXTRA_EXPENSE:double", fragment.totalExpense);
          // balanceLayout is paired with the transition name TRANS_CHART so it animates as a
          // shared element into BalanceActivity, which needs a view with that same name.
          Pair[] pairs = new Pair[1];
          BalanceLayout balanceLayout = fragment.balanceLayout;
          pairs[0] = new Pair<>(balanceLayout, "TRANS_CHART");
          ActivityOptionsCompat options =
              ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), pairs);
          fragment.userListLauncher.launch(intent, options);
        }
        break;
      }
      case 4: {
        AddItemActivity activity = (AddItemActivity) object;
        // An operationCode of -1 on the banner leads to hiding it. Otherwise helpImageView2 is
        // highlighted only when the code is 1, and AnimatorEndHandler with code 7 runs when the
        // highlight animation ends.
        boolean visible = activity.infoBannerView.operationCode != -1;
        if (visible) {
          InfoBannerView bv = activity.infoBannerView;
          if (bv.getOperationCode() == 1) {
            AppUtils.highlightView(activity.helpImageView2, new AnimatorEndHandler(7, activity));
          }
        } else {
          activity.infoBannerView.hide();
        }
        break;
      }
      case 3: {
        EmailLoginActivity activity = (EmailLoginActivity) object;
        final String emailStr = activity.accountInput.getText().toString().trim();
        // Checks run in order (account, password, auth code), and each failure leaves via break
        // before the mask is shown or anything is sent.
        if (!activity.isValidAccount(emailStr)) {
          break;
        }
        final String pwdStr = activity.passwordInput.getInput();
        if (!activity.passwordInput.isComplete()) {
          // Prompter.show is given 10000 ms here, the same as the auth-code prompt below.
          Prompter.show(activity.binding.root, activity.getResources().getString(R.string.InvalidPwd), 10000L);
          break;
        }
        // enable2FA takes the state of signupCheckBox and trustedDeviceMode the state of
        // resetPwdCheckBox; both go to AuthRequestTask.
        final boolean enable2FA = activity.signupCheckBox.isChecked();
        final boolean trustedDeviceMode = activity.resetPwdCheckBox.isChecked();
        final String authCode = activity.authCodeEditText.getText().toString().trim();
        // An auth code of exactly 4 characters is needed only when signing up or resetting the
        // password. The prompt fills the same 4 into its text.
        if ((enable2FA || trustedDeviceMode) && authCode.length() != 4) {
          String fmt = activity.getResources().getString(R.string.NAuthCode);
          String info = String.format(fmt, 4);
          Prompter.show(activity.binding.root, info, 10000L);
          break;
        }
        // The mask goes up before the task is posted, so it covers the screen from the start of
        // the request.
        activity.loadingView.showMask();
        BackgroundExecutor.getInstance().post(
            new AuthRequestTask(activity, enable2FA,
                emailStr, pwdStr, authCode, trustedDeviceMode));
        break;
      }
      case 2: {
        AccountDialogFragment fragment = (AccountDialogFragment) object;
        Intent intent = new Intent(fragment.requireActivity(), PreferencesActivity.class);
        // Preferences opens first, and the account dialog is dismissed afterwards.
        fragment.startActivity(intent);
        fragment.dismiss();
        break;
      }
      case 1: {
        final AuthSetupFragment fragment = (AuthSetupFragment) object;
        final InfoBannerView banner = fragment.infoBannerView;
        // The banner is hidden in every branch. Without a token, login opens; with a token but no
        // paid subscription, the sale screen opens; with both, nothing opens.
        banner.setVisibility(View.GONE);
        if (!AppPrefs.hasAccessToken()) {
          Intent intent = new Intent(fragment.requireActivity(), LoginActivity.class);
          fragment.requireActivity().startActivity(intent);
          fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (!AppPrefs.hasPaidSubscription()) {
          Intent intent = new Intent(fragment.requireActivity(), ServiceSaleActivity.class);
          fragment.startActivity(intent);
          fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        break;
      }
      case 0: {
        final PopupWindow w = (PopupWindow) object;
        // DateTimePickerDialog uses this code for its negative button to close its popup.
        w.dismiss();
        break;
      }
      default: {
        // Every code not listed above lands here, so the object must be a KeyboardView.
        KeyboardView keyboard = (KeyboardView) object;
        keyboard.toggleExpand();
        break;
      }
    }
  }
}
