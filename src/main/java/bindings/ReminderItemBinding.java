/*
 * Bundles the views of one list row under short field names for a row holder, plus a variant
 * number telling which layout produced them, and returns the row's root for the view-binding
 * contract. Parameters are renamed on the way in, so a field's name does not always match the
 * parameter it came from.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * One item row of item_list_item. The holder reads the label as tagView, the number as
 * amountView and the detail as noteView.
 */
public final class ReminderItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView timeView;

  // The info layout and the three guidelines belong to the layout but are not kept.
  public ReminderItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView dateTextView, @NonNull final TextView detailTextView,
      @NonNull final ImageView iconImageView, @NonNull final ConstraintLayout itemInfoLayout,
      @NonNull final TextView labelTextView, @NonNull final TextView nameTextView,
      @NonNull final TextView numberTextView, @NonNull final TextView timeTextView,
      @NonNull final View guidelineMainInfo1, @NonNull final Guideline guidelineMainInfo2,
      @NonNull final Guideline guidelineMainInfo3, final int variant) {
    // Stored unchanged and never read in this class, so what each value means is up to the code
    // that builds the binding.
    this.variant = variant;
    this.rootLayout = rootView;
    this.dateView = dateTextView;
    // Three fields take new names here: the detail text is noteView, and the label and number
    // follow on the lines below.
    this.noteView = detailTextView;
    this.iconView = iconImageView;
    this.tagView = labelTextView;
    this.nameView = nameTextView;
    this.amountView = numberTextView;
    this.timeView = timeTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Returns the first constructor argument, the row itself, not the inner info layout.
    return rootLayout;
  }
}
