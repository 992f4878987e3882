/*
 * Gives the first member a second ledger through the members screen and puts a balance widget on
 * the AppWidgetManager shadow. It then points the widget at the new ledger from the setup screen
 * the widget opens, and adds an item through the widget's add button. Each check reads the widget
 * view again with getViewFor after a change. tap stands in for a home-screen tap and returns the
 * screen the app ends on, and ledgers finds the first member's ledger list.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.widget.BalanceWidget;
import com.dorrano.superledger.ui.widget.WidgetSetupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.core.AppUtils;
import app.db.dao.Category;
import app.helper.DataHelper;

/** The home-screen widget shows the balance of the ledger set up for it. */
@RunWith(RobolectricTestRunner.class)
public class BalanceWidgetTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static String text(View widget, int id) {
        // Widget views are found by resource id, not by the names the AppDriver lookups take.
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Taps a view of the widget on the home screen; the app opens on the intent it carries. */
    private static Activity tap(Activity from, View widget, int id) {
        // Drops intents already started, so the follow below gets the one the tap sent; the tap
        // opens a welcome screen first, and after idling the screen it starts is returned.
        AppDriver.drain(from);
        widget.findViewById(id).performClick();
        Activity welcome = AppDriver.follow(from);
        AppDriver.idle(1000);
        return AppDriver.follow(welcome);
    }

    /** The first member's ledgers on the members screen. */
    private static RecyclerView ledgers(Activity list) {
        RecyclerView users = AppDriver.view(list, "UserRecyclerView");
        // Position 0 of the members list is the first member; that member's ledger list is inside
        // its item view.
        return AppDriver.view(users.findViewHolderForAdapterPosition(0).itemView, "LedgerRecyclerView2UserItem");
    }

    @Test
    public void widgetShowsThePickedLedgersBalanceAndFollowsAnItemAddedFromIt() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        // The first ledger holds an expense of 30; the member gets a second ledger, on the members screen.
        List<Category> categories = AppDriver.offMain(() -> DataHelper.getCategories(main.accountInfo));
        AppDriver.storeItems(categories.get(0), 1, 1, 30);
        AppDriver.drain(main);
        AppDriver.click(main, "UserAvatarView");
        // members is kept so returnResult can hand the list's result back against the same
        // request.
        Intent members = AppDriver.next(main);
        Activity list = AppDriver.open(members);
        RecyclerView ledgers = ledgers(list);
        AppDriver.view(ledgers.findViewHolderForAdapterPosition(1).itemView, "AddLedgerImageView2LedgerItem").performClick();
        AppDriver.idle(500);
        Intent newLedger = AppDriver.next(list);
        Activity wizard = AppDriver.open(newLedger);
        ((TextView) AppDriver.view(AppDriver.await(wizard, "LedgerNameTextView"), "InputEditText2LabelEditText")).setText("旅行");
        AppDriver.click(wizard, "GoImageView");
        RecyclerView offered = AppDriver.await(wizard, "LedgerCategoryRecyclerView2LedgerCategoryPicker");
        AppDriver.clickItem(offered, 0);
        AppDriver.clickItem(offered, 0);
        AppDriver.click(wizard, "GoImageView");
        // Each finished screen's result goes back to the screen that started it: the wizard's to
        // the list, then the list's to the main screen after back.
        AppDriver.returnResult(list, newLedger, wizard);
        list.onBackPressed();
        AppDriver.returnResult(main, members, list);

        AppWidgetManager widgets = AppWidgetManager.getInstance(main);
        // createWidget lays out widget_balance for a new BalanceWidget, and idle lets it fill in
        // before the texts are read.
        int widgetId = shadowOf(widgets).createWidget(BalanceWidget.class, R.layout.widget_balance);
        AppDriver.idle(1000);
        assertEquals("日常账本", text(shadowOf(widgets).getViewFor(widgetId), R.id.LedgerNameTextView));
        // The expense of 30 shows as the balance formatAmount(-30, true).
        assertEquals(AppUtils.formatAmount(-30, true), text(shadowOf(widgets).getViewFor(widgetId), R.id.RevenueNumberTextView));

        // The setup screen, from the widget's ledger name: the member's second ledger is picked.
        WidgetSetupActivity setup = (WidgetSetupActivity) tap(main, shadowOf(widgets).getViewFor(widgetId), R.id.LedgerNameTextView);
        AppDriver.click(setup, "UserLedgerTextView");
        Intent pick = AppDriver.next(setup);
        list = AppDriver.open(pick);
        // Position 1 now holds the ledger added above, the one the next assertion expects.
        ledgers(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.idle(500);
        AppDriver.returnResult(setup, pick, list);
        assertEquals("旅行", AppDriver.text(setup, "UserLedgerTextView"));
        AppDriver.click(setup, "QuitImageView");

        View widget = shadowOf(widgets).getViewFor(widgetId);
        assertEquals("旅行", text(widget, R.id.LedgerNameTextView));
        // The new ledger has no items, so its balance is formatAmount(0, true).
        assertEquals(AppUtils.formatAmount(0, true), text(widget, R.id.RevenueNumberTextView));

        // The widget's add button opens the add-item screen; the item saved there shows on it.
        AddItemActivity add = (AddItemActivity) tap(main, widget, R.id.AddItemImageView);
        AppDriver.click(add, "Number1TextView2KeyboardView");
        AppDriver.click(add, "Number2TextView2KeyboardView");
        AppDriver.clickItem(AppDriver.view(add, "CategoryListRecyclerView"), 1);
        AppDriver.click(add, "OutTextView2KeyboardView");
        // Keys 1 and 2 enter 12, position 1 picks the category, Out makes it an expense and Done
        // saves it.
        AppDriver.click(add, "DoneTextView2KeyboardView");
        AppDriver.idle(1000);

        widget = shadowOf(widgets).getViewFor(widgetId);
        // The new ledger's only item is the expense of 12, so its balance is -12.
        assertEquals(AppUtils.formatAmount(-12, true), text(widget, R.id.RevenueNumberTextView));
    }
}
