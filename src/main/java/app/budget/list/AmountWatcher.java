/*
 * Reformats an amount field after each edit by handing the live Editable to AppUtils.formatAmount.
 * The before-change and on-change callbacks are left empty, so all the work happens once the text
 * has settled.
 */
package app.budget.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.core.AppUtils;

public final class AmountWatcher implements TextWatcher {
    public final int type;

    public AmountWatcher(final int type) {
        this.type = type;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Every type value, including any beyond 0 and 1, reaches the same formatAmount call.
        switch (this.type) {
            case 0:
                AppUtils.formatAmount(editable);
                return;
            case 1:
                AppUtils.formatAmount(editable);
                return;
            default:
                AppUtils.formatAmount(editable);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
