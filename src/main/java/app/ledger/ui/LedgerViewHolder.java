/*
 * Holds the views of one ledger tile, taken from the binding built in LedgerAdapter. It wires
 * their clicks to LedgerItemClickListener: index 0 for the add button, 1 for the edit button and 2
 * for the tile itself.
 */
package app.ledger.ui;

import app.db.dao.VipCardDao;
import app.ui.picker.MultiModeTouchListener;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.view.DrawableTextView;

public final class LedgerViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout rootLayout;
    public final ImageView coverImage;
    public final TextView nameText;
    public final DrawableTextView labelText;
    public final ImageView addButton;
    public final ImageView selectedIndicator;
    public final ImageView editButton;

    public final LedgerAdapter adapter;

    public LedgerViewHolder(final LedgerAdapter adapter, final VipCardDao binding) {
        super(binding.getLayout());
        this.adapter = adapter;
        rootLayout = binding.getLayout();
        coverImage = (ImageView) binding.insertListAdapter;
        nameText = (TextView) binding.chartView;
        labelText = (DrawableTextView) binding.updateAdapter;
        addButton = (ImageView) binding.insertAdapter;
        addButton.setOnClickListener(new LedgerItemClickListener(this, 0));
        selectedIndicator = (ImageView) binding.deleteAdapter;
        editButton = (ImageView) binding.toggleView;
        // The edit menu can only be reached in mode 1; in other modes the button has no listener.
        if (adapter.activity.mode == 1) {
            editButton.setOnClickListener(new LedgerItemClickListener(this, 1));
        }
        binding.getLayout().setOnClickListener(new LedgerItemClickListener(this, 2));
        binding.getLayout().setOnTouchListener(new MultiModeTouchListener(1, this));
    }
}
