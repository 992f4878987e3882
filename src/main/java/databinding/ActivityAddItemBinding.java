/*
 * Holds typed references to the views of activity_add_item so an activity can reach them without
 * repeated lookups. inflate builds the tree with no parent and passes it to bind. bind looks up
 * each required child by id in a fixed order and builds the binding only when all nineteen are
 * present. Any missing view makes bind throw a NullPointerException naming that id's resource, so
 * a layout edit that drops or renames an id fails at inflation rather than at first use. getRoot
 * returns the top ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.CustomCategoryView;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.KeyboardView;
import com.dorrano.superledger.view.MyNestedScrollView;

/**
 * Views of activity_add_item.
 */
public final class ActivityAddItemBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts its rootView argument into this field, and getRoot returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from R.id.BannerTimerView, the first lookup in bind.
   */
  @NonNull
  public final BannerTimerView bannerTimerView;

  /**
   * Bound from R.id.CategoryListLayout in bind.
   */
  @NonNull
  public final ConstraintLayout categoryListLayout;

  /**
   * Bound from R.id.CategoryListRecyclerView in bind.
   */
  @NonNull
  public final RecyclerView categoryListRecyclerView;

  /**
   * Bound from R.id.CategoryListTextView in bind.
   */
  @NonNull
  public final TextView categoryListTextView;

  /**
   * Bound from R.id.CreateCategoryImageView in bind.
   */
  @NonNull
  public final ImageView createCategoryImageView;

  /**
   * Bound from R.id.CreateCustomCategoryView in bind.
   */
  @NonNull
  public final CustomCategoryView createCustomCategoryView;

  /**
   * Bound from R.id.HelpImageView in bind.
   */
  @NonNull
  public final ImageView helpImageView;

  /**
   * Bound from R.id.ItemListLayout in bind.
   */
  @NonNull
  public final ConstraintLayout itemListLayout;

  /**
   * Bound from R.id.ItemListRecyclerView in bind.
   */
  @NonNull
  public final RecyclerView itemListRecyclerView;

  /**
   * Bound from R.id.KeyboardView in bind.
   */
  @NonNull
  public final KeyboardView keyboardView;

  /**
   * Bound from R.id.LabelListRecyclerView in bind.
   */
  @NonNull
  public final RecyclerView labelListRecyclerView;

  /**
   * Bound from R.id.LabelListTextView in bind.
   */
  @NonNull
  public final TextView labelListTextView;

  /**
   * Bound from R.id.LedgerListRecyclerView in bind.
   */
  @NonNull
  public final RecyclerView ledgerListRecyclerView;

  /**
   * Bound from R.id.MaskView as a plain View.
   */
  @NonNull
  public final View maskView;

  /**
   * Bound from R.id.MoreCategoryImageView in bind.
   */
  @NonNull
  public final ImageView moreCategoryImageView;

  /**
   * Bound from R.id.NotificationInfoBannerView in bind.
   */
  @NonNull
  public final InfoBannerView notificationInfoBannerView;

  /**
   * Bound from R.id.OnlyNewItemsTextView in bind.
   */
  @NonNull
  public final TextView onlyNewItemsTextView;

  /**
   * Bound from R.id.PanelScrollView in bind.
   */
  @NonNull
  public final MyNestedScrollView panelScrollView;

  /**
   * Bound from R.id.UserListRecyclerView, the last lookup in bind.
   */
  @NonNull
  public final RecyclerView userListRecyclerView;

  /**
   * Only stores the references and checks nothing; bind is the path that guarantees each view
   * exists, so direct callers must supply the views themselves.
   */
  public ActivityAddItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BannerTimerView bannerTimerView,
      @NonNull final ConstraintLayout categoryListLayout,
      @NonNull final RecyclerView categoryListRecyclerView,
      @NonNull final TextView categoryListTextView,
      @NonNull final ImageView createCategoryImageView,
      @NonNull final CustomCategoryView createCustomCategoryView,
      @NonNull final ImageView helpImageView, @NonNull final ConstraintLayout itemListLayout,
      @NonNull final RecyclerView itemListRecyclerView, @NonNull final KeyboardView keyboardView,
      @NonNull final RecyclerView labelListRecyclerView, @NonNull final TextView labelListTextView,
      @NonNull final RecyclerView ledgerListRecyclerView, @NonNull final View maskView,
      @NonNull final ImageView moreCategoryImageView,
      @NonNull final InfoBannerView notificationInfoBannerView,
      @NonNull final TextView onlyNewItemsTextView,
      @NonNull final MyNestedScrollView panelScrollView,
      @NonNull final RecyclerView userListRecyclerView) {
    // rootView becomes rootLayout, the one parameter whose field name differs.
    this.rootLayout = rootView;
    this.bannerTimerView = bannerTimerView;
    this.categoryListLayout = categoryListLayout;
    this.categoryListRecyclerView = categoryListRecyclerView;
    this.categoryListTextView = categoryListTextView;
    this.createCategoryImageView = createCategoryImageView;
    this.createCustomCategoryView = createCustomCategoryView;
    this.helpImageView = helpImageView;
    this.itemListLayout = itemListLayout;
    this.itemListRecyclerView = itemListRecyclerView;
    this.keyboardView = keyboardView;
    this.labelListRecyclerView = labelListRecyclerView;
    this.labelListTextView = labelListTextView;
    this.ledgerListRecyclerView = ledgerListRecyclerView;
    this.maskView = maskView;
    this.moreCategoryImageView = moreCategoryImageView;
    this.notificationInfoBannerView = notificationInfoBannerView;
    this.onlyNewItemsTextView = onlyNewItemsTextView;
    this.panelScrollView = panelScrollView;
    this.userListRecyclerView = userListRecyclerView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the tree is detached and the caller must
   * attach it.
   */
  @NonNull
  public static ActivityAddItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_add_item, null, false));
  }

  /**
   * Precondition: rootView is the inflated activity_add_item root, a ConstraintLayout; any other
   * view class fails at the cast when the binding is built.
   */
  @NonNull
  public static ActivityAddItemBinding bind(@NonNull final View rootView) {
    // id always holds the id of the lookup in progress, so the exception below names the first
    // view that was not found.
    int id;
    // A labelled block: each failed lookup breaks out past the return to the throw below, while
    // finding all nineteen views returns from inside the block.
    missingId: {
      // Lookups run in field order; e.g. if the banner is found but R.id.CategoryListLayout is
      // not, the break leaves id holding that id.
      id = R.id.BannerTimerView;
      // findChildViewById searches rootView's descendants and returns null when the id is absent.
      BannerTimerView bannerTimerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerTimerView == null) {
        break missingId;
      }
      id = R.id.CategoryListLayout;
      ConstraintLayout categoryListLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryListLayout == null) {
        break missingId;
      }
      id = R.id.CategoryListRecyclerView;
      RecyclerView categoryListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryListRecyclerView == null) {
        break missingId;
      }
      id = R.id.CategoryListTextView;
      TextView categoryListTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryListTextView == null) {
        break missingId;
      }
      id = R.id.CreateCategoryImageView;
      ImageView createCategoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (createCategoryImageView == null) {
        break missingId;
      }
      id = R.id.CreateCustomCategoryView;
      CustomCategoryView createCustomCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (createCustomCategoryView == null) {
        break missingId;
      }
      id = R.id.HelpImageView;
      ImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
      if (helpImageView == null) {
        break missingId;
      }
      id = R.id.ItemListLayout;
      ConstraintLayout itemListLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemListLayout == null) {
        break missingId;
      }
      id = R.id.ItemListRecyclerView;
      RecyclerView itemListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemListRecyclerView == null) {
        break missingId;
      }
      id = R.id.KeyboardView;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }
      id = R.id.LabelListRecyclerView;
      RecyclerView labelListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (labelListRecyclerView == null) {
        break missingId;
      }
      id = R.id.LabelListTextView;
      TextView labelListTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelListTextView == null) {
        break missingId;
      }
      id = R.id.LedgerListRecyclerView;
      RecyclerView ledgerListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ledgerListRecyclerView == null) {
        break missingId;
      }
      id = R.id.MaskView;
      // Plain View, so any view class with this id passes.
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }
      id = R.id.MoreCategoryImageView;
      ImageView moreCategoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreCategoryImageView == null) {
        break missingId;
      }
      id = R.id.NotificationInfoBannerView;
      InfoBannerView notificationInfoBannerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationInfoBannerView == null) {
        break missingId;
      }
      id = R.id.OnlyNewItemsTextView;
      TextView onlyNewItemsTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlyNewItemsTextView == null) {
        break missingId;
      }
      id = R.id.PanelScrollView;
      MyNestedScrollView panelScrollView = ViewBindings.findChildViewById(rootView, id);
      if (panelScrollView == null) {
        break missingId;
      }
      id = R.id.UserListRecyclerView;
      RecyclerView userListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userListRecyclerView == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded; the cast is where a non-ConstraintLayout root
      // fails.
      return new ActivityAddItemBinding((ConstraintLayout) rootView, bannerTimerView,
          categoryListLayout, categoryListRecyclerView, categoryListTextView,
          createCategoryImageView, createCustomCategoryView, helpImageView, itemListLayout,
          itemListRecyclerView, keyboardView, labelListRecyclerView, labelListTextView,
          ledgerListRecyclerView, maskView, moreCategoryImageView, notificationInfoBannerView,
          onlyNewItemsTextView, panelScrollView, userListRecyclerView);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/KeyboardView,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so inflate fails the same way for any missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
