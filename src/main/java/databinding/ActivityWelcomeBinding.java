/*
 * Gathers the welcome screen's views into final fields and does no lookups or other work of its
 * own. The activity finds seventeen views and passes them in. Every one but the guideline is kept
 * under its parameter's name, and getRoot returns the root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_welcome, passed in by WelcomeActivity in the order it looks them up.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Holds the constructor's rootView argument under a shorter name; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final TextView agreeTextView;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final ConstraintLayout appNameLayout;

  /**
   * Seven ImageView fields sit together here (coinDot, coin, da, ji, jiNoDot, xiao, zhang), so
   * only the caller's argument order decides which image ends up in which field.
   */
  @NonNull
  public final ImageView coinDotImageView;

  @NonNull
  public final ImageView coinImageView;

  @NonNull
  public final ImageView daImageView;

  @NonNull
  public final LinearLayout entryLayout;

  @NonNull
  public final TextView guestTextView;

  @NonNull
  public final ConstraintLayout jiCoinLayout;

  @NonNull
  public final ImageView jiImageView;

  @NonNull
  public final ImageView jiNoDotImageView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final ImageView xiaoImageView;

  @NonNull
  public final ImageView zhangImageView;

  // textLayoutMidGuideline belongs to the layout but is not kept.
  public ActivityWelcomeBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatCheckBox agreeCheckBox, @NonNull final TextView agreeTextView,
      @NonNull final LinearLayout agreementLayout, @NonNull final ConstraintLayout appNameLayout,
      @NonNull final ImageView coinDotImageView, @NonNull final ImageView coinImageView,
      @NonNull final ImageView daImageView, @NonNull final LinearLayout entryLayout,
      @NonNull final TextView guestTextView, @NonNull final ConstraintLayout jiCoinLayout,
      @NonNull final ImageView jiImageView, @NonNull final ImageView jiNoDotImageView,
      @NonNull final TextView loginTextView, @NonNull final Guideline textLayoutMidGuideline,
      @NonNull final ImageView xiaoImageView, @NonNull final ImageView zhangImageView) {
    // The parameter is rootView but the field is root, the one place in this constructor where the
    // two names differ.
    this.root = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeTextView = agreeTextView;
    this.agreementLayout = agreementLayout;
    this.appNameLayout = appNameLayout;
    this.coinDotImageView = coinDotImageView;
    this.coinImageView = coinImageView;
    this.daImageView = daImageView;
    this.entryLayout = entryLayout;
    this.guestTextView = guestTextView;
    this.jiCoinLayout = jiCoinLayout;
    this.jiImageView = jiImageView;
    this.jiNoDotImageView = jiNoDotImageView;
    this.loginTextView = loginTextView;
    this.xiaoImageView = xiaoImageView;
    this.zhangImageView = zhangImageView;
  }

  /**
   * Returns the root field, the same object that was passed as rootView.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return root;
  }
}
