/*
 * Holds the views of one inflated layout for the view-binding contract. The constructor takes
 * every view of the layout but keeps only the root, the revenue image and the variant number, and
 * getRoot hands the root back.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.graphics.TwoBarView;

/**
 * Views of balance_layout. BalanceLayout passes its root twice and keeps the total and the
 * chart itself; only the revenue image is read back.
 */
public final class BudgetMgrBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView revenueImage;

  // layout, totalView, chartView belong to the layout but are not kept.
  public BudgetMgrBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout layout,
      @NonNull final ImageView revenueImage, @NonNull final TextView totalView,
      @NonNull final TwoBarView chartView, final int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.revenueImage = revenueImage;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    // Returns the first constructor argument, not the inner layout passed beside it.
    return rootLayout;
  }
}
