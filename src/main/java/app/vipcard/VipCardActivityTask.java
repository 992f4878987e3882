/*
 * Runs setup and exit for the card usage records screen, sharing state through the activity's
 * action, vipCard and loadingView fields. Any taskType other than 0 reads the start intent and
 * loads the card by the id in EXTRA_CARD_ID. It then queries all of that card's usage records,
 * newest first, and posts the list to the UI thread in an ActionRunnable with code 13. taskType 0
 * builds a result intent with the card's total used amount, hides the loading mask and finishes
 * the activity. Setup posts a new task of that type whenever the action or the card is missing.
 */
package app.vipcard;

import app.db.dao.AppDatabase;
import app.db.dao.VipCardDao2;
import app.db.dao.VipCardRecord;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;

import app.settings.ui.ActionRunnable;
import app.util.Logger;

import java.util.ArrayList;

/**
 * 会员卡使用记录管理界面的初始化与返回任务
 */
public final class VipCardActivityTask implements Runnable
{
    // 所属Activity
    public final VipCardRecordsManagementActivity activity;
    
    /**
     * taskType 0 selects the exit path; every other value selects setup.
     */
    public VipCardActivityTask(VipCardRecordsManagementActivity activity, int taskType)
    {
        this.taskType = taskType;
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        switch (this.taskType)
        {
            // The setup path reaches this by posting a task to the UI thread. After a failed setup
            // vipCard may be null, so only the action is echoed back.
            case 0:
                // 返回使用总量并关闭界面
                Intent intent;
                (intent = new Intent()).setAction(this.activity.action);
                // The card's used amount is returned to the caller.
                if (this.activity.vipCard != null)
                {
                    intent.putExtra("EXTRA_RETURN_USED_AMOUNT", this.activity.vipCard.usedAmount);
                }
                // -1 equals Activity.RESULT_OK. It is set on every exit through this path,
                // including the failure exits from setup.
                this.activity.setResult(-1, intent);
                this.activity.loadingView.hideMask();
                this.activity.finish();
                // Called after finish so the fade animations replace the default exit transition.
                this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
                
            // Shows the loading mask first. Both failure exits below post task 0, which hides it
            // again.
            default:
                // 初始化：读取会员卡及其使用记录
                this.activity.loadingView.showMask();
                Intent startIntent = this.activity.getIntent();
                this.activity.action = startIntent.getAction();
                // TextUtils.isEmpty treats null and "" alike. The action is stored first because
                // the exit path copies it into the result intent.
                if (TextUtils.isEmpty(this.activity.action))
                {
                    Logger.error("VipCardRecordsManagementActivity", "initialize: action is NULL");
                    this.activity.runOnUiThread(new VipCardActivityTask(this.activity, 0));
                    return;
                }
                long cardId;
                // A missing EXTRA_CARD_ID gives -1, which is looked up like any other id. vipCard
                // is assigned here, so on a miss the exit path sees null and attaches no amount.
                if ((this.activity.vipCard = AppDatabase.getDatabase().vipCardDao().getCardById(cardId = startIntent.getLongExtra("EXTRA_CARD_ID", -1L))) == null)
                {
                    Logger.error("VipCardRecordsManagementActivity", "initialize: did not find vip card by id = " + cardId);
                    this.activity.runOnUiThread(new VipCardActivityTask(this.activity, 0));
                    return;
                }
                VipCardDao2 recordDao = AppDatabase.getDatabase().vipCardRecordDao();
                // The query has one bound argument, the card id. DateTime DESC puts the newest
                // first, so records at times 200 and 100 come out as 200, then 100.
                RoomSQLiteQuery query;
                
                (query = RoomSQLiteQuery.acquire("SELECT * FROM VipCardRecords WHERE CardId = ? ORDER BY DateTime DESC", 1)).bindLong(1, cardId);
                
                RoomDatabase database;
                (database = (RoomDatabase) recordDao.owner).assertNotSuspendingTransaction();
                // false asks Room not to copy the cursor, and no cancellation signal is passed.
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<VipCardRecord> list;
                try
                {
                    // Column indexes are resolved once, before the loop. getColumnIndexOrThrow
                    // throws if a column is absent, and the finally block still closes the cursor
                    // and releases the query.
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
                    int cardIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CardId");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                    int dateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "DateTime");
                    int timeUsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TimeUsed");
                    int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Comment");
                    int cardTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CardType");
                    int usedAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UsedAmount");
                    int proofImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ProofImage");
                    int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
                    // Sized to the row count, so an empty result gives an empty list, never null.
                    list = new ArrayList<VipCardRecord>(cursor.getCount());
                    while (cursor.moveToNext())
                    {
                        VipCardRecord record;
                        (record = new VipCardRecord()).userId = cursor.getLong(userIdIndex);
                        record.cardId = cursor.getLong(cardIdIndex);
                        record.id = cursor.getLong(idIndex);
                        record.dateTime = cursor.getLong(dateTimeIndex);
                        record.timeUsed = cursor.getLong(timeUsedIndex);
                        // Comment and ProofImage are the only columns this mapping checks for
                        // NULL; the others are read straight into primitives.
                        if (cursor.isNull(commentIndex))
                        {
                            record.comment = null;
                        }
                        else
                        {
                            record.comment = cursor.getString(commentIndex);
                        }
                        record.cardType = cursor.getInt(cardTypeIndex);
                        record.usedAmount = cursor.getDouble(usedAmountIndex);
                        if (cursor.isNull(proofImageIndex))
                        {
                            record.proofImage = null;
                        }
                        else
                        {
                            record.proofImage = cursor.getString(proofImageIndex);
                        }
                        record.lastModified = cursor.getLong(lastModifiedIndex);
                        list.add(record);
                    }
                }
                finally
                {
                    // Runs whether or not mapping threw. release returns the query object to
                    // Room's shared pool, so it must not be touched after this.
                    cursor.close();
                    query.release();
                }
                // The finished list is handed to the UI thread only after the cursor is closed.
                this.activity.runOnUiThread(new ActionRunnable(13, (VipCardRecordsManagementActivity)this.activity, list));
                break;
        }
    }
    
    // 任务类型
    public final int taskType;
}
