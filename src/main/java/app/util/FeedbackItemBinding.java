/*
 * Holds the views of one feedback row so callers can fill them without looking them up. The
 * constructor only stores the references it is given, and getRoot returns the row's root layout.
 */
package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One row of feedback_item: date, message, status and the new-reply mark.
 */
public final class FeedbackItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView hasNewReplyImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView statusTextView;

  // bottomDivider belongs to the layout but is not kept.
  public FeedbackItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View bottomDivider, @NonNull final TextView dateTextView,
      @NonNull final ImageView hasNewReplyImageView, @NonNull final TextView messageTextView,
      @NonNull final TextView statusTextView, final int variant) {
    // variant is stored as given; nothing here checks it against the views passed in.
    this.variant = variant;
    // getRoot returns this same view, so it is what gets attached to a parent.
    this.rootLayout = rootView;
    this.dateTextView = dateTextView;
    this.hasNewReplyImageView = hasNewReplyImageView;
    this.messageTextView = messageTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootLayout;
  }
}
