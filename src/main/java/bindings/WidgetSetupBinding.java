/*
 * Gives a setup screen direct references to the eight views it works with, chosen from the
 * seventeen views of its inflated layout, and returns the root for the view-binding contract. Only
 * the ChipGroup is kept, not its four chips, so a caller reads or changes the range selection
 * through the group.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.InfoBannerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Views of activity_widget_setup that WidgetSetupActivity uses: the member and ledger picker
 * row, the time range chips, the message banner and the ad banner.
 */
public final class WidgetSetupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BannerTimerView bannerTimerView;

  @NonNull
  public final ImageView helpImageView;

  @NonNull
  public final InfoBannerView messageInfoBannerView;

  @NonNull
  public final ImageView quitImageView;

  @NonNull
  public final ChipGroup rangeChipGroup;

  @NonNull
  public final AvatarView userAvatarView;

  @NonNull
  public final TextView userLedgerTextView;

  // The dividers, the range chips and the captions belong to the layout but are not kept.
  public WidgetSetupBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final BannerTimerView bannerTimerView, @NonNull final View guideDivider,
      @NonNull final ImageView helpImageView, @NonNull final InfoBannerView messageInfoBannerView,
      @NonNull final ImageView quitImageView, @NonNull final ChipGroup rangeChipGroup,
      @NonNull final TextView selectedLedgerTextView, @NonNull final Chip thisMonthChip,
      @NonNull final Chip thisWeekChip, @NonNull final Chip thisYearChip,
      @NonNull final Chip tillNowChip, @NonNull final View timeRangeDivider,
      @NonNull final TextView timeRangeTextView, @NonNull final AvatarView userAvatarView,
      @NonNull final View userLedgerDivider, @NonNull final TextView userLedgerTextView) {
    // rootView is kept as root, which getRoot returns; the remaining assignments only copy
    // references and do nothing to the views themselves.
    this.root = rootView;
    this.bannerTimerView = bannerTimerView;
    this.helpImageView = helpImageView;
    this.messageInfoBannerView = messageInfoBannerView;
    this.quitImageView = quitImageView;
    this.rangeChipGroup = rangeChipGroup;
    this.userAvatarView = userAvatarView;
    // Of the two ledger texts passed in, only userLedgerTextView is kept; selectedLedgerTextView
    // cannot be reached through this binding.
    this.userLedgerTextView = userLedgerTextView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Same object as the first constructor argument.
    return root;
  }
}
