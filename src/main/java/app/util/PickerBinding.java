/*
 * Holds three untyped slots plus a variant number that says how to read them. As a view binding,
 * first is the root layout, and getRoot casts it to LinearLayout or ConstraintLayout depending on
 * the variant. As a chip item collector, first holds the options, second their values and third an
 * optional listener. asLinearLayout and asConstraintLayout cast first the same way for every
 * variant, so first must really be of the type the variant selects, or the cast throws
 * ClassCastException.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.core.PrefStore;
import ui.chip.ChipItemCollector;

import java.util.ArrayList;

public final class PickerBinding implements ChipItemCollector, ViewBinding {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * PicturePickerDialog uses 5, with first as the inflated LinearLayout, second as the camera
     * button and third as the gallery button.
     */
    public final int variant;

    public PickerBinding(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public LinearLayout asLinearLayout() {
        int type = this.variant;
        Object root = this.first;
        switch(type) {
            case 2:
                return (LinearLayout) root;
            case 5:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    public ConstraintLayout asConstraintLayout() {
        int type = this.variant;
        Object root = this.first;
        switch(type) {
            case 1:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Here first is a RangeOption[], second is an int[] and third is an optional
     * PercentChangeListener. items.get(0) is compared against the entries of second, and each
     * match reports the matching option. An empty list dismisses and clears
     * PrefStore.popup. RestartTask(2) is posted on the main thread 300 ms later in both
     * cases.
     */
    @Override
    public void collectItems(ArrayList items) {
        if (items.size() != 0) {
            int index = 0;

            while(true) {
                Object options = this.first;
                // The loop stops at the end of the options or at index 4, whichever comes first,
                // so second needs at least that many entries.
                if (index >= ((RangeOption[])options).length) {
                    break;
                }

                //only the first four options are matched
                if (index >= 4) {
                    break;
                }

                // Example: with second = {10, 20, 10, 30} and items.get(0) = 10, the listener is
                // called with options[0] and then options[2]. A first item that is not an Integer
                // throws ClassCastException.
                if (((int[])this.second)[index] == ((Integer)items.get(0)).intValue()) {
                    Object listener = this.third;
                    if (listener != null) {
                        ((PercentChangeListener)listener).onPercentChanged(((RangeOption[])options)[index]);
                    }
                }

                ++index;
            }
        } else {
            // PrefStore.popup must be set here; a null popup throws NullPointerException before
            // the restart task is posted.
            PrefStore.popup.dismiss();
            PrefStore.popup = null;
        }

        (new Handler(Looper.getMainLooper())).postDelayed(new RestartTask(2), 300L);
    }

    @Override
    public View getRoot() {
        int type = this.variant;
        // Unknown variants fall back to the LinearLayout root, the same as 0, 2 and 5.
        switch(type) {
            case 0:
            case 2:
            case 5:
                return this.asLinearLayout();
            case 1:
            case 3:
            case 4:
                return this.asConstraintLayout();
            default:
                return this.asLinearLayout();
        }
    }
}
