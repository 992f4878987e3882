/*
 * Builds a known set of items, fires the refresh signal, then waits on the share fragment's state
 * before reading its chart entries, because the reload finishes later. Four categories get items
 * of 40, 30, 20 and 10, and one more item of 500 is stored with 0 where the others use 1.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.chart.PieEntry;
import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.inout.InOutPercentFragment;
import app.sync.DataRefresher;

/** The share shows the three largest categories, and the rest of the sum as Other. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareOtherSliceTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void theThreeLargestCategoriesHaveSlicesAndTheRestIsOther() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        Ledger ledger = main.accountInfo;
        List<Category> categories = AppDriver.categories(main);
        // A fourth category, stored as the add-item screen stores a custom one.
        Category fourth = new Category("宠物", categories.get(0).iconName);
        fourth.userId = ledger.userId;
        fourth.ledgerId = ledger.ledgerId;
        fourth.id = AppUtils.newId();
        // The insert is run through offMain so it does not run on the main thread.
        AppDriver.offMain(() -> {
            AppDatabase.getDatabase().categoryDao().insert(fourth);
            return null;
        });
        AppDriver.storeItems(categories.get(0), 1, 1, 40);
        AppDriver.storeItems(categories.get(1), 1, 1, 30);
        AppDriver.storeItems(categories.get(2), 1, 1, 20);
        AppDriver.storeItems(fourth, 1, 1, 10);
        // This 500 item is left out of the share: the wait below expects a total of 100, which is
        // 40 + 30 + 20 + 10.
        AppDriver.storeItems(categories.get(0), 0, 1, 500);
        // As after a pull of new data.
        DataRefresher.getInstance().notifyDataRefreshed();

        InOutPercentFragment percent = (InOutPercentFragment) main.getSupportFragmentManager().findFragmentByTag("InOutPercentFragment");
        // Waiting on the total alone could read entries left from an earlier load, so the first
        // label must also be the largest category.
        AppDriver.until(() -> percent.totalAmount == 100
                && ((PieEntry) percent.pieChart.pieChart.entries.get(0)).label.equals(categories.get(0).name));
        List<?> slices = percent.pieChart.pieChart.entries;
        assertEquals(4, slices.size());
        assertEquals(40, ((PieEntry) slices.get(0)).value, 0.0);
        assertEquals(30, ((PieEntry) slices.get(1)).value, 0.0);
        assertEquals(20, ((PieEntry) slices.get(2)).value, 0.0);
        // Only three categories get their own slice, so the fourth one's 10 is shown under Other.
        assertEquals(main.getString(R.string.Other), ((PieEntry) slices.get(3)).label);
        assertEquals(10, ((PieEntry) slices.get(3)).value, 0.0);
        // The percent is a fraction of the total: 40 / 100 = 0.4.
        assertEquals(0.4, ((PieEntry) slices.get(0)).percent, 1e-9);
    }
}
