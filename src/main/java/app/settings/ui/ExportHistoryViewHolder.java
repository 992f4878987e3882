/*
 * Holds the file-name and creation-time views of one export-history row and keeps a reference to
 * its adapter. Each of the row's two image views gets a click listener that is built with this
 * holder.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.budget.list.ClickAdapterListener;
import app.util.ClickHandler;
import app.databinding.FeedbackItemBinding;

public final class ExportHistoryViewHolder extends RecyclerView.ViewHolder
{
    public final ExportHistoryAdapter adapter;
    public final TextView fileNameView;
    public final TextView creationTimeView;

    public ExportHistoryViewHolder(ExportHistoryAdapter adapter, @NonNull FeedbackItemBinding binding)
    {
        super(binding.getRoot());
        this.adapter = adapter;
        fileNameView = (TextView) binding.titleText;
        creationTimeView = (TextView) binding.detailText;

        ((ImageView) binding.primaryImage).setOnClickListener(new ClickAdapterListener(this, 1));
        ((ImageView) binding.secondaryImage).setOnClickListener(new ClickHandler(17, this));
    }
}
