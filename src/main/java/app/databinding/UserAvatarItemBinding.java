/*
 * Binds an avatar view inside a constraint layout. It is built either from views the caller
 * already holds, with any variant, or through bind, which searches an existing view for the avatar
 * and records variant 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.AvatarView;

public final class UserAvatarItemBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AvatarView avatar;

  public UserAvatarItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AvatarView avatar, final int variant) {
    this.variant = variant;
    this.rootLayout = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UserAvatarItemBinding bind(@NonNull final View rootView) {
    // Looks the avatar up among rootView's children by id. rootView itself is then cast to
    // ConstraintLayout, which throws ClassCastException if the root has another type.
    int i = R.id.UserAvatarView2ItemUserListItem;
    AvatarView avatar = ViewBindings.findChildViewById(rootView, i);
    if (avatar != null) {
      return new UserAvatarItemBinding((ConstraintLayout) rootView, avatar, 0);
    }
    // When the avatar is absent, the message gives the id's resource name rather than its raw
    // number.
    final var missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
