/*
 * Holds the views of a layout with a banner, an icon, a title and a list, so callers reach them
 * through fields instead of repeated lookups. Two constructors fill the same fields from arguments
 * in different orders and record which layout it was in variant. getRoot hands back the constraint
 * layout that holds the rest.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.ad.BannerTimerView;

public final class BannerRecyclerBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BannerTimerView banner;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  // The plain view argument belongs to the layout but is not kept.
  public BannerRecyclerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BannerTimerView banner, @NonNull final ImageView icon,
      @NonNull final View view, @NonNull final TextView title,
      @NonNull final RecyclerView list) {
    // The argument types in this order (icon before list) pick this constructor, so it records
    // variant 1. The same views passed with the list before the icon resolve to the other
    // constructor, which records 0.
    this.variant = 1;
    this.rootLayout = rootView;
    this.banner = banner;
    this.icon = icon;
    this.title = title;
    this.list = list;
  }

  public BannerRecyclerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BannerTimerView banner, @NonNull final RecyclerView list,
      @NonNull final ImageView icon, @NonNull final View view, @NonNull final TextView title) {
    this.variant = 0;
    this.rootLayout = rootView;
    this.banner = banner;
    this.list = list;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
