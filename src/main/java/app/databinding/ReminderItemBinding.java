/*
 * Keeps only the root, the two action images and the layout variant out of the twelve views the
 * constructor receives. editImage becomes editButton and removeImage becomes deleteButton; the
 * name, icon, time texts and dividers are accepted but dropped. The caller has to find and pass
 * every view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.DrawableTextView;

/**
 * One reminder of reminder_list_item. ReminderViewHolder reads the edit image as editButton and
 * the remove image as deleteButton.
 */
public final class ReminderItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView deleteButton;

  // The texts, the icon and the two dividers belong to the layout but are not kept.
  public ReminderItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView editImage, @NonNull final View extraInfoDivider,
      @NonNull final DrawableTextView recurCountText,
      @NonNull final DrawableTextView recurIntervalText,
      @NonNull final DrawableTextView endTimeText, @NonNull final ImageView iconImage,
      @NonNull final TextView nameText, @NonNull final DrawableTextView startTimeText,
      @NonNull final DrawableTextView timeText, @NonNull final ImageView removeImage,
      @NonNull final View toDivider, final int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    // editImage is the second parameter and removeImage the eleventh. A caller passing views by
    // position has to keep that order, or the two buttons' roles swap.
    this.editButton = editImage;
    this.deleteButton = removeImage;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
