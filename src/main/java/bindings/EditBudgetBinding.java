/*
 * Keeps the six views of an inflated screen that callers use after binding, out of the twenty-one
 * the constructor receives, and returns the root through the view-binding contract. The
 * constructor only stores references and does no lookup and no null check, so whoever builds it
 * must already have found every view marked non-null.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_invite_friends that InviteFriendsActivity reads after binding: the footer
 * texts, the invitation code and the invite button. The two guidelines may be passed as null.
 */
public final class EditBudgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView FooterCaptionTextView;

  @NonNull
  public final TextView FooterMsg1TextView;

  @NonNull
  public final TextView FooterMsg2TextView;

  @NonNull
  public final TextView InvitationCodeTextView;

  @NonNull
  public final AppCompatButton InviteButton;

  // The other views belong to the layout but are not kept.
  public EditBudgetBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View bottomDivider, @NonNull final ConstraintLayout canvasLayout,
      @NonNull final ImageView closeImageView, @NonNull final ImageView coverImageView,
      @NonNull final TextView FooterCaptionTextView, @NonNull final View footerDivider,
      @NonNull final ConstraintLayout footerLayout, @NonNull final TextView FooterMsg1TextView,
      @NonNull final TextView FooterMsg2TextView, @NonNull final Guideline footerVerticalGuideline,
      @Nullable final Guideline horizontalGuideline,
      @NonNull final TextView invitationCodeLabelTextView,
      @NonNull final LinearLayout invitationCodeLayout,
      @NonNull final TextView InvitationCodeTextView, @NonNull final AppCompatButton InviteButton,
      @NonNull final View leftDivider, @NonNull final View maskView,
      @NonNull final View rightDivider, @NonNull final View topDivider,
      @Nullable final Guideline upperGuideline) {
    // The root is kept under the name rootView, so getRoot returns exactly the ConstraintLayout
    // passed first; anything else a caller must reach has to be among the fields assigned below.
    this.rootView = rootView;
    // The fields keep the capitalized parameter names, so callers read them as
    // FooterCaptionTextView and so on.
    this.FooterCaptionTextView = FooterCaptionTextView;
    this.FooterMsg1TextView = FooterMsg1TextView;
    this.FooterMsg2TextView = FooterMsg2TextView;
    this.InvitationCodeTextView = InvitationCodeTextView;
    this.InviteButton = InviteButton;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    // Never null as long as the first constructor argument was not.
    return rootView;
  }
}
