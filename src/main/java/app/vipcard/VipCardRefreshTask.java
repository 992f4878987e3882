/*
 * Posted to the UI thread after a record is deleted or updated. It walks from the host's
 * ClickAdapterListener to the row's holder, its adapter and the activity, then hides that
 * activity's loading mask.
 */
package app.vipcard;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.budget.list.ClickAdapterListener;

public final class VipCardRefreshTask implements Runnable
{
    // 回调处理
    public final ActivityCallbackHandler host;
    
    public VipCardRefreshTask(ActivityCallbackHandler host, int taskType)
    {
        this.taskType = taskType;
        this.host = host;
    }
    
    @Override
    public void run()
    {
        // Types 0 and 1 run the same code.
        switch (this.taskType)
        {
            case 0:
                ((VipCardRecordViewHolder) ((ClickAdapterListener) this.host.target).holder).adapter.activity.loadingView.hideMask();
                break;
                
            default:
                ((VipCardRecordViewHolder) ((ClickAdapterListener) this.host.target).holder).adapter.activity.loadingView.hideMask();
                break;
        }
    }
    
    // 任务类型
    public final int taskType;
}
