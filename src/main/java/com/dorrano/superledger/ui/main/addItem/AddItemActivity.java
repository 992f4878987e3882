/*
 * An Android screen for adding entries. onCreate reads an optional widget launch action and wires
 * views from the view binding to recycler views, adapters, click listeners and AddItemCallbacks
 * instances. It then creates the ad banner, shows progress and posts the loading task
 * (AddItemAutoPlayTask with id 0) to the background executor. Progress changes go through
 * setProgressVisible, which runs them on the UI thread. playDemo2 builds AutoPlayStep sequences
 * for a DemoPlayer, and demoRunning makes onKeyDown swallow the back key. onDestroy and
 * handleOrientationChanged share most of their cleanup: they dismiss the dialog, release keyboard
 * animators, stop the demo player under its own lock and dismiss the prompter and help.
 */
package com.dorrano.superledger.ui.main.addItem;

import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.BaseActivity;
import base.OrientationListener;

import app.task.UiTaskRunnable;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.CustomCategoryView;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.KeyboardView;
import com.dorrano.superledger.view.MyNestedScrollView;

import app.autoplay.UserAdapter;
import app.autoplay.AddItemAutoPlayTask;
import app.autoplay.AddItemCallbacks;
import app.autoplay.AddItemClickListener;
import app.autoplay.AutoPlayStep;
import app.autoplay.VisibilityController;
import app.autoplay.CategoryTask;
import app.autoplay.DemoPlayer;
import app.autoplay.LabelAdapter;
import app.autoplay.LedgerAdapter;
import app.autoplay.SaveAndFinishTask;
import app.autoplay.SelectedItem;

import app.helper.UserModel;
import app.core.AppUtils;

import ads.AdHelper;

import java.text.SimpleDateFormat;

import app.autoplay.AddItemViewModel;

import ads.AdBannerHandle;

import app.util.ActionClickListener;
import app.util.BackgroundExecutor;
import app.util.DialogUtils2;
import app.util.Logger;
import app.util.Prompter;
import app.util.TouchBlocker;

import dialogs.AccountDialogFragment;

import app.sync.DataRefreshListener;
import app.sync.PullStatusListener;

import databinding.ActivityAddItemBinding;

public class AddItemActivity extends BaseActivity implements DataRefreshListener {

    public static final int DEFAULT_MODE = 0;

    public Ledger dataLoader;

    // Active dialog, dismissed on orientation change and on destroy
    public AccountDialogFragment dialog = null;

    /**
     * Both formats are built in onCreate from the R.string.MmDd and R.string.HhColonMm patterns,
     * so they are null until onCreate has run.
     */
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat timeFormat;

    public InfoBannerView infoBannerView;
    // HelpImageView
    public ImageView helpImageView2;
    public View maskView;
    public MyNestedScrollView panelScrollView;
    /**
     * These are assigned in onCreate from binding fields whose names do not match:
     * categoryListRecyclerView holds the binding's userListRecyclerView, labelListRecyclerView
     * holds ledgerListRecyclerView, and so on.
     */
    public RecyclerView categoryListRecyclerView, labelListRecyclerView, itemListRecyclerView, ledgerListRecyclerView, userListRecyclerView;
    public UserAdapter categoryAdapter;
    public LedgerAdapter labelAdapter;
    public SelectedItem itemAdapter;
    public LabelAdapter ledgerAdapter;
    public VisibilityController userAdapter;
    public ConstraintLayout itemListLayout;
    public ConstraintLayout createCategoryLayout;
    public TextView ledgerListTextView;
    public TextView onlyNewItemsTextView;
    public KeyboardView keyboardView;
    public CustomCategoryView customCategoryView2;
    public ImageView moreCategoryImageView;
    // Banner
    public BannerTimerView bannerTimerView;
    /**
     * Set to the UserModel singleton both in onCreate and in onDataRefreshed, each time just
     * before a load task is posted.
     */
    public UserModel dataManager = null;
    /**
     * An AddItemCallbacks instance created near the end of onCreate and returned by
     * getPullStatusListener, so that method returns null if it is called earlier.
     */
    public AddItemCallbacks presenter;
    public AdBannerHandle adBannerController;

    public ActivityAddItemBinding viewBinding;
    public AddItemViewModel viewModel;

    /**
     * super is not called, so the default back handling does not run here; the work is handed to a
     * SaveAndFinishTask on the background executor.
     */
    @Override
    public final void onBackPressed() {
        SaveAndFinishTask saveAndFinishTask = new SaveAndFinishTask(this, null, 0);
        BackgroundExecutor.getInstance().post(saveAndFinishTask);
    }

    public UserEntity adLoader;

    public boolean demoRunning = false;

    /**
     * Replaced on every playDemo2 call. The stop paths in onDestroy and handleOrientationChanged
     * reach only the player currently held here.
     */
    public DemoPlayer demoPlayer;

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.error("AddItemActivity", "onConfigurationChanged: should NOT be called. Check AndroidManifest.xml settings for this activity. Expecting recreate this activity when orientation is changed.");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.info("AddItemActivity", "onDestroy");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (keyboardView != null) {
            keyboardView.releaseAnimators();
            // Cleared after release, unlike in handleOrientationChanged, which releases the
            // animators but keeps the reference.
            keyboardView = null;
        }
        // Copying the field into a local means the null check and the synchronized block use the
        // same player, even if the field is reassigned in between.
        DemoPlayer player = demoPlayer;
        if (player != null) {
            // The flag is written while holding the player's monitor, so the write is visible to
            // any code that reads it under the same lock.
            synchronized (player) {
                player.stopped = true;
            }
        }
        Prompter.dismiss();
        DialogUtils2.dismissHelp();
        AdHelper.destroyBanner(adBannerController, bannerTimerView);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.info("AddItemActivity", "onStop");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes only the back key, and only while a demo
        // runs; all other keys still reach the default handling.
        if (demoRunning && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("AddItemActivity", "onNewIntent: working with singleTask => intent = " + intent);
        // Intents with a null or empty action are ignored. Unlike onCreate, a non-widget action
        // leaves widgetAction and appWidgetId unchanged here.
        if(intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            if (action.equals("ACTION_APP_WIDGET")) {
                widgetAction = action;
                // A widget intent without the extra sets appWidgetId back to -1 rather than
                // keeping the previous id.
                appWidgetId = intent.getIntExtra("EXTRA_APP_WIDGET_ID", -1);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.info("AddItemActivity", "onPause");
    }

    // <editor-fold defaultstate="collapsed" desc="Scroll">
    public final void scrollToView(final View view) {
        // getTop is relative to the view's parent, so the offset matches the scroll position only
        // when the view is a direct child of the scrolled content.
        panelScrollView.smoothScrollTo(0, view.getTop());
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Demo">

    /**
     * Creates the auto play step with the given id (1 to 8).
     */
    public final AutoPlayStep createAutoPlay(int tag) {
        // Each tag maps to task id tag + 2; for example, tag 4 builds AddItemAutoPlayTask(this,
        // 6). Id 0 is used elsewhere for loading, not for demo steps. Any tag outside 1 to 8
        // throws a RuntimeException that includes the tag.
        AutoPlayStep demoStep;
        switch (tag) {
            case 1: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 3));
                break;
            }
            case 2: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 4));
                break;
            }
            case 3: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 5));
                break;
            }
            case 4: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 6));
                break;
            }
            case 5: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 7));
                break;
            }
            case 6: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 8));
                break;
            }
            case 7: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 9));
                break;
            }
            case 8: {
                demoStep = new AutoPlayStep(new AddItemAutoPlayTask(this, 10));
                break;
            }
            default: {
                throw new RuntimeException("AddItemActivity:getAutoPlay() unknown AutoPlayId = "
                        .concat(androidx.appcompat.graphics.drawable.CommonHelpers.nameOf(tag)));
            }
        }
        return demoStep;
    }

    /**
     * Plays the demo with the given id (1 to 7).
     *
     * @param demoId id of demo to play
     */
    public final void playDemo2(int demoId) {
        // Set before the player exists so the back key is swallowed by onKeyDown for the whole
        // demo; the player's listener clears it when the demo ends (AddItemCallbacks.onFinished).
        demoRunning = true;
        // A single callbacks instance serves as performActionListener for whichever branch runs.
        AddItemCallbacks constructs = new AddItemCallbacks(this);
        demoPlayer = new DemoPlayer(viewBinding.getRoot());
        // Demo ids map to step tags as follows: 1 to step 1, 2 to step 3, 3 to steps 2 then 3, 4
        // to steps 2 then 4, 5 to step 5, 6 to steps 6 then 7, and 7 to step 8 alone. For example,
        // demo 3 plays tasks 4 and 5, with task 5 delayed 500 ms. An unknown id throws after
        // demoRunning is already true and a new player has been assigned.
        switch (demoId) {
            case 1: {
                demoPlayer.performActionListener = constructs;
                demoPlayer.play(createAutoPlay(1));
                break;
            }
            case 2: {
                demoPlayer.performActionListener = constructs;
                demoPlayer.play(createAutoPlay(3));
                break;
            }
            case 3: {
                demoPlayer.performActionListener = constructs;
                AutoPlayStep firstStep = createAutoPlay(2);
                AutoPlayStep secondStep = createAutoPlay(3);
                // Only the second step gets the 500 ms delay; the first keeps whatever default
                // AutoPlayStep gives it.
                secondStep.delayMillis = 500L;
                demoPlayer.play(firstStep, secondStep);
                break;
            }
            case 4: {
                demoPlayer.performActionListener = constructs;
                AutoPlayStep firstStep = createAutoPlay(2);
                AutoPlayStep secondStep = createAutoPlay(4);
                secondStep.delayMillis = 500L;
                demoPlayer.play(firstStep, secondStep);
                break;
            }
            case 5: {
                demoPlayer.performActionListener = constructs;
                demoPlayer.play(createAutoPlay(5));
                break;
            }
            case 6: {
                demoPlayer.performActionListener = constructs;
                AutoPlayStep firstStep = createAutoPlay(6);
                AutoPlayStep secondStep = createAutoPlay(7);
                secondStep.delayMillis = 500L;
                demoPlayer.play(firstStep, secondStep);
                break;
            }
            case 7: {
                demoPlayer.performActionListener = constructs;
                AutoPlayStep step = createAutoPlay(8);
                step.delayMillis = 500L;
                demoPlayer.play(step);
                break;
            }
            default: {
                throw new RuntimeException("AddItemActivity:playDemo() unknown DemoId = "
                        .concat(androidx.appcompat.graphics.drawable.CommonHelpers.nameOf(demoId)));
            }
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Loader">

    /**
     * Takes the shared data manager and starts loading the page data in the background.
     */
    @Override
    public final void onDataRefreshed() {
        // Repeats the last steps of onCreate: it refetches the singleton, shows progress and posts
        // a new load task with id 0.
        dataManager = UserModel.getInstance();
        setProgressVisible(true);
        AddItemAutoPlayTask autoPlayTask = new AddItemAutoPlayTask(this, 0);
        BackgroundExecutor.getInstance().post(autoPlayTask);
    }
    // </editor-fold>

    public final void setProgressVisible(boolean visible) {
        // runOnUiThread runs the runnable at once when called on the UI thread and posts it
        // otherwise, so background tasks can call this method directly.
        UiTaskRunnable progressRunnable = new UiTaskRunnable(1, this, visible);
        runOnUiThread(progressRunnable);
    }

    @Override
    public final void handleOrientationChanged() {
        // The cleanup matches onDestroy except that keyboardView is kept and the banner is not
        // destroyed.
        super.handleOrientationChanged();
        Logger.info("AddItemActivity", "handleOrientationChanged");
        if (dialog != null) {
            dialog.dismiss();
        }
        if (keyboardView != null) {
            keyboardView.releaseAnimators();
        }
        DemoPlayer player = demoPlayer;
        if (player != null) {
            synchronized (player) {
                player.stopped = true;
            }
        }
        Prompter.dismiss();
        DialogUtils2.dismissHelp();
    }

    @Override
    public final PullStatusListener getPullStatusListener() {
        return presenter;
    }

    /**
     * -1 means no widget id was received. An empty widgetAction means the screen was not launched
     * from a widget.
     */
    public int appWidgetId = -1;
    public String widgetAction = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Logger.debug("AddItemActivity", "onCreate: intent = " + intent);
        // A non-empty action other than ACTION_APP_WIDGET resets widgetAction to an empty string.
        // A widget action reads the extra and falls back to the current appWidgetId, which is -1
        // on a fresh instance.
        if ( (intent != null) && !TextUtils.isEmpty(intent.getAction()) ) {
            String action = intent.getAction();
            widgetAction = action;
            if (action.equals("ACTION_APP_WIDGET")) {
                appWidgetId = intent.getIntExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
            } else {
                widgetAction = "";
            }
        }
        if (savedInstanceState == null) {
            Logger.info("AddItemActivity", "onCreate: savedInstanceState => null ");
        } else {
            Logger.info("AddItemActivity", "onCreate: savedInstanceState => " + savedInstanceState);
        }

        // The provider is scoped to this activity, so the same AddItemViewModel survives
        // recreation after an orientation change.
        viewModel = new ViewModelProvider(this).get(AddItemViewModel.class);

        // An orientation listener is set up only when no fixed orientation is requested. If the
        // device cannot detect orientation, the listener is explicitly disabled.
        int currentRequestedOrientation = getRequestedOrientation();
        if (currentRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            orientationListener = new OrientationListener(this, this);
            if (orientationListener.canDetectOrientation()) {
                Logger.debug("BaseActivity", "onCreated:OrientationEventListener: enabled");
                orientationListener.enable();
            } else {
                Logger.debug("BaseActivity", "onCreated:OrientationEventListener: disabled");
                orientationListener.disable();
            }
        }

        // The binding must be inflated and set as the content before any of the view lookups
        // below.
        viewBinding = ActivityAddItemBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        String formatDate = getResources().getString(R.string.MmDd);
        dateFormat = new SimpleDateFormat(formatDate);
        String formatTime = getResources().getString(R.string.HhColonMm);
        timeFormat = new SimpleDateFormat(formatTime);

        infoBannerView = viewBinding.notificationInfoBannerView;
        infoBannerView.setVisibility(View.GONE);
        infoBannerView.setOnClickListener(new ActionClickListener(4, this));
        // HelpImageView
        helpImageView2 = viewBinding.helpImageView;
        helpImageView2.setOnClickListener(new AddItemClickListener(this, 0));

        maskView = viewBinding.maskView;
        maskView.setOnTouchListener(new TouchBlocker(1));
        // Progress starts hidden and is shown again just before the load task is posted at the end
        // of onCreate.
        setProgressVisible(false);

        // Initialize the NestedScrollView
        panelScrollView = viewBinding.panelScrollView;
        // Each listener here and below gets its own AddItemCallbacks instance, all built on this
        // activity; presenter is yet another instance.
        panelScrollView.setLayoutListener(new AddItemCallbacks(this));

        categoryListRecyclerView = viewBinding.userListRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        categoryListRecyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new UserAdapter(this);

        labelListRecyclerView = viewBinding.ledgerListRecyclerView;
        // On phones each of these horizontal staggered lists uses one row. On tablets they use
        // two, except the item list below, which uses three.
        if (!AppUtils.isTablet(this)) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            labelListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager2 =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            labelListRecyclerView.setLayoutManager(staggeredGridLayoutManager2);
        }
        labelAdapter = new LedgerAdapter(this);

        itemListLayout = viewBinding.categoryListLayout;

        AddItemClickListener addItemClickListener = new AddItemClickListener(this, 1);
        viewBinding.moreCategoryImageView.setOnClickListener(addItemClickListener);

        moreCategoryImageView = viewBinding.createCategoryImageView;
        moreCategoryImageView.setOnClickListener(new AddItemClickListener(this, 2));

        TextView itemListTextView = viewBinding.categoryListTextView;

        itemListRecyclerView = viewBinding.categoryListRecyclerView;
        if (!AppUtils.isTablet(this)) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            itemListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager2 =
                    new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
            itemListRecyclerView.setLayoutManager(staggeredGridLayoutManager2);
        }

        itemAdapter = new SelectedItem(this);

        ledgerListTextView = viewBinding.labelListTextView;

        ledgerListRecyclerView = viewBinding.labelListRecyclerView;
        if (!AppUtils.isTablet(this)) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            ledgerListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager2 =
                    new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            ledgerListRecyclerView.setLayoutManager(staggeredGridLayoutManager2);
        }
        ledgerAdapter = new LabelAdapter(this);

        createCategoryLayout = viewBinding.itemListLayout;
        onlyNewItemsTextView = viewBinding.onlyNewItemsTextView;
        onlyNewItemsTextView.setVisibility(View.INVISIBLE);
        onlyNewItemsTextView.setOnClickListener(new AddItemClickListener(this, 3));

        userListRecyclerView = viewBinding.itemListRecyclerView;
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        userListRecyclerView.setLayoutManager(layoutManager2);
        userAdapter = new VisibilityController(this);

        keyboardView = viewBinding.keyboardView;
        keyboardView.setOnActionListener(new AddItemCallbacks(this));

        customCategoryView2 = viewBinding.createCustomCategoryView;
        // The custom category view is reset before its listener and validator are attached.
        customCategoryView2.reset();
        customCategoryView2.setOnCustomListener(new AddItemCallbacks(this));
        customCategoryView2.setOnCustomValidator(new AddItemCallbacks(this));

        presenter = new AddItemCallbacks(this);

        bannerTimerView = viewBinding.bannerTimerView;
        // The banner is created from the root view and the timer view. onDestroy passes the same
        // pair to AdHelper.destroyBanner.
        adBannerController = AdHelper.createBanner(this, viewBinding.getRoot(), bannerTimerView);

        dataManager = UserModel.getInstance();
        setProgressVisible(true);
        // The load task is posted only after every field above has been assigned, because it
        // receives this activity.
        AddItemAutoPlayTask autoPlayTask = new AddItemAutoPlayTask(this, 0);
        BackgroundExecutor.getInstance().post(autoPlayTask);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("AddItemActivity", "onSaveInstanceState: onSaveInstanceState => " + outState.toString());
    }

    public static void reloadAfterSave(AddItemActivity activity, Category category) {
        // Called with an activity and a category. It shows progress, then posts a CategoryTask
        // with id 0 for that category to the background executor.
        activity.setProgressVisible(true);
        CategoryTask categoryTask = new CategoryTask(activity, category, 0);
        BackgroundExecutor.getInstance().post(categoryTask);
    }

}
