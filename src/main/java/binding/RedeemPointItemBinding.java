/*
 * Holds the category screen's views taken from the constructor. Unlike the other bindings it has
 * no variant, and it keeps six of the eleven views passed in.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.CategoryPicker;
import com.dorrano.superledger.view.CustomCategoryView;

/**
 * Views of fragment_ledger_categories: the category picker, the list of the ledger's categories
 * (categoryList), the create-category row and the custom category editor. The middle vertical
 * guideline may be passed as null.
 */
public final class RedeemPointItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CategoryPicker categoryPicker;

  @NonNull
  public final ImageView createCategoryImage;

  @NonNull
  public final TextView createCategoryText;

  @NonNull
  public final CustomCategoryView customCategoryView;

  @NonNull
  public final RecyclerView categoryList;

  // The create row, the guidelines and the two captions belong to the layout but are not kept.
  public RedeemPointItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CategoryPicker categoryPicker, @NonNull final ImageView createCategoryImage,
      @NonNull final LinearLayout createCategoryLayout, @NonNull final TextView createCategoryText,
      @NonNull final CustomCategoryView customCategoryView,
      @NonNull final Guideline middleGuideline, @Nullable final Guideline middleVerticalGuideline,
      @NonNull final TextView selectableCategoryText, @NonNull final RecyclerView categoryList,
      @NonNull final TextView selectedCategoryText) {
    // The parameters are in alphabetical order after rootView, not in field order, so a new field
    // must be matched to its parameter by name.
    this.root = rootView;
    this.categoryPicker = categoryPicker;
    this.createCategoryImage = createCategoryImage;
    this.createCategoryText = createCategoryText;
    this.customCategoryView = customCategoryView;
    // categoryList is passed second to last but is stored here with the other kept views;
    // selectedCategoryText, which comes after it, is dropped.
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Returns the layout that was passed as rootView.
    return root;
  }
}
