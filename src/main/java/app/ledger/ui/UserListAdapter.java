/*
 * Lists users as rows with an avatar, a name and a nested ledger list, reading the count and the
 * users from the activity's data store on every call. In mode 1 one extra row follows the users
 * and is bound as the add-user row. Row views are looked up one by one, and the first missing view
 * stops creation with a NullPointerException that names its resource.
 */
package app.ledger.ui;

import app.db.dao.UserEntity;
import app.db.dao.UserDao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserListActivity;
import com.dorrano.superledger.view.AvatarView;

public final class UserListAdapter extends RecyclerView.Adapter {
    public final UserListActivity activity;

    public UserListAdapter(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Example: 3 users in mode 1 give 4 rows, positions 0 to 2 for users and 3 for the add
        // row; any other mode gives 3.
        int userCount = activity.dataStore.getUserCount();
        if (activity.mode == 1) {
            // one extra item at the end for adding a user
            return userCount + 1;
        } else {
            return userCount;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.user_item, parent, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.AddUserImageView2UserItem;
        ImageView addUserImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.AddUserImageView2UserItem);
        if (addUserImageView != null) {
            missingId = R.id.EditAvatarImageView;
            ImageView editAvatarImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.EditAvatarImageView);
            if (editAvatarImageView != null) {
                missingId = R.id.LedgerRecyclerView2UserItem;
                RecyclerView ledgerRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                        R.id.LedgerRecyclerView2UserItem);
                if (ledgerRecyclerView != null) {
                    missingId = R.id.UserAvatarView2UserItem;
                    AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(view,
                            R.id.UserAvatarView2UserItem);
                    if (avatarView != null) {
                        missingId = R.id.UserLayout;
                        ConstraintLayout userLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                R.id.UserLayout);
                        if (userLayout != null) {
                            missingId = R.id.UserNameTextView2UserItem;
                            TextView userNameTextView = (TextView) ViewBindings.findChildViewById(view,
                                    R.id.UserNameTextView2UserItem);
                            if (userNameTextView != null) {
                                // Reached only after all six child views are found.
                                UserDao binding = new UserDao((ConstraintLayout) view,
                                        addUserImageView, editAvatarImageView, ledgerRecyclerView, avatarView,
                                        userLayout, userNameTextView, 4);
                                return new UserViewHolder(this, binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id into its full resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        final UserListActivity activity = this.activity;
        // Positions below the user count show a user; anything past it is the add row, which only
        // exists in mode 1.
        if (position < activity.dataStore.getUserCount()) {
            UserEntity user = activity.dataStore.getUserAt(position);
            // Without a bitmap the avatar shows the user's name over their stored background
            // color; otherwise the bitmap is shown.
            if (user.getAvatarBitmap() == null) {
                userViewHolder.avatar.setText(user.name);
                userViewHolder.avatar.setBackgroundColor(user.avatarBackgroundColor);
            } else {
                userViewHolder.avatar.setAvatar(user.getAvatarBitmap());
            }
            userViewHolder.nameText.setText(user.name);
            RecyclerView recyclerView = userViewHolder.ledgerList;
            // Reuses the nested list's adapter when one exists, so a recycled row keeps its
            // LedgerAdapter and only gets a new id and a full refresh.
            LedgerAdapter adapter = (LedgerAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new LedgerAdapter(activity);
            }
            adapter.ledgerId = user.userId;
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Visibility is set in both branches because holders are recycled: a row that showed
            // the add button may next show a user, and the reverse.
            userViewHolder.addButton.setVisibility(View.INVISIBLE);
            userViewHolder.avatar.setVisibility(View.VISIBLE);
            // The badge is only touched in mode 1; in other modes its visibility is left as it is.
            if (activity.mode == 1) {
                userViewHolder.badge.setVisibility(View.VISIBLE);
            }
        } else {
            userViewHolder.nameText.setText("");
            // Clearing the nested adapter keeps a recycled user row from showing the previous
            // user's ledgers on the add row.
            userViewHolder.ledgerList.setAdapter(null);
            userViewHolder.addButton.setVisibility(View.VISIBLE);
            userViewHolder.avatar.setVisibility(View.INVISIBLE);
            if (activity.mode == 1) {
                userViewHolder.badge.setVisibility(View.INVISIBLE);
            }
        }

    }

}
