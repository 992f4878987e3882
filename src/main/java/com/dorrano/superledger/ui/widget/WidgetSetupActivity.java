/*
 * Setup screen for the balance widget. Here the user picks a ledger and a time range. onCreate
 * binds the views by hand and reads the action and widget id from the launching intent. It
 * restores the saved range chip, wires clicks to WidgetSetupClickAction and
 * WidgetSetupResultHandler, and then posts a WidgetSetupTask to the background executor. Leaving
 * through back or finishAndUpdateWidget sends an update broadcast to BalanceWidget, but only when
 * the screen was started with ACTION_WIDGET_BALANCE. showUserLedger stores the chosen ledger id
 * and shows the chosen user and ledger.
 */
package com.dorrano.superledger.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.ui.main.users.UserListActivity;
import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.InfoBannerView;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.ledger.ui.ActionClickListener;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Logger;

import ads.AdHelper;

import app.widget.WidgetSetupClickAction;
import app.widget.WidgetSetupTask;
import app.widget.WidgetSetupResultHandler;

import ads.AdBannerHandle;

import bindings.WidgetSetupBinding;

// 账本总资产小组件配置页
public class WidgetSetupActivity extends BaseActivity {
    private static final String TAG = "WidgetSetupActivity";
    /**
     * An empty action means the screen was not opened for a widget, so leaving it sends no update
     * broadcast.
     */
    public String action = "";
    /**
     * Stays -1 unless a launching intent supplies EXTRA_APP_WIDGET_ID.
     */
    public int widgetId = -1;
    public WidgetSetupBinding binding;
    public UserEntity user;
    public Ledger ledger;
    public InfoBannerView messageBanner;
    public AvatarView avatarView;
    public TextView ledgerTextView;
    public ChipGroup rangeChipGroup;
    public ActivityResultLauncher pickerLauncher;
    public BannerTimerView bannerTimerView;
    public AdBannerHandle bannerController;

    /**
     * Opens the user list in ledger-pick mode with a prompt text. The result goes to
     * pickerLauncher, so this may only be called after onCreate has registered that launcher.
     */
    public static void launchLedgerPicker(WidgetSetupActivity widgetActivity) {
        Intent intent = new Intent(widgetActivity, UserListActivity.class);
        intent.setAction("ACTION_PICK_LEDGER");
        intent.putExtra("EXTRA_MESSAGE:string", widgetActivity.getResources().getString(R.string.ChooseLedgerForWidget));
        widgetActivity.pickerLauncher.launch(intent);
    }

    @Override
    public final void onBackPressed() {
        // Back is routed through finishAndUpdateWidget, so the widget is refreshed and the fade
        // transition is used here too.
        finishAndUpdateWidget();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定布局视图,缺少必需的视图时抛出异常
        View rootView = getLayoutInflater().inflate(R.layout.activity_widget_setup, null, false);
        BannerTimerView bannerTimer = ViewBindings.findChildViewById(rootView, R.id.BannerTimerView);
        View guideDivider = ViewBindings.findChildViewById(rootView, R.id.GuideDivider);
        ImageView helpImage = ViewBindings.findChildViewById(rootView, R.id.HelpImageView);
        InfoBannerView messageInfoBanner = ViewBindings.findChildViewById(rootView, R.id.MessageInfoBannerView);
        ImageView quitImage = ViewBindings.findChildViewById(rootView, R.id.QuitImageView);
        ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R.id.RangeChipGroup);
        TextView selectedLedgerText = ViewBindings.findChildViewById(rootView, R.id.SelectedLedgerTextView);
        Chip thisMonthChip = ViewBindings.findChildViewById(rootView, R.id.ThisMonthChip);
        Chip thisWeekChip = ViewBindings.findChildViewById(rootView, R.id.ThisWeekChip);
        Chip thisYearChip = ViewBindings.findChildViewById(rootView, R.id.ThisYearChip);
        Chip tillNowChip = ViewBindings.findChildViewById(rootView, R.id.TillNowChip);
        View timeRangeDivider = ViewBindings.findChildViewById(rootView, R.id.TimeRangeDivider);
        TextView timeRangeText = ViewBindings.findChildViewById(rootView, R.id.TimeRangeTextView);
        AvatarView userAvatar = ViewBindings.findChildViewById(rootView, R.id.UserAvatarView);
        View userLedgerDivider = ViewBindings.findChildViewById(rootView, R.id.UserLedgerDivider);
        TextView userLedgerText = ViewBindings.findChildViewById(rootView, R.id.UserLedgerTextView);
        // Null checks run in the order the views were looked up, and the first missing view is the
        // one reported. 0 means every required view was found.
        int missingId = bannerTimer == null ? R.id.BannerTimerView
                : guideDivider == null ? R.id.GuideDivider
                : helpImage == null ? R.id.HelpImageView
                : messageInfoBanner == null ? R.id.MessageInfoBannerView
                : quitImage == null ? R.id.QuitImageView
                : chipGroup == null ? R.id.RangeChipGroup
                : selectedLedgerText == null ? R.id.SelectedLedgerTextView
                : thisMonthChip == null ? R.id.ThisMonthChip
                : thisWeekChip == null ? R.id.ThisWeekChip
                : thisYearChip == null ? R.id.ThisYearChip
                : tillNowChip == null ? R.id.TillNowChip
                : timeRangeDivider == null ? R.id.TimeRangeDivider
                : timeRangeText == null ? R.id.TimeRangeTextView
                : userAvatar == null ? R.id.UserAvatarView
                : userLedgerDivider == null ? R.id.UserLedgerDivider
                : userLedgerText == null ? R.id.UserLedgerTextView
                : 0;
        if (missingId != 0) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new WidgetSetupBinding((ConstraintLayout) rootView, bannerTimer, guideDivider, helpImage,
                messageInfoBanner, quitImage, chipGroup, selectedLedgerText, thisMonthChip, thisWeekChip,
                thisYearChip, tillNowChip, timeRangeDivider, timeRangeText, userAvatar, userLedgerDivider,
                userLedgerText);
        Intent intent = this.getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            action = intent.getAction();
            // Any other non-empty action is reset to "", so finishAndUpdateWidget treats the
            // screen as not opened for a widget. When the extra is absent, widgetId stays -1.
            if (action.equals("ACTION_WIDGET_BALANCE")) {
                widgetId = intent.getIntExtra("EXTRA_APP_WIDGET_ID", widgetId);
            } else {
                action = "";
            }
        }
        // The AndroidX result launcher has to be registered during onCreate, before the activity
        // starts, which is why it happens here and not on first use.
        pickerLauncher = this.registerForActivityResult((new ActivityResultContracts.StartActivityForResult()), new WidgetSetupResultHandler(this));
        messageBanner = (InfoBannerView) binding.messageInfoBannerView;
        messageBanner.hide();
        binding.helpImageView.setOnClickListener(new ActionClickListener(3, this));
        binding.quitImageView.setOnClickListener(new WidgetSetupClickAction(this, 0));
        avatarView = (AvatarView) binding.userAvatarView;
        ledgerTextView = binding.userLedgerTextView;
        avatarView.setOnClickListener(new WidgetSetupClickAction(this, 1));
        ledgerTextView.setOnClickListener(new WidgetSetupClickAction(this, 2));
        rangeChipGroup = (ChipGroup) binding.rangeChipGroup;
        WidgetSetupResultHandler rangeListener = new WidgetSetupResultHandler(this);
        // Each change passes a copy of all currently checked chip ids to a second
        // WidgetSetupResultHandler instance.
        rangeChipGroup.setOnCheckedChangeListener((group, checkedId) ->
                rangeListener.collectItems(new ArrayList(group.getCheckedChipIds())));
        int rangeType;
        synchronized (AppPrefs.class) {
            rangeType = AppPrefs.prefs.getInt("WIDGET_BALANCE_RANGE", -1);
        }
        // The saved range maps to a chip: -1 (never saved) selects till-now, 1 selects this month,
        // 2 selects this year, and any other value, 0 included, selects this week.
        if (rangeType != -1) {
            if (rangeType == 1) {
                rangeChipGroup.check(R.id.ThisMonthChip);
            } else if (rangeType == 2) {
                rangeChipGroup.check(R.id.ThisYearChip);
            } else {
                rangeChipGroup.check(R.id.ThisWeekChip);
            }
        } else {
            rangeChipGroup.check(R.id.TillNowChip);
        }
        setContentView(binding.root);
        bannerTimerView = (BannerTimerView) binding.bannerTimerView;
        // The banner is created only after setContentView, and onDestroy releases it with the same
        // controller and view.
        bannerController = AdHelper.createBanner(this, binding.root, bannerTimerView);
        // The background task is posted last, once every view field above has been set.
        BackgroundExecutor.getInstance().post(new WidgetSetupTask(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdHelper.destroyBanner(bannerController, bannerTimerView);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "onNewIntent: working with singleTask => intent = " + intent);

        // Unlike onCreate, an intent with a different action leaves action and widgetId as they
        // were. A matching intent without the extra sets widgetId to -1.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String new_action = intent.getAction();
            if (new_action.equals("ACTION_WIDGET_BALANCE")) {
                widgetId = intent.getIntExtra("EXTRA_APP_WIDGET_ID", -1);
                action = new_action;
            }
        }
    }

    public final void finishAndUpdateWidget() {
        // The broadcast goes straight to BalanceWidget, where AppWidgetProvider passes it on to
        // onUpdate with this one id. If no id was ever supplied, it still sends {-1}.
        if (!TextUtils.isEmpty(action)) {
            Intent updateIntent = new Intent(this.getApplicationContext(), BalanceWidget.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId});
            sendBroadcast(updateIntent);
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public final void showUserLedger() {
        // Both fields must already be set. Otherwise nothing is saved, only a warning is logged,
        // and the views stay as they were.
        if (user != null && ledger != null) {
            // The ledger id is stored before the views change, so it is saved even if drawing the
            // avatar fails afterwards.
            AppPrefs.setWidgetBalanceLedgerId(ledger.ledgerId);
            // A stored photo takes priority. Without one, the avatar shows the user's background
            // colour with the user's name as its text.
            if (!TextUtils.isEmpty(user.avatarPhotoBase64)) {
                avatarView.setAvatar(AppUtils.decodeBitmap(user.avatarPhotoBase64));
            } else {
                avatarView.setBackgroundColor(user.avatarBackgroundColor);
                avatarView.setText(this.user.name);
            }

            ledgerTextView.setText(this.ledger.name);
        } else {
            Logger.warn(TAG, "setUserLedger: user and ledger can not be null");
        }
    }
}
