/*
 * Holds the views of one paid-service row: its root, a name text, a time text, a value text, and
 * an int telling which layout variant produced them. The constructor only stores what it is given
 * and looks nothing up, so the caller has to find every view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One paid service of service_paid_item: its name, its expiration date as timeText and its
 * order id as valueText.
 */
public final class BudgetMgrBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView nameText;

  // divider belongs to the layout but is not kept.
  public BudgetMgrBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView timeText, @NonNull final TextView valueText,
      @NonNull final TextView nameText, @NonNull final View divider, final int variant) {
    // variant is final, so a holder can rely on it to tell which layout these views came from for
    // the binding's whole life.
    this.variant = variant;
    this.rootLayout = rootView;
    this.timeText = timeText;
    this.valueText = valueText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Returns rootLayout; this class has no separate root field.
    return rootLayout;
  }
}
