/*
 * Runs the home screen of the ledger app. onCreate checks that every required view exists and
 * builds the binding, then asks for PIN or fingerprint authentication if none has happened yet. It
 * then wires click handlers, result launchers and chart drag-and-drop, shows the progress mask and
 * posts the startup task to a background executor. onDataRefreshed reposts that same task whenever
 * DataRefresher calls back. onResume runs the auto-backup check and rebuilds the chart fragments
 * when the saved chart list no longer matches the tagged container children. onDestroy detaches
 * what onCreate attached, and its null checks cover fields left unset when onCreate returns early.
 */
package com.dorrano.superledger.ui.main.mainPanel;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import app.ui.legacy.ResultCallback;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.MyApp;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;
import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.DraggableFAB;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.LongClickControllerLinearLayout;
import com.dorrano.superledger.view.ProgressMask;

import app.inout.FragmentDragListener;
import app.inout.FragmentHelper;
import app.inout.MainStartupTask;
import app.inout.MainBannerClickListener;
import app.inout.MainAnimatorEndListener;
import app.inout.MainActivityResultHandler;
import app.inout.MainNavigationTask;
import app.inout.MainViewModel;

import app.core.AppUtils;
import app.util.MarketHelper;
import app.util.AppPrefs;
import app.util.Prompter;
import app.util.BackgroundExecutor;
import app.util.Logger;

import app.auth.BiometricAuthHelper;

import app.sync.DataRefreshListener;
import app.sync.DataRefresher;

import app.helper.UserModel;

import app.core.AppUtils2;

import databinding.MainBinding;

/**
 * 首页：展示图表 fragment、用户栏与添加记录按钮，并负责自动备份检查和返回键退出确认。
 */
public class MainActivity extends BaseActivity implements DataRefreshListener {
    private static final String TAG = "MainActivity";

    public MainBinding binding;
    /**
     * Set from UserModel.getInstance() in onCreate and again in onDataRefreshed, and cleared in
     * onDestroy.
     */
    public UserModel ledgerSession = null;

    /**
     * Neither userProfile nor accountInfo is assigned in this class, so both must be set before
     * updateUserInfo runs or it throws NullPointerException.
     */
    public UserEntity userProfile;
    public Ledger accountInfo;
    public DraggableFAB addItemFab;

    public TextView ledgerText;
    public AvatarView userAvatar;
    public ImageView settingsButton;
    public ImageView helpButton;
    public TextView configChartsText;
    public InfoBannerView notificationBanner;
    public ProgressMask progressMask;

    public MainViewModel viewModel;


    /**
     * Created in onCreate after the init-user early return. onResume also uses it as the lock for
     * the chart consistency check and the fragment removal.
     */
    public FragmentHelper fragmentOrganizer;



    /**
     * Plays flipOutAnimator and then flipInAnimator after a 150 ms delay. onDestroy nulls all
     * three fields.
     */
    public AnimatorSet flipSequence;
    public AnimatorSet flipOutAnimator;
    public AnimatorSet flipInAnimator;


    // activity result launchers
    public ActivityResultLauncher addItemLauncher;
    /**
     * Both launchers are registered in onCreate, which meets the rule that
     * registerForActivityResult is called before the activity reaches STARTED.
     */
    public ActivityResultLauncher userListLauncher;

    // 图表 fragment 的拖放
    public FragmentDragListener dragDropListener;// 拖动监听器
    public LongClickControllerLinearLayout fragmentContainer;
    public ConstraintLayout dragDropBar;     // 删除Fragment的拖动bar
    /**
     * Its target is cast to a List of drag listeners. onCreate adds dragDropListener to it, and
     * onDestroy removes that listener and clears the list.
     */
    public ResultCallback dragHandler;    // 持有拖动监听器列表

    /**
     * Repeats the last three steps of onCreate: it refreshes the session reference, shows the mask
     * before the background work starts, and posts the same startup task with selector 0.
     */
    @Override
    public final void onDataRefreshed() {
        ledgerSession = UserModel.getInstance();
        progressMask.showMask();
        BackgroundExecutor.getInstance().post(new MainStartupTask(this, 0));
    }

    /**
     * Shows the avatar bitmap when there is one. Otherwise it falls back to the profile name as
     * text on the profile's background colour, and it always shows the ledger name beside the
     * avatar.
     */
    public void updateUserInfo() {
        // 更新用户头像和账本名称
        if (this.userProfile.getAvatarBitmap() == null) {
            userAvatar.setText(userProfile.name);
            userAvatar.setBackgroundColor(userProfile.avatarBackgroundColor);
        } else {
            userAvatar.setAvatar(userProfile.getAvatarBitmap());
        }
        ledgerText.setText(this.accountInfo.name);
    }

    /**
     * Launches SyncDataActivity with ACTION_AUTO_PUSH only when both checks pass: the configured
     * number of days has elapsed since the stored last-backup value, and no attempt was made in
     * the past four hours.
     */
    public void tryAutoBackup() {
        boolean triggerBackup = false;

        // Every AppPrefs read and write here is taken under the AppPrefs class lock, and the lock
        // is released before an activity is started.
        synchronized (AppPrefs.class) {
            if (!AppPrefs.isFreshInstall() && AppPrefs.isAutoBackupEnabled()) {
                // Check whether the backup interval (in days) has passed
                long lastBackup = AppPrefs.getStoredCount();
                long now = AppUtils.now();
                long interval = AppPrefs.getDataPushInterval();
                // An interval of zero or less turns the day check off entirely, so no backup is
                // triggered.
                if (interval > 0) {
                    long diff = now - lastBackup;
                    long dayMillis = 24 * 60 * 60 * 1000L;
                    // For example, with an interval of 3 days the threshold is 3 × 86,400,000 =
                    // 259,200,000 ms, so a diff of exactly three days already triggers the backup.
                    if (diff >= interval * dayMillis) {
                        triggerBackup = true;
                    }
                }
            }
        }

        if (triggerBackup) {
            long now = AppUtils.now();
            long lastTry;
            synchronized (AppPrefs.class) {
                lastTry = AppPrefs.prefs.getLong("BACKUP_LAST_TRY_TIME", 0);
            }
            // If we tried recently (within 4 hours), don't try again
            if (now - lastTry > 4 * 60 * 60 * 1000L) {
                synchronized (AppPrefs.class) {
                    // commit writes synchronously, so the attempt time is stored before
                    // SyncDataActivity starts; a second onResume soon after then sees it.
                    SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                    editor.putLong("BACKUP_LAST_TRY_TIME", now);
                    editor.commit();
                }
                Intent intent = new Intent(this, SyncDataActivity.class);
                intent.setAction("ACTION_AUTO_PUSH");
                startActivity(intent);
                overridePendingTransition(com.dorrano.superledger.R.anim.fade_in, com.dorrano.superledger.R.anim.fade_out);
            }
        }
    }

    /**
     * Set on the first back press; a back press while it is true finishes the activity.
     */
    public boolean exitPending = false;

    @Override
    public void onBackPressed() {
        if (!exitPending) {
            // First press only asks the user to press back again (double click to exit)
            exitPending = true;
            Prompter.show(binding.root, getResources().getString(R.string.PressBackAgain), 3000L);
            // Posts selector 1 to the main looper 2000 ms after the first press, while the prompt
            // stays on screen for 3000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(this, 1), 2000);
        } else {
            finish();
        }
    }

    // 查找布局中必需的视图，缺失时抛出 NullPointerException
    private static <T extends View> T findRequiredView(View root, int id) {
        // T is inferred from the caller's assignment. A view of another class therefore fails with
        // ClassCastException at that assignment in onCreate, not here.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full package:type/entry name, so the message reads like
            // "Missing required view with ID: <package>:id/AddItemFab".
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    /**
     * Order matters: the views are checked and the binding is built first, then authentication and
     * SDK setup run. Only after the init-user check does the UI wiring happen, followed by
     * setContentView, fragment restore, animators, listener registration and the data load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(TAG, "onCreate");

        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        DraggableFAB fab = findRequiredView(root, R.id.AddItemFab);
        TextView configChartsView = findRequiredView(root, R.id.ConfigChartsTextView);
        // Views checked only for presence are not kept; a missing one still aborts creation with
        // the exception above.
        findRequiredView(root, R.id.DashboardScrollView);
        findRequiredView(root, R.id.DeleteFragmentImageView);
        findRequiredView(root, R.id.DeleteFragmentTextView);
        ConstraintLayout dragDropBarView = findRequiredView(root, R.id.DragDropBar);
        LongClickControllerLinearLayout containerView = findRequiredView(root, R.id.FragmentContainerLinearLayout);
        ImageView helpView = findRequiredView(root, R.id.HelpImageView);
        TextView ledgerView = findRequiredView(root, R.id.LedgerTextView);
        findRequiredView(root, R.id.MainActivityFragmentContainer1);
        findRequiredView(root, R.id.MainActivityFragmentContainer2);
        findRequiredView(root, R.id.MainActivityFragmentContainer3);
        findRequiredView(root, R.id.MainActivityFragmentContainer4);
        findRequiredView(root, R.id.MainActivityFragmentContainer5);
        InfoBannerView bannerView = findRequiredView(root, R.id.NotificationInfoBannerView);
        ProgressMask maskView = findRequiredView(root, R.id.ProgressMask);
        ImageView settingsView = findRequiredView(root, R.id.SettingsImageView);
        AvatarView avatarView = findRequiredView(root, R.id.UserAvatarView);
        findRequiredView(root, R.id.UserBarLayout);
        binding = new MainBinding((ConstraintLayout) root, fab, configChartsView, dragDropBarView, containerView,
                helpView, ledgerView, bannerView, maskView, settingsView, avatarView);

        // 尚未验证过时，按已配置的方式请求身份验证
        boolean notAuthenticated;
        synchronized (MyApp.class) {
            // An authTime of 0 means no authentication has been recorded in this process.
            notAuthenticated = MyApp.authState.authTime == 0L;
        }
        if (notAuthenticated) {
            boolean shouldAuthenticate;
            synchronized (BiometricAuthHelper.class) {
                Logger.info("BiometricAuthHelper", "shouldAuthenticateWhenStarted");
                shouldAuthenticate = !AppPrefs.isFreshInstall()
                        && (AppPrefs.isPinCodeEnabled() || AppPrefs.isFingerprintEnabled());
            }
            if (shouldAuthenticate) {
                synchronized (MyApp.class) {
                    // The PIN takes precedence: fingerprint is requested only when the PIN is off.
                    if (AppPrefs.isPinCodeEnabled()) {
                        MyApp.requestPasswordAuthentication();
                    } else if (AppPrefs.isFingerprintEnabled()) {
                        MyApp.requestBiometricAuthentication();
                    } else {
                        Logger.warn("MyApp", "requestAuthentication: none auth configured. why call me?");
                    }
                }
            }
        }

        Logger.info(TAG, "initialize3rdPartySDKIfNotYet");
        // The flags on MyApp keep each SDK from being initialised more than once.
        if (!MyApp.primarySdkInitialized) {
            MyApp.initPrimarySdk(getApplicationContext());
        }
        if (!MyApp.secondarySdkInitialized) {
            MyApp.initSecondarySdk(getApplicationContext());
        }

        // 需要初始化用户时，转去初始化流程
        {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    // This return skips everything below, including setContentView, the
                    // DataRefresher registration and the fields set there. That is why onDestroy
                    // checks the animators, dragHandler and fragmentOrganizer for null.
                    if (action.equals("ACTION_INIT_USER")) {
                        AppUtils2.goNext(this, null, "TYPE_INIT_USER", true);
                        return;
                    }
                }
            }
        }

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        notificationBanner = binding.notificationInfoBannerView;
        notificationBanner.hide();
        notificationBanner.setOnClickListener(new MainNavigationTask(this, 0));
        configChartsText =binding.configChartsTextView;

        // The hint stays hidden until restoreFragments reports how many charts were restored.
        configChartsText.setVisibility(View.INVISIBLE);
        configChartsText.setOnClickListener(new MainNavigationTask(this, 1));

        fragmentOrganizer = new FragmentHelper();
        // The two launchers differ only in the handler selector, 0 for adding an item and 1 for
        // the user list.
        addItemLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultHandler(this, 0));
        userListLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultHandler(this, 1));

        // 图表 fragment 的拖放：fragmentContainer 的子视图中放置图表 fragment
        fragmentContainer = binding.fragmentContainerLinearLayout;

        dragDropBar = binding.dragDropBar;
        dragDropBar.setVisibility(View.VISIBLE);  // 确保 dragBar 是可见的
        // 如果 dragBar 的背景为 null，则设置默认背景
        if (dragDropBar.getBackground() == null) {
            dragDropBar.setBackgroundResource(R.drawable.rectangle_solid);
        }
        // Shifts the bar 1024 pixels up from its laid-out position, so it starts out of view even
        // though it is VISIBLE.
        dragDropBar.setTranslationY(-1024.0f);

        dragHandler = new ResultCallback(15);
        dragDropBar.setTag("DragDropBar");
        // The tag set just above gives the bar a non-empty tag, so code that reads view tags can
        // tell it apart from the chart containers.
        dragHandler.setupDragAndDrop(dragDropBar);// 绑定拖动栏
        dragDropListener = new FragmentDragListener(1, this);
        ((List) dragHandler.target).add(dragDropListener);


        progressMask = binding.progressMask;
        // Hidden here and shown again just before the startup task is posted below.
        progressMask.hideMask();

        userAvatar = binding.userAvatarView;

        userAvatar.setOnClickListener(new MainNavigationTask(this, 2));

        ledgerText = binding.ledgerTextView;

        ledgerText.setOnClickListener(new MainBannerClickListener(this, 0));

        addItemFab = binding.addItemFab;
        addItemFab.setOnClickListener(new MainNavigationTask(this, 3));

        helpButton = binding.helpImageView;
        helpButton.setOnClickListener(new  MainBannerClickListener(this,1));

        settingsButton =binding.settingsImageView;
        settingsButton.setOnClickListener(new MainNavigationTask(this, 4));

        setContentView(binding.root);

        // 没有任何图表时显示“配置图表”提示
        if (fragmentOrganizer.restoreFragments(this) == 0) {
            configChartsText.setVisibility(View.VISIBLE);
        } else {
            configChartsText.setVisibility(View.GONE);
        }

        // 头像与账本名称之间的翻转动画

        // Create the flip out and flip in animator sets
        flipSequence = new AnimatorSet();
        // The whole flip takes 150 + 400 + 400 = 950 ms.
        flipSequence.setStartDelay(150);

        {
            flipOutAnimator = new AnimatorSet();
            // The listener is attached only to the out half, so it fires between the two halves.
            flipOutAnimator.addListener(new MainAnimatorEndListener(this, 2));
            // Rotates the avatar to 90°, edge-on, while the ledger name fades out.
            flipOutAnimator.playTogether(
                    ObjectAnimator.ofFloat(userAvatar, View.ROTATION_Y, 0f, 90f).setDuration(400),
                    ObjectAnimator.ofFloat(ledgerText, View.ALPHA, 1f, 0f).setDuration(400)
            );
        }

        {
            flipInAnimator = new AnimatorSet();
            // Starts at 270°, which is also edge-on, and ends at 360°, which looks the same as 0°.
            // The flip therefore looks continuous and the avatar ends facing forward.
            flipInAnimator.playTogether(
                    ObjectAnimator.ofFloat(userAvatar, View.ROTATION_Y, 270f, 360f).setDuration(400),
                    ObjectAnimator.ofFloat(ledgerText, View.ALPHA, 0f, 1f).setDuration(400)
            );
        }

        // 依次播放翻出与翻入动画
        flipSequence.playSequentially(flipOutAnimator, flipInAnimator);

        // 注册数据刷新监听
        DataRefresher.getInstance().register(this);

        // init data
        ledgerSession = UserModel.getInstance();
        progressMask.showMask();
        BackgroundExecutor.getInstance().post(new MainStartupTask(this, 0));

        // vivo 与 oppo 上的额外处理
        if ("vivo".equals(MarketHelper.getInstance(getApplicationContext()).getChannel2())
                || "oppo".equals(MarketHelper.getInstance(getApplicationContext()).getChannel2())) {
            // Selector 2 is posted in addition to the normal load, only when the market channel is
            // "vivo" or "oppo".
            BackgroundExecutor.getInstance().post(new MainStartupTask(this, 2));
        }
    }

    @Override
    public void onDestroy() {
        // Each step undoes something that onCreate set up, and it is guarded by a null check
        // wherever the early return could have left the field unset.
        super.onDestroy();

        Logger.debug(TAG, "onDestroy");


        // Unregistering keeps DataRefresher from calling onDataRefreshed on this destroyed
        // activity.
        DataRefresher.getInstance().unregister(this);// 注销数据刷新监听
        ledgerSession = null;

        if (flipOutAnimator != null) {
            flipOutAnimator.removeAllListeners();
            flipOutAnimator = null;
        }
        if (flipInAnimator != null) {
            flipInAnimator.removeAllListeners();
            flipInAnimator = null;
        }
        if (flipSequence != null) {
            flipSequence.removeAllListeners();
            flipSequence = null;
        }
        // 释放拖动栏的监听器并清空监听器列表
        if (dragHandler != null) {
            // dragDropBar is non-null whenever dragHandler is, because onCreate sets both with no
            // return in between.
            dragDropBar.setOnDragListener(null);
            dragDropBar.setOnLongClickListener(null);
            ((List) dragHandler.target).remove(dragDropListener);
            ((List) dragHandler.target).clear();// 清空所有注册的监听器
        }

        if (fragmentOrganizer != null) {
            // This reaches into fragmentOrganizer.dragHelper, which has to be non-null whenever
            // fragmentOrganizer is.
            ((List) fragmentOrganizer.dragHelper.target).remove(fragmentOrganizer.dragCallback);
            ((List) fragmentOrganizer.dragHelper.target).clear();// 清空所有注册的监听器
        }

    }


    // onResume被调用的时机：首次进入这个Activity/从其它界面back出来/从pause状态出来/从旋转屏幕出来
    @Override
    public void onResume() {
        // Runs on every return to the screen, so both the backup check and the chart check are
        // repeated each time.
        super.onResume();

        tryAutoBackup();

        {
            // 检查图表配置是否与当前显示的 fragment 一致
            boolean fragmentsChanged = false;
            // Example: with the config "BudgetFragment,BalanceFragment", configuredCount is 2. Two
            // children tagged with those names give taggedCount 2 and matchedCount 2, so nothing
            // changes. A third tagged child, or one missing tag, marks the charts as changed.
            synchronized (fragmentOrganizer) {
                String chartConfig = AppPrefs.getCustomFragments();
                // When no chart config is stored, fragmentsChanged stays false and the displayed
                // charts are left as they are.
                if (chartConfig != null) {
                    int configuredCount = chartConfig.split(",").length;
                    int taggedCount = 0;
                    int matchedCount = 0;
                    for (int i = 0; i < fragmentContainer.getChildCount(); i++) {
                        View child = fragmentContainer.getChildAt(i);
                        String tag = (String) child.getTag();
                        Logger.info("FragmentOrganizer", "isFragmentsConfigChanged: " + child + " with tag = " + tag);
                        if (!TextUtils.isEmpty(tag)) {
                            taggedCount++;
                            // The match is a substring test on the whole config string, not a
                            // comparison against the split entries.
                            if (chartConfig.contains(tag)) {
                                matchedCount++;
                            }
                        }
                    }
                    fragmentsChanged = taggedCount != configuredCount || matchedCount != configuredCount;
                }
            }
            if (fragmentsChanged) {
                Logger.info(TAG, "onResume: fragments are changed");
                // 移除所有图表 fragment，并清除容器子视图上的标记和监听器
                synchronized (fragmentOrganizer) {
                    Logger.info("FragmentOrganizer", "removeAllFragments: enter");
                    // Only these five tags are looked up, so a fragment added under any other tag
                    // is not removed here.
                    String[] fragmentTags = "BudgetFragment,BalanceFragment,InOutPercentFragment,InOutCompareFragment,InOutTrendFragment"
                            .split(",");
                    for (String fragmentTag : fragmentTags) {
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        Logger.info("FragmentOrganizer", "removeAllFragments: removing fragment = " + fragment);
                        if (fragment != null) {
                            fragmentOrganizer.removeFragment(this, fragment);
                        }
                    }
                    // Clearing the tags and listeners leaves the containers untagged, so the next
                    // restoreFragments starts from empty slots.
                    for (int i = 0; i < fragmentContainer.getChildCount(); i++) {
                        View child = fragmentContainer.getChildAt(i);
                        child.setTag(null);
                        child.setOnDragListener(null);
                        child.setOnLongClickListener(null);
                    }
                    Logger.info("FragmentOrganizer", "removeAllFragments: exit");
                }

                if (fragmentOrganizer.restoreFragments(this) == 0) {
                    configChartsText.setVisibility(View.VISIBLE);
                } else {
                    configChartsText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * It is assigned in a static block, so it is not a compile-time constant. Reading it from
     * another class loads and initialises MainActivity.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }


}
