package app.core;

import app.db.dao.CategoryHolder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.datepicker.MaterialDatePicker;

import kotlin.jvm.functions.Function1;

import com.dorrano.superledger.R;

import app.menu.ActionItem;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;


import app.menu.ActionClickListener;
import app.util.ActionSelectedListener;
import app.util.Logger;
import app.util.Operator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.UndeliveredElementException;

import kotlin.coroutines.CoroutineContext;

import device.DeviceInfo;
import device.DeviceInfoHolder;

public abstract class AppUtils {

    public static CategoryHolder categoryHolder;

    public static final Symbol noDecisionSymbol = new Symbol("NO_DECISION");

    public static void savePreferences(Context context, String input, Map source) {
        SharedPreferences.Editor prefsEdit = context.getSharedPreferences(input, Context.MODE_PRIVATE).edit();
        if (prefsEdit != null) {
            Iterator iterator = source.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                prefsEdit.putString(key, (String) source.get(key));
            }
            // commit() writes synchronously on the calling thread; every value must be a String or
            // the cast throws ClassCastException.
            prefsEdit.commit();
        }
    }

    public static String getDeviceId(Context context) {
        DeviceInfo deviceInfo;
        // the device info is created on first use and cached in the holder
        synchronized (DeviceInfoHolder.class) {
            deviceInfo = DeviceInfoHolder.instance;
            // With a null context nothing is cached, so a later call with a context still creates
            // the instance.
            if (deviceInfo == null && context != null) {
                deviceInfo = DeviceInfoHolder.create(context);
                DeviceInfoHolder.instance = deviceInfo;
            }
        }
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.deviceId)) {
            return deviceInfo.deviceId;
        }
        // Fallback id when no holder exists, no context was given, or the stored id is empty;
        // callers cannot tell it from a real id except by this constant.
        return "ffffffffffffffffffffffff";
    }

    public static final void callOnUndeliveredElement(Function1 onClick, Object obj, CoroutineContext coroutineContext) {
        UndeliveredElementException handleCoroutineException = callUndeliveredHandler(onClick, obj, null);
        if (handleCoroutineException != null) {
            CoroutineExceptionHandlerKt.handleCoroutineException(coroutineContext, handleCoroutineException);
        }
    }

    /**
     * Returns a new exception only for the first failure, or when the failure is the cause of the
     * existing one; otherwise the failure is attached as suppressed and the passed exception is
     * returned, so a chain of calls collects all handler failures in one exception.
     */
    public static final UndeliveredElementException callUndeliveredHandler(Function1 onClick, Object obj, UndeliveredElementException cVar) {
        try {
            onClick.invoke(obj);
        } catch (Throwable unused) {
            if (cVar == null || cVar.getCause() == unused) {
                return new UndeliveredElementException(ShareUtils.concat(obj, "Exception in undelivered element handler for "), unused);
            }
            ExceptionUtils.addSuppressed(cVar, unused);
        }
        return cVar;
    }

    /**
     * Shunting-yard evaluator: tokenises on operator symbols, then reduces with an operand and an
     * operator stack. Throws NumberFormatException for a non-numeric token and
     * IllegalArgumentException for unbalanced or incomplete input, so an empty or blank expression
     * fails rather than returning zero.
     */
    public static double evaluate(final String expression) {
        Stack operandStack = new Stack();
        Stack operatorStack = new Stack();

        int pos = -1;
        // parse the expression
        ArrayList<String> tokens = new ArrayList<>();
        for (int i = 0; i < expression.length(); i++) {
            char ch = expression.charAt(i);
            if (ch == ' ' && i < expression.length() - 1) continue;
            if (Operator.fromSymbol("" + ch) != null) {
                // Text since the previous operator becomes one operand token, so multi-digit
                // numbers and decimals stay whole; spaces inside a number are skipped by the trim
                // but not split, so "1 2" becomes the single token "1 2" and fails to parse.
                String substring = expression.substring(pos + 1, i).trim();
                if (substring.length() > 0) {
                    tokens.add(substring);
                }
                tokens.add("" + ch);
                pos = i;
            } else if (i == expression.length() - 1) {
                String substring = expression.substring(pos + 1).trim();
                if (substring.length() > 0) {
                    tokens.add(substring);
                }
            }
        }
        Logger.debug("Calculator", "parse: " + tokens);

        // compute
        for (String s : tokens) {
            if (Operator.fromSymbol(s) == null) {
                try {
                    operandStack.push(Double.parseDouble(s));
                    continue;
                } catch (Exception e) {
                    Logger.error("Calculator", "compute: Double.parseDouble() failed to parse " + s);
                    throw new NumberFormatException(e.getMessage());
                }
            }

            Operator op = Operator.fromSymbol(s);
            // An opening parenthesis is always pushed, so it acts as a floor that the precedence
            // loop below stops at only if "(" carries the lowest precedence.
            if (operatorStack.isEmpty() || op.symbol.equals("(")) {
                operatorStack.push(op);
            } else if (op.symbol.equals(")")) {
                // Reduces everything back to the matching "(" and then discards it; an empty
                // operator stack here throws EmptyStackException rather than the message below.
                while (!((Operator) operatorStack.peek()).symbol.equals("(") && operandStack.size() >= 2) {
                    double op2 = (double) operandStack.pop();
                    double op1 = (double) operandStack.pop();
                    operandStack.push(((Operator) operatorStack.pop()).apply(op1, op2));
                }
                if (!((Operator) operatorStack.pop()).symbol.equals("(")) {
                    Logger.error("Calculator", "compute: expecting '(' to be popped out from the stack.");
                    throw new IllegalArgumentException("Missing left parenthesis");
                }
            } else {
                int op_prece = ((Operator) operatorStack.peek()).precedence;
                int op_coming_prece = op.precedence;
                // Equal precedence also reduces first, which makes operators left-associative:
                // "8-3-2" gives (8-3)-2 = 3, not 8-(3-2) = 7.
                if (op_coming_prece <= op_prece) {
                    // A binary operator needs two operands before it can be reduced; a leading
                    // operator such as "-5" fails here when another operator follows, and fails at
                    // the final size check otherwise.
                    if (operandStack.size() < 2) {
                        Logger.error("Calculator", "compute: expecting 2 operand for operator " + ((Operator) operatorStack.peek()).symbol);
                        throw new IllegalArgumentException();
                    }
                    while (operatorStack.size() > 0 && operandStack.size() >= 2 && op_coming_prece <= ((Operator) operatorStack.peek()).precedence) {
                        double op2 = (double) operandStack.pop();
                        double op1 = (double) operandStack.pop();
                        operandStack.push(((Operator) operatorStack.pop()).apply(op1, op2));
                    }
                }
                operatorStack.push(op);
            }
        }
        // Drains remaining operators once all tokens are consumed, e.g. "2+3*4" leaves + and *
        // stacked and reduces to 2+12 = 14.
        while (operatorStack.size() > 0 && operandStack.size() >= 2) {
            double op2 = (double) operandStack.pop();
            double op1 = (double) operandStack.pop();
            operandStack.push(((Operator) operatorStack.pop()).apply(op1, op2));
        }

        // Exactly one value and no operators must remain; a leftover "(" or a missing operand ends
        // up here.
        if (operandStack.size() != 1 || operatorStack.size() != 0) {
            Logger.error("Calculator", "compute: operandStack.size(expecting 1) = " + operandStack.size() + ", operatorStack.size(expecting 0) = " + operatorStack.size());
            throw new IllegalArgumentException();
        }

        return (double) operandStack.pop();
    }

    public static CornerTreatment createStrategy(int strategy_type) {
        switch (strategy_type) {
            case 0:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    public static EdgeTreatment createDefaultStrategy() {
        return new EdgeTreatment();
    }

    public static final kotlin.Lazy createLazy(kotlin.jvm.functions.Function0 initializer) {
        ShareUtils.checkNotNullParameter(initializer, "initializer");
        return kotlin.LazyKt.lazy(initializer);
    }

    public static void updateElevation(View view, MaterialShapeDrawable holder) {
        // Nothing is recomputed unless the holder's flag is set; the elevation sums every ancestor
        // View up the tree.
        boolean state = holder.isElevationOverlayEnabled();
        if (state) {
            float elevation = 0;
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                elevation += ViewCompat.getElevation((View) parent);
                parent = parent.getParent();
            }
            // Skips the refresh when the total is unchanged, avoiding redundant redraws on
            // repeated calls.
            if (holder.getParentAbsoluteElevation() != elevation) {
                holder.setParentAbsoluteElevation(elevation);
                holder.invalidateSelf();
            }
        }
    }

    public static PopupWindow popupWindow;
    public static View popupView;

    /**
     * Only one popup exists at a time; a previous one is dismissed first. The layout holds four
     * item slots, so extra actions beyond four are ignored and unused slots are hidden.
     */
    public static void showActionPopup(View view, ActionItem[] actions, ActionSelectedListener listener) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            popupView = null;
        }

        Context context = view.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.action_popup_menu, null);
        ViewGroup itemGroup = (LinearLayout) popupView.findViewById(R.id.ActionContainer);
        LinearLayout[] items = new LinearLayout[4];
        for (int j = 0; j < 4; j++) {
            items[j] = (LinearLayout) itemGroup.getChildAt(j);
        }

        for (int i = 0; i < 4; i++) {
            if (i < actions.length) {
                ((ImageView) items[i].getChildAt(0)).setImageResource(actions[i].icon);
                ((TextView) items[i].getChildAt(1)).setText((String) actions[i].title);
                final ActionItem item = actions[i];
                items[i].setOnClickListener(new ActionClickListener(listener, item));
            } else items[i].setVisibility(View.GONE);
        }

        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Make them touchable and intercept touches outside the popup window
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Show the popup window
        popupWindow.showAsDropDown(view,0,0);
    }

    // The app's locale for formatting and for resetting the process default.
    public static final Locale locale = Locale.CHINA;

    public static long lastId;

    public static final int[] WEEKDAY_NAMES = {R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu,
            R.string.Fri, R.string.Sat, R.string.Sun};
    public static final int[] MONTH_NAMES = {R.string.Jan, R.string.Feb, R.string.Mar, R.string.Apr,
            R.string.May, R.string.Jun, R.string.Jul, R.string.Aug, R.string.Sep, R.string.Oct,
            R.string.Nov, R.string.Dec};

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * A new id from the clock: ids are epoch milliseconds, and one asked for within the same
     * millisecond as the last gets the next value, so ids made in a loop never repeat.
     */
    public static synchronized long newId() {
        long id = now();
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }

    // Today at 00:00 UTC, the form the Material date picker selects and validates in.
    public static long today() {
        return MaterialDatePicker.todayInUtcMilliseconds();
    }

    public static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Ends are exclusive, as the queries compare them (DateTime >= start AND DateTime < end): the
     * end of a day is the start of the next one.
     */
    public static long endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    // Weeks start on Monday, as the weekday names run Mon..Sun.
    public static long startOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(date));
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar.getTimeInMillis();
    }

    public static long endOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfWeek(date));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis();
    }

    public static long startOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long endOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfMonth(date));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long startOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfMonth(date));
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar.getTimeInMillis();
    }

    public static long endOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfYear(date));
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis();
    }

    // month is 1-based, e.g. daysInMonth(2024, 2) is 29.
    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The local date and time of an instant as {year, month (1-based), day, hour, minute, second}.
     */
    public static int[] toDateTimeFields(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    // index 0 is Monday
    public static String weekdayName(Context context, int index) {
        return context.getResources().getString(WEEKDAY_NAMES[index]);
    }

    // index 0 is January
    public static String monthName(Context context, int index) {
        return context.getResources().getString(MONTH_NAMES[index]);
    }

    /**
     * Amounts show at most two decimals and no trailing zeros (0.8 * 100 shows as "80"); grouped
     * adds thousands separators for display, ungrouped suits input fields and percentages.
     */
    public static String formatAmount(double value, boolean grouped) {
        DecimalFormat format = new DecimalFormat(grouped ? "#,##0.##" : "0.##", DecimalFormatSymbols.getInstance(locale));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Cuts the typed amount to two decimals. Text that already has at most two decimals is left
     * untouched, so the watcher that calls this is not re-entered without end.
     */
    public static void formatAmount(Editable editable) {
        String text = editable.toString();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            editable.delete(dot + 3, text.length());
        }
    }

    // Rounded half up to two decimals, the precision amounts are kept in.
    public static Double roundAmount(Double value) {
        return BigDecimal.valueOf(value.doubleValue()).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    // actual / goal; 0 when there is no goal to compare with.
    public static double ratio(double actual, double goal) {
        if (goal == 0) {
            return 0;
        }
        return actual / goal;
    }

    public static String arrayToString(long[] values) {
        return Arrays.toString(values);
    }

    // The resource's entry name (e.g. "k_shopping"), the form category icons are stored in.
    public static String getResourceName(Context context, int resId) {
        return context.getResources().getResourceEntryName(resId);
    }

    // The drawable named by a stored icon name; 0 when the name is empty or unknown.
    public static int getIconResId(Context context, String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return 0;
        }
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }

    /**
     * Appends HTML to the builder. Inline text drops the line breaks that block tags leave at its
     * end, so an image appended next stays on the same line.
     */
    public static void appendHtml(SpannableStringBuilder builder, String html, boolean inline) {
        Spanned spanned = Html.fromHtml(html, inline ? Html.FROM_HTML_MODE_COMPACT : Html.FROM_HTML_MODE_LEGACY);
        int end = spanned.length();
        while (inline && end > 0 && spanned.charAt(end - 1) == '\n') {
            end--;
        }
        builder.append(spanned, 0, end);
    }

    // Appends the drawable as an image span of the given pixel size, as RichTextView does.
    public static void appendImage(Context context, SpannableStringBuilder builder, int iconResId, int width, int height) {
        int start = builder.length();
        builder.append("PLACEHOLDER");
        int end = builder.length();
        Drawable drawable = ContextCompat.getDrawable(context, iconResId);
        drawable.setBounds(0, 0, width, height);
        builder.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Makes the first occurrence of target clickable; text without it is left as it is.
    public static void linkText(SpannableString text, String target, ClickableSpan span) {
        int start = text.toString().indexOf(target);
        if (start >= 0) {
            text.setSpan(span, start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // Tints a copy of the drawable's state, so other views sharing the resource keep their colour.
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    // Black or white, whichever reads better on the given background colour.
    public static int getContrastColor(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    // The colour resource of the current theme's primary colour.
    public static int getThemeColorRes(Context context) {
        return resolveAttr(context, android.R.attr.colorPrimary);
    }

    public static int resolveAccentColor(Context context) {
        return resolveAttr(context, android.R.attr.colorAccent);
    }

    // The resource id a theme attribute points at, e.g. the icon drawable behind R.attr.icon_help.
    public static int resolveAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    // Line height in pixels of text at the given size in sp.
    public static int getTextHeight(Context context, int sp) {
        Paint paint = new Paint();
        paint.setTextSize(spToPx(context, sp));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * The largest size in sp, from size down to minSize, at which the text fits maxWidth pixels;
     * the paint is left at that size.
     */
    public static int fitTextSize(Context context, Paint paint, String text, float maxWidth, int size, int minSize) {
        paint.setTextSize(spToPx(context, size));
        while (size > minSize && paint.measureText(text) > maxWidth) {
            size--;
            paint.setTextSize(spToPx(context, size));
        }
        return size;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    // With explore-by-touch on, the accessibility service owns swipes, so views keep their own.
    public static boolean isTouchBlocked(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isTouchExplorationEnabled();
    }

    // Lays the screen out under a transparent status bar with dark status icons.
    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // Pulses the view twice to draw the eye to it; the listener runs when the pulse ends.
    public static void highlightView(View view, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f, 1f));
        animator.setDuration(500L);
        animator.setRepeatCount(1);
        animator.addListener(listener);
        animator.start();
    }

    // A Base64 image (as avatars are stored); null when there is none or it does not decode.
    public static Bitmap decodeBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Logger.exception("AppUtils", "decodeBitmap: failed", e);
            return null;
        }
    }

    /**
     * A new, uniquely named JPEG file for pictures: a temporary one (the camera's output) in the
     * cache, else one kept in the app's pictures folder. Null when it cannot be created.
     */
    public static File createImageFile(Context context, String fileName, boolean temporary) {
        File dir = temporary ? context.getExternalCacheDir() : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = temporary ? context.getCacheDir() : context.getFilesDir();
        }
        try {
            return File.createTempFile(fileName + "_", ".jpg", dir);
        } catch (IOException e) {
            Logger.exception("AppUtils", "createImageFile: failed", e);
            return null;
        }
    }

    // Writes the image at source to path as a JPEG of the given quality and returns its file uri.
    public static Uri compressImageToFile(Context context, Uri source, String path, int quality) throws IOException {
        Bitmap bitmap;
        InputStream input = context.getContentResolver().openInputStream(source);
        try {
            bitmap = BitmapFactory.decodeStream(input);
        } finally {
            input.close();
        }
        if (bitmap == null) {
            throw new IOException("AppUtils: compressImageToFile: no image at " + source);
        }
        FileOutputStream output = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        } finally {
            output.close();
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * Lets every app that handles the intent read and write uri. False when no app handles it.
     */
    public static boolean grantUriPermissions(Context context, Intent intent, Uri uri) {
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handlers.isEmpty()) {
            return false;
        }
        for (ResolveInfo info : handlers) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags);
        }
        intent.addFlags(flags);
        return true;
    }
}
