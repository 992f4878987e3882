package com.dorrano.superledger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import app.net.ApiClient;
import server.LedgerServer;

/**
 * Drives the app in Robolectric as Android would: screens are opened from the intents the app
 * starts, clicks go to the app's own views, and results go back to the screen that asked for
 * them. The welcome screen shakes its agreement row for as long as it shows, so frames run only
 * as the clock is advanced (idle).
 */
public final class AppDriver {
    public LedgerServer server;

    public AppDriver start() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        server = new LedgerServer(0, null).start();
        System.setProperty(ApiClient.PORT_PROPERTY, String.valueOf(server.getPort()));
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(ApiClient.PORT_PROPERTY);
    }

    /** Runs the main looper for ms of app time, letting background work finish between steps. */
    public static void idle(int ms) {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs the main looper in step with the wall clock, for animations that race a timer thread
     * (the keypad counts an edited amount up while its colours change).
     */
    public static void realtime(int ms) {
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the app run until what the test waits for holds (at most a minute of app time). */
    public static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the app never got there");
        }
    }

    /** Runs a read of the app's data where the app runs it: off the main thread. */
    public static <T> T offMain(java.util.concurrent.Callable<T> work) {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            executor.shutdown();
        }
    }

    /** Opens the screen an intent names; a screen that finishes in onCreate goes no further. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(c, intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            idle(1000);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's launcher intent, as the home screen sends it. */
    public static WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        return open(intent);
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that activity started last. */
    public static <T extends Activity> T follow(Activity activity) {
        Intent intent = next(activity);
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no screen");
        }
        return open(intent);
    }

    /** Hands the result child finished with back to parent, which started it with request. */
    public static void returnResult(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(500);
    }

    /** Draws the screen as a frame would, into a bitmap; views that draw their numbers show them. */
    public static android.graphics.Bitmap draw(Activity activity) {
        return draw(activity.getWindow().getDecorView());
    }

    public static android.graphics.Bitmap draw(View root) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public static <V extends View> V view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        V v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    public static <V extends View> V view(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        V v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        return v;
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        idle(1000);
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /** Taps the item at position of a list. */
    public static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        realtime(1000);
    }

    /**
     * What a new user does on first start: agrees to the terms, goes on as a guest, names the
     * first member and ledger, takes three of the offered categories and the theme, and lands on
     * the main screen, which is returned.
     */
    public static MainActivity firstRun(String member, String ledger) {
        WelcomeActivity welcome = launch();
        click(welcome, "AgreeCheckBox");
        Intent termsRequest = next(welcome);
        Activity terms = open(termsRequest);
        idle(1000);
        click(terms, "AcceptButton");
        returnResult(welcome, termsRequest, terms);
        click(welcome, "GuestTextView");
        Activity main = follow(welcome);
        Activity wizard = follow(main);
        Activity themes = follow(wizard);
        click(themes, "NextButton");
        wizard = follow(themes);
        ((TextView) view(view(wizard, "UserNameTextView"), "InputEditText2LabelEditText")).setText(member);
        click(wizard, "GoImageView");
        ((TextView) view(view(wizard, "LedgerNameTextView"), "InputEditText2LabelEditText")).setText(ledger);
        click(wizard, "GoImageView");
        RecyclerView offered = view(wizard, "LedgerCategoryRecyclerView2LedgerCategoryPicker");
        clickItem(offered, 0);
        clickItem(offered, 0);
        clickItem(offered, 0);
        click(wizard, "GoImageView");
        idle(2000);
        return follow(wizard);
    }
}
