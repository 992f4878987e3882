/*
 * Reaches a category's item list through the member screen and the category wizard, then checks
 * paging. The first category gets 45 items and the second gets 3, so the list can show that it
 * loads only its own category. A first load is expected to bring 40 items, and a drag past the end
 * of the list loads the remaining 5.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.PagedItemListViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.db.dao.Category;
import app.db.dao.LedgerItem;

/** The items of a category are listed forty at a time, the rest on a pull at the end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemListPagesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** A finger dragged up the view by distance pixels. */
    private static void pullUp(View view, float distance) {
        // Every event shares one down time, and the moves are timestamped 20 ms apart, so the
        // gesture reads as a single drag.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts at 80% of the height; with a distance of 400, each of ten steps moves the finger
        // up 40 px.
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y - distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, y - distance, 0));
        // Leaves time for the next page to load after the finger lifts.
        AppDriver.idle(2000);
    }

    @Test
    public void aCategorysItemsComeFortyAtATimeAndTheRestOnAPullAtTheEnd() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        List<Category> categories = AppDriver.categories(main);
        Category listed = categories.get(0);
        // Forty-five items in the listed category, more than one page of 40.
        AppDriver.storeItems(listed, 1, 45, 8);
        // Three items in another category, which must never appear in the list.
        AppDriver.storeItems(categories.get(1), 1, 3, 9);

        // From the member list: the ledger's menu opens its categories, the first category's
        // menu opens the list of its items.
        AppDriver.drain(main);
        AppDriver.click(main, "UserAvatarView");
        Activity members = AppDriver.follow(main);
        // The ledger list sits inside the first member's row.
        RecyclerView ledgers = AppDriver.view(AppDriver.row(AppDriver.await(members, "UserRecyclerView"), 0), "LedgerRecyclerView2UserItem");
        AppDriver.view(AppDriver.row(ledgers, 0), "LedgerEditImageView2LedgerItem").performClick();
        AppDriver.idle(500);
        // Chooses the ledger menu entry that opens its categories.
        AppDriver.action(1);
        Activity wizard = AppDriver.follow(members);
        AppDriver.row(AppDriver.await(wizard, "SelectedCategoryRecyclerView"), 0).performClick();
        AppDriver.idle(500);
        // Chooses the category menu entry that opens its item list.
        AppDriver.action(2);
        PagedItemListViewActivity screen = AppDriver.follow(wizard);
        PagedItemListView list = screen.itemListView;
        // The first page stops at 40 of the 45 items.
        AppDriver.until(() -> list.items.size() == 40);
        assertTrue(screen.titleTextView.getText().toString().contains(listed.name));

        // Brings the last loaded row into view so the pull happens at the end of the list.
        list.itemListRecyclerView.scrollToPosition(39);
        AppDriver.idle(1000);
        pullUp(list, 400);
        AppDriver.until(() -> list.items.size() == 45);
        assertEquals(45, list.adapter.getItemCount());
        // Every listed item belongs to the chosen category.
        for (Object item : list.items) {
            assertEquals(listed.id, ((LedgerItem) item).categoryId);
        }
    }
}
