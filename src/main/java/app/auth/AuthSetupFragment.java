/*
 * Builds the authentication settings screen, where the user picks fingerprint or PIN protection
 * and sees which one is on. onCreateView gets the activity-scoped AuthSetupViewModel, inflates the
 * layout and binds every required child. It also wires the row listeners and keeps the banner and
 * the two status images in fields. onViewCreated then reads AppPrefs to mark each method on or off
 * and hides the fingerprint row below API 28. Row taps go through checkAuthPrerequisites, which
 * lets setup proceed only for a logged-in user within the free period.
 */
package app.auth;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.InfoBannerView;

import bindings.RedeemPointItemBinding;
import app.util.ActionClickListener;
import app.util.AppPrefs;

public class AuthSetupFragment extends Fragment {
    public RedeemPointItemBinding binding;
    public AuthSetupViewModel viewModel;
    /**
     * Hidden when the view is built; checkAuthPrerequisites passes text to it through showText
     * when a check fails.
     */
    public InfoBannerView infoBannerView;
    public LinearLayout fingerprintLayout;
    /**
     * Both status images get their drawable in onViewCreated, so they must be bound here first.
     */
    public ImageView fingerprintStatusImage;
    public ImageView pinCodeStatusImage;

    public static final int defaultValue = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to the activity rather than this fragment, so every fragment of the same activity
        // gets this instance and shares its currentScreen value.
        viewModel = new ViewModelProvider(requireActivity()).get(AuthSetupViewModel.class);

        View view = inflater.inflate(R.layout.fragment_auth_setup,container, false);
        // i always holds the id looked up last. The first lookup that returns null skips all inner
        // blocks and falls through to the throw at the end with i still naming that view.
        int i = R.id.AuthListLayout;

        LinearLayout authList = ViewBindings.findChildViewById(view, i);
        if (authList != null) {
            i = R.id.FingerprintLayout;
            LinearLayout fingerprintRow = ViewBindings.findChildViewById(view, i);
            if (fingerprintRow != null) {
                i = R.id.FingerprintTextView;
                TextView fingerprintText = ViewBindings.findChildViewById(view, i);
                if (fingerprintText != null) {
                    i = R.id.InfoBannerView;
                    InfoBannerView infoBanner = ViewBindings.findChildViewById(view, i);
                    if (infoBanner != null) {
                        i = R.id.InstructionTextView;
                        TextView instructionText = ViewBindings.findChildViewById(view, i);
                        if (instructionText != null) {
                            i = R.id.MessageTextView;
                            TextView messageText = ViewBindings.findChildViewById(view, i);
                            if (messageText != null) {
                                i = R.id.PinCodeLayout;
                                LinearLayout pinCodeRow = ViewBindings.findChildViewById(view, i);
                                if (pinCodeRow != null) {
                                    i = R.id.PinCodeTextView;
                                    TextView pinCodeText = ViewBindings.findChildViewById(view, i);
                                    if (pinCodeText != null) {
                                        i = R.id.StatusFingerprintImageView;
                                        ImageView fingerprintStatus = ViewBindings.findChildViewById(view, i);
                                        if (fingerprintStatus != null) {
                                            i = R.id.StatusPinCodeImageView;
                                            ImageView pinCodeStatus = ViewBindings.findChildViewById(view, i);
                                            if (pinCodeStatus != null) {
                                                // The binding holds the root plus the ten children
                                                // found above; the fields below are read back from
                                                // it.
                                                binding = new RedeemPointItemBinding((ConstraintLayout) view, authList,
                                                        fingerprintRow, fingerprintText, infoBanner, instructionText,
                                                        messageText, pinCodeRow, pinCodeText, fingerprintStatus, pinCodeStatus);


                                                // The text is HTML rendered with Html.fromHtml in
                                                // legacy mode, which separates block elements such
                                                // as the heading, paragraph and list items with
                                                // blank lines.
                                                instructionText.setText(Html.fromHtml("<h4>\u767b\u5f55\u72b6\u6001\u5e94\u7528\u8bbf\u95ee\u6743\u9650\u63a7\u5236</h4><p>\u5f53\u60a8\u5b8c\u6210\u767b\u5f55\u540e\uff0c\u53ef\u4ee5\u8bbe\u7f6e\u989d\u5916\u7684\u8eab\u4efd\u9a8c\u8bc1\u65b9\u5f0f\u6765\u63a7\u5236\u5e94\u7528\u7684\u8bbf\u95ee\u6743\u9650\u3002\u5728\u4ee5\u4e0b\u573a\u666f\u4e2d\uff0c\u5fc5\u987b\u901a\u8fc7\u6307\u5b9a\u7684\u8eab\u4efd\u9a8c\u8bc1\u624d\u80fd\u8fdb\u5165\u5e94\u7528\uff1a</p><ul><li>\u6bcf\u5f53\u5e94\u7528\u88ab\u51b7\u542f\u52a8\u540e\u5373\u5c06\u8fdb\u5165\u4e3b\u754c\u9762\u524d</li><li>\u5e94\u7528\u5728\u540e\u53f0\u7a7a\u95f2\u4e00\u5b9a\u65f6\u95f4\u540e\u88ab\u5207\u6362\u5230\u524d\u53f0\u65f6</li></ul>",
                                                        Html.FROM_HTML_MODE_LEGACY));

                                                infoBannerView = (InfoBannerView)binding.infoBannerView;
                                                // Kept hidden until a failed prerequisite check
                                                // gives it something to say.
                                                infoBannerView.setVisibility(View.GONE);
                                                infoBannerView.setOnClickListener(
                                                        new ActionClickListener(1, this));

                                                fingerprintLayout = (LinearLayout)binding.fingerprintLayout;
                                                // Mode 0 of AuthMethodClickListener leads to the
                                                // fingerprint screen, and mode 1 below leads to the
                                                // PIN screen.
                                                fingerprintLayout.setOnClickListener(
                                                        new AuthMethodClickListener(this, 0));
                                                fingerprintStatusImage = binding.statusFingerprintImageView;

                                                ((LinearLayout) binding.pinCodeLayout).setOnClickListener(
                                                        new AuthMethodClickListener(this, 1));
                                                pinCodeStatusImage = (ImageView) binding.statusPinCodeImageView;

                                                return binding.root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the message carries the resource name of
        // id i, so the first absent view is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // fingerprint authentication needs API 28
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            fingerprintLayout.setVisibility(View.GONE);
        }

        // The status images are read from AppPrefs on each view creation, so a view built after a
        // setup change shows the new state. One drawable marks an enabled method and the other a
        // disabled one.
        if (AppPrefs.isFingerprintEnabled()) {
            fingerprintStatusImage.setImageResource(R.drawable.v_raw);
        } else {
            fingerprintStatusImage.setImageResource(R.drawable.x_raw);
        }

        if (AppPrefs.isPinCodeEnabled()) {
            pinCodeStatusImage.setImageResource(R.drawable.v_raw);
        } else {
            pinCodeStatusImage.setImageResource(R.drawable.x_raw);
        }
    }


    /**
     * Returns true only for a logged-in user within the free period. The checks run in order, so a
     * logged-out user sees only the login message even if the period has also ended. On failure
     * the reason goes to the banner and false is returned, and AuthMethodClickListener then leaves
     * the screen unchanged.
     */
    public final boolean checkAuthPrerequisites() {
        if (!AppPrefs.isLoggedIn()) {
            infoBannerView.showText(getResources().getString(R.string.LoginToUseAppAuth));
        } else if (!AppPrefs.isWithinFreePeriod()) {
            infoBannerView.showText(getResources().getString(R.string.BuyAppAuthService));
        } else {
            return true;
        }
        return false;
    }


}
