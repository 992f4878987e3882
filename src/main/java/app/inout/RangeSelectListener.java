/*
 * Handles a range choice for InOutPercentFragment by storing the new range type, saving it,
 * rewriting the caption and reloading the chart. The type is set first, so both the caption and
 * the reload see the new value.
 */
package app.inout;

import app.util.PercentChangeListener;
import app.util.RangeOption;

public final class RangeSelectListener implements PercentChangeListener {
    public final InOutPercentFragment owner;

    public RangeSelectListener(InOutPercentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPercentChanged(RangeOption item) {
        owner.navController.rangeType = item.value;
        // save
        FragmentHelper.saveRange(owner, owner.navController);
        // update caption
        FragmentHelper.setRangeText(owner.navController, owner.captionView, owner.requireActivity());
        // update chart
        owner.refreshContent();
    }
}
