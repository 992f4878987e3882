/*
 * Keeps the views of the paged item list: the header and footer coin animations, the actions bar
 * with its cancel and remove images, the list and its layout, and the no-data text. getRoot
 * returns the root layout.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.AnimationCoinsFlyView;
import com.dorrano.superledger.view.AnimationCoinsView;

/**
 * Views of paged_item_list_view. PagedItemListView keeps the mask itself.
 */
public final class ReminderItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final ImageView cancelActionsImageView;

  /**
   * Footer and header use different animation view types, so the two fields cannot be swapped.
   */
  @NonNull
  public final AnimationCoinsFlyView footerAnimationView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AnimationCoinsView headerAnimationView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout itemListLayout;

  @NonNull
  public final RecyclerView itemListRecyclerView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ImageView removeItemImageView;

  // maskView belongs to the layout but is not kept.
  public ReminderItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout actionsLayout,
      @NonNull final ImageView cancelActionsImageView,
      @NonNull final AnimationCoinsFlyView footerAnimationView,
      @NonNull final ConstraintLayout footerLayout,
      @NonNull final AnimationCoinsView headerAnimationView,
      @NonNull final ConstraintLayout headerLayout, @NonNull final ConstraintLayout itemListLayout,
      @NonNull final RecyclerView itemListRecyclerView, @NonNull final View maskView,
      @NonNull final TextView noDataTextView, @NonNull final ImageView removeItemImageView,
      final int variant) {
    // variant is stored as given and is not checked against the views passed in.
    this.variant = variant;
    this.rootLayout = rootView;
    // After rootView, the view parameters come in alphabetical order, with maskView between
    // itemListRecyclerView and noDataTextView. Callers must pass the views positionally in that
    // order, since several share the ConstraintLayout or ImageView type and a swap would still
    // compile.
    this.actionsLayout = actionsLayout;
    this.cancelActionsImageView = cancelActionsImageView;
    this.footerAnimationView = footerAnimationView;
    this.footerLayout = footerLayout;
    this.headerAnimationView = headerAnimationView;
    this.headerLayout = headerLayout;
    this.itemListLayout = itemListLayout;
    this.itemListRecyclerView = itemListRecyclerView;
    this.noDataTextView = noDataTextView;
    this.removeItemImageView = removeItemImageView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
