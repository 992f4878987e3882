/*
 * Handles clicks on one row of the service sale list, with the mode fixed at construction choosing
 * the behaviour: a row tap is forwarded to the row's checkbox, a checkbox click updates the
 * activity's selected service ids and which of its payment, claim and selection views are visible,
 * and any other mode shows the item's rules in a dialog. The holder supplies the adapter, its
 * items and the activity that owns the shared selection state. List refreshes are posted to the
 * root view rather than run inside the click.
 */
package app.membership;

import android.view.View;
import android.widget.ListView;

import app.util.DialogUtils;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceSaleViewHolder holder;

    public ItemClickListener(final ServiceSaleViewHolder holder, final int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // performClick toggles the checkbox and then runs its own listener, so a tap anywhere
            // on the row goes through the same selection path as mode 1.
            case 0 -> holder.checkBox.performClick();
            case 1 -> {
                final var adapter = holder.adapter;
                // The layout position indexes adapter.items directly, so the items list must line
                // up with what the list currently shows, and the cast expects a ServiceSaleItem at
                // that position.
                final int position = holder.getLayoutPosition();
                final var item = (ServiceSaleItem) adapter.items.get(position);
                final var checkBox = holder.checkBox;
                final var activity = adapter.activity;
                // The checkbox has already toggled by the time this listener runs, so isChecked
                // reports the new state: true means the row was just selected.
                if (checkBox.isChecked()) {
                    final int selectedServiceId = item.serviceId;
                    // Integer.MIN_VALUE is the item that excludes all others
                    if (selectedServiceId == Integer.MIN_VALUE) {
                        // Clearing before adding leaves the exclusive id as the only selection,
                        // and the claim view takes the place of the payment view.
                        activity.selectedIds.clear();
                        activity.selectedIds.add(selectedServiceId);
                        activity.paymentView.setVisibility(View.INVISIBLE);
                        activity.claimView.setVisibility(View.VISIBLE);
                    } else {
                        final int index = adapter.findPositionById(selectedServiceId);
                        if (index == ListView.INVALID_POSITION) {
                            int selectedIndex = adapter.findPositionById(Integer.MIN_VALUE);
                            if (selectedIndex != ListView.INVALID_POSITION) {
                                activity.selectedIds.remove(selectedIndex);
                            }
                            activity.selectedIds.add(selectedServiceId);
                            activity.paymentView.setVisibility(View.VISIBLE);
                            activity.claimView.setVisibility(View.INVISIBLE);
                        } else {
                            activity.paymentView.setVisibility(View.INVISIBLE);
                            activity.claimView.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Posting defers notifyDataSetChanged until the current click dispatch has
                    // finished, so the rows are rebound after the selection and visibility changes
                    // above.
                    activity.binding.getRoot().post(new NotifyDataRunnable(adapter, 1));
                } else {
                    int selectedIndex = adapter.findPositionById(item.serviceId);
                    if (selectedIndex != ListView.INVALID_POSITION)
                        activity.selectedIds.remove(selectedIndex);
                    // Only once the selection is empty are the payment and selection views hidden
                    // and the list refreshed; removing one of several ids leaves the views as they
                    // are.
                    if (activity.selectedIds.size() == 0) {
                        activity.paymentView.setVisibility(View.INVISIBLE);
                        activity.selectionView.setVisibility(View.INVISIBLE);
                        activity.binding.getRoot().post(new NotifyDataRunnable(adapter, 0));
                    }
                }
            }
            // Arrow-form cases do not fall through, so this branch runs only for modes other than
            // 0 and 1, which the holder uses for the rules button.
            default -> {
                final var adapter = holder.adapter;
                final int position = holder.getLayoutPosition();
                final var item = (ServiceSaleItem) adapter.items.get(position);
                // The dialog shows item.rules with the GotIt string as its button label, passing
                // null for the last two arguments.
                DialogUtils.showYesNoDialog(adapter.activity.binding.getRoot(), item.rules,
                        adapter.activity.getResources().getString(com.dorrano.superledger.R.string.GotIt),
                        null, null);
            }
        }
    }
}
