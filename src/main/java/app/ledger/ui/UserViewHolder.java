/*
 * Holds the views of one user row, including a nested RecyclerView of that user's ledgers. In mode
 * 1 the avatar opens the account edit screen, the add button starts a new account, and ledger
 * tiles can be dragged to reorder them; other modes get none of these. The nested list runs
 * vertically in portrait and horizontally otherwise.
 */
package app.ledger.ui;

import app.db.dao.UserDao;
import app.core.AppUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.view.AvatarView;

public final class UserViewHolder extends RecyclerView.ViewHolder {

    public final AvatarView avatar;
    public final ImageView addButton;
    public final ImageView badge;
    public final TextView nameText;
    public final RecyclerView ledgerList;
    public final UserListAdapter adapter;

    public UserViewHolder(final UserListAdapter adapter, final UserDao binding) {
        super(binding.getRootLayout());
        this.adapter = adapter;
        avatar = (AvatarView) binding.__deletionAdapterOfUserEntity_1;
        addButton = (ImageView) binding.__insertionAdapterOfUserEntity;
        badge = (ImageView) binding.__insertionAdapterOfUserEntity_1;
        badge.setVisibility(View.INVISIBLE);
        if (adapter.activity.mode == 1) {
            avatar.setOnClickListener(new UserClickListener(this, 0));
            addButton.setOnClickListener(new UserClickListener(this, 1));
        }
        nameText = (TextView) binding.__preparedStmtOfDeleteAll;
        ledgerList = (RecyclerView) binding.__deletionAdapterOfUserEntity;
        if (!AppUtils.isPortrait(adapter.activity)) {
            ledgerList.setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false));
        } else {
            ledgerList.setLayoutManager(new LinearLayoutManager(adapter.activity, LinearLayoutManager.VERTICAL, false));
        }
        if (adapter.activity.mode == 1) {
            // Each row gets its own touch helper, because each row owns a separate ledger list.
            new ItemTouchHelper(new LedgerTouchCallback(this)).attachToRecyclerView(ledgerList);
        }
    }
}
