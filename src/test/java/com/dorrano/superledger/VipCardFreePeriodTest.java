/*
 * With app.core instrumented, the app's clock follows Robolectric's SystemClock. The test taps the
 * add button once inside the free period. It then moves the clock on four days and taps the add
 * button, the card row and the card's edit icon, and expects the membership prompt each time.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import android.os.SystemClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The prepaid cards after the free period. */
@RunWith(RobolectricTestRunner.class)
public class VipCardFreePeriodTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Four days after the first start the same taps open the membership prompt instead of the card
     * screens. The app reads its clock through AppUtils.now; with app.core instrumented, that clock
     * is Robolectric's, which the test sets to the real time and then moves on.
     */
    @Test
    @Config(instrumentedPackages = "app.core")
    public void afterTheFreePeriodTheCardTapsOpenTheMembershipPrompt() {
        // The app's clock starts at the real time, as on a phone.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        VipCardManagementActivity cards = VipCardTest.openCards(AppDriver.firstRun("小明", "日常账本"));
        AppDriver.click(cards, "AddCardButton");
        // Inside the free period, the add button still opens the editor.
        assertEquals(VipCardEditorActivity.class.getName(), AppDriver.next(cards).getComponent().getClassName());

        // Four days is past the free period that firstRun started.
        ShadowSystemClock.advanceBy(Duration.ofDays(4));
        AppDriver.click(cards, "AddCardButton");
        assertEquals(PromoteVipActivity.class.getName(), AppDriver.next(cards).getComponent().getClassName());
        AppDriver.clickItem(cards.recyclerView, 0);
        assertEquals(PromoteVipActivity.class.getName(), AppDriver.next(cards).getComponent().getClassName());
        // The edit icon sits inside the row, so it is found in the row's view holder and clicked
        // there; the idle lets the click finish before the started intent is read.
        VipCardTest.row(cards.recyclerView, 0).itemView.findViewById(R.id.EditCardImage).performClick();
        AppDriver.idle(500);
        assertEquals(PromoteVipActivity.class.getName(), AppDriver.next(cards).getComponent().getClassName());
    }
}
