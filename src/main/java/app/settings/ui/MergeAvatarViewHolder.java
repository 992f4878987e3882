/*
 * Holds the avatar view of one merge-avatar row and sends clicks on the whole row to a handler
 * built with this holder.
 */
package app.settings.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.UserAvatarItemBinding;
import app.util.ClickHandler;

import com.dorrano.superledger.view.AvatarView;

public final class MergeAvatarViewHolder extends RecyclerView.ViewHolder
{
    public static final int DEFAULT_TYPE = 0;

    public final MergeAvatarAdapter adapter;
    public final AvatarView avatarView;

    public MergeAvatarViewHolder(@NonNull MergeAvatarAdapter adapter, @NonNull UserAvatarItemBinding binding)
    {
        super(binding.rootLayout);
        this.adapter = adapter;
        avatarView = binding.avatar;

        // The listener is on the root layout, so a tap anywhere in the row counts, not only a tap
        // on the avatar.
        binding.rootLayout.setOnClickListener(new ClickHandler(20, this));
    }
}
