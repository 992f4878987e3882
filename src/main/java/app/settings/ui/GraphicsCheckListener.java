/*
 * Keeps a GraphicsItem's checked flag in step with its row's checkbox. It finds the item through
 * the holder's adapter and activity, using the holder's current layout position.
 */
package app.settings.ui;

import android.widget.CompoundButton;

public final class GraphicsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GraphicsViewHolder holder;

    public GraphicsCheckListener(GraphicsViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The position is read when the event fires, not when the listener is created, so a
        // recycled holder updates whichever item it now shows.
        GraphicsItem currentItem = this.holder.adapter.activity.items.get(this.holder.getLayoutPosition());
        if (z) {
            currentItem.checked = true;
        } else {
            currentItem.checked = false;
        }
    }
}
