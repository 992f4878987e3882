/*
 * Holds one user row for UserAdapter. The avatar view is made non-clickable so taps land on the
 * row layout, whose ClickHandler of kind 8 receives this holder.
 */
package app.autoplay;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.UserAvatarItemBinding;
import app.util.ClickHandler;

import com.dorrano.superledger.view.AvatarView;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final UserAdapter adapter;
    public final ConstraintLayout itemLayout;
    public final AvatarView avatarView;

    public UserViewHolder(UserAdapter adapter, UserAvatarItemBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        itemLayout = binding.rootLayout;
        itemLayout.setClickable(true);
        avatarView = binding.avatar;
        avatarView.setClickable(false);
        itemLayout.setOnClickListener(new ClickHandler(8, this));
    }

}
