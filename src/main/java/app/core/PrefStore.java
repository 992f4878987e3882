/*
 * Static helpers sharing one piece of state, the popup field. Stored values come from the default
 * shared preferences, where missing keys give 0 or null. Colours are resolved through
 * MaterialColors. showOptionsPopup builds a single-selection ChipGroup, links chip ids to options
 * through PickerBinding and keeps the PopupWindow in popup, so a later call or another class can
 * dismiss it.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.preference.PreferenceManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;

import app.util.PercentChangeListener;
import app.util.PickerBinding;
import app.util.RangeOption;

/**
 * Stored values, theme colours, the options popup and the way to the app's system settings.
 */
public abstract class PrefStore {
    // The options popup on screen; RestartTask(2) dismisses it once a choice is made.
    public static PopupWindow popup;

    public static long readLong(Context context, String key) {
        // A missing key gives 0, so an unset value and a stored zero look the same.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public static String readString(Context context, String key) {
        // This returns null when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * The Alipay open id of the paying account; the Alipay SDK is not available here (its stand-in
     * knows no account), so there is none.
     */
    public static String getOpenId(Context context, app.intent.ExtraPayload request) {
        return "";
    }

    // The value of a key="value" parameter, without the quotes.
    public static String extractParamValue(String param) {
        // The value is everything after the first '='. For name="abc" that is "abc", and the quote
        // check below strips it to abc; text with no '=' is returned whole, since indexOf gives
        // -1.
        String value = param.substring(param.indexOf('=') + 1);
        // The length check keeps a lone quote character, which both starts and ends with a quote,
        // from being cut down to nothing.
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    // A failed result, as a continuation is resumed with.
    public static Object createFailure(Throwable exception) {
        // The exception is wrapped as Kotlin's Result failure value rather than thrown.
        return kotlin.ResultKt.createFailure(exception);
    }

    public static int resolveColor(int attr, View view) {
        // The colour is resolved from the theme of the view's context.
        return MaterialColors.getColor(view, attr);
    }

    public static int resolveIntAttr(Context context, int attr, int defaultValue) {
        // This falls back to defaultValue when the theme does not define attr.
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    // overlay at the given opacity over background
    public static int layerColor(int background, float overlayAlpha, int overlay) {
        // The arguments are reordered for MaterialColors.layer, which takes the overlay before the
        // alpha.
        return MaterialColors.layer(background, overlay, overlayAlpha);
    }

    /**
     * The app's page in the system settings, where the user grants a permission that was denied.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A popup under the anchor with one chip per option (the first four), the selected value
     * checked. A tap reports the chosen option to the listener and the popup closes.
     */
    public static void showOptionsPopup(View anchor, RangeOption[] options, int selected, PercentChangeListener listener) {
        Context context = anchor.getContext();
        ChipGroup group = new ChipGroup(context);
        group.setSingleSelection(true);
        // Options past the fourth get no chip; six options give four chips.
        int count = Math.min(options.length, 4);
        int[] chipIds = new int[count];
        for (int i = 0; i < count; i++) {
            Chip chip = new Chip(context);
            chip.setId(View.generateViewId());
            // The chip label is the option's owner field, cast to String.
            chip.setText((String) options[i].owner);
            chip.setCheckable(true);
            // chipIds[i] holds the id of the chip for options[i]; this index link is what
            // PickerBinding is given.
            chipIds[i] = chip.getId();
            group.addView(chip);
            // A selected value that matches no option leaves every chip unchecked.
            if (options[i].value == selected) {
                chip.setChecked(true);
            }
        }
        PickerBinding picker = new PickerBinding(options, chipIds, listener, 2);
        group.setOnCheckedChangeListener((chipGroup, checkedId) ->
                picker.collectItems(new ArrayList(chipGroup.getCheckedChipIds())));
        // Only one popup is shown at a time: an earlier one is dismissed before the field is
        // replaced.
        if (popup != null) {
            popup.dismiss();
        }
        // The popup is focusable, so touches outside it and the back key go to it rather than to
        // the screen below.
        popup = new PopupWindow(group, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set because some platform versions dismiss on outside touch only when
        // the popup has one.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0);
    }
}
