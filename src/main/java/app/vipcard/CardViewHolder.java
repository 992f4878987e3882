/*
 * Wraps one inflated card row and wires its two click targets. It keeps the adapter so click
 * handlers can reach the activity and its cards list.
 */
package app.vipcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SyncDataBinding;

/**
 * Holds the views of one card row. The binding field names do not match their content: they
 * follow the order CardListAdapter passes the views in, e.g. extraView holds the name and
 * rowLayout holds the left amount.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    /**
     * CardItemClickListener goes through this to reach the activity, its cards and its launcher.
     */
    public final CardListAdapter adapter;
    public final CardView cardView;
    public final TextView leftLabel;
    public final TextView leftView;
    public final ImageView editImage;
    public final TextView durationLabel;
    public final TextView durationView;
    public final TextView usedLabel;
    public final TextView usedView;
    public final TextView nameView;
    public final TextView totalLabel;
    public final TextView totalView;

    public CardViewHolder(CardListAdapter adapter, SyncDataBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        // The superclass sets itemView from binding.rootLayout, so it is the whole row.
        final View itemView = this.itemView;
        this.cardView = (CardView)binding.contentView;
        this.nameView = (TextView)binding.extraView;
        // This image is kept only as a local because its sole role is as a click target.
        final ImageView viewRecordsImage = (ImageView)binding.iconView;
        this.editImage = (ImageView)binding.secondaryIcon;
        this.totalLabel = (TextView)binding.actionView;
        this.totalView = (TextView)binding.footerView;
        this.usedLabel = (TextView)binding.buttonView;
        this.usedView = (TextView)binding.trailingView;
        this.leftLabel = (TextView)binding.valueView;
        this.leftView = (TextView)binding.rowLayout;
        this.durationLabel = binding.headerText;
        this.durationView = (TextView)binding.labelView;
        // Mode 0 on the image opens the card editor and mode 1 on the whole row opens the records
        // screen. Each listener holds this holder and reads its position only when tapped.
        viewRecordsImage.setOnClickListener(new CardItemClickListener(this, 0));
        itemView.setOnClickListener(new CardItemClickListener(this, 1));
    }
}
