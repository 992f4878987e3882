/*
 * Shows one user's ledgers as tiles in a RecyclerView, reading them from the activity's dataStore
 * by the key in ledgerId on every bind and count. Each ledger tile shows the name and an optional
 * tag, with the cover tinted in the ledger colour and text in a contrasting colour. In mode 1 a
 * trailing add tile follows the ledgers; in mode 2 editing is hidden. Binding the tile whose id is
 * originalLedgerId shows the selected indicator and records this adapter as activity.selectedUser.
 * A partial bind with payload 0 only toggles that indicator.
 */
package app.ledger.ui;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.db.dao.VipCardDao;
import app.helper.DataHelper;
import app.core.AppUtils;
import app.util.Logger;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserListActivity;
import com.dorrano.superledger.view.DrawableTextView;

import java.util.List;

public final class LedgerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "LedgerAdapter";

    public final UserListActivity activity;
    /**
     * Key passed to dataStore.findUser on every bind and count to reach the user whose ledgers are
     * listed.
     */
    public long ledgerId;

    public LedgerAdapter(UserListActivity activity) {
        ledgerId = 0L;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.ledger_item, parent, false);
        // missingId is updated before each lookup, so when a child is absent the exception names
        // the first view that was not found.
        int missingId = R.id.AddLedgerImageView2LedgerItem;
        ImageView addImage = (ImageView) ViewBindings.findChildViewById(view, R.id.AddLedgerImageView2LedgerItem);
        if (addImage != null) {
            missingId = R.id.CoverImageView2LedgerItem;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, R.id.CoverImageView2LedgerItem);
            if (coverImage != null) {
                missingId = R.id.LabelDrawableTextView;
                DrawableTextView labelView = (DrawableTextView) ViewBindings.findChildViewById(view,
                        R.id.LabelDrawableTextView);
                if (labelView != null) {
                    missingId = R.id.LedgerEditImageView2LedgerItem;
                    ImageView editImage = (ImageView) ViewBindings.findChildViewById(view,
                            R.id.LedgerEditImageView2LedgerItem);
                    if (editImage != null) {
                        missingId = R.id.NameTextView2LedgerItem;
                        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.NameTextView2LedgerItem);
                        if (nameView != null) {
                            missingId = R.id.SelectedIndicatorImageView;
                            ImageView indicatorImage = (ImageView) ViewBindings.findChildViewById(view,
                                    R.id.SelectedIndicatorImageView);
                            if (indicatorImage != null) {
                                // All six children were found, so they are wrapped together with
                                // the root layout into the binding that the holder reads.
                                VipCardDao binding = new VipCardDao((ConstraintLayout) view, addImage, coverImage,
                                        labelView, editImage, nameView, indicatorImage, 3);
                                return new LedgerViewHolder(this, binding);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        bindItem((LedgerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position, @NonNull final List payloads) {
        LedgerViewHolder holder = (LedgerViewHolder) viewHolder;
        // With no payload, RecyclerView expects a full rebind.
        if (payloads.size() == 0) {
            bindItem(holder, position);
        } else {
            UserEntity entity = activity.dataStore.findUser(ledgerId);
            // Payloads are only honoured for ledger tiles; a position at or past the ledger count
            // is the add tile.
            if (position < DataHelper.getLedgerCount(entity)) {
                Ledger ledger = (Ledger) entity.cachedList.get(position);
                for (Object object : payloads) {
                    int payload = (int) object;
                    // Payload 0 means only the selection changed, so just the indicator is updated
                    // and the text and colours are left as they are.
                    if (payload == 0) {
                        if (ledger.ledgerId == activity.originalLedgerId) {
                            // Records this adapter as the one currently showing the selected
                            // ledger.
                            activity.selectedUser = this;
                            holder.selectedIndicator.setVisibility(View.VISIBLE);
                        } else {
                            holder.selectedIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        Logger.error(TAG, "LedgerAdapter:onBindViewHolder() unknown payload = " + payload);
                    }
                }
            } else {
                Logger.error(TAG, "LedgerAdapter:onBindViewHolder() add ledger holder should not have payload");
            }
        }
    }

    /**
     * Positions below the user's ledger count bind that ledger; the extra position that
     * getItemCount allows in mode 1 becomes the add tile. With 2 ledgers, positions 0 and 1 are
     * ledgers and position 2 is the add tile.
     */
    public final void bindItem(@NonNull final LedgerViewHolder holder, final int position) {
        UserEntity entity = activity.dataStore.findUser(ledgerId);
        if (position < DataHelper.getLedgerCount(entity)) {
            Ledger ledger = (Ledger) entity.cachedList.get(position);
            holder.nameText.setText(ledger.name);
            String tag = ledger.tag;
            holder.labelText.setText(tag);
            // An empty or null tag hides the label, so an untagged tile shows only its name.
            if (TextUtils.isEmpty(ledger.tag)) {
                holder.labelText.setVisibility(View.GONE);
            } else {
                holder.labelText.setVisibility(View.VISIBLE);
            }
            holder.coverImage.setColorFilter(ledger.color);
            // Text and the label icon use a colour derived from the cover colour so they stay
            // readable on top of it.
            @ColorInt int textColor = AppUtils.getContrastColor(ledger.color);
            holder.nameText.setTextColor(textColor);
            holder.labelText.setTextColor(textColor);
            holder.labelText.setDrawableColor(textColor);
            if (ledger.ledgerId == activity.originalLedgerId) {
                // Same record as in the payload path, so selectedUser also follows a full bind.
                activity.selectedUser = this;
                holder.selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndicator.setVisibility(View.GONE);
            }
            holder.rootLayout.setEnabled(true);
            holder.addButton.setVisibility(View.INVISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
        } else {
            // Trailing "add ledger" item
            holder.rootLayout.setEnabled(false);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.INVISIBLE);
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.labelText.setVisibility(View.INVISIBLE);
            @ColorInt int defaultCoverColor = ContextCompat
                    .getColor(activity.binding.getRoot().getContext(), R.color.gray_50_100);
            holder.coverImage.setColorFilter(defaultCoverColor);
        }
        // Mode 2 picks a ledger, so editing is hidden
        if (activity.mode == 2) {
            holder.editButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Mode 1 shows an extra "add ledger" item at the end
        if (activity.mode == 1) {
            return DataHelper.getLedgerCount(activity.dataStore.findUser(ledgerId)) + 1;
        } else {
            // In every other mode only the ledgers are listed, so no add tile exists.
            return DataHelper.getLedgerCount(activity.dataStore.findUser(ledgerId));
        }
    }
}
