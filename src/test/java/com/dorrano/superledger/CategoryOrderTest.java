package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.db.dao.AppDatabase;
import app.db.dao.Category;

/**
 * The order of a ledger's categories: the first-run wizard stores them unordered, so
 * they come by name; a category made on the add-item screen comes first, and the order shown
 * there is stored when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryOrderTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The ledger's categories as the app reads them back, as name@order. */
    private static ArrayList<String> stored(long ledgerId) {
        ArrayList<Category> categories = AppDriver.offMain(() -> AppDatabase.getDatabase().categoryDao().getByLedger(ledgerId));
        ArrayList<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.name + "@" + category.customOrder);
        }
        return names;
    }

    private static String shown(AddItemActivity add, int position) {
        RecyclerView list = AppDriver.view(add, "CategoryListRecyclerView");
        list.scrollToPosition(position);
        AppDriver.idle(300);
        return ((TextView) AppDriver.view(list.findViewHolderForAdapterPosition(position).itemView, "CategoryName2LedgerCategoryItem")).getText().toString();
    }

    @Test
    public void aCategoryMadeOnTheAddItemScreenComesFirstAndTheOrderShownIsStored() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        AppDriver.click(main, "AddItemFab");
        Intent request = AppDriver.next(main);
        AddItemActivity add = AppDriver.open(request);
        long ledgerId = add.itemAdapter.ledger.ledgerId;
        // The three categories the wizard stored carry no order yet: they come by name.
        ArrayList<String> byName = stored(ledgerId);
        assertEquals(3, byName.size());
        ArrayList<String> sorted = new ArrayList<>(byName);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, byName);
        for (int i = 0; i < 3; i++) {
            assertEquals(byName.get(i), shown(add, i) + "@0");
        }

        // A category made here comes first; closing the screen stores the order shown.
        AppDriver.click(add, "CreateCategoryImageView");
        ((TextView) AppDriver.view(add, "CategoryNameEditText2CustomCategoryLayout")).setText("宠物");
        AppDriver.click(add, "CreateImageView2CustomCategoryLayout");
        assertEquals("宠物", shown(add, 0));
        AppDriver.click(add, "DoneTextView2KeyboardView");
        AppDriver.returnResult(main, request, add);
        AppDriver.closeFinished();
        ArrayList<String> expected = new ArrayList<>();
        expected.add("宠物@0");
        for (int i = 0; i < 3; i++) {
            expected.add(byName.get(i).replace("@0", "@" + (i + 1)));
        }
        assertEquals(expected, stored(ledgerId));

        AppDriver.click(main, "AddItemFab");
        AddItemActivity again = AppDriver.open(AppDriver.next(main));
        for (int i = 0; i < 4; i++) {
            assertEquals(expected.get(i), shown(again, i) + "@" + i);
        }

        // A category renamed to the name of another is refused, and nothing is stored.
        AppDriver.row(AppDriver.view(again, "CategoryListRecyclerView"), 1).performLongClick();
        AppDriver.idle(500);
        AppDriver.action(0);
        ((TextView) AppDriver.view(again, "CategoryNameEditText2CustomCategoryLayout")).setText("宠物");
        AppDriver.click(again, "CreateImageView2CustomCategoryLayout");
        assertEquals(again.getString(R.string.NameExisted), AppDriver.prompt());
        AppDriver.idle(1000);
        assertEquals(expected, stored(ledgerId));
    }
}
