/*
 * Builds and maintains the strip at the start of a TextInputLayout that holds a checkable start
 * icon followed by an optional prefix label. The constructor reads tint, drawable, description and
 * prefix styling from the TintTypedArray, then adds the icon and then the label.
 * setStartIconDrawable shows or hides the icon through setStartIconVisible. setStartIconVisible
 * then reapplies the prefix padding and calls refreshVisibility. refreshVisibility hides the whole
 * strip unless the icon or the prefix label is shown, then calls o() on the owning layout. The
 * prefixText and hintHidden fields feed refreshVisibility, so changing either needs a
 * refreshVisibility call afterwards.
 */
package app.ui.textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import app.core.ShareUtils;
import resources.ResourceUtils;
import tint.TintModeUtils;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.dorrano.superledger.R;

public final class PrefixLayout extends LinearLayout {

    public final TextInputLayout inputLayout;
    public final AppCompatTextView prefixTextView;
    /**
     * Holds null rather than an empty value, so refreshVisibility only has to test for null; the
     * text view itself may still hold the raw text.
     */
    public CharSequence prefixText;
    public final CheckableImageButton startIconView;
    /**
     * Applied to the icon only when a drawable is set; this field and the tint mode stay null when
     * the typed array lacks them.
     */
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * Kept so the icon's clickable state can be recomputed when listeners are cleared; it is reset
     * to null together with the listeners.
     */
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * When true, refreshVisibility hides the prefix label even if prefixText is set.
     */
    public boolean hintHidden;

    public PrefixLayout(TextInputLayout layout, TintTypedArray a) {
        super(layout.getContext());

        inputLayout = layout;
        // Starts hidden; the refreshVisibility call near the end of the constructor decides the
        // real state.
        setVisibility(View.GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        // Wrap the content's width and fill the parent's height.
        setLayoutParams(new FrameLayout.LayoutParams(
                (int) ViewGroup.LayoutParams.WRAP_CONTENT, (int) ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START));

        // Initialize the Prefix view.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        startIconView = (CheckableImageButton) inflater.inflate(R.layout.design_text_input_start_icon, this, false);
        prefixTextView = new AppCompatTextView(getContext());
        // When ResourceUtils.isRtl reports true, the inflated icon's end margin is set to 0.
        if (ResourceUtils.isRtl(getContext())) {
            MarginLayoutParamsCompat.setMarginEnd(
                    (ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }
        // Clear the start icon's click listeners.
        View.OnLongClickListener iconLongClickListener = startIconLongClickListener;
        // Both listeners are dropped, and updateIconClickable runs after each change: first with
        // the listener held before clearing, then with null. This keeps the icon's clickable state
        // in step with its listeners. At construction the held listener is still null.
        startIconView.setOnClickListener(null);
        ShareUtils.updateIconClickable(startIconView, iconLongClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        ShareUtils.updateIconClickable(startIconView, null);

        // Tint values are read before the drawable because setStartIconDrawable applies
        // startIconTintList and startIconTintMode; reading them later would give the first icon
        // null tint values.
        if (a.hasValue(62)) {
            startIconTintList =
                    ResourceUtils.getColorStateList(
                            getContext(), a, 62);
        }
        if (a.hasValue(63)) {
            startIconTintMode =
                    TintModeUtils.parseTintMode(
                            a.getInt(63, -1),
                            null);
        }
        if (a.hasValue(61)) {
            setStartIconDrawable(a.getDrawable(61));
            if (a.hasValue(60)) {
                CharSequence description =
                        a.getText(60);
                // Compared by reference, so setContentDescription runs only when a different
                // object is given.
                if (startIconView.getContentDescription() != description) {
                    startIconView.setContentDescription(description);
                }
            }
            // The icon is checkable unless the style says otherwise; this is applied only when a
            // drawable entry exists.
            startIconView.setCheckable(a.getBoolean(59, true));
        }
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A polite live region lets accessibility services announce changes to the prefix text.
        ViewCompat.setAccessibilityLiveRegion(prefixTextView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        // A resource id of 0 is passed when the style has no text appearance entry.
        TextViewCompat.setTextAppearance(
                prefixTextView, a.getResourceId(55, 0));
        if (a.hasValue(56)) {
            prefixTextView.setTextColor(a.getColorStateList(56));
        }
        CharSequence prefixText = a.getText(54);
        // An empty prefix is stored as null, so it counts as no prefix in refreshVisibility.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        // Runs before the views are added and sets the visibility of the strip and the label from
        // prefixText, hintHidden and the icon state configured above.
        refreshVisibility();

        // Add views in the desired order
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * A non-null drawable is tinted and shown; null hides the icon and drops its listeners and
     * content description.
     */
    public final void setStartIconDrawable(Drawable d) {
        View icon = startIconView;
        ((CheckableImageButton) icon).setImageDrawable(d);
        if (d != null) {
            ColorStateList c = startIconTintList;
            PorterDuff.Mode m = startIconTintMode;
            TextInputLayout l = inputLayout;
            // Tint is applied before the icon becomes visible, and refreshIconTint runs afterwards
            // with the current tint list.
            ShareUtils.applyIconTint(l, (CheckableImageButton) icon, c, m);
            setStartIconVisible(true);
            ShareUtils.refreshIconTint(l, (CheckableImageButton) icon, startIconTintList);
        } else {
            setStartIconVisible(false);
            // Clear the listeners and the content description of the removed icon.
            View.OnLongClickListener longClickListener = startIconLongClickListener;
            ((CheckableImageButton) icon).setOnClickListener(null);
            ShareUtils.updateIconClickable(
                    (CheckableImageButton) icon, longClickListener);
            startIconLongClickListener = null;
            ((CheckableImageButton) icon).setOnLongClickListener(null);
            ShareUtils.updateIconClickable((CheckableImageButton) icon, null);
            // Cleared only when a description is set, which avoids a redundant
            // setContentDescription call.
            if (((CheckableImageButton) icon).getContentDescription() != null) {
                ((CheckableImageButton) icon).setContentDescription(null);
            }
        }
    }

    /**
     * Does nothing when the icon already has the requested state. Otherwise it changes the icon's
     * visibility, then redoes the prefix padding and the strip's visibility in that order, so the
     * padding reflects the new icon state.
     */
    public final void setStartIconVisible(boolean v) {
        View view = startIconView;
        if (((view.getVisibility() == View.VISIBLE) != v)) {
            view.setVisibility(v ? VISIBLE : GONE);
            updatePrefixTextPadding();
            refreshVisibility();
        }
    }

    /**
     * Matches the prefix label's padding to e. Top and bottom copy e's compound padding, and end
     * uses the prefix-suffix gap dimension. Start copies e's start padding only when the icon is
     * hidden; otherwise it is 0. Returns without change when e is null.
     */
    public final void updatePrefixTextPadding() {
        final TextView editText = inputLayout.e;
        if (editText == null) {
            return;
        }
        int paddingStart = 0;
        boolean isStartIconVisible = startIconView.getVisibility() == VISIBLE;
        if (!isStartIconVisible) {
            paddingStart = ViewCompat.getPaddingStart(editText);
        }
        int paddingTop = editText.getCompoundPaddingTop();
        int paddingEnd =
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int paddingBottom = editText.getCompoundPaddingBottom();
        ViewCompat.setPaddingRelative(prefixTextView, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * The strip is visible if either child is; e.g. prefixText "$" with hintHidden true and the
     * icon gone hides the label and the whole strip.
     */
    public final void refreshVisibility() {
        int desiredPrefixVisibility =
                prefixText != null && !hintHidden ? VISIBLE : GONE;
        setVisibility(
                startIconView.getVisibility() == VISIBLE || desiredPrefixVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(desiredPrefixVisibility);
        // o() on the owning layout runs after every refresh, including the one in the constructor,
        // so it sees the new visibility.
        inputLayout.o();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is recomputed after super has measured, so it follows any later change in e's
        // padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refresh the prefix padding after every measure pass.
        updatePrefixTextPadding();
    }

}
