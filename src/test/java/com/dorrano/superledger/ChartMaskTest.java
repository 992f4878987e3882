/*
 * Checks that the share, compare and trend cards hide their charts behind masks once the free
 * period is over. Within the period the masks are gone. After the stored install time is moved
 * back four days and the app returns to the front, each mask must show and fully cover its chart
 * with an opaque image that carries a stamp. Each mask must also start PromoteVipActivity when
 * tapped. Positions are compared in screen coordinates through onScreen.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.inout.InOutCompareFragment;
import app.inout.InOutPercentFragment;
import app.inout.InOutTrendFragment;
import app.util.AppPrefs;

/** The VIP masks on the share, compare and trend cards follow the free period. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartMaskTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void pastTheFreePeriodTheCardsAreMaskedAndTheMaskPromotesTheService() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        InOutPercentFragment percent = (InOutPercentFragment) main.getSupportFragmentManager().findFragmentByTag("InOutPercentFragment");
        InOutCompareFragment compare = (InOutCompareFragment) main.getSupportFragmentManager().findFragmentByTag("InOutCompareFragment");
        InOutTrendFragment trend = (InOutTrendFragment) main.getSupportFragmentManager().findFragmentByTag("InOutTrendFragment");
        // A guest is within the three days from the first start.
        assertTrue(AppPrefs.isWithinFreePeriod());
        assertEquals(View.GONE, percent.maskLayout.getVisibility());
        assertEquals(View.GONE, compare.rootLayout.getVisibility());
        assertEquals(View.GONE, trend.maskLayout.getVisibility());

        // Four days on (the first start moved back by as much), the app comes back to the front.
        AppPrefs.prefs.edit().putLong(AppPrefs.KEY_INSTALL_TIME, AppPrefs.getInstallTime() - 4 * 24 * 3600_000L).commit();
        // Pending main-thread work is drained first, and leaving and returning then lets the cards
        // check the period again.
        AppDriver.drain(main);
        AppDriver.leaveAndReturn();
        assertEquals(View.VISIBLE, percent.maskLayout.getVisibility());
        assertEquals(View.VISIBLE, compare.rootLayout.getVisibility());
        assertEquals(View.VISIBLE, trend.maskLayout.getVisibility());
        // Each mask hides its chart under an opaque image and shows its stamp on it.
        int[] charts = {R.id.PieChartCombo, R.id.TwinBarChart, R.id.LineChart};
        View[] masks = {percent.maskLayout, compare.rootLayout, trend.maskLayout};
        for (int i = 0; i < masks.length; i++) {
            ImageView image = masks[i].findViewById(R.id.ForceVipMaskImageView);
            assertEquals(PixelFormat.OPAQUE, image.getDrawable().getOpacity());
            // The drawable's bounds, mapped through the image matrix, give the area actually
            // drawn. Containing the whole view means no edge is left uncovered.
            RectF drawn = new RectF(image.getDrawable().getBounds());
            image.getImageMatrix().mapRect(drawn);
            assertTrue(drawn.contains(0, 0, image.getWidth(), image.getHeight()));
            // The chart is found through the mask's parent, and it must lie inside the mask image
            // on screen.
            assertTrue(onScreen(image).contains(onScreen(((View) masks[i].getParent()).findViewById(charts[i]))));
            Rect stamp = onScreen(masks[i].findViewById(R.id.ForceVipStampImageView));
            assertTrue(!stamp.isEmpty() && onScreen(masks[i]).contains(stamp));
        }

        for (View mask : masks) {
            // The 1000 ms idle lets the click post the start intent before next reads it.
            mask.performClick();
            AppDriver.idle(1000);
            Intent promoted = AppDriver.next(main);
            assertEquals(PromoteVipActivity.class.getName(), promoted.getComponent().getClassName());
        }
    }

    /**
     * Adds the view's size to its screen position. A view at (10, 200) that is 300 × 100 gives
     * Rect(10, 200, 310, 300).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
