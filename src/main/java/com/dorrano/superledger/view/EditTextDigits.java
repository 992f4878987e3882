/*
 * Shows a titled row of single-character fields for entering a code of up to six digits, with the
 * visible count and the title read from XML attributes. The constructor inflates six fields, hides
 * and drops those past the count, and attaches per-field watcher, focus and key listeners to the
 * rest. The list digitViews is the shared state: isComplete, getInput, setInput, setFocusAt and
 * setEnabled all walk it in field order, so only the visible fields take part. isComplete is the
 * check for empty fields, since getInput simply skips them.
 */
package com.dorrano.superledger.view;

import app.db.dao.BudgetDao;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.settings.ui.SyncLongClickListener;

import java.util.ArrayList;

import app.ui.picker.DigitFocusListener;
import app.ui.picker.DigitBackspaceListener;
import app.ui.picker.DigitTextWatcher;

import app.res.StyleableAttrs;

public class EditTextDigits extends ConstraintLayout {
    /**
     * Holder for the inflated views; its fields are cast back to the digit fields and the title
     * label below.
     */
    public BudgetDao binding;
    public final ArrayList<EditText> digitViews = new ArrayList<>();
    /**
     * Number of visible fields, 6 by default; a value above 6 still shows only the six fields that
     * exist.
     */
    public int digitCount = 6;
    public String title = "";
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @SuppressWarnings("unused") //necessary for inflating from xml
    public EditTextDigits(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrs.EDIT_TEXT_DIGITS);
            // Index 0 is the count and index 1 the title; an absent title attribute makes
            // getString return null, and that null is what setText receives.
            digitCount = styledAttrs.getInt(0, digitCount);
            title = styledAttrs.getString(1);
            styledAttrs.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.digits_layout, this, false);
        addView(rootView);

        // missingId moves ahead before each lookup, so the exception names the first of the eight
        // views that was not found.
        int missingId = R.id.Number1EditText2DigitsLayout;
        EditText number1 = (EditText) ViewBindings.findChildViewById(rootView, R.id.Number1EditText2DigitsLayout);
        if (number1 != null) {
            missingId = R.id.Number2EditText2DigitsLayout;
            EditText number2 = (EditText) ViewBindings.findChildViewById(rootView, R.id.Number2EditText2DigitsLayout);
            if (number2 != null) {
                missingId = R.id.Number3EditText2DigitsLayout;
                EditText number3 = (EditText) ViewBindings.findChildViewById(rootView, R.id.Number3EditText2DigitsLayout);
                if (number3 != null) {
                    missingId = R.id.Number4EditText2DigitsLayout;
                    EditText number4 = (EditText) ViewBindings.findChildViewById(rootView, R.id.Number4EditText2DigitsLayout);
                    if (number4 != null) {
                        missingId = R.id.Number5EditText2DigitsLayout;
                        EditText number5 = (EditText) ViewBindings.findChildViewById(rootView,
                                R.id.Number5EditText2DigitsLayout);
                        if (number5 != null) {
                            missingId = R.id.Number6EditText2DigitsLayout;
                            EditText number6 = (EditText) ViewBindings.findChildViewById(rootView,
                                    R.id.Number6EditText2DigitsLayout);
                            if (number6 != null) {
                                missingId = R.id.NumbersLayout2DigitsLayout;
                                LinearLayout numbersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                        R.id.NumbersLayout2DigitsLayout);
                                if (numbersLayout != null) {
                                    missingId = R.id.TitleTextView2DigitsLayout;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView,
                                            R.id.TitleTextView2DigitsLayout);
                                    if (titleText != null) {
                                        binding = new BudgetDao((ConstraintLayout) rootView, number1, number2, number3,
                                                number4, number5, number6, numbersLayout, titleText, 4);
                                        // The list is filled in on-screen order, number1 to
                                        // number6, so a list index is a field position for
                                        // setFocusAt and setInput.
                                        digitViews.add(number1); //number1
                                        digitViews.add((EditText) binding.__insertionAdapterOfBudgetEntity_1); //number2
                                        digitViews.add((EditText) binding.__deletionAdapterOfBudgetEntity); //number3
                                        digitViews.add((EditText) binding.__deletionAdapterOfBudgetEntity_1); //number4
                                        digitViews.add((EditText) binding.__preparedStmtOfDeleteById); //number5
                                        digitViews.add((EditText) binding.__preparedStmtOfDeleteByLedger); //number6
                                        ArrayList<EditText> toRemove = new ArrayList<>();
                                        // Hides fields from position digitCount to 5; e.g.
                                        // digitCount 4 hides number5 and number6 and leaves four
                                        // entries. Removal waits until after the loop so the
                                        // indices stay fixed while it runs.
                                        for(int i = digitCount; i < 6; i++) {
                                            digitViews.get(i).setVisibility(View.GONE);
                                            toRemove.add(digitViews.get(i));
                                        }
                                        digitViews.removeAll(toRemove);    //used to determine the next digit view to focus

                                        ((TextView)binding.__preparedStmtOfDeleteAll).setText(title);

                                        for(EditText view: digitViews) {
                                            // Each remaining field gets its own listener
                                            // instances, built with this container and that field;
                                            // hidden fields get none.
                                            view.setOnLongClickListener(new SyncLongClickListener(1));
                                            view.setCursorVisible(false);
                                            view.setFocusable(true);
                                            view.addTextChangedListener(new DigitTextWatcher(this, view));
                                            view.setOnFocusChangeListener(new DigitFocusListener(this, view));
                                            view.setOnKeyListener(new DigitBackspaceListener(this, view));
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns false at the first empty field and moves focus to it; e.g. with four fields holding
     * 1, 2, empty, empty, the third field gets focus. An empty list gives true.
     */
    public final boolean isComplete() {
        boolean isComplete = true;
        for(EditText view: digitViews) {
            String text = view.getText().toString();
            if(text == null || text.equals("")) {
                isComplete = false;
                view.requestFocus();
                break;
            }
        }
        return isComplete;
    }

    @UiThread
    public @NonNull String getInput() {
        // Concatenates the fields in order, and empty ones add nothing, so fields holding 1,
        // empty, 3 give 13, which is shorter than the field count.
        String result = "";
        for(EditText view: digitViews) {
            result += view.getText();
        }
        return  result;
    }
    @UiThread
    public void setFocusAt(int index) {
        // Indices outside the visible fields are ignored instead of failing.
        if(index >= 0 && index < digitViews.size()) {
            digitViews.get(index).requestFocus();
        }
    }
    @Override
    @UiThread
    public void setEnabled(boolean enabled) {
        // Only the visible digit fields are changed; fields hidden in the constructor keep their
        // state.
        for(EditText view: digitViews) {
            view.setEnabled(enabled);
            view.setFocusable(enabled);
            view.setFocusableInTouchMode(enabled);
        }
    }
    @UiThread
    public void setTitle(@NonNull String title) {
        ((TextView)binding.__preparedStmtOfDeleteAll).setText(title);
        this.title = title;
    }

    @UiThread
    public void setInput(@NonNull String input) {
        // Writes one character per field from the start; e.g. 1234567 on six fields fills 123456
        // and drops the 7, while a shorter input leaves the later fields as they were. Each
        // setText fires that field's DigitTextWatcher.
        for(int i = 0; i < input.length(); i++) {
            if(i >= digitViews.size()) break;
            digitViews.get(i).setText("" +input.charAt(i));
        }
        // Focus is cleared only after all fields have been written.
        this.clearFocus();
    }
}
