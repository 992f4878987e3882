/*
 * Shows a user's VIP cards as RecyclerView rows, reading the list held in
 * VipCardManagementActivity.cards rather than keeping its own copy. onCreateViewHolder inflates
 * the row layout, checks that every required child view exists and wraps them in a CardViewHolder.
 * onBindViewHolder fills those views from the VipCard at the given position. The card's status
 * picks the unit string for amounts, its level picks the background and text colours, and its
 * start and end dates fill the optional duration line. Because the list lives on the activity, it
 * is changed there before the adapter is notified.
 */
package app.vipcard;

import app.db.dao.VipCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import java.text.SimpleDateFormat;

import app.databinding.SyncDataBinding;
import app.core.AppUtils;
import app.util.Logger;

public final class CardListAdapter extends RecyclerView.Adapter {
    /**
     * One formatter is shared by every bind and formats the start and end dates of the duration
     * line.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
    public final VipCardManagementActivity activity;

    public CardListAdapter(VipCardManagementActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // A null cards list counts as empty, so RecyclerView shows no rows instead of throwing.
        return (activity.cards == null) ? 0 : activity.cards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CardViewHolder viewHolder = (CardViewHolder)holder;
        final VipCard card = (VipCard) activity.cards.get(position);
        viewHolder.nameView.setText(card.cardNo);
        final String format;
        // Status 1, 2 and 3 select a localized unit pattern that takes the amount as its first
        // argument. Any other status falls back to the bare amount and is logged, so the row still
        // binds.
        switch (card.status) {
            default:
                format = "%1$s";
                Logger.error("VipCardManagementActivity", "CardListAdapter.ViewHolder() unknown type = " + card.status);
                break;
            case 1:
                format = activity.getResources().getString(R.string.NTimes);
                break;
            case 2:
                format = activity.getResources().getString(R.string.NYuan);
                break;
            case 3:
                format = activity.getResources().getString(R.string.NClasses);
                break;
        }
        // Left is the total less the used amount. For example, 18 and 1 give 17.
        final String total = String.format(format, AppUtils.formatAmount(card.totalAmount, true));
        viewHolder.totalView.setText(total);
        final String used = String.format(format, AppUtils.formatAmount(card.usedAmount, true));
        viewHolder.usedView.setText(used);
        final String left = String.format(format, AppUtils.formatAmount(card.totalAmount - card.usedAmount, true));
        viewHolder.leftView.setText(left);
        // A start date of 0 hides the duration line and any other value shows it. Setting VISIBLE
        // again matters because a recycled holder may have been hidden by an earlier bind.
        if (card.startDate != 0) {
            viewHolder.durationView.setVisibility(View.VISIBLE);
            final String from = dateFormat.format(card.startDate);
            // An end date of Long.MAX_VALUE is shown as the Permanent string instead of a date, so
            // such a card reads as its start date followed by that word.
            final String duration = from + " - " + ((card.endDate == Long.MAX_VALUE) ? activity.getResources().getString(R.string.Permanent) : dateFormat.format(card.endDate));
            viewHolder.durationView.setText(duration);
        } else {
            viewHolder.durationView.setVisibility(View.GONE);
        }
        // A level of 0 falls back to a gray resource colour, and any other level is used directly
        // as a colour int. AppUtils.getContrastColor then turns it into the text colour that is
        // applied to every label, every value and the edit icon below.
        int color = (card.level == 0) ? ContextCompat.getColor(activity, R.color.gray_50_100) : card.level;
        color = AppUtils.getContrastColor(color);
        viewHolder.cardView.setCardBackgroundColor(card.level);
        viewHolder.nameView.setTextColor(color);
        viewHolder.editImage.setColorFilter(color);
        viewHolder.totalLabel.setTextColor(color);
        viewHolder.totalView.setTextColor(color);
        viewHolder.usedLabel.setTextColor(color);
        viewHolder.usedView.setTextColor(color);
        viewHolder.leftLabel.setTextColor(color);
        viewHolder.leftView.setTextColor(color);
        viewHolder.durationLabel.setTextColor(color);
        viewHolder.durationView.setTextColor(color);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_card_holder, parent, false);
        // id always holds the view being looked up, so when a lookup returns null the exception
        // below names exactly that view. For example, a layout without DurationTextView fails with
        // that view's resource name.
        int id = R.id.CardCardView;
        final CardView cardView = (CardView ) ViewBindings.findChildViewById(itemView, R.id.CardCardView);
        if (cardView != null) {
            id = R.id.DurationLabelTextView;
            final TextView durationLabel = (TextView) ViewBindings.findChildViewById(itemView, R.id.DurationLabelTextView);
            if (durationLabel != null) {
                id = R.id.DurationTextView;
                final TextView durationView = (TextView) ViewBindings.findChildViewById(itemView, R.id.DurationTextView);
                if (durationView != null) {
                    id = R.id.EditCardImage;
                    final ImageView editImage = (ImageView) ViewBindings.findChildViewById(itemView, R.id.EditCardImage);
                    if (editImage != null) {
                        id = R.id.LeftAmountLabelTextView;
                        final TextView leftLabel = (TextView) ViewBindings.findChildViewById(itemView, R.id.LeftAmountLabelTextView);
                        if (leftLabel != null) {
                            id = R.id.LeftAmountTextView;
                            final TextView leftView = (TextView) ViewBindings.findChildViewById(itemView, R.id.LeftAmountTextView);
                            if (leftView != null) {
                                id = R.id.MiddleVerticalGuideline;
                                final Guideline guideline = (Guideline) ViewBindings.findChildViewById(itemView, R.id.MiddleVerticalGuideline);
                                if (guideline != null) {
                                    id = R.id.NameTextView;
                                    final TextView nameView = (TextView) ViewBindings.findChildViewById(itemView, R.id.NameTextView);
                                    if (nameView != null) {
                                        id = R.id.NameUnderLineImageView;
                                        final ImageView nameUnderline = (ImageView) ViewBindings.findChildViewById(itemView, R.id.NameUnderLineImageView);
                                        if (nameUnderline != null) {
                                            id = R.id.TotalAmountLabelTextView;
                                            final TextView totalLabel = (TextView) ViewBindings.findChildViewById(itemView, R.id.TotalAmountLabelTextView);
                                            if (totalLabel != null) {
                                                id = R.id.TotalAmountTextView;
                                                final TextView totalView = (TextView) ViewBindings.findChildViewById(itemView, R.id.TotalAmountTextView);
                                                if (totalView != null) {
                                                    id = R.id.UsedAmountLabelTextView;
                                                    final TextView usedLabel = (TextView) ViewBindings.findChildViewById(itemView, R.id.UsedAmountLabelTextView);
                                                    if (usedLabel != null) {
                                                        id = R.id.UsedAmountTextView;
                                                        final TextView usedView = (TextView) ViewBindings.findChildViewById(itemView, R.id.UsedAmountTextView);
                                                        if (usedView != null) {
                                                            // The binding receives the views in this exact
                                                            // order, and CardViewHolder reads them back by
                                                            // binding field. Changing the order here changes
                                                            // which view each holder field gets.
                                                            final SyncDataBinding binding = new SyncDataBinding((ConstraintLayout) itemView, cardView, durationLabel, durationView, editImage, leftLabel, leftView, guideline, nameView, nameUnderline, totalLabel, totalView, usedLabel, usedView);
                                                            return new CardViewHolder(this, binding);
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
                }
            }
        }
        // This is reached only when some lookup returned null, so the row cannot be built and
        // inflation fails with the missing view's resource name.
        final String name = itemView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
