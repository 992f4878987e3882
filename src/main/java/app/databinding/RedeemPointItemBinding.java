/*
 * Keeps the root and all five text views of one reward row, renaming two of them: actionTextView
 * is stored as actionView and infoTextView as infoView. The constructor does no lookup, so the
 * caller supplies all six views.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One reward of redeem_point_item: its name, detail, date, an info link and the redeem action.
 */
public final class RedeemPointItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final TextView nameTextView;

  public RedeemPointItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView actionTextView, @NonNull final TextView dateTextView,
      @NonNull final TextView detailTextView, @NonNull final TextView infoTextView,
      @NonNull final TextView nameTextView) {
    // No layout variant is recorded here, unlike the row bindings that take a variant argument.
    this.root = rootView;
    this.actionView = actionTextView;
    this.dateTextView = dateTextView;
    this.detailTextView = detailTextView;
    this.infoView = infoTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return root;
  }
}
