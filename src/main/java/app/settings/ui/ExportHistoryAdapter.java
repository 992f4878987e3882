/*
 * Lists exported files held in ExportDataActivity's historyItems. onCreateViewHolder inflates
 * export_history_item and checks five required child views in order. onBindViewHolder writes each
 * file's name and formatted last-modified time. getItemCount also switches the activity's
 * empty-history message, so the message is updated each time RecyclerView asks for the count.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.FeedbackItemBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;

import java.util.Date;

public final class ExportHistoryAdapter extends RecyclerView.Adapter<ExportHistoryViewHolder>
{
    /**
     * Source of both the rows and the empty-state views. The adapter keeps no list of its own.
     */
    public final ExportDataActivity activity;

    public ExportHistoryAdapter(ExportDataActivity activity)
    {
        super();
        this.activity = activity;
    }

    @NonNull
    @Override
    public ExportHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.export_history_item, parent, false);
        // missingId is updated before each lookup, so the thrown message names the first child
        // view that is absent.
        int missingId = R.id.CreationTimeTextView;
        TextView creationTimeView = (TextView) ViewBindings.findChildViewById(view, R.id.CreationTimeTextView);
        if (creationTimeView != null)
        {
            missingId = R.id.DeleteImageView;
            ImageView deleteView = (ImageView) ViewBindings.findChildViewById(view, R.id.DeleteImageView);
            if (deleteView != null)
            {
                missingId = R.id.ExportImageView;
                ImageView exportView = (ImageView) ViewBindings.findChildViewById(view, R.id.ExportImageView);
                if (exportView != null)
                {
                    missingId = R.id.FileNameTextView;
                    TextView fileNameView = (TextView) ViewBindings.findChildViewById(view, R.id.FileNameTextView);
                    if (fileNameView != null)
                    {
                        missingId = R.id.FooterDivider;
                        View footerDivider = ViewBindings.findChildViewById(view, R.id.FooterDivider);
                        if (footerDivider != null)
                        {
                            FeedbackItemBinding binding = new FeedbackItemBinding((ConstraintLayout) view,
                                    creationTimeView, deleteView, exportView, fileNameView, footerDivider, 6);
                            return new ExportHistoryViewHolder(this, binding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull ExportHistoryViewHolder holder, int position)
    {
        Object[] args = new Object[1];

        ExportDataActivity activity = this.activity;
        // historyItems must hold only ExportFileEntry objects, or this cast throws.
        ExportFileEntry entry = (ExportFileEntry) activity.historyItems.get(position);
        holder.fileNameView.setText(entry.file.getName());
        // File.lastModified returns 0 for a file that no longer exists, so such a row shows the
        // epoch in the device's time zone.
        args[0] = entry.dateFormat.format(new Date(entry.file.lastModified()));
        // CreatedAt is a format resource filled with the single formatted time in args.
        String creationTime = activity.getResources().getString(R.string.CreatedAt, args);
        holder.creationTimeView.setText(creationTime);
    }

    @Override
    public int getItemCount()
    {
        int count;

        ExportDataActivity activity = this.activity;
        count = activity.historyItems.size();
        // The message appears only when the list is empty and the list view itself is visible. A
        // count of 0 with a hidden list keeps the message invisible.
        if ((count != 0) || (activity.historyRecyclerView.getVisibility() != View.VISIBLE))
            activity.noHistoryTextView.setVisibility(View.INVISIBLE);
        else
            activity.noHistoryTextView.setVisibility(View.VISIBLE);

        return count;
    }
}
