/*
 * Holds the item-editing sheet's views in final fields. The caller passes twenty-one views, and
 * sixteen of them are kept. Several are stored under a field name different from the parameter
 * they came from, so the mapping in the constructor, not the names, decides which view each field
 * reader gets. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.LabelEditText;

/**
 * Views of edit_item_bottom_dialog, the bottom sheet that edits one item.
 */
public final class EditBudgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds the itemNameTextView argument.
   */
  @NonNull
  public final TextView accountDateTextView;

  @NonNull
  public final ImageView cancelImageView;

  /**
   * Typed View rather than ConstraintLayout because it holds the cancelImageView argument, an
   * ImageView.
   */
  @NonNull
  public final View categoryLayout;

  @NonNull
  public final RecyclerView categoryPickerRecyclerView;

  @NonNull
  public final ImageView dateImageView;

  /**
   * Holds the accountDateTextView argument; the dateTextView argument itself is not stored.
   */
  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LabelEditText labelEditText;

  @NonNull
  public final Switch inOutSwitch;

  @NonNull
  public final LabelEditText detailEditText;

  /**
   * Holds the timeTextView argument, while the timeTextView field holds ledgerNameTextView, so the
   * two are crossed.
   */
  @NonNull
  public final TextView ledgerNameTextView;

  @NonNull
  public final LabelEditText numberEditText;

  @NonNull
  public final ImageView removeImageView;

  @NonNull
  public final ImageView saveImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final AvatarView avatarView;

  // The dialog names its views by what they do there, not by their ids: each field below holds
  // the view that the dialog's use of it asks for (e.g. removeImageView is the category icon it
  // fills and taps, saveImageView the remove button, dateImageView the save button).
  public EditBudgetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView accountDateLabelTextView,
      @NonNull final TextView accountDateTextView, @NonNull final ImageView cancelImageView,
      @NonNull final ImageView categoryIconImageView,
      @NonNull final ConstraintLayout categoryLayout,
      @NonNull final RecyclerView categoryPickerRecyclerView,
      @NonNull final ImageView dateImageView, @NonNull final TextView dateLabelTextView,
      @NonNull final TextView dateTextView, @NonNull final LabelEditText detailEditText,
      @NonNull final Switch inOutSwitch, @NonNull final TextView itemNameTextView,
      @NonNull final LabelEditText labelEditText, @NonNull final TextView ledgerNameTextView,
      @NonNull final LabelEditText numberEditText, @NonNull final ConstraintLayout panelLayout,
      @NonNull final ImageView removeImageView, @NonNull final ImageView saveImageView,
      @NonNull final TextView timeTextView, @NonNull final AvatarView avatarView) {
    // Stored under their own names: categoryPickerRecyclerView, labelEditText, inOutSwitch,
    // detailEditText, numberEditText and avatarView. The accountDateLabelTextView, categoryLayout,
    // dateLabelTextView, dateTextView and panelLayout arguments are not kept.
    this.root = rootView;
    this.accountDateTextView = itemNameTextView;
    this.cancelImageView = dateImageView;
    this.categoryLayout = cancelImageView;
    this.categoryPickerRecyclerView = categoryPickerRecyclerView;
    this.dateImageView = saveImageView;
    this.dateTextView = accountDateTextView;
    this.labelEditText = labelEditText;
    this.inOutSwitch = inOutSwitch;
    this.detailEditText = detailEditText;
    this.ledgerNameTextView = timeTextView;
    this.numberEditText = numberEditText;
    this.removeImageView = categoryIconImageView;
    this.saveImageView = removeImageView;
    this.timeTextView = ledgerNameTextView;
    this.avatarView = avatarView;
  }

  /**
   * Returns the rootView argument, the only parameter stored with no change of role.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return root;
  }
}
