/*
 * Holds the views of one service sale row, taken from a ReminderItemBinding, and wires its three
 * click targets to ItemClickListener instances. The row root uses mode 0, which forwards to the
 * checkbox, the checkbox uses mode 1, which updates the selection, and the rules button uses mode
 * 2, which falls to the dialog branch. Keeping the adapter lets the listeners reach the items and
 * the activity.
 */
package app.membership;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ReminderItemBinding;

public final class ServiceSaleViewHolder extends RecyclerView.ViewHolder {
    public final ServiceSaleAdapter adapter;

    public final AppCompatCheckBox checkBox;
    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView priceView;

    public final TextView durationView;

    public final TextView expiryView;

    public final TextView statusView;

    public final ImageView iconView;

    public ServiceSaleViewHolder(final ServiceSaleAdapter adapter, final ReminderItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        // Listeners are set once here and read the position on each click rather than at bind
        // time, so a recycled holder needs no new listeners.
        binding.getRoot().setOnClickListener(new ItemClickListener(this, 0));
        // Binding fields are cast to the widget types the listeners use; a layout with other
        // widget types would fail here with ClassCastException.
        checkBox = (AppCompatCheckBox) binding.checkBox;
        checkBox.setOnClickListener(new ItemClickListener(this, 1));
        titleView = (TextView) binding.title;
        subtitleView = (TextView) binding.subtitle;
        priceView = (TextView) binding.price;
        durationView = (TextView) binding.duration;
        expiryView = (TextView) binding.expiry;
        iconView = (ImageView) binding.icon;
        statusView = (TextView) binding.status;
        ((TextView) binding.rulesButton).setOnClickListener(new ItemClickListener(this, 2));
    }
}
