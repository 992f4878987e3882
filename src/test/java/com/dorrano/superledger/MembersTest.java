package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.login.EmailLoginActivity;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.UserModel;
import app.ledger.ui.EditUserInfoFragment;
import app.net.ApiClient;
import app.util.DragPayload;

/**
 * Issue 12: members, their ledgers and categories, from the main screen's avatar, and merging
 * ledgers from the settings; the item is entered on the add-item screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembersTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        driver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private static void type(View labelEditText, String text) {
        ((TextView) AppDriver.view(labelEditText, "InputEditText2LabelEditText")).setText(text);
    }

    /** Taps entry i of the action menu the app shows now. */
    private static void menu(int i) {
        ViewGroup actions = (ViewGroup) AppDriver.view(AppUtils.popupView, "ActionContainer");
        actions.getChildAt(i).performClick();
        AppDriver.idle(1000);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        AppDriver.idle(300);
        AppDriver.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The ledger list of the member row at position. */
    private static RecyclerView ledgers(UserListActivity list, int position) {
        return AppDriver.view(row(AppDriver.view(list, "UserRecyclerView"), position).itemView, "LedgerRecyclerView2UserItem");
    }

    private static final String UID = "xiaoming@example.cn";

    /**
     * Signs in with the e-mail account the test made on the server replacement, from the main
     * screen's settings, as AccountTest does; the login screen goes on to the main screen.
     */
    private static MainActivity logIn(MainActivity main) {
        AppDriver.click(main, "SettingsImageView");
        SettingsActivity settings = AppDriver.follow(main);
        AppDriver.click(settings, "LogoutButton");
        Intent intent = AppDriver.next(settings);
        AppDriver.clearTask();
        LoginActivity login = AppDriver.open(intent);
        AppDriver.click(login, "EmailImageView");
        Intent request = AppDriver.next(login);
        EmailLoginActivity email = AppDriver.open(request);
        ((TextView) AppDriver.view(email, "AccountEditText")).setText(UID);
        for (int i = 0; i < 6; i++) {
            ((TextView) AppDriver.view(AppDriver.view(email, "PasswordEditTextDigits"), "Number" + (i + 1) + "EditText2DigitsLayout"))
                    .setText(String.valueOf(i + 1));
        }
        AppDriver.click(email, "SubmitButton");
        AppDriver.until(email::isFinishing);
        AppDriver.closeFinished();
        AppDriver.returnResult(login, request, email);
        AppDriver.until(login::isFinishing);
        return AppDriver.follow(login);
    }

    /** The view on a panel of the merge screen that carries the ledger of that name. */
    private static View ledgerIcon(View view, String name) {
        Object tag = view.getTag();
        if (tag instanceof Ledger && name.equals(((Ledger) tag).name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = ledgerIcon(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ArrayList<Category> categories(long ledgerId) {
        return AppDriver.offMain(() -> AppDatabase.getDatabase().categoryDao().getByLedger(ledgerId));
    }

    private static ArrayList<String> names(ArrayList<Category> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.name);
        }
        return names;
    }

    @Test
    public void memberWithALedgerIsAddedEditedShownMergedAndDeleted() throws Exception {
        MainActivity first = AppDriver.firstRun("小明", "日常账本");
        // The test's own calls: an account on the server replacement with the login and member
        // services; the user signs in with it.
        assertTrue(ApiClient.isSuccess(ApiClient.get("/accountOff/getAuthCode?uid=" + UID + "&type=0&action=1")));
        assertTrue(ApiClient.isSuccess(ApiClient.request("/accountOff/signup?uid=" + UID + "&pwd=123456&authCode="
                + driver.server.lastAuthCode(UID) + "&name=&channel=app&invitationCode=&appStore=test")));
        driver.server.grantService(UID, 4, 365);
        driver.server.grantService(UID, 3, 365);
        MainActivity main = logIn(first);

        AppDriver.click(main, "UserAvatarView");
        Intent listRequest = AppDriver.next(main);
        UserListActivity list = AppDriver.open(listRequest);

        // The add row follows the one member; a member without a name is refused.
        RecyclerView.ViewHolder add = row(AppDriver.view(list, "UserRecyclerView"), 1);
        AppDriver.view(add.itemView, "AddUserImageView2UserItem").performClick();
        AppDriver.idle(1000);
        Intent wizardRequest = AppDriver.next(list);
        UserLedgerWizardActivity wizard = AppDriver.open(wizardRequest);
        View name = AppDriver.await(wizard, "UserNameTextView");
        type(name, "");
        AppDriver.click(wizard, "GoImageView");
        assertTrue(wizard.currentFragment instanceof EditUserInfoFragment);
        assertEquals(wizard.getString(R.string.InputUserName), AppDriver.prompt());
        type(name, "小红");
        AppDriver.click(wizard, "GoImageView");
        type(AppDriver.await(wizard, "LedgerNameTextView"), "旅行");
        AppDriver.click(wizard, "GoImageView");
        RecyclerView offered = AppDriver.await(wizard, "LedgerCategoryRecyclerView2LedgerCategoryPicker");
        AppDriver.clickItem(offered, 0);
        AppDriver.clickItem(offered, 0);
        AppDriver.clickItem(offered, 0);
        AppDriver.click(wizard, "GoImageView");
        AppDriver.until(wizard::isFinishing);
        AppDriver.returnResult(list, wizardRequest, wizard);
        AppDriver.closeFinished();

        UserEntity red = UserModel.getInstance().getUserAt(1);
        assertEquals("小红", red.name);
        Ledger travel = (Ledger) red.cachedList.get(0);
        assertEquals("旅行", travel.name);
        ArrayList<String> three = names(categories(travel.ledgerId));
        assertEquals(3, three.size());

        // Its categories: the first renamed, the second removed.
        AppDriver.view(row(ledgers(list, 1), 0).itemView, "LedgerEditImageView2LedgerItem").performClick();
        AppDriver.idle(500);
        menu(1);
        wizardRequest = AppDriver.next(list);
        wizard = AppDriver.open(wizardRequest);
        RecyclerView chosen = AppDriver.await(wizard, "SelectedCategoryRecyclerView");
        row(chosen, 0).itemView.performClick();
        AppDriver.idle(500);
        menu(0);
        ((TextView) AppDriver.view(wizard, "CategoryNameEditText2CustomCategoryLayout")).setText("机票");
        AppDriver.click(wizard, "CreateImageView2CustomCategoryLayout");
        row(chosen, 1).itemView.performClick();
        AppDriver.idle(500);
        menu(1);
        AppDriver.click(wizard, "GoImageView");
        AppDriver.until(wizard::isFinishing);
        AppDriver.returnResult(list, wizardRequest, wizard);
        AppDriver.closeFinished();
        ArrayList<String> two = names(categories(travel.ledgerId));
        assertEquals(2, two.size());
        assertTrue(two.contains("机票"));
        assertTrue(two.contains(three.get(2)));
        assertFalse(two.contains(three.get(0)));
        assertFalse(two.contains(three.get(1)));

        // Tapping the ledger shows it on the main screen.
        row(ledgers(list, 1), 0).itemView.performClick();
        AppDriver.until(list::isFinishing);
        AppDriver.returnResult(main, listRequest, list);
        AppDriver.closeFinished();
        AppDriver.until(() -> "旅行".equals(AppDriver.text(main, "LedgerTextView")));
        AppDriver.click(main, "AddItemFab");
        Intent addRequest = AppDriver.next(main);
        Activity addItem = AppDriver.open(addRequest);
        AppDriver.clickItem(AppDriver.view(addItem, "CategoryListRecyclerView"), 1);
        AppDriver.click(addItem, "Number8TextView2KeyboardView");
        AppDriver.click(addItem, "Number8TextView2KeyboardView");
        AppDriver.click(addItem, "OutTextView2KeyboardView");
        AppDriver.click(addItem, "DoneTextView2KeyboardView");
        AppDriver.returnResult(main, addRequest, addItem);
        AppDriver.closeFinished();
        UserModel model = UserModel.getInstance();
        UserEntity me = model.getUserAt(model.getUserAt(0).userId == red.userId ? 1 : 0);
        long home = ((Ledger) me.cachedList.get(0)).ledgerId;

        // With the gate passed, the travel ledger dropped on the daily one passes its item and
        // categories over and is removed.
        AppDriver.click(main, "SettingsImageView");
        SettingsActivity settings = AppDriver.follow(main);
        int entry = -1;
        for (int i = 0; i < settings.settingsItems.size(); i++) {
            if (settings.settingsItems.get(i).className.equals(MergeLedgerActivity.class.getCanonicalName())) {
                entry = i;
            }
        }
        AppDriver.clickItem(settings.recyclerView, entry);
        MergeLedgerActivity merge = AppDriver.follow(settings);
        View panels = merge.binding.root;
        AppDriver.until(() -> ledgerIcon(panels, "旅行") != null && ledgerIcon(panels, "日常账本") != null);
        View from = ledgerIcon(panels, "旅行");
        View to = ledgerIcon(panels, "日常账本");
        AppDriver.drag(from, to, new DragPayload(from, null));
        AppDriver.until(() -> AppDriver.offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(travel.ledgerId)) == null);
        ArrayList<?> items = AppDriver.offMain(() -> AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0));
        assertEquals(1, items.size());
        assertEquals(88, ((LedgerItem) items.get(0)).number, 0.0);
        assertEquals(home, ((LedgerItem) items.get(0)).ledgerId);
        assertEquals(two.size() + 3, categories(home).size());
        AppDriver.click(merge, "CloseImageView");
        AppDriver.click(settings, "BackImageView");
        AppDriver.closeFinished();

        // The member is deleted again (the member shown comes first in the list now); the main
        // screen goes back to the other member's ledger.
        AppDriver.click(main, "UserAvatarView");
        listRequest = AppDriver.next(main);
        list = AppDriver.open(listRequest);
        assertEquals(0, UserModel.getInstance().indexOfUser(red.userId));
        AppDriver.view(row(AppDriver.view(list, "UserRecyclerView"), 0).itemView, "UserAvatarView2UserItem").performClick();
        AppDriver.idle(1000);
        wizardRequest = AppDriver.next(list);
        wizard = AppDriver.open(wizardRequest);
        AppDriver.await(wizard, "UserNameTextView");
        AppDriver.click(wizard, "RemoveTextView");
        UserLedgerWizardActivity removing = wizard;
        AppDriver.until(removing::isFinishing);
        AppDriver.returnResult(list, wizardRequest, wizard);
        AppDriver.click(list, "CloseImageView");
        AppDriver.until(list::isFinishing);
        AppDriver.returnResult(main, listRequest, list);
        AppDriver.closeFinished();
        AppDriver.until(() -> "日常账本".equals(AppDriver.text(main, "LedgerTextView")));
        assertEquals(1, UserModel.getInstance().getUserCount());
        assertNull(AppDriver.offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(travel.ledgerId)));
        assertTrue(categories(travel.ledgerId).isEmpty());
    }
}
