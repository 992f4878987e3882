/*
 * Stores references to the views of one inflated layout so a fragment can reach them without
 * lookups, and exposes the root through the view-binding contract. Of the eleven views passed in,
 * only the two row layouts, their two status images and the info banner become fields.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.InfoBannerView;

/**
 * Views of fragment_auth_setup: the fingerprint and PIN rows with their status images, and the
 * info banner. AuthSetupFragment fills the texts itself.
 */
public final class RedeemPointItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout fingerprintLayout;

  @NonNull
  public final InfoBannerView infoBannerView;

  @NonNull
  public final LinearLayout pinCodeLayout;

  @NonNull
  public final ImageView statusFingerprintImageView;

  @NonNull
  public final ImageView statusPinCodeImageView;

  // The list layout and the texts belong to the layout but are not kept.
  public RedeemPointItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayout authListLayout, @NonNull final LinearLayout fingerprintLayout,
      @NonNull final TextView fingerprintTextView, @NonNull final InfoBannerView infoBannerView,
      @NonNull final TextView instructionTextView, @NonNull final TextView messageTextView,
      @NonNull final LinearLayout pinCodeLayout, @NonNull final TextView pinCodeTextView,
      @NonNull final ImageView statusFingerprintImageView,
      @NonNull final ImageView statusPinCodeImageView) {
    // The root is stored as root, which getRoot returns; the caller must pass the view it
    // inflated, since nothing here checks it.
    this.root = rootView;
    this.fingerprintLayout = fingerprintLayout;
    this.infoBannerView = infoBannerView;
    this.pinCodeLayout = pinCodeLayout;
    // Each row and its status image are separate fields, so a caller can change the image without
    // going through the row's children.
    this.statusFingerprintImageView = statusFingerprintImageView;
    this.statusPinCodeImageView = statusPinCodeImageView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return root;
  }
}
