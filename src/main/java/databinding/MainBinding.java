/*
 * Holds the activity_main views as final fields so MainActivity can reach them without repeated
 * lookups. The constructor only stores what it receives: it inflates nothing and finds nothing, so
 * the caller must pass views already found in one inflated layout. The @NonNull marks are
 * annotations only, and nothing here checks them, so a null argument is stored as is.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.DraggableFAB;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.LongClickControllerLinearLayout;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Views of activity_main that MainActivity uses. MainActivity looks the views up itself and
 * passes them in; the scroll view, the delete bar views and the five fragment containers are
 * looked up there but not kept.
 */
public final class MainBinding implements ViewBinding {
  /**
   * The top view of the layout. getRoot hands back this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Kept as its own DraggableFAB type, so callers use its methods without casting.
   */
  @NonNull
  public final DraggableFAB addItemFab;

  @NonNull
  public final TextView configChartsTextView;

  @NonNull
  public final ConstraintLayout dragDropBar;

  @NonNull
  public final LongClickControllerLinearLayout fragmentContainerLinearLayout;

  @NonNull
  public final ImageView helpImageView;

  @NonNull
  public final TextView ledgerTextView;

  @NonNull
  public final InfoBannerView notificationInfoBannerView;

  @NonNull
  public final ProgressMask progressMask;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final AvatarView userAvatarView;

  public MainBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final DraggableFAB addItemFab, @NonNull final TextView configChartsTextView,
      @NonNull final ConstraintLayout dragDropBar,
      @NonNull final LongClickControllerLinearLayout fragmentContainerLinearLayout,
      @NonNull final ImageView helpImageView, @NonNull final TextView ledgerTextView,
      @NonNull final InfoBannerView notificationInfoBannerView,
      @NonNull final ProgressMask progressMask, @NonNull final ImageView settingsImageView,
      @NonNull final AvatarView userAvatarView) {
    // rootView is stored as root, the one field whose name differs from its parameter.
    this.root = rootView;
    this.addItemFab = addItemFab;
    this.configChartsTextView = configChartsTextView;
    this.dragDropBar = dragDropBar;
    this.fragmentContainerLinearLayout = fragmentContainerLinearLayout;
    this.helpImageView = helpImageView;
    this.ledgerTextView = ledgerTextView;
    this.notificationInfoBannerView = notificationInfoBannerView;
    this.progressMask = progressMask;
    this.settingsImageView = settingsImageView;
    this.userAvatarView = userAvatarView;
  }

  /**
   * Returns root typed as ConstraintLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return root;
  }
}
