/*
 * Builds the export screen by checking and binding every required view of its layout, then covers
 * it with the mask and posts an ExportResultCallback to BackgroundExecutor. The public fields are
 * the state shared with that task, the click listeners and the adapter, all of which are built
 * with this activity. avatarInfo and ledger must be set before bindLedgerInfo runs. joinCsvLine
 * and getExportHeaders supply the CSV text. The back key goes through hideHistoryOrFinish, so an
 * open history list closes before the screen does.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.InfoBannerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.core.AppUtils;
import app.databinding.ExportDataBinding;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.openid.BudgetMgrBinding;
import app.settings.ui.ExportClickListener;
import app.settings.ui.ExportFileEntry;
import app.settings.ui.ExportHistoryAdapter;
import app.settings.ui.ExportResultCallback;
import app.util.BackgroundExecutor;
import app.util.ClickHandler;

import java.util.ArrayList;

/**
 * Exports one ledger's items to a CSV file under the app's "exports" dir, and lists the earlier
 * exports, to share or delete. The ledger is the first one of the current user until another is
 * picked.
 */
public class ExportDataActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public ExportDataBinding binding;
    public UserEntity avatarInfo;
    public Ledger ledger;
    /**
     * Final, so the list object is never swapped, and any code holding it keeps seeing the current
     * entries.
     */
    public final ArrayList<ExportFileEntry> historyItems = new ArrayList<>();
    public ExportHistoryAdapter historyAdapter;
    public RecyclerView historyRecyclerView;
    public TextView noHistoryTextView;
    public View maskView;
    public CircularProgressIndicator progressIndicator;
    public TextView progressTextView;
    public int exportCount = 0;
    /**
     * Registered in onCreate, before the screen starts, as the Activity Result API requires;
     * results go to an ActivityCallbackHandler built with this activity.
     */
    public ActivityResultLauncher exportLauncher;

    public AvatarView avatarView;
    public ImageView ledgerCoverView;
    public TextView ledgerNameView;

    /**
     * One CSV record with its line break. A value holding a comma, a quote or a line break is
     * quoted, with its quotes doubled.
     */
    public static String joinCsvLine(Object[] values) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                // The separator goes before every value but the first, so there is no trailing
                // comma; an empty array yields only the line break.
                line.append(',');
            }
            // A null value becomes an empty field, so the column count stays the same.
            String value = values[i] == null ? "" : values[i].toString();
            // Only these four characters force quoting; leading or trailing spaces pass through as
            // they are. Example: {"a,b", "say \"hi\"", null, 7} becomes "a,b","say ""hi""",,7
            // followed by CRLF.
            if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
                value = "\"" + value.replace("\"", "\"\"") + "\"";
            }
            line.append(value);
        }
        // CRLF ends every record, the last one included.
        line.append("\r\n");
        return line.toString();
    }

    /**
     * The header row, in the order ExportResultCallback writes the columns.
     */
    public final Object[] getExportHeaders() {
        // A new array on each call, so a caller may change it without touching later headers.
        return new Object[]{"日期", "时间", "分类", "金额", "收支", "标签", "备注"};
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallbackHandler(8, this));

        View view = getLayoutInflater().inflate(R.layout.activity_export_data, null, false);
        // Holds the id being looked up, so the error after the block can name the exact view that
        // was missing.
        int missingId;
        // Leaves the block at the first required view that the layout lacks
        findViews:
        {
            missingId = R.id.AvatarView;
            AvatarView avatar = ViewBindings.findChildViewById(view, missingId);
            if (avatar == null) {
                break findViews;
            }
            missingId = R.id.ChooseLedgerLayout;
            ConstraintLayout chooseLedgerLayout = ViewBindings.findChildViewById(view, missingId);
            if (chooseLedgerLayout == null) {
                break findViews;
            }
            missingId = R.id.BannerTimerView;
            BannerTimerView bannerView = ViewBindings.findChildViewById(view, missingId);
            if (bannerView == null) {
                break findViews;
            }
            missingId = R.id.CloseImageView;
            ImageView closeView = ViewBindings.findChildViewById(view, missingId);
            if (closeView == null) {
                break findViews;
            }
            missingId = R.id.ExportButton;
            AppCompatButton exportButton = ViewBindings.findChildViewById(view, missingId);
            if (exportButton == null) {
                break findViews;
            }
            missingId = R.id.HistoryRecyclerView;
            RecyclerView historyList = ViewBindings.findChildViewById(view, missingId);
            if (historyList == null) {
                break findViews;
            }
            missingId = R.id.InfoBannerView;
            InfoBannerView infoBanner = ViewBindings.findChildViewById(view, missingId);
            if (infoBanner == null) {
                break findViews;
            }
            missingId = R.id.MaskView;
            View mask = ViewBindings.findChildViewById(view, missingId);
            if (mask == null) {
                break findViews;
            }
            missingId = R.id.HistoryTextView;
            TextView historyText = ViewBindings.findChildViewById(view, missingId);
            if (historyText == null) {
                break findViews;
            }
            missingId = R.id.ProgressIndicator;
            CircularProgressIndicator indicator = ViewBindings.findChildViewById(view, missingId);
            if (indicator == null) {
                break findViews;
            }
            missingId = R.id.ProgressTextView;
            TextView progressText = ViewBindings.findChildViewById(view, missingId);
            if (progressText == null) {
                break findViews;
            }
            missingId = R.id.NoHistoryTextView;
            TextView noHistoryText = ViewBindings.findChildViewById(view, missingId);
            if (noHistoryText == null) {
                break findViews;
            }
            missingId = R.id.LedgerItem;
            View ledgerItemView = ViewBindings.findChildViewById(view, missingId);
            if (ledgerItemView == null) {
                break findViews;
            }
            // The ledger item is an included layout, so it is wrapped in its own binding rather
            // than kept as a bare view.
            BudgetMgrBinding ledgerItem = BudgetMgrBinding.bind(ledgerItemView);
            missingId = R.id.ProgressLayout;
            ConstraintLayout progressLayout = ViewBindings.findChildViewById(view, missingId);
            if (progressLayout == null) {
                break findViews;
            }
            missingId = R.id.TitleTextView;
            TextView titleText = ViewBindings.findChildViewById(view, missingId);
            if (titleText == null) {
                break findViews;
            }
            binding = new ExportDataBinding((ConstraintLayout) view, avatar, chooseLedgerLayout, bannerView, closeView,
                    exportButton, historyList, infoBanner, mask, historyText, indicator, progressText, noHistoryText,
                    ledgerItem, progressLayout, titleText);

            avatarView = avatar;
            // The cover and name views are looked up inside the included ledger item, not the
            // root, because bindLedgerInfo tints and labels them there.
            ledgerCoverView = ViewBindings.findChildViewById(ledgerItemView, R.id.CoverImageView2LedgerItem);
            ledgerNameView = ViewBindings.findChildViewById(ledgerItemView, R.id.NameTextView2LedgerItem);
            historyRecyclerView = historyList;
            noHistoryTextView = noHistoryText;
            maskView = mask;
            progressIndicator = indicator;
            progressTextView = progressText;

            historyAdapter = new ExportHistoryAdapter(this);
            historyRecyclerView.setAdapter(historyAdapter);
            // The second argument tells the shared ExportClickListener which view was tapped: 0 on
            // the close icon, 1 on the ledger chooser, 2 on the export button.
            closeView.setOnClickListener(new ExportClickListener(this, 0));
            chooseLedgerLayout.setOnClickListener(new ExportClickListener(this, 1));
            exportButton.setOnClickListener(new ExportClickListener(this, 2));
            historyText.setOnClickListener(new ClickHandler(16, this));
            setContentView(binding.getRoot());

            // The mask stays until the user, the ledger and the history are loaded.
            maskView.setVisibility(View.VISIBLE);
            BackgroundExecutor.getInstance().post(new ExportResultCallback(this, 1));
            // This return skips the throw below, which only a break out of the labelled block can
            // reach.
            return;
        }
        // getResourceName turns the id into its full resource name for the message; the exception
        // stops onCreate, because the screen cannot be built without the view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        hideHistoryOrFinish();
    }

    /**
     * Shows the user and the ledger to export.
     */
    public final void bindLedgerInfo() {
        // With no bitmap, the avatar shows the user's name on the user's own background colour
        // instead.
        if (avatarInfo.getAvatarBitmap() == null) {
            avatarView.setText(avatarInfo.name);
            avatarView.setBackgroundColor(avatarInfo.avatarBackgroundColor);
        } else {
            avatarView.setAvatar(avatarInfo.getAvatarBitmap());
        }
        // Needs ledger set; the cover is tinted with the ledger colour, and the name's text colour
        // is derived from that same colour by AppUtils.getContrastColor.
        ledgerNameView.setText(ledger.name);
        ledgerCoverView.setColorFilter(ledger.color);
        ledgerNameView.setTextColor(AppUtils.getContrastColor(ledger.color));
    }

    /**
     * Back first closes the history list when it shows; otherwise the screen closes.
     */
    public final void hideHistoryOrFinish() {
        if (historyRecyclerView.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the list's space in the layout, so the rest of the
            // screen does not shift; the no-history text is hidden too, whichever of the two was
            // showing.
            historyRecyclerView.setVisibility(View.INVISIBLE);
            noHistoryTextView.setVisibility(View.INVISIBLE);
        } else {
            finish();
            // The fade pair replaces the default close animation and is set right after finish so
            // that it applies to this close.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
