/*
 * Shows a four-dot PIN keypad and tracks the digits typed against the PIN stored in AppPrefs.
 * onCreate loads that PIN and resolves every view of the layout by id. It wraps the views in a
 * PinCodeAuthBinding and gives each key a PinCodeClickListener that carries this activity and an
 * integer code. appendDigit grows inputPin, and updateDots mirrors its length in the dot images;
 * once the length matches the stored PIN, a PinCodeRunnable with code 1 is posted after 500 ms.
 * showMessage sets the message line and, for non-empty text, schedules a PinCodeRunnable with code
 * 0.
 */
package com.dorrano.superledger.common.authentication;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.auth.PinCodeClickListener;
import app.auth.PinCodeRunnable;
import base.BaseActivity;
import app.databinding.PinCodeAuthBinding;
import app.util.TouchBlocker;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;

import java.util.ArrayList;

public class PinCodeAuthActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public PinCodeAuthBinding binding;
    /**
     * Main-looper handler created in onCreate; showMessage passes pendingClear to its
     * removeCallbacks.
     */
    public Handler handler;
    /**
     * The four dot images in on-screen order, digit 1 first; updateDots fills them from index 0,
     * so this order decides which dots light up.
     */
    public final ArrayList<ImageView> digitViews = new ArrayList<>();

    public TextView fingerprintView;
    public TextView messageView;
    public ImageView digit2View;
    public ImageView digit3View;
    public ImageView digit4View;
    /**
     * Digits typed so far. appendDigit stops at pinCode's length, so this is never longer than
     * pinCode, and updateDots(0) resets it to empty.
     */
    public String inputPin = "";
    /**
     * Stored PIN read in onCreate; its length, not a fixed four, decides when input is complete.
     */
    public String pinCode = "";
    public View maskView;
    /**
     * Callback most recently scheduled by showMessage, or null when none has been scheduled since
     * the last non-empty message.
     */
    public PinCodeRunnable pendingClear;

    @Override
    public final boolean isSplashScreen() { return true; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, so it exists before any key or message can reach showMessage.
        handler = new Handler(Looper.getMainLooper());

        // An empty stored PIN is logged and finish() is called; pinCode then stays empty, so
        // appendDigit ignores every digit because a length of 0 already counts as full.
        pinCode = AppPrefs.getPinCode();
        if (pinCode.isEmpty()) {
            Logger.error("PinCodeAuthActivity", "onCreate: Config.getPinCode() is empty");
            finish();
        }

        AppUtils.setupStatusBar(this);
        // Inflated with no parent; the root becomes the content view only when the bind block
        // succeeds.
        View root = getLayoutInflater().inflate(R.layout.activity_pin_code_auth, null, false);

        // Resolve every required view; the id of the first missing one is reported below.
        int missingId;
        // Labeled block: each failed lookup breaks out with missingId still set to the id just
        // tried, while the success path returns from inside, so the throw below runs only after a
        // break.
        bind:
        {
            missingId = R.id.ClearTextView;
            TextView clearTextView = ViewBindings.findChildViewById(root, missingId);
            if (clearTextView == null) { break bind; }
            missingId = R.id.Digit1ImageView;
            ImageView digit1ImageView = ViewBindings.findChildViewById(root, missingId);
            if (digit1ImageView == null) { break bind; }
            missingId = R.id.Digit2ImageView;
            ImageView digit2ImageView = ViewBindings.findChildViewById(root, missingId);
            if (digit2ImageView == null) { break bind; }
            missingId = R.id.Digit3ImageView;
            ImageView digit3ImageView = ViewBindings.findChildViewById(root, missingId);
            if (digit3ImageView == null) { break bind; }
            missingId = R.id.Digit4ImageView;
            ImageView digit4ImageView = ViewBindings.findChildViewById(root, missingId);
            if (digit4ImageView == null) { break bind; }
            // DigitsLayout, HorizontalGuideline2, InputLayout, KeyboardLayout and the four row
            // layouts are only checked for presence; the binding built below does not receive
            // them.
            missingId = R.id.DigitsLayout;
            LinearLayout digitsLayout = ViewBindings.findChildViewById(root, missingId);
            if (digitsLayout == null) { break bind; }
            missingId = R.id.EightTextView;
            TextView eightTextView = ViewBindings.findChildViewById(root, missingId);
            if (eightTextView == null) { break bind; }
            missingId = R.id.FingerprintTextView;
            TextView fingerprintTextView = ViewBindings.findChildViewById(root, missingId);
            if (fingerprintTextView == null) { break bind; }
            missingId = R.id.FiveTextView;
            TextView fiveTextView = ViewBindings.findChildViewById(root, missingId);
            if (fiveTextView == null) { break bind; }
            missingId = R.id.FourTextView;
            TextView fourTextView = ViewBindings.findChildViewById(root, missingId);
            if (fourTextView == null) { break bind; }
            missingId = R.id.HelpTextView;
            TextView helpTextView = ViewBindings.findChildViewById(root, missingId);
            if (helpTextView == null) { break bind; }
            missingId = R.id.HorizontalGuideline2;
            Guideline horizontalGuideline2 = ViewBindings.findChildViewById(root, missingId);
            if (horizontalGuideline2 == null) { break bind; }
            missingId = R.id.InputLayout;
            LinearLayout inputLayout = ViewBindings.findChildViewById(root, missingId);
            if (inputLayout == null) { break bind; }
            missingId = R.id.KeyboardLayout;
            LinearLayout keyboardLayout = ViewBindings.findChildViewById(root, missingId);
            if (keyboardLayout == null) { break bind; }
            missingId = R.id.MaskView;
            View maskOverlay = ViewBindings.findChildViewById(root, missingId);
            if (maskOverlay == null) { break bind; }
            missingId = R.id.MessageTextView;
            TextView messageTextView = ViewBindings.findChildViewById(root, missingId);
            if (messageTextView == null) { break bind; }
            missingId = R.id.NineTextView;
            TextView nineTextView = ViewBindings.findChildViewById(root, missingId);
            if (nineTextView == null) { break bind; }
            missingId = R.id.OneTextView;
            TextView oneTextView = ViewBindings.findChildViewById(root, missingId);
            if (oneTextView == null) { break bind; }
            missingId = R.id.Row1Layout;
            LinearLayout row1Layout = ViewBindings.findChildViewById(root, missingId);
            if (row1Layout == null) { break bind; }
            missingId = R.id.Row2Layout;
            LinearLayout row2Layout = ViewBindings.findChildViewById(root, missingId);
            if (row2Layout == null) { break bind; }
            missingId = R.id.Row3Layout;
            LinearLayout row3Layout = ViewBindings.findChildViewById(root, missingId);
            if (row3Layout == null) { break bind; }
            missingId = R.id.Row4Layout;
            LinearLayout row4Layout = ViewBindings.findChildViewById(root, missingId);
            if (row4Layout == null) { break bind; }
            missingId = R.id.SevenTextView;
            TextView sevenTextView = ViewBindings.findChildViewById(root, missingId);
            if (sevenTextView == null) { break bind; }
            missingId = R.id.SixTextView;
            TextView sixTextView = ViewBindings.findChildViewById(root, missingId);
            if (sixTextView == null) { break bind; }
            missingId = R.id.ThreeTextView;
            TextView threeTextView = ViewBindings.findChildViewById(root, missingId);
            if (threeTextView == null) { break bind; }
            missingId = R.id.TitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) { break bind; }
            missingId = R.id.TwoTextView;
            TextView twoTextView = ViewBindings.findChildViewById(root, missingId);
            if (twoTextView == null) { break bind; }
            missingId = R.id.ZeroTextView;
            TextView zeroTextView = ViewBindings.findChildViewById(root, missingId);
            if (zeroTextView == null) { break bind; }

            // The root is cast to ConstraintLayout, so the layout's top element must be one or a
            // ClassCastException is thrown here.
            binding = new PinCodeAuthBinding((ConstraintLayout) root, clearTextView,
                    digit1ImageView, digit2ImageView, digit3ImageView, digit4ImageView, eightTextView,
                    fingerprintTextView, fiveTextView, fourTextView, helpTextView, maskOverlay,
                    messageTextView, nineTextView, oneTextView, sevenTextView, sixTextView,
                    threeTextView, titleTextView, twoTextView, zeroTextView);

            maskView = maskOverlay;
            // The mask starts hidden and gets a TouchBlocker built with 1 as its touch listener.
            maskView.setVisibility(View.GONE);
            maskView.setOnTouchListener(new TouchBlocker(1));

            messageView = binding.messageTextView;
            digit2View = binding.digit2ImageView;
            digit3View = binding.digit3ImageView;
            digit4View = binding.digit4ImageView;
            // Added in order 1 to 4, so index i in digitViews is dot i+1.
            digitViews.add(binding.digit1ImageView);
            digitViews.add(digit2View);
            digitViews.add(digit3View);
            digitViews.add(digit4View);

            // Each key hands its listener this activity and a code: zero uses 0, clear 1, help 2
            // and fingerprint 3, while the keys one to nine use the digit plus 3. For example,
            // seven gives 10.
            binding.zeroTextView.setOnClickListener(new PinCodeClickListener(this, 0));
            binding.oneTextView.setOnClickListener(new PinCodeClickListener(this, 4));
            binding.twoTextView.setOnClickListener(new PinCodeClickListener(this, 5));
            binding.threeTextView.setOnClickListener(new PinCodeClickListener(this, 6));
            binding.fourTextView.setOnClickListener(new PinCodeClickListener(this, 7));
            binding.fiveTextView.setOnClickListener(new PinCodeClickListener(this, 8));
            binding.sixTextView.setOnClickListener(new PinCodeClickListener(this, 9));
            binding.sevenTextView.setOnClickListener(new PinCodeClickListener(this, 10));
            binding.eightTextView.setOnClickListener(new PinCodeClickListener(this, 11));
            binding.nineTextView.setOnClickListener(new PinCodeClickListener(this, 12));

            binding.clearTextView.setOnClickListener(new PinCodeClickListener(this, 1));
            binding.helpTextView.setOnClickListener(new PinCodeClickListener(this, 2));

            fingerprintView = binding.fingerprintTextView;
            fingerprintView.setOnClickListener(new PinCodeClickListener(this, 3));

            // INVISIBLE rather than GONE keeps the fingerprint key's space, so the keypad layout
            // does not shift when fingerprint is off.
            if (!AppPrefs.isFingerprintEnabled()) {
                fingerprintView.setVisibility(View.INVISIBLE);
            }
            // Reached only after every required view has been found and wired.
            setContentView(binding.rootView);
            return;
        }
        // getResourceName yields a package:type/entry string ending in, for example, id/MaskView,
        // which names the missing view in the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * super.onBackPressed is not called, so the default finish on Back never runs.
     */
    @Override
    public final void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Redraws every dot as circle, then the first count dots as ball, capped at the list size. For
     * example, count 2 fills dots 1 and 2, and count 6 fills all four. A count of 0 also empties
     * inputPin, so updateDots(0) discards the typed digits as well as the dots.
     */
    public final void updateDots(int count) {
        for (ImageView imageView : digitViews) {
            imageView.setImageResource(R.drawable.circle);
        }

        for (int i = 0; i < count && i < digitViews.size(); i++) {
            digitViews.get(i).setImageResource(R.drawable.ball);
        }
        // Clear internal input when dots are reset
        if (count == 0) {
            inputPin = "";
        }
    }

    /**
     * gravity goes to setTextAlignment, so it takes a View text-alignment constant. An empty
     * message just blanks the text and schedules nothing. For example, a non-empty message with
     * duration 2000 posts a PinCodeRunnable(this, 0) to run about 2 s later and keeps it in
     * pendingClear.
     */
    public final void showMessage(final String message, final long duration, int gravity) {
        if (pendingClear != null) {
            handler.removeCallbacks(pendingClear);
            pendingClear = null;
        }

        messageView.setTextAlignment(gravity);
        messageView.setText(message);

        // If message is non-empty, post the pending callback after duration
        if (!TextUtils.isEmpty(message)) {
            pendingClear = new PinCodeRunnable(this, 0);
            new Handler(Looper.getMainLooper()).postDelayed(pendingClear, duration);
        }
    }

    /**
     * Appends a digit to the entered PIN and updates the dots.
     * Once the PIN is complete, a callback is posted after a short delay.
     */
    public final void appendDigit(int digit) {
        // Full input ignores further digits until inputPin is emptied again.
        if (inputPin.length() == pinCode.length()){
            return;
        }

        // The int is appended as decimal text: "12" plus 7 gives "127".
        String newPinCode = inputPin + digit;
        inputPin = newPinCode;

        updateDots(inputPin.length());
        // Fires once, on the digit that reaches pinCode's length. With a four-digit PIN, the
        // fourth digit posts PinCodeRunnable(this, 1) to run 500 ms later, while the guard above
        // blocks a fifth.
        if (inputPin.length() == pinCode.length()){
            new Handler(Looper.getMainLooper()).postDelayed(new PinCodeRunnable(this, 1), 500);
        }
    }
}
