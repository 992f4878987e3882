/*
 * Applies the editor's option choices to the shared card. A picked color becomes the card's level
 * and tints the color indicator. A chip choice sets the card's status to 1, 2 or 3 for the count,
 * cost or time chip and relabels the total and used inputs to match.
 */
package app.vipcard;

import app.ui.picker.IndexSelectionListener;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;

import java.util.ArrayList;

import ui.chip.ChipItemCollector;

public final class VipCardOptionListener implements IndexSelectionListener, ChipItemCollector {

    public final VipCardEditorActivity activity;

    public VipCardOptionListener(VipCardEditorActivity a) {
        activity = a;
    }

    /**
     * The selected value is used as a color int rather than an index and is written to the card's
     * level.
     */
    @Override
    public final void onIndexSelected(int color) {
        // Ignore a zero color.
        if (color != 0) {
            VipCardEditorActivity.card.level = color;
            // Change the view's color immediately.
            activity.colorIndicator.setColorFilter(color);
        }
    }

    // Chips choice collector.
    @Override
    public final void collectItems(ArrayList ids) {
        // Only the first id counts; an empty list leaves the card and the labels unchanged.
        if (ids.size() == 0) {
            return;
        }

        // The id is unboxed before it is compared with each chip id; an id that matches no chip
        // changes nothing.
        if ((Integer) ids.get(0) == activity.countChip.getId()) {
            VipCardEditorActivity.card.status = 1;
            activity.totalInput.setInputHint(activity.getResources().getString(R.string.HintTotalAmountPerCount));
            activity.totalInput.setLabel(activity.getResources().getString(R.string.TotalAmountPerCount));
            activity.usedInput.setLabel(activity.getResources().getString(R.string.UsedAmountPerCount));
        } else if ((Integer) ids.get(0) == activity.costChip.getId()) {
            VipCardEditorActivity.card.status = 2;
            activity.totalInput.setInputHint(activity.getResources().getString(R.string.HintTotalAmountPerCost));
            activity.totalInput.setLabel(activity.getResources().getString(R.string.TotalAmountPerCost));
            activity.usedInput.setLabel(activity.getResources().getString(R.string.UsedAmountPerCost));
        } else if ((Integer) ids.get(0) == activity.timeChip.getId()) {
            VipCardEditorActivity.card.status = 3;
            activity.totalInput.setInputHint(activity.getResources().getString(R.string.HintTotalAmountPerClass));
            activity.totalInput.setLabel(activity.getResources().getString(R.string.TotalAmountPerTime));
            activity.usedInput.setLabel(activity.getResources().getString(R.string.UsedAmountPerTime));
        }
    }

}
