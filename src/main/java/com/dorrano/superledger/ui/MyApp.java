/*
 * Keeps app-wide state for every screen: onCreate publishes the instance, registers the
 * ActivityTracker and runs initEnvironment once per process. The tracker and the static methods
 * all lock on MyApp.class, so the activity list, foregroundCount and AuthState change under one
 * lock. onActivityStopped stamps backgroundTime when the last screen leaves; the next
 * onActivityStarted measures the time since then against the saved interval and may call
 * requestAuthentication. The lock screen is then opened over the newest activity. Code that
 * dereferences instance assumes onCreate has already run.
 */
package com.dorrano.superledger.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrano.superledger.common.authentication.AuthHelpActivity;
import com.dorrano.superledger.common.authentication.PinCodeAuthActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.util.AppPrefs;
import app.util.Logger;
import base.BaseActivity;

/**
 * The application: sets up what every screen needs, keeps the list of live activities and how
 * many are in the foreground, and asks for the app lock (PIN first, else biometrics) at a cold
 * start (MainActivity) and when the app comes back after the chosen idle interval.
 */
public final class MyApp extends Application {
    /**
     * Set in onCreate before the tracker is registered; the tracker, startLockScreen, exitApp and
     * restartApp all dereference it without a null check.
     */
    public static MyApp instance;
    /**
     * Set true only after every init step has returned, so if one of them throws, the next
     * initEnvironment call runs the whole setup again.
     */
    public static boolean initialized = false;
    /**
     * Nothing in this class resets these flags; they stay true for the rest of the process once
     * set.
     */
    public static boolean primarySdkInitialized = false;
    public static boolean secondarySdkInitialized = false;
    public static final ActivityTracker activityTracker = new ActivityTracker();
    public static final AuthState authState = new AuthState();

    // Live activities, oldest first.
    public final List<Activity> activities = new ArrayList<>();

    /**
     * When the app lock was last asked for in this process; 0 until then.
     */
    public static final class AuthState {
        public long authTime = 0;
        // When the last activity left the foreground.
        public long backgroundTime = 0;
    }

    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Count of started minus stopped activities, changed only under the MyApp.class lock; a
         * value of 1 right after the increment means the first visible screen after a cold start
         * or after the background.
         */
        public int foregroundCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Same monitor as the static synchronized methods, so startLockScreen, exitApp and
            // restartApp never see the list change halfway through.
            synchronized (MyApp.class) {
                instance.activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (MyApp.class) {
                foregroundCount++;
                // Back from the background: the lock is asked for again once the idle interval (in
                // minutes, -1 for cold starts only) has passed, unless a lock screen is showing. A
                // start opens the welcome screen first; until a lock was asked, MainActivity asks.
                if (foregroundCount == 1 && (authState.authTime != 0 || !(activity instanceof WelcomeActivity))
                        && !(activity instanceof BaseActivity && ((BaseActivity) activity).isSplashScreen())) {
                    int interval = AppPrefs.getAuthInterval();
                    // Example: interval 5 gives 300000 ms; back after 240000 ms asks for nothing,
                    // back after 310000 ms asks. At a cold start backgroundTime is 0, so any
                    // interval of 0 or more passes. The 60000L keeps the product in long
                    // arithmetic.
                    if (interval >= 0 && AppUtils.now() - authState.backgroundTime >= interval * 60000L) {
                        // Already holding MyApp.class, so the static synchronized call re-enters
                        // the same monitor and does not block.
                        requestAuthentication();
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (MyApp.class) {
                foregroundCount--;
                // Moving between screens starts the new activity before the old one stops, so the
                // count only reaches 0 when the whole app leaves the foreground.
                if (foregroundCount == 0) {
                    authState.backgroundTime = AppUtils.now();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (MyApp.class) {
                instance.activities.remove(activity);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (MyApp.class) {
            instance = this;
        }
        // Registered after instance is set, because onActivityCreated adds to instance.activities
        // straight away.
        registerActivityLifecycleCallbacks(activityTracker);
        initEnvironment(this);
    }

    public static synchronized MyApp getInstance() {
        return instance;
    }

    /**
     * Prefs, the log and the database: what any screen, the widget or a background task needs
     * first. Runs once per process.
     */
    public static synchronized void initEnvironment(Context context) {
        if (initialized) {
            return;
        }
        // Only the application context is kept in statics, so no Activity is held past its life.
        Context appContext = context.getApplicationContext();
        AppPrefs.context = appContext;
        AppPrefs.init(appContext);
        Logger.openLog(appContext);
        AppDatabase.initialize(appContext);
        initialized = true;
        Logger.info("MyApp", "initEnvironment: done");
    }

    public static synchronized boolean isInForeground() {
        return activityTracker.foregroundCount > 0;
    }

    // The SDKs are set up only from MainActivity, after the terms are agreed.
    public static synchronized void initPrimarySdk(Context context) {
        primarySdkInitialized = true;
        Logger.info("MyApp", "initPrimarySdk");
    }

    public static synchronized void initSecondarySdk(Context context) {
        secondarySdkInitialized = true;
        Logger.info("MyApp", "initSecondarySdk");
    }

    public static synchronized void requestPasswordAuthentication() {
        startLockScreen(PinCodeAuthActivity.class);
    }

    public static synchronized void requestBiometricAuthentication() {
        startLockScreen(AuthHelpActivity.class);
    }

    // The PIN lock wins when both are set, as at a cold start.
    public static synchronized void requestAuthentication() {
        if (AppPrefs.isPinCodeEnabled()) {
            requestPasswordAuthentication();
        } else if (AppPrefs.isFingerprintEnabled()) {
            requestBiometricAuthentication();
        }
    }

    /**
     * The lock screen goes on top of the current screen; it only closes on success or by leaving
     * the app, so the request counts as the authentication of this process.
     */
    public static synchronized void startLockScreen(Class<?> lockScreen) {
        // Stamped when the lock is requested, not when it is passed, so a non-zero authTime lets
        // the start check skip its WelcomeActivity exception.
        authState.authTime = AppUtils.now();
        // The newest live activity is preferred, so the lock screen goes into the current task.
        // With no live activity the application is used, and Android then requires
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = instance.activities.isEmpty() ? instance : instance.activities.get(instance.activities.size() - 1);
        Intent intent = new Intent(context, lockScreen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Closes every screen. The lock is asked for again on the next start.
     */
    public static synchronized void exitApp() {
        Logger.info("MyApp", "exitApp");
        // Back to 0, so the next start treats WelcomeActivity as a cold start again.
        authState.authTime = 0;
        // The loop walks a copy, so onActivityDestroyed removing entries cannot change the list
        // being iterated.
        List<Activity> acts = new ArrayList<>(instance.activities);
        for (Activity act : acts) {
            act.finish();
        }
    }

    /**
     * Starts over from the launcher in a cleared task (after the local data was reset), so the
     * screens load again from the start.
     */
    public static synchronized void restartApp() {
        Logger.info("MyApp", "restartApp");
        List<Activity> acts = new ArrayList<>(instance.activities);
        for (Activity act : acts) {
            act.finish();
        }
        Intent intent = new Intent(instance, WelcomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is required because the application context starts the intent; CLEAR_TASK drops
        // whatever is still left in that task before WelcomeActivity opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }
}
