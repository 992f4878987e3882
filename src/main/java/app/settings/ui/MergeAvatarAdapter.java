/*
 * Shows every user in MergeLedgerActivity's users list as an avatar row. The adapter stores
 * nothing: the count and contents are read from the activity's list on each call, so the activity
 * has to notify the adapter after it changes that list.
 */
package app.settings.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.UserAvatarItemBinding;
import app.db.dao.UserEntity;
import app.core.AppUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.view.AvatarView;

public final class MergeAvatarAdapter extends RecyclerView.Adapter<MergeAvatarViewHolder>
{
    public final MergeLedgerActivity activity;

    public MergeAvatarAdapter(MergeLedgerActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        return activity.users.size();
    }

    @NonNull
    @Override
    public MergeAvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.merge_avatar_item, parent, false);
        // Only one child view is required, so a missing avatar fails at once, naming its resource.
        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view, R.id.UserAvatarView2ItemUserListItem);
        if (avatarView == null)
        {
            String resourceName = view.getResources().getResourceName(R.id.UserAvatarView2ItemUserListItem);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        UserAvatarItemBinding binding = new UserAvatarItemBinding((ConstraintLayout) view, avatarView, 1);
        return new MergeAvatarViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MergeAvatarViewHolder holder, int position)
    {
        MergeLedgerActivity activity = this.activity;
        // users must hold only UserEntity objects, or the cast throws.
        UserEntity user = (UserEntity) activity.users.get(position);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the name drawn on the
        // user's background colour.
        if (!TextUtils.isEmpty(user.avatarPhotoBase64))
            holder.avatarView.setAvatar(AppUtils.decodeBitmap(user.avatarPhotoBase64));
        else
        {
            holder.avatarView.setText(user.name);
            holder.avatarView.setBackgroundColor(user.avatarBackgroundColor);
        }
    }
}
