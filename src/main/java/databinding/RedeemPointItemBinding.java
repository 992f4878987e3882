/*
 * Holds six of the eleven views the constructor receives, root included, as final fields for code
 * that fills a task row. Nothing is inflated or looked up here, so callers pass views from one
 * inflated layout. A class with the same simple name in package layout binds a different dialog
 * layout, so an import must name the right package.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * One task row of point_task_item: name, description, the points it earns and the do-task
 * image.
 */
public final class RedeemPointItemBinding implements ViewBinding {
  /**
   * The row's top view, returned unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView doTaskImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView pointNumberTextView;

  @NonNull
  public final LinearLayout pointsLayout;

  // The detail, the divider, the point icon and the guidelines belong to the layout but are
  // not kept.
  public RedeemPointItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView descriptionTextView, @NonNull final TextView detailTextView,
      @NonNull final ImageView doTaskImageView, @NonNull final View nameDivider,
      @NonNull final TextView nameTextView, @NonNull final ImageView pointIconImageView,
      @NonNull final TextView pointNumberTextView, @NonNull final LinearLayout pointsLayout,
      @NonNull final Guideline verticalGuideline, @NonNull final Guideline verticalGuideline2) {
    // Each kept parameter maps to the field of the same name. The other five parameters are read
    // nowhere in this class.
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.doTaskImageView = doTaskImageView;
    this.nameTextView = nameTextView;
    this.pointNumberTextView = pointNumberTextView;
    this.pointsLayout = pointsLayout;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Returns rootView as a ConstraintLayout, sparing callers a cast.
    return rootView;
  }
}
