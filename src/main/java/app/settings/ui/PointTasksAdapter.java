/*
 * RecyclerView adapter for the point task list of PointTasksActivity. Rows come straight from the
 * activity's tasks list, so the activity must call a notify method after changing that list.
 * onCreateViewHolder inflates the point task item layout, looks up each required child view in
 * turn and builds a RedeemPointItemBinding. PointTaskViewHolder then uses that binding to set up
 * its views and click listeners. onBindViewHolder fills the name, points and description from the
 * PointTask at the given position.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;

import databinding.RedeemPointItemBinding;

/**
 * 积分任务适配器
 */
public final class PointTasksAdapter extends RecyclerView.Adapter {
    public final PointTasksActivity activity; // 关联的积分任务Activity

    /**
     * 构造函数
     * @param activity 关联的积分任务Activity
     */
    public PointTasksAdapter(PointTasksActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // tasks must be set before the RecyclerView first asks for the count.
        return activity.tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PointTaskViewHolder viewHolder = (PointTaskViewHolder)holder;

        // 指定项
        PointTask task = (PointTask) activity.tasks.get(position);

        viewHolder.nameTextView.setText(task.name);
        // Points are shown with a leading plus; for example, 5 becomes "+5".
        viewHolder.pointNumberTextView.setText("+" + task.points);
        viewHolder.descriptionTextView.setText(task.description);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(viewGroup, R.layout.point_task_item, viewGroup, false);
        // missingId is updated before each lookup, so the first view that is absent is the one
        // named in the exception.
        int missingId = R.id.DescriptionTextView;
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.DescriptionTextView);
        if (descriptionView != null) {
            // The detail, divider, icon and guideline views are fetched only to complete the
            // binding; the holder does not keep them.
            missingId = R.id.DetailTextView;
            TextView detailView = (TextView) ViewBindings.findChildViewById(view, R.id.DetailTextView);
            if (detailView != null) {
                missingId = R.id.DoTaskImageView;
                ImageView doTaskView = (ImageView) ViewBindings.findChildViewById(view, R.id.DoTaskImageView);
                if (doTaskView != null) {
                    missingId = R.id.NameDivider;
                    View nameDivider = ViewBindings.findChildViewById(view, R.id.NameDivider);
                    if (nameDivider != null) {
                        missingId = R.id.NameTextView;
                        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.NameTextView);
                        if (nameView != null) {
                            missingId = R.id.PointIconImageView;
                            ImageView pointIconView = (ImageView) ViewBindings.findChildViewById(view,
                                    R.id.PointIconImageView);
                            if (pointIconView != null) {
                                missingId = R.id.PointNumberTextView;
                                TextView pointNumberView = (TextView) ViewBindings.findChildViewById(view,
                                        R.id.PointNumberTextView);
                                if (pointNumberView != null) {
                                    missingId = R.id.PointsLayout;
                                    LinearLayout pointsLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                                            R.id.PointsLayout);
                                    if (pointsLayout != null) {
                                        missingId = R.id.VerticalGuideline;
                                        Guideline verticalGuideline = (Guideline) ViewBindings.findChildViewById(view,
                                                R.id.VerticalGuideline);
                                        if (verticalGuideline != null) {
                                            missingId = R.id.VerticalGuideline2;
                                            Guideline verticalGuideline2 = (Guideline) ViewBindings.findChildViewById(
                                                    view, R.id.VerticalGuideline2);
                                            if (verticalGuideline2 != null) {
                                                // The argument order must match
                                                // RedeemPointItemBinding's constructor; a swap would
                                                // hand the holder the wrong view.
                                                RedeemPointItemBinding binding = new RedeemPointItemBinding(
                                                        (ConstraintLayout) view, descriptionView, detailView,
                                                        doTaskView, nameDivider, nameView, pointIconView,
                                                        pointNumberView, pointsLayout, verticalGuideline,
                                                        verticalGuideline2);
                                                return new PointTaskViewHolder(this, binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the id is turned into its resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
