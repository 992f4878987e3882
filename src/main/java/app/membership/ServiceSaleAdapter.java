/*
 * Backs a RecyclerView of service offers. onCreateViewHolder inflates one row layout, checks that
 * every child view exists, and wraps them in a ReminderItemBinding and a ServiceSaleViewHolder.
 * onBindViewHolder fills a row from the ServiceSaleItem at that position. Prices are shown in
 * yuan, converted from fen. A struck-through original price and a tenths discount label appear
 * only when the item is discounted. The checkbox follows the activity's selection list. The
 * adapter reads both items and activity.selectedIds but never changes them, so the screen that
 * owns them must keep them current.
 */
package app.membership;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

import databinding.ReminderItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists ServiceSaleItem rows for ServiceSaleActivity. A row's checkbox is checked when its
 * serviceId appears in activity.selectedIds.
 */
public final class ServiceSaleAdapter extends RecyclerView.Adapter
{
/**
 * Supplies the Resources used for every format string and label, and the selectedIds list that
 * findPositionById scans.
 */
public final ServiceSaleActivity activity;

/**
 * Raw list; every element must be a ServiceSaleItem because onBindViewHolder casts it. The adapter
 * never calls a notify method itself, so whoever replaces or edits this list must.
 */
public List items = new ArrayList<>();

public ServiceSaleAdapter(final ServiceSaleActivity activity)
{
    this.activity = activity;
}

@Override
@NonNull public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType)
{
    // attachToRoot is false because RecyclerView adds the row to itself; parent is passed only so
    // the layout params resolve.
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_list_item, parent, false);
    // Tracks the id of the view being looked up, reported if it is missing
    int missingId = R.id.DetailTextView;
    // missingId is updated before each lookup, so the exception below names the first view that
    // was not found. For example, if RulesTextView is absent, the message names RulesTextView, not
    // any view after it.
    final TextView detailView = (TextView) ViewBindings.findChildViewById(view, R.id.DetailTextView);
    if (detailView != null)
    {
        missingId = R.id.DiscountTextView;
        final TextView discountView = (TextView) ViewBindings.findChildViewById(view, R.id.DiscountTextView);
        if (discountView != null)
        {
            missingId = R.id.OriginPriceTextView;
            final TextView originPriceView = (TextView) ViewBindings.findChildViewById(view, R.id.OriginPriceTextView);
            if (originPriceView != null)
            {
                missingId = R.id.PriceTextView;
                final TextView priceView = (TextView) ViewBindings.findChildViewById(view, R.id.PriceTextView);
                if (priceView != null)
                {
                    missingId = R.id.RecommendImageView;
                    final ImageView recommendImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.RecommendImageView);
                    if (recommendImageView != null)
                    {
                        missingId = R.id.RecommendTextView;
                        final TextView recommendTextView = (TextView) ViewBindings.findChildViewById(view, R.id.RecommendTextView);
                        if (recommendTextView != null)
                        {
                            missingId = R.id.RulesTextView;
                            final TextView rulesView = (TextView) ViewBindings.findChildViewById(view, R.id.RulesTextView);
                            if (rulesView != null)
                            {
                                missingId = R.id.ServiceCheckBox;
                                final AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.ServiceCheckBox);
                                if (checkBox != null)
                                {
                                    missingId = R.id.ServiceNameTextView;
                                    final TextView serviceNameView = (TextView) ViewBindings.findChildViewById(view, R.id.ServiceNameTextView);
                                    if (serviceNameView != null)
                                    {
                                        missingId = R.id.VerticalGuideline;
                                        final Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.VerticalGuideline);
                                        if (guideline != null)
                                        {
                                            missingId = R.id.divider5;
                                            final View divider = ViewBindings.findChildViewById(view, R.id.divider5);
                                            if (divider != null)
                                            {
                                                // Built only when all eleven lookups succeeded; the
                                                // root view is cast to ConstraintLayout, so the
                                                // layout's root must be one.
                                                final ReminderItemBinding binding = new ReminderItemBinding((ConstraintLayout) view, detailView, discountView, originPriceView,
                                                        priceView, recommendImageView, recommendTextView, rulesView, checkBox, serviceNameView, guideline, divider, 4);
                                                return new ServiceSaleViewHolder(this, binding);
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
    // Reached only when some lookup returned null; getResourceName turns the numeric id into a
    // readable name for the message.
    final String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}

@Override
public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position)
{
    final ServiceSaleViewHolder viewHolder = (ServiceSaleViewHolder) holder;
    // The position comes from RecyclerView and stays below getItemCount, which is items.size().
    final ServiceSaleItem item = (ServiceSaleItem) this.items.get(position);
    viewHolder.titleView.setText(item.serviceName);
    viewHolder.subtitleView.setText(item.detail);
    // Fen is divided by 100 as a float and formatted to two decimals, then inserted into the NYuan
    // string. For example, 1990 fen becomes "19.90". The decimal separator follows the default
    // locale.
    final String prices = String.format(this.activity.getResources().getString(R.string.NYuan), String.format("%.02f", (float) item.priceFen / 100F));
    viewHolder.priceView.setText(prices);

    // This stays empty unless the price is below the original price, so the emptiness check below
    // doubles as the "is discounted" test.
    String originPrice = "";
    if (item.priceFen < item.originPriceFen)
    {
        originPrice += String.format("%.02f", (float) item.originPriceFen / 100F);
    }
    if (!TextUtils.isEmpty(originPrice))
    {
        viewHolder.durationView.setVisibility(View.VISIBLE);
        viewHolder.durationView.setText(String.format(this.activity.getResources().getString(R.string.OriginPrice), originPrice));
        // The strike-through flag is added with OR, keeping the view's other paint flags intact.
        viewHolder.durationView.setPaintFlags(viewHolder.durationView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    else
    {
        viewHolder.durationView.setVisibility(View.GONE);
        // The flag must be cleared as well as the view hidden, because a recycled row may still
        // carry strike-through from a discounted item.
        viewHolder.durationView.setPaintFlags(viewHolder.durationView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    String discounts = "";
    if (item.priceFen < item.originPriceFen)
    {
        // Discount expressed in tenths of the original price
        int discount = (int) (10 * ((float) item.priceFen / (float) item.originPriceFen));
        // Only 1 to 9 have labels. A ratio under one tenth gives 0, which falls to default and
        // leaves discounts empty, so the label is hidden.
        switch(discount)
        {
            case 1:
                discounts = this.activity.getResources().getString(R.string.OneTenth);
                break;
            case 2:
                discounts = this.activity.getResources().getString(R.string.TwoTenth);
                break;
            case 3:
                discounts = this.activity.getResources().getString(R.string.ThreeTenth);
                break;
            case 4:
                discounts = this.activity.getResources().getString(R.string.FourTenth);
                break;
            case 5:
                discounts = this.activity.getResources().getString(R.string.FiveTenth);
                break;
            case 6:
                discounts = this.activity.getResources().getString(R.string.SixTenth);
                break;
            case 7:
                discounts = this.activity.getResources().getString(R.string.SevenTenth);
                break;
            case 8:
                discounts = this.activity.getResources().getString(R.string.EightTenth);
                break;
            case 9:
                discounts = this.activity.getResources().getString(R.string.NineTenth);
                break;
            default:
                break;
        }
    }
    if (!TextUtils.isEmpty(discounts))
    {
        // The discount label is shown in the expiryView slot of the holder.
        viewHolder.expiryView.setVisibility(View.VISIBLE);
        viewHolder.expiryView.setText(discounts);
    }
    else
    {
        viewHolder.expiryView.setVisibility(View.GONE);
    }

    // The recommend icon and its text are shown or hidden together from the single flag.
    if (item.recommended)
    {
        viewHolder.iconView.setVisibility(View.VISIBLE);
        viewHolder.statusView.setVisibility(View.VISIBLE);
    }
    else
    {
        viewHolder.iconView.setVisibility(View.GONE);
        viewHolder.statusView.setVisibility(View.GONE);
    }

    // The checked state comes from activity.selectedIds, not from the row position. It is set on both
    // branches because recycled checkboxes keep their old state.
    final int index = this.findPositionById(item.serviceId);
    // Any match counts as selected; the index itself is only compared against -1.
    if (index > -1)
    {
        viewHolder.checkBox.setChecked(true);
    }
    else
    {
        viewHolder.checkBox.setChecked(false);
    }
}

@Override
public final int getItemCount()
{
    return items.size();
}

/**
 * Returns the index of the first entry in activity.selectedIds equal to serviceId. Returns -1 when there is
 * no match or selectedIds is empty. Each entry is cast to Integer, so other types throw.
 */
public final int findPositionById(final int serviceId)
{
    int index = -1;
    // The scan is linear, so each bind costs one pass over the selected ids.
    for (int i = 0; i < this.activity.selectedIds.size(); i++)
    {
        // A null entry would also fail here, because unboxing null throws NullPointerException.
        final int id = (Integer) this.activity.selectedIds.get(i);
        if (id == serviceId)
        {
            index = i;
            break;
        }
    }
    return index;
}
}
