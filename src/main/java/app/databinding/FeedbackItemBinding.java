/*
 * Stores one row's views under neutral field names and records which layout variant they came
 * from. The constructor maps layout-specific parameters onto those names and drops the footer
 * divider. It does no lookup, so the caller supplies every view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One row of export_history_item. The holder reads the file name as titleText, the creation
 * time as detailText, the share button as primaryImage and the delete button as secondaryImage.
 */
public final class FeedbackItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final TextView titleText;

  // footerDivider belongs to the layout but is not kept.
  public FeedbackItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView creationTimeTextView, @NonNull final ImageView deleteImageView,
      @NonNull final ImageView exportImageView, @NonNull final TextView fileNameTextView,
      @NonNull final View footerDivider, final int variant) {
    // Parameter order differs from field order. secondaryImage takes the third argument and
    // primaryImage the fourth, so swapping deleteImageView and exportImageView at a call site
    // would swap the two buttons' roles.
    this.variant = variant;
    this.rootLayout = rootView;
    this.detailText = creationTimeTextView;
    this.secondaryImage = deleteImageView;
    this.primaryImage = exportImageView;
    this.titleText = fileNameTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
