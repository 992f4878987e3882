/*
 * Holds the views of one ledger cell so callers can fill them without looking them up. The
 * constructor stores the references it is given, and getRoot returns the cell's root layout.
 */
package app.util;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.DrawableTextView;

/**
 * One ledger cell of ledger_picker_item: its cover, name and label.
 */
public final class LedgerPickerItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final DrawableTextView labelView;

  @NonNull
  public final TextView nameView;

  // horizontalGuideline, labelLayout belong to the layout but are not kept.
  public LedgerPickerItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView coverImageView, @NonNull final Guideline horizontalGuideline,
      @NonNull final DrawableTextView labelDrawableTextView,
      @NonNull final LinearLayout labelLayout, @NonNull final TextView nameTextView,
      final int variant) {
    // variant is stored as given and is not checked against the views passed in.
    this.variant = variant;
    this.rootLayout = rootView;
    // The view parameters come in alphabetical order and are renamed on the way in: coverImageView
    // becomes cover, labelDrawableTextView becomes labelView and nameTextView becomes nameView.
    this.cover = coverImageView;
    this.labelView = labelDrawableTextView;
    this.nameView = nameTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
