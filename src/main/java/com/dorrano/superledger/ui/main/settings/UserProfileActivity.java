/*
 * Shows and edits the signed-in account. onCreate binds the views, labels the inputs and wires the
 * buttons to listener and task objects that receive this activity. It then fills the fields from
 * stored preferences and reloads the services list. refreshUserInfo and refresh read only local
 * state. saveProfile checks the name and, when the password panel is visible, the new password,
 * then posts one background task carrying both.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.EditTextDigits;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityUserProfileBinding;
import app.helper.BackgroundTask;
import app.settings.ui.ServicePaidAdapter;
import app.settings.ui.UserProfileClickListener;
import app.settings.ui.UserProfileTask;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.Prompter;

/**
 * The account: its e-mail, the user name and the 6-digit password (saved to the server), the
 * incentive points and the paid services with their expiry; a service row leads to the shop.
 */
public class UserProfileActivity extends BaseActivity {
    public ActivityUserProfileBinding binding;
    public ProgressMask loading;
    public EditTextDigits changePasswordLayout;
    public AppCompatButton changePasswordButton;
    public LabelEditText pointsInput;
    public ServicePaidAdapter servicesAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserProfileBinding.inflate(getLayoutInflater());
        loading = binding.progressMask;
        changePasswordLayout = binding.changePasswordLayout;
        changePasswordButton = binding.changePasswordButton;
        pointsInput = binding.pointsInput;
        binding.userNameInput.setLabel(getResources().getString(R.string.UserName));
        pointsInput.setLabel("积分");
        // Points cannot be typed; the field is filled by refreshUserInfo.
        pointsInput.setEditable(false);

        binding.closeImageView.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
        // Change-password and refresh-services share one listener class, told apart by kinds 0 and
        // 1; refresh-points uses a task object as its listener.
        changePasswordButton.setOnClickListener(new UserProfileClickListener(this, 0));
        binding.refreshServicesButton.setOnClickListener(new UserProfileClickListener(this, 1));
        binding.refreshPointsButton.setOnClickListener(new UserProfileTask(this, 1));
        binding.saveButton.setOnClickListener(v -> saveProfile());
        servicesAdapter = new ServicePaidAdapter(this);
        binding.servicesRecyclerView.setAdapter(servicesAdapter);
        setContentView(binding.root);

        refreshUserInfo();
        refresh();
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shows the account, the user name and the points as stored after the last sign-on.
     */
    public final void refreshUserInfo() {
        binding.accountTextView.setText(AppPrefs.getUid());
        String userName;
        // Read under the AppPrefs class lock, the same monitor WeeklyUseActivity takes for its
        // preference read, so the read does not interleave with other code holding that lock.
        synchronized (AppPrefs.class) {
            // A missing name yields the default, which leaves the input blank rather than null.
            userName = AppPrefs.prefs.getString("USER_NAME", "");
        }
        binding.userNameInput.setInput(userName);
        // String concatenation turns the stored number into text, e.g. 120 becomes "120".
        pointsInput.setInput("" + AppPrefs.getPoints());
    }

    /**
     * Reloads the paid services list from the services stored for this account.
     */
    public final void refresh() {
        servicesAdapter.reloadServices();
    }

    /**
     * Sends the user name, and the new password when the password panel is open, to the server.
     */
    public final void saveProfile() {
        // Trimmed first, so a name made only of spaces counts as empty and is rejected.
        String userName = binding.userNameInput.getInput().trim();
        if (TextUtils.isEmpty(userName)) {
            Prompter.show(binding.root, getResources().getString(R.string.InputUserName), 3000L);
            return;
        }
        String password = "";
        // A hidden password panel skips the password check entirely; password stays empty and is
        // still passed to the task.
        if (changePasswordLayout.getVisibility() == View.VISIBLE) {
            // An incomplete entry stops here: a prompt shows for three seconds and nothing is
            // sent.
            if (!changePasswordLayout.isComplete()) {
                Prompter.show(binding.root, getResources().getString(R.string.InputNewPwd), 3000L);
                return;
            }
            password = changePasswordLayout.getInput();
        }
        // Posted to the background executor so the UI thread is not blocked; kind 3 selects what
        // BackgroundTask does with the name and password.
        BackgroundExecutor.getInstance().post(new BackgroundTask(this, userName, password, 3));
    }
}
