/*
 * Keeps eight of the eleven views given to its constructor, root included, as final fields for a
 * record editing dialog. The constructor maps each lower-case parameter to a field that starts
 * with a capital letter, so code must use names such as SaveImageView. Package databinding has a
 * class with the same simple name that binds a different layout.
 */
package layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.LabelEditText;

/**
 * Views of edit_vip_card_record_dialog, named after their ids.
 */
public final class RedeemPointItemBinding implements ViewBinding {
  /**
   * Taken from rootView and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView CancelImageView;

  @NonNull
  public final LabelEditText CommentLabelEditText;

  @NonNull
  public final ImageView DateImageView;

  @NonNull
  public final ImageView RemoveImageView;

  @NonNull
  public final ImageView SaveImageView;

  @NonNull
  public final TextView TimeTextView;

  @NonNull
  public final LabelEditText UsedAmountLabelEditText;

  // The date texts and the panel belong to the layout but are not kept.
  public RedeemPointItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView cancelImageView, @NonNull final LabelEditText commentLabelEditText,
      @NonNull final ImageView dateImageView, @NonNull final TextView dateLabelTextView,
      @NonNull final TextView dateTextView, @NonNull final ConstraintLayout panelLayout,
      @NonNull final ImageView removeImageView, @NonNull final ImageView saveImageView,
      @NonNull final TextView timeTextView, @NonNull final LabelEditText usedAmountLabelEditText) {
    this.rootLayout = rootView;
    // For example, cancelImageView is stored as CancelImageView and usedAmountLabelEditText as
    // UsedAmountLabelEditText.
    this.CancelImageView = cancelImageView;
    this.CommentLabelEditText = commentLabelEditText;
    this.DateImageView = dateImageView;
    this.RemoveImageView = removeImageView;
    this.SaveImageView = saveImageView;
    this.TimeTextView = timeTextView;
    this.UsedAmountLabelEditText = usedAmountLabelEditText;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Returned as ConstraintLayout, so callers need no cast.
    return rootLayout;
  }
}
