/*
 * Fragment for PIN code setup: it inflates its layout, checks that every required child view
 * exists, and keeps references to the chip group, digit field and three text actions. When the
 * view is created it reads the stored PIN state from AppPrefs, pre-fills the digits, selects the
 * chip for the stored interval, and chooses which of the set and cancel texts is visible. Chip
 * changes go to a ResultCallback, and the three texts get PinCodeSetupAction listeners. The
 * AuthSetupViewModel is shared at activity scope, and finishSetup either ends the activity or
 * switches that model's currentScreen back to the setup screen.
 */
package app.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.dorrano.superledger.view.EditTextDigits;

import app.ui.legacy.ResultCallback;

import java.util.ArrayList;
import app.util.AppPrefs;
import app.util.DelayedRunnable;
import app.util.Logger;

@SuppressWarnings("all")
public class PinCodeSetupFragment extends Fragment {
    public static DelayedRunnable authHelper;
    /**
     * False by default, so finishSetup switches screens through the view model unless a caller
     * sets this first.
     */
    public boolean finishActivityOnDone = false;
    public ChipGroup intervalChipGroup;
    /**
     * Minutes from AppPrefs when a PIN is enabled, or -1 when it is not.
     */
    public int interval;
    public EditTextDigits pinDigits;
    public TextView setPinCodeTextView;
    public TextView cancelPinCodeTextView;
    public TextView goBackTextView;
    public AuthSetupViewModel viewModel;
    public TextView messageTextView;
    /**
     * Static and reassigned on the main looper each time a view is created, so every instance
     * shares the latest one.
     */
    public static Handler mainHandler;

    // Either closes the hosting activity or returns to the authentication setup screen.
    public static void finishSetup(PinCodeSetupFragment fragment) {
        if (fragment.finishActivityOnDone) {
            fragment.requireActivity().finish();
            fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            // Any observer of currentScreen on this activity-scoped model sees the switch to the
            // setup screen.
            fragment.viewModel.currentScreen.setValue("Fragment_AUTH_SETUP");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so this fragment shares the same AuthSetupViewModel instance
        // with others in that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(AuthSetupViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_pin_code_setup, container, false);
        {
            // Each lookup sets id before searching, so when one fails id still holds that view's
            // ID; for example, a missing Minute15Chip leaves id at R.id.Minute15Chip, and the
            // exception below names it.
            int id = R.id.CancelPinCodeTextView;
            TextView cancelPinCodeTextView = ViewBindings.findChildViewById(root, id);
            if (cancelPinCodeTextView != null) {
                id = R.id.GoBackTextView;
                TextView goBackTextView = ViewBindings.findChildViewById(root, id);
                if (goBackTextView != null) {
                    id = R.id.InstructionTextView;
                    TextView instructionTextView = ViewBindings.findChildViewById(root, id);
                    if (instructionTextView != null) {
                        id = R.id.IntervalChipGroup;
                        ChipGroup intervalChipGroup = ViewBindings.findChildViewById(root, id);
                        if (intervalChipGroup != null) {
                            id = R.id.MessageTextView;
                            TextView messageTextView = ViewBindings.findChildViewById(root, id);
                            if (messageTextView != null) {
                                id = R.id.Minute0Chip;
                                Chip minute0Chip = ViewBindings.findChildViewById(root, id);
                                if (minute0Chip != null) {
                                    id = R.id.Minute15Chip;
                                    Chip minute15Chip = ViewBindings.findChildViewById(root, id);
                                    if (minute15Chip != null) {
                                        id = R.id.Minute1Chip;
                                        Chip minute1Chip = ViewBindings.findChildViewById(root, id);
                                        if (minute1Chip != null) {
                                            id = R.id.Minute30Chip;
                                            Chip minute30Chip = ViewBindings.findChildViewById(root, id);
                                            if (minute30Chip != null) {
                                                id = R.id.Minute5Chip;
                                                Chip minute5Chip = ViewBindings.findChildViewById(root, id);
                                                if (minute5Chip != null) {
                                                    id = R.id.NoPinCodeChip;
                                                    Chip noPinCodeChip = ViewBindings.findChildViewById(root, id);
                                                    if (noPinCodeChip != null) {
                                                        id = R.id.PinCodeDigits;
                                                        EditTextDigits editTextDigits = ViewBindings.findChildViewById(root, id);
                                                        if (editTextDigits != null) {
                                                            id = R.id.SetPinCodeLayout;
                                                            LinearLayout setPinCodeLayout = ViewBindings.findChildViewById(root, id);
                                                            if (setPinCodeLayout != null) {
                                                                id = R.id.SetPinCodeTextView;
                                                                TextView setPinCodeTextView = ViewBindings.findChildViewById(root, id);
                                                                if (setPinCodeTextView != null) {
                                                                    // Several views, such as the instruction text, the
                                                                    // chips and the set layout, are only checked for
                                                                    // presence; the root must be a ConstraintLayout or
                                                                    // this cast throws.
                                                                    ConstraintLayout that = (ConstraintLayout) root;
                                                                    this.intervalChipGroup = intervalChipGroup;
                                                                    this.pinDigits = editTextDigits;
                                                                    this.setPinCodeTextView = setPinCodeTextView;
                                                                    this.cancelPinCodeTextView = cancelPinCodeTextView;
                                                                    this.goBackTextView = goBackTextView;
                                                                    this.messageTextView = messageTextView;
                                                                    return that;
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
            }
            // Reached only when some lookup returned null; the resource name of the failing ID is
            // put in the message.
            final String res_id = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(res_id));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The digit field is pre-filled with the stored PIN only when a PIN is enabled.
        if (AppPrefs.isPinCodeEnabled())
            pinDigits.setInput(AppPrefs.getPinCode());
        if (!AppPrefs.isPinCodeEnabled()) {
            // With no PIN, the interval is -1 and the no-PIN chip is selected; the set text is
            // hidden and the cancel text shown.
            interval = -1;

            intervalChipGroup.check(R.id.NoPinCodeChip);
            setPinCodeTextView.setVisibility(View.GONE);
            cancelPinCodeTextView.setVisibility(View.VISIBLE);
        } else {
            interval = AppPrefs.getAuthInterval();
            // Stored minute values 0, 1, 5, 15 and 30 each select their chip; any other value is
            // logged, and this code checks no chip.
            switch (interval) {
                case 0:
                    intervalChipGroup.check(R.id.Minute0Chip);
                    break;
                case 15:
                    intervalChipGroup.check(R.id.Minute15Chip);
                    break;
                case 1:
                    intervalChipGroup.check(R.id.Minute1Chip);
                    break;
                case 30:
                    intervalChipGroup.check(R.id.Minute30Chip);
                    break;
                case 5:
                    intervalChipGroup.check(R.id.Minute5Chip);
                    break;
                default:
                    Logger.error("AuthSetupPinCodeFragment", "onViewCreated: unknown interval = " + interval);
                    break;
            }

            setPinCodeTextView.setVisibility(View.VISIBLE);
            cancelPinCodeTextView.setVisibility(View.GONE);
        }
        // The initial check calls above run before this listener is attached, so restoring the
        // saved selection does not reach the callback.
        ResultCallback intervalCallback = new ResultCallback(22, this);
        // On every change the checked chip IDs are copied into a new ArrayList and passed to
        // collectItems.
        intervalChipGroup.setOnCheckedChangeListener((group, checkedId) ->
                intervalCallback.collectItems(new ArrayList(group.getCheckedChipIds())));

        // The set, cancel and go-back texts each get a PinCodeSetupAction with this fragment and
        // their own index: 0, 1 and 2.
        setPinCodeTextView.setOnClickListener(new PinCodeSetupAction(this, 0));
        cancelPinCodeTextView.setOnClickListener(new PinCodeSetupAction(this, 1));
        goBackTextView.setOnClickListener(new PinCodeSetupAction(this, 2));
    }
}
