/*
 * Writes one usage record change to the database and keeps the card's total used amount in step.
 * taskType 0 deletes the record in a transaction, passes it to DataHelper.addDeletion2 and
 * subtracts its amount from the card. Any other value stamps lastModified, updates the row in a
 * transaction and recomputes the total from the activity's record list. Both paths reach the
 * activity through host.target, which must be a ClickAdapterListener whose holder is a
 * VipCardRecordViewHolder. Both then save the card with DataHelper.updateSubscription and post a
 * VipCardRefreshTask to the UI thread.
 */
package app.vipcard;

import app.db.dao.VipCard;
import app.db.dao.VipCardRecord;
import app.db.dao.VipCardDao2;
import app.db.dao.AppDatabase;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.helper.DataHelper;
import app.budget.list.ClickAdapterListener;
import app.core.AppUtils;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import java.util.List;

/**
 * 删除或更新会员卡消费数据
 */
public final class VipCardRecordUpdater implements Runnable
{
    // 回调处理
    public final ActivityCallbackHandler host;
    
    // 当前消费数据
    public final VipCardRecord record;
    
    /**
     * taskType 0 means delete; every other value means update.
     */
    public VipCardRecordUpdater(ActivityCallbackHandler host, VipCardRecord record, int taskType)
    {
        this.taskType = taskType;
        this.host = host;
        this.record = record;
    }
    
    @Override
    public void run()
    {
        int taskType = this.taskType;
        
        ActivityCallbackHandler host = this.host;
        
        VipCardRecord record = this.record;
        
        VipCardDao2 recordDao;
        RoomDatabase database;
        ClickAdapterListener clickListener;
        switch (taskType)
        {
            case 0:
                // 删除记录
                recordDao = AppDatabase.getDatabase().vipCardRecordDao();

                database = (RoomDatabase) recordDao.owner;
                database.assertNotSuspendingTransaction();
                // The commit happens only if handle returns normally. On an exception,
                // endTransaction rolls back and nothing after the block runs, so the card total is
                // left as it was.
                database.beginTransaction();
                try
                {
                    ((EntityDeletionOrUpdateAdapter) recordDao.deleteAdapter).handle(record);
                    database.setTransactionSuccessful();
                }
                finally
                {
                    database.endTransaction();
                }

                DataHelper.addDeletion2(record, false);

                clickListener = (ClickAdapterListener) host.target;

                // The delete path subtracts instead of recomputing. A card at 10 that loses a
                // record of 2.5 goes to 7.5.
                VipCard vipCard;
                (vipCard = ((VipCardRecordViewHolder) clickListener.holder).adapter.activity.vipCard).usedAmount -= record.usedAmount;
                DataHelper.updateSubscription(vipCard);

                ((VipCardRecordViewHolder) clickListener.holder).adapter.activity.runOnUiThread(new VipCardRefreshTask(host, 0));
                break;
                
            default:
                // 更新记录并重新统计使用总量
                record.lastModified = AppUtils.now();
                
                // lastModified was stamped before this write, so the new time is saved with the
                // row.
                recordDao = AppDatabase.getDatabase().vipCardRecordDao();

                database = (RoomDatabase) recordDao.owner;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try
                {
                    ((EntityDeletionOrUpdateAdapter) recordDao.updateAdapter).handle(record);
                    database.setTransactionSuccessful();
                }
                finally
                {
                    database.endTransaction();
                }
                
                clickListener = (ClickAdapterListener) host.target;
                // The total is rebuilt from the in-memory list rather than adjusted. For example,
                // records of 2.5 and 4 set usedAmount to 6.5. The edited amount counts only if this
                // record object is in that list.
                double total = 0.00D;
                
                for (final VipCardRecord item : (List<VipCardRecord>) ((VipCardRecordViewHolder) clickListener.holder).adapter.activity.records)
                {
                    total += item.usedAmount;
                }
                
                VipCardRecordViewHolder holder = (VipCardRecordViewHolder) clickListener.holder;
                VipCard updatedCard;
                (updatedCard = holder.adapter.activity.vipCard).usedAmount = total;
                DataHelper.updateSubscription(updatedCard);
                
                // Posts type 1, where the delete path posts 0.
                holder.adapter.activity.runOnUiThread(new VipCardRefreshTask(host, 1));
                break;
        }
    }
    
    // 任务类型
    public final int taskType;
}
