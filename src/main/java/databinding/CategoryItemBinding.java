/*
 * Binds the category box's icon and name, either from views the caller already holds or by looking
 * them up under a root with bind. bind searches for the two children in turn and builds the
 * binding only when both exist. Otherwise it throws, naming the first id that was absent.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

/**
 * The category box that keyboard_view includes from category_item: its icon and its name.
 */
public final class CategoryItemBinding implements ViewBinding {
  /**
   * Set from the constructor's rootView; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView CategoryIcon;

  @NonNull
  public final TextView CategoryName;

  public CategoryItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView CategoryIcon, @NonNull final TextView CategoryName) {
    this.rootLayout = rootView;
    this.CategoryIcon = CategoryIcon;
    this.CategoryName = CategoryName;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens only at the return, after both children
   * were found, so a wrong root type shows up as ClassCastException rather than as the
   * missing-view message.
   */
  @NonNull
  public static CategoryItemBinding bind(@NonNull final View rootView) {
    // id always holds the id of the lookup in progress, so the exception below names the first
    // view that was not found.
    int id;
    // A labelled block: each break missingId skips the return and falls through to the throw below
    // the block.
    missingId: {
      id = R.id.CategoryIcon2LedgerCategoryItem;
      // findChildViewById is generic; if a view of another class sits under this id, the
      // assignment throws ClassCastException instead of yielding null.
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }
      id = R.id.CategoryName2LedgerCategoryItem;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }
      // The ids searched end in 2LedgerCategoryItem while the fields are CategoryIcon and
      // CategoryName; they are matched only by this call's argument order.
      return new CategoryItemBinding((ConstraintLayout) rootView, categoryIcon, categoryName);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. The local variable can share the label's name because Java keeps labels apart from
    // variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
