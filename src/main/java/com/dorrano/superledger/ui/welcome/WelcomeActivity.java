/*
 * Runs the welcome screen. It first reads the launch intent's action and may finish at once, or
 * hand off through AppUtils2.goNext without ever showing its layout. Otherwise it inflates the
 * layout, checks that every required view exists, and sets up visibility, click handlers and the
 * terms-agreement text. The shared autoProceed flag starts true and is cleared when the terms are
 * still unaccepted, when the terms screen is opened, or when the launch action marks an aborted
 * start. When goNextActivity is called, it makes sure the BalanceWidget receiver is enabled, then
 * routes by the saved action to widget setup, adding an item, the VIP promotion or the main entry.
 */
package com.dorrano.superledger.ui.welcome;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import app.core.AppUtils2;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.common.TermsActivity;
import com.dorrano.superledger.ui.MyApp;
import com.dorrano.superledger.ui.widget.BalanceWidget;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.welcome.WelcomeSplashResultCallback;
import app.ui.welcome.WelcomeAnimatorListener;
import app.ui.welcome.WelcomeNavigationCallback;
import app.ui.welcome.WelcomeLinkSpan;
import app.ui.welcome.WelcomeStepRunnable;

import databinding.ActivityWelcomeBinding;

public class WelcomeActivity extends BaseActivity {

    public static final int INITIAL_FLAGS = 0;

    public ActivityWelcomeBinding binding;
    public ConstraintLayout appNameLayout;
    public ImageView xiaoImageView;
    public ImageView daImageView;
    public ConstraintLayout jiCoinLayout;
    public ImageView jiImageView, coinImageView, zhangImageView, coinDotImageView;
    public ImageView jiNoDotImageView;
    public LinearLayout entryLayout, agreementLayout;
    public TextView loginTextView, agreeTextView;
    public AppCompatCheckBox agreeCheckBox;
    /**
     * Both sets are null until assigned, and onDestroy cancels and clears them.
     */
    public AnimatorSet enterAnimatorSet, exitAnimatorSet;
    public long timestamp = 0;
    /**
     * Starts true and is only ever set to false here: by the aborted-start action in onCreate, by
     * a failed checkAgreement, and by openTerms.
     */
    public final AtomicBoolean autoProceed = new AtomicBoolean(true);
    /**
     * Kept non-null so the equals calls in goNextActivity cannot throw: it starts as "", and
     * onCreate resets it to "" when the intent carries no action.
     */
    public String action = "";
    /**
     * Both launchers are registered in setupViews, so openTerms and any other launch must run
     * after it. Results from activityLauncher go to WelcomeSplashResultCallback code 0, and
     * results from termsLauncher go to code 1.
     */
    public ActivityResultLauncher activityLauncher, termsLauncher;

    // Shakes the agreement row when the terms have not been accepted yet
    public static boolean checkAgreement(WelcomeActivity activity) {
        // Returns true at once when the terms are already agreed. Otherwise it clears autoProceed,
        // starts a shake and returns false.
        if (!AppPrefs.isTermsAgreed()) {
            activity.autoProceed.set(false);
            // The translationX keyframes are pixel offsets that shrink from 8 to 6 to 4 on
            // alternating sides before settling at 0. With one reverse repeat, each 350 ms pass
            // plays once forward and once backward, about 700 ms in all.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.agreementLayout, "translationX",
                    0f, 8f, -8f, 6f, -6f, 4f, -4f, 0f);
            animator.setRepeatCount(1);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setDuration(350L);
            animator.start();
            animator.addListener(new WelcomeAnimatorListener(activity, 2));
            return false;
        }
        return true;
    }

    /**
     * Calls are serialised on the activity instance. The TermsActivity.isActive() check means a
     * terms screen that is already running is not launched a second time. The action string passed
     * in is forwarded as the terms intent's action.
     */
    public static void openTerms(WelcomeActivity activity, String termsAction) {
        synchronized (activity) {
            if (!TermsActivity.isActive()) {
                activity.autoProceed.set(false);
                Intent intent = new Intent(activity, TermsActivity.class);
                intent.setAction(termsAction);
                activity.termsLauncher.launch(intent);
                // Called straight after the launch so the slide animation applies to this very
                // transition.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    @Override
    public final boolean isEdgeToEdge() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if( intent != null ) {
            Logger.info("WelcomeActivity", "onCreate: intent = " + intent.toString());
            // getAction may return null, and TextUtils.isEmpty treats null the same as "".
            action = intent.getAction();
            if(!TextUtils.isEmpty(action)) {
                // A launcher MAIN intent that only brought an existing task to the front
                Intent currentIntent = getIntent();
                // Example: tapping the launcher icon while the app's task already exists delivers
                // ACTION_MAIN with FLAG_ACTIVITY_BROUGHT_TO_FRONT set. That makes this true, and
                // the welcome screen closes without inflating anything.
                boolean broughtToFront;
                if(currentIntent == null) {
                    broughtToFront = false;
                } else {
                    String currentAction = currentIntent.getAction();
                    int flags = currentIntent.getFlags();
                    broughtToFront = !TextUtils.isEmpty(currentIntent.getAction())
                            && currentAction.equals(Intent.ACTION_MAIN)
                            && (flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
                    Logger.debug("ActivityController", "isBroughtToFront: isBroughtToFront = " + broughtToFront + ", intent = " + currentIntent);
                }
                if(broughtToFront) {
                    Logger.debug("WelcomeActivity", "onCreate: brought to front so finish");
                    finish();
                    return;
                }
                // An aborted start keeps the welcome UI on screen but turns off auto-proceed.
                if(action.equals("com.dorrano.superledger.ACTION_INTI_ABORTED")) {
                    autoProceed.set(false);
                } else if(action.equals("com.dorrano.superledger.ACTION_GO_MAIN") && !AppPrefs.isGuest()) {
                    // A non-guest goes straight in when not logged in or still within the free
                    // period. Any other case falls through and shows the welcome layout.
                    if(!AppPrefs.isLoggedIn() || AppPrefs.isWithinFreePeriod()) {
                        Intent intentToMain = new Intent();
                        intentToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        AppUtils2.goNext(this, null, "TYPE_ENTER_APP", true);
                        return;
                    }
                } else if(action.equals("com.dorrano.superledger.ACTION_GO_ADD_ITEM") && !AppPrefs.isGuest()) {
                    // Unlike ACTION_GO_MAIN, this shortcut needs both conditions: not logged in
                    // and within the free period.
                    if(!AppPrefs.isLoggedIn() && AppPrefs.isWithinFreePeriod()) {
                        AppUtils2.goNext(this, buildWidgetIntent(intent), "TYPE_ADD_ITEM", true);
                        return;
                    }
                } else if(action.equals("com.dorrano.superledger.ACTION_GO_WIDGET_SETUP") && !AppPrefs.isGuest()
                        && !AppPrefs.isLoggedIn() && AppPrefs.isWithinFreePeriod()) {
                    // The widget id defaults to -1 when the extra is absent and is forwarded
                    // unchanged.
                    int appWidgetId = intent.getIntExtra("EXTRA_APP_WIDGET_ID", -1);
                    Intent intentA = new Intent();
                    intentA.setAction("ACTION_WIDGET_BALANCE");
                    intentA.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
                    AppUtils2.goNext(this, intentA, "TYPE_WIDGET_SETUP", true);
                    return;
                }
            } else {
                // Guarantees a non-null action for the checks in goNextActivity.
                action = "";
                Logger.warn("WelcomeActivity", "onCreate: intent is null");
            }
        }

        // The status bar is configured before the layout is inflated.
        AppUtils.setupStatusBar(this);

        // Inflated without a parent; setContentView in setupViews attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_welcome, null, false);
        // missingId always holds the id currently being looked up, so when a lookup returns null
        // the exception names exactly that view.
        int missingId = R.id.AgreeCheckBox;
        AppCompatCheckBox checkBoxView = (AppCompatCheckBox) ViewBindings.findChildViewById(root, R.id.AgreeCheckBox);
        if(checkBoxView != null) {
            missingId = R.id.AgreeTextView;
            TextView agreeTextViewView = (TextView) ViewBindings.findChildViewById(root, R.id.AgreeTextView);
            if(agreeTextViewView != null) {
                missingId = R.id.AgreementLayout;
                LinearLayout agreementLayoutView = (LinearLayout) ViewBindings.findChildViewById(root, R.id.AgreementLayout);
                if(agreementLayoutView != null) {
                    missingId = R.id.AppNameLayout;
                    ConstraintLayout appNameLayoutView = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.AppNameLayout);
                    if(appNameLayoutView != null) {
                        missingId = R.id.CoinDotImageView;
                        ImageView coinDotView = (ImageView) ViewBindings.findChildViewById(root, R.id.CoinDotImageView);
                        if(coinDotView != null) {
                            missingId = R.id.CoinImageView;
                            ImageView coinView = (ImageView) ViewBindings.findChildViewById(root, R.id.CoinImageView);
                            if(coinView != null) {
                                missingId = R.id.DaImageView;
                                ImageView daView = (ImageView) ViewBindings.findChildViewById(root, R.id.DaImageView);
                                if(daView != null) {
                                    missingId = R.id.EntryLayout;
                                    LinearLayout entryLayoutView = (LinearLayout) ViewBindings.findChildViewById(root, R.id.EntryLayout);
                                    if(entryLayoutView != null) {
                                        missingId = R.id.GuestTextView;
                                        TextView guestView = (TextView) ViewBindings.findChildViewById(root, R.id.GuestTextView);
                                        if(guestView != null) {
                                            missingId = R.id.JiCoinLayout;
                                            ConstraintLayout jiCoinLayoutView = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.JiCoinLayout);
                                            if(jiCoinLayoutView != null) {
                                                missingId = R.id.JiImageView;
                                                ImageView jiView = (ImageView) ViewBindings.findChildViewById(root, R.id.JiImageView);
                                                if(jiView != null) {
                                                    missingId = R.id.JiNoDotImageView;
                                                    ImageView jiNoDotView = (ImageView) ViewBindings.findChildViewById(root, R.id.JiNoDotImageView);
                                                    if(jiNoDotView != null) {
                                                        missingId = R.id.LoginTextView;
                                                        TextView loginView = (TextView) ViewBindings.findChildViewById(root, R.id.LoginTextView);
                                                        if(loginView != null) {
                                                            missingId = R.id.TextLayoutMidGuideline;
                                                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, R.id.TextLayoutMidGuideline);
                                                            if(guideline != null) {
                                                                missingId = R.id.XiaoImageView;
                                                                ImageView xiaoView = (ImageView) ViewBindings.findChildViewById(root, R.id.XiaoImageView);
                                                                if(xiaoView != null) {
                                                                    missingId = R.id.ZhangImageView;
                                                                    ImageView zhangView = (ImageView) ViewBindings.findChildViewById(root, R.id.ZhangImageView);
                                                                    if(zhangView != null) {
                                                                        // This is reached only when all sixteen lookups
                                                                        // succeed. The binding is built, the views are
                                                                        // configured, and the method returns before the
                                                                        // throw below.
                                                                        binding = new ActivityWelcomeBinding((ConstraintLayout) root, checkBoxView,
                                                                                agreeTextViewView, agreementLayoutView, appNameLayoutView,
                                                                                coinDotView, coinView, daView, entryLayoutView, guestView,
                                                                                jiCoinLayoutView, jiView, jiNoDotView, loginView, guideline,
                                                                                xiaoView, zhangView);
                                                                        setupViews();
                                                                        return;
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
            }
        }
        // Example: if the layout has no DaImageView, missingId is still R.id.DaImageView, and the
        // message ends with that id's full resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setupViews() {
        // Guests start with the app-name images and the entry row fully transparent, while
        // everyone else sees them at full opacity.
        float alpha = AppPrefs.isGuest() ? 0f : 1f;

        appNameLayout = (ConstraintLayout) binding.appNameLayout;
        xiaoImageView = (ImageView) binding.xiaoImageView;
        xiaoImageView.setAlpha(alpha);
        daImageView = (ImageView) binding.daImageView;
        daImageView.setAlpha(alpha);
        jiImageView = (ImageView) binding.jiImageView;
        jiImageView.setAlpha(alpha);
        zhangImageView = (ImageView) binding.zhangImageView;
        zhangImageView.setAlpha(alpha);
        jiCoinLayout = (ConstraintLayout) binding.jiCoinLayout;
        // INVISIBLE rather than GONE keeps the layout's space reserved while it is hidden. The
        // coin dot likewise starts transparent.
        jiCoinLayout.setVisibility(View.INVISIBLE);
        coinImageView = binding.coinImageView;
        coinDotImageView = binding.coinDotImageView;
        coinDotImageView.setAlpha(0f);
        jiNoDotImageView = binding.jiNoDotImageView;
        loginTextView = (TextView) binding.loginTextView;
        // The codes 0, 1 and 2 passed to WelcomeNavigationCallback select separate handlers for
        // the login text, the guest text and the checkbox.
        loginTextView.setOnClickListener(new WelcomeNavigationCallback(this, 0));
        // resolveAccentColor yields a color resource id, which ContextCompat.getColor turns into a
        // color value.
        int accentColor = AppUtils.resolveAccentColor(this);
        loginTextView.setTextColor(ContextCompat.getColor(this, accentColor));
        binding.guestTextView.setOnClickListener(new WelcomeNavigationCallback(this, 1));
        agreementLayout = (LinearLayout) binding.agreementLayout;
        agreeCheckBox = (AppCompatCheckBox) binding.agreeCheckBox;
        // The agreement row is hidden once the terms are accepted, and the checkbox mirrors the
        // stored preference.
        if(AppPrefs.isTermsAgreed()) {
            agreementLayout.setVisibility(View.GONE);
            agreeCheckBox.setChecked(true);
        } else {
            agreementLayout.setVisibility(View.VISIBLE);
            agreeCheckBox.setChecked(false);
        }
        agreeCheckBox.setOnClickListener(new WelcomeNavigationCallback(this, 2));
        agreeTextView = binding.agreeTextView;
        Spanned spannedAgreement = Html.fromHtml("我已阅读并确认同意<b>隐私条款</b>和<b>服务协议</b>", Html.FROM_HTML_MODE_LEGACY);
        SpannableString spannableAgreement = new SpannableString(spannedAgreement);
        // The first bolded phrase gets WelcomeLinkSpan code 0 and the second gets code 1. The text
        // passed to linkText must match the phrases in the HTML string exactly.
        AppUtils.linkText(spannableAgreement, "隐私条款", new WelcomeLinkSpan(this, 0));
        AppUtils.linkText(spannableAgreement, "服务协议", new WelcomeLinkSpan(this, 1));
        agreeTextView.setText(spannableAgreement);
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());//设置点击后响应链接
        entryLayout = (LinearLayout) binding.entryLayout;
        // The entry row is hidden only for a non-guest who has already agreed to the terms;
        // everyone else sees it at the alpha chosen above.
        if(AppPrefs.isTermsAgreed() && !AppPrefs.isGuest()) {
            entryLayout.setVisibility(View.INVISIBLE);
        } else {
            entryLayout.setVisibility(View.VISIBLE);
            entryLayout.setAlpha(alpha);
        }
        setContentView(binding.root);
        // Both launchers are registered while onCreate is still running, which the Activity Result
        // API requires before the activity reaches STARTED.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WelcomeSplashResultCallback(this, 0));
        termsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WelcomeSplashResultCallback(this, 1));
        // Posting to the root view defers step 0 of WelcomeStepRunnable until after onCreate, once
        // the view hierarchy is attached.
        binding.root.post(new WelcomeStepRunnable(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancelling an AnimatorSet notifies its
        // listeners, and those callbacks would otherwise run against a destroyed activity. Nulling
        // the sets drops the references.
        if(enterAnimatorSet != null) {
            enterAnimatorSet.removeAllListeners();
            enterAnimatorSet.cancel();
            enterAnimatorSet = null;
        }
        if(exitAnimatorSet != null) {
            exitAnimatorSet.removeAllListeners();
            exitAnimatorSet.cancel();
            exitAnimatorSet = null;
        }
        Logger.info("WelcomeActivity", "onDestroy");
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Copies the widget id, defaulting to -1, into a new ACTION_APP_WIDGET intent. When the app is
     * not in the foreground, the flags start a fresh, cleared task that is left out of recents and
     * history.
     */
    public static Intent buildWidgetIntent(Intent intentA) {
        int appWidgetId = intentA.getIntExtra("EXTRA_APP_WIDGET_ID", -1);
        Intent intent = new Intent();
        intent.setAction("ACTION_APP_WIDGET");
        intent.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
        if(!MyApp.isInForeground()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * First ensures the BalanceWidget receiver is enabled, then routes by the action saved in
     * onCreate.
     */
    public final void goNextActivity() {
        Logger.info("WelcomeActivity", "goNextActivity()");
        Context applicationContext = getApplicationContext();
        boolean receiverEnabled;
        try {
            ComponentName name = new ComponentName(applicationContext, BalanceWidget.class);
            // Only COMPONENT_ENABLED_STATE_ENABLED counts as enabled, so a component still in its
            // default state is also enabled explicitly below.
            receiverEnabled = applicationContext.getPackageManager().getComponentEnabledSetting(name)
                    == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        } catch (Exception e) {
            Logger.exception("Utilities", "isReceiverEnabled: failed", e);
            // If the state cannot be read, the receiver is treated as enabled and the enable step
            // is skipped.
            receiverEnabled = true;
        }
        if(!receiverEnabled) {
            Logger.debug("WelcomeActivity", "goNextActivity(): enable receiver BalanceWidget.");
            Context appContext = getApplicationContext();
            try {
                ComponentName name = new ComponentName(appContext, BalanceWidget.class);
                // DONT_KILL_APP stops the running process from being killed by the component state
                // change. A failure here is logged and navigation still goes ahead.
                appContext.getPackageManager().setComponentEnabledSetting(name,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                Logger.exception("Utilities", "enableReceiver(true) failed", e);
            }
        }
        if(action.equals("com.dorrano.superledger.ACTION_GO_WIDGET_SETUP")) {
            // Outside the free period, both widget actions open the VIP promotion instead and
            // close this screen.
            if(AppPrefs.isWithinFreePeriod()) {
                // The widget id is read again from the launch intent, defaulting to -1.
                int appWidgetId = getIntent().getIntExtra("EXTRA_APP_WIDGET_ID", -1);
                Intent intentB = new Intent();
                intentB.setAction("ACTION_WIDGET_BALANCE");
                intentB.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
                AppUtils2.goNext(this, intentB, "TYPE_WIDGET_SETUP", true);
            } else {
                PromoteVipActivity.start(WelcomeActivity.this);
                finish();
            }
        } else if(action.equals("com.dorrano.superledger.ACTION_GO_ADD_ITEM")) {
            if(AppPrefs.isWithinFreePeriod()) {
                AppUtils2.goNext(this, buildWidgetIntent(getIntent()), "TYPE_ADD_ITEM",true);
            } else {
                PromoteVipActivity.start(WelcomeActivity.this);
                finish();
            }
        } else {
            // Any other action, including "", enters the app and passes the original launch intent
            // along.
            AppUtils2.goNext(this, getIntent(), "TYPE_ENTER_APP",true);
        }
    }
}
