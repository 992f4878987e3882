package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.chart.BalanceActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.view.LabelEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.inout.BalanceFragment;
import dialogs.EditItemBottomDialog;

/** Recording an item from the main screen, with a custom category, then editing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddItemTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static ArrayList<LedgerItem> items() {
        ArrayList<?> all = AppDriver.offMain(() -> AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0));
        ArrayList<LedgerItem> items = new ArrayList<>();
        for (Object item : all) {
            items.add((LedgerItem) item);
        }
        return items;
    }

    @Test
    public void itemEnteredOnTheKeypadIsStoredShownAndCanBeEditedAndDeleted() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        AppDriver.addLedger(main, "旅行");
        AddItemActivity add = AppDriver.addItems(main);

        // The category picker, shown when Android restores the screen, closes.
        AppDriver.click(add, "MoreCategoryImageView");
        add = AppDriver.restore(add);
        assertTrue(add.getSupportFragmentManager().getFragments().isEmpty());

        // Saving with no amount is refused with the app's message.
        AppDriver.keys(add, "Out");
        TextView error = AppDriver.view(add, "ExpressErrorTextView");
        assertEquals(add.getString(R.string.InputValidNumber), error.getText().toString());
        assertTrue(items().isEmpty());

        // The member's second ledger is picked, then one of its categories.
        AppDriver.clickItem(AppDriver.view(add, "LedgerListRecyclerView"), 1);
        Ledger travel = add.labelAdapter.getSelectedLedger();
        assertEquals("旅行", travel.name);
        AppDriver.keys(add, "Number1", "Number2", "Plus", "Number3", "Dot", "Number5");
        assertEquals("12+3.5", AppDriver.text(add, "ExpressionTextView2KeyboardView"));
        RecyclerView categories = AppDriver.view(add, "CategoryListRecyclerView");
        AppDriver.clickItem(categories, 1);
        Category picked = add.keyboardView.category;
        assertEquals(travel.ledgerId, picked.ledgerId);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        AppDriver.pickDate(add, yesterday);
        ((LabelEditText) AppDriver.view(add, "CommentLabelEditText2KeyboardView")).setInput("午饭");
        AppDriver.keys(add, "Out");

        ArrayList<LedgerItem> items = items();
        assertEquals(1, items.size());
        LedgerItem item = items.get(0);
        assertEquals(15.5, item.number, 0.0);
        assertEquals(picked.id, item.categoryId);
        assertEquals(travel.ledgerId, item.ledgerId);
        assertEquals("午饭", item.detail);
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(item.dateTime);
        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), saved.get(Calendar.DAY_OF_YEAR));

        // A custom category is made and used.
        AppDriver.click(add, "CreateCategoryImageView");
        ((TextView) AppDriver.view(add, "CategoryNameEditText2CustomCategoryLayout")).setText("宠物");
        AppDriver.click(add, "CreateImageView2CustomCategoryLayout");
        AppDriver.idle(1000);
        assertEquals("宠物", add.keyboardView.category.name);
        AppDriver.keys(add, "Number8", "Out");
        items = items();
        assertEquals(2, items.size());
        LedgerItem pet = items.get(0).number == 8 ? items.get(0) : items.get(1);
        assertEquals(add.keyboardView.category.id, pet.categoryId);

        AppDriver.click(add, "DoneTextView2KeyboardView");
        assertTrue(add.isFinishing());
        AppDriver.returnResult(main, add.getIntent(), add);
        AppDriver.showLedger(main, "旅行");
        BalanceFragment balance = (BalanceFragment) main.getSupportFragmentManager().findFragmentByTag("BalanceFragment");
        AppDriver.until(() -> balance.totalExpense == 23.5 && balance.balanceLayout.barChart.animStep >= balance.balanceLayout.barChart.viewHeight - 2);
        AppDriver.draw(balance.balanceLayout.barChart);
        assertEquals(AppUtils.formatAmount(-23.5, true), balance.balanceLayout.totalAmountView.getText().toString());

        // From the balance card's list, the first item is edited to 20 and the second deleted,
        // each in its dialog.
        AppDriver.click(main, "MoreImageView");
        BalanceActivity chart = AppDriver.follow(main);
        PagedItemListView list = chart.itemListFragment.pagedListView;
        AppDriver.until(() -> list.items.size() == 2);
        int first = ((LedgerItem) list.items.get(0)).number == 15.5 ? 0 : 1;
        AppDriver.clickItem(list.itemListRecyclerView, first);
        EditItemBottomDialog dialog = (EditItemBottomDialog) chart.getSupportFragmentManager().findFragmentByTag("PagedItemListView");
        AppDriver.until(() -> "15.5".equals(dialog.numberEditText.getInput()));
        assertEquals("午饭", dialog.detailEditText.getInput());
        dialog.numberEditText.setInput("20");
        AppDriver.view(dialog.requireView(), "SaveImageView").performClick();
        AppDriver.until(() -> !dialog.isAdded());
        AppDriver.clickItem(list.itemListRecyclerView, 1 - first);
        EditItemBottomDialog second = (EditItemBottomDialog) chart.getSupportFragmentManager().findFragmentByTag("PagedItemListView");
        AppDriver.until(() -> "8".equals(second.numberEditText.getInput()));
        AppDriver.view(second.requireView(), "RemoveImageView").performClick();
        AppDriver.until(() -> list.items.size() == 1);
        items = items();
        assertEquals(1, items.size());
        assertEquals(20, items.get(0).number, 0.0);
        assertEquals(picked.id, items.get(0).categoryId);

        // The help's demo "我想录入一条新账目" stores an item; once it has ended, back leaves the
        // screen.
        AddItemActivity demo = AppDriver.addItems(main);
        AppDriver.click(demo, "HelpImageView");
        TextView help = AppDriver.view(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "HelpTextView");
        Spanned topics = (Spanned) help.getText();
        int topic = topics.toString().indexOf("我想录入一条新账目");
        topics.getSpans(topic, topic, ClickableSpan.class)[0].onClick(help);
        AppDriver.until(() -> items().size() == 2);
        AppDriver.until(() -> !demo.demoRunning);
        demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(1000);
        assertTrue(demo.isFinishing());
    }
}
