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
public final class AppDriver extends org.junit.rules.ExternalResource {
    public LedgerServer server;

    /** As a @Rule: starts before each test and stops after it. */
    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** When set, sees each screen the driver has opened or tapped, once the app has settled. */
    public static java.util.function.Consumer<Activity> onScreen;

    private static void shown(Activity activity) {
        if (onScreen != null && !activity.isFinishing()) {
            onScreen.accept(activity);
        }
    }
    // The screens opened and still open, to close as Android would (closeFinished, clearTask).
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();
    // The screens leaveAndReturn stopped and did not bring back.
    private static final java.util.Set<ActivityController<?>> stopped = new java.util.HashSet<>();

    public AppDriver start() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        opened.clear();
        stopped.clear();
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
                opened.add(controller);
            }
            idle(1000);
            shown(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A screen that another covered and that comes back to the front once that one finished, as
     * Android brings it back: stopped, then started and resumed again.
     */
    public static void resume(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
            }
        }
        idle(1000);
    }

    /**
     * The screen as Android brings it back after it ended the app's process while the screen was
     * in the background: a new screen of the same intent, given the state the old one saved.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T restore(T activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                android.os.Bundle state = new android.os.Bundle();
                controller.pause().saveInstanceState(state).stop();
                stopped.add(controller);
                ActivityController<T> again = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent());
                again.create(state).start().restoreInstanceState(state).postCreate(state).resume().visible();
                opened.add(again);
                idle(1000);
                return again.get();
            }
        }
        throw new AssertionError("the screen is not open");
    }

    /**
     * Long-presses from and drops it on to: the app starts the drag, and the drag events Android
     * would deliver (started, entered, drop, ended) go to both views, carrying what the app's
     * long-press listener passes as local state.
     */
    public static void drag(View from, View to, Object localState) {
        from.performLongClick();
        View[] both = to == from ? new View[]{from} : new View[]{from, to};
        for (View v : both) {
            v.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder()
                    .setAction(android.view.DragEvent.ACTION_DRAG_STARTED).setLocalState(localState).build());
        }
        to.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder()
                .setAction(android.view.DragEvent.ACTION_DRAG_ENTERED).setLocalState(localState).build());
        to.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder()
                .setAction(android.view.DragEvent.ACTION_DROP).setLocalState(localState).build());
        for (View v : both) {
            v.dispatchDragEvent(org.robolectric.shadows.DragEventBuilder.newBuilder()
                    .setAction(android.view.DragEvent.ACTION_DRAG_ENDED).setLocalState(localState).build());
        }
        idle(500);
    }

    /**
     * Stores count items of amount in category, a minute apart back from now, as the data layer
     * stores the items a pull brings (income 0, expense 1); their comments are the category's
     * name and a number.
     */
    public static void storeItems(app.db.dao.Category category, int income, int count, double amount) {
        long[] times = new long[count];
        for (int i = 0; i < count; i++) {
            times[i] = app.core.AppUtils.now() - i * 60_000L;
        }
        storeItemsAt(category, income, amount, times);
    }

    /** Stores one item of amount in category at each of the times, as storeItems above. */
    public static void storeItemsAt(app.db.dao.Category category, int income, double amount, long... times) {
        java.util.ArrayList<app.db.dao.LedgerItem> items = new java.util.ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            app.db.dao.LedgerItem item = new app.db.dao.LedgerItem();
            item.id = app.core.AppUtils.newId();
            item.userId = category.userId;
            item.ledgerId = category.ledgerId;
            item.categoryId = category.id;
            item.income = income;
            item.number = amount;
            item.dateTime = times[i];
            item.detail = category.name + i;
            item.lastModified = item.id;
            items.add(item);
        }
        offMain(() -> {
            app.db.dao.AppDatabase.getDatabase().itemDao().insertItems(items);
            return null;
        });
    }

    /** Presses keys of the add-item screen's keypad, by name: "Number1", "Dot", "Out"... */
    public static void keys(Activity add, String... names) {
        for (String name : names) {
            click(add, name + "TextView2KeyboardView");
        }
    }

    /** Opens the add-item screen with the main screen's add button; its intent is the request. */
    public static com.dorrano.superledger.ui.main.addItem.AddItemActivity addItems(MainActivity main) {
        drain(main);
        click(main, "AddItemFab");
        return follow(main);
    }

    /**
     * Taps the second category of the add-item screen and returns it: a tapped category moves to
     * the front, so this is the one not used last.
     */
    public static app.db.dao.Category otherCategory(com.dorrano.superledger.ui.main.addItem.AddItemActivity add) {
        clickItem(view(add, "CategoryListRecyclerView"), 1);
        return add.keyboardView.category;
    }

    /** The categories of the main screen's ledger, as the data layer holds them. */
    public static java.util.List<app.db.dao.Category> categories(MainActivity main) {
        return offMain(() -> app.helper.DataHelper.getCategories(main.accountInfo));
    }

    /** Taps the option that reads label in the popup of options the app shows now (range, in/out). */
    public static void choose(String label) {
        android.view.ViewGroup options = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        for (int i = 0; i < options.getChildCount(); i++) {
            if (label.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** Taps entry i of the action menu the app shows now (AppUtils.showActionPopup). */
    public static void action(int i) {
        ((android.view.ViewGroup) view(app.core.AppUtils.popupView, "ActionContainer")).getChildAt(i).performClick();
        idle(1000);
    }

    /** The row at position of a list, once the list has it. */
    public static View row(RecyclerView list, int position) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a chart screen's filter panel, lets change pick in it, and closes it, which applies it. */
    public static void filter(app.chart.viewmodel.ChartBaseActivity chart, Runnable change) {
        click(chart, "FilterImageView");
        change.run();
        click(chart, "FilterImageView");
        idle(2000);
    }

    /** Picks day in the add-item screen's date picker; the items entered next take that date. */
    public static void pickDate(Activity add, java.util.Calendar day) {
        click(add, "DateTextView2KeyboardView");
        android.widget.PopupWindow picker = shadowOf(add.getApplication()).getLatestPopupWindow();
        View pickerView = picker.getContentView();
        ((android.widget.DatePicker) view(pickerView, "DatePicker")).updateDate(day.get(java.util.Calendar.YEAR),
                day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        view(pickerView, "PositiveButton").performClick();
        idle(500);
    }

    /** The members screen, opened with the main screen's avatar. */
    private static Activity members(MainActivity main) {
        drain(main);
        click(main, "UserAvatarView");
        return follow(main);
    }

    /** The first member's ledgers on the members screen; an add row follows them. */
    private static RecyclerView ledgers(Activity members) {
        return view(row(view(members, "UserRecyclerView"), 0), "LedgerRecyclerView2UserItem");
    }

    /**
     * Gives the first member a second ledger on the members screen, as a user does (its name and
     * two of the offered categories), and comes back to the main screen.
     */
    public static void addLedger(MainActivity main, String name) {
        Activity list = members(main);
        view(row(ledgers(list), 1), "AddLedgerImageView2LedgerItem").performClick();
        idle(500);
        Activity wizard = follow(list);
        ((TextView) view(await(wizard, "LedgerNameTextView"), "InputEditText2LabelEditText")).setText(name);
        click(wizard, "GoImageView");
        RecyclerView offered = await(wizard, "LedgerCategoryRecyclerView2LedgerCategoryPicker");
        clickItem(offered, 0);
        clickItem(offered, 0);
        click(wizard, "GoImageView");
        returnResult(list, wizard.getIntent(), wizard);
        list.onBackPressed();
        returnResult(main, list.getIntent(), list);
    }

    /** Shows the first member's ledger of that name on the main screen, tapped on the members screen. */
    public static void showLedger(MainActivity main, String name) {
        Activity list = members(main);
        for (int i = 0; ; i++) {
            View ledger = row(ledgers(list), i);
            if (name.equals(((TextView) view(ledger, "NameTextView2LedgerItem")).getText().toString())) {
                ledger.performClick();
                break;
            }
        }
        until(list::isFinishing);
        returnResult(main, list.getIntent(), list);
        closeFinished();
    }

    /** The app's launcher intent, as the home screen sends it. */
    public static WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        return open(intent);
    }

    /** Closes the screens that finished, as Android does once they leave the screen. */
    public static void closeFinished() {
        closeScreens(false);
    }

    /** Closes every screen, as Android does before it starts one with FLAG_ACTIVITY_CLEAR_TASK. */
    public static void clearTask() {
        closeScreens(true);
    }

    private static void closeScreens(boolean all) {
        for (java.util.Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get().isDestroyed()) {
                it.remove();
            } else if (all || controller.get().isFinishing()) {
                if (stopped.remove(controller)) {
                    controller.destroy();
                } else {
                    controller.pause().stop().destroy();
                }
                it.remove();
            }
        }
        idle(300);
    }

    /**
     * The home key, then the app again from the recent apps: every open screen stops, and the top
     * one starts again (the app may ask for its lock then).
     */
    public static void leaveAndReturn() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (stopped.add(opened.get(i))) {
                opened.get(i).pause().stop();
            }
        }
        idle(300);
        ActivityController<?> top = opened.get(opened.size() - 1);
        stopped.remove(top);
        top.restart().resume();
        idle(1000);
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Forgets the screens started so far (the main screen starts its backup on its own). */
    public static void drain(Activity activity) {
        while (next(activity) != null) {
            idle(0);
        }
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

    /** The text of the message the app's Prompter shows now, or null when none shows. */
    public static String prompt() {
        android.widget.PopupWindow popup = app.util.Prompter.popup;
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        return ((TextView) view(popup.getContentView(), "MessageTextView")).getText().toString();
    }

    /** Lets the app run until the screen shows the view (a step that loads its data first). */
    public static <V extends View> V await(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        until(() -> activity.findViewById(id) != null);
        shown(activity);
        return view(activity, idName);
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        idle(1000);
        shown(activity);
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
        view(row(view(themes, "ColorRecyclerView"), 0), "ColorImageView").performClick();
        click(themes, "NextButton");
        wizard = follow(themes);
        ((TextView) view(await(wizard, "UserNameTextView"), "InputEditText2LabelEditText")).setText(member);
        click(wizard, "GoImageView");
        ((TextView) view(await(wizard, "LedgerNameTextView"), "InputEditText2LabelEditText")).setText(ledger);
        click(wizard, "GoImageView");
        RecyclerView offered = await(wizard, "LedgerCategoryRecyclerView2LedgerCategoryPicker");
        clickItem(offered, 0);
        clickItem(offered, 0);
        clickItem(offered, 0);
        click(wizard, "GoImageView");
        idle(2000);
        return follow(wizard);
    }

    /**
     * Signs a new e-mail account up as a user does from the main screen (settings, log out, the
     * e-mail screen's sign-up with the code the server replacement "mailed"), gives it the
     * services (ids, a year each) by the test's own call to the server replacement, logs it in and
     * returns the main screen the login reaches.
     */
    public MainActivity signUp(MainActivity main, String uid, String password, int... services) throws Exception {
        Activity login = logout(settings(main));
        click(login, "EmailImageView");
        Intent request = next(login);
        Activity email = open(request);
        click(email, "SignupCheckBox");
        ((TextView) view(email, "AccountEditText")).setText(uid);
        click(email, "AuthCodeButton");
        password(email, password);
        ((TextView) view(email, "AuthCodeEditText")).setText(server.lastAuthCode(uid));
        click(email, "SubmitButton");
        until(() -> email.getString(R.string.SignupSuccNeedAuthenticate).equals(prompt()));
        for (int id : services) {
            server.grantService(uid, id, 365);
        }
        click(email, "SubmitButton");
        until(email::isFinishing);
        closeFinished();
        returnResult(login, request, email);
        until(login::isFinishing);
        return follow(login);
    }

    /** The settings' logout button: the app closes its screens and opens the login screen. */
    public static com.dorrano.superledger.ui.login.LoginActivity logout(
            com.dorrano.superledger.ui.main.settings.SettingsActivity settings) {
        click(settings, "LogoutButton");
        Intent intent = next(settings);
        clearTask();
        return open(intent);
    }

    /** Types text into the six password boxes of the e-mail login screen, one character a box. */
    public static void password(Activity email, String text) {
        for (int i = 0; i < 6; i++) {
            TextView box = view(view(email, "PasswordEditTextDigits"), "Number" + (i + 1) + "EditText2DigitsLayout");
            box.setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    /** The settings screen, opened with the main screen's settings button. */
    public static com.dorrano.superledger.ui.main.settings.SettingsActivity settings(MainActivity main) {
        click(main, "SettingsImageView");
        return follow(main);
    }

    /** Taps the settings entry of screen and returns the screen it opens. */
    public static <T extends Activity> T openSetting(com.dorrano.superledger.ui.main.settings.SettingsActivity settings,
                                                     Class<T> screen) {
        for (int i = 0; i < settings.settingsItems.size(); i++) {
            if (settings.settingsItems.get(i).className.equals(screen.getCanonicalName())) {
                clickItem(settings.recyclerView, i);
                return follow(settings);
            }
        }
        throw new AssertionError("no setting " + screen.getSimpleName());
    }

    /** Taps the screen's close button: the screen finishes and is closed. */
    public static void back(Activity page) {
        click(page, "CloseImageView");
        if (!page.isFinishing()) {
            throw new AssertionError(page.getClass().getSimpleName() + " stays open");
        }
        closeFinished();
    }

    /** The account's points as the server replacement counts them. */
    public static int serverPoints(String uid) {
        return ApiClient.request("/point/getIncentivePoints?uid=" + uid + "&token="
                + app.util.AppPrefs.getAccessToken()).optInt("Data", -1);
    }

    /** The point tasks, opened from the settings, once their three tasks show. */
    public static com.dorrano.superledger.ui.main.settings.PointTasksActivity pointTasks(
            com.dorrano.superledger.ui.main.settings.SettingsActivity settings) {
        com.dorrano.superledger.ui.main.settings.PointTasksActivity tasks =
                openSetting(settings, com.dorrano.superledger.ui.main.settings.PointTasksActivity.class);
        until(() -> tasks.binding.tasksRecyclerView.getChildCount() == 3);
        return tasks;
    }

    /** Taps the do-task icon of the point task at position and opens the screen it starts. */
    public static <T extends Activity> T doTask(com.dorrano.superledger.ui.main.settings.PointTasksActivity tasks,
                                                int position) {
        RecyclerView list = tasks.binding.tasksRecyclerView;
        view(list.findViewHolderForAdapterPosition(position).itemView, "DoTaskImageView").performClick();
        idle(500);
        return follow(tasks);
    }

    /** The redemption list, opened from the point tasks, once its items show. */
    public static com.dorrano.superledger.ui.main.settings.RedeemPointsActivity redeemScreen(
            com.dorrano.superledger.ui.main.settings.PointTasksActivity tasks) {
        click(tasks, "RedeemPointsButton");
        com.dorrano.superledger.ui.main.settings.RedeemPointsActivity redeem = follow(tasks);
        until(() -> redeem.redeemPointItems.size() == 3 && redeem.itemsRecyclerView.getChildCount() > 0);
        return redeem;
    }

    /** Taps the redeem text of the redemption item at position. */
    public static void redeemItem(com.dorrano.superledger.ui.main.settings.RedeemPointsActivity redeem, int position) {
        redeem.itemsRecyclerView.scrollToPosition(position);
        idle(300);
        view(redeem.itemsRecyclerView.findViewHolderForAdapterPosition(position).itemView, "ActionTextView").performClick();
        idle(1000);
    }

    /** The result dialog the redemption list shows, or null. */
    public static dialogs.InformationBottomDialog redeemResult(
            com.dorrano.superledger.ui.main.settings.RedeemPointsActivity redeem) {
        for (androidx.fragment.app.Fragment fragment : redeem.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof dialogs.InformationBottomDialog) {
                return (dialogs.InformationBottomDialog) fragment;
            }
        }
        return null;
    }

    /** The view under root that carries the member, ledger or category of that name as its tag. */
    public static View tagged(View root, String name) {
        Object tag = root.getTag();
        String tagName = tag instanceof app.db.dao.UserEntity ? ((app.db.dao.UserEntity) tag).name
                : tag instanceof app.db.dao.Ledger ? ((app.db.dao.Ledger) tag).name
                : tag instanceof app.db.dao.Category ? ((app.db.dao.Category) tag).name : null;
        if (name.equals(tagName)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((android.view.ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a month (1-12) on the budget manager's page of the year shown. */
    public static app.budget.list.BudgetViewHolder budgetMonth(
            com.dorrano.superledger.ui.main.budget.BudgetMgrActivity manager, int month) {
        RecyclerView pages = (RecyclerView) manager.budgetViewPager.getChildAt(0);
        until(() -> pages.findViewHolderForAdapterPosition(manager.budgetViewPager.getCurrentItem()) != null);
        RecyclerView months = ((app.budget.list.BudgetPageHolder) pages.findViewHolderForAdapterPosition(
                manager.budgetViewPager.getCurrentItem())).monthBudgetsRecycler;
        until(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 12);
        months.scrollToPosition(month - 1);
        idle(300);
        return (app.budget.list.BudgetViewHolder) months.findViewHolderForAdapterPosition(month - 1);
    }
}
