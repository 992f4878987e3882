/*
 * Shows the activity's users as avatars and highlights the one at selectedPosition. The count and
 * each user come from the activity's dataManager on every call, so the list reflects whatever it
 * holds at bind time. Rows are inflated from item_user_list_item and wrapped in a UserViewHolder.
 */
package app.autoplay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.UserEntity;
import app.databinding.UserAvatarItemBinding;
import app.core.AppUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.view.AvatarView;

public final class UserAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first user is highlighted before any selection.
     */
    public int selectedPosition = 0;
    public final AddItemActivity activity;

    public UserAdapter(AddItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.dataManager.getUserCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder holder1 = (UserViewHolder) holder;
        AddItemActivity host = activity;
        UserEntity user = host.dataManager.getUserAt(position);

        Drawable bg = holder1.itemLayout.getBackground();
        // The ball drawable is set once per row view; later binds only re-tint it, using
        // gray_50_300 here rather than the gray_50_200 of the other lists.
        if (bg == null) {
            ConstraintLayout layout = holder1.itemLayout;
            layout.setBackgroundResource(R.drawable.ball);
            bg = layout.getBackground();
        }

        int colorId = position == selectedPosition
                ? R.color.gray_50_300
                : 0;
        if (colorId != 0) {
            AppUtils.tintDrawable(bg, ContextCompat.getColor(host, colorId));
        } else {
            AppUtils.tintDrawable(bg, colorId);
        }

        // A stored bitmap takes precedence; without one, the avatar shows the user's name on the
        // user's background color.
        Bitmap avatar = user.getAvatarBitmap();
        if (avatar != null) {
            AvatarView av = holder1.avatarView;
            av.setAvatar(avatar);
        } else {
            String name = user.name;
            AvatarView av1 = holder1.avatarView;
            av1.setText(name);
            int color = user.avatarBackgroundColor;
            av1.setBackgroundColor(color);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater host = LayoutInflater.from(parent.getContext());
        View inflated = host.inflate(R.layout.item_user_list_item, parent, false);
        UserAvatarItemBinding binding = UserAvatarItemBinding.bind(inflated);
        return new UserViewHolder(this, binding);
    }
}
