/*
 * Reacts to edits in several of the app's text fields through one TextWatcher class. Only
 * afterTextChanged does work: it chooses by kind what to do with the edited text and casts target
 * to the type that kind expects. The kind and target given at construction must match, or the cast
 * throws on the first edit.
 */
package app.ui.textinput;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.KeyboardView;
import com.dorrano.superledger.view.LabelEditText;

import app.core.AppUtils;
import app.ledger.ui.EditUserInfoFragment;

/**
 * Watches a text field; kind picks the field and target the screen or view that owns it:
 * 1 the field of a LabelEditText itself, 2 and 5 amount fields (EditItemBottomDialog,
 * EditVipCardRecordDialog), 3 the invitation code (LoginActivity), 4 the user name
 * (EditUserInfoFragment), 6 the keyword of the item filter (ItemListFilterView), 7 the amount
 * expression of the keyboard (KeyboardView).
 */
public final class LabelEditListener implements TextWatcher {
    public final int kind;
    public final Object target;

    public LabelEditListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Shortcut for kind 1, with the LabelEditText as target.
     */
    public LabelEditListener(LabelEditText labelEditText) {
        this(1, labelEditText);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kinds 2 and 5, and any kind not listed here, fall through to the default amount
        // formatting.
        switch (kind) {
            case 1: {
                // The clear button shows while there is text; typing drops any picked suggestion.
                LabelEditText labelEditText = (LabelEditText) target;
                labelEditText.clearButton.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
                if (labelEditText.inputChangeListener != null) {
                    labelEditText.inputChangeListener.clearSelection();
                }
                break;
            }
            case 3: {
                // The code is shown as XXXX-XXXX; validateInvitationCode strips the dash again.
                if (editable.length() > 4 && editable.charAt(4) != '-' && editable.toString().indexOf('-') < 0) {
                    editable.insert(4, "-");
                }
                break;
            }
            case 4: {
                // The avatar previews the name as it is typed.
                EditUserInfoFragment fragment = (EditUserInfoFragment) target;
                // Trimming keeps leading and trailing spaces out of the preview.
                fragment.avatar.setText(editable.toString().trim());
                break;
            }
            case 6: {
                ItemListFilterView view = (ItemListFilterView) target;
                // Trimming first means that adding or removing only spaces at the ends counts as
                // no change, so no reload is marked.
                String title = editable.toString().trim();
                // Only a real change of the keyword marks the filter for a reload.
                if (!title.equals(view.filterState.title)) {
                    view.filterState.title = title;
                    view.stateChanged = true;
                }
                break;
            }
            case 7:
                // An edited expression is no longer the one the error was about.
                ((KeyboardView) target).hideError();
                break;
            default:
                // Amounts keep at most two decimals.
                AppUtils.formatAmount(editable);
                break;
        }
    }
}
