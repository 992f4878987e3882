/*
 * Holds the text views of one points-redemption row and wires its three click targets. The action
 * text and the row both use RedeemClickAction, and the info view uses ClickHandler. The holder
 * keeps its adapter so actions can reach the activity and its item list.
 */
package app.settings.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RedeemPointItemBinding;
import app.util.ClickHandler;

public final class RedeemPointViewHolder extends RecyclerView.ViewHolder {
    public final TextView actionTextView;
    public final RedeemPointAdapter adapter;
    public final TextView dateTextView;
    public final TextView detailTextView;
    public final TextView nameTextView;

    public RedeemPointViewHolder(RedeemPointAdapter redeemPointAdapter, RedeemPointItemBinding redeemPointItemBinding) {
        super(redeemPointItemBinding.root);
        this.adapter = redeemPointAdapter;
        View itemView = redeemPointItemBinding.root;
        this.nameTextView = redeemPointItemBinding.nameTextView;
        this.detailTextView = redeemPointItemBinding.detailTextView;
        this.dateTextView = redeemPointItemBinding.dateTextView;
        ((TextView) redeemPointItemBinding.infoView).setOnClickListener(new ClickHandler(24, this));
        this.actionTextView = (TextView) redeemPointItemBinding.actionView;
        // Kind 0 runs the redemption checks. Kind 1 on the whole row only performs a click on
        // actionTextView, which must be assigned before this line.
        this.actionTextView.setOnClickListener(new RedeemClickAction(this, 0));
        itemView.setOnClickListener(new RedeemClickAction(this, 1));
    }
}
