/*
 * Keeps typed references to the PIN screen's views: ten number keys as TextViews named by digit, a
 * clear key, a fingerprint entry, help and message texts, and four ImageViews that show how many
 * digits have been entered. The constructor receives twenty-one views and keeps nineteen. It does
 * no lookup or null checks, so the caller has to find and pass every view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_pin_code_auth: the four digit dots, the number keys and the texts around
 * them. PinCodeAuthActivity keeps the mask itself.
 */
public final class PinCodeAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView clearTextView;

  /**
   * digit1 to digit4 are separate fields, not an array, so code that fills them in sequence has to
   * name each one.
   */
  @NonNull
  public final ImageView digit1ImageView;

  @NonNull
  public final ImageView digit2ImageView;

  @NonNull
  public final ImageView digit3ImageView;

  @NonNull
  public final ImageView digit4ImageView;

  /**
   * The number keys are declared alphabetically by name (eight, five, four, nine and so on), not
   * in numeric order. The constructor parameters follow the same order, so match arguments by name
   * when calling it.
   */
  @NonNull
  public final TextView eightTextView;

  @NonNull
  public final TextView fingerprintTextView;

  @NonNull
  public final TextView fiveTextView;

  @NonNull
  public final TextView fourTextView;

  @NonNull
  public final TextView helpTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nineTextView;

  @NonNull
  public final TextView oneTextView;

  @NonNull
  public final TextView sevenTextView;

  @NonNull
  public final TextView sixTextView;

  @NonNull
  public final TextView threeTextView;

  @NonNull
  public final TextView twoTextView;

  @NonNull
  public final TextView zeroTextView;

  // maskView, titleTextView belong to the layout but are not kept.
  public PinCodeAuthBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView clearTextView, @NonNull final ImageView digit1ImageView,
      @NonNull final ImageView digit2ImageView, @NonNull final ImageView digit3ImageView,
      @NonNull final ImageView digit4ImageView, @NonNull final TextView eightTextView,
      @NonNull final TextView fingerprintTextView, @NonNull final TextView fiveTextView,
      @NonNull final TextView fourTextView, @NonNull final TextView helpTextView,
      @NonNull final View maskView, @NonNull final TextView messageTextView,
      @NonNull final TextView nineTextView, @NonNull final TextView oneTextView,
      @NonNull final TextView sevenTextView, @NonNull final TextView sixTextView,
      @NonNull final TextView threeTextView, @NonNull final TextView titleTextView,
      @NonNull final TextView twoTextView, @NonNull final TextView zeroTextView) {
    // Each argument goes to the field of the same name. maskView falls between helpTextView and
    // messageTextView, and titleTextView between threeTextView and twoTextView; neither is stored.
    this.rootView = rootView;
    this.clearTextView = clearTextView;
    this.digit1ImageView = digit1ImageView;
    this.digit2ImageView = digit2ImageView;
    this.digit3ImageView = digit3ImageView;
    this.digit4ImageView = digit4ImageView;
    this.eightTextView = eightTextView;
    this.fingerprintTextView = fingerprintTextView;
    this.fiveTextView = fiveTextView;
    this.fourTextView = fourTextView;
    this.helpTextView = helpTextView;
    this.messageTextView = messageTextView;
    this.nineTextView = nineTextView;
    this.oneTextView = oneTextView;
    this.sevenTextView = sevenTextView;
    this.sixTextView = sixTextView;
    this.threeTextView = threeTextView;
    this.twoTextView = twoTextView;
    this.zeroTextView = zeroTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // The root field here is named rootView, not root as in the bindings that have inflate.
    return rootView;
  }
}
