/*
 * Shows the users of VipCardManagementActivity as avatar items and highlights the one at
 * selectedUserIndex.
 */
package app.vipcard;

import app.db.dao.UserEntity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import app.databinding.UserAvatarItemBinding;
import app.core.AppUtils;

public final class UserListAdapter extends RecyclerView.Adapter {
    public final VipCardManagementActivity activity;

    public UserListAdapter(VipCardManagementActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The adapter keeps no list of its own; both the count and the entries come from
        // userManager.
        return activity.userManager.getUserCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        final VipCardManagementActivity activity = this.activity;
        final UserEntity user = activity.userManager.getUserAt(position);
        Drawable background = viewHolder.root.getBackground();
        // A newly inflated item has no background, so the ball drawable is set on the first bind
        // and reused on later binds of the same view.
        if (background == null) {
            viewHolder.root.setBackgroundResource(R.drawable.ball);
            background = viewHolder.root.getBackground();
        }
        // Both branches tint because a recycled view may still carry the gray tint of a previously
        // selected user. Every unselected position gets 0.
        if (position == activity.selectedUserIndex) {
            final int color = ContextCompat.getColor(activity, R.color.gray_50_300);
            AppUtils.tintDrawable(background, color);
        } else {
            AppUtils.tintDrawable(background, 0);
        }
        final Bitmap bitmap = user.getAvatarBitmap();
        // Without a bitmap, the avatar falls back to the user's name on the user's own background
        // colour.
        if (bitmap != null) {
            viewHolder.avatar.setAvatar(bitmap);
        } else {
            viewHolder.avatar.setText(user.name);
            viewHolder.avatar.setBackgroundColor(user.avatarBackgroundColor);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list_item, parent, false);
        final UserAvatarItemBinding binding = UserAvatarItemBinding.bind(itemView);
        return new UserViewHolder(this, binding);
    }
}
