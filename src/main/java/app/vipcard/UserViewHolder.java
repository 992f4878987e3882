/*
 * Wraps one user avatar item and makes the whole item the click target.
 */
package app.vipcard;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.view.AvatarView;

import app.databinding.UserAvatarItemBinding;
import app.ledger.ui.ActionClickListener;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final UserListAdapter adapter;
    public final AvatarView avatar;
    public final ConstraintLayout root;

    public UserViewHolder(UserListAdapter adapter, UserAvatarItemBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        final ConstraintLayout root = this.root = binding.rootLayout;
        root.setClickable(true);
        this.avatar = binding.avatar;
        // The avatar is made non-clickable so taps reach the root, whose ActionClickListener type
        // 1 holds this holder and handles them.
        avatar.setClickable(false);
        this.root.setOnClickListener(new ActionClickListener(1, this));
    }
}
