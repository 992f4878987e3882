/*
 * Walks the user through a sequence of editing pages (user info, ledger info, ledger categories),
 * chosen by the action string of the launching intent. onCreate clears the shared CategoryCache,
 * checks the action and binds the layout. It then posts a UserLedgerWizardRunnable to the
 * background executor. Each goNext call validates the Validator page now shown, asks
 * WizardSteps.nextStep for the following case, and swaps in that page while adjusting the banner,
 * the remove button and the next icon. Case 3 posts a save task picked by action and runs
 * ActionRunnable code 7 with the result intent on the UI thread.
 */
package com.dorrano.superledger.ui.main.users;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.db.dao.VipCardDao2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import app.helper.BackgroundTask;
import app.helper.UserModel;

import wizard.WizardSteps;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.ThemesActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.ProgressMask;

import app.settings.ui.ActionRunnable;

import app.ledger.ui.CategoryCache;
import app.ledger.ui.EditLedgerCategoryFragment;
import app.ledger.ui.EditLedgerInfoFragment;
import app.ledger.ui.EditUserInfoFragment;
import app.ledger.ui.LedgerIntentRunnable;
import app.ledger.ui.UserLedgerWizardRunnable;
import app.ledger.ui.Validator;
import app.ledger.ui.WizardClickListener;
import app.ledger.ui.WizardRemoveTask;

import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.Logger;

import app.sync.PullStatusListener;

public class UserLedgerWizardActivity extends BaseActivity {

    public static final int STEP_NONE = 0;
    public VipCardDao2 binding;
    /**
     * Set from the intent in onCreate, which finishes when it is null, so the later action.equals
     * calls in goNext and the banner methods always have a value. It selects pages, banner texts
     * and the final save task.
     */
    public String action;
    /**
     * Passed to WizardSteps.nextStep by goNext; it starts at the int default 0 and goNext sets it
     * to 2, 3 or 4 after showing a page.
     */
    public int step;
    public ImageView nextImageView;
    public TextView removeTextView;
    public InfoBannerView instructionBannerView;
    /**
     * Page last shown by showFragment; while it is still null, goNext skips validation.
     */
    public Validator currentFragment;
    public ProgressMask progressMask;


    @Override
    public final PullStatusListener getPullStatusListener() {
        return null;
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    /**
     * A non-null intent yields RESULT_OK with that intent as data, and null yields
     * RESULT_CANCELED; either way the activity closes with a fade transition.
     */
    public final void finishWithResult(Intent intent) {
        if (intent != null) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onBackPressed() {
        // During ACTION_INIT_ACCOUNT, back returns no result. It opens WelcomeActivity when
        // GUEST_MODE is set (true when the key is absent); otherwise it logs out and opens
        // LoginActivity with ACTION_GO_MAIN. Any other action finishes as canceled.
        if ("ACTION_INIT_ACCOUNT".equals(action)) {
            Intent intent;
            boolean isGuestMode;
            // AppPrefs.prefs is read while holding the AppPrefs class lock, here and in onCreate.
            synchronized (AppPrefs.class) {
                isGuestMode = AppPrefs.prefs.getBoolean("GUEST_MODE", true);
            }
            if (isGuestMode) {
                intent = new Intent(UserLedgerWizardActivity.this, WelcomeActivity.class);
            } else {
                AppPrefs.logout();
                intent = new Intent(UserLedgerWizardActivity.this, LoginActivity.class);
                intent.setAction("ACTION_GO_MAIN");
            }
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            finishWithResult(null);
        }
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //清除缓存的数据
        UserEntity previousAccount = CategoryCache.account;
        // Resets every CategoryCache field under its class lock, so a new run starts with no
        // account, ledger, category name or pending category additions, updates and deletions left
        // from an earlier run.
        synchronized (CategoryCache.class) {
            CategoryCache.account = null;
            CategoryCache.ledger = null;
            CategoryCache.categoryName = null;
            CategoryCache.addedCategories.clear();
            CategoryCache.updatedCategories.clear();
            CategoryCache.deletedCategories.clear();
        }

        Intent intent = getIntent();
        // Without an intent or an action there is nothing to drive the pages, so the activity
        // finishes as canceled before any view is built.
        if (intent == null) {
            finishWithResult(null);
            return;
        }

        action = intent.getAction();
        if (action == null) {
            finishWithResult(null);
            return;
        }

        // 是否已引导选取主题
        if ("ACTION_INIT_ACCOUNT".equals(action)) {
            boolean isGuided;
            synchronized (AppPrefs.class) {
                isGuided = AppPrefs.prefs.getBoolean("THEME_SELECT_GUIDED", false);
            }
            // On initial account setup, theme selection comes first. Until THEME_SELECT_GUIDED is
            // true, ThemesActivity is opened with ACTION_INIT_WIZARD and this activity finishes
            // without building its UI.
            if (!isGuided) {
                intent = new Intent(UserLedgerWizardActivity.this, ThemesActivity.class);
                intent.setAction("ACTION_INIT_WIZARD");
                startActivity(intent);
                finish();
                return;
            }
        }


        // Create the UI here...
        View view = getLayoutInflater().inflate(R.layout.activity_user_ledger_wizard, null, false);
        // id always holds the view being looked up next, so if any lookup returns null, the
        // exception after the nested checks names that view's resource.
        int id = R.id.CloseImageView;
        ImageView closeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.CloseImageView);
        if (closeImageView != null) {
            id = R.id.GoImageView;
            ImageView goImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.GoImageView);
            if (goImageView != null) {
                id = R.id.HelpImageView;
                ImageView helpImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.HelpImageView);
                if (helpImageView != null) {
                    id = R.id.InstructionBannerView;
                    InfoBannerView bannerView = (InfoBannerView) ViewBindings.findChildViewById(view,
                            R.id.InstructionBannerView);
                    if (bannerView != null) {
                        id = R.id.PanelFragmentContainer;
                        FragmentContainerView panelContainer = (FragmentContainerView) ViewBindings.findChildViewById(view,
                                R.id.PanelFragmentContainer);
                        if (panelContainer != null) {
                            id = R.id.ProgressMask;
                            ProgressMask mask = (ProgressMask) ViewBindings.findChildViewById(view, R.id.ProgressMask);
                            if (mask != null) {
                                id = R.id.RemoveTextView;
                                TextView removeView = (TextView) ViewBindings.findChildViewById(view, R.id.RemoveTextView);
                                if (removeView != null) {
                                    this.binding = new VipCardDao2((ConstraintLayout) view, closeImageView, goImageView,
                                            helpImageView, bannerView, panelContainer, mask, removeView, 3);
                                    this.progressMask = mask;
                                    // The mask starts hidden. goNext shows it while it prepares a
                                    // step and hides it after a failed validation or after cases 0
                                    // to 2.
                                    mask.hideMask();
                                    this.removeTextView = (TextView) binding.deleteAllStatement;
                                    this.removeTextView.setOnClickListener(new WizardRemoveTask(this, 0));
                                    // The remove button and banner stay hidden here; goNext
                                    // decides, per step and action, whether to show them.
                                    this.removeTextView.setVisibility(View.INVISIBLE);
                                    this.instructionBannerView = (InfoBannerView) binding.updateAdapter;
                                    this.instructionBannerView.setVisibility(View.GONE);

                                    // EVENT: 关闭...
                                    ((ImageView) binding.deleteAdapter).setOnClickListener(new WizardClickListener(this, 0));

                                    // EVENT: 帮助...
                                    ((ImageView) binding.insertAdapter).setOnClickListener(new WizardClickListener(this, 1));

                                    // EVENT: 下一步...
                                    this.nextImageView = (ImageView) binding.insertAllAdapter;
                                    this.nextImageView.setOnClickListener(new WizardRemoveTask(this, 1));

                                    setContentView(this.binding.getLayoutRoot());

                                    // Posted only after setContentView, so any work it runs finds
                                    // the views and fields above already set.
                                    BackgroundExecutor.getInstance().post(new UserLedgerWizardRunnable(this, 0));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null; id then holds the ID of that
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * Validation comes first. If the current page's validate() returns false, the mask is hidden
     * and step stays as it was. Otherwise nextStep(step) picks one of cases 0 to 3.
     */
    public final void goNext() {
        progressMask.showMask();

        // 检查当前页面是否验证通过
        Validator fragment = currentFragment;
        if (fragment != null && !fragment.validate()) {
            progressMask.hideMask();
            return;
        }

        int nextStep = WizardSteps.nextStep(step);
        switch (nextStep) {
            case 0: {
                // User info page. INIT_ACCOUNT and ADD_ACCOUNT set step to 2. EDIT_ACCOUNT sets it
                // to 4 and switches the next icon to ic_v. Any other action leaves step unchanged.
                showFragment(new EditUserInfoFragment());
                if (action.equals("ACTION_INIT_ACCOUNT") ||
                        action.equals("ACTION_ADD_ACCOUNT")) {
                    step = 2;

                    // 帮助提示
                    removeTextView.setVisibility(View.INVISIBLE);
                    // The banner shows the InitRole text during INIT_ACCOUNT or when it is already
                    // visible; otherwise it is set INVISIBLE. For example, ADD_ACCOUNT with the
                    // banner still GONE from onCreate turns it INVISIBLE.
                    if (!action.equals("ACTION_INIT_ACCOUNT") && instructionBannerView.getVisibility() != View.VISIBLE) {
                        instructionBannerView.setVisibility(View.INVISIBLE);
                    } else {
                        instructionBannerView.setVisibility(View.VISIBLE);
                        instructionBannerView.showText(getResources().getString(R.string.InitRole));
                    }
                } else if (action.equals("ACTION_EDIT_ACCOUNT")) {
                    step = 4;
                    // “移除”按钮
                    if (UserModel.getInstance().getUserCount() > 1) {
                        removeTextView.setVisibility(View.VISIBLE);
                    } else {
                        removeTextView.setVisibility(View.INVISIBLE);
                    }
                    // “下一步”按钮图标
                    nextImageView.setImageResource(R.drawable.ic_v);
                }
                progressMask.hideMask();
                break;
            }

            case 1: {
                // Ledger info page. EDIT_LEDGER jumps to step 4 with the ic_v icon; every other
                // action goes to step 3.
                showFragment(new EditLedgerInfoFragment());
                if (action.equals("ACTION_EDIT_LEDGER")) {
                    step = 4;
                    // “下一步”按钮图标
                    nextImageView.setImageResource(R.drawable.ic_v);
                } else {
                    step = 3;
                }
                // 帮助提示
                if (!action.equals("ACTION_INIT_ACCOUNT") &&
                        instructionBannerView.getVisibility() != View.VISIBLE) {
                    if (!action.equals("ACTION_EDIT_LEDGER")) {
                        removeTextView.setVisibility(View.INVISIBLE);
                    } else {
                        // The cached account must be non-null here, since its cachedList is read
                        // without a check. A list of size 2 shows remove, while null or size 1
                        // hides it.
                        if (CategoryCache.getAccount().cachedList != null &&
                                CategoryCache.getAccount().cachedList.size() > 1) {
                            removeTextView.setVisibility(View.VISIBLE);
                        } else {
                            removeTextView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    showLedgerBanner();
                }
                progressMask.hideMask();
                break;
            }

            case 2: {
                // Categories page, always followed by step 4. Remove is hidden and the next icon
                // becomes ic_v whatever the action.
                showFragment(new EditLedgerCategoryFragment());
                step = 4;

                // 帮助提示
                if (action.equals("ACTION_INIT_ACCOUNT") ||
                        instructionBannerView.getVisibility() == View.VISIBLE) {
                    showCategoriesBanner();
                }

                // 移除按钮用不到
                removeTextView.setVisibility(View.INVISIBLE);

                // “下一步”按钮图标
                nextImageView.setImageResource(R.drawable.ic_v);

                progressMask.hideMask();
                break;
            }

            case 3: {
                // 设置返回:
                Intent backIntent = new Intent();
                backIntent.setAction(action);

                // 执行动作
                if (action.equals("ACTION_INIT_ACCOUNT") ||
                        action.equals("ACTION_ADD_ACCOUNT")) {
                    UserEntity iu = CategoryCache.getAccount();
                    Ledger il = CategoryCache.getLedger();
                    if (iu != null && il != null) {
                        // Account creation needs both the cached account and its ledger;
                        // BackgroundTask code 5 receives both along with backIntent.
                        BackgroundExecutor.getInstance().post(new BackgroundTask(iu, il, backIntent, 5));
                    } else {
                        Logger.warn("UserLedgerWizardActivity", "goNext:Done:action = " + action + " failed with user = " + iu + ", ledger = " + il);
                    }
                } else if (action.equals("ACTION_EDIT_ACCOUNT")) {
                    UserEntity u = CategoryCache.getAccount();
                    if (u != null) {
                        BackgroundExecutor.getInstance().post(new ActionRunnable(5, u, backIntent));
                    } else {
                        Logger.warn("UserLedgerWizardActivity", "goNext:Done:ACTION_EDIT_ACCOUNT: WizardDelegator.getUser() is null");
                    }
                } else if (action.equals("ACTION_ADD_LEDGER")) {
                    Ledger l = CategoryCache.getLedger();
                    if (l == null) {
                        Logger.warn("UserLedgerWizardActivity", "goNext:Done:ACTION_ADD_LEDGER: WizardDelegator.getUser() is null");
                    } else {
                        // LedgerIntentRunnable codes 0, 1 and 2 are used for ADD_LEDGER,
                        // EDIT_LEDGER and LEDGER_CATEGORIES respectively, each given the cached
                        // ledger.
                        BackgroundExecutor.getInstance().post(new LedgerIntentRunnable(l, backIntent, 0));
                    }
                } else if (action.equals("ACTION_EDIT_LEDGER")) {
                    Ledger l = CategoryCache.getLedger();
                    if (l == null) {
                        Logger.warn("UserLedgerWizardActivity", "goNext:Done:ACTION_EDIT_LEDGER: WizardDelegator.getUser() is null");
                    } else {
                        BackgroundExecutor.getInstance().post(new LedgerIntentRunnable(l, backIntent, 1));
                    }
                } else if (action.equals("ACTION_LEDGER_CATEGORIES")) {
                    Ledger l = CategoryCache.getLedger();
                    if (l == null) {
                        Logger.warn("UserLedgerWizardActivity", "goNext:Done:ACTION_LEDGER_CATEGORIES: WizardDelegator.getUser() is null");
                    } else {
                        BackgroundExecutor.getInstance().post(new LedgerIntentRunnable(l, backIntent, 2));
                    }
                }

                // 返回上一个页面
                runOnUiThread(new ActionRunnable(7, UserLedgerWizardActivity.this, backIntent));
                break;
            }
        }
    }

    /**
     * commitNow applies the replacement synchronously, so currentFragment and the caller's
     * following view updates match the page already in the container. Each Validator passed in
     * must also be a Fragment, or the cast fails.
     */
    public final void showFragment(Validator fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                // 设置自定义动画
                .setCustomAnimations(
                        R.anim.slide_in_right,  // 进入动画的资源ID
                        R.anim.slide_out_left   // 退出动画的资源ID
                )
                .replace(R.id.PanelFragmentContainer, (Fragment) fragment)
                .commitNow();
        currentFragment = fragment;
    }

    /**
     * INIT_ACCOUNT formats InitCategories with the cached ledger's name; any other action shows
     * the fixed EditCategories HTML.
     */
    public final void showCategoriesBanner() {
        instructionBannerView.setVisibility(View.VISIBLE);
        if (action.equals("ACTION_INIT_ACCOUNT")) {
            instructionBannerView.showHtml(String.format(getResources().getString(R.string.InitCategories), CategoryCache.getLedger().name));
        } else {
            instructionBannerView.showHtml(getResources().getString(R.string.EditCategories));
        }
    }

    /**
     * Formats InitLedger with the cached account's name, so CategoryCache must hold an account
     * whenever this is called.
     */
    public final void showLedgerBanner() {
        instructionBannerView.setVisibility(View.VISIBLE);
        instructionBannerView.showHtml(String.format(getResources().getString(R.string.InitLedger), CategoryCache.getAccount().name));
    }
}
