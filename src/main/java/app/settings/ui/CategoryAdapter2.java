/*
 * Shows one user's row for the ledger-merge screen. setUser replaces the content, and
 * onCreateViewHolder inflates merge_item, checking each required child view in turn. bindItem
 * fills the avatar, sets the action button's visibility from both of MergeLedgerActivity's user
 * panels, and posts the nested ledger adapter with the user to a background task. A payload of 0
 * refreshes only that button, so the activity can update it without rebinding the row.
 */
package app.settings.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.db.dao.AuditChartBinding;
import app.db.dao.UserEntity;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Logger;
import app.util.PickerBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter holding at most one user, set through setUser. Each row shows the user's avatar and a
 * nested ledger list. Lint is suppressed because setUser refreshes everything with
 * notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
public final class CategoryAdapter2 extends RecyclerView.Adapter<LedgerGroupViewHolder>
{
    /**
     * Owning screen. Binding reads its left and right user panels and its drag helper.
     */
    public final MergeLedgerActivity activity;
    public final ArrayList<UserEntity> items = new ArrayList<>();
    /**
     * Stays null until onAttachedToRecyclerView runs, so setUser cannot change visibility before
     * the adapter is attached.
     */
    public RecyclerView recyclerView;

    public CategoryAdapter2(MergeLedgerActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * True when no user is set. setUser keeps this list at zero or one item.
     */
    public final boolean isEmpty()
    {
        return (items.size() == 0);
    }

    @NonNull
    @Override
    public LedgerGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.merge_item, parent, false);
        // missingId is moved forward before each lookup, so the exception names the first child
        // that was not found. For example, if ItemDivider exists but LedgerListRecyclerView does
        // not, the error names LedgerListRecyclerView.
        int missingId = R.id.ItemDivider;
        View divider = ViewBindings.findChildViewById(view, R.id.ItemDivider);
        if (divider != null)
        {
            missingId = R.id.LedgerListRecyclerView;
            RecyclerView ledgerList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.LedgerListRecyclerView);
            if (ledgerList != null)
            {
                missingId = R.id.UserAvatarView;
                View userAvatarLayout = ViewBindings.findChildViewById(view, R.id.UserAvatarView);
                if (userAvatarLayout != null)
                {
                    // The avatar's own children are searched inside the avatar layout, so a
                    // missing one is reported through that layout's resources.
                    int missingInnerId = R.id.RemoveUserImageView;
                    ImageView removeUserView = (ImageView) ViewBindings.findChildViewById(userAvatarLayout,
                            R.id.RemoveUserImageView);
                    if (removeUserView != null)
                    {
                        missingInnerId = R.id.UserAvatarView2ItemUserListItem;
                        AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(userAvatarLayout,
                                R.id.UserAvatarView2ItemUserListItem);
                        if (avatarView != null)
                        {
                            PickerBinding avatarBinding = new PickerBinding((ConstraintLayout) userAvatarLayout,
                                    removeUserView, avatarView, 4);
                            AuditChartBinding binding = new AuditChartBinding((ConstraintLayout) view, divider,
                                    ledgerList, avatarBinding, 10);
                            return new LedgerGroupViewHolder(this, binding);
                        }
                    }
                    String resourceName = userAvatarLayout.getResources().getResourceName(missingInnerId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint("SetTextI18n")
    public final void bindItem(LedgerGroupViewHolder holder, int position)
    {
        // getItemCount is at most 1, so position is always 0 here.
        UserEntity user = items.get(position);
        // A stored photo wins. Otherwise the avatar shows the name on the user's background
        // colour.
        if (!TextUtils.isEmpty(user.avatarPhotoBase64))
            holder.avatar.setAvatar(AppUtils.decodeBitmap(user.avatarPhotoBase64));
        else
        {
            holder.avatar.setText(user.name);
            holder.avatar.setBackgroundColor(user.avatarBackgroundColor);
        }

        // Counts the occupied panels. With left set and right empty the count is 1 and the button
        // is hidden but keeps its space (INVISIBLE). A count of 0 or 2 shows it.
        int result = activity.leftUserPanel.isEmpty() ? 0 : 1;
        if (!activity.rightUserPanel.isEmpty()) result += 1;
        if (result == 1)
            holder.actionButton.setVisibility(View.INVISIBLE);
        else
            holder.actionButton.setVisibility(View.VISIBLE);

        // The cast requires the nested list's adapter to be a MergeLedgerAdapter2. The adapter and
        // the user are handed to a task on BackgroundExecutor instead of being filled on the main
        // thread.
        MergeLedgerAdapter2 ledgerAdapter = (MergeLedgerAdapter2)holder.categoryList.getAdapter();
        BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(28, ledgerAdapter, user));

        // The avatar carries its user as a tag when it is passed to the drag helper.
        holder.avatar.setTag(user);
        activity.dragHelper.setupDragAndDrop(holder.avatar);
    }

    @Override
    public void onBindViewHolder(@NonNull final LedgerGroupViewHolder holder, int position)
    {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull LedgerGroupViewHolder holder, int position, @NonNull List<Object> payloads)
    {
        // An empty payload list means a full rebind through bindItem.
        if (payloads.size() == 0)
            bindItem(holder, position);
        else
        {
            for (Object object: payloads)
            {
                // Each payload must be an Integer. Any other type throws ClassCastException when
                // unboxed.
                int value = (int)object;
                // Payload 0 repeats only the button-visibility step of bindItem. Other values are
                // logged and otherwise ignored.
                if (value == 0)
                {
                    int result = activity.leftUserPanel.isEmpty() ? 0 : 1;
                    if (!activity.rightUserPanel.isEmpty()) result += 1;
                    if (result == 1)
                        holder.actionButton.setVisibility(View.INVISIBLE);
                    else
                        holder.actionButton.setVisibility(View.VISIBLE);
                }
                else
                    Logger.error("MergeLedgerActivity", "UserMergeListAdapter:onBindViewHolder() unknown payload = " + value);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
    {
        // Kept so that setUser can hide the list when it is cleared.
        this.recyclerView = recyclerView;
    }

    public final void setUser(@Nullable UserEntity item)
    {
        // Clearing first keeps the list at zero or one item. A null argument leaves it empty.
        items.clear();
        if (item != null)
            items.add(item);

        // A full refresh is used because the row count can change between 0 and 1.
        notifyDataSetChanged();

        if (recyclerView != null)
        {
            if (items.size() == 0)
                recyclerView.setVisibility(View.GONE);
        }
    }
}
