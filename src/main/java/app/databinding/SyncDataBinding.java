/*
 * Gives four different layouts one shared set of fields. Each constructor records a fixed variant
 * from 0 to 3 and fills rootLayout and all thirteen other view fields from its own argument order.
 * Apart from headerText, the fields are typed View because one name can hold a chip, card, text
 * field, guideline or check box depending on the layout. Code using this binding should switch on
 * variant before casting. getRootLayout and getRoot return the same object and differ only in
 * declared type.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.IconPicker;
import com.dorrano.superledger.view.InfoBannerView;

public final class SyncDataBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView headerText;

  /**
   * contentView shows how far the types drift: ChipGroup in variant 2, CardView in 3, EditText in
   * 1 and BannerTimerView in 0.
   */
  @NonNull
  public final View contentView;

  /**
   * This is a TextView in variant 2 but an ImageView in variants 3, 1 and 0.
   */
  @NonNull
  public final View iconView;

  @NonNull
  public final View secondaryIcon;

  @NonNull
  public final View extraView;

  @NonNull
  public final View detailView;

  /**
   * This is a TextView in most layouts, but variant 1 stores a ConstraintLayout here, so a
   * TextView cast fails for that layout.
   */
  @NonNull
  public final View labelView;

  @NonNull
  public final View rowLayout;

  @NonNull
  public final View actionView;

  @NonNull
  public final View valueView;

  @NonNull
  public final View footerView;

  /**
   * In variant 1 both buttonView and trailingView hold Guideline objects, while variant 0 puts a
   * check box and a button here.
   */
  @NonNull
  public final View buttonView;

  @NonNull
  public final View trailingView;

  public SyncDataBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView headerText, @NonNull final TextView labelView,
      @NonNull final ChipGroup contentView, @NonNull final TextView valueView,
      @NonNull final TextView iconView, @NonNull final Chip secondaryIcon,
      @NonNull final Chip detailView, @NonNull final Chip extraView,
      @NonNull final Chip actionView, @NonNull final Chip footerView,
      @NonNull final Chip buttonView, @NonNull final LinearLayout rowLayout,
      @NonNull final TextView trailingView) {
    // The four constructors are told apart only by argument types. This one and the variant 1
    // constructor both start with a root and a TextView and differ at the third argument,
    // ChipGroup versus EditText, so reordering arguments can silently change the recorded variant.
    this.variant = 2;
    this.rootLayout = rootView;
    this.headerText = headerText;
    this.labelView = labelView;
    this.contentView = contentView;
    this.valueView = valueView;
    this.iconView = iconView;
    this.secondaryIcon = secondaryIcon;
    this.detailView = detailView;
    this.extraView = extraView;
    this.actionView = actionView;
    this.footerView = footerView;
    this.buttonView = buttonView;
    this.rowLayout = rowLayout;
    this.trailingView = trailingView;
  }

  public SyncDataBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CardView contentView, @NonNull final TextView headerText,
      @NonNull final TextView labelView, @NonNull final ImageView iconView,
      @NonNull final TextView valueView, @NonNull final TextView rowLayout,
      @NonNull final Guideline detailView, @NonNull final TextView extraView,
      @NonNull final ImageView secondaryIcon, @NonNull final TextView actionView,
      @NonNull final TextView footerView, @NonNull final TextView buttonView,
      @NonNull final TextView trailingView) {
    // Variant 3 stores a Guideline in detailView and image views in iconView and secondaryIcon.
    this.variant = 3;
    this.rootLayout = rootView;
    this.contentView = contentView;
    this.headerText = headerText;
    this.labelView = labelView;
    this.iconView = iconView;
    this.valueView = valueView;
    this.rowLayout = rowLayout;
    this.detailView = detailView;
    this.extraView = extraView;
    this.secondaryIcon = secondaryIcon;
    this.actionView = actionView;
    this.footerView = footerView;
    this.buttonView = buttonView;
    this.trailingView = trailingView;
  }

  public SyncDataBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView headerText, @NonNull final EditText contentView,
      @NonNull final ImageView iconView, @NonNull final ImageView secondaryIcon,
      @NonNull final IconPicker extraView, @NonNull final ImageView detailView,
      @NonNull final ConstraintLayout labelView, @NonNull final LinearLayout rowLayout,
      @NonNull final View actionView, @NonNull final View valueView,
      @NonNull final View footerView, @NonNull final Guideline buttonView,
      @NonNull final Guideline trailingView) {
    // actionView, valueView and footerView arrive as plain View here, so in variant 1 no widget
    // type can be assumed for them.
    this.variant = 1;
    this.rootLayout = rootView;
    this.headerText = headerText;
    this.contentView = contentView;
    this.iconView = iconView;
    this.secondaryIcon = secondaryIcon;
    this.extraView = extraView;
    this.detailView = detailView;
    this.labelView = labelView;
    this.rowLayout = rowLayout;
    this.actionView = actionView;
    this.valueView = valueView;
    this.footerView = footerView;
    this.buttonView = buttonView;
    this.trailingView = trailingView;
  }

  public SyncDataBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BannerTimerView contentView, @NonNull final LinearLayout rowLayout,
      @NonNull final ImageView iconView, @NonNull final InfoBannerView extraView,
      @NonNull final TextView headerText, @NonNull final View actionView,
      @NonNull final TextView labelView, @NonNull final CircularProgressIndicator footerView,
      @NonNull final TextView valueView, @NonNull final ImageView secondaryIcon,
      @NonNull final ImageView detailView, @NonNull final AppCompatCheckBox buttonView,
      @NonNull final AppCompatButton trailingView) {
    // Variant 0 carries the banner, progress indicator, check box and button, and actionView is
    // again a plain View.
    this.variant = 0;
    this.rootLayout = rootView;
    this.contentView = contentView;
    this.rowLayout = rowLayout;
    this.iconView = iconView;
    this.extraView = extraView;
    this.headerText = headerText;
    this.actionView = actionView;
    this.labelView = labelView;
    this.footerView = footerView;
    this.valueView = valueView;
    this.secondaryIcon = secondaryIcon;
    this.detailView = detailView;
    this.buttonView = buttonView;
    this.trailingView = trailingView;
  }

  /**
   * This returns the same object as getRoot, but typed ConstraintLayout so callers can use its
   * layout methods without a cast.
   */
  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
