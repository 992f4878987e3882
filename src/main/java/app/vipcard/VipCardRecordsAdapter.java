/*
 * Feeds the activity's records list to a RecyclerView. onCreateViewHolder inflates a row, checks
 * its three text views and wraps them in a VipCardRecordViewHolder. onBindViewHolder then fills a
 * row from the record at that position. The list is read live from the activity on each call, so
 * changes to it must be matched by the adapter's change notifications.
 */
package app.vipcard;

import app.db.dao.VipCardRecord;
import app.db.dao.AuditChartBinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util.Logger;

/**
 * 会员卡使用记录列表适配器
 */
public final class VipCardRecordsAdapter extends RecyclerView.Adapter
{
    // 父Activity
    public final VipCardRecordsManagementActivity activity;

    // 日期格式化
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");

    // 日期时间格式化
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");

    public VipCardRecordsAdapter(VipCardRecordsManagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        List vipCardRecordList = this.activity.records;
        // A null list counts as zero rows, so binding is never asked for a position.
        return (vipCardRecordList == null) ? 0 : vipCardRecordList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VipCardRecordViewHolder holder = (VipCardRecordViewHolder) viewHolder;

        final VipCardRecord record;

        record = (VipCardRecord) activity.records.get(i);


        // Only a timeUsed of exactly 1 adds hour and minute. For example, a value of 0 gives just
        // year, month and day.
        if (record.timeUsed == 1L) {
            (holder.dateTimeTextView).setText(this.dateTimeFormat.format(record.dateTime));
        } else {
            (holder.dateTimeTextView).setText(this.dateFormat.format(record.dateTime));
        }

        // Visibility is set in both branches because holders are recycled. Otherwise a row hidden
        // for an empty comment would stay hidden when rebound to a record that has one. GONE also
        // removes the row's space.
        if (TextUtils.isEmpty(record.comment)) {
            (holder.commentTextView).setVisibility(View.GONE);
        } else {
            (holder.commentTextView).setVisibility(View.VISIBLE);
            (holder.commentTextView).setText(record.comment);
        }

        String format;
        Resources resources;

        // The card type picks the amount's format resource: 2 uses NYuan, 3 uses NClasses and 1
        // uses NTimes. Each is then filled with the double usedAmount.
        switch (record.cardType) {
            case 2:
                resources = this.activity.getResources();
                format = resources.getString(R.string.NYuan);


                break;

            case 3:
                resources = this.activity.getResources();
                format = resources.getString(R.string.NClasses);

                break;

            case 1:
                resources = this.activity.getResources();
                format = resources.getString(R.string.NTimes);

                break;


            // Unknown types log an error and show the plain value. For example, cardType 4 with an
            // amount of 2.5 shows "2.5".
            default:
                format = "%1$s";
                Logger.error("VipCardRecordsManagementActivity", "RecordsAdapter.ViewHolder() unknown type = " + record.cardType);
                break;
        }

        (holder.usedAmountTextView).setText(String.format(format, record.usedAmount));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(viewGroup, R.layout.vip_card_record_holder, viewGroup, false);
        // 当前查找的控件id，缺失时用于报错
        int id = R.id.CommentTextView;
        // id is updated before each lookup, so the exception below names the first view found
        // missing.
        TextView commentTextView = (TextView) ViewBindings.findChildViewById(view, R.id.CommentTextView);
        if (commentTextView != null) {
            id = R.id.DateTimeTextView;
            TextView dateTimeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.DateTimeTextView);
            if (dateTimeTextView != null) {
                id = R.id.UsedAmountTextView;
                TextView usedAmountTextView = (TextView) ViewBindings.findChildViewById(view, R.id.UsedAmountTextView);
                if (usedAmountTextView != null) {
                    // The inflated root is cast to ConstraintLayout, so the row layout's root must
                    // be one.
                    AuditChartBinding binding = new AuditChartBinding((ConstraintLayout) view, commentTextView, dateTimeTextView, usedAmountTextView, 12);
                    return new VipCardRecordViewHolder(this, binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }



}
