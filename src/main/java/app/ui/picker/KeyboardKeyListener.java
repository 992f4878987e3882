/*
 * Handles every button of the amount keyboard; each button has its own listener, and actionId
 * identifies the key. Digit, decimal-point, operator and bracket keys edit the expression text,
 * and key 2 evaluates the expression in place. The remaining keys move on, confirm, save the
 * edited item, store it with mode 1, dismiss, scroll, or flip the sign. Saving and key 22 show
 * progress and post an ItemStoreTask carrying the host activity and the edited item to the
 * background executor, then reset the keyboard. Amounts are evaluated, rounded and checked against
 * KeyboardView.MIN_AMOUNT and MAX_AMOUNT before they are shown or saved.
 */
package app.ui.picker;

import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.view.KeyboardView;

import app.autoplay.AddItemCallbacks;
import app.autoplay.VisibilityController;
import app.autoplay.ItemStoreTask;
import app.core.AppUtils;
import app.db.dao.LedgerItem;
import app.util.BackgroundExecutor;
import app.core.AppUtils;

public final class KeyboardKeyListener implements android.view.View.OnClickListener {
    public final int actionId;
    public final com.dorrano.superledger.view.KeyboardView keyboard;

    public KeyboardKeyListener(com.dorrano.superledger.view.KeyboardView keyboard, int actionId) {
        this.actionId = actionId;
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        KeyboardView keyboard = this.keyboard;

        // every key except 19 and 21 hides the error text first
        if (actionId != 19 && actionId != 21) {
            keyboard.hideError();
        }
        switch (actionId) {
            case 0: {
                keyboard.deleteChar(false);
                break;
            }

            case 1:
                // Key 1 closes a bracket. It appends ')' only when the expression ends in a digit
                // or ')', contains a '(' that is not its last character, and has more '(' than
                // ')'.
                String expression = keyboard.expressionTextView.getText().toString();
                expression = KeyboardView.trimTrailingChars(expression, new char[]{});
                // Expects the trimmed expression to hold at least one character.
                final char ch1 = expression.charAt(expression.length() - 1);
                if (KeyboardView.isDigit(ch1) || ch1 == ')') {
                    boolean needComplete = true;
                    final int lastLeftBrace = expression.lastIndexOf('(');
                    if (lastLeftBrace != -1) {
                        if (lastLeftBrace < expression.length() - 1) {
                            // Closes a bracket only while more are opened than closed.
                            needComplete = expression.split("\\(", -1).length > expression.split("\\)", -1).length;

                            // Example: "(1+(2" splits into 3 parts on '(' and 1 on ')', so it
                            // becomes "(1+(2)". For "(1)" both splits give 2 parts, so nothing is
                            // appended.
                            if (needComplete) {
                                keyboard.expressionTextView.setText(expression + ')');
                            }
                        }
                    }
                }
                break;

            case 2: {
                // Key 2 does nothing once the amount is already marked negative.
                if (keyboard.negative) {
                    break;
                }

                expression = keyboard.expressionTextView.getText().toString();
                final char ch = expression.charAt(expression.length() - 1);
                keyboard.expressionTextView.setText(expression);

                try {
                    // The result is rounded before the checks. Zero shows "0", and a negative
                    // result switches the keyboard into negative mode and shows the formatted
                    // value. An out-of-range result only shows an error, leaving the expression as
                    // typed.
                    Double number = AppUtils.roundAmount(AppUtils.evaluate(expression));
                    if (number == 0) {
                        keyboard.expressionTextView.setText(String.format("0"));
                    } else if (number < 0) {
                        keyboard.negative = true;
                        keyboard.updateSignWidgets();
                        keyboard.expressionTextView.setText(AppUtils.formatAmount(number, false));
                    } else if (number - KeyboardView.MAX_AMOUNT > 0) {
                        keyboard.showError(keyboard.getResources().getString(
                                R.string.NumberTooBig));
                    } else if (number - KeyboardView.MIN_AMOUNT < 0) {
                        keyboard.showError(keyboard.getResources().getString(
                                R.string.NumberTooSmall));
                    } else {
                        keyboard.expressionTextView.setText(AppUtils.formatAmount(number, false));
                    }
                } catch (Exception exception) {
                    keyboard.showError(keyboard.getContext().getResources()
                            .getString(R.string.InvalidExpression));
                }
                break;
            }

            case 3:
                // Keys 3 to 12 append the digits 0 to 9, so the digit is actionId minus 3; for
                // example, key 7 appends '4'.
                keyboard.appendDigit('0');
                break;

            case 4:
                keyboard.appendDigit('1');
                break;

            case 5:
                keyboard.appendDigit('2');
                break;

            case 6:
                keyboard.appendDigit('3');
                break;

            case 7:
                keyboard.appendDigit('4');
                break;

            case 8:
                keyboard.appendDigit('5');
                break;

            case 9:
                keyboard.appendDigit('6');
                break;

            case 10:
                keyboard.appendDigit('7');
                break;

            case 11:
                keyboard.appendDigit('8');
                break;

            case 12:
                keyboard.appendDigit('9');
                break;

            case 13: // for decimal point
                expression = keyboard.expressionTextView.getText().toString();
                // Key 13 appends '.' only when the last number segment has no point yet; a null
                // segment adds nothing.
                String segment = KeyboardView.lastNumberSegment(expression);

                if (segment != null) {
                    final int index = segment.indexOf('.');
                    if (index == -1) {
                        expression += ".";
                        keyboard.expressionTextView.setText(expression);
                    }
                }
                break;

            case 14: {
                // Keys 14 and 15 set inOutIndex to 0 or 1 before proceedNext(false); key 20 later
                // saves this index as the item's income value.
                keyboard.inOutIndex = 0;
                keyboard.proceedNext(false);
                break;
            }

            case 15: {
                keyboard.inOutIndex = 1;
                keyboard.proceedNext(false);
                break;
            }

            case 16:
                // Keys 16 and 17 both confirm the entry.
                keyboard.confirmEntry();
                break;

            case 17:
                keyboard.confirmEntry();
                break;

            case 18: {
                keyboard.proceedNext(true);
                break;
            }

            case 19:
                // Key 19 toggles in and out, and the check at the top of onClick leaves the error
                // text shown.
                KeyboardView.toggleInOut(keyboard);
                break;

            case 20: {
                // Key 20 saves an edit. It checks the amount like key 2 but also rejects zero, and
                // it writes the item only when some field differs from editingItem.
                Double number;
                try {
                    number = AppUtils.evaluate(keyboard.expressionTextView.getText().toString());
                    number = AppUtils.roundAmount(number);
                    if (number == 0) {
                        keyboard.showError(keyboard.getResources().getString(R.string.InputValidNumber));
                        // A break here leaves the whole switch, so no save follows an error.
                        break;
                    } else if (number - KeyboardView.MAX_AMOUNT > 0) {
                        keyboard.showError(keyboard.getResources().getString(R.string.NumberTooBig));
                        break;
                    } else if (number - KeyboardView.MIN_AMOUNT < 0) {
                        keyboard.showError(keyboard.getResources().getString(R.string.NumberTooSmall));
                        break;
                    }
                } catch (Exception exception) {
                    keyboard.showError(keyboard.getContext().getResources()
                            .getString(R.string.InvalidExpression));
                    break;
                }

                String label = keyboard.infoLabelEditText.getInput();
                String comment = keyboard.commentLabelEditText.getInput();
                long dateTime = keyboard.calendar.getTimeInMillis();
                // Compares amount, category, label, comment, in/out index and date with the edited
                // item. editingItem must be non-null here.
                boolean hasChanged = (keyboard.editingItem.number != number.doubleValue())
                        || (keyboard.editingItem.categoryId != keyboard.category.id)
                        || (!keyboard.editingItem.label.equals(label))
                        || (!keyboard.editingItem.detail.equals(comment))
                        || (keyboard.editingItem.income != keyboard.inOutIndex)
                        || (keyboard.editingItem.dateTime != dateTime);
                if (hasChanged) {
                    // The values are copied onto the same editingItem object, which the store task
                    // then receives with mode 0.
                    keyboard.editingItem.number = number;
                    keyboard.editingItem.categoryId = keyboard.category.id;
                    AppUtils.getIconResId(keyboard.getContext(), keyboard.category.iconName);
                    keyboard.editingItem.label = label;
                    keyboard.editingItem.detail = comment;
                    keyboard.editingItem.dateTime = dateTime;
                    keyboard.editingItem.income = keyboard.inOutIndex;

                    AddItemCallbacks host = keyboard.actionListener;
                    // Without a host, the item is changed in memory but no store task is posted;
                    // the keyboard is still reset.
                    if (host != null) {
                        AddItemActivity activity = ((AddItemCallbacks) host).activity;
                        activity.setProgressVisible(true);
                        BackgroundExecutor.getInstance().post(
                                new ItemStoreTask(activity, keyboard.editingItem, 0));
                    }

                    // The expression goes back to "0" and edit mode is cleared before reset.
                    keyboard.expressionTextView.setText("0");
                    keyboard.editMode = false;
                    keyboard.reset();
                } else {
                    // When nothing differs, the keyboard is only dismissed, with no store task.
                    keyboard.dismissKeyboard();
                }
                break;
            }

            case 22: {
                keyboard.hideError();
                AddItemCallbacks host = keyboard.actionListener;
                if (host != null) {
                    // Key 22 posts an ItemStoreTask with mode 1 for the edited item when a host
                    // exists, then always leaves edit mode.
                    LedgerItem item = keyboard.editingItem;
                    AddItemActivity activity = ((AddItemCallbacks) host).activity;
                    VisibilityController itemList = activity.userAdapter;
                    LedgerItem current = (LedgerItem) itemList.items.get(itemList.selectedPosition);
                    activity.setProgressVisible(true);
                    BackgroundExecutor.getInstance().post(new ItemStoreTask(activity, item, 1));
                }

                keyboard.editMode = false;
                keyboard.reset();
                // Runs after editMode is cleared and reset is done, so it sees the non-editing
                // state.
                keyboard.refreshEditState();
                break;
            }

            case 23: {
                // Key 23 dismisses without any checks.
                keyboard.dismissKeyboard();
                break;
            }

            case 21: {
                // Key 21, which like 19 keeps any error shown, scrolls the host activity to its
                // item list.
                AddItemCallbacks host = keyboard.actionListener;
                if (host != null) {
                    AddItemActivity activity = ((AddItemCallbacks) host).activity;
                    activity.scrollToView(activity.itemListLayout);
                }
                break;
            }

            case 24: {
                // Key 24 flips the sign. The trimmed text must parse as a plain number through
                // Double.valueOf, so "2+3" gives NotANumber and "0" gives InputNoZeroNumber.
                expression = keyboard.expressionTextView.getText().toString();
                expression = KeyboardView.trimTrailingChars(expression, new char[]{});
                Double value = null;
                try {
                    value = Double.valueOf(expression);
                    if (value.doubleValue() != 0) {
                        keyboard.negative = !keyboard.negative; // toggle sign
                        keyboard.updateSignWidgets();
                    } else {
                        keyboard.showError(keyboard.getResources().getString(R.string.InputNoZeroNumber));
                    }
                } catch (Exception exception) {
                    keyboard.showError(keyboard.getResources().getString(R.string.NotANumber));
                }
                break;
            }

            // operator keys:

            case 25:
                // Operators are stored as the Unicode plus, minus, multiplication and division
                // signs, not ASCII '-', '*' or '/'.
                keyboard.appendOperator('+');
                break;

            case 26:
                keyboard.appendOperator('\u2212');
                break;

            case 27:
                keyboard.appendOperator('\u00d7');
                break;

            case 28:
                keyboard.appendOperator('\u00f7');
                break;

            // default case: ()

            default: {
                // Any other key opens a bracket. "0" alone becomes "(", and a trailing digit
                // blocks the key. For example, "3×" becomes "3×(" while "12" stays unchanged.
                expression = keyboard.expressionTextView.getText().toString();
                expression = KeyboardView.trimTrailingChars(expression, new char[]{});
                if (expression.equals("0")) {
                    expression = "";
                } else {
                    final char ch = expression.charAt(
                            expression.length() - 1);
                    if (KeyboardView.isDigit(ch)) {
                        break;
                    }
                }

                expression += '(';
                keyboard.expressionTextView.setText(expression);
                break;
            }
        }
    }
}
