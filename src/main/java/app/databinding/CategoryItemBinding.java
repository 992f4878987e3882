/*
 * Binds a category row of an icon and a name inside a constraint layout. A caller can build it
 * from views it already holds, either passing the variant or getting a fixed 3. Or it can call
 * inflate, which builds the row layout, finds both children and records variant 0.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

public final class CategoryItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public CategoryItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView icon, @NonNull final TextView name, final int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.icon = icon;
    this.name = name;
  }

  public CategoryItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView name, @NonNull final ImageView icon) {
    // This constructor always records 3, while the other stores whatever variant the caller
    // passes.
    this.variant = 3;
    this.rootLayout = rootView;
    this.name = name;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent) {
    // Passing false keeps the new row detached, so parent only supplies layout parameters and the
    // caller attaches the row itself.
    final var root = inflater.inflate(R.layout.category_item, parent, false);
    int i = R.id.CategoryIcon2LedgerCategoryItem;
    ImageView icon = ViewBindings.findChildViewById(root, i);
    if (icon != null) {
      i = R.id.CategoryName2LedgerCategoryItem;
      TextView name = ViewBindings.findChildViewById(root, i);
      if (name != null) {
        return new CategoryItemBinding((ConstraintLayout) root, icon, name, 0);
      }
    }
    // i still holds the id of the lookup that failed. If the icon is found but the name is not, i
    // is the name's id, so the message names that view.
    final var missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
