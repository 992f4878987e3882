/*
 * Holds the views of one inflated user-list layout so the activity can reach them without looking
 * each one up. The constructor receives every view of the layout, the progress mask included, and
 * keeps all of them but the mask in final fields. variant records which of the layouts sharing
 * this class was bound. getRoot hands the root constraint layout to the ViewBinding contract as
 * the layout's top view.
 */
package util;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.ProgressMask;

/**
 * Views of activity_user_list. UserListActivity keeps the progress mask itself.
 */
public final class UserListBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ImageView helpImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final RecyclerView userRecyclerView;

  // progressMask belongs to the layout but is not kept.
  public UserListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView closeImageView, @NonNull final ImageView helpImageView,
      @NonNull final TextView messageTextView, @NonNull final ProgressMask progressMask,
      @NonNull final RecyclerView userRecyclerView, final int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.closeImageView = closeImageView;
    this.helpImageView = helpImageView;
    this.messageTextView = messageTextView;
    this.userRecyclerView = userRecyclerView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // The root is always the rootView passed to the constructor.
    return rootLayout;
  }
}
