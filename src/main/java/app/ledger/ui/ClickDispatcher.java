/*
 * Click listener tied to the category fragment: type 0 calls bindCategory with null, and every
 * other type forwards the tap by performing a click on the fragment's create-category text.
 */
package app.ledger.ui;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int listenerType;
    public final EditLedgerCategoryFragment target;

    public ClickDispatcher(EditLedgerCategoryFragment target, int listenerType) {
        this.listenerType = listenerType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (listenerType) {
            case 0: {
                target.bindCategory(null);
                break;
            }
            default: {
                target.createCategoryText.performClick();
                break;
            }
        }
    }
}
