package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.dao.VipCard;

/** Issue 13: how a prepaid card's used amount follows its uses and the editor. */
@RunWith(RobolectricTestRunner.class)
public class VipCardUsedAmountTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        driver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * An edited use sets the used amount to the sum of the card's uses; a deleted one takes its
     * amount off. In the editor the used amount may reach the total but not pass it.
     */
    @Test
    public void usedAmountFollowsTheUsesAndMayNotPassTheTotal() {
        VipCardManagementActivity cards = VipCardTest.openCards(AppDriver.firstRun("小明", "日常账本"));
        VipCard card = cards.cards.get(0);
        AppDriver.clickItem(cards.recyclerView, 0);
        Intent request = AppDriver.next(cards);
        VipCardRecordsManagementActivity records = AppDriver.open(request);
        AppDriver.click(records, "AddRecordButton");
        VipCardTest.saveRecord(records, "4");
        assertEquals(5, VipCardTest.stored(card.cardId).rate, 0);
        RecyclerView uses = AppDriver.view(records, "RecordsRecyclerView");
        AppDriver.clickItem(uses, 1);
        VipCardTest.saveRecord(records, "3");
        assertEquals(7, VipCardTest.stored(card.cardId).rate, 0);
        AppDriver.clickItem(uses, 0);
        AppDriver.view(VipCardTest.recordDialog(records).getView(), "RemoveImageView").performClick();
        AppDriver.idle(1000);
        assertEquals(3, VipCardTest.stored(card.cardId).rate, 0);
        records.onBackPressed();
        AppDriver.returnResult(cards, request, records);
        assertEquals(VipCardTest.amount(cards, R.string.NClasses, 15), VipCardTest.left(cards, 0));

        VipCardTest.row(cards.recyclerView, 0).itemView.findViewById(R.id.EditCardImage).performClick();
        AppDriver.idle(1000);
        request = AppDriver.next(cards);
        VipCardEditorActivity editor = AppDriver.open(request);
        VipCardTest.type(editor, "UsedLabelEditText", "19");
        AppDriver.click(editor, "SaveButton");
        assertEquals(editor.getString(R.string.InputInvalidUseAmountTooBig), VipCardTest.prompt(editor));
        assertEquals(3, VipCardTest.stored(card.cardId).rate, 0);
        VipCardTest.type(editor, "UsedLabelEditText", "18");
        AppDriver.click(editor, "SaveButton");
        AppDriver.returnResult(cards, request, editor);
        assertEquals(18, VipCardTest.stored(card.cardId).rate, 0);
        assertEquals(VipCardTest.amount(cards, R.string.NClasses, 0), VipCardTest.left(cards, 0));
    }
}
