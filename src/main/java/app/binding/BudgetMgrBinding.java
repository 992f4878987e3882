/*
 * Holds the views of one bound ledger layout so callers reach them without lookups. getRoot
 * returns rootLayout, the outer view passed first to the constructor, while the field named root
 * is a separate inner ConstraintLayout, the ledger row.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * One ledger of merge_ledger_holder: the ledger row (root, with its icon and title) and the list
 * of its categories under it.
 */
public final class BudgetMgrBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleView;

  /**
   * Every argument is stored as given. The first becomes rootLayout, not root, and variant comes
   * last although it is the first field.
   */
  public BudgetMgrBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView listView, @NonNull final ImageView iconView,
      @NonNull final ConstraintLayout root, @NonNull final TextView titleView, final int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.listView = listView;
    this.iconView = iconView;
    this.root = root;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // This returns the whole bound layout, as ViewBinding expects, not the inner row held in root.
    return rootLayout;
  }
}
