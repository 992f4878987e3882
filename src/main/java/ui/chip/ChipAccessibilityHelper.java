/*
 * Presents a chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. Listing, hit-testing, describing and clicking all branch on these two ids,
 * so a change to one id has to be made in every override. Id 1 is listed and hit only while the
 * chip's own checks report a usable close icon.
 */
package ui.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.Chip;
import com.dorrano.superledger.R;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    /**
     * chip2 becomes the host view for the helper; chip is the one whose state is read.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final int c(float f, float f2) {
        Rect rect = Chip.x;
        Chip chip = this.chip;
        // A point maps to id 1 only when chip.d() holds and the point lies in the rectangle Chip.a
        // returns for the chip; every other point maps to id 0.
        return (chip.d() && Chip.a(chip).contains(f, f2)) ? 1 : 0;
    }

    @Override
    public final void d(ArrayList arrayList) {
        boolean hasCloseIcon = false;
        // Id 0 is always listed. Id 1 is added only when chip.d() holds, the drawable shows a
        // close icon, and the click listener in chip.h is set.
        arrayList.add(0);
        Rect rect = Chip.x;
        Chip chip = this.chip;
        if (chip.d()) {
            ChipContentDrawable drawable = chip.e;
            if (drawable != null && drawable.closeIconVisible) {
                hasCloseIcon = true;
            }
            if (hasCloseIcon && chip.h != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final boolean g(int i, int i2) {
        boolean handled;
        // Only action 16, AccessibilityNodeInfo.ACTION_CLICK, is handled; any other action returns
        // false.
        if (i2 != 16) {
            return false;
        }
        Chip chip = this.chip;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            // For id 1 the click sound plays whether or not a listener exists, but the result is
            // true only if chip.h was there to call.
            chip.playSoundEffect(0);
            View.OnClickListener onClickListener = chip.h;
            if (onClickListener != null) {
                onClickListener.onClick(chip);
                handled = true;
            } else {
                handled = false;
            }
            if (chip.t) {
                chip.s.sendEventForVirtualView(1, 1);
            }
            return handled;
        }
        // Id 0 clicks the chip itself, the same as a normal tap.
        return chip.performClick();
    }

    @Override
    public final void h(AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        Chip chip = this.chip;
        ChipContentDrawable drawable = chip.e;
        boolean checkable = true;
        // The node is checkable only when the drawable exists and is marked checkable.
        if (drawable == null || !drawable.checkable) {
            checkable = false;
        }
        accessibilityNodeInfoCompat.setCheckable(checkable);
        accessibilityNodeInfoCompat.setClickable(chip.isClickable());
        accessibilityNodeInfoCompat.setClassName(chip.getAccessibilityClassName());
        accessibilityNodeInfoCompat.setText(chip.getText());
    }

    @Override
    public final void i(int i, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        CharSequence name = "";
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfoCompat.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                if (!TextUtils.isEmpty(text)) {
                    name = text;
                }
                // Without a custom description, the icon is described by the string resource
                // formatted with the chip text (empty text becomes an empty argument), then
                // trimmed.
                accessibilityNodeInfoCompat.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, name).trim());
            }
            accessibilityNodeInfoCompat.setBoundsInParent(Chip.b(chip));
            accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            accessibilityNodeInfoCompat.setEnabled(chip.isEnabled());
            return;
        }
        // Any id other than 1 gets an empty description and the Rect in Chip.x as its bounds.
        accessibilityNodeInfoCompat.setContentDescription("");
        accessibilityNodeInfoCompat.setBoundsInParent(Chip.x);
    }

    @Override
    public final void j(int i, boolean focused) {
        // Only focus changes on id 1 are stored on the chip and followed by a drawable-state
        // refresh; changes on id 0 are ignored.
        if (i == 1) {
            Chip chip = this.chip;
            chip.n = focused;
            chip.refreshDrawableState();
        }
    }
}
