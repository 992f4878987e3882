/*
 * Radio button with Material styling. The constructor applies a button tint from the style
 * attributes when one is given and records whether theme colors were requested. On attach, a
 * theme-derived tint is applied only when that flag is set and no tint exists yet. The theme tint
 * is built once from the control-activated, on-surface and surface colors and then cached.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;

import app.core.PrefStore;

import app.res.Styleable;

import resources.ColorResources;

import app.util2.BudgetCache;

import app.theme.ThemeAttrs;

public final class TintedRadioButton extends AppCompatRadioButton {
    /**
     * ColorStateList takes the first state set that matches, and a negative attribute means the
     * state must be absent. Each row here pairs with the color at the same index in
     * getMaterialThemeColorsTintList.
     */
    public static final int[][] TINT_STATES = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public TintedRadioButton(Context context, AttributeSet attrs) {
        super(
                BudgetCache.wrapTheme(
                        context,
                        attrs,
                        R.attr.radioButtonStyle,
                        com.dorrano.superledger.R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs,
                R.attr.radioButtonStyle);

        // getContext returns the theme-wrapped context given to super, so attributes are resolved
        // against the wrapped theme rather than the caller's context.
        context = getContext();
        TypedArray a = ThemeAttrs.obtainStyledAttributes(
                context,
                attrs,
                Styleable.attrIdsTwenty,
                R.attr.radioButtonStyle,
                com.dorrano.superledger.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 is read as a button tint, and index 1 as the theme-colors flag, which defaults
        // to false.
        if (a.hasValue(0)) {
            AppCompatRadioButton button = this;
            ColorStateList buttonTintList = ColorResources.getColorStateList(context, a, 0);
            CompoundButtonCompat.setButtonTintList(button, buttonTintList);
        }
        this.useMaterialThemeColors = a.getBoolean(1, false);
        // The TypedArray must be recycled once it has been read, and it is not used after this
        // point.
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int[] colors = new int[4];
            int colorControlActivated = PrefStore.resolveColor(R.attr.colorControlActivated, this);
            int colorOnSurface =
                    PrefStore.resolveColor(com.dorrano.superledger.R.attr.colorOnSurface, this);
            int colorSurface = PrefStore.resolveColor(com.dorrano.superledger.R.attr.colorSurface, this);
            // The checked and enabled state uses the activated color at full strength. The
            // unchecked enabled state uses on-surface at 0.54, and both disabled states use
            // on-surface at 0.38, each combined with the surface color by PrefStore.layerColor.
            colors[0] =
                    PrefStore.layerColor(colorSurface, 1.0f, colorControlActivated);
            colors[1] = PrefStore.layerColor(colorSurface, 0.54f, colorOnSurface);
            colors[2] = PrefStore.layerColor(colorSurface, 0.38f, colorOnSurface);
            colors[3] = PrefStore.layerColor(colorSurface, 0.38f, colorOnSurface);
            this.materialTintList = new ColorStateList(TINT_STATES, colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check for an existing tint keeps one set from XML in the constructor, which would
        // otherwise be replaced.
        if (this.useMaterialThemeColors
                && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false clears the tint entirely, including any tint that came from XML.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
