/*
 * Checks that the main screen's cards can be reordered by drag and drop. order reads the tags of
 * fragmentContainer's children top to bottom, and AppDriver.drag drops one card's view on another
 * with a DragPayload that carries the dragged view. A swap is checked on screen and in
 * AppPrefs.getCustomFragments. A fresh launch from the welcome screen must then rebuild the same
 * order.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.inout.InOutTrendFragment;
import app.util.AppPrefs;
import app.util.DragPayload;

/** A card dropped on another swaps places with it, and the order lasts to the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardOrderTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Children are read in index order, which is the cards' order on screen. Each tag is the card
     * fragment's tag name.
     */
    private static List<Object> order(MainActivity main) {
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < main.fragmentContainer.getChildCount(); i++) {
            tags.add(main.fragmentContainer.getChildAt(i).getTag());
        }
        return tags;
    }

    private static View card(MainActivity main, String tag) {
        return main.fragmentContainer.findViewWithTag(tag);
    }

    @Test
    public void aCardDroppedOnAnotherSwapsPlacesWithItForGood() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        // The default card order right after the first-run wizard.
        assertEquals(List.of("BudgetFragment", "BalanceFragment", "InOutPercentFragment", "InOutCompareFragment", "InOutTrendFragment"), order(main));

        // A card dropped on itself stays where it is.
        View trend = card(main, "InOutTrendFragment");
        AppDriver.drag(trend, trend, new DragPayload(trend, null));
        // A drop on itself leaves the card fully opaque and still at index 4.
        assertEquals(1f, trend.getAlpha(), 0f);
        assertEquals("InOutTrendFragment", order(main).get(4));

        // Trend at index 4 is dropped on budget at index 0. Only those two exchange places, while
        // the three cards between them keep their positions.
        AppDriver.drag(trend, card(main, "BudgetFragment"), new DragPayload(trend, null));
        List<Object> swapped = List.of("InOutTrendFragment", "BalanceFragment", "InOutPercentFragment", "InOutCompareFragment", "BudgetFragment");
        assertEquals(swapped, order(main));
        // The stored order is every tag followed by a comma, including the last one.
        assertEquals("InOutTrendFragment,BalanceFragment,InOutPercentFragment,InOutCompareFragment,BudgetFragment,", AppPrefs.getCustomFragments());

        // The next start lays the cards out in that order.
        WelcomeActivity welcome = AppDriver.launch();
        Intent next = AppDriver.next(welcome);
        MainActivity again = AppDriver.open(next);
        // The first container holds the first card, which after the swap is the trend card.
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.MainActivityFragmentContainer1) instanceof InOutTrendFragment);
        assertEquals(swapped, order(again));

        // A card dropped on one above it swaps places with it as well.
        View compare = card(again, "InOutCompareFragment");
        // Compare at index 3 is dropped on balance at index 1. They trade places, and percent
        // stays at index 2.
        AppDriver.drag(compare, card(again, "BalanceFragment"), new DragPayload(compare, null));
        assertEquals(List.of("InOutTrendFragment", "InOutCompareFragment", "InOutPercentFragment", "BalanceFragment", "BudgetFragment"), order(again));
    }
}
