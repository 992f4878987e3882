/*
 * Handles the editor's save and delete actions. For save (actionType 0) it checks the name, price,
 * total and used inputs in that order and stops at the first problem with a prompt and focus on
 * that input. Only when all checks pass does it copy the values into the shared card and post
 * VipCardRunnable mode 1 to the background executor. Any other actionType shows the mask and posts
 * mode 2, which deletes the card.
 */
package app.vipcard;

import android.text.TextUtils;

import app.util.ActionTask;
import app.util.BackgroundExecutor;
import app.util.Prompter;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;

public final class VipCardSaveAction extends ActionTask {

    public final VipCardEditorActivity activity;
    public final int actionType;

    public VipCardSaveAction(VipCardEditorActivity a, int type) {
        actionType = type;
        activity = a;
    }

    @Override
    public final void perform() {
        switch (actionType) {
            case 0:
                VipCardEditorActivity a = activity;
                // Name and price are required; the note is not checked and can be empty.
                if (TextUtils.isEmpty(a.nameInput.getInput())) {
                    Prompter.show(a.binding.root, a.getResources().getString(R.string.InputVipCardName), 3000L);
                    a.nameInput.getFocus();
                } else if (TextUtils.isEmpty(a.priceInput.getInput())) {
                    Prompter.show(a.binding.root, a.getResources().getString(R.string.InputVipCardPrice), 3000L);
                    a.priceInput.getFocus();
                } else {
                    // Validate input price; it stays null when the input is not a number.
                    Double price = null;
                    try {
                        // Any parse failure, including a null input, is caught and leaves price
                        // null; parseDouble also accepts forms such as "1e3" and surrounding
                        // spaces.
                        price = Double.parseDouble(a.priceInput.getInput());
                    } catch (Exception e) {}
                    if (price == null) {
                        Prompter.show(a.binding.root, a.getResources().getString(R.string.InputInvalidNumber), 3000L);
                        a.priceInput.getFocus();
                        return;
                    }

                    if (TextUtils.isEmpty(a.totalInput.getInput())) {
                        // The prompt names the unit for the card's status. For any other status no
                        // prompt is shown, but focus still moves to the total input.
                        int cardType = VipCardEditorActivity.card.status;
                        if (cardType == 1) {
                            Prompter.show(a.binding.root, a.getResources().getString(R.string.InputTotalAmountPerCount), 3000L);
                        } else if (cardType == 2) {
                            Prompter.show(a.binding.root, a.getResources().getString(R.string.InputTotalAmountPerCost), 3000L);
                        } else if (cardType == 3) {
                            Prompter.show(a.binding.root, a.getResources().getString(R.string.InputTotalAmountPerTime), 3000L);
                        }
                        a.totalInput.getFocus();
                        return;
                    }

                    // Validate input total amount.
                    Double total = null;
                    try {
                        total = Double.parseDouble(a.totalInput.getInput());
                    } catch (Exception e) {}
                    if (total == null) {
                        Prompter.show(a.binding.root, a.getResources().getString(R.string.InputInvalidNumber), 3000L);
                        a.totalInput.getFocus();
                        return;
                    }

                    // Validate input used amount.
                    Double used = null;
                    try {
                        // Used has no emptiness check, so an empty used input fails parsing and
                        // gets the invalid-number prompt.
                        used = Double.parseDouble(a.usedInput.getInput());
                    } catch (Exception e) {}
                    if (used == null) {
                        Prompter.show(a.binding.root, a.getResources().getString(R.string.InputInvalidNumber), 3000L);
                        a.usedInput.getFocus();
                        return;
                    }

                    // Used may equal total; e.g. total 10 with used 10 passes and used 10.5 is
                    // refused. Negative values are not rejected here.
                    if (used > total) {
                        Prompter.show(a.binding.root, a.getResources().getString(R.string.InputInvalidUseAmountTooBig), 3000L);
                        a.usedInput.getFocus();
                        return;
                    }

                    // The card's fields change only after every check has passed, so a refused
                    // save leaves the card as it was.
                    VipCardEditorActivity.card.cardNo = a.nameInput.getInput();
                    VipCardEditorActivity.card.cardName = a.noteInput.getInput();
                    VipCardEditorActivity.card.price = price;
                    VipCardEditorActivity.card.totalAmount = total;
                    VipCardEditorActivity.card.usedAmount = used;

                    // Save the card in the background.
                    a.loader.showMask();
                    // The write runs off the UI thread, and VipCardRunnable mode 1 then finishes
                    // the activity with the action as its result.
                    BackgroundExecutor.getInstance().post(new VipCardRunnable(a, 1));
                    return;
                }
                break;
            default:
                // No confirmation is asked here; the mask is shown and mode 2 is posted straight
                // away.
                VipCardEditorActivity a2 = activity;
                /* Loading... */
                a2.loader.showMask();
                /* Delete the card in the background. */
                BackgroundExecutor.getInstance().post(new VipCardRunnable(a2, 2));
                break;
        }
    }

}
