/*
 * Holds ten views of one service row plus an int variant, all final and set once by the
 * constructor. Several fields are named for how the row is shown rather than after the view ids.
 * Anyone matching fields to the layout must therefore go through the constructor's assignments.
 * Nothing here inflates or finds views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * One service of service_list_item. ServiceSaleViewHolder reads the service name as title, the
 * detail as subtitle, the original price as duration, the discount as expiry, the recommend
 * image and text as icon and status, and the rules text as rulesButton.
 */
public final class ReminderItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView rulesButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView title;

  // The guideline and the divider belong to the layout but are not kept.
  public ReminderItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView detailTextView, @NonNull final TextView discountTextView,
      @NonNull final TextView originPriceTextView, @NonNull final TextView priceTextView,
      @NonNull final ImageView recommendImageView, @NonNull final TextView recommendTextView,
      @NonNull final TextView rulesTextView, @NonNull final AppCompatCheckBox serviceCheckBox,
      @NonNull final TextView serviceNameTextView, @NonNull final Guideline verticalGuideline,
      @NonNull final View divider5, final int variant) {
    // variant is stored exactly as passed, and no range is checked, so any int a caller supplies
    // is kept.
    this.variant = variant;
    this.rootLayout = rootView;
    // Example of the renaming: discountTextView becomes expiry and originPriceTextView becomes
    // duration. Only price and checkBox keep names close to their views'.
    this.subtitle = detailTextView;
    this.expiry = discountTextView;
    this.duration = originPriceTextView;
    this.price = priceTextView;
    this.icon = recommendImageView;
    this.status = recommendTextView;
    this.rulesButton = rulesTextView;
    this.checkBox = serviceCheckBox;
    this.title = serviceNameTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // getRoot returns rootLayout, which is the rootView parameter under a different name.
    return rootLayout;
  }
}
