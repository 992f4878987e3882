/*
 * Changes the example card's uses one at a time and reads the stored used amount after each
 * change. It then tries used amounts in the card editor around the card's total of 18.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.dao.VipCard;

/** How a prepaid card's used amount follows its uses and the editor. */
@RunWith(RobolectricTestRunner.class)
public class VipCardUsedAmountTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * An edited use sets the used amount to the sum of the card's uses; a deleted one takes its
     * amount off. In the editor the used amount may reach the total but not pass it.
     */
    @Test
    public void usedAmountFollowsTheUsesAndMayNotPassTheTotal() {
        VipCardManagementActivity cards = VipCardTest.openCards(AppDriver.firstRun("小明", "日常账本"));
        VipCard card = cards.cards.get(0);
        VipCardRecordsManagementActivity records = VipCardTest.records(cards, 0);
        AppDriver.click(records, "AddRecordButton");
        VipCardTest.saveRecord(records, "4");
        // The example card's use of 1 plus the new use of 4 gives 5.
        assertEquals(5, VipCardTest.stored(card.cardId).usedAmount, 0);
        // Position 1 holds the example card's use of 1, now edited to 3, so the sum is 4 + 3 = 7;
        // the new use of 4 sits at position 0.
        VipCardTest.editRecord(records, 1, "3");
        assertEquals(7, VipCardTest.stored(card.cardId).usedAmount, 0);
        // Removing the use of 4 leaves 7 - 4 = 3 used, so 18 - 3 = 15 is left.
        VipCardTest.removeRecord(records, 0);
        assertEquals(3, VipCardTest.stored(card.cardId).usedAmount, 0);
        VipCardTest.back(cards, records);
        assertEquals(VipCardTest.amount(cards, R.string.NClasses, 15), VipCardTest.left(cards, 0));

        VipCardEditorActivity editor = VipCardTest.editor(cards, 0);
        VipCardTest.type(editor, "UsedLabelEditText", "19");
        AppDriver.click(editor, "SaveButton");
        // 19 is more than the total of 18 and is refused; the stored amount stays 3.
        assertEquals(editor.getString(R.string.InputInvalidUseAmountTooBig), VipCardTest.prompt(editor));
        assertEquals(3, VipCardTest.stored(card.cardId).usedAmount, 0);
        VipCardTest.type(editor, "UsedLabelEditText", "18");
        // 18 equals the total and is accepted, which leaves 0.
        AppDriver.click(editor, "SaveButton");
        AppDriver.returnResult(cards, editor.getIntent(), editor);
        assertEquals(18, VipCardTest.stored(card.cardId).usedAmount, 0);
        assertEquals(VipCardTest.amount(cards, R.string.NClasses, 0), VipCardTest.left(cards, 0));
    }
}
