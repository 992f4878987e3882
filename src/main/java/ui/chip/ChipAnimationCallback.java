/*
 * Font-load callback for two kinds of target. With kind 0 it reapplies a chip's text once the
 * typeface arrives. Otherwise it marks a TextMeasureHelper's size as dirty and notifies the
 * helper's listener. A failed load is ignored for chips but handled like a change for the helper.
 * For the helper, only loads that arrive asynchronously trigger the update.
 */
package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import fonts.FontRetrievalCallback;
import widget.TextMeasureHelper;
import widget.TextSizeListener;

public final class ChipAnimationCallback extends FontRetrievalCallback {
    public final int kind;
    public final Object target;

    public ChipAnimationCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.kind) {
            case 0:
                return;
            default:
                TextMeasureHelper helper = (TextMeasureHelper) this.target;
                helper.sizeDirty = true;
                // The listener is held weakly; if it has been collected, the notice is skipped but
                // sizeDirty stays set.
                TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onTextSizeChanged();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Chip chip = (Chip) obj;
                ChipContentDrawable drawable = chip.e;
                // Reassigning the text and requesting layout and a redraw lets the chip pick up
                // the loaded typeface. drawable.text is used when drawText is set; otherwise the
                // chip's current text is reused.
                chip.setText(drawable.drawText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // Synchronous deliveries change nothing here; only fonts that arrive later mark
                // the size dirty and notify.
                if (!synchronous) {
                    TextMeasureHelper helper = (TextMeasureHelper) obj;
                    helper.sizeDirty = true;
                    TextSizeListener listener = (TextSizeListener) helper.listenerRef.get();
                    if (listener != null) {
                        listener.onTextSizeChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
