/*
 * Binds a row of an icon, amount, note, date, title and divider inside a constraint layout. The
 * caller supplies every view plus the variant number, and the binding only stores them for direct
 * field access; getRoot returns the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SummaryItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView title;

  public SummaryItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView icon, @NonNull final TextView amount,
      @NonNull final View divider, @NonNull final TextView note, @NonNull final TextView date,
      @NonNull final TextView title, final int variant) {
    // The variant comes from the caller, not from the views, so nothing here checks that it
    // matches the layout actually bound.
    this.variant = variant;
    this.rootLayout = rootView;
    this.icon = icon;
    this.amount = amount;
    this.divider = divider;
    this.note = note;
    this.date = date;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
