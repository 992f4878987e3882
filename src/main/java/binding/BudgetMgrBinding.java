/*
 * Stores the budget screen's views handed to the constructor and offers the root through both
 * getRoot and getRootLayout.
 */
package binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrano.superledger.ad.BannerTimerView;

/**
 * Views of activity_budget_manager: the pager of year pages, the help image and the ad banner.
 * BudgetMgrActivity handles the close image itself.
 */
public final class BudgetMgrBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BannerTimerView bannerTimerView;

  @NonNull
  public final ViewPager2 budgetViewPager;

  @NonNull
  public final ImageView helpImageView;

  // closeImageView belongs to the layout but is not kept.
  public BudgetMgrBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BannerTimerView bannerTimerView, @NonNull final ViewPager2 budgetViewPager,
      @NonNull final ImageView closeImageView, @NonNull final ImageView helpImageView,
      final int variant) {
    // variant is stored as given and is not checked against the views passed in.
    this.variant = variant;
    this.rootLayout = rootView;
    this.bannerTimerView = bannerTimerView;
    this.budgetViewPager = budgetViewPager;
    this.helpImageView = helpImageView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, so the two can be used interchangeably.
    return rootLayout;
  }
}
