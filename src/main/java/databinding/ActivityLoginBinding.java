/*
 * Collects the login screen's views into final fields for the activity to read. The activity
 * passes almost every view to the constructor, and three of those are dropped. One extra view is
 * found under the root inside the constructor itself. getRoot returns that root unchanged.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ActiveTextView;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Views of activity_login. LoginActivity looks the views up itself and passes them in; the
 * subtitle under the welcome text is not among them, so it is looked up here.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A custom text view type; the binding only stores it.
   */
  @NonNull
  public final ActiveTextView animatedText;

  @NonNull
  public final TextView chooseLoginTextView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final ImageView emailImageView;

  @NonNull
  public final AppCompatCheckBox haveInvitationCheckBox;

  @NonNull
  public final TextView haveInvitationTextView;

  @NonNull
  public final EditText invitationCodeEditText;

  @NonNull
  public final LinearLayout invitationLayout;

  @NonNull
  public final LinearLayout loginMethodLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProgressMask progressMask;

  @NonNull
  public final ImageView wechatImageView;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * The only field not supplied by the caller; it is filled by the lookup at the end of the
   * constructor.
   */
  @NonNull
  public final TextView subtitleTextView;

  // alipayImageView, buttonsLayout and haveInvitationLayout belong to the layout but are not kept.
  public ActivityLoginBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView alipayImageView, @NonNull final ActiveTextView animatedText,
      @NonNull final LinearLayout buttonsLayout, @NonNull final TextView chooseLoginTextView,
      @NonNull final ImageView closeImageView, @NonNull final ImageView emailImageView,
      @NonNull final AppCompatCheckBox haveInvitationCheckBox,
      @NonNull final LinearLayout haveInvitationLayout,
      @NonNull final TextView haveInvitationTextView,
      @NonNull final EditText invitationCodeEditText, @NonNull final LinearLayout invitationLayout,
      @NonNull final LinearLayout loginMethodLayout, @NonNull final TextView messageTextView,
      @NonNull final ProgressMask progressMask, @NonNull final ImageView wechatImageView,
      @NonNull final TextView welcomeTextView) {
    // Each kept field takes the parameter of the same name. Many neighbouring parameters share a
    // type (TextView, ImageView, LinearLayout), so a swapped argument compiles and binds the wrong
    // view.
    this.rootView = rootView;
    this.animatedText = animatedText;
    this.chooseLoginTextView = chooseLoginTextView;
    this.closeImageView = closeImageView;
    this.emailImageView = emailImageView;
    this.haveInvitationCheckBox = haveInvitationCheckBox;
    this.haveInvitationTextView = haveInvitationTextView;
    this.invitationCodeEditText = invitationCodeEditText;
    this.invitationLayout = invitationLayout;
    this.loginMethodLayout = loginMethodLayout;
    this.messageTextView = messageTextView;
    this.progressMask = progressMask;
    this.wechatImageView = wechatImageView;
    this.welcomeTextView = welcomeTextView;
    // findViewById searches rootView and all its descendants, so the subtitle must already be in
    // that tree when the binding is built. It is looked up once here and not refreshed if the
    // layout changes later.
    this.subtitleTextView = rootView.findViewById(R.id.SubtitleTextView);
  }

  /**
   * Returns rootView, the same view the subtitle was searched under.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }
}
