/*
 * Watches the year pager's scroll states and uses the start of a drag to move queued year pages
 * into the pager's data; every other callback only logs. Pages waiting in the activity's
 * cachedItems are placed at the front of yearItems, the adapter is told of the insertion, and the
 * queue is emptied. This way they appear as earlier pages once the user starts swiping.
 */
package app.budget.list;

import androidx.viewpager2.widget.ViewPager2;

import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;

import java.util.ArrayList;

import app.util.Logger;

public final class PageChangeListener
        extends ViewPager2.OnPageChangeCallback {
    public final BudgetMgrActivity activity;

    public PageChangeListener(BudgetMgrActivity budgetMgrActivity) {
        super();
        this.activity = budgetMgrActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // The state values follow ViewPager2: 1 is dragging, 0 is idle and 2 is settling.
        if (state == 1) {
            Logger.warn(
                    "BudgetMgrActivity",
                    "onPageScrollStateChanged: SCROLL_STATE_DRAGGING");
            YearPagerAdapter budgetAdapter = this.activity.budgetAdapter;
            Logger.warn("BudgetMgrActivity", "mergePendingInsertions");
            BudgetMgrActivity owner = budgetAdapter.activity;
            // An empty queue ends here, so no zero-length insertion is reported.
            if (owner.cachedItems.size() <= 0) {
                return;
            }
            // Pages queued while idle are inserted at the front once dragging starts
            ArrayList list = owner.cachedItems;
            Logger.warn(
                    "BudgetMgrActivity",
                    "mergePendingInsertions: pendingPageItemInsertions = " + list);
            owner.yearItems.addAll(0, list);
            // The count must be read before clear. With two queued years, positions 0 and 1 are
            // reported as inserted and every existing page shifts by two.
            budgetAdapter.notifyItemRangeInserted(0, list.size());
            list.clear();
            return;
        }
        if (state == 0) {
            Logger.info(
                    "BudgetMgrActivity",
                    "onPageScrollStateChanged: SCROLL_STATE_IDLE");
            return;
        }
        if (state == 2) {
            Logger.info(
                    "BudgetMgrActivity",
                    "onPageScrollStateChanged: SCROLL_STATE_SETTLING");
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        super.onPageScrolled(i, f, i2);
        Logger.info(
                "BudgetMgrActivity",
                "onPageScrolled: position = " +
                        i +
                        ", positionOffset = " +
                        f);
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        Logger.info(
                "BudgetMgrActivity",
                "onPageSelected: position = " + position);
    }
}
