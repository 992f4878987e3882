/*
 * Builds the fingerprint setup screen. A chip group offers intervals of 0, 1, 5, 15 and 30 plus a
 * no-fingerprint choice, beside buttons to set fingerprint, turn it off and go back. onCreateView
 * binds the views, preselects the chip that matches AppPrefs and shows only one of the set and
 * cancel buttons. onViewCreated then wires the chip listener and FingerprintSetupAction modes 0 to
 * 2. Those actions call the static helpers showMessage and finishSetup. showMessage uses the
 * static handler that onCreateView creates, so a view must have been created before it runs.
 */
package app.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dorrano.superledger.R;

import app.ui.legacy.ResultCallback;

import java.util.ArrayList;
import app.databinding.SyncDataBinding;
import app.util.AppPrefs;
import app.util.DelayedRunnable;
import app.util.Logger;

public class FingerprintSetupFragment extends Fragment {
    public SyncDataBinding binding;
    public TextView messageTextView;
    public TextView setFingerprintTextView;
    public TextView cancelFingerprintTextView;
    public TextView goBackTextView;
    public ChipGroup intervalChipGroup;
    public AuthSetupViewModel viewModel;
    /**
     * When true, finishSetup closes the host activity instead of returning to the setup screen; it
     * starts false.
     */
    public boolean finishOnComplete = false;
    /**
     * Holds the interval read from AppPrefs while fingerprint is enabled, and -1 while it is not.
     */
    public int selectedInterval;

    /**
     * Static, so it is shared by every instance; each onCreateView replaces it with a new
     * main-looper handler.
     */
    public static Handler handler;
    /**
     * The one runnable showMessage has pending, or null; it is kept so that a newer message can
     * cancel the older one's timer.
     */
    public static DelayedRunnable clearMessageRunnable;


    /**
     * Cancels any pending runnable before showing the new text, so an older timer cannot fire
     * during the newer message's five seconds. A null or empty message is shown with no timer.
     * Example: message A at 0 s and B at 3 s; A's runnable is removed and only B's runs, at 8 s.
     */
    public static void showMessage(FingerprintSetupFragment fragment, String message) {
        if (clearMessageRunnable != null) {
            handler.removeCallbacks(clearMessageRunnable);
            clearMessageRunnable = null;
        }

        fragment.messageTextView.setText(message);
        if (!TextUtils.isEmpty(message)) { // keep the message for a while
            clearMessageRunnable = new DelayedRunnable(2, fragment);
            handler.postDelayed(clearMessageRunnable, 5 * 1000);
        }
    }

    /**
     * Leaves setup in one of two ways. If finishOnComplete is set, it finishes the host activity
     * with a fade. Otherwise it writes "Fragment_AUTH_SETUP" to the shared currentScreen, the same
     * navigation value style AuthMethodClickListener uses.
     */
    public static void finishSetup(FingerprintSetupFragment fragment) {
        if (fragment.finishOnComplete) {
            fragment.requireActivity().finish();
            fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            fragment.viewModel.currentScreen.setValue("Fragment_AUTH_SETUP");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        viewModel =
                new ViewModelProvider(requireActivity())
                        .get(AuthSetupViewModel.class);
        // Created here on the main looper, so showMessage can post to it from then on.
        handler = new Handler(Looper.getMainLooper());

        View view = inflater.inflate(R.layout.fragment_fingerprint_setup,container, false);
        // As in AuthSetupFragment, i tracks the id looked up last, so the throw at the end names
        // the first missing view.
        int i = R.id.CancelFingerprintTextView;
        TextView cancelText = ViewBindings.findChildViewById(view, i);
        if (cancelText != null) {
            i = R.id.GoBackTextView;
            TextView goBackText = ViewBindings.findChildViewById(view, i);
            if (goBackText != null) {
                i = R.id.IntervalChipGroup;
                ChipGroup chipGroup = ViewBindings.findChildViewById(view, i);
                if (chipGroup != null) {
                    i = R.id.IntervalLabelTextview;
                    TextView intervalLabel = ViewBindings.findChildViewById(view, i);
                    if (intervalLabel != null) {
                        i = R.id.MessageTextView;
                        TextView messageText = ViewBindings.findChildViewById(view, i);
                        if (messageText != null) {
                            i = R.id.Minute0Chip;
                            Chip minute0Chip = ViewBindings.findChildViewById(view, i);
                            if (minute0Chip != null) {
                                i = R.id.Minute15Chip;
                                Chip minute15Chip = ViewBindings.findChildViewById(view, i);
                                if (minute15Chip != null) {
                                    i = R.id.Minute1Chip;
                                    Chip minute1Chip = ViewBindings.findChildViewById(view, i);
                                    if (minute1Chip != null) {
                                        i = R.id.Minute30Chip;
                                        Chip minute30Chip = ViewBindings.findChildViewById(view, i);
                                        if (minute30Chip != null) {
                                            i = R.id.Minute5Chip;
                                            Chip minute5Chip = ViewBindings.findChildViewById(view, i);
                                            if (minute5Chip != null) {
                                                i = R.id.NoFingerprintChip;
                                                Chip noFingerprintChip = ViewBindings.findChildViewById(view, i);
                                                if (noFingerprintChip != null) {
                                                    i = R.id.SetFingerprintLayout;
                                                    LinearLayout setFingerprintLayout = ViewBindings.findChildViewById(view, i);
                                                    if (setFingerprintLayout != null) {
                                                        i = R.id.SetFingerprintTextView;
                                                        TextView setFingerprintText = ViewBindings.findChildViewById(view, i);
                                                        if (setFingerprintText != null) {
                                                            // Holds the root plus the thirteen children found
                                                            // above.
                                                            binding =
                                                                    new SyncDataBinding((ConstraintLayout) view, cancelText, goBackText,
                                                                            chipGroup, intervalLabel, messageText, minute0Chip,
                                                                            minute15Chip, minute1Chip, minute30Chip, minute5Chip,
                                                                            noFingerprintChip, setFingerprintLayout, setFingerprintText);


                                                            intervalChipGroup = chipGroup;
                                                            messageTextView = messageText;
                                                            setFingerprintTextView = setFingerprintText;
                                                            cancelFingerprintTextView = cancelText;
                                                            goBackTextView = goBackText;

                                                            boolean setFingerprint = AppPrefs.isFingerprintEnabled();
                                                            // The chip is checked here, before onViewCreated
                                                            // installs the listener, so this initial selection
                                                            // does not reach intervalCallback.
                                                            if (setFingerprint) {
                                                                selectedInterval = AppPrefs.getAuthInterval();
                                                                // Only 0, 1, 5, 15 and 30 have chips. Any other
                                                                // stored value is logged and leaves the group's
                                                                // selection as the layout set it.
                                                                switch (selectedInterval) {
                                                                    case 0:
                                                                        intervalChipGroup.check(R.id.Minute0Chip);
                                                                        break;
                                                                    case 1:
                                                                        intervalChipGroup.check(R.id.Minute1Chip);
                                                                        break;
                                                                    case 5:
                                                                        intervalChipGroup.check(R.id.Minute5Chip);
                                                                        break;
                                                                    case 15:
                                                                        intervalChipGroup.check(R.id.Minute15Chip);
                                                                        break;
                                                                    case 30:
                                                                        intervalChipGroup.check(R.id.Minute30Chip);
                                                                        break;
                                                                    default:
                                                                        Logger.error("AuthSetupFingerprintFragment",
                                                                                "onCreateView: unknown interval = " + selectedInterval);
                                                                }
                                                                // With fingerprint enabled the set button shows and
                                                                // cancel hides; the else branch does the reverse.
                                                                setFingerprintTextView.setVisibility(View.VISIBLE);
                                                                cancelFingerprintTextView.setVisibility(View.GONE);
                                                            } else {
                                                                // -1 marks that no interval applies while
                                                                // fingerprint is off.
                                                                selectedInterval = -1;
                                                                intervalChipGroup.check(R.id.NoFingerprintChip);
                                                                setFingerprintTextView.setVisibility(View.GONE);
                                                                cancelFingerprintTextView.setVisibility(View.VISIBLE);
                                                            }

                                                            return binding.getRoot();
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
                }
            }
        }
        // Reached only when a required child is missing; the message carries that view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each change in checked state passes a fresh list of the checked chip ids to
        // intervalCallback.collectItems.
        ResultCallback intervalCallback = new ResultCallback(20, this);
        intervalChipGroup.setOnCheckedChangeListener((group, checkedId) ->
                intervalCallback.collectItems(new ArrayList(group.getCheckedChipIds())));

        // FingerprintSetupAction modes 0, 1 and 2 handle set, cancel and go back in that order.
        setFingerprintTextView.setOnClickListener(
                new FingerprintSetupAction(this, 0));
        cancelFingerprintTextView.setOnClickListener(
                new FingerprintSetupAction(this, 1));
        goBackTextView.setOnClickListener(
                new FingerprintSetupAction(this, 2));
    }

}
