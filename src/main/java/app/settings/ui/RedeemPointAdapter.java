/*
 * Feeds a RecyclerView from the activity's redeemPointItems list. It reads that list on every call
 * rather than keeping a copy, so the activity must notify the adapter after changing it.
 * onCreateViewHolder inflates one row, requires its five text views and wraps them in a
 * RedeemPointItemBinding inside a RedeemPointViewHolder. onBindViewHolder fills three of those
 * views from the item at the position. The info and action views are required but not set here.
 */
package app.settings.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import app.databinding.RedeemPointItemBinding;

/**
 * Rows come from activity.redeemPointItems: the reward's name, its detail and the points it costs.
 */
public final class RedeemPointAdapter extends RecyclerView.Adapter {
    public final RedeemPointsActivity activity;

    public RedeemPointAdapter(RedeemPointsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.redeemPointItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a RedeemPointViewHolder.
        RedeemPointViewHolder viewHolder = (RedeemPointViewHolder) holder;
        RedeemPointItem item = activity.redeemPointItems.get(position);
        viewHolder.nameTextView.setText(item.name);
        // detail is parsed as HTML with flag 0, so its markup is rendered rather than shown as
        // text.
        viewHolder.detailTextView.setText(Html.fromHtml(item.detail, 0));
        // The cost goes into the view the layout names DateTextView, followed by a fixed suffix;
        // 120 points shows as 120 and then that suffix.
        viewHolder.dateTextView.setText(item.points + "积分");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_point_item, parent, false);
        // missingId follows the lookup in progress, so the exception names the first missing view.
        int missingId = R.id.NameTextView;
        TextView nameText = ViewBindings.findChildViewById(view, missingId);
        if (nameText != null) {
            missingId = R.id.DetailTextView;
            TextView detailText = ViewBindings.findChildViewById(view, missingId);
            if (detailText != null) {
                missingId = R.id.DateTextView;
                TextView dateText = ViewBindings.findChildViewById(view, missingId);
                if (dateText != null) {
                    missingId = R.id.InfoTextView;
                    TextView infoText = ViewBindings.findChildViewById(view, missingId);
                    if (infoText != null) {
                        missingId = R.id.ActionTextView;
                        TextView actionText = ViewBindings.findChildViewById(view, missingId);
                        if (actionText != null) {
                            // The views go to the binding in the order action, date, detail, info,
                            // name, which differs from the lookup order above.
                            RedeemPointItemBinding binding = new RedeemPointItemBinding((ConstraintLayout) view,
                                    actionText, dateText, detailText, infoText, nameText);
                            return new RedeemPointViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
