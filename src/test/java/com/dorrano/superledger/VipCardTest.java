package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;
import com.dorrano.superledger.view.LabelEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.VipCard;
import app.vipcard.EditVipCardRecordDialog;

/**
 * A member's prepaid cards, opened from the settings hub by a new guest (inside the
 * free period that reaching the main screen starts), with a use recorded and the total raised.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCardTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The main screen's settings button, then the hub's entry of that caption. */
    static <T extends Activity> T openSetting(MainActivity main, String caption) {
        AppDriver.click(main, "SettingsImageView");
        Activity settings = AppDriver.follow(main);
        RecyclerView hub = AppDriver.view(settings, "SettingsRecyclerView");
        for (int i = 0; i < hub.getAdapter().getItemCount(); i++) {
            if (caption.equals(rowText(hub, i, "CaptionTextView"))) {
                AppDriver.clickItem(hub, i);
                return AppDriver.follow(settings);
            }
        }
        throw new AssertionError("no " + caption + " entry in the settings hub");
    }

    static VipCardManagementActivity openCards(MainActivity main) {
        return openSetting(main, "会员卡");
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.idle(300);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String rowText(RecyclerView list, int position, String idName) {
        return ((TextView) AppDriver.view(row(list, position).itemView, idName)).getText().toString();
    }

    static void type(Activity activity, String idName, String text) {
        ((LabelEditText) AppDriver.view(activity, idName)).setInput(text);
    }

    static String prompt(Activity activity) {
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return ((TextView) AppDriver.view(popup.getContentView(), "MessageTextView")).getText().toString();
    }

    static EditVipCardRecordDialog recordDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditVipCardRecordDialog && f.isAdded()) {
                return (EditVipCardRecordDialog) f;
            }
        }
        throw new AssertionError("no record dialog");
    }

    static void saveRecord(FragmentActivity activity, String amount) {
        EditVipCardRecordDialog dialog = recordDialog(activity);
        dialog.usedAmountEditText.setInput(amount);
        AppDriver.view(dialog.getView(), "SaveImageView").performClick();
        AppDriver.idle(1000);
    }

    /** Taps the card at position: its records screen opens. */
    static VipCardRecordsManagementActivity records(VipCardManagementActivity cards, int position) {
        AppDriver.clickItem(cards.recyclerView, position);
        return AppDriver.follow(cards);
    }

    /** Back from the records screen: the cards screen gets the amount used. */
    static void back(VipCardManagementActivity cards, VipCardRecordsManagementActivity records) {
        records.onBackPressed();
        AppDriver.returnResult(cards, records.getIntent(), records);
    }

    /** Taps the use at position and saves it with amount. */
    static void editRecord(VipCardRecordsManagementActivity records, int position, String amount) {
        AppDriver.clickItem(AppDriver.view(records, "RecordsRecyclerView"), position);
        saveRecord(records, amount);
    }

    /** Taps the use at position and removes it. */
    static void removeRecord(VipCardRecordsManagementActivity records, int position) {
        AppDriver.clickItem(AppDriver.view(records, "RecordsRecyclerView"), position);
        AppDriver.view(recordDialog(records).getView(), "RemoveImageView").performClick();
        AppDriver.idle(1000);
    }

    /** Taps the edit icon of the card at position: the card's editor opens. */
    static VipCardEditorActivity editor(VipCardManagementActivity cards, int position) {
        row(cards.recyclerView, position).itemView.findViewById(R.id.EditCardImage).performClick();
        AppDriver.idle(1000);
        return AppDriver.follow(cards);
    }

    static String left(VipCardManagementActivity cards, int position) {
        return rowText(cards.recyclerView, position, "LeftAmountTextView");
    }

    static VipCard stored(long cardId) {
        return AppDriver.offMain(() -> AppDatabase.getDatabase().vipCardDao().getCardById(cardId));
    }

    static String amount(Activity activity, int format, double value) {
        return String.format(activity.getString(format), AppUtils.formatAmount(value, true));
    }

    @Test
    public void cardIsMadeUsedToppedUpAndDeleted() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        VipCardManagementActivity cards = openCards(main);
        int before = cards.cards.size();

        // A new card: the editor refuses a card without a name, then one without an amount.
        AppDriver.click(cards, "AddCardButton");
        VipCardEditorActivity editor = AppDriver.follow(cards);
        AppDriver.click(editor, "CostChip");
        AppDriver.click(editor, "SaveButton");
        assertEquals(editor.getString(R.string.InputVipCardName), prompt(editor));
        type(editor, "NameLabelEditText", "洗车卡");
        type(editor, "PriceLabelEditText", "500");
        AppDriver.click(editor, "SaveButton");
        assertEquals(editor.getString(R.string.InputTotalAmountPerCost), prompt(editor));
        assertTrue(!editor.isFinishing());
        type(editor, "TotalLabelEditText", "500");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        AppDriver.click(editor, "EndDateTextView");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(500);
        assertEquals(editor.dateFormat.format(end.getTime()), AppDriver.text(editor, "EndDateTextView"));
        AppDriver.click(editor, "SaveButton");
        assertTrue(editor.isFinishing());
        AppDriver.returnResult(cards, editor.getIntent(), editor);
        assertEquals(before + 1, cards.cards.size());
        VipCard card = cards.cards.get(0);
        assertEquals("洗车卡", rowText(cards.recyclerView, 0, "NameTextView"));
        assertTrue(rowText(cards.recyclerView, 0, "DurationTextView").endsWith(" - " + editor.dateFormat.format(end.getTime())));
        assertEquals(amount(cards, R.string.NYuan, 500), left(cards, 0));
        assertEquals(500, stored(card.cardId).totalAmount, 0);

        // A use of 120 on the card's records screen; its dialog, shown when Android restores the
        // screen, closes first.
        VipCardRecordsManagementActivity records = records(cards, 0);
        AppDriver.click(records, "AddRecordButton");
        recordDialog(records);
        records = AppDriver.restore(records);
        assertTrue(records.getSupportFragmentManager().getFragments().isEmpty());
        AppDriver.click(records, "AddRecordButton");
        saveRecord(records, "120");
        assertEquals(1, records.records.size());
        back(cards, records);
        assertEquals(amount(cards, R.string.NYuan, 380), left(cards, 0));
        assertEquals(120, stored(card.cardId).usedAmount, 0);

        // A top-up of 50: the card's total is raised in the editor.
        editor = editor(cards, 0);
        assertEquals("120", ((LabelEditText) AppDriver.view(editor, "UsedLabelEditText")).getInput());
        type(editor, "TotalLabelEditText", "550");
        AppDriver.click(editor, "SaveButton");
        AppDriver.returnResult(cards, editor.getIntent(), editor);
        assertEquals(amount(cards, R.string.NYuan, 550), rowText(cards.recyclerView, 0, "TotalAmountTextView"));
        assertEquals(amount(cards, R.string.NYuan, 120), rowText(cards.recyclerView, 0, "UsedAmountTextView"));
        assertEquals(amount(cards, R.string.NYuan, 430), left(cards, 0));

        // The use is edited to 100, then deleted: the balance follows.
        records = records(cards, 0);
        editRecord(records, 0, "100");
        assertEquals(100, stored(card.cardId).usedAmount, 0);
        back(cards, records);
        assertEquals(amount(cards, R.string.NYuan, 450), left(cards, 0));

        records = records(cards, 0);
        removeRecord(records, 0);
        assertEquals(0, records.records.size());
        back(cards, records);
        assertEquals(amount(cards, R.string.NYuan, 550), left(cards, 0));
        assertEquals(0, stored(card.cardId).usedAmount, 0);
        assertEquals(0, (int) AppDriver.offMain(() -> recordsOf(card.cardId)));

        // The card is deleted from its editor.
        editor = editor(cards, 0);
        AppDriver.click(editor, "DeleteButton");
        AppDriver.returnResult(cards, editor.getIntent(), editor);
        assertEquals(before, cards.cards.size());
        assertNull(stored(card.cardId));
    }

    static int recordsOf(long cardId) {
        return AppDatabase.getDatabase().vipCardRecordDao().countByCardIdAfter(cardId, 0);
    }
}
