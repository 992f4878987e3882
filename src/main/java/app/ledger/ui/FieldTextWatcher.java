/*
 * Mirrors text typed into EditLedgerInfoFragment's inputs into its preview after each change: mode
 * 0 copies the name into the title, any other mode copies the note into colorText.
 */
package app.ledger.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public final class FieldTextWatcher implements TextWatcher
{
	private final int mode;
	private final EditLedgerInfoFragment owner;
	
	public FieldTextWatcher(EditLedgerInfoFragment instance, int type)
	{
		this.mode = type;
		owner = instance;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		switch(mode)
		{
			case 0:
				if(s != null)
					owner.titleText.setText(s);
				break;
			
			default:
				owner.colorText.setText(s);
				// colorText is shown only while the note is non-empty; an empty or null note hides
				// it with GONE.
				if(!TextUtils.isEmpty(s))
					owner.colorText.setVisibility(View.VISIBLE);
				else
					owner.colorText.setVisibility(View.GONE);
				break;
		}
	}
}
