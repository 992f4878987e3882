/*
 * Holds the date-time, comment and amount views of one record row, plus the adapter that built it.
 * The row's root click goes to a ClickAdapterListener with code 8 that keeps this holder. The
 * updater and refresh tasks cast back through that holder to reach the adapter's activity.
 */
package app.vipcard;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.AuditChartBinding;
import app.budget.list.ClickAdapterListener;

/**
 * ViewHolder
 */
public final class VipCardRecordViewHolder extends RecyclerView.ViewHolder
{
    // 父Adapter
    public final VipCardRecordsAdapter adapter;

    // 日期时间
    public final TextView dateTimeTextView;

    // 备注
    public final TextView commentTextView;

    // 消费金额
    public final TextView usedAmountTextView;

    public VipCardRecordViewHolder(VipCardRecordsAdapter adapter, AuditChartBinding binding)
    {
        super(binding.getRootLayout());
        this.adapter = adapter;

        this.dateTimeTextView = (TextView)binding.tertiary;

        this.commentTextView = (TextView)binding.secondary;

        this.usedAmountTextView = (TextView)binding.extra;

        binding.getRootLayout().setOnClickListener(new ClickAdapterListener(this, 8));
    }
}
