/*
 * Builds a labelled text input: a label above an EditText inside a tinted container, plus a clear
 * button. The constructor reads styled attributes into local defaults, inflates label_edit_text
 * and checks for four child views. It then configures the field and its listeners from those
 * settings. Most public methods forward to inputField. setErrorState swaps in an error background
 * and schedules errorReset on a main-thread Handler, cancelling any pending run first. It
 * therefore needs handler and errorReset, which the constructor creates at its end.
 */
package com.dorrano.superledger.view;

import app.ledger.ui.ActionClickListener;
import app.openid.BudgetMgrBinding;
import app.ui.picker.EditorActionListener;
import app.ui.picker.LabelEnterKeyListener;
import app.res.StyleableAttrs;
import app.ui.textinput.LabelEditListener;
import app.core.AppUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.b_2;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

public class LabelEditText extends ConstraintLayout {

    public BudgetMgrBinding binding;
    public String label = "";
    public boolean inputEnabled = true;
    public boolean hideLabel = false;
    public ConstraintLayout container;
    public EditorActionListener inputChangeListener;
    public Drawable background;
    public b_2 errorReset = null;
    public Handler handler = null;

    public TextView labelView;
    public EditText inputField;
    public ImageView clearButton;

    public LabelEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Defaults used when no attributes are given: one line of at most 32 characters, enter
        // moves on, and the field is editable.
        String hint = "";
        String text = "";
        int hintColor = R.color.gray_50_500;
        int bgResId = R.drawable.edit_text_background;
        boolean enterToNext = true;
        int maxLength = 32;
        int maxLine = 1;
        boolean numberInput = false;
        boolean clickable = true;

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.LABEL_EDIT_TEXT_ATTRS);

            // getString yields null when the attribute is absent, so label, hint and text can end
            // up null here.
            label = typedArray.getString(7);
            hint = typedArray.getString(5);
            text = typedArray.getString(6);
            maxLength = typedArray.getInt(9,maxLength);
            maxLine = typedArray.getInt(10,maxLine);
            enterToNext = typedArray.getBoolean(0,enterToNext);
            inputEnabled = typedArray.getBoolean(11,inputEnabled);
            hideLabel = typedArray.getBoolean(8,hideLabel);
            bgResId = typedArray.getResourceId(2,R.drawable.edit_text_background);
            hintColor = typedArray.getResourceId(1, R.color.gray_50_500);
            numberInput = typedArray.getBoolean(3, false);
            clickable = typedArray.getBoolean(4, true);

            typedArray.recycle();
        }

        // Inflated without attaching, then added as the single child of this layout.
        final View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.label_edit_text, this, false);
        addView(viewRoot);

        // look up the required child views; the first missing one is reported
        int missingId = R.id.FastRemoveImageView2LabelEditText;
        ImageView fastRemoveView = ViewBindings.findChildViewById(viewRoot, R.id.FastRemoveImageView2LabelEditText);
        if (fastRemoveView != null) {
            missingId = R.id.InputEditText2LabelEditText;
            EditText inputView = ViewBindings.findChildViewById(viewRoot, R.id.InputEditText2LabelEditText);
            if (inputView != null) {
                missingId = R.id.InputLayout2CustomCategoryLayout;
                ConstraintLayout inputLayout = ViewBindings.findChildViewById(viewRoot,
                        R.id.InputLayout2CustomCategoryLayout);
                if (inputLayout != null) {
                    missingId = R.id.LabelTextView2LabelEditText;
                    TextView labelTextView = ViewBindings.findChildViewById(viewRoot, R.id.LabelTextView2LabelEditText);
                    if (labelTextView != null) {
                        binding = new BudgetMgrBinding((ConstraintLayout) viewRoot, fastRemoveView, inputView,
                                inputLayout, labelTextView, 10);
                        labelView = labelTextView;
                    }
                }
            }
        }
        if (binding == null) {
            String resourceName = viewRoot.getResources().getResourceName(missingId);
            // Throwing during construction means a layout lacking one of the views fails as soon
            // as it is inflated rather than at first use.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        labelView.setText(label);
        if (hideLabel) {
            labelView.setVisibility(GONE);
        }

        // Per the casts, binding.lock is the container, signatureHash the EditText and
        // packageName, used below, the clear button.
        container = (ConstraintLayout) binding.lock;
        container.setBackgroundResource(bgResId);
        background = container.getBackground();
        // The container background is tinted with the hintColor resource, gray_50_500 by default.
        AppUtils.tintDrawable(background, ContextCompat.getColor(getContext(), hintColor));

        inputField = (EditText) binding.signatureHash;

        inputField.setHint(hint);
        inputField.setText(text);//default value
        // setFilters replaces any previous filters; text longer than maxLength, 32 by default, is
        // cut when typed or pasted.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputField.setMaxLines(maxLine);

        // Single-line mode is set only for maxLine 1; larger values just cap the visible lines.
        if (maxLine == 1) {
            inputField.setSingleLine(true);
        }

        if (numberInput) {
            // Numeric keyboard that also allows a sign and a decimal point, so input like -12.5
            // can be typed.
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        // Without a key listener no text can be typed, and the LabelEditListener watcher is
        // attached only in the editable branch.
        if (!clickable) {
            inputField.setKeyListener(null);
            //EditText不可编辑，但文字可选择
            inputField.setTextIsSelectable(true);
        }
        else {
            inputField.addTextChangedListener(new LabelEditListener(this));
        }
        if (!enterToNext) {
            // Custom enter handling is installed only when enterToNext is false.
            inputField.setOnKeyListener(new LabelEnterKeyListener(this));
        }

        clearButton = (ImageView) binding.packageName;

        // The clear button starts hidden.
        clearButton.setVisibility(View.GONE);

        clearButton.setOnClickListener(new ActionClickListener(7, this));

        // Bound to the main looper, so errorReset always runs on the UI thread whichever thread
        // set the error.
        this.handler = new Handler(Looper.getMainLooper());

        int errorColor = ContextCompat.getColor(getContext(), hintColor);
        // Created once and reused, so removeCallbacks in setErrorState can find and cancel a
        // pending reset.
        this.errorReset = new b_2(errorColor,11,this);
    }


    @Override
    public final void clearFocus() {
        // Besides taking focus from the field, this hides the soft keyboard.
        inputField.clearFocus();

        AppUtils.hideKeyboard(this);
    }

    public final void addInputWatcher(TextWatcher watcher) {
        inputField.addTextChangedListener(watcher);
    }

    public void getFocus() {
        inputField.requestFocus();
    }

    public String getInput() {
        // Whitespace-only input comes back as an empty string.
        String input = inputField.getText().toString();

        return input.trim();//剪裁掉前导、后续空格
    }

    //立刻改变背景，恢复操作异步执行
    public final synchronized void showErrorState() {
        // Fixed 1500 ms before errorReset runs.
        setErrorState(1500L);
    }

    @Override
    public final boolean hasFocus() {
        return inputField.hasFocus();
    }

    /**
     * Only the inner field changes; setEnabled below also updates this layout itself.
     */
    public void setEditable(boolean editable) {
        inputField.setEnabled(editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputField.setEnabled(enabled);
    }

    /**
     * Removing before posting restarts the timer: calls at 0 ms and at 1000 ms, each with 1500 ms,
     * make the reset run at 2500 ms, not at 1500 ms.
     */
    public synchronized void setErrorState(long duration) {
        inputField.requestFocus();
        container.setBackgroundResource(R.drawable.label_edit_text_error_background);

        handler.removeCallbacks(errorReset);

        handler.postDelayed(errorReset,duration);
    }

    public void setInput(@NonNull String text) {
        inputField.setText(text);

        // Empty text hides the clear button; non-empty text leaves its visibility as it was.
        if (TextUtils.isEmpty(text)) {
            clearButton.setVisibility(GONE);
        }
    }

    public void setInputHint(@NonNull String hint) {
        inputField.setHint(hint);
    }

    public void setLabel(@NonNull String text) {
        labelView.setText(text);
    }

    public void setOnInputChangeListener(EditorActionListener editorActionListener) {
        this.inputChangeListener = editorActionListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Touch listeners go to the inner EditText, not to this layout.
        inputField.setOnTouchListener(listener);
    }

    public void setSelection(int length) {
        inputField.setSelection(length);
    }
}
