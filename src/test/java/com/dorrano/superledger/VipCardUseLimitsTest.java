/*
 * Opens the example card's records screen and tries uses around its limits. Each refusal is read
 * from the message popup, and the test checks that the records list and the stored used amount did
 * not change. A refused save leaves the same dialog open for the next try.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.dao.VipCard;

/** The bounds of one use of a prepaid card. */
@RunWith(RobolectricTestRunner.class)
public class VipCardUseLimitsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * A use may be at least 1 and at most what is left (total minus used); a refused amount keeps
     * the dialog open and changes nothing. The app's example card (18 classes, 1 used) is used.
     */
    @Test
    public void aUseMustBeAtLeastOneAndAtMostWhatIsLeft() {
        VipCardManagementActivity cards = VipCardTest.openCards(AppDriver.firstRun("小明", "日常账本"));
        VipCard card = cards.cards.get(0);
        // 18 classes with 1 used leaves 17.
        assertEquals(VipCardTest.amount(cards, R.string.NClasses, 17), VipCardTest.left(cards, 0));
        VipCardRecordsManagementActivity records = VipCardTest.records(cards, 0);
        AppDriver.click(records, "AddRecordButton");

        VipCardTest.saveRecord(records, "18");
        // 18 is more than the 17 left, and the message names 17.
        assertEquals(String.format(records.getString(R.string.InputUseAmountExceedN), "17"), VipCardTest.prompt(records));
        VipCardTest.saveRecord(records, "0.5");
        // 0.5 is below the minimum of 1.
        assertEquals(records.getString(R.string.InputUseAmountTooSmall), VipCardTest.prompt(records));
        // Only the example card's own use remains, and its stored used amount is still 1.
        assertEquals(1, records.records.size());
        assertEquals(1, VipCardTest.stored(card.cardId).usedAmount, 0);

        VipCardTest.saveRecord(records, "17");
        assertEquals(2, records.records.size());
        // 17 is accepted: 1 + 17 = 18 used, and nothing is left.
        assertEquals(18, VipCardTest.stored(card.cardId).usedAmount, 0);
        // Nothing is left: the next use is refused whatever its amount.
        AppDriver.click(records, "AddRecordButton");
        VipCardTest.saveRecord(records, "1");
        // With 0 left, even 1 is refused, and the message names 0.
        assertEquals(String.format(records.getString(R.string.InputUseAmountExceedN), "0"), VipCardTest.prompt(records));
        assertEquals(2, records.records.size());
        VipCardTest.back(cards, records);
        // The cards screen shows 0 classes left once the result is handed back.
        assertEquals(VipCardTest.amount(cards, R.string.NClasses, 0), VipCardTest.left(cards, 0));
    }
}
