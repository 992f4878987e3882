/*
 * Wraps one image view inside a constraint layout and stores whatever variant number the caller
 * passes; getRoot returns that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconPickerItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  public IconPickerItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView icon, final int variant) {
    // There is no range check: any int is accepted and read back unchanged through variant.
    this.variant = variant;
    this.rootLayout = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
