/*
 * ViewHolder for one point task row, created by PointTasksAdapter from a RedeemPointItemBinding.
 * It keeps the name, points and description views for binding. It wires three click targets: the
 * points layout through ClickHandler code 22, the do-task icon through PointTaskRowAction mode 0,
 * and the whole row through mode 1.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import databinding.RedeemPointItemBinding;
import app.util.ClickHandler;

/**
 * 积分任务ViewHolder
 */
public final class PointTaskViewHolder extends RecyclerView.ViewHolder {
    /** 关联的积分任务Adapter实例 */
    public final PointTasksAdapter adapter;

    public final TextView nameTextView;
    public final TextView pointNumberTextView;
    public final TextView descriptionTextView;

    /** "做任务"图标按钮 */
    public final ImageView doTaskImageView;

    public PointTaskViewHolder(PointTasksAdapter pointTasksAdapter, RedeemPointItemBinding binding) {
        super(binding.rootView);

        adapter = pointTasksAdapter;

        nameTextView = binding.nameTextView;
        // Unlike its neighbours, this view needs a cast because of how the binding declares it.
        pointNumberTextView = (TextView) binding.pointNumberTextView;
        descriptionTextView = binding.descriptionTextView;

        binding.pointsLayout.setOnClickListener(new ClickHandler(22, this));

        doTaskImageView = binding.doTaskImageView;
        doTaskImageView.setOnClickListener(new PointTaskRowAction(this, 0));

        // 整行点击事件
        View rootView = binding.rootView;
        rootView.setOnClickListener(new PointTaskRowAction(this, 1));
    }
}
