/*
 * Implements an on-screen amount keypad for a ledger entry form: the expression text view holds a
 * typed arithmetic expression, and the view also carries a category, a label, a comment, a
 * date/time and an income/expense index. The constructor inflates the layout, wires each key to a
 * listener object tagged with an integer code, and starts in create mode with "0" and today's
 * date. proceedNext turns the inputs into a new LedgerItem for AddItemCallbacks, while
 * getItemEdited writes them back into editingItem. The negative flag and editMode/editingItem are
 * shared state: updateSignWidgets keeps the leading '-' and the operator keys in step with
 * negative, and refreshEditState swaps the create and edit action rows. hitKey lets scripted
 * playback highlight or click individual keys.
 */
package com.dorrano.superledger.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.autoplay.AddItemCallbacks;
import app.autoplay.AddItemAutoPlayTask;
import app.autoplay.LongClickHandler;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import databinding.CategoryItemBinding;
import databinding.KeyboardViewBinding;

import app.db.dao.Category;
import app.db.dao.LedgerItem;



import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ui.picker.KeyboardAnimatorListener;
import app.ui.picker.KeyboardAnimatorCallback;
import app.ui.picker.KeyboardCallbacks;
import app.ui.picker.KeyboardKeyListener;
import app.ui.picker.MultiModeTouchListener;

import app.task.UiTaskRunnable;

import app.util.DateTimePickerDialog;
import app.core.AppUtils;
import app.util.SyncTimer;
import app.util.DelayedRunnable;
import app.util.Logger;
import app.util.ActionClickListener;

import app.ui.textinput.LabelEditListener;

public class KeyboardView extends ConstraintLayout {

    /**
     * Inclusive bounds on the evaluated result, checked only in proceedNext; appendDigit
     * separately caps each single number segment at 999999999.
     */
    public static final Double MAX_AMOUNT = (double) 999999999;
    public static final Double MIN_AMOUNT = (double) -999999999;
    // The amount the keypad starts from (its expression shows "0").
    public static final Double DEFAULT_VALUE = 0.0;
    private static final DecimalFormat dF = new DecimalFormat("#.00");

    /**
     * Binding for the inflated child layout; all widget fields below are taken from it, and
     * setBackgroundColor paints its root.
     */
    public KeyboardViewBinding binding;

    public ConstraintLayout infoCategoryLayout;
    public ImageView categoryIconView;
    public TextView categoryNameView;
    public LabelEditText infoLabelEditText;
    public TextView expressionTextView;
    public TextView expressErrorTextView;
    public TextView dateTextView;
    public LinearLayout dateLayout;
    public LabelEditText commentLabelEditText;

    public ImageView signImageView;
    public TextView equalTextView;
    public TextView plusTextView;
    public TextView minusTextView;
    public TextView multiplyTextView;
    public TextView divideTextView;
    public TextView parenLeftTextView;
    public TextView parenRightTextView;
    public TextView number0TextView;
    public TextView dotTextView;
    public TextView outTextView;
    public TextView doneTextView;

    public ImageView backspaceImageView;

    public TextView incomeTextView;
    public TextView expenseTextView;

    public AddItemCallbacks actionListener;
    public HorizontalScrollView expressionScrollView;

    /**
     * Holds the entry's chosen date and time; setDateText formats it, and both proceedNext and
     * getItemEdited store its millisecond value on the item.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * When true the expression is meant to be a single negative number: updateSignWidgets prefixes
     * '-' and disables the operator keys, and appendOperator ignores every operator.
     */
    public boolean negative = false;
    /**
     * Mirrors whether expandLayout was hidden by toggleExpand; the constructor does not set it
     * from the layout.
     */
    public boolean collapsed = false;

    public Category category = null;

    public ImageView expandImageView;
    public LinearLayout expandLayout;

    public LinearLayout createActionsLayout;
    public LinearLayout editActionsLayout;
    public LinearLayout keysLayout;
    public LinearLayout inOutToggleLayout;
    public TextView modifyEditTextView;
    public TextView cancelEditTextView;
    public TextView deleteEditTextView;
    public TextView number1TextView;
    public TextView number2TextView;
    public TextView number3TextView;
    public TextView number4TextView;
    public TextView number5TextView;
    public TextView number6TextView;
    public TextView number7TextView;
    public TextView number8TextView;
    public TextView number9TextView;

    /**
     * Item being modified in edit mode; refreshEditState sets it to null whenever editMode is
     * false, and reads its income when editMode is true, so it must be set before edit mode is
     * refreshed.
     */
    public LedgerItem editingItem = null;
    /**
     * Copied into LedgerItem.income; setInOutToggle is called with inOutIndex == 0, so 0
     * highlights the income view and 1 the expense view.
     */
    public int inOutIndex;
    public boolean editMode = false;
    /**
     * Set only by setDateText; saved as timeUsed (1 or 0) on new items and passed to the date-time
     * picker so it reopens in the same mode.
     */
    public boolean timeShown = false;

    public AnimatorSet expandAnimatorSet;
    public KeyboardAnimatorCallback animatorListener;
    /**
     * Released by setting its stopped flag in releaseAnimators rather than by dropping the
     * reference.
     */
    public SyncTimer animationTimer;

    /**
     * Four background-colour animators run one after another at 150 ms each, 600 ms for the whole
     * set; each is built with start and end value 0, so as constructed it changes nothing visible.
     */
    public AnimatorSet colorAnimatorSet;
    public ObjectAnimator incomeColorAnimator;
    public ObjectAnimator expenseColorAnimator;
    public ObjectAnimator thirdColorAnimator;
    public ObjectAnimator fourthColorAnimator;

    /**
     * Main-looper handler used only to post and cancel the delayed hiding of the error text.
     */
    public Handler handler;
    public DelayedRunnable hideErrorRunnable;

    /**
     * Inflates with attachToRoot false and then adds the root as this layout's child, so the
     * binding wraps that single child. Every widget is assigned before refreshEditState and
     * updateSignWidgets run, because both touch the operator keys and the action rows.
     */
    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_view, this, false);
        addView(rootView);
        binding = KeyboardViewBinding.bind(rootView);

        expressErrorTextView = binding.ExpressErrorTextView;
        expressErrorTextView.setVisibility(INVISIBLE);

        expandLayout = binding.KeyboardLayout2KeyboardView;
        expandImageView = binding.ExpandImageView2KeyboardView;
        // The expand arrow is hidden only when the host is a BaseActivity in simple mode that does
        // not allow expanding; with any other context it stays visible.
        if (getActivity() != null && getActivity().simpleMode && !getActivity().allowsExpand()) {
            expandImageView.setVisibility(INVISIBLE);
        }
        expandImageView.setOnClickListener(new ActionClickListener(21, this));

        expressionScrollView = binding.ExpressionScrollView2KeyboardView;
        expressionTextView = binding.ExpressionTextView2KeyboardView;
        // "0" is the empty-expression marker: appendDigit replaces it and deleteChar leaves it
        // unchanged.
        expressionTextView.setText("0");
        expressionTextView.addTextChangedListener(new LabelEditListener(7, this));

        backspaceImageView = binding.BackspaceImageView2KeyboardView;
        backspaceImageView.setOnClickListener(new KeyboardKeyListener(this, 0));
        backspaceImageView.setOnLongClickListener(new LongClickHandler(2, this));


        CategoryItemBinding categoryBinding = binding.InfoCategoryLayout2KeyboardView;
        infoCategoryLayout = categoryBinding.getRoot();
        categoryIconView = categoryBinding.CategoryIcon;
        categoryNameView = categoryBinding.CategoryName;
        infoCategoryLayout.setOnClickListener(new KeyboardKeyListener(this, 21));

        infoLabelEditText = binding.InfoLabelEditText2KeyboardView;
        infoLabelEditText.setOnTouchListener(new MultiModeTouchListener(1, this));
        infoLabelEditText.setOnInputChangeListener(new KeyboardCallbacks(this));

        commentLabelEditText = binding.CommentLabelEditText2KeyboardView;

        keysLayout = binding.KeysLayout;

        signImageView = binding.SignImageView2KeyboardView;
        signImageView.setOnClickListener(new KeyboardKeyListener(this, 24));

        plusTextView = binding.PlusTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 25, plusTextView);
        minusTextView = binding.MinusTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 26, minusTextView);
        multiplyTextView = binding.MultiplyTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 27, multiplyTextView);
        divideTextView = binding.DivideTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 28, divideTextView);
        parenLeftTextView = binding.ParenLeftTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 29, parenLeftTextView);
        parenRightTextView = binding.ParenRightTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 1, parenRightTextView);
        equalTextView = binding.EqualTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 2, equalTextView);
        number0TextView = binding.Number0TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 3, number0TextView);
        number1TextView = binding.Number1TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 4, number1TextView);
        number2TextView = binding.Number2TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 5, number2TextView);
        number3TextView = binding.Number3TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 6, number3TextView);
        number4TextView = binding.Number4TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 7, number4TextView);
        number5TextView = binding.Number5TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 8, number5TextView);
        number6TextView = binding.Number6TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 9, number6TextView);
        number7TextView = binding.Number7TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 10, number7TextView);
        number8TextView = binding.Number8TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 11, number8TextView);
        number9TextView = binding.Number9TextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 12, number9TextView);
        dotTextView = binding.DotTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 13, dotTextView);

        createActionsLayout = binding.CreateActionsLayout;
        createActionsLayout.setVisibility(VISIBLE);

        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 14, binding.InTextView2KeyboardView);

        outTextView = binding.OutTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 15, outTextView);

        dateTextView = binding.DateTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 16, dateTextView);

        dateLayout = binding.DateLayout2KeyboardView;
        dateLayout.setOnClickListener(new KeyboardKeyListener(this, 17));

        // Starts from the current moment with a date-only label, so timeShown begins false.
        calendar.setTime(new Date());
        setDateText(false);

        doneTextView = binding.DoneTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 18, doneTextView);

        editActionsLayout = binding.EditActionsLayout;
        editActionsLayout.setVisibility(INVISIBLE);

        inOutToggleLayout = binding.IncomeExpenseToggleLayout2KeyboardView;
        incomeTextView = binding.IncomeTextView2KeyboardView;
        expenseTextView = binding.ExpenseTextView2KeyboardView;
        inOutToggleLayout.setOnClickListener(new KeyboardKeyListener(this, 19));

        modifyEditTextView = binding.ModifyEditTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 20, modifyEditTextView);

        deleteEditTextView = binding.DeleteEditTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 22, deleteEditTextView);

        cancelEditTextView = binding.CancelEditTextView2KeyboardView;
        androidx.appcompat.graphics.drawable.CommonHelpers.bindKey(this, 23, cancelEditTextView);

        // Begins in create mode; refreshEditState also drops any editingItem and runs
        // updateSignWidgets on the "0" text.
        editMode = false;
        refreshEditState();
        updateSignWidgets();

        expandAnimatorSet = new AnimatorSet();
        animatorListener = new KeyboardAnimatorCallback(this);
        expandAnimatorSet.addListener(animatorListener);
        animationTimer = new SyncTimer(new KeyboardCallbacks(this));

        handler = new Handler(Looper.getMainLooper());
        hideErrorRunnable = new DelayedRunnable(28, this);

        // define the animators
        colorAnimatorSet = new AnimatorSet();
        incomeColorAnimator = ObjectAnimator
                .ofInt(categoryNameView, "backgroundColor", 0, 0)
                .setDuration(150);
        incomeColorAnimator.setEvaluator(new ArgbEvaluator());
        incomeColorAnimator.addListener(new KeyboardAnimatorListener(this, 1));
        expenseColorAnimator = ObjectAnimator
                .ofInt(infoLabelEditText, "backgroundColor", 0, 0)
                .setDuration(150);
        expenseColorAnimator.setEvaluator(new ArgbEvaluator());
        expenseColorAnimator.addListener(new KeyboardAnimatorListener(this, 2));
        thirdColorAnimator = ObjectAnimator
                .ofInt(commentLabelEditText, "backgroundColor", 0, 0)
                .setDuration(150);
        thirdColorAnimator.setEvaluator(new ArgbEvaluator());
        thirdColorAnimator.addListener(new KeyboardAnimatorListener(this, 3));
        fourthColorAnimator = ObjectAnimator
                .ofInt(dateTextView, "backgroundColor", 0, 0)
                .setDuration(150);
        fourthColorAnimator.setEvaluator(new ArgbEvaluator());
        fourthColorAnimator.addListener(new KeyboardAnimatorListener(this, 4));
        // The set's listener carries code 0, and the four animators carry codes 1 to 4 in play
        // order.
        colorAnimatorSet.addListener(new KeyboardAnimatorListener(this, 0));
        colorAnimatorSet.playSequentially(incomeColorAnimator, expenseColorAnimator, thirdColorAnimator, fourthColorAnimator);
    }

    @Nullable
    private BaseActivity getActivity(){
        // The cast is tried only on the context itself, so a context that merely wraps a
        // BaseActivity yields null.
        return getContext() instanceof BaseActivity ? (BaseActivity)getContext() : null;
    }

    /**
     * Cancels any pending delayed hide first, so a runnable posted by an earlier showError cannot
     * fire later, then restores the normal expression colour.
     */
    public final synchronized void hideError() {
        handler.removeCallbacks(hideErrorRunnable);
        expressionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_50_800));
        expressErrorTextView.setVisibility(INVISIBLE);
    }

    /**
     * Removing and re-posting the runnable restarts the five-second window, so a second error
     * shown three seconds after the first still stays up for a full five seconds.
     */
    public final synchronized void showError(String message) {
        expressErrorTextView.setVisibility(VISIBLE);
        expressErrorTextView.setText(message);
        expressionTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_50_600));

        handler.removeCallbacks(hideErrorRunnable);
        handler.postDelayed(hideErrorRunnable, 5_000);        // hide after 5 seconds
    }

    /**
     * Overridden so the colour lands on the inflated child, which covers this view, rather than on
     * the view's own background.
     */
    @Override
    public void setBackgroundColor(int colors) {
        binding.getRoot().setBackgroundColor(colors);
    }

    /**
     * Only acts when an item is being edited; it flips inOutIndex 0 to 1 or 1 to 0 and repaints
     * the toggle to match.
     */
    public static void toggleInOut(KeyboardView keyboardView) {
        if (keyboardView.editingItem != null) {
            keyboardView.inOutIndex = keyboardView.inOutIndex == 0 ? 1 : 0;
            keyboardView.setInOutToggle(keyboardView.inOutIndex == 0);
        }
    }

    public void setOnActionListener(@NonNull AddItemCallbacks listener) {
        actionListener = listener;
    }

    /**
     * Switches on action - 1, so action 2 lands on case 1 and clicks the zero key. With covered
     * true a key is highlighted, otherwise it is clicked. Actions with no case, such as 8 to 11,
     * log a warning and throw a RuntimeException. Cases 12, 14 and 15 cast param2 to Boolean or
     * String, so any other type throws ClassCastException.
     */
    public final void hitKey(int action, Object param2, boolean covered) {
        switch (action - 1) {
            case 0:
                if (covered)
                    app.util2.Logger.highlight(binding.getRoot(), false, 2000L, 2, "账目信息录入");
                break;
            case 1:
                if (covered) app.util2.Logger.highlightText(number0TextView);
                else app.util2.Logger.autoClick(number0TextView);
                break;
            case 2:
                if (covered) app.util2.Logger.highlightText(number1TextView);
                else app.util2.Logger.autoClick(number1TextView);
                break;
            case 3:
                if (covered) app.util2.Logger.highlightText(number2TextView);
                else app.util2.Logger.autoClick(number2TextView);
                break;
            case 4:
                if (covered) app.util2.Logger.highlightText(number3TextView);
                else app.util2.Logger.autoClick(number3TextView);
                break;
            case 5:
                if (covered) app.util2.Logger.highlightText(number4TextView);
                else app.util2.Logger.autoClick(number4TextView);
                break;
            case 6:
                if (covered) app.util2.Logger.highlightText(number5TextView);
                else app.util2.Logger.autoClick(number5TextView);
                break;
            case 11:
                if (covered) app.util2.Logger.highlightText(dotTextView);
                else app.util2.Logger.autoClick(dotTextView);
                break;
            case 12: {
                // Passes the flag to a UiTaskRunnable on the UI thread instead of touching views
                // directly, since playback may call this from another thread.
                boolean infoActive = (Boolean) param2;
                app.util2.Logger.runOnUiThread(new UiTaskRunnable(8, this, infoActive));
            }
            break;
            case 13:
                if (covered)
                    app.util2.Logger.highlight(infoCategoryLayout, true, 4500L, 3, "快速定位分类列表");
                else
                    app.util2.Logger.autoClick(infoCategoryLayout);
                break;
            case 14: {
                String text = (String) param2;
                app.util2.Logger.autoInput(infoLabelEditText, text);
            }
            break;
            case 15: {
                String text = (String) param2;
                app.util2.Logger.autoInput(commentLabelEditText, text);
            }
            break;
            case 16:
                if (covered)
                    app.util2.Logger.highlight(outTextView, true, 3000L, 1, "保存新建账目");
                else
                    app.util2.Logger.autoClick(outTextView);
                break;
            case 17:
                if (covered)
                    app.util2.Logger.highlight(modifyEditTextView, true, 3000L, 1, "保存账目修改");
                else
                    app.util2.Logger.autoClick(modifyEditTextView);
                break;
            case 18:
                if (covered)
                    app.util2.Logger.highlight(deleteEditTextView, true, 3000L, 1, "删除选中账目");
                else
                    app.util2.Logger.autoClick(deleteEditTextView);
                break;
            default:
                Logger.warn("KeyboardView", "hitKey: unknown key = ".concat(androidx.appcompat.graphics.drawable.CommonHelpers.nameOf(action)));
                throw new RuntimeException("KeyboardView:hitKey() unsupported key = ".concat(androidx.appcompat.graphics.drawable.CommonHelpers.nameOf(action)));
        }
    }

    /**
     * Accepts only the ASCII digits 0 to 9, so no other digit character counts.
     */
    public static boolean isDigit(char c) {
        return c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9';
    }

    /**
     * Evaluates and rounds the expression, then shows an error and returns null for a zero result
     * or any evaluation failure. Needs editingItem and category to be non-null. When nothing
     * differs from editingItem it returns the item untouched and keeps the expression. Otherwise
     * it changes the same object in place, resets the text to "0" and clears editMode without
     * calling refreshEditState, so the edit row and editingItem remain until the caller refreshes.
     */
    @Nullable
    public LedgerItem getItemEdited() {
        Double num;
        try {
            num = AppUtils.roundAmount(Double.valueOf(AppUtils.evaluate(expressionTextView.getText().toString())));
            if (num.doubleValue() == 0.0d) {
                showError(getResources().getString(R.string.InputValidNumber));
                return null;
            }
        } catch (Exception e) {
            showError(getContext().getResources().getString(R.string.InvalidExpression));
            return null;
        }
        String infoText = infoLabelEditText.getInput();
        String commentText = commentLabelEditText.getInput();
        long editTime = calendar.getTimeInMillis();

        // Amount and category are compared first, and the string, income and time checks below run
        // only while everything still matches; label and detail must be non-null for equals to be
        // called on them.
        boolean ignored = editingItem.number == num.doubleValue() && editingItem.categoryId == category.id;

        if (ignored) {
            if (!editingItem.label.equals(infoText)) {
                ignored = false;
            } else if (!editingItem.detail.equals(commentText)) {
                ignored = false;
            } else if (editingItem.income != inOutIndex) {
                ignored = false;
            } else if (editingItem.dateTime != editTime) {
                ignored = false;
            }
        }

        if (ignored) {
            return editingItem;
        }

        editingItem.number = num;
        editingItem.categoryId = category.id;
        AppUtils.getIconResId(getContext(), category.iconName);
        editingItem.label = infoText;
        editingItem.detail = commentText;
        editingItem.dateTime = editTime;
        editingItem.income = inOutIndex;

        expressionTextView.setText("0");
        editMode = false;
        return editingItem;
    }

    /**
     * Drops the callback and every animator listener so no animation end or timer tick reaches
     * this view after it is released. expandAnimatorSet keeps its reference and only loses its
     * listeners, while the colour animators are set to null.
     */
    public final void releaseAnimators() {
        actionListener = null;
        if (expandAnimatorSet != null) expandAnimatorSet.removeAllListeners();
        animatorListener = null;
        if (colorAnimatorSet != null) {
            colorAnimatorSet.removeAllListeners();
            colorAnimatorSet = null;
        }
        if (incomeColorAnimator != null) {
            incomeColorAnimator.removeAllListeners();
            incomeColorAnimator = null;
        }
        if (expenseColorAnimator != null) {
            expenseColorAnimator.removeAllListeners();
            expenseColorAnimator = null;
        }
        if (thirdColorAnimator != null) {
            thirdColorAnimator.removeAllListeners();
            thirdColorAnimator = null;
        }
        if (fourthColorAnimator != null) {
            fourthColorAnimator.removeAllListeners();
            fourthColorAnimator = null;
        }
        if (animationTimer != null) {
            animationTimer.stopped = true;
        }
    }

    /**
     * Without clearAll it removes one character: a lone character becomes "0", and "0" stays "0".
     * Example: negative with "-5" becomes "-", which turns off the sign and resets to "0". With
     * clearAll it also hides any error, turns off the sign and sets "0".
     */
    public final void deleteChar(boolean clearAll) {
        if (!clearAll) {
            String s = expressionTextView.getText().toString();
            if (!s.equals("0")) {
                if (s.length() == 1) {
                    s = "0";              // reset
                } else {
                    s = s.substring(0, s.length()-1);
                    // updateSignWidgets runs while the view still shows the old text, so it strips
                    // the '-' there; the "0" written below then replaces it.
                    if (negative && s.equals("-")) {
                        negative = false;
                        updateSignWidgets();
                        s = "0";
                    }
                }
            }
            expressionTextView.setText(s);
        } else {
            hideError();
            negative = false;
            updateSignWidgets();
            expressionTextView.setText("0");       // clear expression
        }
    }

    /**
     * Focus is cleared from both inputs before the picker opens, so a field being typed in does
     * not keep the soft keyboard up behind the dialog.
     */
    public final void confirmEntry() {
        infoLabelEditText.clearFocus();
        commentLabelEditText.clearFocus();

        // The picker starts from the current calendar value and time mode, and its result comes
        // back through a KeyboardCallbacks tied to this view.
        DateTimePickerDialog.showDateTimePicker(this, calendar.getTimeInMillis(), timeShown, new KeyboardCallbacks(this));
    }

    /**
     * Hands the close to the activity's UI thread as an AddItemAutoPlayTask with code 1, then
     * returns the keypad to create mode.
     */
    public final void dismissKeyboard() {
        if (actionListener != null) {
            AddItemActivity activity = ((AddItemCallbacks) actionListener).activity;
            activity.runOnUiThread(new AddItemAutoPlayTask(activity, 1));
        }
        editMode = false;
        refreshEditState();
    }

    /**
     * Always leaves edit mode first. A zero result with nextKeyboard and a listener sends a null
     * item and returns with the text unchanged, and a zero result without nextKeyboard shows an
     * error. Results outside the bounds show an error, for example 1,000,000,000 gives
     * NumberTooBig. With no category it only logs a warning and keeps the text. On success it
     * builds a new item, passes it on, then resets the expression and sign.
     */
    public final void proceedNext(boolean nextKeyboard) {

        editMode = false;
        refreshEditState();

        if (actionListener != null) {
            AddItemActivity activity = ((AddItemCallbacks) actionListener).activity;
            activity.scrollToView(activity.createCategoryLayout);
        }

        Double v;
        try {
            v = AppUtils.roundAmount(Double.valueOf(AppUtils.evaluate(expressionTextView.getText().toString())));
            // If nextKeyboard is set but there is no listener, the zero case does not return and
            // falls through to the category check and the reset below.
            if (v.doubleValue() == 0.0d) {
                // expression result is zero
                if (nextKeyboard) {
                    if (actionListener != null) {
                        ((AddItemCallbacks) actionListener).handleOnCreateItem(null, nextKeyboard);
                        return;
                    }
                } else {
                    showError(getResources().getString(R.string.InputValidNumber));
                    return;
                }
            } else if (v - MAX_AMOUNT > 0) {
                showError(getResources().getString(R.string.NumberTooBig));
                return;
            } else if (v - MIN_AMOUNT < 0) {
                showError(getResources().getString(R.string.NumberTooSmall));
                return;
            }
        } catch (Exception e2) {
            showError(getContext().getResources().getString(R.string.InvalidExpression));
            return;
        }

        if (category == null) {
            Logger.warn("KeyboardView", "doNext: category has not been selected!");
            return;
        }

        if (actionListener != null) {
            LedgerItem item = new LedgerItem();
            item.id = AppUtils.newId();
            item.ledgerId = category.ledgerId;
            item.userId = category.userId;
            item.categoryId = category.id;
            item.dateTime = calendar.getTimeInMillis();
            item.timeUsed = timeShown ? 1 : 0;
            item.income = inOutIndex;
            item.detail = commentLabelEditText.getInput();
            item.label = infoLabelEditText.getInput();
            item.number = v;
            ((AddItemCallbacks) actionListener).handleOnCreateItem(item, nextKeyboard);

            // Only the comment is cleared, so the label carries over to the next entry.
            commentLabelEditText.setInput("");
        }
        expressionTextView.setText("0");
        negative = false;
        updateSignWidgets();
    }

    /**
     * Scrolls the form to the category area while creating. A digit is rejected with an error once
     * the last number already has two decimals, as with "12.34", where the dot sits at index 2,
     * which equals length - 1 - 2. Because a plain '-' is not a separator, the sign stays in the
     * segment, and Math.abs lets "-5" pass the same cap.
     */
    public final void appendDigit(char ch) {

        if (actionListener != null && !editMode) {
            AddItemActivity activity = ((AddItemCallbacks) actionListener).activity;
            activity.scrollToView(activity.createCategoryLayout);
        }
        String s = expressionTextView.getText().toString();
        String lastNumStr = lastNumberSegment(s);

        if (lastNumStr != null && lastNumStr.contains(".") && lastNumStr.indexOf(".") == lastNumStr.length() - 1 - 2) {
            showError(getResources().getString(R.string.OnlyAllow2Fractions));
            return;
        }

        // A last segment of "0" is replaced by the new character, so "5+0" and '7' give "5+7". A
        // segment that would become "0.00" is also dropped, so "0.0" plus '0' collapses to "0".
        boolean resetLastNumber = (lastNumStr != null && lastNumStr.equals("0"))
                || (lastNumStr != null && "0.00".equals(lastNumStr + ch));
        if (resetLastNumber) {
            s = s.substring(0, s.length() - lastNumStr.length());     // remove the last segment
        }
        s += ch;

        try {
            lastNumStr = lastNumberSegment(s);
            // A digit that pushes the number past 999999999 is removed again, so "999999999" plus
            // '1' stays unchanged. A segment that does not parse, such as "(5" or ".", is only
            // logged and the text is kept.
            double lastNumValue = Math.abs(Double.parseDouble(lastNumStr));
            if (lastNumValue > 999999999) {
                // ignore the last digit if it makes the number above 999,999,999
                s = s.substring(0, s.length()-1);
            }
        } catch (Exception e) {
            Logger.exception("KeyboardView", "doNumber: failed to parse lastNumStr = " + lastNumStr, e);
        }

        expressionTextView.setText(s);
    }

    /**
     * Scans backwards to the last '+', U+2212 minus sign, U+00D7 multiply sign or U+00F7 divide
     * sign and returns what follows it. Example: "12×3.5" gives "3.5". The ASCII hyphen and
     * parentheses are not separators, so "(2+3)" gives "3)". It returns the whole string when
     * there is no operator, and null when the string is empty or ends with an operator.
     */
    public static String lastNumberSegment(String s){
        if (s.length() == 0) {
            return null;
        }

        int pos = s.length() - 1;
        while (pos >= 0) {
            char ch = s.charAt(pos);
            if (ch == '+' || ch == '\u2212' || ch == '\u00d7' || ch == '\u00f7') break;
            pos -= 1;
        }
        if (pos == -1) return s;
        if (pos < s.length() - 1) return s.substring(pos + 1);
        return null;        // last char is operator
    }

    /**
     * Removes at most one trailing character, and only if it is in chars, so "5.." becomes "5.".
     */
    public static String trimTrailingChars(String s, char[] chars) {
        if (s.length() == 0) return s;
        char lastCh = s.charAt(s.length()-1);
        boolean checkRequired = false;
        for (char ch : chars) {
            if (lastCh == ch){
                checkRequired = true;
                break;
            }
        }
        if (checkRequired) return s.substring(0, s.length()-1);
        return s;
    }
    /**
     * A trailing '.' is dropped before checking, so "5." followed by '+' gives "5+". The operator
     * is then appended only after a digit or ')', which blocks a second operator in a row. Because
     * the text starts as "0", "0+" is accepted.
     */
    public final void appendOperator(char code) {
        if (negative) {
            return;
        }
        // ignore repeating +- operators
        String s = expressionTextView.getText().toString();
        s = trimTrailingChars(s, new char[]{'.'});
        // Relies on the text never being empty, which the "0" reset in every clearing path keeps
        // true.
        char lastCh = s.charAt(s.length() - 1);
        if (!isDigit(lastCh) && lastCh != ')') {      // must be digit or ')'
            return;
        }

        expressionTextView.setText(s + code);
    }

    /**
     * GONE removes the keys from layout so the view shrinks, and the arrow spins 180 degrees over
     * 300 ms in the matching direction.
     */
    public final void toggleExpand() {
        if (expandLayout.getVisibility() == VISIBLE) {
            expandLayout.setVisibility(GONE);
            ObjectAnimator
                    .ofFloat(expandImageView, View.ROTATION, 0f, 180f)
                    .setDuration(300)
                    .start();
            collapsed = true;
        } else {
            expandLayout.setVisibility(VISIBLE);
            ObjectAnimator
                    .ofFloat(expandImageView, View.ROTATION, 180f, 0f)
                    .setDuration(300)
                    .start();
            collapsed = false;
        }
    }

    /**
     * Static entry point to the private setDateText, used by code that holds only a reference to
     * the view.
     */
    public static void refreshDateText(KeyboardView kv, boolean showTime) {
        kv.setDateText(showTime);
    }

    /**
     * Compares year, month and day with the current system time and shows the Today string on a
     * match, otherwise the month and day. With showTime a second line is added, so a past day at
     * 14:05 shows its month/day, a newline, then "14:05". timeShown records which form was drawn.
     * SimpleDateFormat uses the default locale and time zone.
     */
    private void setDateText(boolean showTime) {
        final String dateFormat = "MM/dd";
        final String secondLineFormat = "HH:mm";

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        boolean isToday = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);

        String s;
        if (isToday) {
            s = getContext().getResources().getString(R.string.Today);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            s = sdf.format(calendar.getTime());
        }
        if (showTime) {
            SimpleDateFormat sdf2 = new SimpleDateFormat(secondLineFormat);
            String line2 = sdf2.format(calendar.getTime());

            s = s + "\n" + line2;
            timeShown = true;
        } else {
            timeShown = false;
        }
        dateTextView.setText(s);
    }

    /**
     * Both views are first reset to gray text and a gray tint, then only the chosen one gets white
     * text: red tint for income, green for expense.
     */
    private void setInOutToggle(boolean isIncome) {
        incomeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_50_700));
        AppUtils.tintDrawable(incomeTextView.getBackground(), ContextCompat.getColor(getContext(), R.color.gray_50_200));
        expenseTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_50_700));
        AppUtils.tintDrawable(expenseTextView.getBackground(), ContextCompat.getColor(getContext(), R.color.gray_50_200));

        if (isIncome) {
            incomeTextView.setTextColor(Color.WHITE);
            AppUtils.tintDrawable(incomeTextView.getBackground(), ContextCompat.getColor(getContext(), R.color.red_50_600));
        } else {
            expenseTextView.setTextColor(Color.WHITE);
            AppUtils.tintDrawable(expenseTextView.getBackground(), ContextCompat.getColor(getContext(), R.color.green_50_700));
        }
    }

    /**
     * Returns to a blank create state: no edited item, "0", empty label and comment, the current
     * time as a date-only label, and a positive sign.
     */
    public final void reset() {
        editMode = false;
        editingItem = null;
        refreshEditState();

        expressionTextView.setText("0");
        infoLabelEditText.setInput("");
        commentLabelEditText.setInput("");

        Date date = new Date();
        calendar.setTime(date);
        setDateText(false);
        negative = false;
        updateSignWidgets();
    }

    /**
     * A null category is ignored. With disableEdit set, an active edit is dropped before
     * switching, and the icon is looked up by the category's icon name.
     */
    public final void setCategory(Category category, boolean disableEdit) {
        if (category == null) return;
        if (editMode && disableEdit) {
            editMode = false;
            refreshEditState();
        }
        this.category = category;
        categoryIconView.setImageResource(AppUtils.getIconResId(getContext(), category.iconName));
        categoryNameView.setText(category.name);
    }

    /**
     * In edit mode editingItem must be non-null, since its income drives the toggle. Leaving edit
     * mode discards editingItem. Both branches finish with updateSignWidgets so the keys match the
     * current sign.
     */
    public final void refreshEditState() {
        if (editMode) {
            editActionsLayout.setVisibility(VISIBLE);
            setInOutToggle(editingItem.income == 0);
            createActionsLayout.setVisibility(INVISIBLE);
        } else {
            editActionsLayout.setVisibility(INVISIBLE);
            createActionsLayout.setVisibility(VISIBLE);
            editingItem = null;
        }
        updateSignWidgets();
    }

    /**
     * Handles empty input even though the parameter is marked non-null, moves the cursor to the
     * end, and when the field has focus hides the soft keyboard and drops focus so the set text is
     * not edited by accident.
     */
    public void setLabel(@NonNull String label) {
        if (TextUtils.isEmpty(label)) label = "";
        infoLabelEditText.setInput(label);
        infoLabelEditText.setSelection(label.length());
        if (infoLabelEditText.hasFocus()) {
            AppUtils.hideKeyboard(infoLabelEditText);
            infoLabelEditText.clearFocus();
        }
    }

    /**
     * Acts only when the whole trimmed text parses as a Double, such as "12" or "-12"; an
     * expression like "1+2" fails, logs a warning and leaves the keys as they are. Negative shows
     * the minus icon, disables the operator, parenthesis and equals keys at half opacity, and adds
     * a leading '-'. Positive re-enables them and strips one leading '-'.
     */
    public final void updateSignWidgets() {
        String input = expressionTextView.getText().toString().trim();
        boolean isNumber = false;
        try {
            Double.valueOf(input);
            isNumber = true;
        } catch (Exception e) {
            // not a number in input
        }
        if (!isNumber) {
            Logger.warn("KeyboardView", "setWidgetsForSigned: not a number in expressText = " + input);
            return;
        }

        if (negative) {
            signImageView.setImageResource(R.drawable.ic_sign_minus);
            plusTextView.setEnabled(false);
            plusTextView.setAlpha(0.5f);
            minusTextView.setEnabled(false);
            minusTextView.setAlpha(0.5f);
            multiplyTextView.setEnabled(false);
            multiplyTextView.setAlpha(0.5f);
            divideTextView.setEnabled(false);
            divideTextView.setAlpha(0.5f);
            parenLeftTextView.setEnabled(false);
            parenLeftTextView.setAlpha(0.5f);
            parenRightTextView.setEnabled(false);
            parenRightTextView.setAlpha(0.5f);
            equalTextView.setEnabled(false);
            equalTextView.setAlpha(0.5f);
            if (input.length() > 0 && input.charAt(0) != '-') {
                // setText here also fires the text-changed listener attached in the constructor,
                // the same as a typed key would.
                expressionTextView.setText("-".concat(input));
            }
        } else {
            signImageView.setImageResource(R.drawable.ic_sign_plus);
            plusTextView.setEnabled(true);
            plusTextView.setAlpha(1.0f);
            minusTextView.setEnabled(true);
            minusTextView.setAlpha(1.0f);
            multiplyTextView.setEnabled(true);
            multiplyTextView.setAlpha(1.0f);
            divideTextView.setEnabled(true);
            divideTextView.setAlpha(1.0f);
            parenLeftTextView.setEnabled(true);
            parenLeftTextView.setAlpha(1.0f);
            parenRightTextView.setEnabled(true);
            parenRightTextView.setAlpha(1.0f);
            equalTextView.setEnabled(true);
            equalTextView.setAlpha(1.0f);
            if (input.length() > 0 && input.charAt(0) == '-') {
                expressionTextView.setText(input.substring(1));
            }
        }
    }
}
