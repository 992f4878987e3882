/*
 * Holds one user row for JumboUserListAdapter: the avatar view, the background drawable the
 * adapter tints, and the nested ledger list. Taps on the avatar go to a ClickAdapterListener with
 * code 10. The parts come from the AuditChartBinding fields in the order JumboUserListAdapter
 * filled them: extra holds the avatar item binding and tertiary holds the ledger list.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.budget.list.ClickAdapterListener;
import app.databinding.UserAvatarItemBinding;
import app.db.dao.AuditChartBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.AvatarView;

public final class UserAvatarViewHolder extends RecyclerView.ViewHolder {
    public final JumboUserListAdapter parent;
    public final AvatarView avatarView;
    public final Drawable background;
    public final RecyclerView recyclerView;

    public UserAvatarViewHolder(final JumboUserListAdapter adapter, AuditChartBinding binding) {
        super(binding.getRootLayout());
        this.parent = adapter;
        UserAvatarItemBinding itemBinding = (UserAvatarItemBinding) binding.extra;
        this.avatarView = itemBinding.avatar;
        Drawable drawable = itemBinding.rootLayout.getBackground();
        // An avatar item with no background of its own gets the ball drawable, so the adapter
        // always has a drawable to tint.
        if (drawable == null) {
            itemBinding.rootLayout.setBackgroundResource(R.drawable.ball);
            drawable = itemBinding.rootLayout.getBackground();
        }

        this.background = drawable;
        // Orientation 1 is LinearLayoutManager.VERTICAL, so a user's ledgers stack top to bottom
        // in unreversed order.
        int orientation = 1;
        this.avatarView.setOnClickListener(new ClickAdapterListener(this, 10));
        RecyclerView ledgerList = (RecyclerView) binding.tertiary;
        this.recyclerView = ledgerList;
        Context context = adapter.recyclerView.getContext();
        ledgerList.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }
}
