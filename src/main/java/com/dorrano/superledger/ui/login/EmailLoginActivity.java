/*
 * Inflates the layout, caches its views and wires each control to EmailLoginClickListener; the int
 * argument picks the listener's action, and ActionClickListener handles submit. Worker code
 * reports back through showMessage, setSignupMode, setResetPwdMode and completeLogin. Each of
 * these posts its work to the UI thread, so it may be called from any thread. completeLogin is the
 * only way out: it turns a ViewState into the result and closes the screen. The view fields are
 * null until onCreate has run, and the callbacks rely on that having happened.
 */
package com.dorrano.superledger.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.EditTextDigits;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityEmailLoginBinding;
import app.task.EmailLoginClickListener;
import app.util.ActionClickListener;
import app.util.Logger;
import app.util.Prompter;
import app.util.ViewState;

/**
 * E-mail account: log in with the address and the 6-digit password, sign up, or reset the
 * password; signing up and resetting need the 4-digit code the server sends by e-mail. The result
 * (RESULT_OK with EXTRA_DB_SWITCHED and EXTRA_NEW_ACCOUNT) goes back to LoginActivity.
 */
public class EmailLoginActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public ActivityEmailLoginBinding binding;
    public EditText accountInput;
    public EditTextDigits passwordInput;
    public EditText authCodeEditText;
    public TextView authCodeButton;
    public LinearLayout authCodeLayout;
    public LinearLayout newPasswordLayout;
    public AppCompatButton submitButton;
    public AppCompatCheckBox signupCheckBox;
    public AppCompatCheckBox resetPwdCheckBox;
    public ProgressMask loadingView;

    /**
     * Called from worker threads; the prompt shows on the UI thread.
     */
    public static void showMessage(EmailLoginActivity activity, String message) {
        activity.runOnUiThread(() -> {
            // The loading mask is hidden first, so the prompt is not left covered by a busy
            // overlay.
            activity.loadingView.hideMask();
            Prompter.show(activity.binding.root, message, 10000L);
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEmailLoginBinding.inflate(getLayoutInflater());
        accountInput = binding.accountEditText;
        passwordInput = binding.passwordEditTextDigits;
        authCodeEditText = binding.authCodeEditText;
        authCodeButton = binding.authCodeButton;
        authCodeLayout = binding.authCodeLayout;
        newPasswordLayout = binding.newPasswordLayout;
        submitButton = binding.submitButton;
        signupCheckBox = binding.signupCheckBox;
        resetPwdCheckBox = binding.resetPwdCheckBox;
        loadingView = binding.progressMask;

        // The same listener class serves six controls; only the index passed here tells them
        // apart.
        binding.closeImageView.setOnClickListener(new EmailLoginClickListener(this, 0));
        authCodeButton.setOnClickListener(new EmailLoginClickListener(this, 1));
        signupCheckBox.setOnClickListener(new EmailLoginClickListener(this, 2));
        binding.signupTextView.setOnClickListener(new EmailLoginClickListener(this, 3));
        resetPwdCheckBox.setOnClickListener(new EmailLoginClickListener(this, 4));
        binding.resetPwdTextView.setOnClickListener(new EmailLoginClickListener(this, 5));
        submitButton.setOnClickListener(new ActionClickListener(3, this));
        // The content view is set only after every listener is attached, so no control is shown
        // without its handler.
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the cancel path (null state), so the caller gets RESULT_CANCELED with
        // the same fade as a normal exit.
        completeLogin(null);
    }

    /**
     * An empty or malformed address is refused with a prompt.
     */
    public final boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account) || !Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches()) {
            Prompter.show(binding.root, "请输入有效的邮箱地址", 10000L);
            return false;
        }
        return true;
    }

    /**
     * Sign-up mode asks for the e-mail code too; it is never on together with reset mode. May be
     * called from a worker thread.
     */
    public final void setSignupMode(boolean signup) {
        runOnUiThread(() -> {
            signupCheckBox.setChecked(signup);
            if (signup) {
                // setChecked, not performClick, so the reset checkbox's own listener does not run
                // and undo this layout.
                resetPwdCheckBox.setChecked(false);
                newPasswordLayout.setVisibility(View.INVISIBLE);
                authCodeLayout.setVisibility(View.VISIBLE);
                authCodeButton.setVisibility(View.VISIBLE);
                authCodeButton.setEnabled(true);
                submitButton.setText("注册");
            } else {
                // The code field stays visible while reset mode is still on, because reset needs
                // the code too.
                if (!resetPwdCheckBox.isChecked()) {
                    authCodeLayout.setVisibility(View.INVISIBLE);
                    authCodeButton.setVisibility(View.INVISIBLE);
                }
                submitButton.setText(resetPwdCheckBox.isChecked()
                        ? getResources().getString(R.string.ResetPwd) : getResources().getString(R.string.Login));
            }
        });
    }

    /**
     * Reset mode asks for the e-mail code and the new password. May be called from a worker thread.
     */
    public final void setResetPwdMode(boolean reset) {
        runOnUiThread(() -> {
            // performClick rather than setChecked, so the checkbox's click listener runs and
            // rebuilds the layout; the check against the current state makes repeated calls do
            // nothing.
            if (resetPwdCheckBox.isChecked() != reset) {
                resetPwdCheckBox.performClick();
            }
        });
    }

    /**
     * A null state closes without logging in. May be called from a worker thread.
     */
    public final void completeLogin(ViewState state) {
        runOnUiThread(() -> {
            loadingView.hideMask();
            if (state == null) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                Logger.info("EmailLoginActivity", "completeLogin: new account = " + state.isEnabled
                        + ", db switched = " + state.fromLeft);
                Intent data = new Intent();
                // Example: a ViewState with fromLeft=true and isEnabled=false returns "db
                // switched" true and "new account" false.
                data.putExtra("EXTRA_DB_SWITCHED:boolean", state.fromLeft);
                data.putExtra("EXTRA_NEW_ACCOUNT:boolean", state.isEnabled);
                setResult(Activity.RESULT_OK, data);
            }
            finish();
            // The transition is set after finish so it applies to this screen's exit.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }
}
