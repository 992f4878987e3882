package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The caller chooses variant. Only icon and list are kept from the layout's children.
 */
public final class RecyclerListBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView icon;

  // The second image view belongs to the layout but is not kept.
  public RecyclerListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView icon, @NonNull final RecyclerView list,
      @NonNull final ImageView secondIcon, final int variant) {
    // The value is stored as passed, with no range check.
    this.variant = variant;
    this.rootLayout = rootView;
    this.icon = icon;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
