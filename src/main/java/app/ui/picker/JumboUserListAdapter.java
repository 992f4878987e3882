/*
 * Top level of the jumbo list, with one row per user: an avatar plus a nested vertical list of
 * that user's ledgers backed by a LedgerListAdapter. updateItems rebuilds the user list and then
 * posts a DelayedRunnable for this adapter to the main looper. Binding a row reuses or creates the
 * nested adapter and queues an ActionRunnable on the BackgroundExecutor with that adapter and the
 * user. The outer JumboRecyclerView is passed down to the nested adapters, which read its flags
 * and chart state.
 */
package app.ui.picker;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.UserAvatarItemBinding;
import app.db.dao.AuditChartBinding;
import app.db.dao.UserEntity;
import app.settings.ui.ActionRunnable;
import app.util.BackgroundExecutor;
import app.util.DelayedRunnable;
import app.core.AppUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.JumboRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JumboUserListAdapter extends RecyclerView.Adapter {
    public final JumboRecyclerView recyclerView;
    public final ArrayList items;

    public JumboUserListAdapter(JumboRecyclerView view) {
        this.recyclerView = view;
        this.items = new ArrayList();
    }

    /**
     * Synchronized on the adapter, so two updateItems calls never interleave their clear and
     * refill. For example, in ledger mode, users A, B and C with only C selected end up as C, A,
     * B.
     */
    public final synchronized void updateItems(List users) {
        this.items.clear();
        if (this.recyclerView.ledgerMode) {
            // Selected users come first, the rest keep their order after them
            ArrayList others = new ArrayList();

            Iterator iterator = users.iterator();

            while (iterator.hasNext()) {
                UserEntity user = (UserEntity) iterator.next();
                if (this.recyclerView.chartState.isUserSelected(user.userId)) {
                    this.items.add(user);
                } else {
                    others.add(user);
                }
            }

            this.items.addAll(others);
        } else {
            // Outside ledger mode the incoming order is kept as it is.
            this.items.addAll(users);
        }

        (new Handler(Looper.getMainLooper())).post(new DelayedRunnable(27, this));
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserAvatarViewHolder parent = (UserAvatarViewHolder) holder;
        UserEntity user = (UserEntity) this.items.get(position);
        // TextUtils.isEmpty counts both null and "" as empty, so a user with no stored photo shows
        // a colored background with the name instead.
        if (!TextUtils.isEmpty(user.avatarPhotoBase64)) {
            parent.avatarView.setAvatar(AppUtils.decodeBitmap(user.avatarPhotoBase64));
        } else {
            parent.avatarView.setBackgroundColor(user.avatarBackgroundColor);
            String name = user.name;
            parent.avatarView.setText(name);
        }

        // The avatar background tint is reset to 0 on every bind, so no earlier tint carries over
        // to a rebound row.
        AppUtils.tintDrawable(parent.background, 0);
        RecyclerView ledgerList = parent.recyclerView;
        LedgerListAdapter recyclerAdapter;
        // The nested adapter is created once per row view and reused when the holder is rebound to
        // another user. The background job gets that adapter on every bind.
        if (ledgerList.getAdapter() == null) {
            recyclerAdapter = new LedgerListAdapter(this.recyclerView);
            ledgerList.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter = (LedgerListAdapter) ledgerList.getAdapter();
        }

        BackgroundExecutor.getInstance().post(new ActionRunnable(18, recyclerAdapter, user));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jumbo_item, parent, false);
        // missingId is moved on before each lookup, so it always names the first required child
        // that was not found, and the NullPointerException message carries that resource name.
        int missingId = R.id.ItemDivider;
        View divider = ViewBindings.findChildViewById(view, R.id.ItemDivider);
        if (divider != null) {
            missingId = R.id.LedgerListRecyclerView;
            RecyclerView ledgerList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.LedgerListRecyclerView);
            if (ledgerList != null) {
                missingId = R.id.UserAvatarView;
                View avatarView = ViewBindings.findChildViewById(view, R.id.UserAvatarView);
                if (avatarView != null) {
                    UserAvatarItemBinding avatarBinding = UserAvatarItemBinding.bind(avatarView);
                    // The argument order fixes what UserAvatarViewHolder reads back: the divider
                    // as secondary, the ledger list as tertiary and the avatar binding as extra.
                    AuditChartBinding binding = new AuditChartBinding((ConstraintLayout) view, divider, ledgerList, avatarBinding, 8);
                    return new UserAvatarViewHolder(this, binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
