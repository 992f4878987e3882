/*
 * Runs the login screen. onCreate inflates the layout, checks that each required view exists,
 * builds the binding and attaches click, check and text listeners that are each given this
 * activity. handleLoginResult takes an authorization flag and a ViewState and either shows an
 * error prompt, calls proceedAfterLogin, or shows a points prompt for five seconds and schedules a
 * follow-up runnable on the main looper. proceedAfterLogin branches on the state's flags and on
 * the intent action saved in launchAction, and either finishes with a fade or starts background
 * work behind the progress mask. The invitation code lives in AppPrefs: it is cleared on create
 * and on destroy, and validateInvitationCode writes it only when it passes the length check.
 */
package com.dorrano.superledger.ui.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.a_2;
import androidx.viewbinding.ViewBindings;

import app.db.dao.AppDatabase;
import app.db.dao.CategoryHolder;
import app.sync.DataPuller;
import app.sync.DataRefresher;
import app.sync.PullTask;

import app.util.ActionRegistry;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Logger;
import app.util.MarketHelper;
import app.util.AppPrefs;
import app.util.Prompter;
import app.util.ViewState;

import base.BaseActivity;

import app.task.LoginClickListener;
import app.task.LoginMethodTask;
import app.task.LoginResultCallback;
import app.task.LoginUserCountTask;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ActiveTextView;
import com.dorrano.superledger.view.ProgressMask;

import java.util.Locale;

import ui.chip.CheckedChangeListener;

import app.ui.textinput.LabelEditListener;

import databinding.ActivityLoginBinding;

public class LoginActivity extends BaseActivity
{
    public static final int DEFAULT_STATE = 0;
    public ActivityLoginBinding binding;
    public ProgressMask progressMask;
    public ActiveTextView animatedText;
    public TextView welcomeTextView;
    public TextView messageTextView;
    public TextView subtitleTextView;
    public LinearLayout loginMethodLayout;
    public LinearLayout invitationLayout;
    public AppCompatCheckBox haveInvitationCheckBox;
    public TextView haveInvitationTextView;
    public EditText invitationCodeEditText;
    public AnimatorSet fadeInAnimator;
    public ActivityResultLauncher loginLauncher;
    public int statusCode;
    public boolean invitationEnabled;
    /**
     * Starts as the empty string and is replaced only by a non-null intent action, so the equals
     * call in proceedAfterLogin never runs on null.
     */
    public String launchAction;

    public LoginActivity()
    {
        this.statusCode = 0;
        this.invitationEnabled = false;
        this.launchAction = "";
    }

    /**
     * Returns true without touching AppPrefs when the checkbox is unchecked. When it is checked,
     * every '-' is stripped and exactly eight characters must remain. For example, "ABCD-1234"
     * becomes "ABCD1234", which is stored. "ABC-123" becomes "ABC123" with length 6, so the label
     * shakes and false is returned. An empty field with the box checked also fails.
     */
    public static boolean validateInvitationCode(LoginActivity activity) {
        boolean valid = true;
        if (activity.haveInvitationCheckBox.isChecked()) {
            final StringBuffer stringBuffer = new StringBuffer();
            final CharSequence text = activity.invitationCodeEditText.getText();
            for (int i = 0; i < text.length(); ++i) {
                if (text.charAt(i) != '-') {
                    stringBuffer.append(text.charAt(i));
                }
            }
            if (stringBuffer.length() == 8) {
                AppPrefs.setInvitationCode(stringBuffer.toString());
            } else {
                // Keyframes swing the label 8, 6, then 4 pixels to each side and back to 0. Repeat
                // count 1 with mode 2 (ValueAnimator.REVERSE) plays the 500 ms shake forward and
                // then backward, about one second in total.
                final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(activity.haveInvitationTextView, "translationX", new float[]{0.0f, 8.0f, -8.0f, 6.0f, -6.0f, 4.0f, -4.0f, 0.0f});
                ofFloat.setRepeatCount(1);
                ofFloat.setRepeatMode(2);
                ofFloat.setDuration(500L);
                ofFloat.start();
                valid = false;
            }
        }
        return valid;
    }

    /**
     * When authorized is true, result must be non-null because its fields are read without a
     * check. When authorized is false, result may be null, and that case falls through to the
     * generic LoginNotDone prompt.
     */
    public static void handleLoginResult(LoginActivity activity, boolean authorized, ViewState result) {
    if (authorized) {
        if (result.editRequestLock) {
            // The points prompt applies only when the state is enabled and the stored point count
            // is positive. With zero points, control goes straight to proceedAfterLogin.
            if (result.isEnabled && AppPrefs.getPoints() > 0) {
                ConstraintLayout rootView = activity.binding.rootView;
                String pointsMessage = String.format(
                        activity.getResources().getString(R.string.NPointsToRedeem),
                        AppPrefs.getPoints()
                );
                Locale locale = AppUtils.locale;
                Prompter.show(rootView, Html.fromHtml(pointsMessage, 0), 5000L);
                // The 5000 ms delay matches the prompt's display time, so the scheduled runnable
                // fires as the message leaves the screen.
                new Handler(Looper.getMainLooper()).postDelayed(new a_2(8, activity, result), 5000L);
            } else {
                activity.proceedAfterLogin(result);
            }
        } else {
            Logger.error("LoginActivity", "handle3rdPartyLogin: isAuthorized(true) but result.editRequestLock(false) never should happen");
            Prompter.show(activity.binding.rootView, activity.getResources().getString(R.string.LoginNotDone), 10000L);
        }
    } else {
        if (result != null) {
            // Only types 16 and 15 have their own messages, and each returns early. Any other type
            // skips the switch and shows LoginNotDone below.
            switch (result.type) {
                case 16:
                    Prompter.show(activity.binding.rootView, activity.getResources().getString(R.string.InvalidInvitationCode), 10000L);
                    return;
                case 15:
                    Prompter.show(activity.binding.rootView, activity.getResources().getString(R.string.InvitationCodeUsed), 10000L);
                    return;
            }
        }
        Prompter.show(activity.binding.rootView, activity.getResources().getString(R.string.LoginNotDone), 10000L);
    }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any invitation code left in AppPrefs from an earlier visit. This way
        // validateInvitationCode is the only place a code for this session can come from.
        AppPrefs.setInvitationCode("");
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why the launcher is registered at the top of onCreate.
        loginLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new LoginResultCallback(this)
        );
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // Holds the ID of the lookup in progress. When a view is missing, the break leaves this
        // value behind, and the throw after the block uses it to name the resource.
        int id;
        // Every view of the layout is required; the first missing one aborts with its resource name
        missingId:
        {
            id = R.id.AlipayImageView;
            ImageView alipayView = ViewBindings.findChildViewById(view, id);
            if (alipayView == null) {
                break missingId;
            }
            id = R.id.AnimatedText;
            ActiveTextView animatedTextView = ViewBindings.findChildViewById(view, id);
            if (animatedTextView == null) {
                break missingId;
            }
            id = R.id.ButtonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(view, id);
            if (buttonsLayout == null) {
                break missingId;
            }
            id = R.id.ChooseLoginTextView;
            TextView chooseLoginView = ViewBindings.findChildViewById(view, id);
            if (chooseLoginView == null) {
                break missingId;
            }
            id = R.id.CloseImageView;
            ImageView closeView = ViewBindings.findChildViewById(view, id);
            if (closeView == null) {
                break missingId;
            }
            id = R.id.EmailImageView;
            ImageView emailView = ViewBindings.findChildViewById(view, id);
            if (emailView == null) {
                break missingId;
            }
            id = R.id.HaveInvitationCheckBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(view, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.HaveInvitationLayout;
            LinearLayout haveInvitationLayout = ViewBindings.findChildViewById(view, id);
            if (haveInvitationLayout == null) {
                break missingId;
            }
            id = R.id.HaveInvitationTextView;
            TextView haveInvitationView = ViewBindings.findChildViewById(view, id);
            if (haveInvitationView == null) {
                break missingId;
            }
            id = R.id.InvitationCodeEditText;
            EditText codeEditText = ViewBindings.findChildViewById(view, id);
            if (codeEditText == null) {
                break missingId;
            }
            id = R.id.InvitationLayout;
            LinearLayout invitationLayoutView = ViewBindings.findChildViewById(view, id);
            if (invitationLayoutView == null) {
                break missingId;
            }
            id = R.id.LoginMethodLayout;
            LinearLayout loginMethodView = ViewBindings.findChildViewById(view, id);
            if (loginMethodView == null) {
                break missingId;
            }
            id = R.id.MessageTextView;
            TextView messageView = ViewBindings.findChildViewById(view, id);
            if (messageView == null) {
                break missingId;
            }
            id = R.id.ProgressMask;
            ProgressMask maskView = ViewBindings.findChildViewById(view, id);
            if (maskView == null) {
                break missingId;
            }
            id = R.id.WechatImageView;
            ImageView wechatView = ViewBindings.findChildViewById(view, id);
            if (wechatView == null) {
                break missingId;
            }
            id = R.id.WelcomeTextView;
            TextView welcomeView = ViewBindings.findChildViewById(view, id);
            if (welcomeView == null) {
                break missingId;
            }
            // Reached only when every lookup above found its view. The inflated root is cast to
            // ConstraintLayout, so the layout's root must be of that type.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            binding = new ActivityLoginBinding(rootLayout, alipayView, animatedTextView, buttonsLayout,
                    chooseLoginView, closeView, emailView, checkBox, haveInvitationLayout,
                    haveInvitationView, codeEditText, invitationLayoutView, loginMethodView, messageView,
                    maskView, wechatView, welcomeView);
            setContentView(rootLayout);
            Intent intent = getIntent();
            if (intent != null && intent.getAction() != null) {
                launchAction = intent.getAction();
            }
            progressMask = binding.progressMask;
            // The mask is hidden at start. proceedAfterLogin shows it again before pulling data in
            // the background.
            progressMask.hideMask();
            binding.chooseLoginTextView.setOnClickListener(new LoginClickListener(this, 0));
            animatedText = binding.animatedText;
            // The animated text's listener holds a reference to this activity. onDestroy sets it
            // back to null.
            animatedText.listener = new LoginResultCallback(this);
            invitationLayout = binding.invitationLayout;
            haveInvitationCheckBox = binding.haveInvitationCheckBox;
            // The checkbox starts unchecked here. As a result, validateInvitationCode passes by
            // default until the user opts in.
            haveInvitationCheckBox.setChecked(false);
            haveInvitationCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(3, this));
            haveInvitationTextView = binding.haveInvitationTextView;
            haveInvitationTextView.setOnClickListener(new LoginClickListener(this, 1));
            invitationCodeEditText = binding.invitationCodeEditText;
            invitationCodeEditText.addTextChangedListener(new LabelEditListener(3, this));
            // With no stored uid, the invitation row is shown but its code field stays hidden.
            // With a uid, the row is INVISIBLE, not GONE, so it keeps its place in the layout.
            if (TextUtils.isEmpty(AppPrefs.getUid())) {
                invitationLayout.setVisibility(View.VISIBLE);
                invitationCodeEditText.setVisibility(View.GONE);
            } else {
                invitationLayout.setVisibility(View.INVISIBLE);
            }
            binding.closeImageView.setOnClickListener(new LoginMethodTask(this, 0));
            binding.wechatImageView.setOnClickListener(new LoginMethodTask(this, 1));
            binding.emailImageView.setOnClickListener(new LoginMethodTask(this, 2));
            messageTextView = binding.messageTextView;
            messageTextView.setText("");
            welcomeTextView = binding.welcomeTextView;
            subtitleTextView = binding.subtitleTextView;
            loginMethodLayout = binding.loginMethodLayout;
            // All four views start fully transparent so that the sequential fade can reveal them
            // one after another.
            welcomeTextView.setAlpha(0f);
            subtitleTextView.setAlpha(0f);
            invitationLayout.setAlpha(0f);
            loginMethodLayout.setAlpha(0f);
            fadeInAnimator = new AnimatorSet();
            // The fades run strictly in order: welcome (150 ms), subtitle (150 ms), invitation row
            // (100 ms), login methods (150 ms). That is 550 ms in total.
            fadeInAnimator.playSequentially(
                    ObjectAnimator.ofFloat(welcomeTextView, View.ALPHA, 0f, 1f)
                            .setDuration(150),
                    ObjectAnimator.ofFloat(subtitleTextView, View.ALPHA, 0f, 1f)
                            .setDuration(150),
                    ObjectAnimator.ofFloat(invitationLayout, View.ALPHA, 0f, 1f)
                            .setDuration(100),
                    ObjectAnimator.ofFloat(loginMethodLayout, View.ALPHA, 0f, 1f)
                            .setDuration(150)
            );
            // Returning here skips the throw, which only the missingId breaks can reach.
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the listener drops the view's reference to a callback that holds this activity.
        // The check covers the case where onCreate threw before the field was set.
        if (animatedText != null) {
            animatedText.listener = null;
        }
        AppPrefs.setInvitationCode("");
    }

    /**
     * A null state finishes at once with the fade transition. A state whose editRequestLock is
     * false leaves the screen open and shows TryLater for ten seconds. Otherwise,
     * LoginUserCountTask(this, 0) is always posted first, and the path then depends on
     * launchAction and the state's flags.
     */
    public final void proceedAfterLogin(ViewState viewState) {
        if (viewState == null) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }

        if (viewState.editRequestLock) {
            BackgroundExecutor.getInstance().post(new LoginUserCountTask(this, 0));
            // With ACTION_GO_MAIN, neither sub-branch calls finish. Ending the screen is left to
            // the posted task or to the data pull's handler.
            if (launchAction.equals("ACTION_GO_MAIN")) {
                if (viewState.isEnabled) {
                    // The three calls run in this order, and the refresh notification goes out
                    // last. The same sequence appears in the non-main branch below.
                    if (viewState.fromLeft) {
                        AppDatabase.deleteAll2();
                        ActionRegistry.runAll();
                        DataRefresher.getInstance().notifyDataRefreshed();
                    }
                    BackgroundExecutor.getInstance().post(new LoginUserCountTask(this, 1));
                } else {
                    // The mask covers the screen while DataPuller works. A MarketHelper built from
                    // this state handles the result on this path.
                    progressMask.showMask();
                    DataPuller dataPuller = new DataPuller(this, new MarketHelper(this, viewState, 6));
                    synchronized (dataPuller) {
                        BackgroundExecutor.getInstance().post(new PullTask(dataPuller, 1));
                    }
                }
            } else if (viewState.isEnabled) {
                if (viewState.fromLeft) {
                    AppDatabase.deleteAll2();
                    ActionRegistry.runAll();
                    DataRefresher.getInstance().notifyDataRefreshed();
                }
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                // This matches the disabled path above, except that a CategoryHolder handles the
                // pull result instead of a MarketHelper.
                progressMask.showMask();
                DataPuller dataPuller = new DataPuller(this, new CategoryHolder(this, viewState, 8));
                synchronized (dataPuller) {
                    BackgroundExecutor.getInstance().post(new PullTask(dataPuller, 1));
                }
            }
        } else {
            Prompter.show(binding.rootView, getResources().getString(R.string.TryLater), 10000L);
        }
    }
}
