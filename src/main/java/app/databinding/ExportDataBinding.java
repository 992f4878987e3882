/*
 * Holds the views of two different export layouts behind one set of fields, and variant tells them
 * apart. Variant 1 has an avatar, a list, a progress indicator and banners. Variant 0 has text
 * inputs, check boxes, a scroll view and a progress mask. Because the same field gets a different
 * widget type in each layout, most fields are typed View, and callers must check variant before
 * casting. getRoot returns the constraint layout passed first.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.EditTextDigits;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.ProgressMask;

import app.openid.BudgetMgrBinding;

public final class ExportDataBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This is an AvatarView in variant 1 but an EditText in variant 0.
   */
  @NonNull
  public final View leadingView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  /**
   * This is a ConstraintLayout in variant 1 and an EditText in variant 0.
   */
  @NonNull
  public final View formLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView hint;

  @NonNull
  public final AppCompatButton submitButton;

  /**
   * This is a RecyclerView in variant 1 but an AppCompatCheckBox in variant 0, so a cast made
   * without checking variant throws ClassCastException on the other layout.
   */
  @NonNull
  public final View extraView;

  @NonNull
  public final TextView notes;

  /**
   * This is a CircularProgressIndicator in variant 1 and a NestedScrollView in variant 0, though
   * both share this one field.
   */
  @NonNull
  public final View scrollContainer;

  /**
   * It is typed Object so it can hold a BudgetMgrBinding in variant 1 or a ProgressMask in variant
   * 0.
   */
  @NonNull
  public final Object overlay;

  /**
   * Variant 0 passes an EditTextDigits here, so that type must be a ConstraintLayout subclass for
   * this assignment to compile.
   */
  @NonNull
  public final ConstraintLayout inputView;

  /**
   * This is an InfoBannerView in variant 1 and an AppCompatCheckBox in variant 0.
   */
  @NonNull
  public final View infoBanner;

  /**
   * This is a BannerTimerView in variant 1 and a plain TextView in variant 0.
   */
  @NonNull
  public final View bannerView;

  // The plain view argument belongs to the layout but is not kept.
  public ExportDataBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AvatarView leadingView, @NonNull final ConstraintLayout formLayout,
      @NonNull final BannerTimerView bannerView, @NonNull final ImageView icon,
      @NonNull final AppCompatButton submitButton, @NonNull final RecyclerView extraView,
      @NonNull final InfoBannerView infoBanner, @NonNull final View view,
      @NonNull final TextView title, @NonNull final CircularProgressIndicator scrollContainer,
      @NonNull final TextView subtitle, @NonNull final TextView hint,
      @NonNull final BudgetMgrBinding overlay, @NonNull final ConstraintLayout inputView,
      @NonNull final TextView notes) {
    this.variant = 1;
    this.rootLayout = rootView;
    this.leadingView = leadingView;
    this.formLayout = formLayout;
    this.bannerView = bannerView;
    this.icon = icon;
    this.submitButton = submitButton;
    this.extraView = extraView;
    this.infoBanner = infoBanner;
    this.title = title;
    this.scrollContainer = scrollContainer;
    this.subtitle = subtitle;
    this.hint = hint;
    this.overlay = overlay;
    this.inputView = inputView;
    this.notes = notes;
  }

  // The linear layout argument belongs to the layout but is not kept.
  public ExportDataBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final EditText leadingView, @NonNull final TextView title,
      @NonNull final ImageView icon, @NonNull final EditText formLayout,
      @NonNull final TextView subtitle, @NonNull final TextView hint,
      @NonNull final AppCompatButton submitButton, @NonNull final AppCompatCheckBox extraView,
      @NonNull final TextView notes, @NonNull final LinearLayout layout,
      @NonNull final NestedScrollView scrollContainer, @NonNull final ProgressMask overlay,
      @NonNull final EditTextDigits inputView, @NonNull final AppCompatCheckBox infoBanner,
      @NonNull final TextView bannerView) {
    this.variant = 0;
    this.rootLayout = rootView;
    this.leadingView = leadingView;
    this.title = title;
    this.icon = icon;
    this.formLayout = formLayout;
    this.subtitle = subtitle;
    this.hint = hint;
    this.submitButton = submitButton;
    this.extraView = extraView;
    this.notes = notes;
    this.scrollContainer = scrollContainer;
    this.overlay = overlay;
    this.inputView = inputView;
    this.infoBanner = infoBanner;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
