/*
 * Runs follow-up work when the keyboard view's animations start and end, with actionId selecting
 * the work. For id 0, the start marks the keyboard's animation timer as running and posts its tick
 * runnable to the background executor. The end sets the timer's stopped flag and writes the edited
 * item's formatted amount into the expression field. On end, ids 1 to 3 copy the category icon and
 * name, the label, or the comment into their widgets, and any other id refreshes the date text.
 * All of these end steps are skipped while editingItem is null.
 */
package app.ui.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorrano.superledger.view.KeyboardView;

import app.util.BackgroundExecutor;
import app.core.AppUtils;
import app.util.SyncTimer;

public final class KeyboardAnimatorListener extends android.animation.AnimatorListenerAdapter {
    public final int actionId;
    public final com.dorrano.superledger.view.KeyboardView keyboard;

    public KeyboardAnimatorListener(com.dorrano.superledger.view.KeyboardView keyboard,
                                    int actionId) {
        this.actionId = actionId;
        this.keyboard = keyboard;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        // Only id 0 drives the timer, and stopped is cleared before the runnable is queued.
        if (actionId == 0) {
            SyncTimer timer = keyboard.animationTimer;
            timer.stopped = false;
            BackgroundExecutor.getInstance().post(timer.tickRunnable);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        switch (actionId) {
            case 0:
                // Pairs with the start branch by setting stopped back to true.
                keyboard.animationTimer.stopped = true;
                if (keyboard.editingItem != null) {
                    keyboard.expressionTextView.setText(AppUtils.formatAmount(
                            keyboard.editingItem.number, false));
                }
                break;

            case 1:
                if (keyboard.editingItem != null) {
                    // The icon resource is looked up by the category's stored iconName.
                    keyboard.categoryIconView.setImageResource(AppUtils.getIconResId(
                            keyboard.getContext(), keyboard.category.iconName));
                    keyboard.categoryNameView.setText(keyboard.category.name);
                }
                break;

            case 2:
                if (keyboard.editingItem != null) {
                    keyboard.infoLabelEditText.setInput(keyboard.editingItem.label);
                }
                break;

            case 3:
                if (keyboard.editingItem != null) {
                    keyboard.commentLabelEditText.setInput(keyboard.editingItem.detail);
                }
                break;

            default:
                if (keyboard.editingItem != null) {
                    // Passes true only when the item's timeUsed byte is 1.
                    KeyboardView.refreshDateText(
                            keyboard, (keyboard.editingItem.timeUsed == 1));
                }
                break;
        }
    }
}
