/*
 * Runs one long member scenario through the real screens, starting from a signed-up user. The
 * member list opens from the avatar, the wizard adds a second member with a ledger, that ledger's
 * categories are edited, and the main screen switches to it to record an item. Every child screen
 * is opened from the intent its parent fired. Its result is handed back with returnResult before
 * finished activities are closed, so next, open, returnResult and closeFinished recur in that
 * order at each step. The merge is tried twice from the settings: refused before service 3 is
 * granted, accepted after the profile refresh. Finally the added member is removed and its rows
 * are checked gone from the database.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.UserModel;
import app.ledger.ui.EditUserInfoFragment;
import app.membership.ServiceSaleItem;
import app.util.AppPrefs;
import app.util.DragPayload;

/**
 * Members, their ledgers and categories, from the main screen's avatar, and merging
 * ledgers from the settings; the item is entered on the add-item screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembersTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Sets the inner input of a labelled edit field; an empty string is used to reach the wizard's
     * missing-name check.
     */
    private static void type(View labelEditText, String text) {
        ((TextView) AppDriver.view(labelEditText, "InputEditText2LabelEditText")).setText(text);
    }

    /** The ledger list of the member row at position. */
    private static RecyclerView ledgers(UserListActivity list, int position) {
        // Goes from the member list to the row at position, then into that row's nested ledger
        // list.
        return AppDriver.view(AppDriver.row(AppDriver.view(list, "UserRecyclerView"), position), "LedgerRecyclerView2UserItem");
    }

    private static ArrayList<Category> categories(long ledgerId) {
        // Reads the ledger's categories through the DAO off the main thread.
        return AppDriver.offMain(() -> AppDatabase.getDatabase().categoryDao().getByLedger(ledgerId));
    }

    /**
     * Keeps the DAO's order, which the three.get(i) checks below use to tell the original
     * categories apart.
     */
    private static ArrayList<String> names(ArrayList<Category> categories) {
        ArrayList<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.name);
        }
        return names;
    }

    @Test
    public void memberWithALedgerIsAddedEditedShownMergedAndDeleted() throws Exception {
        // Signed up, with the login service granted by the test's own call to the server
        // replacement; the member service comes before the merge.
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), "xiaoming@example.cn", "123456", 4);

        // The list request is kept so the list's result can go back to the main screen later.
        AppDriver.click(main, "UserAvatarView");
        Intent listRequest = AppDriver.next(main);
        UserListActivity list = AppDriver.open(listRequest);

        // The add row follows the one member; a member without a name is refused.
        View add = AppDriver.row(AppDriver.view(list, "UserRecyclerView"), 1);
        AppDriver.view(add, "AddUserImageView2UserItem").performClick();
        AppDriver.idle(1000);
        Intent wizardRequest = AppDriver.next(list);
        UserLedgerWizardActivity wizard = AppDriver.open(wizardRequest);
        View name = AppDriver.await(wizard, "UserNameTextView");
        type(name, "");
        // With an empty name, Go keeps the wizard on the user info step and shows the
        // InputUserName prompt.
        AppDriver.click(wizard, "GoImageView");
        assertTrue(wizard.currentFragment instanceof EditUserInfoFragment);
        assertEquals(wizard.getString(R.string.InputUserName), AppDriver.prompt());
        type(name, "小红");
        AppDriver.click(wizard, "GoImageView");
        type(AppDriver.await(wizard, "LedgerNameTextView"), "旅行");
        AppDriver.click(wizard, "GoImageView");
        RecyclerView offered = AppDriver.await(wizard, "LedgerCategoryRecyclerView2LedgerCategoryPicker");
        // Three taps on the first offered row; the stored ledger must end with three categories,
        // as asserted below.
        AppDriver.clickItem(offered, 0);
        AppDriver.clickItem(offered, 0);
        AppDriver.clickItem(offered, 0);
        AppDriver.click(wizard, "GoImageView");
        // The last Go finishes the wizard, and the result is handed back only once it has.
        AppDriver.until(wizard::isFinishing);
        AppDriver.returnResult(list, wizardRequest, wizard);
        AppDriver.closeFinished();

        // The new member sits at index 1 of the user model, and its first cached entry is the new
        // ledger.
        UserEntity red = UserModel.getInstance().getUserAt(1);
        assertEquals("小红", red.name);
        Ledger travel = (Ledger) red.cachedList.get(0);
        assertEquals("旅行", travel.name);
        ArrayList<String> three = names(categories(travel.ledgerId));
        assertEquals(3, three.size());

        // Its categories: the first renamed, the second removed.
        AppDriver.view(AppDriver.row(ledgers(list, 1), 0), "LedgerEditImageView2LedgerItem").performClick();
        AppDriver.idle(500);
        AppDriver.action(1);
        wizardRequest = AppDriver.next(list);
        wizard = AppDriver.open(wizardRequest);
        RecyclerView chosen = AppDriver.await(wizard, "SelectedCategoryRecyclerView");
        // Action 0 on row 0 opens the custom category field, which is filled and confirmed with
        // the create icon.
        AppDriver.row(chosen, 0).performClick();
        AppDriver.idle(500);
        AppDriver.action(0);
        ((TextView) AppDriver.view(wizard, "CategoryNameEditText2CustomCategoryLayout")).setText("机票");
        AppDriver.click(wizard, "CreateImageView2CustomCategoryLayout");
        // Row 1 still holds the second original category; action 1 is used on it.
        AppDriver.row(chosen, 1).performClick();
        AppDriver.idle(500);
        AppDriver.action(1);
        AppDriver.click(wizard, "GoImageView");
        AppDriver.until(wizard::isFinishing);
        AppDriver.returnResult(list, wizardRequest, wizard);
        AppDriver.closeFinished();
        // 3 categories less one removed gives 2: the renamed one under its new name and the
        // untouched third.
        ArrayList<String> two = names(categories(travel.ledgerId));
        assertEquals(2, two.size());
        assertTrue(two.contains("机票"));
        assertTrue(two.contains(three.get(2)));
        assertFalse(two.contains(three.get(0)));
        assertFalse(two.contains(three.get(1)));

        // Tapping the ledger shows it on the main screen.
        AppDriver.row(ledgers(list, 1), 0).performClick();
        AppDriver.until(list::isFinishing);
        AppDriver.returnResult(main, listRequest, list);
        AppDriver.closeFinished();
        AppDriver.until(() -> "旅行".equals(AppDriver.text(main, "LedgerTextView")));
        AppDriver.click(main, "AddItemFab");
        Intent addRequest = AppDriver.next(main);
        Activity addItem = AppDriver.open(addRequest);
        // Category position 1, then 88 keyed as an expense and saved with Done.
        AppDriver.clickItem(AppDriver.view(addItem, "CategoryListRecyclerView"), 1);
        AppDriver.keys(addItem, "Number8", "Number8", "Out", "Done");
        AppDriver.returnResult(main, addRequest, addItem);
        AppDriver.closeFinished();
        UserModel model = UserModel.getInstance();
        // The model's order can change after the switch, so the signed-up user is whichever index
        // does not hold the new member; home is that user's first ledger.
        UserEntity me = model.getUserAt(model.getUserAt(0).userId == red.userId ? 1 : 0);
        long home = ((Ledger) me.cachedList.get(0)).ledgerId;

        // Without the member service the drop merges nothing: the banner opens the shop with the
        // merge's sale checked. The service, granted by the test's own call to the server
        // replacement, comes with the profile's refresh.
        SettingsActivity settings = AppDriver.settings(main);
        // This first merge screen opens before service 3 is granted, so the drop below moves
        // nothing and the banner leads to the shop.
        MergeLedgerActivity refused = AppDriver.openSetting(settings, MergeLedgerActivity.class);
        View shown = refused.binding.root;
        AppDriver.until(() -> AppDriver.tagged(shown, "旅行") != null && AppDriver.tagged(shown, "日常账本") != null);
        View dropped = AppDriver.tagged(shown, "旅行");
        AppDriver.drag(dropped, AppDriver.tagged(shown, "日常账本"), new DragPayload(dropped, null));
        refused.infoBanner.performClick();
        ServiceSaleActivity shop = AppDriver.follow(refused);
        // Waits for more than one sale, then looks for serviceId 7. The loop stops at the item
        // count, so a missing sale fails the next assertion.
        AppDriver.until(() -> shop.serviceAdapter.getItemCount() > 1);
        int sale = 0;
        while (sale < shop.serviceAdapter.getItemCount() && ((ServiceSaleItem) shop.serviceAdapter.items.get(sale)).serviceId != 7) {
            sale++;
        }
        assertTrue(sale < shop.serviceAdapter.getItemCount());
        // Opened from the banner, the shop must show that sale's checkbox already checked.
        assertTrue(AppDriver.<CompoundButton>view(AppDriver.row(AppDriver.view(shop, "ServicesRecyclerView"), sale), "ServiceCheckBox").isChecked());
        AppDriver.back(shop);
        AppDriver.back(refused);
        // Grants service 3 for 365 days on the test server; the app sees it only after the
        // profile's refresh, waited for through hasPaidSubscription.
        driver.server.grantService("xiaoming@example.cn", 3, 365);
        UserProfileActivity profile = AppDriver.openSetting(settings, UserProfileActivity.class);
        AppDriver.click(profile, "RefreshServicesButton");
        AppDriver.until(AppPrefs::hasPaidSubscription);
        AppDriver.back(profile);

        // With the gate passed, the travel ledger dropped on the daily one passes its item and
        // categories over and is removed.
        MergeLedgerActivity merge = AppDriver.openSetting(settings, MergeLedgerActivity.class);
        View panels = merge.binding.root;
        AppDriver.until(() -> AppDriver.tagged(panels, "旅行") != null && AppDriver.tagged(panels, "日常账本") != null);
        View from = AppDriver.tagged(panels, "旅行");
        AppDriver.drag(from, AppDriver.tagged(panels, "日常账本"), new DragPayload(from, null));
        // The merge finishes later, so the test waits for the travel ledger's row to vanish from
        // the database.
        AppDriver.until(() -> AppDriver.offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(travel.ledgerId)) == null);
        // Only the 88 item exists, and it now carries the daily ledger's id.
        ArrayList<?> items = AppDriver.offMain(() -> AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0));
        assertEquals(1, items.size());
        assertEquals(88, ((LedgerItem) items.get(0)).number, 0.0);
        assertEquals(home, ((LedgerItem) items.get(0)).ledgerId);
        // Expects the daily ledger's three categories plus the two moved over.
        assertEquals(two.size() + 3, categories(home).size());
        AppDriver.click(merge, "CloseImageView");
        AppDriver.click(settings, "BackImageView");
        AppDriver.closeFinished();

        // The member is deleted again (the member shown comes first in the list now); the main
        // screen goes back to the other member's ledger.
        AppDriver.click(main, "UserAvatarView");
        listRequest = AppDriver.next(main);
        list = AppDriver.open(listRequest);
        // After the ledger switch the new member is at index 0, so row 0's avatar opens it in the
        // wizard.
        assertEquals(0, UserModel.getInstance().indexOfUser(red.userId));
        AppDriver.view(AppDriver.row(AppDriver.view(list, "UserRecyclerView"), 0), "UserAvatarView2UserItem").performClick();
        AppDriver.idle(1000);
        wizardRequest = AppDriver.next(list);
        wizard = AppDriver.open(wizardRequest);
        AppDriver.await(wizard, "UserNameTextView");
        // The wizard's remove control is used, and its finishing is waited for before the result
        // goes back.
        AppDriver.click(wizard, "RemoveTextView");
        // A final copy so the lambda can capture it, since wizard is reassigned.
        UserLedgerWizardActivity removing = wizard;
        AppDriver.until(removing::isFinishing);
        AppDriver.returnResult(list, wizardRequest, wizard);
        AppDriver.click(list, "CloseImageView");
        AppDriver.until(list::isFinishing);
        AppDriver.returnResult(main, listRequest, list);
        AppDriver.closeFinished();
        // The main screen falls back to the daily ledger. The member, its ledger and that ledger's
        // categories are all gone from the database.
        AppDriver.until(() -> "日常账本".equals(AppDriver.text(main, "LedgerTextView")));
        assertEquals(1, UserModel.getInstance().getUserCount());
        assertNull(AppDriver.offMain(() -> AppDatabase.getDatabase().userDao().getById(red.userId)));
        assertNull(AppDriver.offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(travel.ledgerId)));
        assertTrue(categories(travel.ledgerId).isEmpty());
    }
}
